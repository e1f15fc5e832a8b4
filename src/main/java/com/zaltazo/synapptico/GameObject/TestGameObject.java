/*
 * Draws a blue rectangle at the object's bounds, shifted vertically by an offset that grows on
 * every update by a random speed set per instance.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Helper.Rect;

public class TestGameObject extends BaseGameObject
{
	Rect mTempRect = new Rect();
	float offset = 0;
	/**
	 * A random speed in [0, 2) per instance, in units per millisecond of deltaMS.
	 */
	public float speed = Globals.mRandom.nextFloat() * 2;
	Color mColor = new Color(0x0000ffff);

	public TestGameObject(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}

	public void draw(SpriteBatch batch)
	{

	}

	/**
	 * The caller must already have begun the renderer.
	 */
	public void draw(ShapeRenderer myShapeRenderer)
	{
		setObjectsBounds(mTempRect);

		myShapeRenderer.setColor(mColor);
		myShapeRenderer.rect(mTempRect.left, mTempRect.top + offset, mTempRect.width(), mTempRect.height());
	}

	@Override
	public void update(long deltaMS)
	{
		// For example, speed 0.5 and a 16 ms frame add 8 to offset; the offset grows without
		// limit.
		offset += speed * deltaMS;
	}
}
