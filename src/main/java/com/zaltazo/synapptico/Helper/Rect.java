package com.zaltazo.synapptico.Helper;

/**
 * Integer rectangle of the game core (which cannot use android.graphics): left/top inclusive edges,
 * right/bottom the far edges, so width() is right - left.
 */
public class Rect {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect() {
	}

	public Rect(int left, int top, int right, int bottom) {
		set(left, top, right, bottom);
	}

	public Rect(Rect r) {
		set(r);
	}

	public void set(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void set(Rect r) {
		set(r.left, r.top, r.right, r.bottom);
	}

	public int width() {
		return right - left;
	}

	public int height() {
		return bottom - top;
	}

	public void inset(int dx, int dy) {
		inset(dx, dy, dx, dy);
	}

	public void inset(int left, int top, int right, int bottom) {
		this.left += left;
		this.top += top;
		this.right -= right;
		this.bottom -= bottom;
	}

	public void offset(int dx, int dy) {
		set(left + dx, top + dy, right + dx, bottom + dy);
	}
}
