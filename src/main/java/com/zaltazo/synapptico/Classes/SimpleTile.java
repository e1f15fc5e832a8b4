/*
 * A grid cell that holds its own x,y coordinate and a selected flag and starts unselected;
 * ClusterEngine reads the coordinate and sets the flag.
 */
package com.zaltazo.synapptico.Classes;

import com.zaltazo.synapptico.Helper.Point;

public class SimpleTile {
	boolean mIsSelected;
	public Point mCoordinate;

	public SimpleTile(int x, int y) {

		mIsSelected = false;
		this.mCoordinate = new Point();
		mCoordinate.set(x, y);
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.mIsSelected = isSelected;
	}
}
