/*
 * An ArrayList that calls dispose on BaseGameObject elements when they leave through
 * remove(Object) or clear. Elements of other types are removed normally.
 */
package com.zaltazo.synapptico.Helper;

import com.zaltazo.synapptico.GameObject.BaseGameObject;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class DisposableArrayList<E> extends ArrayList<E>
	{
	@Override
	public boolean remove(Object object)
		{
		boolean retValue = super.remove(object);
		// Disposes whenever the argument is a BaseGameObject, even if it was not in the list.
		if (object instanceof BaseGameObject)
			((BaseGameObject) object).dispose();
		return retValue;
		}

	@Override
	public void clear()
		{
		for (E object : this)
			{
			if (object instanceof BaseGameObject)
				((BaseGameObject) object).dispose();
			}
		super.clear();
		}

	}
