/*
 * Runs one mini-game: it keeps an ordered list of game objects that are updated, drawn and
 * hit-tested in list order, plus a queue of timed messages, four sounds and the score, penalty and
 * click counters. The expected sequence is setGame, initialize, start, then update and draw each
 * frame and touch calls as input arrives, then finish and finally dispose. update, draw,
 * onSingleTapUp and onDown all lock on mObjects, so object iteration in these four never overlaps.
 * Subclasses fill in the empty or throwing hooks such as getId, initializeOnStart, finishGame,
 * onSingleTapUp(object), onDown(object) and getNeededNumberOfSolvedPuzzles.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameDifficultiesManager;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Game.BaseGame;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ClipRectGameObject;
import com.zaltazo.synapptico.GameObject.TextGameObject;
import com.zaltazo.synapptico.Helper.DisposableArrayList;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseGameEngine {

	/**
	 * Needed by decreaseTimerBy, so setGame must run before any penalty is processed.
	 */
	BaseGame mGame;
	int mScreenWidth;
	int mScreenHeight;
	
	// objects
	DisposableArrayList<BaseGameObject> mObjects = new DisposableArrayList<BaseGameObject>();
	/**
	 * Per-frame snapshot of mObjects, reused to avoid allocation; update iterates it so objects
	 * added or removed during an object's update don't shift the loop's indices.
	 */
	ArrayList<BaseGameObject> mTmpObjects = new ArrayList<BaseGameObject>();
	
	ArrayList<GameMessage> mMessages = new ArrayList<GameMessage>();
	/**
	 * Copy of mMessages so finished messages can be removed from the real list while looping.
	 */
	ArrayList<GameMessage> mTmpMessages = new ArrayList<GameMessage>();
	
	// sounds
	Sound mCorrectSound;
	Sound mLastCorrectSound;
	protected static final float LAST_CORRECT_SOUND_VOLUME = 0.7f;
	Sound mWrongSound;
	Sound mGameStartSound;
	
	// state properties
	boolean mIsPaused = false;
	boolean mIsStarted = false;
	boolean mIsFinished = false;
	
	/**
	 * Accumulated by processPenalty; cleared by initializeScoreValues, not by initialize.
	 */
	protected int mPenaltySeconds = 0;
	public int mScore = 0;
	public int mLevel = 1;
	public int mDifficulty = 1;
	public int mGameCounter = 0;
	
	GameDifficultiesManager mGameDifficultiesManager = new GameDifficultiesManager();
	ArrayList<BaseGameObject> mListOfTouchedObjects = new ArrayList<BaseGameObject>();	
	
	/**
	 * Sum of every deltaTime passed to update since initialize; finish copies it into
	 * mGameDuration.
	 */
	protected long mTotalTicks;
	
	public int mNumGamesPlayed = 0;
	
	int mNumPuzzlesPlayed = 0;
	int mNumCorrectClicks;
	int mNumIncorrectClicks;
	/**
	 * One entry per incorrect click holding mDifficulty at that moment, so repeats are kept;
	 * cleared by initialize.
	 */
	ArrayList<Integer> mIncorrectClickDifficulties = new ArrayList<Integer>();
	/**
	 * Starts true and is separate from mIsFinished; only setIsGameFinished changes it.
	 */
	boolean mIsGameFinished = true;
	long mGameDuration;
	long mStartTime;
	
	public BaseGameEngine() {
	}
	
	/**
	 * Subclasses must override this before it is called.
	 */
	public int getId() {
		throw new UnsupportedOperationException();
	}
	
	public void setGame(BaseGame game) {
		mGame = game;
	}
	
	public void initialize() {

		// Each call creates new Sound objects from internal assets; dispose releases whichever
		// ones are current.
		mCorrectSound = Gdx.audio.newSound(Gdx.files.internal("sounds/correct_tap.wav"));
		mLastCorrectSound = Gdx.audio.newSound(Gdx.files.internal("sounds/last_correct_tap.mp3"));
		mWrongSound = Gdx.audio.newSound(Gdx.files.internal("sounds/wrong_tap.mp3"));
		mGameStartSound = Gdx.audio.newSound(Gdx.files.internal("sounds/game_start.wav"));
		
		// Screen size is read once here, and the Yes/No button layout uses these stored values.
		mScreenWidth = Gdx.graphics.getWidth();
		mScreenHeight = Gdx.graphics.getHeight();
		
		// Ticks and score reset here, but penalty seconds only reset in initializeScoreValues.
		mTotalTicks = 0;
		mScore = 0;
		
		mIncorrectClickDifficulties.clear();
	}
	
	public void addMessage(GameMessage message) {
		mMessages.add(message);
	}
	
	public void update(long deltaTime, long timeSpentPlaying) {	

		mTotalTicks += deltaTime;
			
		// Every object is updated while holding the lock, so draw and touch handling can't iterate
		// mObjects mid-update.
		synchronized (mObjects) {
			mTmpObjects.clear();
			for (int i = 0; i < mObjects.size(); ++i) {
				mTmpObjects.add(mObjects.get(i));
			}
					
			for (int i = 0; i < mTmpObjects.size(); ++i) {
				mTmpObjects.get(i).update(deltaTime);
			}
		}

		// Messages are advanced outside the object lock; each finished one is removed from
		// mMessages by identity of the copied reference.
		if (mMessages.size() > 0) {
			mTmpMessages.clear();
			mTmpMessages.addAll(mMessages);
			for (int i = 0; i < mTmpMessages.size(); ++i) {
				GameMessage message = mTmpMessages.get(i);
				message.update(deltaTime);
				if (message.isFinished()) {
					mMessages.remove(message);
				}
			}
		}
		
	}
	
	public void draw(SpriteBatch batch, MyShapeRenderer shapeRenderer, MyShapeRenderer circleRenderer, OrthographicCamera camera) {
		
		// Nothing is drawn before start, not even a begin/end pair.
		if (!mIsStarted) {
			return;
		}
		
		// Either renderer may be null, but scissor calculation takes the batch's transform, or the
		// shape renderer's when there is no batch, so one of them must be present for clipping to
		// work.
		if (batch != null) {
			batch.begin();
		}
		
		if (shapeRenderer != null) {
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		}
		
		synchronized (mObjects) {
			
			// Counts only the ClipRectGameObject scissors that were really pushed, so the pops
			// after end() match them one to one.
			int clipAreaScissors = 0;
			
			for (int i = 0; i < mObjects.size(); ++i) {
				BaseGameObject object = mObjects.get(i);	
				
				// An object's own clip rect covers only that object: pending geometry is flushed
				// first so earlier objects aren't clipped, and the scissor is popped right after
				// this object draws.
				if (object.mClipRect != null) {
					
					if (shapeRenderer != null) {
						shapeRenderer.flush();
					}
					
					if (batch != null) {
						batch.flush();
					}
	
					Rectangle scissor = new Rectangle();
					
					// Rect left/top become the Rectangle's x/y and width()/height() its size
					// before conversion to screen scissors.
					Rectangle clipRect = new Rectangle(object.mClipRect.left, object.mClipRect.top, object.mClipRect.width(), object.mClipRect.height());
					
					ScissorStack.calculateScissors(camera, batch != null ? batch.getTransformMatrix() : shapeRenderer.getTransformMatrix(), clipRect, scissor);
					ScissorStack.pushScissors(scissor);
				}
				
				// A ClipRectGameObject clips every object drawn after it, using its own bounds.
				// Its scissor is popped after both renderers have ended.
				if (object instanceof ClipRectGameObject) {
					
					if (shapeRenderer != null) {
						shapeRenderer.flush();
					}
					
					if (batch != null) {
						batch.flush();
					}

					Rectangle scissor = new Rectangle();
					
					Rect bounds = new Rect();
					object.setObjectsBounds(bounds);
					
					Rectangle clipRect = new Rectangle(bounds.left, bounds.top, bounds.width(), bounds.height());
					
					ScissorStack.calculateScissors(camera, batch != null ? batch.getTransformMatrix() : shapeRenderer.getTransformMatrix(), clipRect, scissor);
					// libGDX returns false and pushes nothing when the scissor area is zero, which
					// is why only true results are counted.
					if (ScissorStack.pushScissors(scissor)) {
						clipAreaScissors++;
					}
				}
					
				// Per object, the order is filled shapes, internally loaded textures, batch with
				// circle renderer, plain batch, then the shapes drawn after the batch.
				if (shapeRenderer != null) {
					object.draw(shapeRenderer);
				}
				
				if (batch != null) {
					object.drawTexturesLoadedInternally(batch);				
					object.draw(batch, circleRenderer);
				}
					
				if (batch != null) {
					object.draw(batch);
				}

				if (shapeRenderer != null) {				
					object.drawAfterBatchDraw(shapeRenderer);				
				}
	
				if (object.mClipRect != null) {
				
					// flush so that all batched rendering gets clipped correctly
					if (shapeRenderer != null) {
						// Flushing before the pop makes this object's queued geometry use its own
						// scissor.
						shapeRenderer.flush();
					}
						
					if (batch != null) {
						batch.flush();
					}
					
					ScissorStack.popScissors();
				}
				
			}		
			
			// Both renderers end before the ClipRectGameObject scissors are popped, so their final
			// flush is still clipped.
			if (batch != null) {
				batch.end();
			}
			
			if (shapeRenderer != null) {
				shapeRenderer.end();
			}
			
			for (; clipAreaScissors > 0; clipAreaScissors--) {
				ScissorStack.popScissors();
			}
		}
		
	}
	
	public boolean isPaused() {
		return mIsPaused;
	}
	
	public boolean isStarted() {
		return mIsStarted;
	}
	
	public boolean usesTimer() {
		return true;
	}
	
	public void initializeOnStart() {		
	}
	
	public void initializeScoreValues() {
		mPenaltySeconds = 0;
		mScore = 0;
	}
	
	/**
	 * The start time is wall-clock milliseconds, while the game duration comes from summed ticks.
	 */
	public void start() {

		mStartTime = System.currentTimeMillis();

		// The subclass hook runs before the flags flip, so draw and touch handlers still treat the
		// engine as not started while it builds its objects.
		initializeOnStart();
        
        mIsStarted = true;
		mIsFinished = false;
        mIsPaused = false;	
	}
	
	public boolean isFinished() {
		return mIsFinished;
	}
	
	public void finish() {
		
		// The duration is captured before the finishGame hook runs, so the hook can already read
		// it.
		mGameDuration = mTotalTicks;
		mIsFinished = true;
		
		finishGame();
	}
	
	public void finishGame() {	
	}
	
	public void setIsPaused(boolean paused) {
		mIsPaused = paused;
	}
	
	public boolean onSingleTapUp(BaseGameObject object) {
		return false;
	}
	
	/**
	 * Tap handling: the first visible object in list order whose bounds contain the point gets the
	 * tap, with edges counting as inside. If the object returns false, the engine's
	 * onSingleTapUp(object) handles it. Returns true whenever the game has started, even if
	 * nothing was hit.
	 */
	public boolean onSingleTapUp(int x, int y) {
		
		if (!mIsStarted) {
			return false;
		}
		
		// One Rect is reused and overwritten for each object; unlike onDown, no touch offset is
		// applied and ClipRectGameObjects can take the tap.
		Rect objectBounds = new Rect();
		
		synchronized (mObjects) {
					
            for (BaseGameObject object: mObjects) {
            	
            	if (!object.getIsVisible()) {
            		continue;
            	}
            	
            	object.setObjectsBounds(objectBounds);
            	
            	if (x >= objectBounds.left && x <= objectBounds.right) {
            		if (y >= objectBounds.top && y <= objectBounds.bottom) {
            			boolean result = object.onSingleTapUp();
            			if (!result) {
            				onSingleTapUp(object);
            			}
            			break;
            		}
            	}
            }
		}
		
		return true;
	}
	
	public boolean onDown(ArrayList<BaseGameObject> objects) {
		return false;
	}
	
	public boolean onDown(BaseGameObject object) {
		return false;
	}
	
	public boolean returnAllObjectsOnTouchEvent() {
		return false;
	}
	
	/**
	 * Collects visible, non-clip objects whose touch bounds contain the point, then dispatches
	 * either the first match or the whole list, depending on returnAllObjectsOnTouchEvent. It
	 * returns true whenever the game has started.
	 */
	public boolean onDown(int x, int y) {
		
		if (!mIsStarted) {
			return false;
		}
		
		mListOfTouchedObjects.clear();

		Rect objectBounds = new Rect();
		
		synchronized (mObjects) {
					
            for (BaseGameObject object: mObjects) {
            	
            	if (!object.getIsVisible()) {
            		continue;
            	}
            	
            	object.setObjectsBounds(objectBounds);
            	
            	// The offsets are passed to inset negated, so the touch area differs from the
            	// drawn bounds only for objects that report an offset.
            	if (object.hasOnTouchBoundsOffset()) {
            		objectBounds.inset(-object.getOnTouchBoundsOffsetLeft(), 
            				-object.getOnTouchBoundsOffsetTop(), 
            				-object.getOnTouchBoundsOffsetRight(), 
            				-object.getOnTouchBoundsOffsetBottom());
            	}
            	
            	if (x >= objectBounds.left && x <= objectBounds.right) {
            		if (y >= objectBounds.top && y <= objectBounds.bottom) {
            			
            			if (object instanceof ClipRectGameObject) {
	    				
	            			// clip areas don't receive touches
	    				
	            		} else {			
	            		
	            			mListOfTouchedObjects.add(object);
	            			
	            			if (!returnAllObjectsOnTouchEvent()) {
	            				break; // only handle the first (topmost) object
	            			}
	            		}			
            		}
            	}
            }
            
            if (mListOfTouchedObjects.size() != 0) {
    			
    			if (!returnAllObjectsOnTouchEvent()) {
    				
    				// The first match in list order, which draw renders before any later object.
    				BaseGameObject object = mListOfTouchedObjects.get(0); //returns the top most object
    				
        			boolean result = object.onDown();
        			if (!result) {
        				onDown(object);
        			}
    			} else {
    				
    				onDown(mListOfTouchedObjects);
    			}					
    		}
		}
		
		return true;
	}
	
	/**
	 * Order: add to the total, refresh the penalty text, shorten the timer, then animate; a
	 * penalty of 10 adds 10 to mPenaltySeconds and removes 10000 ms.
	 */
	public void processPenalty(int penaltySeconds) {
        
		mPenaltySeconds += penaltySeconds;
		
		setPenaltyScoreTextView();
		
		decreaseTimerBy(penaltySeconds);
		
		animatePenalty(penaltySeconds);
	}
	
	public void decreaseTimerBy(int penaltySeconds) {
		// Seconds to milliseconds, for example 10 becomes 10000.
		mGame.decreaseCurrentMilliseconds(penaltySeconds * 1000);
		Globals.mCommonFunctionsApi.onTimerDecreased();		
	}
	
	public void setPenaltyScoreTextView() {
		Globals.mCommonFunctionsApi.setPenaltyScoreTextView(mPenaltySeconds);
	}
	
	public void setTimerTextView() {
		Globals.mCommonFunctionsApi.setTimerTextView(this, getGameLengthMilliseconds());
	}
	
	public void animatePenalty(int penaltySeconds) {
		Globals.mCommonFunctionsApi.animatePenalty(penaltySeconds);
	}
	
	/**
	 * Default game length: 2*60*1000 = 120000 ms.
	 */
	public long getGameLengthMilliseconds() {
		return 2 * 60 * 1000;
	}
	
	// convenience method
	public void setCommonScoreTextView() {
		Globals.mCommonFunctionsApi.setCommonScoreTextView(this);
	}
	
	public int getNeededNumberOfSolvedPuzzles() {
		return 0;
	}
	
	public int getScore() {
		return mScore;
	}
	
	public int getTotalPenaltySeconds() {
		return mPenaltySeconds;
	}
	
	public int getSecondsDelayPenalty() {
		return 10;
	}
	
	public ArrayList<Integer> getDifficultiesOrder() {
		// A one-element list holding the current level, for example level 3 gives [3].
		return new ArrayList<Integer>(Arrays.asList(mLevel));
	}
	
	public int getNumberOfGamesThatWillBePlayed() {
		throw new UnsupportedOperationException();
	}
	
	public boolean isWaitingForResult(boolean fetchAllNewGames) {
		return false;
	}
	
	public boolean levelFinished() {
		// With the default requirement of 0, a score of 0 already counts as finished.
		return mScore >= getNeededNumberOfSolvedPuzzles();
	}
	
	public int levelFinishedInt() {
		return levelFinished() ? 1 : 0;
	}
	
	public void setIsGameFinished(boolean finished) {
		mIsGameFinished = finished;
	}
	
	public boolean isGameFinished() {
		return mIsGameFinished;
	}
	
	public int isGameFinishedInt() {
		return isGameFinished() ? 1 : 0;
	}
	
	public long getStartTime() {
		return mStartTime;
	}	
	
	public int getGameDuration() {
		// Narrows the long tick total to int.
		return (int)mGameDuration;
	}
	
	public int getNumPuzzlesPlayed() {
		return mNumPuzzlesPlayed;
	}
	
	public int getNumCorrectClicks() {
		return mNumCorrectClicks;
	}
	
	public int getNumIncorrectClicks() {
		return mNumIncorrectClicks;
	}
	
	public void onIncorrectClick() {
		++mNumIncorrectClicks;
		mIncorrectClickDifficulties.add(mDifficulty);
	}
	
	public String getIncorrectDifficultiesString() {
		return CommonFunctions.getCommaSeparatedIntegerArray(mIncorrectClickDifficulties);
	}

	public TextGameObject createYesButton() {
		
		int bottomOffset = getYesNoButtonsVerticalOffset();
		int offsetH = getYesNoButtonsHorizontalOffset();
		int yesButtonSize = mScreenWidth / 2 - 2 * offsetH;
		// The x is a quarter of the screen width and the height is half the size. Example: width
		// 1080, height 1920, offsetH 60, bottomOffset 75 gives size 420, height 210, x 270, y
		// 1920-105-75 = 1740.
		TextGameObject yesButton = new TextGameObject(mScreenWidth / 4, mScreenHeight - (int)(yesButtonSize / 2f) / 2 - bottomOffset, yesButtonSize, (int)(yesButtonSize / 2f));
		yesButton.setBackgroundColor(Globals.COLOR_BLUE);
		
		yesButton.setText(Globals.mCommonFunctionsApi.getString(3));
		yesButton.setTextSize(yesButton.mHeight / 2);
		yesButton.setFontName("segoeuib.ttf");
		yesButton.createSprite();
		
		return yesButton;
	}
	
	public TextGameObject createNoButton() {
		
		int bottomOffset = getYesNoButtonsVerticalOffset();
		int offsetH = getYesNoButtonsHorizontalOffset();
		int noButtonSize = mScreenWidth / 2 - 2 * offsetH;
		// Same sizing as the Yes button, but at three quarters of the width with string 4 and
		// orange.
		TextGameObject noButton = new TextGameObject(mScreenWidth * 3 / 4, mScreenHeight - (int)(noButtonSize / 2f) / 2 - bottomOffset, noButtonSize, (int)(noButtonSize / 2f));
		noButton.setBackgroundColor(Globals.COLOR_ORANGE2);
		noButton.setText(Globals.mCommonFunctionsApi.getString(4));
		noButton.setTextSize(noButton.mHeight / 2);
		noButton.setFontName("segoeuib.ttf");
		noButton.createSprite();
		
		return noButton;
	}
	
	public int getYesNoButtonsVerticalOffset() {
		// to use with Yes and No buttons in the game engines
		return (int)CommonFunctions.getPixelsFromDip(25);
	}
	
	public int getYesNoButtonsHorizontalOffset() {
		// to use with Yes and No buttons in the game engines
		return (int)CommonFunctions.getPixelsFromDip(20);
	}
    
	/**
	 * initialize must have run first, because the sound fields are null until then; the object
	 * loop here does not take the mObjects lock.
	 */
	public void dispose() {
		mCorrectSound.dispose();
		mLastCorrectSound.dispose();
		mWrongSound.dispose();
		mGameStartSound.dispose();
		
		for (BaseGameObject object: mObjects) {
			object.dispose();
		}
	}
    
}
