/*
 * Draws a circle or hexagon token with a number, using one of two textures built by setNumber: one
 * showing the number and one without it. mNumberIsVisible picks which texture is drawn. Both are
 * rotated about their centre and faded by mAlpha. When an alpha animation ends, the object hides
 * itself and resets alpha to 255, so a later show appears at full opacity.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameAnimation.GameAnimationAlpha;
import com.zaltazo.synapptico.GameAnimation.GameAnimationBase;

public class NumberGameObject extends BaseGameObject {

	int mNumber=0;
	Sprite mSpriteWithNumber;// drawn with the number
	Sprite mSpriteWithoutNumber;// drawn without the number
	public boolean mIsAnimatingToInvisible;
	
	public static final int SHAPE_CIRCLE=1;
	public static final int SHAPE_HEXAGON=2;
	/**
	 * The shape is passed to the texture builder in setNumber, so setShape must come before
	 * setNumber to take effect.
	 */
	private int mShape=SHAPE_CIRCLE;
	
	
	private boolean mNumberIsVisible=true;
	private String mText;
	boolean mUsePredrawnBitmaps=false;
	
	public NumberGameObject( int x, int y, int width, int height )
	{
		super(x, y, width, height);
	}
	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		if( mSpriteWithNumber==null )
			return;
		if( mIsVisible==false )
			return;

		if(mNumberIsVisible==true)
		{
			mSpriteWithNumber.setBounds(mCenterPoint.x-mWidth/2, mCenterPoint.y-mHeight/2, mWidth, mHeight);
			mSpriteWithNumber.setOriginCenter();
			mSpriteWithNumber.setRotation(mRotation);
			// mAlpha runs from 0 to 255 and is scaled to the sprite's 0 to 1 range.
			mSpriteWithNumber.setAlpha(mAlpha/255f);
			mSpriteWithNumber.draw(spriteBatch);

		}
		else
		{
			mSpriteWithoutNumber.setBounds(mCenterPoint.x-mWidth/2, mCenterPoint.y-mHeight/2, mWidth, mHeight);
			mSpriteWithoutNumber.setOriginCenter();
			mSpriteWithoutNumber.setAlpha(mAlpha/255f);
			mSpriteWithoutNumber.setRotation(mRotation);
			mSpriteWithoutNumber.draw(spriteBatch);
		}
	}

	public void setNumber( int number, boolean hasPeriod, boolean createWithTexture, boolean createWithoutTexture )
	{

		mNumber=number;
		// With hasPeriod, the text comes from getStringWithDotFromNumber; otherwise it is the
		// plain decimal number.
		if( hasPeriod==true )
		{
			mText=CommonFunctions.getStringWithDotFromNumber(mNumber);
		}
		else
		{
			mText=Integer.toString(number);
		}
		
		// Each flag rebuilds only its own texture, so a false flag keeps that sprite exactly as
		// built by an earlier call.
		if( createWithTexture==true )
		{
			Texture tex=Globals.mCommonFunctionsApi.getTapNumbersInOrderTexture(mWidth, mHeight, mBackgroundColor, mText, true, mShape);
			mSpriteWithNumber=new Sprite(tex);
			mSpriteWithNumber.flip(false, true);
		}
		if( createWithoutTexture==true )
		{
			Texture tex=Globals.mCommonFunctionsApi.getTapNumbersInOrderTexture(mWidth, mHeight, mBackgroundColor, mText, false, mShape);
			mSpriteWithoutNumber=new Sprite(tex);
			mSpriteWithoutNumber.flip(false, true);
		}

	}
	
	public int getNumber()
	{
		return mNumber;
	}
	@Override
	public void onAnimationEnd(GameAnimationBase animation) {
		super.onAnimationEnd(animation);
		
		// Only alpha animations, taken to be fade-outs, end by hiding the token and clearing
		// mIsAnimatingToInvisible; other animations leave visibility alone.
		if( animation instanceof GameAnimationAlpha )
		{
			mIsAnimatingToInvisible=false;
			mAlpha=255;
			mIsVisible=false;
		}
		
	}
	public void setShape(int shape) {
		mShape=shape;
	}
	public boolean getNumberIsVisible() {
		return mNumberIsVisible;
	}
	public void setNumberIsVisible(boolean isVisible) {
		mNumberIsVisible=isVisible;
	}
	@Override
	public void dispose() {
		// Both textures are freed independently and both sprites are nulled, so disposing twice
		// does nothing more.
		if( mSpriteWithNumber!=null )
		{
			mSpriteWithNumber.getTexture().dispose();
		}
		mSpriteWithNumber=null;
		if( mSpriteWithoutNumber!=null )
		{
			mSpriteWithoutNumber.getTexture().dispose();
		}
		mSpriteWithoutNumber=null;

	}
}
