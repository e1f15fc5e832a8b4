/*
 * Holds one disk's radius as a percentage, an index paired with that percentage, and a fill color.
 * swapSizeWith exchanges the radius pair between two disks, and each disk keeps its own color.
 */
package com.zaltazo.synapptico.GameObject.Helper;

import com.badlogic.gdx.graphics.Color;

public class DiskObject
		{
		float mRadiusPercentage = 0;
		int mRadiusPercentageIndex = 0;
		/**
		 * The constructor always replaces this white default with the Color it is given, and it
		 * keeps that object itself rather than a copy.
		 */
		Color mInsideColor = new Color(Color.WHITE);
		
		public DiskObject(float radiusPercentage, int radiusPercentageIndex,
                          Color insideColor)
			{
			super();

			mInsideColor = insideColor;
			mRadiusPercentage = radiusPercentage;
			mRadiusPercentageIndex = radiusPercentageIndex;
			}

		public void setRadiusPercentage(float radiusPercentage)
			{
			this.mRadiusPercentage = radiusPercentage;
			}

		public void setRadiusPercentageIndex(int radiusPercentageIndex)
			{
			this.mRadiusPercentageIndex = radiusPercentageIndex;
			}

		public float getRadiusPercentage()
			{
			return mRadiusPercentage;
			}

		public void setInsideColor(Color insideColor)
			{
			this.mInsideColor = insideColor;
			}

		public Color getInsideColor()
			{
			return mInsideColor;
			}

		public int getRadiusPercentageIndex()
			{
			return mRadiusPercentageIndex;
			}

		/**
		 * Percentage and index are swapped together so they stay paired. Example: this disk at 0.5
		 * with index 2 and the other at 0.8 with index 4 end as 0.8/4 and 0.5/2.
		 */
		public void swapSizeWith(DiskObject diskObjectToSwap)
			{
			float otherSize = diskObjectToSwap.getRadiusPercentage();
			int otherRadiusIndex = diskObjectToSwap.getRadiusPercentageIndex();
			diskObjectToSwap.setRadiusPercentage(mRadiusPercentage);
			diskObjectToSwap.setRadiusPercentageIndex(mRadiusPercentageIndex);
			setRadiusPercentage(otherSize);
			setRadiusPercentageIndex(otherRadiusIndex);
			}
		}
