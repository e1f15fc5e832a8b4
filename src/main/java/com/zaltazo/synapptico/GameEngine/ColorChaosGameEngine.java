/*
 * Runs a colour-word puzzle: each round shows a colour name in some ink colour, sometimes with
 * tinted circle or dot images, and the player answers with two or three on-screen buttons.
 * createInstance sets the level and loads a difficulty list for it, then calls initialize.
 * initialize builds the six colour entries, the buttons and the description, and
 * initializeGameObjects sets up the first round. getGameType turns the current difficulty into one
 * of six game types, which decides which buttons and images exist, which round builder runs and
 * how onDown judges a tap. After every answer onDown scores the tap and calls
 * initializeGameObjects again, which reuses the image and text objects from the first round and
 * only changes their text, colours and correct-answer flags.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ImageGameObject;
import com.zaltazo.synapptico.GameObject.TextGameObject;

import java.util.ArrayList;
import java.util.Arrays;

public class ColorChaosGameEngine extends BaseGameEngine {
    /**
     * Buttons for the yes/no types (just text, circle and text, two dots); in the other types they
     * stay null, and onDown only compares them by identity.
     */
    TextGameObject mNoButton;
    TextGameObject mYesButton;
    /**
     * Word shown each round; the first layout method that runs creates it, and later rounds give
     * it new text and colours.
     */
    TextGameObject mColorTextObject;
    /**
     * Instruction text placed next to the answer buttons; its near edge is where every layout
     * method starts measuring free space.
     */
    TextGameObject mDescriptionTextObject;
    /**
     * Tinted images the player judges, as opposed to the ...Button fields, which are the tap
     * targets; the none types keep each round's correct flag on these images.
     */
    ImageGameObject mCircleGameObject;
    ImageGameObject mDotGameObject;
    ImageGameObject mCircleButton;
    ImageGameObject mDotButton;

    /**
     * Tap targets for the two-dots-with-none type, created in initializeCommonObjects with the
     * small dot at position 1 and the big dot at position 3.
     */
    ImageGameObject mBigDotButton;
    ImageGameObject mSmallDotButton;
    /**
     * Images for the two-dot types: the big dot starts on the right and the small dot on the left,
     * both centred on the same y.
     */
    ImageGameObject mBigDotGameObject;
    ImageGameObject mSmallDotGameObject;

    /**
     * Third button of the none types, right only when neither image's correct flag is set.
     */
    ImageGameObject mNoneButton;

    /**
     * Cached by the getters below, so each texture is made once per engine.
     */
    Texture mEnsoTexture;
    Texture mDotTexture;
    Texture mNoneTexture;

    /**
     * Game type codes; getGameType maps difficulty values 2 to 6 to the type with the same number
     * and any other value to GAME_TYPE_JUST_TEXT.
     */
    public static final int GAME_TYPE_JUST_TEXT = 1;
    public static final int GAME_TYPE_CIRCLE_AND_TEXT = 2;
    public static final int GAME_TYPE_TWO_DOTS = 3;
    public static final int GAME_TYPE_DOT_CIRCLE_TEXT = 4;
    public static final int GAME_TYPE_DOT_CIRCLE_NONE = 5;
    public static final int GAME_TYPE_TWO_DOTS_NONE = 6;

    /**
     * Image choices for createButtonWhenThreeButtons; a value outside these three leaves the
     * button without a sprite.
     */
    public static final int IMAGE_DOT = 1;
    public static final int IMAGE_CIRCLE = 2;
    public static final int IMAGE_NONE = 3;

    /**
     * Filled with six name/colour pairs in initialize; the round builders index it with 1-based
     * values from getRandomizedArray, hence the - 1 at every lookup.
     */
    ArrayList<ColorWithText> mListOfColors = new ArrayList<>();
    /**
     * Whether the word matches in the current yes/no round; onDown reads it to judge the yes and
     * no buttons.
     */
    boolean mAnswerIsCorrect = false;
    /**
     * Set each dot-in-circle round; true means the word names the dot's colour, false the
     * circle's.
     */
    boolean mCorrectAnswerIsDot = false;
    /**
     * Last ink and word of the just-text type; both are null before the first round, so the first
     * repeat check is false because equals(null) returns false.
     */
    Color mPreviousColor;
    String mPreviousText;

    /**
     * Order matters: mLevel must be set before getDifficultiesOrder reads it, and the difficulty
     * list must be loaded before initialize asks for the next difficulty.
     */
    public static ColorChaosGameEngine createInstance(int level) {
        ColorChaosGameEngine colorChaosGameEngine = new ColorChaosGameEngine();
        colorChaosGameEngine.mLevel = level;
        colorChaosGameEngine.mGameDifficultiesManager.setDifficulties(colorChaosGameEngine.getDifficultiesOrder(), true);
        colorChaosGameEngine.initialize();
        return colorChaosGameEngine;
    }

    /**
     * Builds the colour list, fills the texture caches and lays out the first round;
     * createInstance calls it once, after the level and difficulties are set.
     */
    @Override
    public void initialize() {
        super.initialize();

        // Six entries, one for each string id from 5 to 10, each paired with a colour constant.
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(5), Globals.COLOR_CONFUSION_RED));
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(6), Globals.COLOR_CONFUSION_BLUE));
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(7), Globals.COLOR_CONFUSION_GREEN));
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(8), Globals.COLOR_CONFUSION_YELLOW));
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(9), Globals.COLOR_CONFUSION_ORANGE));
        mListOfColors.add(new ColorWithText(Globals.mCommonFunctionsApi.getString(10), Globals.COLOR_CONFUSION_VIOLET));

        // These first calls fix the cached textures at half the screen width; later requests with
        // other sizes get the same textures back.
        getEnsoTexture(mScreenWidth/2);
        getDotTexture(mScreenWidth/2);

        // getDescriptionId below reads this difficulty, and only afterwards does
        // initializeCommonObjects fetch the next one for itself.
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        initializeCommonObjects(getDescriptionId());
        setCommonScoreTextView();
    }

    /**
     * Creates the answer buttons for the current game type, places the description next to them
     * and then starts the first round; each call adds new objects to mObjects.
     */
    public void initializeCommonObjects(int descriptionStringId) {
        // Both sizes are given in dip and converted to pixels.
        int descHeight = (int) CommonFunctions.getPixelsFromDip(80);
        int distanceFromSides = (int) CommonFunctions.getPixelsFromDip(20);

        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        int distanceFromTop;
        // Three-button types put the dot or small dot at position 1, none in the middle and the
        // circle or big dot at position 3; in the two-dots type the 0.5 and 0.9 scales make the
        // one dot texture look small and big, like the dot images on screen.
        if (getGameType() == GAME_TYPE_DOT_CIRCLE_NONE) {
            mDotButton = createButtonWhenThreeButtons(1, IMAGE_DOT, 0.7f, Globals.COLOR_ORANGE2);
            mObjects.add(mDotButton);

            mCircleButton = createButtonWhenThreeButtons(3, IMAGE_CIRCLE, 0.8f, Globals.COLOR_BLUE);
            mObjects.add(mCircleButton);

            mNoneButton = createButtonWhenThreeButtons(2, IMAGE_NONE, 0.55f, Globals.COLOR_DARK_GRAY);
            mObjects.add(mNoneButton);

            // Description centre: the button's near edge, less one vertical offset as a gap, less
            // half the description height. Example: button centre 1500, height 220, offset 40 and
            // description height 200 give 1500 - 110 - 40 - 100 = 1250.
            distanceFromTop = mDotButton.mCenterPoint.y - (mDotButton.mHeight / 2) - getYesNoButtonsVerticalOffset() - (descHeight / 2);
        } else if (getGameType() == GAME_TYPE_TWO_DOTS_NONE) {
            mSmallDotButton = createButtonWhenThreeButtons(1, IMAGE_DOT, 0.5f, Globals.COLOR_ORANGE2);
            mObjects.add(mSmallDotButton);

            mBigDotButton = createButtonWhenThreeButtons(3, IMAGE_DOT, 0.9f, Globals.COLOR_BLUE);
            mObjects.add(mBigDotButton);

            mNoneButton = createButtonWhenThreeButtons(2, IMAGE_NONE, 0.55f, Globals.COLOR_DARK_GRAY);
            mObjects.add(mNoneButton);

            distanceFromTop = mSmallDotButton.mCenterPoint.y - (mSmallDotButton.mHeight / 2) - getYesNoButtonsVerticalOffset() - (descHeight / 2);
        } else if (getGameType() == GAME_TYPE_DOT_CIRCLE_TEXT) {
            mDotButton = createDotButton();
            mObjects.add(mDotButton);

            mCircleButton = createCircleButton();
            mObjects.add(mCircleButton);

            distanceFromTop = mDotButton.mCenterPoint.y - (mDotButton.mHeight / 2) - getYesNoButtonsVerticalOffset() - (descHeight / 2);
        } else {
            mYesButton = createYesButton();
            mObjects.add(mYesButton);

            mNoButton = createNoButton();
            mObjects.add(mNoButton);

            distanceFromTop = mYesButton.mCenterPoint.y - (mYesButton.mHeight / 2) - getYesNoButtonsVerticalOffset() - (descHeight / 2);
        }

        // Spans the screen width less 20 dip on each side; in libGDX RGBA8888, 0x00000000 is fully
        // transparent and 0x000000FF is opaque black.
        mDescriptionTextObject = new TextGameObject(mScreenWidth/2, distanceFromTop, mScreenWidth - 2*distanceFromSides, descHeight);
        mDescriptionTextObject.setText(Globals.mCommonFunctionsApi.getString(descriptionStringId));
        mDescriptionTextObject.setBackgroundColor(new Color(0x00000000));
        mDescriptionTextObject.setTextColor(new Color(0x000000FF));
        mDescriptionTextObject.setFontName("segoeui.ttf");
        mDescriptionTextObject.mIsBold = false;
        // Wrapped over several lines at a 20 dip font.
        mDescriptionTextObject.createSpriteMultiline((int) CommonFunctions.getPixelsFromDip(20));
        mObjects.add(mDescriptionTextObject);

        // The first round is built only after the description exists, because the layout methods
        // measure from its edge.
        initializeGameObjects();
    }

    /**
     * Starts a new round: counts it, then dispatches on game type to the layout and round
     * builders. Layout methods create their objects only when those are null, so on later rounds
     * they just reapply sizes and styles.
     */
    public void initializeGameObjects() {
        // Counted on every call, both for the first round from initialize and for each round after
        // an answer.
        mNumPuzzlesPlayed++;

        switch (getGameType()) {
            case GAME_TYPE_JUST_TEXT: {
                // The layout methods for just text and circle and text end by calling their own
                // round builder, so one call is enough here.
                initializeObjectsWithJustText();
                break;
            }
            case GAME_TYPE_CIRCLE_AND_TEXT: {
                initializeObjectsWithCircleAndText();
                break;
            }
            case GAME_TYPE_TWO_DOTS: {
                // initializeObjectsWithTwoDotsAndText already ends with
                // initializeGameWithTwoDotsAndText, so here the round is built twice; the second
                // draw sets the final text and colours, and the random side swap can apply again.
                initializeObjectsWithTwoDotsAndText();
                initializeGameWithTwoDotsAndText();
                break;
            }
            case GAME_TYPE_TWO_DOTS_NONE: {
                // This layout method does not build a round, so the round builder is called after
                // it.
                initializeObjectsWithTwoDotsAndNone();
                initializeGameWithTwoDotsAndNone();
                break;
            }
            case GAME_TYPE_DOT_CIRCLE_TEXT: {
                initializeObjectsWithDotCircleAndText();
                initializeGameWithDotCircleAndText();
                break;
            }
            case GAME_TYPE_DOT_CIRCLE_NONE: {
                // The none variant reuses the dot-in-circle layout; only the round builder and the
                // buttons differ.
                initializeObjectsWithDotCircleAndText();
                initializeGameWithDotCircleAndNone();
                break;
            }
        }
    }

    /**
     * Places the word on its own: remainingSpace is the description's near edge plus the score
     * panel height, and the word is centred at half of that.
     */
    public void initializeObjectsWithJustText() {
        int remainingSpace = mDescriptionTextObject.mCenterPoint.y - (mDescriptionTextObject.mHeight / 2) + Globals.SCORE_PANEL_HEIGHT;
        // One font size serves every round: start at 100 dip and take the smallest getMaxFontSize
        // over all six names, each fitted to nine tenths of the screen width, so the longest name
        // decides and the word keeps its size from round to round.
        int maxFontSize = (int) CommonFunctions.getPixelsFromDip(100);
        for (ColorWithText colorWithText : mListOfColors) {
            maxFontSize = Math.min(maxFontSize, Globals.mCommonFunctionsApi.getMaxFontSize((int) CommonFunctions.getPixelsFromDip(100), 2, mScreenWidth - mScreenWidth / 10, colorWithText.mName));
        }

        if (mColorTextObject == null) {
            mColorTextObject = new TextGameObject(mScreenWidth / 2, remainingSpace / 2, mScreenWidth, maxFontSize);
            mObjects.add(mColorTextObject);
        }
        mColorTextObject.setFontName("segoeuib.ttf");
        mColorTextObject.setTextSize(maxFontSize);
        // 0xcccccc00 has alpha zero, so the word has no visible background.
        mColorTextObject.setBackgroundColor(new Color(0xcccccc00));

        initializeGameWithJustText();
    }

    /**
     * Builds a just-text round: the ink is the first shuffled colour, and the word names that same
     * colour in a yes round or the second shuffled colour in a no round, which relies on the two
     * entries being different.
     */
    public void initializeGameWithJustText() {
        // Each round is yes or no with equal chance.
        mAnswerIsCorrect = Globals.mRandom.nextInt(2) == 0;

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        Color textColor = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        String text = mListOfColors.get((mAnswerIsCorrect ? randomizedOrder[0] : randomizedOrder[1]) - 1).mName;

        // Avoids showing the same word in the same ink twice in a row; swapping the first two
        // entries keeps mAnswerIsCorrect as drawn but changes both the ink and the word, in yes
        // and no rounds alike.
        if (textColor.equals(mPreviousColor) && text.equals(mPreviousText)) {
            // Swap without a temporary: [4, 2] becomes [6, 2], then [6, 4], then [2, 4].
            randomizedOrder[0] = randomizedOrder[0] + randomizedOrder[1];
            randomizedOrder[1] = randomizedOrder[0] - randomizedOrder[1];
            randomizedOrder[0] = randomizedOrder[0] - randomizedOrder[1];

            textColor = mListOfColors.get(randomizedOrder[0] - 1).mColor;
            text = mListOfColors.get((mAnswerIsCorrect ? randomizedOrder[0] : randomizedOrder[1]) - 1).mName;
        }

        mColorTextObject.setText(text);
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();

        // Kept for the next round's repeat check.
        mPreviousColor = textColor;
        mPreviousText = text;
    }

    /**
     * Lays out the word and two dots: the big dot on the right gets up to two thirds of the free
     * width and the small dot on the left up to one third, both centred in the band between the
     * word and the score panel.
     */
    public void initializeObjectsWithTwoDotsAndText() {
        int remainingSpaceY = mDescriptionTextObject.mCenterPoint.y - (mDescriptionTextObject.mHeight/2);
        int separatorDistance = getOffsetForObjects();
        int textHeight = getTextHeight();

        // The word's centre sits half a text height past the description's near edge; the line
        // below adds one separator to that.
        int textTaken = remainingSpaceY - textHeight / 2;

        if (mColorTextObject == null) {
            mColorTextObject = new TextGameObject(mScreenWidth / 2, textTaken - separatorDistance, mScreenWidth, textHeight);
            mObjects.add(mColorTextObject);
        }
        mColorTextObject.setTextSize(textHeight);
        mColorTextObject.setBackgroundColor(new Color(0xcccccc00));

        // Free height between the word's near edge and the score panel, less one separator on each
        // side.
        remainingSpaceY = mColorTextObject.mCenterPoint.y - mColorTextObject.mHeight/2 - Globals.SCORE_PANEL_HEIGHT
                - separatorDistance*2;
        // Free width after a separator at each edge and half a separator between the dots.
        // Example: width 1000 and separator 50 give 875, so the big dot gets min(583, height) and
        // the small one min(291, height), centred at x 659 and 195 with about a 28 px gap. If the
        // free height is below 291, both dots come out the same size.
        int remainingSpaceX = mScreenWidth - 2*separatorDistance - separatorDistance/2;

        // making the right dot bigger than the left one. That'll vary the size of the dots
        int maxDimension = Math.min( (remainingSpaceX * 2/3), remainingSpaceY);
        if (mBigDotGameObject == null) {
            mBigDotGameObject = new ImageGameObject( mScreenWidth - maxDimension / 2 - separatorDistance,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance, maxDimension, maxDimension);
            mBigDotGameObject.setSprite(getDotTexture(maxDimension));
            mObjects.add(mBigDotGameObject);
        }

        maxDimension = Math.min( (remainingSpaceX / 3), remainingSpaceY);
        if (mSmallDotGameObject == null) {
            mSmallDotGameObject = new ImageGameObject( maxDimension / 2 + separatorDistance,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance, maxDimension, maxDimension);
            mSmallDotGameObject.setSprite(getDotTexture(maxDimension));
            mObjects.add(mSmallDotGameObject);
        }
        // Only the small dot gets a quarter turn; it is reapplied every round.
        mSmallDotGameObject.setRotation(90);

        initializeGameWithTwoDotsAndText();
    }

    /**
     * Lays out the word and one circle, sized to the smaller of the free width and free height and
     * centred in the band between the word and the score panel.
     */
    public void initializeObjectsWithCircleAndText() {
        int remainingSpaceY = mDescriptionTextObject.mCenterPoint.y - (mDescriptionTextObject.mHeight/2);
        int separatorDistance = getOffsetForObjects();
        int textHeight = getTextHeight();

        int textTaken = remainingSpaceY - textHeight/2;

        if (mColorTextObject == null) {
            // The word is offset by a third of a separator here, while the other layouts use a
            // full separator.
            mColorTextObject = new TextGameObject(mScreenWidth / 2, textTaken - separatorDistance/3, mScreenWidth, textHeight);
            mObjects.add(mColorTextObject);
        }
        mColorTextObject.setTextSize(textHeight);
        mColorTextObject.setBackgroundColor(new Color(0xcccccc00));

        remainingSpaceY = mColorTextObject.mCenterPoint.y - mColorTextObject.mHeight/2 - Globals.SCORE_PANEL_HEIGHT
                            - separatorDistance*2;
        int remainingSpaceX = mScreenWidth - 2*separatorDistance;
        // Width and height are equal so the circle stays round.
        int maxDimension = Math.min(remainingSpaceX, remainingSpaceY);
        if (mCircleGameObject == null) {
            mCircleGameObject = new ImageGameObject(mScreenWidth / 2,
                                                remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance,
                                                maxDimension, maxDimension);
            mCircleGameObject.setSprite(getEnsoTexture(maxDimension));
            mObjects.add(mCircleGameObject);
        }

        initializeGameWithCircleAndText();
    }

    /**
     * Circle-and-text round: the answer is yes when the word names the circle's tint; the word's
     * ink is drawn separately and may match either.
     */
    public void initializeGameWithCircleAndText() {
        mAnswerIsCorrect = Globals.mRandom.nextInt(2) == 0;

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        Color circleColor = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        String text = mListOfColors.get((mAnswerIsCorrect ? randomizedOrder[0] : randomizedOrder[1]) - 1).mName;

        mColorTextObject.setText(text);
        mCircleGameObject.setTintColor(circleColor);

        // Any of the six colours can come up, including the circle's colour or the one the word
        // names.
        Color textColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();
    }


    /**
     * Same layout as initializeObjectsWithTwoDotsAndText, but it does not build a round;
     * initializeGameObjects calls initializeGameWithTwoDotsAndNone afterwards.
     */
    public void initializeObjectsWithTwoDotsAndNone() {
        int remainingSpaceY = mDescriptionTextObject.mCenterPoint.y - (mDescriptionTextObject.mHeight/2);
        int separatorDistance = getOffsetForObjects();
        int textHeight = getTextHeight();

        int textTaken = remainingSpaceY - textHeight / 2;

        if (mColorTextObject == null) {
            mColorTextObject = new TextGameObject(mScreenWidth / 2, textTaken - separatorDistance, mScreenWidth, textHeight);
            mObjects.add(mColorTextObject);
        }
        mColorTextObject.setTextSize(textHeight);
        mColorTextObject.setBackgroundColor(new Color(0xcccccc00));

        remainingSpaceY = mColorTextObject.mCenterPoint.y - mColorTextObject.mHeight / 2 - Globals.SCORE_PANEL_HEIGHT
                - separatorDistance*2;
        int remainingSpaceX = mScreenWidth - 2*separatorDistance - separatorDistance/2;

        // making the right dot bigger than the left one. That'll vary the size of the dots
        int maxDimension = Math.min((remainingSpaceX * 2/3), remainingSpaceY);
        if (mBigDotGameObject == null) {
            mBigDotGameObject = new ImageGameObject( mScreenWidth - maxDimension / 2 - separatorDistance,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance, maxDimension, maxDimension);
            mBigDotGameObject.setSprite(getDotTexture(maxDimension));
            mObjects.add(mBigDotGameObject);
        }

        maxDimension = Math.min((remainingSpaceX / 3), remainingSpaceY);
        if (mSmallDotGameObject == null) {
            mSmallDotGameObject = new ImageGameObject( maxDimension / 2 + separatorDistance,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance, maxDimension, maxDimension);
            mSmallDotGameObject.setSprite(getDotTexture(maxDimension));
            mObjects.add(mSmallDotGameObject);
        }
        mSmallDotGameObject.setRotation(90);
    }

    public void initializeGameWithTwoDotsAndText() {
        // Yes or no with equal chance; the word names the big dot's tint in a yes round and the
        // second shuffled colour in a no round.
        mAnswerIsCorrect = Globals.mRandom.nextInt(2) == 0;

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        // Only the big dot's colour decides the yes/no answer. The small dot and the word's ink
        // colour are drawn at random and may match anything.
        Color rightDotColor = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        String text = mListOfColors.get((mAnswerIsCorrect ? randomizedOrder[0] : randomizedOrder[1]) - 1).mName;

        mColorTextObject.setText(text);
        mBigDotGameObject.setTintColor(rightDotColor);

        Color textColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();

        // Drawn independently of the answer and may equal the big dot's colour or the word's.
        Color leftDotColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;
        mSmallDotGameObject.setTintColor(leftDotColor);

        // Mirrors both dots across the screen centre: on a 1000 px screen the big dot at x 659
        // moves to 341 and the small one at 195 to 805. The new positions are written into the
        // centre points and kept, so each round flips from wherever the last round left the dots.
        if (Globals.mRandom.nextBoolean()) {
            mBigDotGameObject.mCenterPoint.x = mScreenWidth - mBigDotGameObject.mCenterPoint.x ;
            mSmallDotGameObject.mCenterPoint.x = mScreenWidth - mSmallDotGameObject.mCenterPoint.x ;
        }
    }

    /**
     * Three-way round for two dots with a none button: the small dot takes the first shuffled
     * colour and the big dot the second, and the word names one of them or a third colour.
     */
    public void initializeGameWithTwoDotsAndNone() {
        // 0 (the default case) makes the small dot correct, 1 the big dot and 2 neither, each with
        // a chance of one third.
        int randomizedAnswerOrder = Globals.mRandom.nextInt(3);

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        Color colorBasedOnText = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        Color notApplicableColor = mListOfColors.get(randomizedOrder[1] - 1).mColor;

        String text;

        // Both flags are cleared before the switch so that at most one ends up true; when both are
        // false, onDown treats none as the answer.
        mSmallDotGameObject.mIsCorrectAnswer = false;
        mBigDotGameObject.mIsCorrectAnswer = false;
        switch (randomizedAnswerOrder) {
            case 1: {
                mBigDotGameObject.mIsCorrectAnswer = true;
                text = mListOfColors.get(randomizedOrder[1] - 1).mName;
                break;
            }
            case 2: {
                // The third shuffled colour, which matches neither dot when the entries are
                // distinct; this case needs at least three colours in the list.
                text = mListOfColors.get(randomizedOrder[2] - 1).mName;
                break;
            }
            default: {
                text = mListOfColors.get(randomizedOrder[0] - 1).mName;
                mSmallDotGameObject.mIsCorrectAnswer = true;
                break;
            }
        }

        // The ink is random and may match either dot or the word.
        Color textColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;

        mColorTextObject.setText(text);
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();

        mSmallDotGameObject.setTintColor(colorBasedOnText);
        mBigDotGameObject.setTintColor(notApplicableColor);
    }

    /**
     * Lays out a circle with a dot a third of its size at the same centre, so the dot sits inside
     * the circle; both dot-in-circle types use this layout.
     */
    public void initializeObjectsWithDotCircleAndText() {
        int remainingSpaceY = mDescriptionTextObject.mCenterPoint.y - (mDescriptionTextObject.mHeight/2);
        int separatorDistance = getOffsetForObjects();
        int textHeight = getTextHeight();

        int textTaken = remainingSpaceY - textHeight/2;

        // Unlike the other layouts, the background and text size are set only when the word object
        // is first created.
        if (mColorTextObject == null) {
            mColorTextObject = new TextGameObject(mScreenWidth / 2, textTaken - separatorDistance, mScreenWidth, textHeight);
            mColorTextObject.setBackgroundColor(new Color(0xcccccc00));
            mColorTextObject.setTextSize(textHeight);
            mObjects.add(mColorTextObject);
        }

        remainingSpaceY = mColorTextObject.mCenterPoint.y - mColorTextObject.mHeight/2 - Globals.SCORE_PANEL_HEIGHT
                - separatorDistance*2;
        int remainingSpaceX = mScreenWidth - 2*separatorDistance;
        int maxDimension = Math.min(remainingSpaceX, remainingSpaceY);
        if (mCircleGameObject == null) {
            mCircleGameObject = new ImageGameObject(mScreenWidth / 2,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance,
                    maxDimension, maxDimension);
            mCircleGameObject.setSprite(getEnsoTexture(maxDimension));
            mObjects.add(mCircleGameObject);
        }

        if (mDotGameObject == null) {
            mDotGameObject = new ImageGameObject(mScreenWidth / 2,
                    remainingSpaceY / 2 + Globals.SCORE_PANEL_HEIGHT + separatorDistance,
                    maxDimension / 3, maxDimension / 3);
            // Asks for the circle's full size, but the cache returns the texture made at half the
            // screen width in initialize; the object itself is a third of the size.
            mDotGameObject.setSprite(getDotTexture(maxDimension));
            mObjects.add(mDotGameObject);
        }
    }

    /**
     * Dot-or-circle round: the dot takes the first shuffled colour, the circle the second, and the
     * word names one of the two, so one of the two buttons is right.
     */
    public void initializeGameWithDotCircleAndText() {
        mCorrectAnswerIsDot = Globals.mRandom.nextBoolean();

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        Color dotColor = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        Color circleColor = mListOfColors.get(randomizedOrder[1] - 1).mColor;
        String text = mListOfColors.get((mCorrectAnswerIsDot ? randomizedOrder[0] : randomizedOrder[1]) - 1).mName;

        // The ink is random and may match the dot, the circle or the word.
        Color textColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;

        mColorTextObject.setText(text);
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();

        mDotGameObject.setTintColor(dotColor);
        mCircleGameObject.setTintColor(circleColor);
    }

    /**
     * Same three-way scheme as initializeGameWithTwoDotsAndNone, with the dot in the small dot's
     * role and the circle in the big dot's role.
     */
    public void initializeGameWithDotCircleAndNone() {
        // 0 makes the dot correct, 1 the circle and 2 neither.
        int randomizedAnswerOrder = Globals.mRandom.nextInt(3);

        int[] randomizedOrder = CommonFunctions.getRandomizedArray(mListOfColors.size());

        Color colorBasedOnText = mListOfColors.get(randomizedOrder[0] - 1).mColor;
        Color notApplicableColor = mListOfColors.get(randomizedOrder[1] - 1).mColor;

        String text;

        mDotGameObject.mIsCorrectAnswer = false;
        mCircleGameObject.mIsCorrectAnswer = false;
        switch (randomizedAnswerOrder) {
            case 1: {
                mCircleGameObject.mIsCorrectAnswer = true;
                text = mListOfColors.get(randomizedOrder[1] - 1).mName;
                break;
            }
            case 2: {
                text = mListOfColors.get(randomizedOrder[2] - 1).mName;
                break;
            }
            default: {
                text = mListOfColors.get(randomizedOrder[0] - 1).mName;
                mDotGameObject.mIsCorrectAnswer = true;
                break;
            }
        }

        Color textColor = mListOfColors.get(Globals.mRandom.nextInt(mListOfColors.size())).mColor;

        mColorTextObject.setText(text);
        mColorTextObject.setTextColor(textColor);
        mColorTextObject.createSprite();

        mDotGameObject.setTintColor(colorBasedOnText);
        mCircleGameObject.setTintColor(notApplicableColor);
    }

    /**
     * Left button of the two-button layout: half the screen width less two side offsets wide, half
     * as tall, centred at a quarter of the width. Example: width 1000 and offset 40 give a 420 by
     * 210 button at x 250; createCircleButton puts its twin at 750.
     */
    public ImageGameObject createDotButton() {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = mScreenWidth / 2 - 2 * distanceFromSides;
        int height = (int)( width / 2f );
        ImageGameObject dotButton = new ImageGameObject( mScreenWidth / 4,
                                                         mScreenHeight - height / 2 - distanceFromBottom,
                                                         width, height);
        dotButton.setBackgroundColor(Globals.COLOR_ORANGE2);
        dotButton.setDrawBackground(true);
        // The dot image is drawn at scale 0.5, against 0.8 for the circle button.
        dotButton.setScale(0.5f);
        dotButton.setSprite(getDotTexture(height));

        return dotButton;
    }

    /**
     * Right-hand counterpart of createDotButton, with the same size at three quarters of the
     * screen width.
     */
    public ImageGameObject createCircleButton() {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = mScreenWidth / 2 - 2 * distanceFromSides;
        int height = (int)( width / 2f );
        ImageGameObject circleButton = new ImageGameObject( mScreenWidth * 3/ 4,
                                        mScreenHeight - height / 2 - distanceFromBottom,
                                                            width, height);
        circleButton.setDrawBackground(true);
        circleButton.setBackgroundColor(Globals.COLOR_BLUE);
        circleButton.setScale(0.8f);
        circleButton.setSprite(getEnsoTexture(height));

        return circleButton;
    }

    /**
     * Left button of a row of three equal buttons, with the same geometry as position 1 of
     * createButtonWhenThreeButtons.
     */
    public ImageGameObject createDotButtonWhenThreeButtons() {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = (int) ((mScreenWidth - 4 * distanceFromSides) / 3f);
        int height = (int)( width / 1.27f );
        ImageGameObject dotButton = new ImageGameObject((int)(width / 2f + distanceFromSides),
                mScreenHeight - height / 2 - distanceFromBottom,
                width, height);
        dotButton.setBackgroundColor(Globals.COLOR_ORANGE2);
        dotButton.setDrawBackground(true);
        dotButton.setScale(0.7f);
        dotButton.setSprite(getDotTexture(height));

        return dotButton;
    }

    /**
     * Right button of the three-button row, with the same geometry as position 3 of
     * createButtonWhenThreeButtons.
     */
    public ImageGameObject createCircleButtonWhenThreeButtons() {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = (int) ((mScreenWidth - 4 * distanceFromSides) / 3f );
        int height = (int)( width / 1.27f );
        ImageGameObject circleButton = new ImageGameObject((int)(mScreenWidth - distanceFromSides - width / 2f),
                mScreenHeight - height / 2 - distanceFromBottom,
                width, height);
        circleButton.setDrawBackground(true);
        circleButton.setBackgroundColor(Globals.COLOR_BLUE);
        circleButton.setScale(0.8f);
        circleButton.setSprite(getEnsoTexture(height));

        return circleButton;
    }

    /**
     * Builds one of three equal buttons in a row: three widths and four side offsets fill the
     * screen width, and the height is width / 1.27. Example: screen 1000 and offset 40 give width
     * 280 and height 220, centred at x 180, 500 and 820 for positions 1, 2 and 3, with 40 px
     * between neighbours.
     */
    public ImageGameObject createButtonWhenThreeButtons(int positionFromLeft, int imageType, float scale, Color backgroundColor) {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = (int) ((mScreenWidth - 4 * distanceFromSides) / 3f );
        int height = (int)( width / 1.27f );

        float xPosition = 0;
        // A position other than 1 to 3 leaves x at 0.
        switch (positionFromLeft) {
            case 1: {
                xPosition = width / 2f + distanceFromSides;
                break;
            }
            case 3: {
                xPosition = mScreenWidth - distanceFromSides - width / 2f;
                break;
            }
            case 2: {
                xPosition = mScreenWidth / 2f;
                break;
            }
        }

        ImageGameObject gameObject = new ImageGameObject((int)xPosition, mScreenHeight - height / 2 - distanceFromBottom, width, height);
        gameObject.setBackgroundColor(backgroundColor);
        gameObject.setDrawBackground(true);
        switch (imageType) {
            case IMAGE_CIRCLE: {
                gameObject.setSprite(getEnsoTexture(height));
                break;
            }
            case IMAGE_DOT: {
                gameObject.setSprite(getDotTexture(height));
                break;
            }
            case IMAGE_NONE: {
                gameObject.setSprite(getNoneTexture(height));
                break;
            }
        }
        gameObject.setScale(scale);

        return gameObject;
    }

    /**
     * Middle button of the three-button row, with the same geometry as position 2 of
     * createButtonWhenThreeButtons.
     */
    public ImageGameObject createNoneButtonWhenThreeButtons() {
        int distanceFromBottom = getYesNoButtonsVerticalOffset();
        int distanceFromSides = getYesNoButtonsHorizontalOffset();

        int width = (int) ((mScreenWidth - 4 * distanceFromSides) / 3f );
        int height = (int)( width / 1.27f );
        ImageGameObject noneButton = new ImageGameObject((int)(mScreenWidth / 2f),
                mScreenHeight - height / 2 - distanceFromBottom,
                width, height);
        noneButton.setDrawBackground(true);
        noneButton.setBackgroundColor(Globals.COLOR_DARK_GRAY);
        noneButton.setScale(0.55f);
        noneButton.setSprite(getNoneTexture(height));

        return noneButton;
    }

    //<editor-fold desc="getters">
    public int getDescriptionId() {
        // Returns the instruction string id for each game type, from 11 to 16; an unknown type
        // falls back to 11, the just-text id.
        switch (getGameType()) {
            case GAME_TYPE_JUST_TEXT: {
                return 11;
            }
            case GAME_TYPE_CIRCLE_AND_TEXT: {
                return 12;
            }
            case GAME_TYPE_TWO_DOTS: {
                return 13;
            }
            case GAME_TYPE_TWO_DOTS_NONE: {
                return 16;
            }
            case GAME_TYPE_DOT_CIRCLE_TEXT: {
                return 14;
            }
            case GAME_TYPE_DOT_CIRCLE_NONE: {
                return 15;
            }
        }

        return 11;
    }

    /**
     * Difficulty values 2 to 6 map to the game type with the same number; any other value, 1
     * included, gives GAME_TYPE_JUST_TEXT.
     */
    public int getGameType() {
        switch (mDifficulty) {
            case 3: {
                return GAME_TYPE_TWO_DOTS;
            }
            case 2: {
                return GAME_TYPE_CIRCLE_AND_TEXT;
            }
            case 5: {
                return GAME_TYPE_DOT_CIRCLE_NONE;
            }
            case 6: {
                return GAME_TYPE_TWO_DOTS_NONE;
            }
            case 4: {
                return GAME_TYPE_DOT_CIRCLE_TEXT;
            }
        }

        return GAME_TYPE_JUST_TEXT;
    }

    /**
     * Loads SVG image 16 in white on the first call and caches it; size only matters on that first
     * call, which initialize makes at half the screen width.
     */
    public Texture getEnsoTexture(int size) {
        if (mEnsoTexture == null) {
            mEnsoTexture = Globals.mCommonFunctionsApi.getSvgImage(16, size, true, new Color(0xFFFFFFFF));
        }

        return mEnsoTexture;
    }

    /**
     * Cached the same way but not loaded in initialize, so its size is the button height from the
     * first three-button layout that asks for it.
     */
    public Texture getNoneTexture(int size) {
        if (mNoneTexture == null) {
            mNoneTexture = Globals.mCommonFunctionsApi.getSvgImage(30, size, true, new Color(0xFFFFFFFF));
        }

        return mNoneTexture;
    }

    /**
     * Same caching as getEnsoTexture, with SVG image 17; initialize also makes this one at half
     * the screen width.
     */
    public Texture getDotTexture(int size) {
        if (mDotTexture == null) {
            mDotTexture = Globals.mCommonFunctionsApi.getSvgImage(17, size, true, new Color(0xFFFFFFFF));
        }

        return mDotTexture;
    }
    //</editor-fold>

    @Override
    public int getId() {
        // Identifier of this engine, reported to the base engine.
        return 11;
    }

    /**
     * Levels 1 to 10 and 11 to 20 follow one pattern, two levels per difficulty: 2, 3, 6, 4, 5,
     * that is circle, two dots, two dots with none, dot in circle, and dot in circle with none.
     * Each list holds a single value, and an unknown level gets 2.
     */
    @Override
    public ArrayList<Integer> getDifficultiesOrder() {
        switch (mLevel) {
            case 1: {
                return new ArrayList<>(Arrays.asList(2));
            }
            case 2: {
                return new ArrayList<>(Arrays.asList(2));
            }
            case 3: {
                return new ArrayList<>(Arrays.asList(3));
            }
            case 4: {
                return new ArrayList<>(Arrays.asList(3));
            }
            case 5: {
                return new ArrayList<>(Arrays.asList(6));
            }
            case 6: {
                return new ArrayList<>(Arrays.asList(6));
            }
            case 7: {
                return new ArrayList<>(Arrays.asList(4));
            }
            case 8: {
                return new ArrayList<>(Arrays.asList(4));
            }
            case 9: {
                return new ArrayList<>(Arrays.asList(5));
            }
            case 10: {
                return new ArrayList<>(Arrays.asList(5));
            }
            case 11: {
                return new ArrayList<>(Arrays.asList(2));
            }
            case 12: {
                return new ArrayList<>(Arrays.asList(2));
            }
            case 13: {
                return new ArrayList<>(Arrays.asList(3));
            }
            case 14: {
                return new ArrayList<>(Arrays.asList(3));
            }
            case 15: {
                return new ArrayList<>(Arrays.asList(6));
            }
            case 16: {
                return new ArrayList<>(Arrays.asList(6));
            }
            case 17: {
                return new ArrayList<>(Arrays.asList(4));
            }
            case 18: {
                return new ArrayList<>(Arrays.asList(4));
            }
            case 19: {
                return new ArrayList<>(Arrays.asList(5));
            }
            case 20: {
                return new ArrayList<>(Arrays.asList(5));
            }
        }

        return new ArrayList<>(Arrays.asList(2));
    }

    /**
     * The level ends once the score, which rises by one per correct tap, meets the target.
     */
    @Override
    public boolean levelFinished() {
        return mScore >= getNeededNumberOfSolvedPuzzles();
    }

    /**
     * Targets rise from 50 at level 1 to 140 at level 20; an unknown level gives 0, which
     * levelFinished treats as met whenever the score is zero or more.
     */
    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        switch (mLevel) {
            case 1: {
                return 50;
            }
            case 2: {
                return 55;
            }
            case 3: {
                return 60;
            }
            case 4: {
                return 65;
            }
            case 5: {
                return 65;
            }
            case 6: {
                return 70;
            }
            case 7: {
                return 70;
            }
            case 8: {
                return 70;
            }
            case 9: {
                return 75;
            }
            case 10: {
                return 80;
            }
            case 11: {
                return 90;
            }
            case 12: {
                return 100;
            }
            case 13: {
                return 110;
            }
            case 14: {
                return 120;
            }
            case 15: {
                return 120;
            }
            case 16: {
                return 120;
            }
            case 17: {
                return 125;
            }
            case 18: {
                return 130;
            }
            case 19: {
                return 135;
            }
            case 20: {
                return 140;
            }
        }

        return 0;
    }

    /**
     * Handles taps: only the answer buttons are judged, and any other touch is still reported as
     * handled by returning true.
     */
    @Override
    public boolean onDown(BaseGameObject touchedObject) {
        if (touchedObject == mDotButton || touchedObject == mCircleButton ||
                touchedObject == mYesButton || touchedObject == mNoButton ||
                touchedObject == mNoneButton || touchedObject == mSmallDotButton ||
                touchedObject == mBigDotButton) {
            boolean isCorrect = false;
            // In the none types the correct flags sit on the images: a dot or circle button is
            // right when its image is flagged, and the none button only when neither image is.
            if (getGameType() == GAME_TYPE_TWO_DOTS_NONE) {
                isCorrect = ((mSmallDotGameObject.mIsCorrectAnswer && touchedObject == mSmallDotButton) ||
                        (mBigDotGameObject.mIsCorrectAnswer && touchedObject == mBigDotButton) ||
                        touchedObject == mNoneButton && (!mSmallDotGameObject.mIsCorrectAnswer && !mBigDotGameObject.mIsCorrectAnswer));
            } else if (getGameType() == GAME_TYPE_DOT_CIRCLE_NONE) {
                isCorrect = (mDotGameObject.mIsCorrectAnswer && touchedObject == mDotButton) ||
                        (mCircleGameObject.mIsCorrectAnswer && touchedObject == mCircleButton) ||
                        (touchedObject == mNoneButton && (!mCircleGameObject.mIsCorrectAnswer && !mDotGameObject.mIsCorrectAnswer));
            } else if (getGameType() == GAME_TYPE_DOT_CIRCLE_TEXT) {
                // Exactly one of the two buttons matches mCorrectAnswerIsDot.
                isCorrect = (mCorrectAnswerIsDot && touchedObject == mDotButton) || (!mCorrectAnswerIsDot && touchedObject == mCircleButton);
            } else {
                // Yes/no types: yes is right when the word matched and no is right when it did
                // not.
                isCorrect = (mAnswerIsCorrect && touchedObject == mYesButton) || (!mAnswerIsCorrect && touchedObject == mNoButton);
            }

            if (isCorrect) {
                // The score and the correct-click count rise together; levelFinished compares the
                // score.
                mScore++;
                mNumCorrectClicks++;
                CommonFunctions.playSound(mCorrectSound);
            } else {
                CommonFunctions.playSound(mWrongSound);
                // A wrong tap notifies the base engine and passes getSecondsDelayPenalty() to
                // processPenalty.
                onIncorrectClick();

                processPenalty(getSecondsDelayPenalty());
            }

            // A new round starts after every answer, right or wrong, and the score text is
            // refreshed to match.
            initializeGameObjects();
            setCommonScoreTextView();
        }

        return true;
    }

    /**
     * 25 dip spacing used between the word, the images and the score panel in every image layout.
     */
    public int getOffsetForObjects() {
        return (int) CommonFunctions.getPixelsFromDip(25);
    }

    /**
     * 80 dip word height shared by all the image layouts.
     */
    public int getTextHeight() {
        return (int) CommonFunctions.getPixelsFromDip(80);
    }

    @Override
    public int getSecondsDelayPenalty() {
        // Ten seconds, passed to processPenalty on each wrong tap.
        return 10;
    }

    /**
     * Pairs a displayed colour name with a colour; as a non-static inner class, each instance also
     * holds a reference to its engine.
     */
    public class ColorWithText {
        String mName;
        Color mColor;

        public ColorWithText(String name, Color color) {
            mName = name;
            mColor = color;
        }
    };
}
