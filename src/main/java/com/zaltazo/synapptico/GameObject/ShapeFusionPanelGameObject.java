/*
 * Keeps a square int grid that shapes are merged into and renders it as one sprite. addShape
 * writes into mGrid, but nothing changes on screen until generateSprite rebuilds the texture from
 * the grid, its size and MAIN_COLOR. draw then places that sprite centered on the object, with its
 * rotation.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Classes.SimpleTile;

public class ShapeFusionPanelGameObject extends BaseGameObject {
	public static final int BORDER_WIDTH = (int) CommonFunctions.getPixelsFromDip(3);
	public static final Color MAIN_COLOR = new Color(0x82D0F6FF);

	public int[][] mGrid;
	int mGridSize = 0;

	Sprite mSprite = null;
	public boolean mIsClickedSelected = false;

	public ShapeFusionPanelGameObject(int x, int y, int width, int height, int gridSize) {
		super(x, y, width, height);
		mGridSize = gridSize;
		mGrid = new int[gridSize][gridSize];
	}

	public void addShape(int[][] shape, int startI, int startJ) {
		int size = shape.length;

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// Cells are merged with bitwise OR, so a set cell never returns to 0: 1 | 0 = 1
				// and 2 | 1 = 3. The shape must be square, and startI or startJ plus its size must
				// stay within mGridSize, or the indexing throws.
				mGrid[i + startI][j + startJ] = mGrid[i + startI][j + startJ] | shape[i][j];
			}
		}
	}

	/**
	 * Marks selected tiles as 1, starting from the grid's origin, and leaves all other cells
	 * unchanged. Every row is taken to be as long as the first.
	 */
	public void addShape(SimpleTile[][] shape) {
		int size = shape.length;
		int sizeJ = shape[0].length;

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < sizeJ; j++) {
				if (shape[i][j].isSelected())
					mGrid[i][j] = 1;
			}
		}
	}

	public void draw(SpriteBatch batch) {
		if (mSprite == null)
			return;

		if (!mIsVisible)
			return;

		mSprite.setBounds(mCenterPoint.x - mWidth / 2, mCenterPoint.y - mHeight / 2, mWidth, mHeight);
		mSprite.setRotation(mRotation);
		mSprite.draw(batch);
	}

	@Override
	public void draw(MyShapeRenderer myShapeRenderer) {
	}

	public void generateSprite() {
		// The previous texture is released before it is replaced.
		if (mSprite != null) {
			mSprite.getTexture().dispose();
		}
		mSprite = new Sprite(Globals.mCommonFunctionsApi.getShapeFusionTexture(mWidth, mHeight, MAIN_COLOR, mGridSize, mGrid));
		mSprite.flip(false, true);
	}

	@Override
	public void dispose() {
		if (mSprite != null) {
			mSprite.getTexture().dispose();
		}

		mSprite = null;
	}
}
