/*
 * Draws fifty copies of a texture built from bytes supplied by the injected functions object, all
 * sliding diagonally over a red screen. create loads the textures and gives each sprite a random
 * offset; render bumps a shared frame counter and moves every sprite by it; dispose frees the
 * textures.
 */
package com.zaltazo.synapptico;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

import java.util.ArrayList;
import java.util.Random;

public class MyGame extends ApplicationAdapter {
	SpriteBatch batch;
	Texture img;
	Sprite sprite;
	Random mRandom = new Random();
	int x = 0;

	Texture butterfly;


	ArrayList<MySprite> sprites = new ArrayList<MySprite>();

	CommonFunctionsApi mDrawableApi;

	public MyGame(CommonFunctionsApi drawableApi) {
		this.mDrawableApi = drawableApi;
	}

	@Override
	public void create () {

		// initializing
		batch = new SpriteBatch();
		img = new Texture("badlogic.jpg");
		sprite =new Sprite(img);


		butterfly = onByteArrayOfCroppedImageReceiver(mDrawableApi.getSvgData());


		// The loop is skipped when the texture is null, leaving the list empty so render draws
		// nothing.
		for(int i=0; butterfly != null && i<50; i++){
			MySprite s = new MySprite();
			s.x = mRandom.nextInt(100);
			s.y = mRandom.nextInt(100);
			s.sprite = new Sprite(butterfly);
			s.sprite.setBounds(0,0,100,100);
			sprites.add(s);
		}

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();




	}

	@Override
	public void render () {
		// Each frame moves every sprite one unit right and up; an offset of (10,20) sits at
		// (110,120) after 100 frames.
		x++;
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        batch.begin();

		for(MySprite s: sprites) {
			s.sprite.setX(s.x + x);
			s.sprite.setY(s.y + x);
			s.sprite.draw(batch);
		}

        batch.end();


	}

	@Override
	public void dispose () {
		batch.dispose();
		img.dispose();
		// The texture may be null after create, so it is freed only when present.
		if (butterfly != null)
			butterfly.dispose();
	}

	public Texture onByteArrayOfCroppedImageReceiver(byte[] croppedImage) {
		return CommonFunctions.getTextureFromByteArray(croppedImage);
	}

	public class MySprite{
		Sprite sprite;
		int x;
		int y;
	}
}
