/*
 * Fills the object's bounds with its background color at the object's alpha through the shape
 * renderer, and draws nothing while the object is hidden.
 */
package com.zaltazo.synapptico.GameObject;

import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Helper.Rect;

public class FilledBoxGameObject extends BaseGameObject {
	
	Rect mTempRect=new Rect();

	public FilledBoxGameObject(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
	public FilledBoxGameObject(Rect rect)
	{
		super(rect);
	}

	@Override
	public void draw(MyShapeRenderer shapeRenderer) {
		if( !getIsVisible() )
			return;
		// The bounds are rebuilt into the reused rectangle on every draw, so a moved or resized
		// object is drawn at its new place on the next frame.
		setObjectsBounds(mTempRect);
		shapeRenderer.setColor(mBackgroundColor.r, mBackgroundColor.g, mBackgroundColor.b, mAlpha);
		shapeRenderer.rect( mTempRect.left, mTempRect.top, mTempRect.width(), mTempRect.height() );
	}
}
