/*
 * Draws a card built from a list of sprites in one pass: the first sprite fills the object's
 * bounds, each later one is inset by 6 dip, and all share the object's alpha. setFitInRect
 * separately computes a rectangle that fits a sprite's aspect ratio inside the bounds. dispose
 * releases the texture of every sprite added, so the card owns the textures passed to addSprite.
 * mIsCorrectAnswer and mListOfCardIds are public data for callers and are not read here.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class OrienteeringCardGameObject extends BaseGameObject
{
	/**
	 * Sprites are drawn in list order, so later sprites appear over earlier ones.
	 */
	public ArrayList<Sprite> mSprites = new ArrayList<>();

	Rect mTempRect = new Rect();
	Rect mSquareRect = new Rect();

	public boolean mIsCorrectAnswer = false;
	public ArrayList<Integer> mListOfCardIds = new ArrayList<>();

	public OrienteeringCardGameObject(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		// Color(0) is RGBA 0, a fully transparent background.
		mBackgroundColor = new Color(0);
	}

	public void draw(SpriteBatch batch)
	{
		if (mSprites.size() == 0)
			return;

		if (!mIsVisible)
			return;

		int spriteIndex = 0;
		batch.enableBlending();
		for (Sprite sprite : mSprites)
		{
			// getAlpha() is on a 0–255 scale, while Sprite alpha expects 0–1.
			sprite.setAlpha(getAlpha() / 255.0f);
			// The rect is refilled from the bounds for every sprite, so each inset starts from the
			// full card.
			setObjectsBounds(mTempRect);

			// every sprite after the first one is drawn inset inside the card
			if (spriteIndex != 0 && mWidth != 0)
			{
				mTempRect.inset((int) CommonFunctions.getPixelsFromDip(6), (int) CommonFunctions.getPixelsFromDip(6));
			}

			sprite.setBounds(mTempRect.left, mTempRect.top, mTempRect.width(), mTempRect.height());
			sprite.draw(batch);
			spriteIndex++;
		}
	}

	/**
	 * Fits the sprite into the bounds while keeping its aspect ratio. For example, with 200x100
	 * bounds (ratio 2) and a 50x50 sprite (ratio 1), the first branch keeps top and bottom, the
	 * width becomes 100 * 1 = 100, and left and right sit 50 either side of the center.
	 */
	public void setFitInRect(Rect outputRect, Sprite sprite)
	{
		setObjectsBounds(mTempRect);
		float mainRatio = mTempRect.width() / (float) mTempRect.height();
		float spriteRatio = (sprite.getWidth() / sprite.getHeight());

		if (mainRatio > spriteRatio)
		{
			// Top and bottom must be set first, because outputRect.height() is read right after.
			outputRect.top = mTempRect.top;
			outputRect.bottom = mTempRect.bottom;
			int width = (int) (outputRect.height() * spriteRatio);
			int centerX = mTempRect.left + (mTempRect.width() / 2);
			outputRect.left = centerX - width / 2;
			outputRect.right = centerX + width / 2;
		}
		else
		{
			// Left and right must be set first, because outputRect.width() is read right after.
			outputRect.left = mTempRect.left;
			outputRect.right = mTempRect.right;
			int height = (int) (outputRect.width() / spriteRatio);
			int centerY = mTempRect.top + (mTempRect.height() / 2);
			outputRect.top = centerY - height / 2;
			outputRect.bottom = centerY + height / 2;
		}
	}

	public void addSprite(Texture texture)
	{
		Sprite sprite = new Sprite(texture);
		mSprites.add(sprite);
	}

	/**
	 * Disposes each sprite's texture, so textures given to addSprite must not be used elsewhere
	 * afterwards.
	 */
	@Override
	public void dispose()
	{
		for (Sprite sprite : mSprites)
		{
			sprite.getTexture().dispose();
		}
	}
}
