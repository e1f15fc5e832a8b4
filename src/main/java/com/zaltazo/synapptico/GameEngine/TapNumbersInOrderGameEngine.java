/*
 * Runs a game where the player taps numbered tiles in ascending order, in one of three modes
 * chosen at creation: memory, speed or concentration. createInstance sets the mode and level and
 * loads the difficulty sequence, then initialize builds the first board. For each round,
 * initializeGame draws the next difficulty and lays out NumberGameObject tiles, and
 * initializeOnStart plays the intro before setting mGameState to accept taps. onDown drops input
 * outside that state and dispatches by mode: memory and speed walk a number-sorted visible list
 * with mNextIndexToTapOn, while concentration follows a wrapping mCurrentNumberToClick. In
 * concentration mode, update also runs timers that reveal renumbered hidden tiles and rotate or
 * swap tiles, and difficulty-indexed lookups supply every size, count and delay.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameAnimation.GameAnimationBase;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.NumberGameObject;
import com.zaltazo.synapptico.GameObject.ScrollableNumberObject;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;
import com.zaltazo.synapptico.Interpolator.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shared mutable state (the tile lists, counters and mGameState) is touched by both the touch
 * handlers and the queued GameMessage runnables, so a change to one path must respect what the
 * other expects.
 */
public class TapNumbersInOrderGameEngine extends BaseGameEngine {
    /**
     * Values of mGameState. onDown drops every tap unless the state is STATE_WAITING_FOR_RESPONSE,
     * so each round sets it only after its intro and clears it as soon as the round ends.
     */
    public static final int STATE_WAITING_FOR_RESPONSE = 0;
    public static final int STATE_NOT_WAITING_FOR_RESPONSE = 1;
    /**
     * Next number expected in concentration mode. It starts at 1, rises by one per correct tap and
     * wraps from MAX_NUMBERS back to 1, the same way mNextNumberToAdd wraps.
     */
    private int mCurrentNumberToClick = 1;
    /**
     * Ticks gathered by updateAnimation since the last rotate or swap; reset to 0 each time one
     * fires.
     */
    long mTicksPassedSinceLastAnimation;
    /**
     * Index into the number-sorted mListOfVisibleObjects of the tile the player must tap next in
     * memory and speed modes; reaching the list size ends the round.
     */
    private int mNextIndexToTapOn = 0;
    /**
     * Holds one of the STATE_ constants and gates all input through onDown.
     */
    int mGameState;
    public static final int GAME_MODE_MEMORY = 0;
    public static final int GAME_MODE_SPEED = 1;
    public static final int GAME_MODE_CONCENTRATION = 2;
    /**
     * One of the GAME_MODE_ constants, set once by createInstance; nearly every method switches on
     * it.
     */
    int mGameMode;
    public static final int HOW_OFTEN_TO_ADD_NUMBERS = 1500;
    public static final int ADDITIONAL_HOW_OFTEN_TO_ADD_NUMBERS_PER_ITEM = 200;
    /**
     * Number given to the next hidden tile that updateNumberAdding reveals in concentration mode.
     * createInstance starts it one above the count of tiles shown at the beginning, and it wraps
     * past MAX_NUMBERS to 1.
     */
    private int mNextNumberToAdd;
    /**
     * Header display in concentration mode that shows the current target; each correct tap queues
     * the new target on it.
     */
    ScrollableNumberObject mScrollableNumberObject;
    /**
     * In concentration mode, the hidden tiles free to be renumbered and revealed. In speed mode,
     * the grid cells left empty. Memory mode only clears it.
     */
    ArrayList<NumberGameObject> mListOfInvisibleObjects;
    /**
     * Tiles the player has to tap. Memory and speed sort it ascending by number so
     * mNextIndexToTapOn walks it in order. Concentration keeps it unsorted, moves tiles out when
     * their fade ends and moves them back in when updateNumberAdding reveals them.
     */
    ArrayList<NumberGameObject> mListOfVisibleObjects;
    /**
     * Every tile placed on the board this round, hidden ones included; exchangeTwoViews picks its
     * swap partners from here.
     */
    ArrayList<NumberGameObject> mListOfAllNumbers;
    /**
     * Ticks since updateNumberAdding last fired, whether or not a tile was revealed.
     */
    long mTicksPassedSinceNumberAdded;
    /**
     * Highest number shown; both concentration counters wrap from here back to 1.
     */
    public static final int MAX_NUMBERS = 99;
    private String mScoreText = "";
    public static final int DEFAULT_SPACING = 0;

    int mSpacing = -1;
    int mOffsetX = 0;
    int mOffsetY = 0;

    /**
     * Upper bound in pixels on a tile's width. It is applied after the fit calculations, so tiles
     * don't grow past 90 dip on large screens.
     */
    public static final int MAX_SIZE = (int) CommonFunctions.getPixelsFromDip(90);

    /**
     * Font for the concentration header. setupFont builds it once and dispose releases it.
     */
    public BitmapFont mFont;
    /**
     * Ticks updateNumberAdding waits before the next reveal. It is recomputed after each reveal
     * from the number of tiles still to tap.
     */
    long mDelayTillNextNumberAdded;

    /**
     * Order matters here. Mode and level must be set before getDifficultiesOrder is read, since it
     * switches on both. initialize then runs initializeGame, which draws the first difficulty.
     * mNextNumberToAdd is set last because getInitialNumberOfTilesForConcentration reads that
     * difficulty; at difficulty 3, for example, 12 tiles start visible, so the first added number
     * is 13.
     */
    public static TapNumbersInOrderGameEngine createInstance(int pMode, int pLevel) {
        TapNumbersInOrderGameEngine engine = new TapNumbersInOrderGameEngine();
        engine.mGameMode = pMode;
        engine.mLevel = pLevel;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder());
        engine.initialize();
        engine.mNextNumberToAdd = engine.getInitialNumberOfTilesForConcentration() + 1;
        return engine;
    }


    @Override
    public void initialize() {
        // The lists are created after the base setup and before initializeGame, because each
        // mode's builder fills or clears them. The state stays not-waiting until initializeOnStart
        // runs.
        super.initialize();
        mListOfVisibleObjects = new ArrayList<>();
        mListOfInvisibleObjects = new ArrayList<>();
        mListOfAllNumbers = new ArrayList<>();
        mTicksPassedSinceNumberAdded = 0;
        mGameState = STATE_NOT_WAITING_FOR_RESPONSE;
        initializeGame();
    }

    /**
     * Builds the fixed 5 by 6 square grid below a header strip 100 dip high. Each cell gets a
     * value from a randomized array of 30 entries. Cells whose value is at most the initial tile
     * count start visible showing that number; the rest start hidden in mListOfInvisibleObjects
     * until updateNumberAdding gives them a new number. This builder doesn't clear mObjects,
     * unlike the hex builders.
     */
    public void initializeConcentration() {
        setScoreTextView();
        int heightHeader = (int) CommonFunctions.getPixelsFromDip(100);
        // Height left for the grid once the header strip and the score panel are taken off the
        // screen.
        int height = mScreenHeight - heightHeader - Globals.SCORE_PANEL_HEIGHT;
        int[] items = CommonFunctions.getRandomizedArray(getNumberOfColumns() * getNumberOfRows());
        int itemWidth = getItemWidth(mScreenWidth, height);
        if (itemWidth > MAX_SIZE) {
            itemWidth = MAX_SIZE;
        }
        // The header display is centered horizontally in the header strip just below the score
        // panel, as a square as tall as the header.
        mScrollableNumberObject = new ScrollableNumberObject(mScreenWidth / 2, heightHeader / 2 + Globals.SCORE_PANEL_HEIGHT, heightHeader, heightHeader);
        mScrollableNumberObject.setNumber(1);
        mObjects.add(mScrollableNumberObject);
        // The font size is a third of the header height. setupFont builds the font only on its
        // first call, so later calls keep the first size.
        setupFont(heightHeader / 3);
        mScrollableNumberObject.setFont(mFont);
        // Centers the grid horizontally: the width left after all columns and their column+1 gaps
        // is split evenly on both sides. For example, a 1080 screen with 5 columns of 180 and
        // spacing 10 leaves 1080 - 900 - 60 = 120, giving an offset of 60.
        mOffsetX = (int) ((float) (mScreenWidth - getNumberOfColumns() * itemWidth - getSpacing() * (getNumberOfColumns() + 1)) / 2);
        mOffsetY = (int) ((float) (height - getNumberOfRows() * itemWidth - getSpacing() * (getNumberOfRows() + 1)) / 2);
        // The vertical centering above was done within the grid height only, so the header and
        // score panel heights are added to move the grid below them.
        mOffsetY = mOffsetY + heightHeader + Globals.SCORE_PANEL_HEIGHT;
        // Widens each tile's touch area by 16 dip beyond its drawn bounds.
        int touchBoundsOffset = (int) CommonFunctions.getPixelsFromDip(16);
        for (int i = 0; i < getNumberOfColumns(); i++) {
            for (int j = 0; j < getNumberOfRows(); j++) {
                // Tile center: the offset, plus one gap for each gap up to and including this
                // column or row, plus the widths of earlier tiles, plus half a tile.
                NumberGameObject tile = new NumberGameObject(mOffsetX + getSpacing() * (i + 1) + i * itemWidth + itemWidth / 2, mOffsetY + getSpacing() * (j + 1) + j * itemWidth + itemWidth / 2, itemWidth, itemWidth);
                // Reads items row by row (row j times the column count) although the loops run
                // column first; each of the 30 cells still takes exactly one entry.
                int item = items[j * getNumberOfColumns() + i];
                tile.setBackgroundColor(Globals.COLOR_BLUE);
                tile.setNumber(item, true, true, false);
                // A random quarter-turn start angle; rotateNumberObject later adds 90 degrees at a
                // time on top of it.
                tile.setRotation(getRandomRotation());
                tile.setOnTouchBoundsOffset(touchBoundsOffset);
                mObjects.add(tile);
                mListOfAllNumbers.add(tile);
                // Values above the initial count become the hidden pool; the rest are the numbers
                // the player starts with.
                if (item > getInitialNumberOfTilesForConcentration()) {
                    tile.setIsVisible(false);
                    mListOfInvisibleObjects.add(tile);
                } else {
                    tile.setIsVisible(true);
                    mListOfVisibleObjects.add(tile);
                }
            }
        }
    }


    /**
     * Builds a honeycomb of hexagonal magenta tiles for speed mode. A cell is shown when its
     * randomized grid value is at most getNumberOfTilesForSpeed, and shown cells take entries from
     * a randomized number array in turn. The visible list is then sorted by number so onDownSpeed
     * can check each tap against mNextIndexToTapOn.
     */
    public void initializeSpeed() {
        mNextIndexToTapOn = 0;
        // Runs again for every board, so the previous tiles are removed from mObjects and all
        // three lists before the new ones are added.
        mObjects.clear();
        mListOfInvisibleObjects.clear();
        mListOfVisibleObjects.clear();
        mListOfAllNumbers.clear();
        int availableHeight = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;
        int[] gridNumberToTapIndexes = CommonFunctions.getRandomizedArray(getNumberOfColumns() * getNumberOfRows());
        int[] gridNumbersToTap = CommonFunctions.getRandomizedArray(getMaxNumberForSpeed());
        // Worked geometry for an item width of 100 and spacing 10: the height is round(86.6) = 87,
        // the vertical step is round(97 / 2) = 49, and the horizontal step is (int)(98 × 0.866 ×
        // 2) = 169. Odd rows then shift right by 84, so they sit between the even rows.
        int itemWidth = getHexItemWidth(mScreenWidth, availableHeight);
        if (itemWidth > MAX_SIZE) {
            itemWidth = MAX_SIZE;
        }
        // The height of a regular hexagon whose width runs corner to corner is the width × √3 / 2.
        int height = (int) Math.round((float) itemWidth * Math.sqrt(3) / 2);
        int spacingVertical = Math.round(((float) height + getSpacing()) / 2.0f);
        int spacingHorizontal = (int) ((float) (spacingVertical * 2) * 0.866f * 2);
        mOffsetX = (int) ((float) (mScreenWidth - itemWidth - (getNumberOfColumns() - 1) * spacingHorizontal - spacingHorizontal / 2) / 2);
        // Vertical centering uses the stacked height of the rows. Odd and even row counts take
        // separate formulas because rows interleave at half steps. The score panel height is then
        // added so the grid starts below it.
        mOffsetY = (int) ((float) (availableHeight - (getNumberOfRows() % 2 != 0
                ? ((getNumberOfRows() + 1) / 2 - 1) * spacingVertical + height
                : (((getNumberOfRows() / 2 - 1) * height) + (height / 2 + getSpacing() * (getNumberOfRows() - 1)))
        )) / 2 + Globals.SCORE_PANEL_HEIGHT);
        int currentItemIndex = 0;
        for (int i = 0; i < getNumberOfColumns(); i++) {
            for (int j = 0; j < getNumberOfRows(); j++) {
                // Even rows start at the left offset, and odd rows are pushed half a horizontal
                // step right so the two rows mesh.
                int x = j % 2 == 0 ?
                        mOffsetX + i * spacingHorizontal + itemWidth / 2
                        :
                        mOffsetX + i * spacingHorizontal + spacingHorizontal / 2 + itemWidth / 2;
                // Rows advance by the vertical step, roughly half a tile height, which works
                // because neighbouring rows are offset sideways.
                int y = mOffsetY + j * spacingVertical;
                NumberGameObject tile = new NumberGameObject(x, y, itemWidth, height);
                tile.setBackgroundColor(Globals.COLOR_MAGENTA);
                tile.setShape(2);
                // The number is read before visibility is decided. Only shown tiles advance
                // currentItemIndex, so each shown tile takes the next entry in turn and a hidden
                // tile holds the upcoming entry without consuming it.
                int number = gridNumbersToTap[currentItemIndex];
                int indexOfObject = gridNumberToTapIndexes[j * getNumberOfColumns() + i];
                if (indexOfObject <= getNumberOfTilesForSpeed()) {
                    currentItemIndex++;
                    // The second argument here is false, unlike the concentration grid, which
                    // passes true.
                    tile.setNumber(number, false, true, false);
                    tile.setIsVisible(true);
                    mListOfVisibleObjects.add(tile);
                } else {
                    tile.setNumber(number, false, false, false);
                    tile.setIsVisible(false);
                    mListOfInvisibleObjects.add(tile);
                }
                mObjects.add(tile);
                mListOfAllNumbers.add(tile);
            }
        }
        // The ascending sort by number makes the entry at mNextIndexToTapOn the one the player
        // must tap next.
        Collections.sort(mListOfVisibleObjects, new Comparator<NumberGameObject>() {
            @Override
            public int compare(NumberGameObject first, NumberGameObject second) {
                return first.getNumber() - second.getNumber();
            }
        });
        // Refreshes the score text in its "score/target" form for speed mode.
        setScoreTextViewForSpeed();
    }

    /**
     * Lays out the memory board with the same hex geometry as speed mode, in red. All tiles start
     * hidden, and unchosen cells are never added to the board or to any list. showAllTiles later
     * reveals the chosen tiles, and the visible list is sorted ascending for onDownMemory.
     */
    public void initializeMemory() {
        setScoreTextView();
        mNextIndexToTapOn = 0;
        mObjects.clear();
        mListOfInvisibleObjects.clear();
        mListOfVisibleObjects.clear();
        mListOfAllNumbers.clear();
        int availableHeight = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;
        int[] gridNumberToTapIndexes = CommonFunctions.getRandomizedArray(getNumberOfColumns() * getNumberOfRows());
        int[] gridNumbersToTap = CommonFunctions.getRandomizedArray(getMaxTileNumberForMemory());
        int itemWidth = getHexItemWidth(mScreenWidth, availableHeight);
        if (itemWidth > MAX_SIZE) {
            itemWidth = MAX_SIZE;
        }
        int height = (int) Math.round((float) itemWidth * Math.sqrt(3) / 2);
        int spacingVertical = Math.round(((float) height + getSpacing()) / 2.0f);
        int spacingHorizontal = (int) ((float) (spacingVertical * 2) * 0.866f * 2);
        mOffsetX = (int) ((float) (mScreenWidth - itemWidth - (getNumberOfColumns() - 1) * spacingHorizontal - spacingHorizontal / 2) / 2);
        mOffsetY = (int) ((float) (availableHeight - (getNumberOfRows() % 2 != 0
                ? ((getNumberOfRows() + 1) / 2 - 1) * spacingVertical + height
                : (((getNumberOfRows() / 2 - 1) * height) + (height / 2 + getSpacing() * (getNumberOfRows() - 1)))
        )) / 2 + Globals.SCORE_PANEL_HEIGHT);
        int currentItemIndex = 0;
        for (int i = 0; i < getNumberOfColumns(); i++) {
            for (int j = 0; j < getNumberOfRows(); j++) {
                int x = j % 2 == 0 ?
                        mOffsetX + i * spacingHorizontal + itemWidth / 2
                        :
                        mOffsetX + i * spacingHorizontal + spacingHorizontal / 2 + itemWidth / 2;
                int y = mOffsetY + j * spacingVertical;
                NumberGameObject tile = new NumberGameObject(x, y, itemWidth, height);
                tile.setBackgroundColor(Globals.COLOR_RED);
                tile.setShape(2);
                int indexOfObject = gridNumberToTapIndexes[j * getNumberOfColumns() + i];
                // Every tile begins invisible; initializeOnStartMemory reveals the chosen ones
                // after a delay of 100 with a grow animation.
                tile.setIsVisible(false);
                // Unchosen cells are dropped rather than kept hidden, so mListOfInvisibleObjects
                // stays empty in this mode.
                if (indexOfObject <= getNumberOfTilesForMemory()) {
                    // The number is read only for chosen cells, so the chosen tiles take
                    // consecutive entries of the randomized number array.
                    int number = gridNumbersToTap[currentItemIndex];
                    tile.setNumber(number, false, true, true);
                    mObjects.add(tile);
                    mListOfAllNumbers.add(tile);
                    mListOfVisibleObjects.add(tile);
                    currentItemIndex++;
                }
            }
        }
        Collections.sort(mListOfVisibleObjects, new Comparator<NumberGameObject>() {
            @Override
            public int compare(NumberGameObject first, NumberGameObject second) {
                return first.getNumber() - second.getNumber();
            }
        });
    }


    /**
     * Called once per round, including the first from initialize. It counts the puzzle and draws
     * the next difficulty before building the board, because every layout helper reads
     * mDifficulty.
     */
    public void initializeGame() {
        mNumPuzzlesPlayed++;
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                // Memory mode has no timer, so the timer slot shows rounds played out of
                // getNumberOfGamesThatWillBePlayed.
                Globals.mCommonFunctionsApi.updateTimerTextViewWithNumGamesPlayedData(mNumGamesPlayed, getNumberOfGamesThatWillBePlayed());
                initializeMemory();
                break;
            case GAME_MODE_SPEED:
                initializeSpeed();
                break;
            case GAME_MODE_CONCENTRATION:
                initializeConcentration();
                break;
        }
    }

    /**
     * Grid column count for the current mode. Concentration is fixed at 5 by 6, and an unknown
     * mode falls back to 1 so the width helpers never divide by zero.
     */
    public int getNumberOfColumns() {
        int items;
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                items = getNumberOfColumnsForMemory();
                break;
            case GAME_MODE_SPEED:
                items = getNumberOfColumnsForSpeed();
                break;
            case GAME_MODE_CONCENTRATION:
                items = 5;
                break;
            default:
                items = 1;
                break;
        }
        return items;
    }

    /**
     * Row count, paired with getNumberOfColumns; concentration is fixed at 6.
     */
    public int getNumberOfRows() {
        int items;
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                items = getNumberOfRowsForMemory();
                break;
            case GAME_MODE_SPEED:
                items = getNumberOfRowsForSpeed();
                break;
            case GAME_MODE_CONCENTRATION:
                items = 6;
                break;
            default:
                items = 1;
        }
        return items;
    }

    /**
     * Gap between tiles in pixels. Both branches give 10 dip, so the result is the same at every
     * difficulty.
     */
    public int getSpacing() {
        int spacing;
        switch (mDifficulty) {
            case 10:
                spacing = (int) CommonFunctions.getPixelsFromDip(10);
                break;
            default:
                spacing = (int) CommonFunctions.getPixelsFromDip(10);
                break;

        }
        return spacing;
    }

    /**
     * Largest square tile width that fits in both directions. Each axis subtracts its column+1 or
     * row+1 gaps and divides by the count, and the smaller result wins. For example, with 1080 by
     * 1400 and spacing 10: (1080 - 60) / 5 = 204 and (1400 - 70) / 6 = 221, so 204 before the
     * MAX_SIZE cap.
     */
    public int getItemWidth(int pWidth, int pHeight) {
        int itemWidth;
        int itemWidthForWidth = (pWidth - getSpacing() * (getNumberOfColumns() + 1)) / getNumberOfColumns();
        int itemWidthForHeight = (pHeight - getSpacing() * (getNumberOfRows() + 1)) / getNumberOfRows();
        itemWidth = Math.min(itemWidthForWidth, itemWidthForHeight);
        return itemWidth;
    }

    /**
     * Hex tile width that fits the honeycomb. Across, a row spans the columns plus half-step
     * shifts plus 0.75 of a tile; down, rows stacked at half steps take (rows - 1) × 0.5 + 1
     * widths. Example with 1080 by 1800, 2 columns, 8 rows and spacing 10: (1080 - 40) / 3.25 =
     * 320 and (1800 - 80) / 4.5 ≈ 382.2, so 320 before the callers cap it at MAX_SIZE.
     */
    public int getHexItemWidth(int pWidth, int pHeight) {
        int itemWidth;
        float itemWidthForWidth = (float) (pWidth - getSpacing() * 2 * getNumberOfColumns()) / ((float) getNumberOfColumns() + (float) (getNumberOfColumns() - 1) * 0.5f + 0.75f);
        float itemWidthForHeight = (float) (pHeight - getSpacing() * getNumberOfRows()) / ((float) (getNumberOfRows() - 1) * 0.5f + 1);
        itemWidth = (int) Math.min(itemWidthForWidth, itemWidthForHeight);
        return itemWidth;
    }

    @Override
    public void initializeOnStart() {
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                initializeOnStartMemory();
                break;
            case GAME_MODE_SPEED:
                initializeOnStartSpeed();
                break;
            case GAME_MODE_CONCENTRATION:
                initializeOnStartConcentration();
                break;
        }

    }

    /**
     * Queues the reveal after a delay of 100. The chain showAllTiles, then hideAllTiles, then the
     * waiting state, runs entirely through queued GameMessages, so taps stay blocked until the
     * last step.
     */
    public void initializeOnStartMemory() {
        addMessage(new GameMessage(100, new Runnable() {
            @Override
            public void run() {
                showAllTiles();
            }
        }));
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        int n = 0;
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                n = 5;
                break;
            case GAME_MODE_SPEED:
                n = getNeededNumberOfSolvedPuzzlesForSpeed();
                break;
            case GAME_MODE_CONCENTRATION:
                n = getNeededNumberOfSolvedPuzzlesForConcentration();
                break;
        }
        return n;
    }

    /**
     * Grows every chosen tile from zero with its number visible, then queues hideAllTiles after
     * the difficulty's display time, between 2500 and 8000.
     */
    public void showAllTiles() {
        for (NumberGameObject tile : mListOfVisibleObjects) {
            tile.setIsVisible(true);
            tile.animateSizeFromZeroToSize(tile.mDefaultBitmapWidth, 300, 0, new AccelerateDecelerateInterpolator());
        }
        addMessage(new GameMessage(getTileDisplayDurationForMemory(), new Runnable() {
            @Override
            public void run() {
                hideAllTiles();
            }
        }));
    }

    /**
     * Reveals one tile by shrinking it to four fifths of its width, switching its number on when
     * the shrink ends, then growing it back. For example, a width of 100 goes to 80 over 200 and
     * back to 100 over another 200.
     */
    public void showOneTile(final NumberGameObject pObject) {
        pObject.animateSizeFromSizeToSize(pObject.mDefaultBitmapWidth, pObject.mDefaultBitmapWidth - pObject.mDefaultBitmapWidth / 5, 200, 0, new AccelerateDecelerateInterpolator()).setObjectAnimationListener(new ObjectAnimationListener() {
            @Override
            public void onAnimationEnd(BaseGameObject object) {
                ((NumberGameObject) object).setNumberIsVisible(true);
                object.setIsInvalidated(true);
                object.animateSizeFromSizeToSize(object.mDefaultBitmapWidth - object.mDefaultBitmapWidth / 5, object.mDefaultBitmapWidth, 200, 0, new AccelerateDecelerateInterpolator());
            }
        });
    }

    /**
     * Used after a wrong memory tap to uncover every tile not yet uncovered; tiles already showing
     * their number are skipped so they don't animate twice.
     */
    public void showAllHiddenTiles() {
        for (NumberGameObject tile : mListOfVisibleObjects) {
            if (tile.getNumberIsVisible())
                continue;
            showOneTile(tile);
        }
    }

    /**
     * Shrinks each tile to zero, turns its number off when the shrink ends and grows it back
     * blank. Taps are enabled by a message after 600, which matches the 300 shrink plus the 300
     * grow.
     */
    public void hideAllTiles() {
        for (BaseGameObject tile : mListOfVisibleObjects) {
            tile.animateSizeFromSizeToZero(tile.mDefaultBitmapWidth, 300, 0, new AccelerateDecelerateInterpolator()).setObjectAnimationListener(new ObjectAnimationListener() {
                @Override
                public void onAnimationEnd(BaseGameObject object) {
                    ((NumberGameObject) object).setNumberIsVisible(false);
                    object.setIsInvalidated(true);
                    object.animateSizeFromZeroToSize(object.mDefaultBitmapWidth, 300, 0, new AccelerateDecelerateInterpolator());
                }
            });
        }
        addMessage(new GameMessage(600, new Runnable() {
            @Override
            public void run() {
                mGameState = STATE_WAITING_FOR_RESPONSE;
            }
        }));
    }

    /**
     * Speed tiles grow in over 400, but taps are enabled at once, so the player may tap during the
     * intro.
     */
    public void initializeOnStartSpeed() {
        for (NumberGameObject tile : mListOfVisibleObjects) {
            tile.animateSizeFromZeroToSize(tile.mDefaultBitmapWidth, 400, 0, null);
        }
        mGameState = STATE_WAITING_FOR_RESPONSE;
    }

    /**
     * Computes the first reveal delay from the tiles now visible, then grows them in with random
     * start delays of 0 to 199 before enabling taps.
     */
    public void initializeOnStartConcentration() {
        mDelayTillNextNumberAdded = getDelayBeforeAddingNewNumber();
        for (NumberGameObject tile : mListOfVisibleObjects) {
            tile.animateSizeFromZeroToSize(tile.mDefaultBitmapWidth, 400, Globals.mRandom.nextInt(200), null);
        }
        mGameState = STATE_WAITING_FOR_RESPONSE;
    }

    @Override
    public boolean onDown(BaseGameObject object) {
        if (mGameState != STATE_WAITING_FOR_RESPONSE) return true;
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                onDownMemory(object);
                break;
            case GAME_MODE_SPEED:
                onDownSpeed(object);
                break;
            case GAME_MODE_CONCENTRATION:
                onDownConcentration(object);
                break;
        }
        return true;
    }

    /**
     * Handles a memory tap. Taps on tiles already showing their number are ignored. A tap matching
     * the entry at mNextIndexToTapOn uncovers that tile, and the last one plays the final sound. A
     * wrong tap uncovers all remaining tiles and jumps the index to the end, which closes the
     * round as a loss.
     */
    public void onDownMemory(BaseGameObject pObject) {
        final NumberGameObject numberObject = (NumberGameObject) pObject;
        if (numberObject.getNumberIsVisible())
            return;
        boolean correct = true;
        // The visible list is sorted ascending, so this entry holds the smallest number not yet
        // found.
        if (mListOfVisibleObjects.get(mNextIndexToTapOn).getNumber() == numberObject.getNumber()) {
            mNumCorrectClicks++;
            showOneTile(numberObject);
            mNextIndexToTapOn++;

            if (mNextIndexToTapOn >= mListOfVisibleObjects.size()) {
                CommonFunctions.playSound(mLastCorrectSound, LAST_CORRECT_SOUND_VOLUME);
            } else {
                CommonFunctions.playSound(mCorrectSound);
            }

        } else {
            onIncorrectClick();
            correct = false;
            showAllHiddenTiles();
            // Setting the index to the list size forces the round-end branch below on this same
            // tap.
            mNextIndexToTapOn = mListOfVisibleObjects.size();
            CommonFunctions.playSound(mWrongSound);
        }
        // Round end: block input, add a point only for an all-correct round, then wait 1000, or
        // 3000 after a miss so the uncovered tiles stay on screen, before finishing or starting
        // the next round.
        if (mNextIndexToTapOn >= mListOfVisibleObjects.size()) {
            mGameState = STATE_NOT_WAITING_FOR_RESPONSE;
            if (correct) mScore++;
            mNumGamesPlayed++;
            setScoreTextView();
            int delay = !correct ? 2000 : 0;
            delay += 1000;
            // Once 7 rounds have been played the engine finishes. Otherwise the tiles shrink over
            // 400 after a 200 start delay, and the next board is built 600 later, once they are
            // gone.
            if (getNumberOfGamesThatWillBePlayed() <= mNumGamesPlayed) {
                addMessage(new GameMessage(delay, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }));
            } else {
                addMessage(new GameMessage(delay, new Runnable() {
                    @Override
                    public void run() {
                        for (BaseGameObject tile : mListOfVisibleObjects) {
                            tile.animateSizeFromSizeToZero(numberObject.mDefaultBitmapWidth, 400, 200, new AccelerateDecelerateInterpolator());
                        }
                        addMessage(new GameMessage(600, new Runnable() {
                            @Override
                            public void run() {
                                initializeGame();
                                initializeOnStart();
                            }
                        }));
                    }
                }));
            }
        }
    }

    /**
     * Handles a speed tap. A correct tap hides that tile and advances the index. A wrong tap costs
     * the penalty seconds from getSecondsDelayPenaltyForSpeed and leaves the index unchanged.
     * Clearing all visible tiles scores one board and builds a fresh board after 200.
     */
    public void onDownSpeed(BaseGameObject pObject) {
        final NumberGameObject numberObject = (NumberGameObject) pObject;
        if (mListOfVisibleObjects.get(mNextIndexToTapOn).getNumber() == numberObject.getNumber()) {
            mNumCorrectClicks++;
            pObject.setIsVisible(false);
            pObject.setIsInvalidated(true);
            mNextIndexToTapOn++;
            if (mNextIndexToTapOn >= mListOfVisibleObjects.size()) {
                CommonFunctions.playSound(mLastCorrectSound, LAST_CORRECT_SOUND_VOLUME);
            } else {
                CommonFunctions.playSound(mCorrectSound);
            }
        } else {
            CommonFunctions.playSound(mWrongSound);
            onIncorrectClick();
            processPenalty(getSecondsDelayPenaltyForSpeed());
        }
        if (mNextIndexToTapOn >= mListOfVisibleObjects.size()) {
            mGameCounter++;
            // One point per cleared board, compared against the 20-board target.
            mScore++;
            mGameState = STATE_NOT_WAITING_FOR_RESPONSE;
            addMessage(new GameMessage(200, new Runnable() {
                @Override
                public void run() {
                    initializeGame();
                    initializeOnStart();
                }
            }));
        }
        setScoreTextViewForSpeed();
    }

    @Override
    public boolean onDown(ArrayList<BaseGameObject> pList) {
        if (mGameMode != GAME_MODE_CONCENTRATION)
            return false;
        boolean isTargetingObjectFound = false;
        for (BaseGameObject object : pList) {
            if (!(object instanceof NumberGameObject))
                continue;
            NumberGameObject numberObject = (NumberGameObject) object;
            if (numberObject.getNumber() == mCurrentNumberToClick) {
                onDownConcentration(numberObject);
                isTargetingObjectFound = true;
                break;
            }
        }
        if (!isTargetingObjectFound) {
            onDownConcentration(pList.get(0));
        }
        return true;
    }

    /**
     * Handles a concentration tap. A correct tap advances and wraps the target, so 99 is followed
     * by 1, scores a point and fades the tile out. When the fade ends, the tile moves from the
     * visible list to the hidden one so updateNumberAdding can reuse it. A wrong tap costs the
     * concentration penalty.
     */
    public void onDownConcentration(BaseGameObject pObject) {
        if (!(pObject instanceof NumberGameObject))
            return;
        NumberGameObject numberObject = (NumberGameObject) pObject;
        if (numberObject.getNumber() == mCurrentNumberToClick) {
            CommonFunctions.playSound(mCorrectSound);
            mNumCorrectClicks++;
            mCurrentNumberToClick++;
            if (mCurrentNumberToClick > MAX_NUMBERS)
                mCurrentNumberToClick = 1;
            mScore++;
            GameAnimationBase anim = numberObject.animateAlphaToZero(200, 0);
            // Set at once rather than at the fade's end, so getNumberOfViewsToTapOn stops counting
            // the tile during its fade.
            numberObject.mIsAnimatingToInvisible = true;
            anim.setObjectAnimationListener(new ObjectAnimationListener() {
                @Override
                public void onAnimationEnd(BaseGameObject object) {
                    mListOfInvisibleObjects.add((NumberGameObject) object);
                    mListOfVisibleObjects.remove(object);
                }
            });
            // Queues the new target on the header, which animates to it.
            mScrollableNumberObject.mAnimationQueueList.add(mCurrentNumberToClick);
            mScrollableNumberObject.animateToNextNumber();

        } else {
            CommonFunctions.playSound(mWrongSound);
            onIncorrectClick();
            processPenalty(getSecondsDelayPenaltyForConcentration());
        }
        setScoreTextView();
    }

    @Override
    public void update(long pTicksFromLastUpdate, long pTicksTotal) {
        super.update(pTicksFromLastUpdate, pTicksTotal);
        if (mGameMode == GAME_MODE_CONCENTRATION) {
            updateNumberAdding(pTicksFromLastUpdate);
            updateAnimation(pTicksFromLastUpdate);
        }
    }

    /**
     * When the accumulated ticks pass the delay, it picks a random hidden tile, gives it
     * mNextNumberToAdd, grows it to its width with a random start delay of 0 to 199, and moves it
     * to the visible list. With no hidden tile nothing appears, but the timer still resets. Ticks
     * beyond the delay are not carried over.
     */
    public void updateNumberAdding(long pTicksFromLastUpdate) {
        mTicksPassedSinceNumberAdded += pTicksFromLastUpdate;
        if (mTicksPassedSinceNumberAdded > mDelayTillNextNumberAdded) {
            if (mListOfInvisibleObjects.size() != 0) {
                NumberGameObject object = mListOfInvisibleObjects.get(Globals.mRandom.nextInt(mListOfInvisibleObjects.size()));
                object.setNumber(mNextNumberToAdd, true, true, false);
                object.setIsInvalidated(true);
                mNextNumberToAdd++;
                if (mNextNumberToAdd > MAX_NUMBERS)
                    mNextNumberToAdd = 1;
                object.animateSizeFromZeroToSize(object.mWidth, 400, Globals.mRandom.nextInt(200), null);
                mListOfInvisibleObjects.remove(object);
                mListOfVisibleObjects.add(object);
            }
            mTicksPassedSinceNumberAdded = 0;
            // The next delay is computed after the reveal, so the tile just added counts toward a
            // longer wait.
            mDelayTillNextNumberAdded = getDelayBeforeAddingNewNumber();
        }
    }

    /**
     * Each time the accumulated ticks pass the difficulty's delay, one motion fires. nextInt(4)
     * gives 0 to 3: a 3, one time in four, rotates a tile, and 0 to 2 swap two tiles.
     */
    public void updateAnimation(long pTicksFromLastUpdate) {
        mTicksPassedSinceLastAnimation += pTicksFromLastUpdate;
        if (mTicksPassedSinceLastAnimation > getAnimationDelayForDifficulty()) {
            switch (Globals.mRandom.nextInt(4)) {
                case 3:
                    rotateNumberObject();
                    break;
                default:
                    exchangeTwoViews();
                    break;
            }
            mTicksPassedSinceLastAnimation = 0;
        }
    }


    /**
     * Rotates a random visible tile 90 degrees further than its current angle, over the
     * difficulty's duration; it does nothing when no tile is visible.
     */
    public void rotateNumberObject() {
        if (mListOfVisibleObjects.size() == 0)
            return;
        int index = Globals.mRandom.nextInt(mListOfVisibleObjects.size());
        NumberGameObject object = mListOfVisibleObjects.get(index);
        object.animateRotation(object.getRotation(), object.getRotation() + 90, getAnimationDurationForDifficulty(), 0);
    }

    /**
     * Swaps the positions of two randomly picked tiles from the full board, and the two picks may
     * be the same tile. At difficulty 10, three times in ten, the first pick becomes the tile
     * showing the number after the current target, unless that tile is the second pick. If both
     * picks are hidden, the second is replaced by a random visible tile so the swap is seen. Both
     * tiles then move to each other's centers.
     */
    public void exchangeTwoViews() {
        if (mListOfAllNumbers.size() == 0)
            return;
        int indexOfFirstObject = Globals.mRandom.nextInt(mListOfAllNumbers.size());
        int indexOfSecondObject = Globals.mRandom.nextInt(mListOfAllNumbers.size());
        NumberGameObject firstObject = mListOfAllNumbers.get(indexOfFirstObject);
        NumberGameObject secondObject = mListOfAllNumbers.get(indexOfSecondObject);
        if (moveNextAfterNext()) {
            // The number after the target wraps just as the target does: a target of 99 makes this
            // 1.
            int number = mCurrentNumberToClick + 1;
            if (number > MAX_NUMBERS) number = 1;
            for (NumberGameObject tile : mListOfAllNumbers) {
                if (tile.getNumber() == number) {
                    if (secondObject == tile)
                        continue;
                    firstObject = tile;
                }
            }
        }
        if (!firstObject.getIsVisible() && !secondObject.getIsVisible()) {
            if (mListOfVisibleObjects.size() > 0) {
                int index = Globals.mRandom.nextInt(mListOfVisibleObjects.size());
                secondObject = mListOfVisibleObjects.get(index);
            }
        }
        int duration = getAnimationDurationForDifficulty();
        // Start and end points come from each tile's current mCenterPoint, so each tile heads for
        // the other's present center.
        firstObject.animateXPosition(firstObject.mCenterPoint.x, secondObject.mCenterPoint.x, duration, 0);
        firstObject.animateYPosition(firstObject.mCenterPoint.y, secondObject.mCenterPoint.y, duration, 0);
        secondObject.animateXPosition(secondObject.mCenterPoint.x, firstObject.mCenterPoint.x, duration, 0);
        secondObject.animateYPosition(secondObject.mCenterPoint.y, firstObject.mCenterPoint.y, duration, 0);
    }

    /**
     * Counts visible tiles that are not fading out; getDelayBeforeAddingNewNumber uses this count.
     */
    public int getNumberOfViewsToTapOn() {
        int items = 0;
        for (NumberGameObject tile : mListOfVisibleObjects) {
            if (!tile.mIsAnimatingToInvisible)
                items++;
        }
        return items;
    }

    /**
     * Picks a random start angle that is a multiple of 90. nextInt(4) yields only 0 to 3, so the
     * default branch never runs.
     */
    public int getRandomRotation() {
        int rot;
        switch (Globals.mRandom.nextInt(4)) {
            case 0:
                rot = 0;
                break;
            case 1:
                rot = 90;
                break;
            case 2:
                rot = 180;
                break;
            case 3:
                rot = 270;
                break;
            default:
                rot = 0;
        }
        return rot;
    }

    /**
     * Builds text such as "7/20" from the score and the speed target, then refreshes the display.
     */
    public void setScoreTextViewForSpeed() {
        mScoreText = mScore + "/" + getNeededNumberOfSolvedPuzzlesForSpeed();
        setScoreTextView();
    }


    public void setScoreTextView() {
        setCommonScoreTextView();
    }

    /**
     * True only at difficulty 10, and only when nextInt(10) gives 0, 1 or 2, that is three times
     * in ten.
     */
    public boolean moveNextAfterNext() {
        boolean moveAfterAfter;
        switch (mDifficulty) {
            case 10:
                moveAfterAfter = Globals.mRandom.nextInt(10) <= 2;
                break;
            default:
                moveAfterAfter = false;
                break;
        }
        return moveAfterAfter;
    }

    /**
     * Every difficulty, including unlisted ones through the leading default, gives 10 seconds.
     */
    public int getSecondsDelayPenaltyForSpeed() {
        int seconds;
        switch (mDifficulty) {
            default:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                seconds = 10;
                break;
        }
        return seconds;
    }

    /**
     * Like the speed penalty, 10 seconds at every difficulty.
     */
    public int getSecondsDelayPenaltyForConcentration() {
        int seconds;
        switch (mDifficulty) {
            default:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                seconds = 10;
                break;
        }
        return seconds;
    }

    /**
     * Length of the randomized number array for speed boards: 10 at difficulty 1 or unlisted
     * values, rising to 99 at 10.
     */
    public int getMaxNumberForSpeed() {
        int maxNumber;
        switch (mDifficulty) {
            case 10:
                maxNumber = 99;
                break;
            case 9:
                maxNumber = 90;
                break;
            case 8:
                maxNumber = 75;
                break;
            case 7:
                maxNumber = 65;
                break;
            case 6:
                maxNumber = 50;
                break;
            case 5:
                maxNumber = 40;
                break;
            case 4:
                maxNumber = 30;
                break;
            case 3:
                maxNumber = 20;
                break;
            case 2:
                maxNumber = 15;
                break;
            case 1:
            default:
                maxNumber = 10;
                break;
        }
        return maxNumber;
    }

    /**
     * Two columns at every difficulty; only the row count varies.
     */
    public int getNumberOfColumnsForSpeed() {
        int columns;
        switch (mDifficulty) {
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            default:
                columns = 2;
                break;
        }
        return columns;
    }

    /**
     * 5 rows at difficulty 1 or unlisted values and 8 from 2 to 10, giving 10 or 16 cells with the
     * 2 columns.
     */
    public int getNumberOfRowsForSpeed() {
        int rows;
        switch (mDifficulty) {
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
                rows = 8;
                break;
            case 1:
            default:
                rows = 5;
                break;
        }
        return rows;
    }

    /**
     * Tiles to tap per speed board, 5 to 10. With the 10 or 16 cells above, the count never
     * exceeds the cell count.
     */
    public int getNumberOfTilesForSpeed() {
        int tiles;
        switch (mDifficulty) {
            case 10:
                tiles = 10;
                break;
            case 9:
                tiles = 9;
                break;
            case 8:
            case 7:
                tiles = 8;
                break;
            case 6:
            case 5:
                tiles = 7;
                break;
            case 4:
            case 3:
                tiles = 6;
                break;
            case 2:
            case 1:
            default:
                tiles = 5;
                break;
        }
        return tiles;
    }

    @Override
    public ArrayList<Integer> getDifficultiesOrder() {
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                return getDifficultiesOrderMemoryInternal();
            case GAME_MODE_SPEED:
                return getDifficultiesOrderSpeed();
            case GAME_MODE_CONCENTRATION:
                return getDifficultiesOrderMemoryInternal();
            default:
                return null;
        }
    }


    /**
     * The level's list is passed through randomizeArray, then the level list is appended twice,
     * giving 60 entries for levels 1 to 20. secondCopy is a separate list, so randomizing the
     * first leaves it alone.
     */
    public ArrayList<Integer> getDifficultiesOrderSpeed() {
        ArrayList<Integer> difficulties = getDifficultiesOrderSpeedInternal();
        CommonFunctions.randomizeArray(difficulties);
        ArrayList<Integer> secondCopy = getDifficultiesOrderSpeedInternal();
        difficulties.addAll(secondCopy);
        difficulties.addAll(secondCopy);
        return difficulties;
    }

    /**
     * One-element list holding the level capped at 10; level 14 gives [10].
     */
    public ArrayList<Integer> getDifficultiesOrderMemoryInternal() {
        return new ArrayList<>(Arrays.asList(mLevel <= 10 ? mLevel : 10));
    }

    @Override
    public boolean usesTimer() {
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                return false;
            case GAME_MODE_SPEED:
            case GAME_MODE_CONCENTRATION:
            default:
                return true;
        }
    }

    @Override
    public int getNumberOfGamesThatWillBePlayed() {
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                return 7;
            case GAME_MODE_SPEED:
            case GAME_MODE_CONCENTRATION:
            default:
                return 0;
        }
    }

    @Override
    public boolean returnAllObjectsOnTouchEvent() {
        return mGameMode == GAME_MODE_CONCENTRATION;
    }

    @Override
    public int getId() {
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
                return 3;
            case GAME_MODE_SPEED:
                return 1;
            case GAME_MODE_CONCENTRATION:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public boolean levelFinished() {
        boolean result = true;
        switch (mGameMode) {
            case GAME_MODE_MEMORY:
            case GAME_MODE_SPEED:
            case GAME_MODE_CONCENTRATION:
                result = mScore >= getNeededNumberOfSolvedPuzzles();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    /**
     * Per-level difficulty lists for speed mode. Each of levels 1 to 20 lists 20 values; any other
     * level falls back to the base class order.
     */
    public ArrayList<Integer> getDifficultiesOrderSpeedInternal() {
        ArrayList<Integer> difficulties;
        switch (mLevel) {

            case 1:
                difficulties = new ArrayList<>(Arrays.asList(1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 2));
                break;
            case 2:
                difficulties = new ArrayList<>(Arrays.asList(1, 2, 1, 1, 1, 1, 3, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 3));
                break;
            case 3:
                difficulties = new ArrayList<>(Arrays.asList(3, 1, 1, 2, 1, 4, 3, 1, 2, 1, 4, 2, 1, 1, 2, 1, 3, 2, 1, 3));
                break;
            case 4:
                difficulties = new ArrayList<>(Arrays.asList(1, 2, 1, 5, 1, 4, 3, 1, 5, 1, 4, 2, 1, 1, 2, 1, 3, 2, 1, 1));
                break;
            case 5:
                difficulties = new ArrayList<>(Arrays.asList(3, 2, 2, 3, 1, 4, 3, 1, 6, 1, 4, 2, 3, 2, 2, 5, 1, 2, 1, 3));
                break;
            case 6:
                difficulties = new ArrayList<>(Arrays.asList(2, 1, 3, 8, 4, 3, 2, 1, 5, 3, 2, 1, 6, 2, 2, 3, 2, 3, 3, 1));
                break;
            case 7:
                difficulties = new ArrayList<>(Arrays.asList(3, 4, 2, 5, 3, 6, 2, 4, 1, 8, 2, 3, 2, 9, 2, 1, 3, 2, 1, 5));
                break;
            case 8:
                difficulties = new ArrayList<>(Arrays.asList(5, 3, 4, 2, 9, 5, 2, 2, 3, 4, 1, 1, 5, 2, 6, 8, 1, 3, 5, 1));
                break;
            case 9:
                difficulties = new ArrayList<>(Arrays.asList(4, 5, 3, 4, 7, 2, 3, 5, 1, 6, 3, 2, 1, 7, 8, 3, 4, 2, 1, 9));
                break;
            case 10:
                difficulties = new ArrayList<>(Arrays.asList(5, 3, 1, 3, 5, 2, 4, 3, 6, 1, 2, 7, 4, 2, 7, 8, 3, 3, 4, 9));
                break;
            case 11:
                difficulties = new ArrayList<>(Arrays.asList(7, 2, 4, 6, 3, 7, 2, 4, 1, 3, 8, 4, 3, 5, 1, 3, 9, 5, 3, 2));
                break;
            case 12:
                difficulties = new ArrayList<>(Arrays.asList(8, 4, 4, 2, 7, 3, 1, 5, 3, 2, 4, 3, 10, 3, 9, 1, 3, 7, 5, 6));
                break;
            case 13:
                difficulties = new ArrayList<>(Arrays.asList(7, 5, 10, 2, 8, 3, 6, 4, 1, 3, 5, 1, 2, 9, 6, 4, 8, 5, 2, 7));
                break;
            case 14:
                difficulties = new ArrayList<>(Arrays.asList(7, 1, 4, 3, 8, 2, 7, 4, 9, 3, 1, 6, 5, 7, 2, 8, 3, 5, 10, 6));
                break;
            case 15:
                difficulties = new ArrayList<>(Arrays.asList(6, 8, 3, 1, 6, 10, 2, 8, 5, 7, 1, 5, 4, 9, 6, 3, 10, 9, 2, 7));
                break;
            case 16:
                difficulties = new ArrayList<>(Arrays.asList(5, 4, 7, 10, 3, 8, 6, 9, 3, 7, 2, 8, 10, 4, 9, 3, 6, 5, 1, 6));
                break;
            case 17:
                difficulties = new ArrayList<>(Arrays.asList(8, 5, 6, 3, 10, 4, 9, 5, 1, 2, 8, 6, 1, 9, 7, 3, 10, 8, 4, 7));
                break;
            case 18:
                difficulties = new ArrayList<>(Arrays.asList(6, 8, 9, 8, 7, 10, 2, 8, 6, 1, 5, 8, 9, 3, 10, 8, 7, 4, 5, 10));
                break;
            case 19:
                difficulties = new ArrayList<>(Arrays.asList(8, 10, 5, 10, 6, 7, 4, 8, 7, 1, 6, 9, 3, 10, 8, 10, 5, 9, 6, 9));
                break;
            case 20:
                difficulties = new ArrayList<>(Arrays.asList(9, 10, 10, 7, 10, 7, 9, 5, 1, 9, 10, 10, 5, 10, 7, 10, 10, 5, 9, 1));
                break;
            default:
                difficulties = super.getDifficultiesOrder();
                break;
        }
        return difficulties;
    }

    /**
     * Two columns at every difficulty.
     */
    public int getNumberOfColumnsForMemory() {
        int columns;
        switch (mDifficulty) {
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            default:
                columns = 2;
                break;
        }
        return columns;
    }

    /**
     * Rows for memory boards: 5 at difficulty 1 to 2, then 6, 7, and 8 from 5 up, giving 10 to 16
     * cells.
     */
    public int getNumberOfRowsForMemory() {
        int rows;
        switch (mDifficulty) {
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 5:
                rows = 8;
                break;
            case 4:
                rows = 7;
                break;
            case 3:
                rows = 6;
                break;
            case 2:
            case 1:
            default:
                rows = 5;
                break;
        }
        return rows;
    }

    /**
     * Tiles to memorize, 4 to 9. It stays within the cells above, for example 4 of 10 at
     * difficulty 1 and 9 of 16 at difficulty 9.
     */
    public int getNumberOfTilesForMemory() {
        int tiles;
        switch (mDifficulty) {
            case 10:
                tiles = 7;
                break;
            case 9:
                tiles = 9;
                break;
            case 8:
                tiles = 7;
                break;
            case 7:
                tiles = 8;
                break;
            case 6:
                tiles = 7;
                break;
            case 5:
            case 4:
                tiles = 6;
                break;
            case 3:
            case 2:
                tiles = 5;
                break;
            case 1:
            default:
                tiles = 4;
                break;
        }
        return tiles;
    }

    /**
     * Length of the randomized number array that memory tiles draw from.
     */
    public int getMaxTileNumberForMemory() {
        int maxTileNumber;
        switch (mDifficulty) {
            case 10:
                maxTileNumber = 99;
                break;
            case 9:
                maxTileNumber = 10;
                break;
            case 8:
                maxTileNumber = 10;
                break;
            case 7:
                maxTileNumber = 30;
                break;
            case 6:
                maxTileNumber = 30;
                break;
            case 5:
                maxTileNumber = 30;
                break;
            case 4:
                maxTileNumber = 14;
                break;
            case 3:
                maxTileNumber = 12;
                break;
            case 2:
            case 1:
            default:
                maxTileNumber = 10;
                break;
        }
        return maxTileNumber;
    }

    /**
     * How long the numbers stay shown before hideAllTiles runs, from 2500 at difficulty 1 to 2 up
     * to 8000 at 7 and 9.
     */
    public int getTileDisplayDurationForMemory() {
        int durationLength;
        switch (mDifficulty) {
            case 10:
            case 8:
            case 6:
                durationLength = 6000;
                break;
            case 9:
            case 7:
                durationLength = 8000;
                break;
            case 5:
            case 4:
                durationLength = 4000;
                break;
            case 3:
                durationLength = 5000;
                break;
            case 2:
            case 1:
            default:
                durationLength = 2500;
                break;
        }
        return durationLength;
    }

    /**
     * Tiles visible when concentration starts, from 11 at difficulty 1 to 2 up to 20 at 19 to 20,
     * out of 30 cells; the rest form the hidden pool.
     */
    public int getInitialNumberOfTilesForConcentration() {
        int number;
        switch (mDifficulty) {

            case 20:
            case 19:
                number = 20;
                break;
            case 18:
            case 17:
                number = 19;
                break;
            case 16:
            case 15:
                number = 18;
                break;
            case 14:
            case 13:
                number = 17;
                break;
            case 12:
            case 11:
                number = 16;
                break;
            case 10:
            case 9:
                number = 15;
                break;
            case 8:
            case 7:
                number = 14;
                break;
            case 6:
            case 5:
                number = 13;
                break;
            case 4:
            case 3:
                number = 12;
                break;
            case 2:
            case 1:
            default:
                number = 11;
                break;
        }
        return number;
    }


    /**
     * Pause between rotate/swap motions: 2000 minus 55 per level above 1, for example 1505 at
     * difficulty 10 and 955 at 20.
     */
    public int getAnimationDelayForDifficulty() {
        int animation = 2000;
        switch (mDifficulty) {

            case 20:
                animation -= 1045;
                break;
            case 19:
                animation -= 990;
                break;
            case 18:
                animation -= 935;
                break;
            case 17:
                animation -= 880;
                break;
            case 16:
                animation -= 825;
                break;
            case 15:
                animation -= 770;
                break;
            case 14:
                animation -= 715;
                break;
            case 13:
                animation -= 660;
                break;
            case 12:
                animation -= 605;
                break;
            case 11:
                animation -= 550;
                break;
            case 10:
                animation -= 495;
                break;
            case 9:
                animation -= 440;
                break;
            case 8:
                animation -= 385;
                break;
            case 7:
                animation -= 330;
                break;
            case 6:
                animation -= 275;
                break;
            case 5:
                animation -= 220;
                break;
            case 4:
                animation -= 165;
                break;
            case 3:
                animation -= 110;
                break;
            case 2:
                animation -= 55;
                break;
            case 1:
            default:
                break;
        }
        return animation;
    }

    /**
     * Length of each rotate or swap: 1000 minus 25 per level from 2 to 19, for example 775 at
     * difficulty 10; difficulty 20 gives 800.
     */
    public int getAnimationDurationForDifficulty() {
        int animation = 1000;
        switch (mDifficulty) {
            case 20:
                animation -= 200;
                break;
            case 19:
                animation -= 450;
                break;
            case 18:
                animation -= 425;
                break;
            case 17:
                animation -= 400;
                break;
            case 16:
                animation -= 375;
                break;
            case 15:
                animation -= 350;
                break;
            case 14:
                animation -= 325;
                break;
            case 13:
                animation -= 300;
                break;
            case 12:
                animation -= 275;
                break;
            case 11:
                animation -= 250;
                break;
            case 10:
                animation -= 225;
                break;
            case 9:
                animation -= 200;
                break;
            case 8:
                animation -= 175;
                break;
            case 7:
                animation -= 150;
                break;
            case 6:
                animation -= 125;
                break;
            case 5:
                animation -= 100;
                break;
            case 4:
                animation -= 75;
                break;
            case 3:
                animation -= 50;
                break;
            case 2:
                animation -= 25;
                break;
            case 1:
            default:
                break;
        }
        return animation;
    }

    /**
     * Reveal delay used when 5 or fewer tiles remain: 100 at difficulty 1, falling to 50 at 20,
     * for example 77 at 10.
     */
    public float get5ItemsDelay() {
        float delay = 100;
        switch (mDifficulty) {
            case 20:
                delay -= 50;
                break;
            case 19:
                delay -= 45;
                break;
            case 18:
                delay -= 43;
                break;
            case 17:
                delay -= 40;
                break;
            case 16:
                delay -= 38;
                break;
            case 15:
                delay -= 35;
                break;
            case 14:
                delay -= 33;
                break;
            case 13:
                delay -= 30;
                break;
            case 12:
                delay -= 28;
                break;
            case 11:
                delay -= 25;
                break;
            case 10:
                delay -= 23;
                break;
            case 9:
                delay -= 20;
                break;
            case 8:
                delay -= 18;
                break;
            case 7:
                delay -= 15;
                break;
            case 6:
                delay -= 13;
                break;
            case 5:
                delay -= 10;
                break;
            case 4:
                delay -= 8;
                break;
            case 3:
                delay -= 5;
                break;
            case 2:
                delay -= 3;
                break;
            case 1:
            default:
                break;
        }
        return delay;
    }

    /**
     * Reveal delay at 20 remaining tiles: 2500 minus 80 per level above 1, down to 1060 at
     * difficulty 19, and 1000 at 20; for example 1780 at 10.
     */
    public float get20ItemsDelay() {
        float delay = 2500;

        switch (mDifficulty) {
            case 20:
                delay -= 1500;
                break;
            case 19:
                delay -= 1440;
                break;
            case 18:
                delay -= 1360;
                break;
            case 17:
                delay -= 1280;
                break;
            case 16:
                delay -= 1200;
                break;
            case 15:
                delay -= 1120;
                break;
            case 14:
                delay -= 1040;
                break;
            case 13:
                delay -= 960;
                break;
            case 12:
                delay -= 880;
                break;
            case 11:
                delay -= 800;
                break;
            case 10:
                delay -= 720;
                break;
            case 9:
                delay -= 640;
                break;
            case 8:
                delay -= 560;
                break;
            case 7:
                delay -= 480;
                break;
            case 6:
                delay -= 400;
                break;
            case 5:
                delay -= 320;
                break;
            case 4:
                delay -= 240;
                break;
            case 3:
                delay -= 160;
                break;
            case 2:
                delay -= 80;
                break;
            case 1:
            default:

                break;
        }
        return delay;
    }

    /**
     * Example at difficulty 10 with 11 tiles to tap: 77 + (1780 - 77) / 15 × 6 = 77 + 681.2, cast
     * to 758. Counts below 5 are clamped to 5, giving 77. Counts above 20 extrapolate past the
     * 20-item delay; 30 tiles give about 2915.
     */
    public int getDelayBeforeAddingNewNumber() {
        // Linear interpolation between the 5-item and the 20-item delay, based on the tiles left to tap
        int viewsToTapOn = Math.max(5, getNumberOfViewsToTapOn());
        return (int) (get5ItemsDelay() + ((get20ItemsDelay() - get5ItemsDelay()) / 15.0f * ((float) viewsToTapOn - 5f)));
    }

    /**
     * Builds a bold font from an internal asset only when none exists yet. flip = true makes
     * libGDX produce glyphs for y-down drawing. The generator is disposed right after generating,
     * while the font lives until dispose.
     */
    public void setupFont(int size) {
        if (mFont != null)
            return;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto_bold.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.flip = true;
        mFont = generator.generateFont(parameter);
        generator.dispose();
    }


    /**
     * Releases the generated font together with the base engine's resources; setupFont may never
     * have run, hence the null check.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (mFont != null)
            mFont.dispose();
    }

    /**
     * Correct concentration taps needed to finish; each correct tap adds one to mScore.
     */
    public int getNeededNumberOfSolvedPuzzlesForConcentration() {
        return 70;
    }

    /**
     * Boards to clear in speed mode; also the denominator of the speed score text.
     */
    public int getNeededNumberOfSolvedPuzzlesForSpeed() {
        return 20;
    }

}
