/*
 * Runs one mini-game as a libGDX application. create() asks the subclass hook getGameEngine() for
 * an engine, links it back to this game, starts the countdown at the engine's game length, and
 * builds the camera, renderers and background before taking input. Each render() frame draws the
 * background and then, once the engine is started, has the engine draw and update, subtracting the
 * frame time from the countdown. The finish path runs only once. render() and dispose() share the
 * instance lock, and touch-downs are the only input passed on.
 */
package com.zaltazo.synapptico.Game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;


public class BaseGame extends ApplicationAdapter implements InputProcessor {

	SpriteBatch mSpriteBatch;
	Sprite mBackground;

	MyShapeRenderer mShapeRenderer, mClippingShapeRenderer;
	OrthographicCamera mCamera;
	
	public BaseGameEngine mGameEngine;

	/**
	 * Remaining game time. render() and decreaseCurrentMilliseconds() subtract from it without
	 * clamping, so it can go below zero.
	 */
	long mCurrentTimerMilliseconds = 0;
	
	/**
	 * Set once the finish path has run. It stops further updates and keeps finish() and
	 * onGameFinished() from firing twice.
	 */
	boolean mGameFinished = false;
	int mLevel;

	/**
	 * Starts above the 1000 ms threshold, so a timed engine reports its time on its first updated
	 * frame.
	 */
	long mLastTimerReport = 10000;
	/**
	 * Cleared by stopRendering(). After that, render() returns before clearing or drawing
	 * anything.
	 */
	boolean mDoRender = true;

	/**
	 * Leaves mLevel at 0, so a subclass factory would get level 0.
	 */
	public BaseGame(){

	}

	public BaseGame(int level){
		mLevel = level;
	}

	@Override
	public void create() {

		mGameEngine = getGameEngine();
		mGameEngine.setGame(this);
		
		// The engine has to exist before this point, because both the countdown and the background
		// texture path (by engine id) come from it.
		mCurrentTimerMilliseconds = mGameEngine.getGameLengthMilliseconds();

		mCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The y-down projection puts the origin at the top-left, the same as libGDX touch
		// coordinates, so touchDown can pass raw x and y to the engine.
		mCamera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		mShapeRenderer = new MyShapeRenderer();
		mClippingShapeRenderer = new MyShapeRenderer();

		mSpriteBatch = new SpriteBatch(); 
		Texture texture = new Texture(GameTypeManagerCore.getBackgroundResourceString(mGameEngine.getId()));
		mBackground = new Sprite(texture); 
		// The y-down camera would otherwise show the texture upside down, so the sprite is flipped
		// vertically.
		mBackground.flip(false, true); //Flip texture. 

		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Hook that subclasses override. The base version throws, so create() fails on a plain
	 * BaseGame.
	 */
	public BaseGameEngine  getGameEngine(){
    	throw new UnsupportedOperationException(
                "Error, can't instantiate this class, please use on of subclasses");
    }
    
	/**
	 * Does nothing before create() has assigned the engine.
	 */
	public void startGameEngine(){
		if (mGameEngine == null) 
			return;
		mGameEngine.start();
	}

	@Override
	public void render () {
		// Holding the same lock as dispose() keeps the renderers from being disposed in the middle
		// of a frame.
		synchronized (this) {
			
			if (!mDoRender)
				return;
			
			Gdx.gl.glClearColor(1, 1, 1, 1);

			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			mCamera.update();

			mSpriteBatch.setProjectionMatrix(mCamera.combined);
			mShapeRenderer.setProjectionMatrix(mCamera.combined);
			mClippingShapeRenderer.setProjectionMatrix(mCamera.combined);

			mSpriteBatch.begin();
			drawBackground();
			mSpriteBatch.end();

			if (mGameEngine.isStarted()){
				// The engine draws in two passes: first with only the shape renderer, then with
				// the sprite batch and the clipping renderer after alpha blending is enabled.
				mGameEngine.draw(null, mShapeRenderer, null, mCamera);
				mSpriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
				mGameEngine.draw(mSpriteBatch, null, mClippingShapeRenderer, mCamera);

				if (!mGameEngine.isPaused() && mGameEngine.isStarted() && !mGameFinished){
					// Seconds become whole milliseconds, truncated: 0.0167 s gives 16 ms.
					long deltaMilliseconds = (long)(Gdx.graphics.getDeltaTime() * 1000);
					mCurrentTimerMilliseconds -= deltaMilliseconds; 
					mGameEngine.update(deltaMilliseconds, mCurrentTimerMilliseconds);
					if (mGameEngine.usesTimer()){
						//report the remaining time roughly once per second
						mLastTimerReport += deltaMilliseconds;
						// At 16 ms per frame the counter goes from 0 to 1008 after 63 frames, so a
						// report goes out then. Resetting to 0 drops the extra 8 ms.
						if (mLastTimerReport > 1000){
							Globals.mCommonFunctionsApi.setTimerTextView(mGameEngine, mCurrentTimerMilliseconds);
							mLastTimerReport = 0;
						}
					}
					
					//finish once time is up or the engine is done, unless a result is still pending
					if ((mGameEngine.usesTimer() && mCurrentTimerMilliseconds <= 0 || mGameEngine.isFinished()) &&
							!mGameEngine.isWaitingForResult(mCurrentTimerMilliseconds <= 0) && !mGameFinished ){
							// Because && binds before ||, the timer running out counts only for
							// engines that use a timer, while isFinished() alone is enough for any
							// engine.
							mGameEngine.finish();
							Globals.mCommonFunctionsApi.onGameFinished();
							mGameFinished = true;

					} 

				}


			}
		}
	}

	/**
	 * Takes time off the countdown outside the frame loop. The next updated frame's finish check
	 * sees the lower value.
	 */
	public void decreaseCurrentMilliseconds(long milliseconds){
		mCurrentTimerMilliseconds -= milliseconds;
	}

	//draws the background scaled to cover the whole screen, centred
	public void drawBackground()
	{
		// Example: on a 1080x1920 screen (ratio 0.5625) a 1000x1000 background (ratio 1) takes the
		// first branch. It gets width 1920 and height 1920, and outsideW is 840.
		float screenRatio = (float)Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight();
		float bgRatio = (float)mBackground.getTexture().getWidth()/(float)mBackground.getTexture().getHeight();

		int outsideW = 0;
		int outsideH = 0;

		int bgWidth;
		int bgHeight;


		if (bgRatio > screenRatio) {
			outsideW = (int)(bgRatio * Gdx.graphics.getHeight()) - Gdx.graphics.getWidth() ;
			bgWidth = (int)(bgRatio * Gdx.graphics.getHeight());
			bgHeight =  Gdx.graphics.getHeight();
		} else {
			outsideH = (int) (Gdx.graphics.getWidth() / bgRatio) - Gdx.graphics.getHeight() ;
			bgWidth = Gdx.graphics.getWidth();
			bgHeight = (int) (Gdx.graphics.getWidth() / bgRatio) ;
		}

		// Shifting by half the overflow centres the image. In the example above it is drawn at x =
		// -420, so 420 px is cut off on each side.
		mSpriteBatch.draw(mBackground, 0 - outsideW/2, 0 - outsideH/2, bgWidth , bgHeight);

	}

	@Override
	public void dispose () {
		synchronized (this) {
			mSpriteBatch.dispose();

			// The texture was created in create() and is not released by the sprite, so it is
			// disposed here.
			if (mBackground != null && mBackground.getTexture() != null)
				mBackground.getTexture().dispose();

			mShapeRenderer.dispose();
			mClippingShapeRenderer.dispose();

			if (mGameEngine != null){
				mGameEngine.dispose();
			}
		}
	}

	public void stopRendering(){
		mDoRender = false;
	}

	//only one touch input is supported
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) { 
		// Only the raw screen position goes to the engine, and pointer and button are ignored.
		// Returning false leaves the event unconsumed.
		mGameEngine.onDown(x, y);
		return false; 
	} 

	@Override 
	public boolean touchUp(int x, int y, int pointer, int button) { 
		return false; 
	} 

	@Override 
	public boolean touchDragged(int x, int y, int pointer) { return false; }

	
	
	@Override  
	public boolean keyDown(int keycode) { return false; } 

	@Override 
	public boolean keyUp(int keycode) { return false; } 

	@Override 
	public boolean keyTyped(char character) { return false; } 

	@Override 
	public boolean mouseMoved(int x, int y) { return false; } 

	@Override 
	public boolean scrolled(float amountX, float amountY) { return false; }
	
}
