/*
 * Draws a memory-game tile in one of three states, each with its own texture made once in the
 * constructor. mIsSelectedStateVisible decides whether the tile is hidden or revealed. Once
 * revealed, mIsSelected picks between the visible-tile and wrong-tile textures. Revealing or
 * hiding the tile also marks the object invalidated, while changing mIsSelected alone does not.
 * dispose frees all three textures.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Helper.Point;
import com.zaltazo.synapptico.Helper.Rect;

public class MemoryTileGameObject extends BaseGameObject {

	Sprite mSpriteHiddenTile;
	Sprite mSpriteVisibleTile;
	Sprite mSpriteWrongTile;
	private boolean mIsSelectedStateVisible=false;
	Rect mTempRect=new Rect();
	private boolean mIsSelected=false;
	public boolean mWasPreviouslySelected=false;

	public Point mCoordinate=new Point();

	public MemoryTileGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
		// The two boolean arguments choose among the three tile textures; this object owns all
		// three and frees them in dispose.
		mSpriteHiddenTile=new Sprite(Globals.mCommonFunctionsApi.getMemoryTileTexture(width, height, false, false));
		mSpriteVisibleTile=new Sprite(Globals.mCommonFunctionsApi.getMemoryTileTexture(width, height, true, true));
		mSpriteWrongTile=new Sprite(Globals.mCommonFunctionsApi.getMemoryTileTexture(width, height, true, false));
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		Sprite spriteOfThisObject=null;
		// Hidden whenever the state is not revealed, whatever mIsSelected holds; revealed and
		// selected gives the visible tile, revealed and not selected the wrong tile.
		if( mIsSelectedStateVisible==false)
		{
			spriteOfThisObject=mSpriteHiddenTile;
		}
		else//is visible state
		{
			if(mIsSelected==true)
			{
				spriteOfThisObject=mSpriteVisibleTile;
			}
			else
			{
				spriteOfThisObject=mSpriteWrongTile;
			}
		}

		spriteOfThisObject.setBounds(mCenterPoint.x-mWidth/2, mCenterPoint.y-mHeight/2, mWidth, mHeight);
		spriteOfThisObject.draw(spriteBatch);
	}
	public boolean isSelected() {
		return mIsSelected;
	}
	public void setIsSelected( boolean isSelected ) {
		this.mIsSelected=isSelected;
	}
	public void setIsSelectedStateVisible( boolean isVisible ) {
		mIsSelectedStateVisible=isVisible;
		// Setting the invalidated flag makes the change in revealed state count as a change to the
		// object's appearance.
		mIsInvalidated=true;
	}

	public boolean getIsSelectedStateVisible() {
		return mIsSelectedStateVisible;
	}
	@Override
	public void dispose() {
		//dispose if previous was available
		if( mSpriteHiddenTile!=null )
		{
			mSpriteHiddenTile.getTexture().dispose();
		}
		if( mSpriteVisibleTile!=null )
		{
			mSpriteVisibleTile.getTexture().dispose();
		}
		if( mSpriteWrongTile!=null )
		{
			mSpriteWrongTile.getTexture().dispose();
		}
		mSpriteHiddenTile=null;
		mSpriteVisibleTile=null;
		mSpriteWrongTile=null;
	}
}
