/*
 * Draws one sprite centered on the object at four fifths of its size. It also stores a uniqueness
 * flag that callers set and read; the flag does not affect drawing.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class UniqueGameObject extends BaseGameObject
{
	boolean mIsUnique = false;
	Sprite mSprite = null;

	public UniqueGameObject(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}

	public void draw(SpriteBatch batch)
	{
		if (mSprite == null)
			return;

		if (!mIsVisible)
			return;

		// A width of 100 gives 100 - 20 = 80; because of integer division, a width of 103 gives
		// 83.
		int width = mWidth - mWidth / 5;
		int height = mHeight - mHeight / 5;
		mSprite.setBounds(mCenterPoint.x - width / 2, mCenterPoint.y - height / 2, width, height);
		mSprite.draw(batch);
	}

	public void setSprite(Texture texture)
	{
		mSprite = new Sprite(texture);
		mSprite.flip(false, true);
	}

	public void setIsUnique(boolean isUnique)
	{
		mIsUnique = isUnique;
	}

	public boolean isUnique()
	{
		return mIsUnique;
	}
}
