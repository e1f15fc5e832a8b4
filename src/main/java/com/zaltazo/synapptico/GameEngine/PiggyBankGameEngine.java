/*
 * Runs a counting round in which coins fall toward three colored pigs; 7 of every 10 drops land in
 * a random pig and are counted, and the rest fall past. After the drop period ends and every coin
 * animation has finished, each pig gets three numbered buttons, one of which holds its true count.
 * update drives the phases, builds the first round on its first call, and moves from dropping to
 * waiting for animations to showing results. onDown accepts one tap per column. Once all three
 * columns are answered it pauses, counts a game, scores it only if every column was right, and
 * schedules the next round. Per-difficulty tables set the drop gap, fall speed, drop period and
 * distractor offsets, and initializeGameAndObjects rebuilds the per-round lists each round.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.CoinDropResult;
import com.zaltazo.synapptico.GameObject.ImageGameObject;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;
import com.zaltazo.synapptico.Interpolator.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class PiggyBankGameEngine extends BaseGameEngine{

    /**
     * Current phase. initializeGameAndObjects resets it to dropping, update moves it 1 to 5 to 2,
     * and onDown moves it from 2 to 3.
     */
    int mState = STATE_COINS_DROPPING;
    public static final int STATE_COINS_DROPPING = 1;
    public static final int STATE_WAITING_RESULTS = 2;
    public static final int STATE_PAUSE_AT_END = 3;
    public static final int STATE_MAY_EXIT_GAME = 4;
    public static final int STATE_WAITING_FOR_ALL_COINS_TO_END_ANIMATION = 5;

    boolean mAllResultsSelected = false;
    /**
     * Milliseconds passed to the GameMessage that builds the next round after the last column is
     * answered.
     */
    public static final int PAUSE_AT_END_TIME = 1700;
    long mWaitAtEndTimePassed = 0;

    long mCoinsFallingPeriod = 0;
    /**
     * One list per column, indexed like mPigs, holding that column's three result buttons; it is a
     * raw list, so readers cast each element to CoinDropResult.
     */
    ArrayList<ArrayList> mResultObjects = new ArrayList<>();
    /**
     * Per column, the number of coins that stayed in that pig this round, which is the column's
     * correct answer.
     */
    ArrayList<Integer> mResults = new ArrayList<>();
    ArrayList<Integer> mColumnXCoordinates = new ArrayList<>();
    public static final int NUM_RESULTS = 3;
    public static final int NUM_IMAGES = 3;

    BitmapFont mFont;
    Texture mCrossTexture;
    Texture mCheckTexture;
    Texture mCircleTexture;
    Texture mFilledCircleTexture;
    Texture mCoinTexture;

    ImageGameObject mDrawBeforeThisPig = null;

    ArrayList<Color> mColors = new ArrayList<>();
    ArrayList<Color> mLightColors = new ArrayList<>();

    Sound mCoinDropSound;
    /**
     * mLevel must be set before setDifficulties because getDifficultiesOrder reads it; the scene
     * itself is built later, by the first update call.
     */
    public static PiggyBankGameEngine createInstance(int level) {
        PiggyBankGameEngine engine = new PiggyBankGameEngine();
        engine.mLevel = level;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder(), true);
        engine.initialize();

        return engine;
    }

    public void initialize() {
        super.initialize();
        // The difficulty is drawn here, and every table method below reads it for each round.
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        setScoreTextView();
    }

    public void setScoreTextView(){
        setCommonScoreTextView();
    }

    boolean mInitializedForFirstGame = false;
    public void initializeGameAndObjects() {
        // The timer text shows finished games (mNumGamesPlayed) against the seven games that will
        // be played.
        mNumPuzzlesPlayed++;
        Globals.mCommonFunctionsApi.updateTimerTextViewWithNumGamesPlayedData(mNumGamesPlayed, getNumberOfGamesThatWillBePlayed());

        // Clearing these lists drops every object of the previous round, including its result
        // buttons, before the new scene is built.
        mObjects.clear();
        mAllResultObjects.clear();
        mResultObjects.clear();
        mResults.clear();
        mPigs.clear();

        // The first coin of a round waits 1200 ms, longer than any gap from
        // getDelayTillNextNumberAdded.
        mTicksPassedSinceCoinDropped = 0;
        mDelayTillNextNumberAdded = 1200;
        mNumFallingCoins = 0;

        loadCoinDropSound();

        mState = STATE_COINS_DROPPING;
        mCoinsFallingPeriod = getCoinsFallingPeriod();

        initColors();

        int imageXCoordinate = 0;
        ImageGameObject gameObject;

        int screenWithoutPanel = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;

        // Seeds one zero count and one empty button list per column, so later set and get calls by
        // column index find an entry.
        for (int i = 0; i < NUM_RESULTS; i++) {
            mResults.add(0);
            mResultObjects.add(new ArrayList<BaseGameObject>());
        }

        Texture questionImageTexture = Globals.mCommonFunctionsApi.getSvgImage(12, mScreenWidth, false);
        float imageAspectRatio = (float) questionImageTexture.getWidth() / (float) questionImageTexture.getHeight();
        int offsetFromEdges = (int) CommonFunctions.getPixelsFromDip(10);

        // The question image spans the screen width minus a 10 dip margin on each side, and its
        // height follows the texture's aspect ratio; its center sits half its height plus the
        // margin below mScreenHeight.
        int questionImageHeight = (int) ((mScreenWidth - (2 * offsetFromEdges)) / imageAspectRatio);
        ImageGameObject questionImageObject = new ImageGameObject(mScreenWidth / 2, mScreenHeight - questionImageHeight / 2 - offsetFromEdges, mScreenWidth - (2 * offsetFromEdges), questionImageHeight);
        questionImageObject.setSprite(questionImageTexture);

        int imageWidth = mScreenWidth / 3;
        Texture imageTexture = Globals.mCommonFunctionsApi.getSvgImage(11, imageWidth, true);
        imageAspectRatio = (float) imageTexture.getWidth() / (float) imageTexture.getHeight();
        // Example for a 1080-pixel width: the gap is 360 / 10 = 36, the width is (1080 - 36 * 4) /
        // 3 = 312, and the column centers come out at 192, 540 and 888.
        int offsetBetweenColumns = (mScreenWidth / 3) / 10;
        imageWidth = (mScreenWidth - offsetBetweenColumns * (NUM_IMAGES + 1)) / NUM_IMAGES;
        int imageHeight = (int) ((float)imageWidth / imageAspectRatio);
        // The pig row's center lies half the question height plus half the pig height from the
        // question center, so the two images meet edge to edge.
        int imagesY = (int) (questionImageObject.mCenterPoint.y - (questionImageObject.mHeight / 2.0f) - CommonFunctions.getPixelsFromDip(0)) - imageHeight / 2;


        for (int i = 0; i < NUM_IMAGES; i++){
            // The same x formula in all three loops keeps the background, back and front pig of a
            // column on one spot.
            imageXCoordinate = offsetBetweenColumns * (i + 1) + imageWidth / 2 + i * imageWidth;
            gameObject = new ImageGameObject(imageXCoordinate, imagesY, imageWidth, imageHeight);
            gameObject.setTintColor(Color.WHITE);
            gameObject.setSprite(imageTexture);
            mObjects.add(gameObject);
        }

        // The previous round's back pig objects were cleared above, so its shared texture is free.
        if (mPigBackTexture != null) {
            mPigBackTexture.dispose();
        }
        mPigBackTexture = Globals.mCommonFunctionsApi.getSvgImage(9, mScreenWidth / 3, false, new Color(1.0f, 1.0f, 1.0f, 1.0f));
        // Back pigs are recorded in mPigs; coinDropIn and getCoinSize take positions and sizes
        // from them.
        for (int i = 0; i < NUM_IMAGES; i++){
            mPigBackTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            imageXCoordinate = offsetBetweenColumns * (i + 1) + imageWidth / 2 + i * imageWidth;
            mColumnXCoordinates.add(imageXCoordinate);
            gameObject = new ImageGameObject(imageXCoordinate, imagesY, imageWidth, imageHeight);
            gameObject.setTintColor(mColors.get(i));

            // One back pig texture is shared by three objects, so they must not dispose it.
            gameObject.setDisposeTexture(false);
            gameObject.setSprite(mPigBackTexture);
            mObjects.add(gameObject);
            mPigs.add(i, gameObject);
        }

        // Front pigs are added after the back pigs, which leaves room to insert staying coins
        // between the two layers.
        mPigFrontTexture = Globals.mCommonFunctionsApi.getSvgImage(10, mScreenWidth / 3, false, new Color(1.0f, 1.0f, 1.0f, 1.0f));
        for (int i = 0; i < NUM_IMAGES; i++){
            mPigFrontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            imageXCoordinate = offsetBetweenColumns * (i + 1) + imageWidth / 2 + i * imageWidth;

            gameObject = new ImageGameObject(imageXCoordinate, imagesY, imageWidth, imageHeight);
            gameObject.setTintColor(mColors.get(i));

            if (i == 0){
                // Remembers the first front pig as the insertion point for coins that stay in
                // pigs.
                mDrawBeforeThisPig = gameObject;
            }

            gameObject.setSprite(mPigFrontTexture);
            mObjects.add(gameObject);
        }

        mObjects.add(questionImageObject);
    }

    /**
     * Column colors are read by index 0 to 2, matching pig, button and light tint for each column.
     */
    public void initColors() {
        mColors.add(Globals.COLOR_ORANGE_PIG);
        mColors.add(Globals.COLOR_GREEN_PIG);
        mColors.add(Globals.COLOR_BLUE_PIG);

        mLightColors.add(Globals.COLOR_LIGHT_ORANGE_PIG);
        mLightColors.add(Globals.COLOR_LIGHT_GREEN_PIG);
        mLightColors.add(Globals.COLOR_LIGHT_BLUE_PIG);
    }

    /**
     * Milliseconds accumulated since the last drop, compared with mDelayTillNextNumberAdded, the
     * gap currently in force.
     */
    private long mTicksPassedSinceCoinDropped;
    long mDelayTillNextNumberAdded;


    @Override
    public void  update(long deltaTime, long currentTime) {
        super.update(deltaTime, currentTime);

        // The first update call builds the round, after super.update has run.
        if (!mInitializedForFirstGame) {
            initializeGameAndObjects();
            mInitializedForFirstGame = true;
        }

        if (mState == STATE_COINS_DROPPING){
            // The period counts down by frame time, and coins drop only while it is positive.
            mCoinsFallingPeriod -= deltaTime;

            if (mCoinsFallingPeriod > 0){
                updateCoinDrop(deltaTime);
            }
        }


        // Once the period has expired, no more coins drop, but the results wait for coins that are
        // still in flight.
        if (mCoinsFallingPeriod <= 0 && mState == STATE_COINS_DROPPING){
            mState = STATE_WAITING_FOR_ALL_COINS_TO_END_ANIMATION;

        }

        // mNumFallingCoins reaches zero only after every animation listener has fired, so buttons
        // appear only once all coins are gone.
        if (mState == STATE_WAITING_FOR_ALL_COINS_TO_END_ANIMATION &&  mNumFallingCoins == 0){
            mState = STATE_WAITING_RESULTS;
            addResults();
        }
    }

    /**
     * Drops at most one coin per call. The counter resets to 0 rather than subtracting the gap, so
     * time past the gap is discarded; with a 1125 ms gap and 16 ms frames, the drop happens on the
     * first frame where the total exceeds 1125.
     */
    public void updateCoinDrop(long deltaTime) {

        mTicksPassedSinceCoinDropped += deltaTime;
        if (mTicksPassedSinceCoinDropped > mDelayTillNextNumberAdded){

            // nextInt(10) yields 0 to 9; the values 0 to 6 (7 of 10) keep the coin in the pig, and
            // 7 to 9 let it fall past.
            if (Globals.mRandom.nextInt(10) <= 6) {
                coinDropIn(true);
            }
            else {
                coinDropIn(false);
            }
            mTicksPassedSinceCoinDropped = 0;
            mDelayTillNextNumberAdded = getDelayTillNextNumberAdded();
        }
    }

    /**
     * The count is raised when the coin is released, not when it lands, so mResults already holds
     * the final counts when addResults runs.
     */
    public void coinDropIn(boolean staysInPig) {

        int randomPig = Globals.mRandom.nextInt(mPigs.size());
        if (staysInPig) {
            mResults.set(randomPig, mResults.get(randomPig) + 1);
        }

        ImageGameObject pig = mPigs.get(randomPig);

        int coinSize = getCoinSize();
        // The coin starts at y 0, shifted right of the pig center by a fortieth of the pig width.
        ImageGameObject coin  = new ImageGameObject(pig.mCenterPoint.x + pig.mWidth / 40, 0, coinSize, coinSize);

        coin.setDisposeTexture(false);
        // Every coin uses the one texture from getCoinTexture, so removing a coin must not free
        // it; dispose frees it instead.
        coin.setSprite(getCoinTexture(coinSize));

        if (staysInPig) {
            // Staying coins go into the list just before the first front pig object, after the
            // background images and back pig objects. Falling-past coins go to index 0, ahead of
            // everything. This relies on the insertion order built in initializeGameAndObjects.
            mObjects.add(mObjects.indexOf(mDrawBeforeThisPig), coin);
        }

        else {
            mObjects.add(0, coin);
        }
        
        // Staying coins stop at the pig center; the others travel to the screen height plus a pig
        // height.
        int animationEndYPos = staysInPig ? pig.mCenterPoint.y : mScreenHeight + pig.mHeight;
        animateFallingIn(coin, animationEndYPos, staysInPig);
    }

    /**
     * Builds three buttons per column from mResults; update calls it once per round, when the
     * phase becomes waiting for results.
     */
    public void addResults() {

        // Font and textures are created on the first call only, and later rounds reuse them; a
        // 130-pixel coin gives a text size of (int)(130 / 2.5) = 52.
        setupFont((int)(getCoinSize() / 2.5f));
        setupTextures((int)(getCoinSize() / 2.5f));
        int offsetDownMultiplier = 1;

        int offsetBetweenButtons = (int) CommonFunctions.getPixelsFromDip(offsetDownMultiplier * 20);
        ImageGameObject column;
        ArrayList colButtons;
        ArrayList<Integer> resultNumbers;

        for (int i = 0; i < NUM_IMAGES; i++) {
            column = mPigs.get(i);
            colButtons = mResultObjects.get(i);
            resultNumbers = new ArrayList<>();

            // Slot 0 gets the true count, and the others get distractors that getNewResultValue
            // keeps distinct from every number already in the list.
            for (int k = 0; k < NUM_RESULTS; k++) {
                if (k == 0) {
                    resultNumbers.add(mResults.get(i));
                }
                else {
                    resultNumbers.add(getNewResultValue(resultNumbers, mResults.get(i)));
                }
            }

            // The shuffle moves the true count away from a fixed slot before positions are
            // assigned.
            CommonFunctions.randomizeArray(resultNumbers);

            int yPosition;
            CoinDropResult buttonObject = null;
            for (int k = 0; k < NUM_RESULTS; k++) {

                // Buttons stack away from the pig, one pig height plus a gap beyond its center;
                // with center c, pig height 260, coin 130 and gap 20 they sit at c-280, c-430 and
                // c-580.
                yPosition = column.mCenterPoint.y - offsetBetweenButtons - column.mHeight - getCoinSize() * k -  offsetBetweenButtons * k;

                buttonObject = new CoinDropResult(column.mCenterPoint.x, yPosition,
                        getCoinSize(), getCoinSize());

                buttonObject.setFont(mFont);
                buttonObject.setCircleSprite(mCircleTexture);
                buttonObject.setCrossSprite(mCrossTexture);
                buttonObject.setCheckSprite(mCheckTexture);
                buttonObject.setFilledCircleSprite(mFilledCircleTexture);
                buttonObject.setBackgroundColor(mColors.get(i));
                buttonObject.setLightColor(mLightColors.get(i));
                buttonObject.setText(Integer.toString(resultNumbers.get(k)));

                // Only the button whose number matches the column's count is flagged, and the
                // distractors never equal it.
                if (resultNumbers.get(k) == mResults.get(i)) {
                    buttonObject.mIsCorrectAnswer = true;
                }

                colButtons.add(buttonObject);
                // mObjects holds the button for display; mAllResultObjects lets onDown recognise
                // taps on buttons.
                mObjects.add(buttonObject);
                mAllResultObjects.add(buttonObject);
            }

        }

    }

    /**
     * Multiplies before dividing in integer arithmetic: 312 * 5 / 12 = 130. It needs mPigs filled,
     * so it works only after initializeGameAndObjects.
     */
    public int getCoinSize() {
        return mPigs.get(0).mWidth * 5/ 12;
    }

    /**
     * Coins whose fall animation has not yet ended; update waits for this to reach zero.
     */
    int mNumFallingCoins;

    public void animateFallingIn(ImageGameObject coin, int endY, final boolean staysInPig) {
        mNumFallingCoins++;
        // The speed, converted from dip to pixels, is treated as pixels per 2500 ms. If 800 dip
        // converts to 800 pixels, that is 0.32 px/ms, and an end y of 1000 takes 3125 ms; higher
        // difficulties give shorter falls.
        int animationDuration = (int) (endY / (CommonFunctions.getPixelsFromDip(getFallingSpeed()) / 2500f));
        coin.animateYPosition(-coin.mCenterPoint.y, endY, animationDuration, 0, new LinearInterpolator()).
                setObjectAnimationListener(new ObjectAnimationListener() {
                    @Override
                    public void onAnimationEnd(BaseGameObject object) {
                        // The listener keeps the counter balanced with the increment above,
                        // removes the finished coin from mObjects, and plays the drop sound only
                        // for coins that stay.
                        mNumFallingCoins--;
                        mObjects.remove(object);
                        if (staysInPig) {
                            CommonFunctions.playSound(mCoinDropSound);
                        }
                    }
                });
    }

    public void setupTextures(int textSize) {

        // All four textures are built together, so checking one of them tells whether the whole
        // set already exists.
        if (mCrossTexture != null) {
            return;
        }

        mCrossTexture = Globals.mCommonFunctionsApi.getSvgImage(14, mScreenWidth, false);
        mCheckTexture = Globals.mCommonFunctionsApi.getSvgImage(15, mScreenWidth, false);
        mCircleTexture = Globals.mCommonFunctionsApi.getCircleTexture(getCoinSize(), Color.WHITE, (int) CommonFunctions.getPixelsFromDip(4));
        mFilledCircleTexture = Globals.mCommonFunctionsApi.getFilledCircleTexture(getCoinSize(), Color.WHITE, (int) CommonFunctions.getPixelsFromDip(4));
    }

    public void setupFont(int textSize) {

        if (mFont != null) {
            return;
        }

        // The generator is disposed right after the font is generated, and the font remains
        // usable; flip makes the generated glyphs vertically flipped.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto_bold.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = textSize;
        parameter.flip = true;
        parameter.color = Color.WHITE;
        mFont = generator.generateFont(parameter);
        generator.dispose();
    }

    @Override
    public void dispose() {
        super.dispose();

        if (mFont != null) {
            mFont.dispose();
        }

        if (mCrossTexture != null) {
            mCrossTexture.dispose();
        }

        if (mCheckTexture != null) {
            mCheckTexture.dispose();
        }

        if (mCircleTexture != null) {
            mCircleTexture.dispose();
        }

        if (mFilledCircleTexture != null) {
            mFilledCircleTexture.dispose();
        }

        if (mCoinTexture != null) {
            mCoinTexture.dispose();
        }

        if (mPigBackTexture != null) {
            mPigBackTexture.dispose();
        }

        if (mCoinDropSound != null) {
            mCoinDropSound.dispose();
        }
    }

    ArrayList<ImageGameObject> mPigs = new ArrayList<>();
    Texture mPigBackTexture;
    Texture mPigFrontTexture;

    /**
     * The texture is built once, at the size given on the first call; later size arguments are
     * ignored.
     */
    public Texture getCoinTexture(int coinSize) {
        if (mCoinTexture == null){
            mCoinTexture = Globals.mCommonFunctionsApi.getSvgImage(13, coinSize, false);
       }

        return mCoinTexture;
    }

    /**
     * Every result button of the current round, in one flat list.
     */
    ArrayList<CoinDropResult> mAllResultObjects = new ArrayList<>();
    @Override
    public boolean onDown(BaseGameObject object) {

        if (mState == STATE_PAUSE_AT_END) {
            return true;
        }

        if (!mAllResultObjects.contains(object)) {
            return true;
        }

        if (isColumnsResultAlreadySet(object)) {
            return true;
        }

        CoinDropResult result = (CoinDropResult) object;

        // Result states: 1 not selected, 2 correct, 3 incorrect, 4 shown as the correct one
        if (result.mIsCorrectAnswer) {
            result.mState = 2;
            mNumCorrectClicks++;
        }
        else {
            // A wrong tap marks the chosen button as incorrect and shows the right one, so the
            // column counts as answered either way.
            onIncorrectClick();

            result.mState = 3;
            // The lookup finds a button because addResults always puts the true count into each
            // column.
            CoinDropResult correctObject = getCorrectObjectForColumn(getColumnIndexForResult(object));
            correctObject.mState = 4;
        }


        // The round closes when the third column gets its answer.
        if (getNumberOfColumnsWithResultSet() == NUM_IMAGES) {
            mAllResultsSelected = true;
            mState = STATE_PAUSE_AT_END;
            mWaitAtEndTimePassed = 0;

            // A point needs all three columns right; for example, two right and one wrong scores
            // nothing.
            if (getNumberOfCorrectlyAnsweredColumns() == NUM_IMAGES)
                mScore++;

            // mNumGamesPlayed counts finished rounds, and finish runs when it reaches seven; the
            // next-round message is still queued after that.
            mNumGamesPlayed++;
            if (mNumGamesPlayed == getNumberOfGamesThatWillBePlayed()) {
                finish();
            }

            // After 1700 ms the next round is built, and that build resets the state to dropping,
            // which lets taps through again.
            addMessage(new GameMessage(PAUSE_AT_END_TIME, new Runnable() {
                @Override
                public void run() {
                    initializeGameAndObjects();
                }
            }));

            setScoreTextView();
        }

        return true;
    }

    /**
     * Returns -1 when the object belongs to no column.
     */
    public int getColumnIndexForResult(BaseGameObject object) {
        for (int i = 0; i < NUM_IMAGES; i++) {

            if (mResultObjects.get(i).contains(object)) {
                return i;
            }
        }

        return -1;
    }

    // If the column has at least one result set as correct or incorrect
    public boolean isColumnsResultAlreadySet(BaseGameObject object) {
        int columnIndex = getColumnIndexForResult(object);

        if (columnIndex == -1) {
            return true; // Return true so that the result will not be altered
        }

        return isColumnsResultAlreadySet(columnIndex);
    }

    /**
     * A column counts as answered once any of its buttons has left state 1.
     */
    public boolean isColumnsResultAlreadySet(int columnIndex) {

        CoinDropResult result;
        for (Object object : mResultObjects.get(columnIndex)) {
            result = (CoinDropResult) object;

            if (result.mState != 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only a right tap sets state 2; a wrong column holds states 3 and 4, so it is not counted.
     */
    public boolean isColumnCorrectlyAnswered(int columnIndex) {

        CoinDropResult result;
        for (Object object : mResultObjects.get(columnIndex)) {

            result = (CoinDropResult) object;

            if (result.mState == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null only if no button in the column is flagged as correct.
     */
    public CoinDropResult getCorrectObjectForColumn (int columnIndex) {
        for (Object object : mResultObjects.get(columnIndex)) {

            CoinDropResult result = (CoinDropResult) object;

            if (result.mIsCorrectAnswer) {
                return result;
            }
        }

        return null;
    }

    public int getNumberOfColumnsWithResultSet() {

        int counter = 0;
        for (int i = 0; i < NUM_IMAGES; i++) {

            if (isColumnsResultAlreadySet(i)) {
                counter++;
            }
        }

        return counter;
    }

    public int getNumberOfCorrectlyAnsweredColumns() {
        int counter = 0;
        for (int i = 0; i < NUM_IMAGES; i++) {

            if (isColumnCorrectlyAnswered(i)) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Draws a distractor by adding a signed offset to the true count and loops until a candidate
     * passes every check. At difficulty 1 the offset magnitude is 3 to 6, so for a count of 2 the
     * negative draws are rejected and 5 to 8 remain.
     */
    public int getNewResultValue(ArrayList<Integer> numbers, int correctNumber) {

        int minOffset = getMinResultsOffset();
        int maxOffset = getMaxResultsOffset();

        int allowedChoicesNumber = maxOffset - minOffset;

        // With a correct answer of 0 or 1 only positive offsets survive. Widening a one-value range
        // to two values lets two different distractors exist.
        if (correctNumber <= 1 && allowedChoicesNumber <= 0) {
            allowedChoicesNumber = 1;
        }

        int value = 0;
        while (true) {
            // The magnitude runs from minOffset to maxOffset inclusive; after widening it runs
            // from minOffset to minOffset + 1.
            value = Globals.mRandom.nextInt(allowedChoicesNumber + 1) + minOffset;

            if(Globals.mRandom.nextBoolean()) {
                value *= -1;
            }

            value = correctNumber + value;
            // At this point value holds the candidate number itself; zero, negatives and numbers
            // already in the list are redrawn.
            if (value == 0) {
                continue;
            }
            if (correctNumber + value > 99){
                continue; // If the number is too big, don't use it
            }
            if (value < 0) {
                continue;
            }
            if (!numbers.contains(value)) {
               break;
            }
        }

        return value;
    }

    @Override
    public ArrayList<Integer> getDifficultiesOrder() {
        // The difficulty manager receives a single entry, the level.
        return new ArrayList<Integer>(Arrays.asList(mLevel));
    }

    @Override
    public int getId() {
        return 9;
    }

    @Override
    public long getGameLengthMilliseconds() {
        return 5000;
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        // levelFinished needs 5 scored rounds out of the 7 played.
        return 5;
    }

    @Override
    public int getNumberOfGamesThatWillBePlayed() {
        return 7;
    }

    @Override
    public boolean usesTimer() {
        return false;
    }

    @Override
    public boolean levelFinished() {
        return mScore >= getNeededNumberOfSolvedPuzzles();
    }

    /**
     * The gap between drops in ms falls by 25 per difficulty, from 1125 at 1 to 625 at 21; other
     * values get 1125, the same as difficulty 1.
     */
    public int getDelayTillNextNumberAdded(){
        switch (mDifficulty){

            case 1:
                return 1125;

            case 2:
                return 1100;

            case 3:
                return 1075;

            case 4:
                return 1050;

            case 5:
                return 1025;

            case 6:
                return 1000;

            case 7:
                return 975;

            case 8:
                return 950;

            case 9:
                return 925;

            case 10:
                return 900;

            case 11:
                return 875;

            case 12:
                return 850;

            case 13:
                return 825;

            case 14:
                return 800;

            case 15:
                return 775;

            case 16:
                return 750;

            case 17:
                return 725;

            case 18:
                return 700;

            case 19:
                return 675;

            case 20:
                return 650;

            case 21:
                return 625;

        }

        return 1125;
    }

    /**
     * Fall speed in dip, converted in animateFallingIn; it rises by 25 per step to 1250 at 19, and
     * is 1300 at 20; any other value gets 800.
     */
    public int getFallingSpeed(){
        switch (mDifficulty){

            case 1:
                return 800;

            case 2:
                return 825;

            case 3:
                return 850;

            case 4:
                return 875;

            case 5:
                return 900;

            case 6:
                return 925;

            case 7:
                return 950;

            case 8:
                return 975;

            case 9:
                return 1000;

            case 10:
                return 1025;

            case 11:
                return 1050;

            case 12:
                return 1075;

            case 13:
                return 1100;

            case 14:
                return 1125;

            case 15:
                return 1150;

            case 16:
                return 1175;

            case 17:
                return 1200;

            case 18:
                return 1225;

            case 19:
                return 1250;

            case 20:
                return 1300;

        }

        return 800;
    }

    /**
     * Length of the drop phase in ms, 5000 at difficulty 1 and up to 25000 from 17; any other
     * value gets 5000.
     */
    public int getCoinsFallingPeriod(){
        switch (mDifficulty){

            case 1:
                return 5000;

            case 2:
                return 18000;

            case 3:
                return 20000;

            case 4:
                return 20000;

            case 5:
                return 20000;

            case 6:
                return 20000;

            case 7:
                return 20000;

            case 8:
                return 20000;

            case 9:
                return 20000;

            case 10:
                return 21000;

            case 11:
                return 21000;

            case 12:
                return 21000;

            case 13:
                return 21000;

            case 14:
                return 22000;

            case 15:
                return 23000;

            case 16:
                return 24000;

            case 17:
                return 25000;

            case 18:
                return 25000;

            case 19:
                return 25000;

            case 20:
                return 25000;

        }

        return 5000;
    }


    /**
     * Smallest distractor offset; together with getMaxResultsOffset it bounds how far wrong
     * answers sit from the true count.
     */
    public int getMinResultsOffset() {
        switch (mDifficulty) {
            case 1:
                return 3;

            case 2:
                return 3;

            case 3:
                return 2;

            case 4:
                return 2;

            case 5:
                return 2;

            case 6:
                return 2;

            case 7:
                return 2;

            case 8:
                return 2;

            case 9:
                return 2;

            case 10:
                return 1;

            case 11:
                return 1;

            case 12:
                return 1;

            case 13:
                return 1;

            case 14:
                return 1;

            case 15:
                return 1;

            case 16:
                return 1;

            case 17:
                return 1;

            case 18:
                return 1;

            case 19:
                return 1;

            case 20:
                return 1;
        }

        return 3;
    }

    /**
     * Largest distractor offset. At 18 to 20, both bounds are 1, so every distractor is exactly
     * one away, and a count of 0 relies on the widening in getNewResultValue.
     */
    public int getMaxResultsOffset() {
        switch (mDifficulty) {
            case 1:
                return 6;

            case 2:
                return 6;

            case 3:
                return 6;

            case 4:
                return 6;

            case 5:
                return 4;

            case 6:
                return 4;

            case 7:
                return 4;

            case 8:
                return 3;

            case 9:
                return 3;

            case 10:
                return 4;

            case 11:
                return 4;

            case 12:
                return 3;

            case 13:
                return 3;

            case 14:
                return 3;

            case 15:
                return 2;

            case 16:
                return 2;

            case 17:
                return 2;

            case 18:
                return 1;

            case 19:
                return 1;

            case 20:
                return 1;
        }

        return 6;
    }

    public void loadCoinDropSound(){
        // Loaded once per engine and reused every round; dispose frees it.
        if (mCoinDropSound == null) {
            mCoinDropSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coin_drop.mp3"));
        }
    }
}
