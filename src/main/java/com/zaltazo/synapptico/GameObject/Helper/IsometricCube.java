/*
 * Holds visibility flags for a whole cube and its left and right parts, plus a color index.
 */
package com.zaltazo.synapptico.GameObject.Helper;

public class IsometricCube
		{
		public boolean isWholeInvisible = false;
		public boolean mIsLeftPartInvisible = false;
		public boolean mIsRightPartInvisible = false;
		public int colorIndex = 0;
		}
