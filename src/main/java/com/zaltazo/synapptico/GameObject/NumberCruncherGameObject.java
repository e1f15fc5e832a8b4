/*
 * Draws a number block whose texture is built from its number and background color, and lets it
 * fall with constant acceleration. animateFalling records the start height and target, and update
 * then moves the centre down from that start until it reaches the target. Calling animateFalling
 * during a fall changes only the target. setNumber frees the current texture and builds one for
 * the new number.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Helper.PointF;
import com.zaltazo.synapptico.Helper.Rect;

public class NumberCruncherGameObject extends BaseGameObject {
	
	Sprite mSprite;
	public int mColumn=0;
	Rect mTempRect=new Rect();
	
	boolean mAnimateFalling=false;
	
	int mEndYCoordinate=0;
	int mStartYCoordinate=0;
	long mAnimationTotalTime=0;
	
	String mText="0";
	int mNumber;
	PointF mCenterPointForDrawingText=null;
	
	Rect mSourceRect;
	Rect mDestRect;
	
	int mFallingSpeed=SLOW_SPEED;
	public static final int SLOW_SPEED=1;
	public static final int FAST_SPEED=2;

	public NumberCruncherGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
		
		// The background color set here is passed to the texture builder in setNumber, so it must
		// be changed before setNumber to take effect.
		mBackgroundColor=Globals.COLOR_ORANGE2;
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		if( getIsVisible()==false )
			return;

		setObjectsBounds(mTempRect);
		if(mSprite!=null)
		{
			spriteBatch.draw(mSprite, mCenterPoint.x-mWidth/2, mCenterPoint.y-mHeight/2, mWidth, mHeight);
		}
	}
	@Override
	public void update(long deltaTime) {
		super.update(deltaTime);
		
		if( mAnimateFalling==true)
		{
			// Position follows start + 9.8·t²/2 dips, where t is the elapsed time divided by 150
			// at slow speed or by 60 at fast speed. Example: slow speed and 300 elapsed gives t =
			// 2 and a drop of 19.6 dips.
			mAnimationTotalTime+=deltaTime;
			
			float time=mAnimationTotalTime;
			time/=(mFallingSpeed==SLOW_SPEED)?150:60;
			float valueInDips=9.8f*time;
			valueInDips/=2;
			valueInDips*=time;
			float value=CommonFunctions.getPixelsFromDip(valueInDips);
			mCenterPoint.y=(int)(mStartYCoordinate+value);
			// Only a downward overshoot is clamped; the block stops exactly at the target and the
			// fall ends.
			if( mCenterPoint.y>mEndYCoordinate)
			{
				mCenterPoint.y=mEndYCoordinate;
				mAnimateFalling=false;
			}
		}
	}
	public void animateFalling( int endYCoordinate )
	{
		animateFalling(endYCoordinate, SLOW_SPEED);
	}
	public void animateFalling( int endYCoordinate, int fallingSpeed )
	{
		// The start point and speed are fixed when a fall begins; a call during a fall keeps both,
		// so the curve continues unbroken toward the new target.
		if( mAnimateFalling==false )
		{
			mStartYCoordinate=mCenterPoint.y;
			mEndYCoordinate=endYCoordinate;
			mAnimateFalling=true;
			mAnimationTotalTime=0;
			mFallingSpeed=fallingSpeed;
		}
		else
		{
			//final destination may have changed
			mEndYCoordinate=endYCoordinate;
		}
	}
	
	public void setNumber(int value)
	{
		// disposeTexture always leaves mSprite null, so the null check below always passes and a
		// fresh texture is built on every call.
		disposeTexture();
		
		mNumber=value;
		mText=Integer.toString(mNumber);
		
		// The new number changes the object's appearance, so it is marked invalidated.
		setIsInvalidated(true);
		if( mSprite==null )
		{
			Texture tex=Globals.mCommonFunctionsApi.getNumberCruncherTexture(mNumber, mWidth, mBackgroundColor, Globals.COLOR_WHITE);
			mSprite=new Sprite(tex);
			mSprite.flip(false, true);
		}
	}
	public int getNumber() {
		return mNumber;
	}
	public boolean isAnimatingFalling() {
		return mAnimateFalling;
	}
	public void disposeTexture() {
		if( mSprite!=null )
		{
			// Guards against a sprite whose texture is already gone before freeing it.
			if( mSprite.getTexture()!=null)
			{
				mSprite.getTexture().dispose();
			}
		}
		mSprite=null;
	}
	@Override
	public void dispose() {
		disposeTexture();
	}
}
