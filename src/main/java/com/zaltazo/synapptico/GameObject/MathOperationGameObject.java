/*
 * Shows a prerendered text texture stretched over the object's box and keeps an integer operation
 * result beside it. The texture is built by the common functions API from the text, the box size,
 * the font size and the background color. setText frees the old texture before building the new
 * one. init sets the font size to 40 dip, so a setText call made before init builds its texture
 * with a font size of 0.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;

public class MathOperationGameObject extends BaseGameObject {

	private String mText;
	Sprite mSprite;
	int mFontSize;
	
	private int mOperationResult=0;
	
	public MathOperationGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
	@Override
	public void init() {
		super.init();
		
		setFontSize();
	}
	public void setFontSize() {
		mFontSize=(int)CommonFunctions.getPixelsFromDip(40);
	}
	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		
		if( mIsVisible==false )
			return;
		
		if( mSprite==null )
			return;
		
		// mAlpha is kept on a 0 to 255 scale while the sprite expects 0 to 1; for example, 128
		// becomes about 0.5.
		mSprite.setAlpha(mAlpha/255f);
		mSprite.setBounds(mCenterPoint.x-mWidth/2, mCenterPoint.y-mHeight/2, mWidth, mHeight);
		mSprite.draw(spriteBatch);
	}
	@Override
	public void draw(MyShapeRenderer shapeRenderer) {

	}
	public void setText( String text ) {
		mText=text;

		//dispose if previous was available
		dispose();
		
		// The texture is made at the current size and background color, so a resize or color
		// change shows only after another setText.
		Texture tex=Globals.mCommonFunctionsApi.getBiggerSmallerEqualTexture(mText, mWidth, mHeight, mFontSize, mBackgroundColor);
		mSprite=new Sprite(tex);
		mSprite.flip(false, true);
	}
	public void setOperationResult( int result ) {
		mOperationResult=result;
	}

	public int getOperationResult() {
		return mOperationResult;
	}
	@Override
	public void setBackgroundColor(Color backgroundColor) {
		super.setBackgroundColor(backgroundColor);
	}
	@Override
	public void dispose() {
		// The parent's dispose runs first, then this object's own texture is freed and the sprite
		// dropped.
		super.dispose();
		
		if( mSprite!=null )
		{
			mSprite.getTexture().dispose();
		}
		mSprite=null;
	}
}
