/*
 * Shows a texture inside the object's box at the texture's own aspect ratio, centred and
 * letterboxed, optionally shrunk by a scale factor and tinted. A solid background can also be
 * drawn through the shape renderer. setSprite releases the previous texture through dispose and
 * wraps the new one in a vertically flipped sprite. On each draw, setFitInRect works out the
 * fitted rectangle from the current bounds. dispose frees the texture only while mDisposeTexture
 * is true, so a texture shared with other objects can be kept alive by setting it to false first.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Helper.Rect;

public class ImageGameObject extends BaseGameObject {

	Sprite mSprite;
	float mRotation=0;
	float mScale=1f;
	boolean mDisposeTexture=true;//calling dispose of gameobject disposes internal texture (on false, close texture yourself)
	public Color mTintColor=null;//to color the texture, set this
	boolean mDrawBackground=false;
	
	/**
	 * mTempRect receives the object's bounds and mSquareRect the fitted image area; both are
	 * reused on every frame, so drawing allocates no rectangles.
	 */
	Rect mTempRect=new Rect();
	Rect mSquareRect=new Rect();
	
	public boolean mIsCorrectAnswer=false;
	

	public ImageGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
		
		// Color(0) has all four channels at zero, so the optional background is transparent until
		// a color is set.
		mBackgroundColor=new Color(0);
	}
	@Override
	public void draw( SpriteBatch spriteBatch )
	{
		if( mSprite==null )//sanity check
			return;
		if( mIsVisible==false )
			return;
		
		// A null tint leaves the sprite's color as it was, so a tint once applied stays until
		// another tint is set.
		if( mTintColor!=null )
		{
			mSprite.setColor(mTintColor);
		}

		// The sprite bounds come from the fitted rectangle, not the full box, so the image is
		// never stretched.
		setFitInRect(mSquareRect);
		mSprite.setBounds(mSquareRect.left, mSquareRect.top, mSquareRect.width(), mSquareRect.height());
		mSprite.draw(spriteBatch);
	}
	
	@Override
	public void draw(MyShapeRenderer shapeRenderer) {
		if( mDrawBackground==true )
		{
			shapeRenderer.setColor(mBackgroundColor);
			// The background covers the whole object box, including the bars left beside or around
			// the fitted image.
			shapeRenderer.rect( mCenterPoint.x-mWidth/2f, mCenterPoint.y-mHeight/2f, mWidth, mHeight );
		}
	}

	@Override
	public void setRotation( float rotation ) {
		this.mRotation=rotation;
		
	}
	public void setScale( float scale )
	{
		mScale=scale;
	}
	public void setSprite( Texture tex )
	{
		//dispose if previous was available
		dispose();
		
		mSprite=new Sprite(tex);
		// The vertical flip matches the other texture-backed objects here, which all flip their
		// sprites the same way.
		mSprite.flip(false, true);	
	}
	@Override
	public void dispose() {
		
		// With disposal off, the sprite is left in place and the caller stays responsible for the
		// texture.
		if( mDisposeTexture==false )
			return;
		
		if( mSprite!=null )
		{
			mSprite.getTexture().dispose();
		}
		mSprite=null;
	}
	public void setDisposeTexture( boolean value ) {
		mDisposeTexture=value;
	}
	public void setTintColor( Color color ) {
		mTintColor=color;
	}
	public void setDrawBackground( boolean drawBackground ) {
		mDrawBackground=drawBackground;
	}
	public void setFitInRect( Rect outputRect ) {
		
		Rect objectBounds=mTempRect;
		
		setObjectsBounds(objectBounds);
		
		// Example: a 200x100 box (ratio 2) holding a 50x50 texture (ratio 1) takes the first
		// branch, giving full height 100 and width 100 from left+50 to left+150. A 100x200 box
		// (ratio 0.5) takes the second branch, giving full width 100 and height 100 from top+50 to
		// top+150.
		float objectRatio=((float)objectBounds.width())/objectBounds.height();
		float textureRatio=mSprite.getWidth()/mSprite.getHeight();
		if( objectRatio>textureRatio )//texture has smaller width compared to object
		{
			//compute resized rect for texture
			outputRect.top=objectBounds.top;
			outputRect.bottom=objectBounds.bottom;
			int selectionWidth=(int)(outputRect.height()*textureRatio);
			outputRect.left=objectBounds.left+objectBounds.width()/2-selectionWidth/2;
			outputRect.right=objectBounds.left+objectBounds.width()/2+selectionWidth/2;
		}
		else//texture has greater width compared to object
		{
			//compute resized rect for texture
			outputRect.left=objectBounds.left;
			outputRect.right=objectBounds.right;

			int selectionHeight=(int)(outputRect.width()/textureRatio);
			outputRect.top=objectBounds.top+objectBounds.height()/2-selectionHeight/2;
			outputRect.bottom=objectBounds.top+objectBounds.height()/2+selectionHeight/2;
		}
		
		//apply scaling
		if( mScale!=1f )
		{
			int selectionWidth=(int)(outputRect.width()*mScale);
			int selectionHeight=(int)(outputRect.height()*mScale);
			int widthTranslation=(outputRect.width()-selectionWidth)/2;
			int heightTranslation=(outputRect.height()-selectionHeight)/2;
			outputRect.left+=widthTranslation;
			outputRect.right-=widthTranslation;
			outputRect.top+=heightTranslation;
			outputRect.bottom-=heightTranslation;
		}
		
	}
}
