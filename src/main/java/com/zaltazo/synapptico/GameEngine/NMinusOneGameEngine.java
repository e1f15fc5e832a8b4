/*
 * Runs a memory game where a strip of film frames slides left and the player says whether the
 * frame now in the middle shows the same shapes as the frame just before it. initialize lays out
 * four frames, two side pieces and two shape images, then builds the first two shape sets. Each
 * Yes or No press in onDown scores the answer against mPreviousShapeObjects and
 * mCurrentShapeObjects, moves to the next difficulty and calls animateMoving. animateMoving shifts
 * the shape-set lists one step, generates the next set through setObjectPositions and addShapes,
 * slides the frames, and then rotates the object references so each name again matches its slot.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ImageGameObject;
import com.zaltazo.synapptico.GameObject.TextGameObject;
import com.zaltazo.synapptico.Helper.Point;
import com.zaltazo.synapptico.Helper.Rect;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;

import java.util.ArrayList;
import java.util.Arrays;

public class NMinusOneGameEngine extends BaseGameEngine {

	/**
	 * Multiplies the per-level puzzle count in getNeededNumberOfSolvedPuzzles.
	 * getDifficultiesByPercentages reads that product, so the length of the difficulty list fixed
	 * in createInstance reflects the value this field had at that moment; a later change alters
	 * the goal in levelFinished but not that list.
	 */
	public int TIME_COEFFICIENT = 1;

	/**
	 * Upper bound on the middle frame's width, computed once when the class loads, so on wide
	 * screens the film does not stretch past 300 dip per frame.
	 */
	public static final int MAX_FILM_WIDTH = (int) CommonFunctions.getPixelsFromDip(300);

	//positions a shape can occupy inside one film frame
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_CENTER = 3;
	public static final int POSITION_CENTER_CENTER = 4;
	public static final int POSITION_CENTER_LEFT = 5;
	public static final int POSITION_CENTER_RIGHT = 6;

	/**
	 * Starting chance that a newly generated frame copies the current one; setObjectPositions
	 * returns mSameObjectProbabilityValue to this value after every frame that is generated as
	 * different.
	 */
	public static final float SAME_SHAPE_DEFAULT_PROBABILITY = 0.5f;

	/**
	 * Both buttons start hidden and are shown only by the delayed message in initialize, after the
	 * first slide has filled mPreviousShapeObjects, so a press can always be compared with an
	 * earlier frame.
	 */
	TextGameObject mYesButton;
	TextGameObject mNoButton;

	/**
	 * These names refer to screen slots, not fixed objects: after each slide the references are
	 * rotated, so the object held in mFilmObjectLeft changes every round.
	 */
	ImageGameObject mFilmObjectLeft;
	ImageGameObject mFilmObjectMiddle;
	ImageGameObject mFilmObjectRight;
	ImageGameObject mFilmObjectFarRight;

	/**
	 * Size and aspect ratio of the inner area of a frame where shapes are drawn; the shape images
	 * are sized to it and shape sizes scale from its width.
	 */
	float mFilmDrawablePartWidth;
	float mFilmDrawablePartHeight;
	float mFilmDrawablePartRatio;

	/**
	 * The image in the middle slot shows mCurrentShapeObjects, and the one waiting in the right
	 * slot shows mNextShapeObjects; the two swap roles after each slide.
	 */
	ImageGameObject mCurrentShapesImage;
	ImageGameObject mNextShapesImage;


	/**
	 * Pool of shape templates filled by setupShapeObjectsInitList; every generator picks from it
	 * by a uniform random index, so it must be filled before any frame is generated.
	 */
	ArrayList<ShapeObject> mShapeObjectsInitList = new ArrayList<ShapeObject>();

	/**
	 * Palette shared by all random-color generators, which pick any entry; after
	 * setupShapeObjectsInitList reorders it, entry i also becomes the default color of the i-th
	 * template, so the list must hold at least five entries.
	 */
	ArrayList<Integer> mPossibleColors = new ArrayList<Integer>(Arrays.asList(
		-429287,
		-12270584,
		-5828115,
		-15815208,
		-865786
	));

	/**
	 * The order matters: getDifficultiesOrder and the puzzle count it relies on both read mLevel,
	 * so mLevel must be set before setDifficulties, and initialize generates frames only after the
	 * difficulty list is in place.
	 */
	public static NMinusOneGameEngine createInstance(int level) {
		NMinusOneGameEngine retVal = new NMinusOneGameEngine();
		retVal.mLevel = level;
		retVal.mGameDifficultiesManager.setDifficulties(retVal.getDifficultiesOrder());
		retVal.initialize();
		return retVal;
	}

	@Override
	public int getId() {
		return 4;
	}

	@Override
	public void initialize() {
		// The base class runs first; the fields this method reads next, such as mScreenWidth,
		// mScreenHeight and mObjects, are not assigned anywhere in this class.
		super.initialize();


		mYesButton = createYesButton();
		mObjects.add(mYesButton);
		mNoButton = createNoButton();
		mObjects.add(mNoButton);

		mYesButton.setIsVisible(false);
		mNoButton.setIsVisible(false);

		// The frame texture is shared by all four frame objects, and the two side textures are
		// used by the pieces at each end of the visible strip.
		Texture filmFrameTexture = Globals.mCommonFunctionsApi.getSvgImage(1, 200, false);
		Texture filmLeftSideTexture = Globals.mCommonFunctionsApi.getSvgImage(2, 100, false);
		Texture filmRightSideTexture = Globals.mCommonFunctionsApi.getSvgImage(3, 100, false);

		// The side pieces are raised by half of this offset, which is proportional to the side
		// texture's height, so they sit slightly higher than the frames.
		int filmSideObjectsOffsetY = (int) (filmLeftSideTexture.getHeight() / 1150f * 75);

		// The film may use the screen width minus a 10 dip margin on each side.
		int filmMaxWidth = (int) (mScreenWidth - CommonFunctions.getPixelsFromDip(10) * 2);
		float middleObjectAspectRatio = Globals.mCommonFunctionsApi.getSvgAspectRatio(1);
		float sideObjectAspectRatio = Globals.mCommonFunctionsApi.getSvgAspectRatio(2);
		// The total width is middle + 2 × side, where side = height × sideRatio and height =
		// middle / middleRatio, so total = middle × (1 + 2·sideRatio/middleRatio); solving for
		// middle fills the allowed width exactly. Example: width 1000 with sideRatio/middleRatio =
		// 0.25 gives 1000 / 1.5 = 666 before the MAX_FILM_WIDTH cap.
		int middleObjectWidth = (int) (filmMaxWidth / (1 + 2 * sideObjectAspectRatio / middleObjectAspectRatio));
		middleObjectWidth = Math.min(middleObjectWidth, MAX_FILM_WIDTH);

		// Height follows from the capped width and the frame's aspect ratio; the side pieces then
		// take this same height so the strip lines up.
		int middleObjectHeight = (int) (middleObjectWidth / middleObjectAspectRatio);
		int sideObjectWidth = (int) (middleObjectHeight * sideObjectAspectRatio);

		int topY = Globals.SCORE_PANEL_HEIGHT;
		// The lowest usable point is the top of the Yes/No button row.
		int bottomY = mScreenHeight - mYesButton.mHeight - getYesNoButtonsVerticalOffset();

		// Places the film 2/5 of the way down the free band between the score panel and the
		// buttons. Example: topY 100, bottomY 600 gives 100 + 500 × 2 / 5 = 300.
		int y = topY + (bottomY - topY) * 2 / 5;

		int filmX = mScreenWidth / 2;
		mFilmObjectMiddle = new ImageGameObject(filmX, y, middleObjectWidth, middleObjectHeight);
		mFilmObjectMiddle.setSprite(filmFrameTexture);
		mObjects.add(mFilmObjectMiddle);

		int spaceBetween = 0;
		// The left side piece touches the middle frame's left edge: its centre is half a frame
		// width plus half a side width away from the middle centre.
		int filmSideObjectLeftX = mFilmObjectMiddle.mCenterPoint.x - middleObjectWidth / 2 - sideObjectWidth / 2 - spaceBetween;

		ImageGameObject filmSideObjectLeft = new ImageGameObject(filmSideObjectLeftX,
			y - filmSideObjectsOffsetY / 2, sideObjectWidth, middleObjectHeight);
		filmSideObjectLeft.setSprite(filmLeftSideTexture);

		int filmSideObjectRightX = mFilmObjectMiddle.mCenterPoint.x + middleObjectWidth / 2 + sideObjectWidth / 2 + spaceBetween;
		ImageGameObject filmSideObjectRight = new ImageGameObject(filmSideObjectRightX,
			y - filmSideObjectsOffsetY / 2, sideObjectWidth, middleObjectHeight);
		filmSideObjectRight.setSprite(filmRightSideTexture);

		// Neighbouring frames sit (width − 1) apart, so adjacent frames overlap by one pixel and
		// no gap appears between them.
		int filmObjectLeftX = mFilmObjectMiddle.mCenterPoint.x - mFilmObjectMiddle.mWidth + 1;
		mFilmObjectLeft = new ImageGameObject(filmObjectLeftX, mFilmObjectMiddle.mCenterPoint.y, middleObjectWidth, middleObjectHeight);
		mFilmObjectLeft.setSprite(filmFrameTexture);
		mObjects.add(mFilmObjectLeft);

		int filmObjectRightX = mFilmObjectMiddle.mCenterPoint.x + mFilmObjectMiddle.mWidth - 1;
		mFilmObjectRight = new ImageGameObject(filmObjectRightX, mFilmObjectMiddle.mCenterPoint.y, middleObjectWidth, middleObjectHeight);
		mFilmObjectRight.setSprite(filmFrameTexture);
		mObjects.add(mFilmObjectRight);

		// FarRight starts one further frame step to the right, fully outside the clip window, and
		// slides into the right slot during the first animation.
		int filmObjectFarRightX = mFilmObjectRight.mCenterPoint.x + mFilmObjectRight.mWidth - 1;
		mFilmObjectFarRight = new ImageGameObject(filmObjectFarRightX, mFilmObjectMiddle.mCenterPoint.y, middleObjectWidth, middleObjectHeight);
		mFilmObjectFarRight.setSprite(filmFrameTexture);
		mObjects.add(mFilmObjectFarRight);


		// The drawable area is 598/1150 of the frame height, and its width follows from the
		// 845/598 ratio. Example: frame height 300 gives (int)(300 × 598 / 1150) = 156, and width
		// (int)(156 × 845 / 598) = 220.
		int drawablePartHeight = (int)(mFilmObjectMiddle.mHeight * (598f / 1150));

		mFilmDrawablePartRatio = 845 / 598f;

		mFilmDrawablePartWidth = (int) (drawablePartHeight * mFilmDrawablePartRatio);
		mFilmDrawablePartHeight = drawablePartHeight;

		// Must run before the first setObjectPositions call: the generators call nextInt on the
		// template list's size, and nextInt(0) on an empty list would throw.
		setupShapeObjectsInitList((int)mFilmDrawablePartWidth, (int)mFilmDrawablePartHeight);

		// With null as the earlier set, the no-repeat loop in setObjectPositions is skipped and
		// even its copy branch falls back to fresh shapes, because there is no earlier frame yet.
		setObjectPositions(mFilmDrawablePartRatio, mCurrentShapeObjects, null);

		// Renders the current set into one texture sized to the drawable area, and the image is
		// placed exactly over the middle frame's centre.
		Texture nMinusOneTexture = Globals.mCommonFunctionsApi.getNMinusOneTexture(
			mFilmDrawablePartWidth, mFilmDrawablePartWidth / mFilmDrawablePartHeight, mCurrentShapeObjects);
		mCurrentShapesImage = new ImageGameObject(mFilmObjectMiddle.mCenterPoint.x,
			mFilmObjectMiddle.mCenterPoint.y, (int)mFilmDrawablePartWidth, (int)mFilmDrawablePartHeight);
		mCurrentShapesImage.setSprite(nMinusOneTexture);
		mObjects.add(mCurrentShapesImage);

		// The second set is generated against the first, so it equals or differs from it by the
		// same random rule used for every later frame.
		setObjectPositions(mFilmDrawablePartRatio, mNextShapeObjects, mCurrentShapeObjects);

		Texture nMinusOneTexture2 = Globals.mCommonFunctionsApi.getNMinusOneTexture(
			mFilmDrawablePartWidth, mFilmDrawablePartWidth / mFilmDrawablePartHeight, mNextShapeObjects);
		// The next image starts over the right frame, so it rides in with that frame on the first
		// slide.
		mNextShapesImage = new ImageGameObject(mFilmObjectRight.mCenterPoint.x,
			mCurrentShapesImage.mCenterPoint.y, (int)mFilmDrawablePartWidth, (int)mFilmDrawablePartHeight);
		mNextShapesImage.setSprite(nMinusOneTexture2);
		mObjects.add(mNextShapesImage);


		// The clip starts from setObjectsBounds of the middle frame, and only left and right are
		// replaced, with the side pieces' centres inset by 2 px. Every frame and image gets its
		// own Rect built from this one, so anything outside the window, such as the right frame
		// before it slides in, is cut off.
		mFilmObjectMiddle.mClipRect = new Rect();
		mFilmObjectMiddle.setObjectsBounds(mFilmObjectMiddle.mClipRect);
		mFilmObjectMiddle.mClipRect.right = filmSideObjectRight.mCenterPoint.x - 2;
		mFilmObjectMiddle.mClipRect.left = filmSideObjectLeft.mCenterPoint.x + 2;

		mFilmObjectRight.mClipRect = new Rect(mFilmObjectMiddle.mClipRect);
		mFilmObjectLeft.mClipRect = new Rect(mFilmObjectMiddle.mClipRect);
		mFilmObjectFarRight.mClipRect = new Rect(mFilmObjectMiddle.mClipRect);

		mCurrentShapesImage.mClipRect = new Rect(mFilmObjectMiddle.mClipRect);
		mNextShapesImage.mClipRect = new Rect(mFilmObjectMiddle.mClipRect);

		mObjects.add(filmSideObjectLeft);
		mObjects.add(filmSideObjectRight);

		// After the delay, the first slide moves the opening frame into the previous position and
		// only then reveals the buttons, because before this slide mPreviousShapeObjects is still
		// empty.
		addMessage(new GameMessage(2000, new Runnable() {
			@Override
			public void run() {
				animateMoving();
				mYesButton.setIsVisible(true);
				mNoButton.setIsVisible(true);
			}
		}));

		setScoreTextView();
	}

	/**
	 * Builds the five shape templates, each sized as a fixed fraction of the drawable area (the
	 * first from its height, the rest from its width) and given one palette color by index. It
	 * appends to the list and does not clear it first.
	 */
	public void setupShapeObjectsInitList(int maxShapeWidth, int maxShapeHeight) {

		CommonFunctions.randomizeArray(mPossibleColors);

		mShapeObjectsInitList.add(new ShapeObject(4, (int) (maxShapeHeight / 2.7815125f), mPossibleColors.get(0)));
		mShapeObjectsInitList.add(new ShapeObject(5, (int) (maxShapeWidth / 3.1851852f), mPossibleColors.get(1)));
		mShapeObjectsInitList.add(new ShapeObject(6, (int) (maxShapeWidth / 3.633803f), mPossibleColors.get(2)));
		mShapeObjectsInitList.add(new ShapeObject(7, (int) (maxShapeWidth / 2.9655173f), mPossibleColors.get(3)));
		mShapeObjectsInitList.add(new ShapeObject(8, (int) (maxShapeWidth / 3.3506494f), mPossibleColors.get(4)));
	}

	/**
	 * Four frames of history in generation order: previous-previous, previous, current (middle)
	 * and next (right). animateMoving shifts them one step each round, and several generators read
	 * mCurrentShapeObjects or mPreviousShapeObjects to build look-alike frames.
	 */
	ArrayList<ShapeObjectDetails> mCurrentShapeObjects = new ArrayList<ShapeObjectDetails>();
	ArrayList<ShapeObjectDetails> mPreviousShapeObjects = new ArrayList<ShapeObjectDetails>();
	ArrayList<ShapeObjectDetails> mPreviousPreviousShapeObjects = new ArrayList<ShapeObjectDetails>();
	ArrayList<ShapeObjectDetails> mNextShapeObjects = new ArrayList<ShapeObjectDetails>();
	/**
	 * mAnimating is true between the start of a slide and its deferred swap. mAnimateAgain records
	 * that a press arrived during that time; being a single flag, several presses during one slide
	 * still cause only one extra slide.
	 */
	boolean mAnimating = false;
	boolean mAnimateAgain = false;

	@Override
	public boolean onDown(BaseGameObject gameObject) {

		// Touches on anything other than the two buttons are ignored but still reported as
		// handled.
		if (gameObject != mYesButton && gameObject != mNoButton) {
			return true;
		}

		//gameObject is the button that was clicked
		if (gameObject == mYesButton && isObjectSetEqual(mPreviousShapeObjects, mCurrentShapeObjects)) {
			++mScore;
			++mNumCorrectClicks;
			CommonFunctions.playSound(mCorrectSound);
		}
		else if (gameObject == mNoButton && !isObjectSetEqual(mPreviousShapeObjects, mCurrentShapeObjects)) {
			++mScore;
			++mNumCorrectClicks;
			CommonFunctions.playSound(mCorrectSound);
		}
		else {
			// A wrong answer plays the wrong sound, counts the miss, and applies a penalty of
			// getSecondsDelayPenalty (10); mScore is not reduced.
			CommonFunctions.playSound(mWrongSound);
			onIncorrectClick();
			processPenalty(getSecondsDelayPenalty());
		}

		// Fetched before the slide, so the frame that animateMoving generates next already uses
		// the new difficulty.
		mDifficulty = mGameDifficultiesManager.getNextDifficulty();
		setCommonScoreTextView();

		// Starting a second slide while one is running would move objects whose references have
		// not yet been rotated, so the request is deferred until the running slide's swap ends.
		if(!mAnimating)
			animateMoving();
		else
			mAnimateAgain = true;

		return true;
	}

	public void animateMoving() {
		// Counts every slide, including the automatic first one started from initialize.
		++mNumPuzzlesPlayed;

		// The start positions of FarRight and the next image are captured before they move, so the
		// objects recycled from the left can be put back into these slots.
		final Point positionOfFilmObjectFarRight = new Point(mFilmObjectFarRight.mCenterPoint);
		final Point positionOfNextShapesImage = new Point(mNextShapesImage.mCenterPoint);

		// The lists shift from oldest to newest so each one is copied before it is overwritten;
		// reversing this order would lose a frame. Because addAll copies references, the element
		// objects move between lists without being duplicated.
		mPreviousPreviousShapeObjects.clear();
		mPreviousPreviousShapeObjects.addAll(mPreviousShapeObjects);

		mPreviousShapeObjects.clear();
		mPreviousShapeObjects.addAll(mCurrentShapeObjects);

		mCurrentShapeObjects.clear();
		mCurrentShapeObjects.addAll(mNextShapeObjects);

		// At this point mCurrentShapeObjects already holds the frame about to slide into the
		// middle, so the new next frame is generated to equal or differ from that frame, and
		// generators that look at "current" or "previous" see the updated history.
		setObjectPositions(mFilmDrawablePartRatio, mNextShapeObjects, mCurrentShapeObjects);

		// The texture is built now, before the slide, and is applied to the recycled image only
		// when the slide ends.
		final Texture nextTexture = Globals.mCommonFunctionsApi.getNMinusOneTexture(
			mFilmDrawablePartWidth, mFilmDrawablePartRatio, mNextShapeObjects);

		// Cleared only in the deferred swap message, so presses arriving between now and then set
		// mAnimateAgain instead of starting a new slide.
		mAnimating = true;

		// All moves share the same duration so they end together, and only FarRight's end listener
		// drives the swap. Middle, Right and FarRight shift by their centre distance (width - 1),
		// while Left shifts by a full width.
		mFilmObjectMiddle.animateXPosition(mFilmObjectMiddle.mCenterPoint.x, mFilmObjectLeft.mCenterPoint.x, 250, 0);
		mCurrentShapesImage.animateXPosition(mFilmObjectMiddle.mCenterPoint.x, mFilmObjectLeft.mCenterPoint.x, 250, 0);

		mFilmObjectLeft.animateXPosition(mFilmObjectLeft.mCenterPoint.x,
            mFilmObjectLeft.mCenterPoint.x  - mFilmObjectLeft.mWidth, 250, 0);

		mFilmObjectRight.animateXPosition(mFilmObjectRight.mCenterPoint.x, mFilmObjectMiddle.mCenterPoint.x, 250, 0);

		mNextShapesImage.animateXPosition(mFilmObjectRight.mCenterPoint.x,  mFilmObjectMiddle.mCenterPoint.x, 250, 0);

		// Only FarRight's animation gets an end listener, and that listener queues the swap as a
		// GameMessage with delay 40 instead of doing it inside the callback.
		mFilmObjectFarRight.animateXPosition(mFilmObjectFarRight.mCenterPoint.x, mFilmObjectRight.mCenterPoint.x, 250, 0).
			setObjectAnimationListener(new ObjectAnimationListener() {
			@Override
			public void onAnimationEnd(BaseGameObject gameObject) {
				addMessage(new GameMessage(40, new Runnable() {
					@Override
					public void run() {

						// References rotate so the names again match the slots. The left frame,
						// now off to the left, becomes FarRight and jumps to the captured rightmost
						// position. The images swap the same way: the one that slid out becomes
						// the next image at the right slot and takes the pre-built texture.
						ImageGameObject newLeftObj = mFilmObjectLeft;
						mFilmObjectLeft = mFilmObjectMiddle;
						mFilmObjectMiddle = mFilmObjectRight;
						mFilmObjectRight = mFilmObjectFarRight;
						mFilmObjectFarRight = newLeftObj;
						mFilmObjectFarRight.mCenterPoint.set(positionOfFilmObjectFarRight.x, positionOfFilmObjectFarRight.y);


						ImageGameObject newLeftShapesImage = mCurrentShapesImage;
						mCurrentShapesImage = mNextShapesImage;
						mNextShapesImage = newLeftShapesImage;
						mNextShapesImage.mCenterPoint.set(positionOfNextShapesImage.x, positionOfNextShapesImage.y);
						mNextShapesImage.setSprite(nextTexture);

						// Cleared only after the references and positions have been restored, so a
						// pending slide starts from a consistent layout.
						mAnimating = false;

						// animateMoving runs again before the flag is cleared; that call sets
						// mAnimating back to true, so a press arriving during it is recorded as a
						// new request.
						if(mAnimateAgain) {
							animateMoving();
							mAnimateAgain = false;
						}
					}
				}));
			}
		});
	}

	/**
	 * Per-level puzzle goal for levels 1 to 20; any other level falls through to 1.
	 */
	public int internalGetNeededNumberOfSolvedPuzzles() {
		switch (mLevel) {
			case 1:
				return 100;
			case 2:
				return 105;
			case 3:
				return 110;
			case 4:
				return 115;
			case 5:
				return 120;
			case 6:
				return 125;
			case 7:
				return 130;
			case 8:
				return 110;
			case 9:
				return 110;
			case 10:
				return 90;
			case 11:
				return 90;
			case 12:
				return 105;
			case 13:
				return 105;
			case 14:
				return 105;
			case 15:
				return 130;
			case 16:
				return 125;
			case 17:
				return 125;
			case 18:
				return 130;
			case 19:
				return 150;
			case 20:
				return 170;
		}

		return 1;
	}

	@Override
	public int getNeededNumberOfSolvedPuzzles() {
		// The level goal scaled by TIME_COEFFICIENT; levelFinished compares mScore against this
		// value.
		return internalGetNeededNumberOfSolvedPuzzles() * TIME_COEFFICIENT;
	}

	/**
	 * Each time a frame is made as a copy, the copy chance is multiplied by this factor, so
	 * consecutive repeats get rarer: 0.5, then 0.25, then 0.125, until a differing frame resets
	 * it.
	 */
	float mSameObjectProbabilityMultiplier = 0.5f;
	float mSameObjectProbabilityValue = SAME_SHAPE_DEFAULT_PROBABILITY;

	/**
	 * Fills resultShapeObjects with the new frame. With probability mSameObjectProbabilityValue it
	 * copies previousShapeObjects (here the frame it will follow); otherwise it generates shapes
	 * from the current difficulty until they differ from that frame. The filmObjRatio argument is
	 * not read.
	 */
	public void setObjectPositions(float filmObjRatio, ArrayList<ShapeObjectDetails> resultShapeObjects,
	                               ArrayList<ShapeObjectDetails> previousShapeObjects) {

		// Shapes are scaled to 70% of the drawable width; each generator turns this into a ratio
		// of about 0.7 against mFilmDrawablePartWidth.
		int maxWidth = (int)(mFilmDrawablePartWidth * 0.7f);

		resultShapeObjects.clear();

		// Example: the value is 0.5 at first; a draw of 0.3 copies and lowers it to 0.25, and a
		// later draw of 0.4 then produces a differing frame and restores 0.5.
		if (Globals.mRandom.nextFloat() < mSameObjectProbabilityValue) {
			// With no earlier frame the copy branch still generates fresh shapes, yet the chance
			// is still lowered.
			if (previousShapeObjects != null) {
				copyShapes(previousShapeObjects, resultShapeObjects);
			} else {
				addShapes(maxWidth, resultShapeObjects);
			}
			mSameObjectProbabilityValue *= mSameObjectProbabilityMultiplier;
		}
		else {

			// Some generators can by chance produce a set equal to the earlier frame (for example
			// a swap of two identical shapes), so this loop regenerates until the sets differ
			// under isObjectSetEqual; when previousShapeObjects is null it runs once.
			do {
				resultShapeObjects.clear();
				addShapes(maxWidth, resultShapeObjects);
			} while(previousShapeObjects != null && isObjectSetEqual(resultShapeObjects, previousShapeObjects));
			mSameObjectProbabilityValue = SAME_SHAPE_DEFAULT_PROBABILITY;
		}
	}

	/**
	 * Copies every element through addOneShapeObject, so the target list holds new objects with
	 * the same position, shape, color and size, never the source's instances.
	 */
	public void copyShapes(ArrayList<ShapeObjectDetails> sourceShapeObjects, ArrayList<ShapeObjectDetails> targetShapeObjects) {

		for(int i = 0; i < sourceShapeObjects.size(); ++i) {
			ShapeObjectDetails sourceDetails = sourceShapeObjects.get(i);
			ShapeObjectDetails objectDetails = addOneShapeObject(sourceDetails.position, sourceDetails);
			targetShapeObjects.add(objectDetails);
		}
	}

	/**
	 * Picks one template uniformly at random and uses its own default color, so at this difficulty
	 * each shape always has the same color; the result is placed at the given position.
	 */
	public void addShapeObjectWithDefaultColor(int maxWidth, Integer position, ArrayList<ShapeObjectDetails> shapeObjects) {

		// Shape size scaling factor. Example: drawable width 220 gives maxWidth 154 and ratio 0.7,
		// so a template of size 60 is drawn at (int)(60 × 0.7) = 42.
		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = randomizedShapeObject.mDefaultColor;
		object.size = (int)(randomizedShapeObject.mSize * ratio);

		ShapeObjectDetails details = addOneShapeObject(position, object);
		shapeObjects.add(details);
	}

	/**
	 * Picks a random template; with probability above 0.5 keeps its default color, otherwise
	 * reuses the color of the first shape in the current frame, falling back to the default when
	 * the current frame is empty.
	 */
	public void addShapeObjectWithDefaultColorSometimesChangeJustColor(int maxWidth, Integer position, ArrayList<ShapeObjectDetails> shapeObjects) {

		float probability = Globals.mRandom.nextFloat();

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		if(probability > 0.5f) {
			object.color = randomizedShapeObject.mDefaultColor;
		}
		else {
			// Null only before any frame exists, which happens when the opening frame is generated
			// in initialize.
			ShapeObjectDetails details = getCurrentDetailsObjectFirst();
			if (details == null) {
				object.color = randomizedShapeObject.mDefaultColor;
			} else {
				object.color = details.color;
			}
		}
		object.size = (int)(randomizedShapeObject.mSize * ratio);

		ShapeObjectDetails details = addOneShapeObject(position, object);
		shapeObjects.add(details);
	}

	/**
	 * Starts from a random template's default color and size; with probability up to 0.5 it keeps
	 * the shape id and size of the first shape in the current frame instead, so the shape repeats
	 * while the color comes from the random template.
	 */
	public void addShapeObjectWithDefaultColorSometimesChangeJustShape(int maxWidth, Integer position, ArrayList<ShapeObjectDetails> shapeObjects) {

		float probability = Globals.mRandom.nextFloat();

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		object.color = randomizedShapeObject.mDefaultColor;
		object.size = (int)(randomizedShapeObject.mSize * ratio);

		if(probability > 0.5f) {
			object.shapeResourceId = randomizedShapeObject.mResourceId;
		}
		else {
			// When the current frame is empty, the random template's shape id is used and its size
			// is kept.
			ShapeObjectDetails details = getCurrentDetailsObjectFirst();
			if (details == null) {
				object.shapeResourceId = randomizedShapeObject.mResourceId;
			} else {
				object.shapeResourceId = details.shapeResourceId;
				object.size = details.size;
			}
		}

		ShapeObjectDetails details = addOneShapeObject(position, object);
		shapeObjects.add(details);
	}

	/**
	 * With probability above 0.5, and when a previous frame exists, reproduces the previous
	 * frame's first shape (shape, color and size) instead of a random template. That makes the
	 * next frame look like the frame two back from it.
	 */
	public void addShapeObjectWithDefaultColorSometimesShapeColorSameAsBeforeLast(int maxWidth, Integer position, ArrayList<ShapeObjectDetails> shapeObjects) {

		float probability = Globals.mRandom.nextFloat();

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		// The draws happen before this check, so a random template is consumed even when it ends
		// up unused.
		ShapeObjectDetails details = getPreviousDetailsObjectFirst();
		if(probability <= 0.5f || details == null) {
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = randomizedShapeObject.mDefaultColor;
			object.size = (int) (randomizedShapeObject.mSize * ratio);
		}
		else {
			object.shapeResourceId = details.shapeResourceId;
			object.color = details.color;
			object.size = details.size;
		}

		details = addOneShapeObject(position, object);
		shapeObjects.add(details);
	}

	/**
	 * Two random templates, each in its own default color, placed at the center-left and
	 * center-right positions; both may be the same template.
	 */
	public void addTwoShapeObjectsWithDefaultColor(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = randomizedShapeObject.mDefaultColor;
		object.size = (int)(randomizedShapeObject.mSize * ratio);
		ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, object);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		ShapeObjectDetails object2 = new ShapeObjectDetails();
		object2.shapeResourceId = randomizedShapeObject.mResourceId;
		object2.color = randomizedShapeObject.mDefaultColor;
		object2.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_CENTER_RIGHT, object2);
		shapeObjects.add(details);
	}

	/**
	 * Like the default-color pair, but each shape takes an independent random palette color, so
	 * shape and color no longer identify each other.
	 */
	public void addTwoShapeObjectsWithRandomColor(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;


		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = mPossibleColors.get(possibleColorsIndex);
		object.size = (int)(randomizedShapeObject.mSize * ratio);
		ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, object);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		ShapeObjectDetails object2 = new ShapeObjectDetails();
		object2.shapeResourceId = randomizedShapeObject.mResourceId;
		object2.color = mPossibleColors.get(possibleColorsIndex);
		object2.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_CENTER_RIGHT, object2);
		shapeObjects.add(details);
	}

	/**
	 * With probability at least 0.5, and only when the current frame holds exactly two shapes,
	 * produces the current pair with left and right exchanged; otherwise makes a fresh
	 * random-color pair.
	 */
	public void addTwoShapeObjectsWithRandomColorSometimesSwitchShapes(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;

		float probability = Globals.mRandom.nextFloat();

		if(mCurrentShapeObjects.size() == 2 && (probability >= 0.5f)) {

			ShapeObjectDetails currentFirst = getCurrentDetailsObjectFirst();
			// addOneShapeObject returns new objects carrying the new positions, so the current
			// frame's own elements keep their positions while the new frame gets them in mirrored
			// places.
			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, getCurrentDetailsObjectSecond());
			shapeObjects.add(details);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, currentFirst);
			shapeObjects.add(details);
		}
		else {
			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object = new ShapeObjectDetails();
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = mPossibleColors.get(possibleColorsIndex);
			object.size = (int) (randomizedShapeObject.mSize * ratio);
			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, object);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object2 = new ShapeObjectDetails();
			object2.shapeResourceId = randomizedShapeObject.mResourceId;
			object2.color = mPossibleColors.get(possibleColorsIndex);
			object2.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, object2);
			shapeObjects.add(details);
		}
	}

	/**
	 * When the current frame has exactly two shapes and the draw is at least 0.5, copies that pair
	 * and replaces the shape id and size of one side, chosen by a coin flip; colors and positions
	 * stay. Otherwise a fresh random-color pair is made.
	 */
	public void addTwoShapeObjectsWithRandomColorSometimesChangeJustShapeOfOne(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;

		float probability = Globals.mRandom.nextFloat();

		if(mCurrentShapeObjects.size() == 2 && (probability >= 0.5f)) {

			ShapeObjectDetails currentFirst = getCurrentDetailsObjectFirst();
			ShapeObjectDetails currentSecond = getCurrentDetailsObjectSecond();

			// Fresh copies are edited so the current frame's elements are not changed; the random
			// template may equal the replaced shape, leaving the pair unchanged.
			ShapeObjectDetails objForLeftSide = new ShapeObjectDetails(currentFirst.shapeResourceId, currentFirst.color, currentFirst.size);
			ShapeObjectDetails objForRightSide = new ShapeObjectDetails(currentSecond.shapeResourceId, currentSecond.color, currentSecond.size);

			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

			if(Globals.mRandom.nextBoolean()) {
				objForLeftSide.shapeResourceId = randomizedShapeObject.mResourceId;
				objForLeftSide.size = (int) (randomizedShapeObject.mSize * ratio);
			}
			else {
				objForRightSide.shapeResourceId = randomizedShapeObject.mResourceId;
				objForRightSide.size = (int) (randomizedShapeObject.mSize * ratio);
			}

			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, objForLeftSide);
			shapeObjects.add(details);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, objForRightSide);
			shapeObjects.add(details);
		}
		else {
			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object = new ShapeObjectDetails();
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = mPossibleColors.get(possibleColorsIndex);
			object.size = (int) (randomizedShapeObject.mSize * ratio);
			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, object);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object2 = new ShapeObjectDetails();
			object2.shapeResourceId = randomizedShapeObject.mResourceId;
			object2.color = mPossibleColors.get(possibleColorsIndex);
			object2.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, object2);
			shapeObjects.add(details);
		}
	}

	/**
	 * Same pattern as the shape-change variant, but one side of the current pair, chosen by coin
	 * flip, gets a random palette color while shape and size stay.
	 */
	public void addTwoShapeObjectsWithRandomColorSometimesChangeJustColorOfOne(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;

		float probability = Globals.mRandom.nextFloat();

		if(mCurrentShapeObjects.size() == 2 && (probability >= 0.5f)) {

			ShapeObjectDetails currentFirst = getCurrentDetailsObjectFirst();
			ShapeObjectDetails currentSecond = getCurrentDetailsObjectSecond();

			ShapeObjectDetails objForLeftSide = new ShapeObjectDetails(currentFirst.shapeResourceId, currentFirst.color, currentFirst.size);
			ShapeObjectDetails objForRightSide = new ShapeObjectDetails(currentSecond.shapeResourceId, currentSecond.color, currentSecond.size);

			// The new color may equal the old one; the result would then match the current frame,
			// and the loop in setObjectPositions would regenerate it.
			int randomIndex = Globals.mRandom.nextInt(mPossibleColors.size());

			if(Globals.mRandom.nextBoolean()) {
				objForLeftSide.color = mPossibleColors.get(randomIndex);
			}
			else {
				objForRightSide.color = mPossibleColors.get(randomIndex);
			}

			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, objForLeftSide);
			shapeObjects.add(details);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, objForRightSide);
			shapeObjects.add(details);
		}
		else {
			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object = new ShapeObjectDetails();
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = mPossibleColors.get(possibleColorsIndex);
			object.size = (int) (randomizedShapeObject.mSize * ratio);
			ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_LEFT, object);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object2 = new ShapeObjectDetails();
			object2.shapeResourceId = randomizedShapeObject.mResourceId;
			object2.color = mPossibleColors.get(possibleColorsIndex);
			object2.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_CENTER_RIGHT, object2);
			shapeObjects.add(details);
		}
	}

	/**
	 * Three random templates with independent random palette colors at the top-left, top-right and
	 * bottom-center positions.
	 */
	public void addThreeShapeObjectsWithRandomColor(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = mPossibleColors.get(possibleColorsIndex);
		object.size = (int)(randomizedShapeObject.mSize * ratio);
		ShapeObjectDetails details = addOneShapeObject(POSITION_TOP_LEFT, object);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		ShapeObjectDetails object2 = new ShapeObjectDetails();
		object2.shapeResourceId = randomizedShapeObject.mResourceId;
		object2.color = mPossibleColors.get(possibleColorsIndex);
		object2.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_TOP_RIGHT, object2);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		ShapeObjectDetails object3 = new ShapeObjectDetails();
		object3.shapeResourceId = randomizedShapeObject.mResourceId;
		object3.color = mPossibleColors.get(possibleColorsIndex);
		object3.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_BOTTOM_CENTER, object3);
		shapeObjects.add(details);
	}

	/**
	 * When the previous frame has exactly three shapes and the draw is above 0.5, reproduces that
	 * frame's three shapes at the three fixed positions, so the next frame matches the one two
	 * back from it; otherwise makes three fresh random-color shapes.
	 */
	public void addThreeShapeObjectsWithRandomColorSometimesShapeColorSameAsBeforeLast(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float probability = Globals.mRandom.nextFloat();

		float ratio = maxWidth / mFilmDrawablePartWidth;

		if (mPreviousShapeObjects.size() != 3 || probability <= 0.5f) {
			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

			int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object = new ShapeObjectDetails();
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = mPossibleColors.get(possibleColorsIndex);
			object.size = (int) (randomizedShapeObject.mSize * ratio);
			ShapeObjectDetails details = addOneShapeObject(POSITION_TOP_LEFT, object);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object2 = new ShapeObjectDetails();
			object2.shapeResourceId = randomizedShapeObject.mResourceId;
			object2.color = mPossibleColors.get(possibleColorsIndex);
			object2.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_TOP_RIGHT, object2);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object3 = new ShapeObjectDetails();
			object3.shapeResourceId = randomizedShapeObject.mResourceId;
			object3.color = mPossibleColors.get(possibleColorsIndex);
			object3.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_BOTTOM_CENTER, object3);
			shapeObjects.add(details);
		}
		else {
			// mPreviousShapeObjects.size() is 3 on this branch, so all three getters return
			// non-null elements.
			ShapeObjectDetails details = getPreviousDetailsObjectFirst();
			ShapeObjectDetails details2 = getPreviousDetailsObjectSecond();
			ShapeObjectDetails details3 = getPreviousDetailsObjectThird();

			details = addOneShapeObject(POSITION_TOP_LEFT, details);
			shapeObjects.add(details);
			details2 = addOneShapeObject(POSITION_TOP_RIGHT, details2);
			shapeObjects.add(details2);
			details3 = addOneShapeObject(POSITION_BOTTOM_CENTER, details3);
			shapeObjects.add(details3);
		}
	}

	/**
	 * When the previous frame has three shapes and the draw is above 0.5, copies that frame and
	 * gives one of its three shapes a new random shape id and size while keeping every color;
	 * otherwise makes three fresh random-color shapes.
	 */
	public void addThreeShapeObjectsWithRandomColorSometimesJustOneShapeIsChanged(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float probability = Globals.mRandom.nextFloat();

		float ratio = maxWidth / mFilmDrawablePartWidth;

		if (mPreviousShapeObjects.size() != 3 || probability <= 0.5f) {
			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

			int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object = new ShapeObjectDetails();
			object.shapeResourceId = randomizedShapeObject.mResourceId;
			object.color = mPossibleColors.get(possibleColorsIndex);
			object.size = (int) (randomizedShapeObject.mSize * ratio);
			ShapeObjectDetails details = addOneShapeObject(POSITION_TOP_LEFT, object);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object2 = new ShapeObjectDetails();
			object2.shapeResourceId = randomizedShapeObject.mResourceId;
			object2.color = mPossibleColors.get(possibleColorsIndex);
			object2.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_TOP_RIGHT, object2);
			shapeObjects.add(details);

			randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
			possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
			ShapeObjectDetails object3 = new ShapeObjectDetails();
			object3.shapeResourceId = randomizedShapeObject.mResourceId;
			object3.color = mPossibleColors.get(possibleColorsIndex);
			object3.size = (int) (randomizedShapeObject.mSize * ratio);
			details = addOneShapeObject(POSITION_BOTTOM_CENTER, object3);
			shapeObjects.add(details);
		}
		else {

			ShapeObjectDetails details = getPreviousDetailsObjectFirst();
			ShapeObjectDetails details2 = getPreviousDetailsObjectSecond();
			ShapeObjectDetails details3 = getPreviousDetailsObjectThird();

			// Copies are edited so the previous frame's elements stay intact.
			ShapeObjectDetails objToChange = new ShapeObjectDetails(details.shapeResourceId, details.color, details.size);
			ShapeObjectDetails objToChange2 = new ShapeObjectDetails(details2.shapeResourceId, details2.color, details2.size);
			ShapeObjectDetails objToChange3 = new ShapeObjectDetails(details3.shapeResourceId, details3.color, details3.size);

			int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
			ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

			// choose which of the three shapes gets replaced
			float changedShapeChoice = Globals.mRandom.nextFloat();

			// Splits the draw into three roughly equal bands: up to 0.33 changes the first shape,
			// up to 0.66 the second, and above that the third. The new template may equal the old
			// shape, in which case nothing changes.
			if(changedShapeChoice <= 0.33f) {
				objToChange.shapeResourceId = randomizedShapeObject.mResourceId;
				objToChange.size = (int) (randomizedShapeObject.mSize * ratio);
			}
			else if(changedShapeChoice <= 0.66f) {
				objToChange2.shapeResourceId = randomizedShapeObject.mResourceId;
				objToChange2.size = (int) (randomizedShapeObject.mSize * ratio);
			}
			else {
				objToChange3.shapeResourceId = randomizedShapeObject.mResourceId;
				objToChange3.size = (int) (randomizedShapeObject.mSize * ratio);
			}

			details = addOneShapeObject(POSITION_TOP_LEFT, objToChange);
			shapeObjects.add(details);
			details2 = addOneShapeObject(POSITION_TOP_RIGHT, objToChange2);
			shapeObjects.add(details2);
			details3 = addOneShapeObject(POSITION_BOTTOM_CENTER, objToChange3);
			shapeObjects.add(details3);
		}
	}

	/**
	 * Three random templates, each in its default color, at the top-left, top-right and
	 * bottom-center positions.
	 */
	public void addThreeShapeObjectsWithDefaultColor(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);

		ShapeObjectDetails object = new ShapeObjectDetails();
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = randomizedShapeObject.mDefaultColor;
		object.size = (int)(randomizedShapeObject.mSize * ratio);
		ShapeObjectDetails details = addOneShapeObject(POSITION_TOP_LEFT, object);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		ShapeObjectDetails object2 = new ShapeObjectDetails();
		object2.shapeResourceId = randomizedShapeObject.mResourceId;
		object2.color = randomizedShapeObject.mDefaultColor;
		object2.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_TOP_RIGHT, object2);
		shapeObjects.add(details);

		randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		ShapeObjectDetails object3 = new ShapeObjectDetails();
		object3.shapeResourceId = randomizedShapeObject.mResourceId;
		object3.color = randomizedShapeObject.mDefaultColor;
		object3.size = (int)(randomizedShapeObject.mSize * ratio);
		details = addOneShapeObject(POSITION_BOTTOM_CENTER, object3);
		shapeObjects.add(details);
	}

	/**
	 * One random template in a random palette color, placed in the center.
	 */
	public void addShapeObjectWithRandomColor(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		float ratio = maxWidth / mFilmDrawablePartWidth;
		int randomIndex = Globals.mRandom.nextInt(mShapeObjectsInitList.size());
		ShapeObject randomizedShapeObject = mShapeObjectsInitList.get(randomIndex);
		ShapeObjectDetails object = new ShapeObjectDetails();
		int possibleColorsIndex = Globals.mRandom.nextInt(mPossibleColors.size());
		object.shapeResourceId = randomizedShapeObject.mResourceId;
		object.color = mPossibleColors.get(possibleColorsIndex);
		object.size = (int)(randomizedShapeObject.mSize * ratio);
		ShapeObjectDetails details = addOneShapeObject(POSITION_CENTER_CENTER, object);
		shapeObjects.add(details);
	}

	/**
	 * Uniformly chooses a frame of one, two or three random-color shapes; nextInt(3) yields only
	 * 0, 1 or 2, so one branch always runs.
	 */
	public void addShapesAllRandom(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		int r = Globals.mRandom.nextInt(3);

		if(r == 0)
			addShapeObjectWithRandomColor(maxWidth, shapeObjects);
		else if(r == 1)
			addTwoShapeObjectsWithRandomColor(maxWidth, shapeObjects);
		else if(r == 2)
			addThreeShapeObjectsWithRandomColor(maxWidth, shapeObjects);
	}

	/**
	 * Returns a new object holding the given position and the source's color, shape id and size;
	 * the source's own position is ignored, and the source is left unchanged.
	 */
	public ShapeObjectDetails addOneShapeObject(int positionIndex, ShapeObjectDetails details) {

		ShapeObjectDetails object = new ShapeObjectDetails();

		object.position = positionIndex;
		object.color = details.color;
		object.shapeResourceId = details.shapeResourceId;
		object.size = details.size;

		return object;
	}

	/**
	 * Sets are equal only when they have the same length and match pairwise in list order, so the
	 * same shapes listed in another order count as different. Through ShapeObjectDetails.equals,
	 * size is not compared.
	 */
	public boolean isObjectSetEqual(ArrayList<ShapeObjectDetails> set1, ArrayList<ShapeObjectDetails> set2) {

		if (set1.size() != set2.size())
			return false;

		for (int i = 0; i < set1.size(); ++i) {

			ShapeObjectDetails details1 = set1.get(i);
			ShapeObjectDetails details2 = set2.get(i);

			if(!details1.equals(details2))
				return false;
		}

		return true;
	}


	/**
	 * Splits the level's puzzle count between two difficulties: the first gets the truncated
	 * percentage share and the second gets the rest, in two consecutive blocks. Example: a goal of
	 * 105 at 43% gives (int)(45.15) = 45 entries of the first difficulty and 60 of the second.
	 */
	public ArrayList<Integer> getDifficultiesByPercentages(int difficultyNumber1, int difficulty1Percentage,
	                                                       int difficultyNumber2, int difficulty2Percentage) {

		ArrayList<Integer> retVal = new ArrayList<Integer>();

		// Because this reads getNeededNumberOfSolvedPuzzles, the list length depends on mLevel and
		// on TIME_COEFFICIENT at call time.
		int totalNumberOfPuzzles = getNeededNumberOfSolvedPuzzles();

		int numDifficulty1 = (int)(totalNumberOfPuzzles * difficulty1Percentage / 100f);
		int numDifficulty2 = totalNumberOfPuzzles - numDifficulty1;

		for(int i = 0; i < numDifficulty1; ++i) {
			retVal.add(difficultyNumber1);
		}
		for(int i = 0; i < numDifficulty2; ++i) {
			retVal.add(difficultyNumber2);
		}

		return retVal;
	}

	// difficulty numbers correspond to the cases in addShapes
	@Override
	public ArrayList<Integer> getDifficultiesOrder() {

		// Stays null for levels outside 1 to 20, since no case assigns it.
		ArrayList<Integer> retVal = null;

		switch (mLevel) {

			// Level 1 uses difficulty 1, which has no case in addShapes and so falls to its
			// default branch.
			case 1:
				retVal = new ArrayList<Integer>(Arrays.asList(
					1
				));
				break;

			case 2:
				retVal = new ArrayList<Integer>(Arrays.asList(
					2
				));
				break;
			case 3:
				retVal = getDifficultiesByPercentages(
						7, 50,
						8, 50
				);
				break;

			case 4:
				retVal = new ArrayList<Integer>(Arrays.asList(
					6
				));
				break;

			case 5:
				retVal = getDifficultiesByPercentages(
					9, 50,
					6, 50
				);
				break;

			case 6:
				retVal = getDifficultiesByPercentages(
					9, 50,
					6, 50
				);
				break;

			case 7:
				retVal = new ArrayList<Integer>(Arrays.asList(
					9
				));
				break;

			case 8:
				retVal = new ArrayList<Integer>(Arrays.asList(
					3
				));
				break;

			case 9:
				retVal = getDifficultiesByPercentages(
					12, 50,
					3, 50
				);
				break;

			case 10:
				retVal = new ArrayList<Integer>(Arrays.asList(
					10
				));
				break;
			case 11:
				retVal = new ArrayList<Integer>(Arrays.asList(
					11
				));
				break;

			case 12:
				retVal = getDifficultiesByPercentages(
					10, 43,
					12, 57
				);
				break;

			case 13:
				retVal = getDifficultiesByPercentages(
					10, 43,
					13, 57
				);
				break;

			case 14:
				retVal = getDifficultiesByPercentages(
					11, 43,
					13, 57
				);
				break;

			case 15:
				retVal = new ArrayList<Integer>(Arrays.asList(
					13
				));
				break;

			case 16:
				retVal = getDifficultiesByPercentages(
					5, 46,
					13, 54
				);
				break;

			case 17:
				retVal = new ArrayList<Integer>(Arrays.asList(
					5
				));
				break;

			case 18:
				retVal = getDifficultiesByPercentages(
					5, 50,
					14, 50
				);
				break;

			case 19:
				retVal = new ArrayList<Integer>(Arrays.asList(
					14
				));
				break;

			case 20:
				retVal = new ArrayList<Integer>(Arrays.asList(
					14
				));
				break;
		}

		return retVal;
	}

	/**
	 * Maps mDifficulty to a generator that appends to shapeObjects. Each generator adds one, two
	 * or three shapes, and the ones named "Sometimes" read the current or previous frame to make
	 * near-copies.
	 */
	public void addShapes(int maxWidth, ArrayList<ShapeObjectDetails> shapeObjects) {

		switch(mDifficulty) {

			case 2:
				addShapeObjectWithRandomColor(maxWidth, shapeObjects);
				break;
			case 3:
				addTwoShapeObjectsWithDefaultColor(maxWidth, shapeObjects);
				break;
			case 4:
				addShapesAllRandom(maxWidth, shapeObjects);
				break;
			case 5:
				addThreeShapeObjectsWithDefaultColor(maxWidth, shapeObjects);
				break;
			case 6:
				addShapeObjectWithDefaultColorSometimesChangeJustShape(maxWidth, POSITION_CENTER_CENTER, shapeObjects);
				break;
			case 7:
				addShapeObjectWithDefaultColorSometimesChangeJustColor(maxWidth, POSITION_CENTER_CENTER, shapeObjects);
				break;
			case 8:
				addShapeObjectWithDefaultColorSometimesShapeColorSameAsBeforeLast(maxWidth, POSITION_CENTER_CENTER, shapeObjects);
				break;
			case 9:
				addTwoShapeObjectsWithRandomColor(maxWidth, shapeObjects);
				break;
			case 10:
				addTwoShapeObjectsWithRandomColorSometimesSwitchShapes(maxWidth, shapeObjects);
				break;
			case 11:
				addTwoShapeObjectsWithRandomColorSometimesChangeJustShapeOfOne(maxWidth, shapeObjects);
				break;
			case 12:
				addTwoShapeObjectsWithRandomColorSometimesChangeJustColorOfOne(maxWidth, shapeObjects);
				break;
			case 13:
				addThreeShapeObjectsWithRandomColorSometimesShapeColorSameAsBeforeLast(maxWidth, shapeObjects);
				break;
			case 14:
				addThreeShapeObjectsWithRandomColorSometimesJustOneShapeIsChanged(maxWidth, shapeObjects);
				break;
			// Covers difficulty 1 and any other number without a case.
			default:
				addShapeObjectWithDefaultColor(maxWidth, POSITION_CENTER_CENTER, shapeObjects);
				break;
		}
	}

	public void setScoreTextView() {
		setCommonScoreTextView();
	}

	/**
	 * These getters return null when the frame has too few shapes, which the callers use to detect
	 * the empty history before the first slides.
	 */
	public ShapeObjectDetails getCurrentDetailsObjectFirst() {
		if(mCurrentShapeObjects.size() == 0)
			return null;
		return mCurrentShapeObjects.get(0);
	}

	public ShapeObjectDetails getCurrentDetailsObjectSecond() {
		if(mCurrentShapeObjects.size() < 2)
			return null;
		return mCurrentShapeObjects.get(1);
	}

	public ShapeObjectDetails getCurrentDetailsObjectThird() {
		if(mCurrentShapeObjects.size() < 3)
			return null;
		return mCurrentShapeObjects.get(2);
	}

	/**
	 * Same bounds checks against the previous frame; the three-shape generators call all three
	 * only after confirming it holds three shapes.
	 */
	public ShapeObjectDetails getPreviousDetailsObjectFirst() {
		if(mPreviousShapeObjects.size() == 0)
			return null;
		return mPreviousShapeObjects.get(0);
	}

	public ShapeObjectDetails getPreviousDetailsObjectSecond() {
		if(mPreviousShapeObjects.size() < 2)
			return null;
		return mPreviousShapeObjects.get(1);
	}

	public ShapeObjectDetails getPreviousDetailsObjectThird() {
		if(mPreviousShapeObjects.size() < 3)
			return null;
		return mPreviousShapeObjects.get(2);
	}

	@Override
	public int getSecondsDelayPenalty() {
		// Penalty value passed to processPenalty on every wrong answer.
		return 10;
	}

	@Override
	public boolean levelFinished() {
		// The level ends once correct answers reach the goal; mScore grows only on correct
		// presses.
		return mScore >= getNeededNumberOfSolvedPuzzles();
	}

	/**
	 * A template: a shape id, a base size in pixels of the drawable area, and the default color
	 * used by the default-color generators. It is an inner class, so each instance belongs to an
	 * engine instance.
	 */
	public class ShapeObject {
		public int mResourceId;
		public int mSize;
		/**
		 * The -1 initializer is always replaced, since the only constructor assigns this field.
		 */
		public int mDefaultColor = -1;

		public ShapeObject(int resourceId, int size, int defaultColor) {
			this.mResourceId = resourceId;
			this.mSize = size;
			this.mDefaultColor = defaultColor;
		}
	}

	/**
	 * One placed shape in a frame: its id, one of the POSITION_ constants, its color and its drawn
	 * size. Lists of these are passed to getNMinusOneTexture to render a frame.
	 */
	public class ShapeObjectDetails {
		public int shapeResourceId;
		public int position;
		public int color;
		public int size;

		/**
		 * Leaves position at 0; callers pass the result through addOneShapeObject, which sets the
		 * real position.
		 */
		public ShapeObjectDetails(int shapeResourceId, int color, int size) {

			this.shapeResourceId = shapeResourceId;
			this.color = color;
			this.size = size;
		}

		public ShapeObjectDetails() {

		}

		/**
		 * Takes a ShapeObjectDetails parameter, so it overloads rather than overrides
		 * Object.equals; only direct calls such as in isObjectSetEqual use it. It compares
		 * position, shape id and color but not size.
		 */
		public boolean equals(ShapeObjectDetails objectDetails2) {

			if(position != objectDetails2.position)
				return false;
			if(shapeResourceId != objectDetails2.shapeResourceId)
				return false;
			if(color != objectDetails2.color)
				return false;

			return true;
		}
	}
}
