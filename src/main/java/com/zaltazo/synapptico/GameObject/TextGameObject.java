/*
 * Renders a text label into a texture through the common functions API and draws it as a sprite
 * that fills the object's bounds. The setters only store text, size, color and font. createSprite
 * or createSpriteMultiline must run afterwards to show the changes, and draw does nothing until
 * one of them has run.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.Globals;

public class TextGameObject extends BaseGameObject
{
	String mText = "";
	int mTextSize = 50;
	public Color mTextColor = new Color(0xFFFFFFFF);
	Sprite mSprite;
	public boolean mIsBold = true;
	String mFontName = "segoeuib.ttf";

	public TextGameObject(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}

	public void draw(SpriteBatch batch)
	{
		if (mSprite == null)
			return;

		if (!mIsVisible)
			return;

		mSprite.setBounds(mCenterPoint.x - mWidth / 2, mCenterPoint.y - mHeight / 2, mWidth, mHeight);
		mSprite.draw(batch);
	}

	public void setText(String text)
	{
		mText = text;
	}

	public String getText()
	{
		return mText;
	}

	public void setTextColor(Color textColor)
	{
		mTextColor = textColor;
	}

	public void setTextSize(int textSize)
	{
		mTextSize = textSize;
	}

	public int getTextSize()
	{
		return mTextSize;
	}

	public void setFontName(String fontName) {
		mFontName = fontName;
	}

	public String getFontName() {
		return mFontName;
	}

	public void createSprite()
	{
		createSprite(false);
	}

	public void createSprite(boolean alternate)
	{
		// Releasing the old texture first makes each rebuild replace the previous sprite; this
		// also clears mSprite.
		dispose();
		Texture texture;

		// The alternate path ignores mTextSize and passes the fixed values 10 and 100 to another
		// overload.
		if (alternate)
			texture = Globals.mCommonFunctionsApi.getTextObjectTexture(mWidth, mHeight, 10, 100, getFontName(), getText(), mBackgroundColor, mTextColor);
		else
			texture = Globals.mCommonFunctionsApi.getTextObjectTexture(mWidth, mHeight, getTextSize(), getFontName(), getText(), mBackgroundColor, mTextColor);

		mSprite = new Sprite(texture);
		mSprite.flip(false, true);
	}

	public void createSpriteMultiline(int minTextSize) {
		// This is the same replacement as createSprite, but it uses the multiline texture call
		// with a caller-given minimum text size.
		dispose();
		Texture texture = Globals.mCommonFunctionsApi.getTextObjectTexturePossiblyMultiline(mWidth, mHeight, minTextSize, getFontName(), getText(), mBackgroundColor, mTextColor);
		mSprite = new Sprite(texture);
		mSprite.flip(false, true);
	}

	@Override
	public void dispose()
	{
		if (mSprite != null)
		{
			mSprite.getTexture().dispose();
		}

		mSprite = null;
	}
}
