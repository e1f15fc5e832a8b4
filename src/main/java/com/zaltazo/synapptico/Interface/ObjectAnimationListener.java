/*
 * Callback interface with one method that receives a BaseGameObject.
 */
package com.zaltazo.synapptico.Interface;

import com.zaltazo.synapptico.GameObject.BaseGameObject;

public interface ObjectAnimationListener
		{
		public void onAnimationEnd(BaseGameObject gameObject);
		}
