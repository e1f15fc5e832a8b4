/*
 * Draws a balance scale with lettered weights on its two pans. Each character of mLeftSide and
 * mRightSide picks a weight sprite by its offset from 'A'. mScaleType picks the pan centers, as
 * fractions of the object's bounds, through getCenterPositionForWeights. draw places the
 * right-side weights, then the left-side ones, and draws the scale sprite last so it lies over
 * them. setScaleSprite and setWeightSprites must run before the first draw.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Helper.PointF;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class ScaleWithWeightsGameObject extends BaseGameObject {
	public static final int SCALE_TYPE_EQUAL = 1;
	public static final int SCALE_TYPE_HEAVIER_LEFT_SIDE = 2;
	public static final int SCALE_TYPE_HEAVIER_RIGHT_SIDE = 3;

	Rect mTempRect = new Rect();
	Sprite mScaleSprite;
	ArrayList<Sprite> mWeightSprites = new ArrayList<>();
	public int mScaleType = SCALE_TYPE_HEAVIER_LEFT_SIDE;
	PointF mTempCenterPoint = new PointF();
	public String mLeftSide = "A";
	public String mRightSide = "B";


	public ScaleWithWeightsGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
	}


	public ScaleWithWeightsGameObject(Rect rect) {
		super(rect);
	}

	public void draw(SpriteBatch batch) {
		setObjectsBounds(mTempRect);
		// The first weight sprite sets the aspect ratio for all weights, so the list must not be
		// empty.
		float h = mWeightSprites.get(0).getHeight();
		float w = mWeightSprites.get(0).getWidth();
		// 0.1866 is the height ratio of a weight relative to the scale sprite
		float h_scaled = mScaleSprite.getHeight() * 0.1866f;
		// Width follows the first weight's aspect ratio: a 40x80 weight with a scaled height of 28
		// gets a width of 14.
		float w_scaled = w / h * h_scaled;


		//draw the right side of the scale

		getCenterPositionForWeights(false, mTempCenterPoint);
		int len = mRightSide.length();
		float offset = 0;
		// Two weights are shifted half a weight to the left so the pair is centered. With w_scaled
		// 20 they span center-20..center and center..center+20.
		if (len == 2)
			offset = w_scaled / 2;

		for (int i = 0; i < len; i++) {
			// 'A' (65) maps to index 0, so every letter must stay below 'A' plus the number of
			// weight sprites.
			int index = mRightSide.charAt(i) - 65;
			Sprite weight = mWeightSprites.get(index);
			// The pan center is a fraction of the bounds, scaled by width and height and offset
			// from the top-left corner.
			weight.setBounds(mTempRect.left + (mTempCenterPoint.x * mTempRect.width()) - w_scaled / 2 + i * w_scaled - offset, mTempRect.top + (mTempCenterPoint.y * mTempRect.height()) - h_scaled / 2, w_scaled, h_scaled);
			weight.draw(batch);
		}


		//draw the left side of the scale
		getCenterPositionForWeights(true, mTempCenterPoint);
		len = mLeftSide.length();
		offset = 0;
		if (len == 2)
			offset = w_scaled / 2;
		for (int i = 0; i < len; i++) {
			int index = mLeftSide.charAt(i) - 65;
			Sprite weight = mWeightSprites.get(index);
			weight.setBounds(mTempRect.left + mTempCenterPoint.x * mTempRect.width() - w_scaled / 2 + i * w_scaled - offset, mTempRect.top + (mTempCenterPoint.y * mTempRect.height()) - h_scaled / 2, w_scaled, h_scaled);
			weight.draw(batch);
		}
		// Setting the scale last draws it on top of the weights. Its bounds also set the height
		// that the next draw reads when it scales the weights.
		mScaleSprite.setBounds(mTempRect.left, mTempRect.top, mTempRect.width(), mTempRect.height());
		mScaleSprite.draw(batch);


	}

	public void setScaleSprite(Texture texture) {
		mScaleSprite = new Sprite(texture);
		// The scale is flipped vertically, as the weight sprites are.
		mScaleSprite.flip(false, true);
	}

	public void setWeightSprites(ArrayList<Texture> textures) {
		mWeightSprites.clear();
		for (Texture texture : textures) {
			Sprite sprite = new Sprite(texture);
			sprite.flip(false, true);
			mWeightSprites.add(sprite);
		}
	}

	/**
	 * Writes the pan centers as fractions of width and height. The side named as heavier gets the
	 * larger y fraction (0.394 against 0.286). An unknown mScaleType leaves outputPoint unchanged.
	 */
	public void getCenterPositionForWeights(boolean isLeftSide, PointF outputPoint) {
		switch (mScaleType) {
			case SCALE_TYPE_EQUAL:
				if (isLeftSide)
					outputPoint.set(0.192f, 0.37f);
				else
					outputPoint.set(0.808f, 0.37f);
				break;
			case SCALE_TYPE_HEAVIER_LEFT_SIDE:
				if (isLeftSide)
					outputPoint.set(0.2f, 0.394f);
				else
					outputPoint.set(0.800f, 0.286f);
				break;
			case SCALE_TYPE_HEAVIER_RIGHT_SIDE:
				if (isLeftSide)
					outputPoint.set(0.2f, 0.286f);
				else
					outputPoint.set(0.800f, 0.394f);
				break;
		}
	}

}
