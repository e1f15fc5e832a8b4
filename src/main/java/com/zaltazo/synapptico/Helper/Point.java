package com.zaltazo.synapptico.Helper;

/** Integer point of the game core. */
public class Point {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		set(x, y);
	}

	public Point(Point p) {
		this(p.x, p.y);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
