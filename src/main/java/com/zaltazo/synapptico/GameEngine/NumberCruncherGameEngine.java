/*
 * Runs a sum puzzle in which numbers fall into seven columns and each tap adds the tapped number
 * to a running result that must land exactly on a goal from 10 to 20, never above it and never
 * below zero. createInstance sets the level and difficulty list, builds the layout and queues the
 * opening rows; after that each update adds numbers on a tick timer, moves to the next difficulty
 * every 10000 ticks and finishes the game once a column holds ten idle numbers. onDown checks each
 * tap, scores on an exact hit and removes the tapped number so the ones above it slide down. Each
 * number lives in both mObjects and one column list of mNumbersArrayList, and it leaves both only
 * when its fade ends.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Color;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ClipRectGameObject;
import com.zaltazo.synapptico.GameObject.FilledBoxGameObject;
import com.zaltazo.synapptico.GameObject.NumberCruncherGameObject;
import com.zaltazo.synapptico.Helper.Rect;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;
import com.zaltazo.synapptico.Interpolator.AccelerateInterpolator;
import com.zaltazo.synapptico.Interpolator.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class NumberCruncherGameEngine extends BaseGameEngine
{
    /**
     * MIN_GOAL and MAX_GOAL are both inclusive bounds for getGoalValue.
     */
    public static final int MAX_GOAL = 20;
    public static final int MIN_GOAL = 10;
    /**
     * Nine full rows plus half a box, used only to check whether the column height fits below the
     * separator line.
     */
    public static final float NUM_BOXES_IN_COLUMN = 9.5f;
    public static final int NUMBER_OF_COLUMNS = 7;
    public static final int NUMBER_OF_FULLY_VISIBLE_ROWS = 9;
    /**
     * These spacings are static, so every call to initializeGrid on any instance rewrites them for
     * all instances.
     */
    public static int HORIZONTAL_SPACING = 0;
    public static int VERTICAL_SPACING = 0;
    /**
     * Running sum of the tapped numbers; onDown keeps it within 0 to the goal and resets it to 0
     * on an exact hit.
     */
    int mCurrentResult;
    FilledBoxGameObject mCurrentResultFlash;
    NumberCruncherGameObject mCurrentResultObject;
    long mDelayTillNextChangeOfDifficulty = 1500;
    long mDelayTillNextNumberAdded = 1500;
    int mGoal;
    NumberCruncherGameObject mGoalObject;
    /**
     * Counts numbers added in a row while no clickable number could be tapped without penalty;
     * getNumberToAdd uses it to decide when to add a helpful number.
     */
    int mNumNumbersAddedWhileUserCantClickWithoutPenalty = 0;
    /**
     * Set by getNumberToAdd for the current call only; updateNumberAdding clears it first so a
     * helpful number is never negated.
     */
    boolean mHelpfulNumberAdded = false;
    public int mNumberSize;
    public int mBigNumberSize;
    /**
     * Nine weights, where index i weighs the number i + 1; initializeNumbersDistribution rebuilds
     * it for each difficulty.
     */
    ArrayList<Integer> mNumbersDistribution = new ArrayList();
    /**
     * One list per column, ordered bottom to top, so a number's index is also its slot for
     * getYCenterCoordinate.
     */
    ArrayList<ArrayList<NumberCruncherGameObject> > mNumbersArrayList = new ArrayList();
    public int mXOffset;
    /**
     * Stays false until the opening rows have been queued and given time to drop, so
     * updateNumberAdding adds nothing while the grid is filling.
     */
    boolean mMayAddNumbers = false;
    long mTicksPassedSinceLastChangeOfDifficulty;

    long mTicksPassedSinceNumberAdded;

    public static NumberCruncherGameEngine createInstance(int level)
    {
        NumberCruncherGameEngine engine = new NumberCruncherGameEngine();
        engine.mLevel = level;
        // The difficulties must be set before initialize, because initialize reads the first
        // difficulty and every table below switches on it.
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder());
        engine.initialize();
        // Recomputed after initialize so the delays use the difficulty that initialize picked.
        engine.mDelayTillNextNumberAdded = engine.getDelayTillNextNumberAdded();
        engine.mDelayTillNextChangeOfDifficulty = engine.getDelayTillNextChangeOfDifficulty();
        return engine;
    }

    @Override
    public void initialize()
    {
        super.initialize();
        // mDifficulty has to be set before the distribution and the grid are built, because both
        // read it.
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        setScoreTextView();
        initializeNumbersDistribution();
        initializeGrid();
    }

    public void initializeGrid()
    {
        mTicksPassedSinceNumberAdded = 0;
        int totalGridHeight = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;

        // The first size only sets the spacing, a tenth of a column. The size is then recomputed
        // so 7 boxes and 8 gaps fill the width. With a width of 700 the first size is 100, the
        // spacing is 10, and the size becomes (700 - 80) / 7 = 88, with a big size of 105.
        mNumberSize = mScreenWidth / NUMBER_OF_COLUMNS;

        HORIZONTAL_SPACING = mNumberSize / 10;
        mNumberSize = (mScreenWidth - 8 * HORIZONTAL_SPACING) / NUMBER_OF_COLUMNS;
        VERTICAL_SPACING = HORIZONTAL_SPACING;
        mBigNumberSize = (int)(mNumberSize * 1.2f);

        int lineSpacing = (int)(VERTICAL_SPACING * 0.5f);

        mXOffset = 0;

        int lineY;

        lineY = HORIZONTAL_SPACING + Globals.SCORE_PANEL_HEIGHT;

        // The result and goal boxes start at the big size in the top corners; either branch below
        // may shrink or move them.
        mCurrentResultObject = new NumberCruncherGameObject(HORIZONTAL_SPACING + mBigNumberSize / 2, lineY + mBigNumberSize / 2, mBigNumberSize, mBigNumberSize);
        mCurrentResultObject.setBackgroundColor(Globals.COLOR_ORANGE3);
        mCurrentResultObject.setIsClickable(false);
        mCurrentResultObject.setNumber(0);
        mObjects.add(mCurrentResultObject);

        mGoalObject = new NumberCruncherGameObject(mScreenWidth - HORIZONTAL_SPACING - mBigNumberSize / 2, lineY + mBigNumberSize / 2, mBigNumberSize, mBigNumberSize);
        mGoalObject.setBackgroundColor(Globals.COLOR_LIGHT_BLUE);
        mGoalObject.setIsClickable(false);
        mGoalObject.setNumber(getGoalValue());
        mObjects.add(mGoalObject);

        lineY = mGoalObject.mCenterPoint.y + mGoalObject.mHeight / 2 + HORIZONTAL_SPACING;
        Rect lineRect = new Rect(HORIZONTAL_SPACING / 2, lineY, mScreenWidth - HORIZONTAL_SPACING / 2, lineY + lineSpacing);
        FilledBoxGameObject lineBox = new FilledBoxGameObject(lineRect);
        lineBox.setBackgroundColor(Globals.COLOR_ORANGE4);
        mObjects.add(lineBox);

        // Height left below the score panel once the header row is taken out: two spacings, one
        // big box and half a spacing for the line.
        int leftoverHeight = totalGridHeight - (HORIZONTAL_SPACING * 2 + mBigNumberSize + HORIZONTAL_SPACING / 2);

        // With a spacing of 10 and a size of 88 this is 90 + 836 = 926 pixels of columns.
        int totalHeight = (int)(VERTICAL_SPACING * NUMBER_OF_FULLY_VISIBLE_ROWS + (mNumberSize * NUM_BOXES_IN_COLUMN));

        if (totalHeight > leftoverHeight) // the columns don't fit, so shrink the numbers
        {
            // fit to screen and center the columns horizontally
            mNumberSize = (int)((leftoverHeight - HORIZONTAL_SPACING * Math.floor(NUM_BOXES_IN_COLUMN)) / NUM_BOXES_IN_COLUMN);
            mXOffset = (mScreenWidth - NUMBER_OF_COLUMNS * mNumberSize - 8 * HORIZONTAL_SPACING) / 2;
        }
        else
        {
            // Room left over below the line box. Moving the line down by this amount leaves
            // exactly totalHeight between it and the bottom edge.
            int freeSpace = (mScreenHeight - totalHeight - (lineBox.mCenterPoint.y + lineBox.mHeight / 2));
            lineBox.mCenterPoint.y += freeSpace - lineBox.mHeight;

            int available = lineBox.mCenterPoint.y - lineBox.mHeight / 2 - Globals.SCORE_PANEL_HEIGHT;
            // The header boxes grow to at most 1.5 column sizes, keep two spacings of margin, and
            // are centred vertically in the band between the panel and the line. The horizontal
            // inset horOffset is capped at one box width.
            int newSize = (int)Math.min(lineBox.mCenterPoint.y - lineBox.mHeight / 2 - Globals.SCORE_PANEL_HEIGHT - VERTICAL_SPACING * 2, mNumberSize * 1.5f);
            int offset = (available - newSize) / 2;
            int horOffset = Math.min(offset, newSize);

            mGoalObject.mHeight = newSize;
            mGoalObject.mWidth = newSize;
            mGoalObject.mCenterPoint.y = Globals.SCORE_PANEL_HEIGHT + offset + mGoalObject.mHeight / 2;
            mGoalObject.mCenterPoint.x = mScreenWidth - horOffset - newSize / 2;

            mCurrentResultObject.mCenterPoint.y = mGoalObject.mCenterPoint.y;
            mCurrentResultObject.mHeight = mGoalObject.mHeight;
            mCurrentResultObject.mWidth = mGoalObject.mWidth;
            mCurrentResultObject.mCenterPoint.x = horOffset + mGoalObject.mWidth / 2;
        }

        lineY = HORIZONTAL_SPACING + Globals.SCORE_PANEL_HEIGHT;
        // The flash box uses the first header position and size, not the ones the else branch may
        // have set.
        mCurrentResultFlash = new FilledBoxGameObject(HORIZONTAL_SPACING + mBigNumberSize / 2, lineY + mBigNumberSize / 2, mBigNumberSize, mBigNumberSize);
        mCurrentResultFlash.setBackgroundColor(new Color(0xffffffff));
        mCurrentResultFlash.setIsVisible(false);
        mObjects.add(mCurrentResultFlash);

        for (int x = 0; x < NUMBER_OF_COLUMNS; x++)
        {
            mNumbersArrayList.add(new ArrayList());
            // Each opening number is queued with a delay of x * 100 + y * 100, so the numbers drop
            // column by column and row by row. With 3 rows the last delay is 600 + 200 = 800,
            // before the 1000 delay that enables adding.
            int xDelay = x * 100;
            int finalX = x;
            for (int y = 0; y < getNumFullRowsAtStart(); y++)
            {
                final int finalY = y;

                Runnable run = new Runnable() {
                    @Override
                    public void run()
                    {
                        NumberCruncherGameObject object = new NumberCruncherGameObject(0, 0, mNumberSize, mNumberSize);

                        mCurrentResultFlash.setBackgroundColor(Globals.COLOR_LIGHT_BLUE);
                        // Passing false keeps opening numbers out of the helpful-number count and
                        // logic; they are always positive draws from the weights.
                        object.setNumber(getNumberToAdd(false));

                        mObjects.add(object);
                        // The slot is taken from the column size when the message runs, so opening
                        // numbers stack in the order their messages fire.
                        dropObjectToColumn(object, finalX);

                        // The object is placed in its final slot first, then moved to the top and
                        // animated back down to that y.
                        int y = object.mCenterPoint.y;
                        object.mCenterPoint.y = 0;
                        object.animateFalling(y, 2);

                    }
                };
                addMessage(new GameMessage(xDelay + finalY * 100, run));
            }
        }

        // clip everything above the bottom edge of the separator line
        Rect rect = new Rect(0, lineBox.mCenterPoint.y + lineBox.mHeight / 2, mScreenWidth, mScreenHeight);
        // Added after the header objects and before any falling number is added to mObjects.
        ClipRectGameObject clipRectGameObject = new ClipRectGameObject(rect);
        mObjects.add(clipRectGameObject);

        if (getNumFullRowsAtStart() > 0)
        {
            Runnable run = new Runnable() {
                @Override
                public void run()
                {
                    mMayAddNumbers = true;
                }
            };
            addMessage(new GameMessage(1000, run));
        }
        else
        {
            mMayAddNumbers = true;
        }
    }

    public void dropObjectToColumn(NumberCruncherGameObject object, int x)
    {
        // position in the column and add to the column list
        ArrayList<NumberCruncherGameObject> column = mNumbersArrayList.get(x);
        // The column centre x is the offset, plus x + 1 gaps, plus x full boxes, plus half a box.
        // With an offset of 0, a spacing of 10 and a size of 88, column 2 is at 30 + 176 + 44 =
        // 250.
        object.mCenterPoint.set(mXOffset + (HORIZONTAL_SPACING * (x + 1)) + (mNumberSize / 2) + (x * mNumberSize), getYCenterCoordinate(column.size()));
        object.mColumn = x;
        column.add(object);
    }

    public int getYCenterCoordinate(int index)
    {
        // Slots are counted up from the bottom edge, one size plus one spacing apart. With a
        // spacing of 10 and a size of 88, index 0 is at mScreenHeight - 54 and index 1 at
        // mScreenHeight - 152.
        return mScreenHeight - (VERTICAL_SPACING * (index + 1)) - (mNumberSize / 2) - (index * mNumberSize);
    }

    @Override
    public boolean onDown(BaseGameObject baseGameObject)
    {
        // Non-clickable objects are reported as handled and ignored. That covers the header boxes
        // and any number that is already fading.
        if (!baseGameObject.getIsClickable())
        {
            return true;
        }

        if (baseGameObject instanceof NumberCruncherGameObject)
        {
            NumberCruncherGameObject object = (NumberCruncherGameObject)baseGameObject;
            // A tap that would push the sum above the goal or below zero costs a penalty and
            // leaves the number in place. For example, with a goal of 12 and a result of 7,
            // tapping 6 gives 13 and tapping -9 gives -2.
            if ((mCurrentResult + object.getNumber()) > mGoalObject.getNumber() || ((mCurrentResult + object.getNumber()) < 0))
            {
                CommonFunctions.playSound(mWrongSound);
                onIncorrectClick();
                processPenalty(getSecondsDelayPenalty());
                return true;
            }
            mNumCorrectClicks++;

            mCurrentResult += object.getNumber();
            mCurrentResultObject.setNumber(mCurrentResult);

            if (mCurrentResult == mGoalObject.getNumber())
            {
                CommonFunctions.playSound(mLastCorrectSound, LAST_CORRECT_SOUND_VOLUME);
            }
            else
            {
                CommonFunctions.playSound(mCorrectSound);
            }

            // An exact hit scores one solved puzzle, draws a new goal and resets the sum to zero
            // before the pulse animations start.
            if (mCurrentResult == mGoalObject.getNumber())
            {
                mScore++;
                setScoreTextView();
                mGoalObject.setNumber(getGoalValue());
                mCurrentResultObject.setNumber(0);
                mCurrentResult = 0;

                // Captured before either pulse so both boxes shrink back to the same width; after
                // initializeGrid the result and goal boxes share one width.
                final int width = mGoalObject.mWidth;

                mCurrentResultObject.animateSizeFromSizeToSize(mCurrentResultObject.mWidth, (int)(mCurrentResultObject.mWidth * 1.2f),
                        200, 0, new AccelerateInterpolator()).setObjectAnimationListener(new ObjectAnimationListener() {
                    @Override
                    public void onAnimationEnd(BaseGameObject baseGameObject)
                    {
                        mCurrentResultObject.animateSizeFromSizeToSize(mCurrentResultObject.mWidth, width, 200, 0, new DecelerateInterpolator());
                    }
                });

                mGoalObject.animateSizeFromSizeToSize(mGoalObject.mWidth, (int)(mCurrentResultObject.mWidth * 1.2f), 200, 0, new AccelerateInterpolator())
                        .setObjectAnimationListener(new ObjectAnimationListener() {
                    @Override
                    public void onAnimationEnd(BaseGameObject baseGameObject)
                    {
                        mGoalObject.animateSizeFromSizeToSize(mGoalObject.mWidth, width, 200, 0, new DecelerateInterpolator());
                    }
                });

            }

            // The tapped number leaves its column only after the fade ends, then the numbers above
            // it fall one slot each. It takes no more taps while it fades.
            object.setIsClickable(false);
            object.animateAlphaToZero(100, 0).setObjectAnimationListener(new ObjectAnimationListener() {
                @Override
                public void onAnimationEnd(BaseGameObject baseGameObject)
                {
                    NumberCruncherGameObject numberObject = (NumberCruncherGameObject)baseGameObject;
                    ArrayList<NumberCruncherGameObject> column = mNumbersArrayList.get(numberObject.mColumn);
                    // The index is read before removal so the loop below starts at the slot the
                    // number vacated. A number that is no longer in its column triggers no
                    // shifting.
                    int index = column.indexOf(baseGameObject);
                    mObjects.remove(baseGameObject);
                    column.remove(baseGameObject);

                    if (index == -1)
                    {
                        return;
                    }

                    // After removal, each number above has moved down one index in the list, so it
                    // falls to the y of its new index.
                    for (; index < column.size(); index++)
                    {
                        column.get(index).animateFalling(getYCenterCoordinate(index));
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void update(long ticks, long currentTime)
    {
        // Order per frame: the base update runs first, then number adding, then the difficulty
        // timer, then the end check on the resulting columns.
        super.update(ticks, currentTime);

        updateNumberAdding(ticks);
        changeDifficulty(ticks);

        checkIfFinished();
    }

    public void checkIfFinished()
    {
        for (ArrayList<NumberCruncherGameObject> column : mNumbersArrayList)
        {
            // Ten or more numbers in one column means the column has passed the nine visible rows.
            if (column.size() < 10)
            {
                continue;
            }

            boolean allIdle = true;

            for (NumberCruncherGameObject numberObject : column)
            {
                // The end waits until every number in the full column has stopped animating, so a
                // fading or still-falling number does not end the game early.
                if (numberObject.isAnimating() || numberObject.isAnimatingFalling())
                {
                    allIdle = false;
                    break;
                }
            }

            if (allIdle)
            {
                finish();
            }
        }
    }

    public void updateNumberAdding(long ticks)
    {
        // Ticks keep adding up while adding is off, so the first number can appear on the first
        // frame after mMayAddNumbers turns true.
        mTicksPassedSinceNumberAdded += ticks;

        if (!mMayAddNumbers)
        {
            return;
        }

        // The delay is recomputed here on every frame, so it follows the current number count
        // rather than the value stored in mDelayTillNextNumberAdded.
        if (mTicksPassedSinceNumberAdded > getDelayTillNextNumberAdded())
        {
            NumberCruncherGameObject numberObject = new NumberCruncherGameObject(0, 0, mNumberSize, mNumberSize);
            mHelpfulNumberAdded = false;
            int num = getNumberToAdd(true);
            // nextInt(100) <= 20 accepts 21 of 100 values, so about 21% of numbers turn negative,
            // and none while five negatives are already on screen, nor a helpful number.
            numberObject.setNumber(!mHelpfulNumberAdded && useNegativeNumbers() && Globals.mRandom.nextInt(100) <= getPercentageOfNegativeNumbers() && getNumNegativeNumbers() < getMaxNumNegativeNumbers() ? num * -1 : num);

            mObjects.add(numberObject);

            // The column is picked uniformly from all seven, whatever its height.
            dropObjectToColumn(numberObject, Globals.mRandom.nextInt(mNumbersArrayList.size()));

            int y = numberObject.mCenterPoint.y;
            numberObject.mCenterPoint.y = 0;
            numberObject.animateFalling(y);

            mTicksPassedSinceNumberAdded = 0;
            mDelayTillNextNumberAdded = getDelayTillNextNumberAdded();
        }
    }

    public void changeDifficulty(long ticks)
    {
        mTicksPassedSinceLastChangeOfDifficulty += ticks;

        // Only the distribution and delays change here; numbers already on screen stay as they
        // are.
        if (mTicksPassedSinceLastChangeOfDifficulty > mDelayTillNextChangeOfDifficulty)
        {
            mTicksPassedSinceLastChangeOfDifficulty = 0;
            mDifficulty = mGameDifficultiesManager.getNextDifficulty();
            initializeNumbersDistribution();
            mDelayTillNextNumberAdded = getDelayTillNextNumberAdded();
            mDelayTillNextChangeOfDifficulty = getDelayTillNextChangeOfDifficulty();
        }
    }

    public int getGoalValue()
    {
        // nextInt(11) gives 0 to 10, so the goal ranges from 10 to 20 inclusive.
        return MIN_GOAL + Globals.mRandom.nextInt(MAX_GOAL - MIN_GOAL + 1);
    }

    public boolean getMayClickOnNumberWithoutPenalty()
    {
        boolean ret = false;

        // Only clickable numbers count, so the header boxes and fading numbers are skipped. The
        // result is true if at least one number would keep the sum within 0 to the goal.
        for (BaseGameObject baseGameObject : mObjects)
        {
            if (baseGameObject instanceof NumberCruncherGameObject)
            {
                NumberCruncherGameObject object = (NumberCruncherGameObject)baseGameObject;
                if (object.getIsClickable())
                {
                    if ((mCurrentResult + object.getNumber()) <= mGoalObject.getNumber() && ((mCurrentResult + object.getNumber()) >= 0))
                    {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    public int getNumberToAdd(boolean useHelpfulNumbers)
    {
        if (useHelpfulNumbers)
        {
            // The board is checked before the new number is added, so the count measures how many
            // numbers in a row arrived while no valid tap existed.
            if (!getMayClickOnNumberWithoutPenalty())
            {
                mNumNumbersAddedWhileUserCantClickWithoutPenalty++;
            }
            else
            {
                mNumNumbersAddedWhileUserCantClickWithoutPenalty = 0;
            }

            int maxNumConsecutiveBadNumberBeforeAddingHelpfulNumber = returnHelpfulNumberAfter();

            // A value of -1 turns helpful numbers off. With a threshold of 3, the fourth bad
            // number in a row is the first to roll the chance, which is 30 out of 100 at
            // difficulty 2.
            if (maxNumConsecutiveBadNumberBeforeAddingHelpfulNumber != -1 && mNumNumbersAddedWhileUserCantClickWithoutPenalty > maxNumConsecutiveBadNumberBeforeAddingHelpfulNumber)
            {
                if (Globals.mRandom.nextInt(100) < getHelpfulNumberPercentage())
                {
                    mNumNumbersAddedWhileUserCantClickWithoutPenalty = 0;
                    mHelpfulNumberAdded = true;
                    // The draw is 1 to goal - result, so adding it never passes the goal. The
                    // bound stays positive because the sum is reset to 0 whenever it reaches the
                    // goal.
                    return Globals.mRandom.nextInt(mGoalObject.getNumber() - mCurrentResult) + 1;
                }
            }
        }

        int sum = 0;
        for (Integer val : mNumbersDistribution)
        {
            sum += val;
        }

        // Weighted pick over the numbers 1 to 9. At difficulty 7 the weights 1,1,2,2,2,2,3,3,3 add
        // up to 19. A draw of 3 passes the running sums 1 and 2 and stops at 4, so the number 3 is
        // returned.
        int num = Globals.mRandom.nextInt(sum) + 1;

        int ret = 1;

        int runningSum = 0;
        for (Integer val : mNumbersDistribution)
        {
            runningSum += val;
            if (num <= runningSum)
            {
                return ret;
            }
            ret++;
        }
        return 1;
    }

    public void setScoreTextView()
    {
        setCommonScoreTextView();
    }

    @Override
    public ArrayList<Integer> getDifficultiesOrder()
    {
        // The manager receives a list holding only this level.
        return new ArrayList<Integer>(Arrays.asList(mLevel));
    }

    @Override
    public int getId()
    {
        return 7;
    }

    public int getNumNegativeNumbers()
    {
        int ret = 0;

        // Fading numbers still count until their fade ends and they leave mObjects.
        for (BaseGameObject baseGameObject : mObjects)
        {
            if (baseGameObject instanceof NumberCruncherGameObject)
            {
                int num = ((NumberCruncherGameObject)baseGameObject).getNumber();
                if (num < 0)
                {
                    ret++;
                }
            }
        }
        return ret;
    }

    public void initializeNumbersDistribution()
    {
        mNumbersDistribution.clear();

        switch (mDifficulty)
        {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            // Equal weights: each number 1 to 9 is equally likely.
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1));
            break;
        case 7:
        case 8:
        case 9:
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 2, 2, 2, 2, 3, 3, 3));
            break;
        case 10:
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 1, 4, 4, 4, 4, 4, 4));
            break;
        case 11:
        case 12:
        case 13:
            // Zero weights mean 1 and 2 are never drawn here, and 5 to 9 are each eight times as
            // likely as 3 or 4.
            mNumbersDistribution.addAll(Arrays.asList(0, 0, 1, 1, 8, 8, 8, 8, 8));
            break;
        case 14:
        case 15:
        case 16:
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1));
            break;
        case 17:
        case 18:
            mNumbersDistribution.addAll(Arrays.asList(2, 2, 2, 2, 8, 8, 8, 8, 8));
            break;
        case 19:
            mNumbersDistribution.addAll(Arrays.asList(0, 0, 1, 1, 8, 8, 8, 8, 8));
            break;
        case 20:
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 2, 2, 8, 8, 8, 8, 8));
            break;
        default:
            mNumbersDistribution.addAll(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1));
        }
    }

    /**
     * Delay used when five or fewer numbers are on screen; getDelayTillNextNumberAdded
     * interpolates from it.
     */
    public int get5ItemsDelay()
    {
        switch (mDifficulty)
        {
        case 2:
            return 400;
        case 3:
            return 300;
        case 4:
            return 600;
        case 5:
            return 400;
        case 6:
            return 300;
        case 7:
            return 300;
        case 8:
            return 300;
        case 9:
            return 300;
        case 10:
            return 300;
        case 11:
            return 600;
        case 12:
            return 600;
        case 13:
            return 600;
        case 14:
            return 300;
        case 15:
            return 200;
        case 16:
            return 300;
        case 17:
            return 300;
        case 18:
            return 300;
        case 19:
            return 300;
        case 20:
            return 300;
        default:
            return 600;
        }
    }

    /**
     * Delay used when twenty or more numbers are on screen, the other end of the interpolation.
     */
    public int get20ItemsDelay()
    {
        switch (mDifficulty)
        {
        case 2:
            return 1000;
        case 3:
            return 800;
        case 4:
            return 1000;
        case 5:
            return 1000;
        case 6:
            return 800;
        case 7:
            return 800;
        case 8:
            return 800;
        case 9:
            return 800;
        case 10:
            return 800;
        case 11:
            return 1000;
        case 12:
            return 1000;
        case 13:
            return 1000;
        case 14:
            return 700;
        case 15:
            return 500;
        case 16:
            return 600;
        case 17:
            return 700;
        case 18:
            return 600;
        case 19:
            return 700;
        case 20:
            return 600;
        default:
            return 1000;
        }
    }

    /**
     * Counts every object in mObjects minus the 5 that are not falling numbers (result, goal,
     * line, flash and clip), so any extra non-number object added to mObjects shifts this count.
     */
    public int getNumNumbers()
    {
        return  mObjects.size() - 5;
    }

    public int getDelayTillNextNumberAdded()
    {
        int lower = 5;
        int upper = 20;

        int numNumbers = getNumNumbers();

        if (numNumbers < lower)
        {
            numNumbers = lower;
        }
        if (numNumbers > upper)
        {
            numNumbers = upper;
        }

        // Linear interpolation between the two delays, with the count clamped to 5..20. At
        // difficulty 2 with 11 numbers it gives 400 + 600 / 15 * 6 = 640.
        return (int)(get5ItemsDelay() + (get20ItemsDelay() - get5ItemsDelay()) / (float)(upper - lower) * (numNumbers - lower));
    }

    public int getNumFullRowsAtStart()
    {
        // Only difficulties 16 to 20 start with prefilled rows; all others start empty, and adding
        // is enabled at once.
        switch (mDifficulty)
        {
        case 18:
        case 17:
            return 2;
        case 19:
        case 20:
            return 2;
        case 16:
            return 3;
        }
        return 0;
    }

    public boolean useNegativeNumbers()
    {
        // Any difficulty not listed falls back to false.
        boolean useNegative = false;
        switch (mDifficulty)
        {
        case 2:
            useNegative = false;
            break;
        case 3:
            useNegative = false;
            break;
        case 4:
            useNegative = true;
            break;
        case 5:
            useNegative = true;
            break;
        case 6:
            useNegative = true;
            break;
        case 7:
            useNegative = true;
            break;
        case 8:
            useNegative = false;
            break;
        case 9:
            useNegative = true;
            break;
        case 10:
            useNegative = true;
            break;
        case 11:
            useNegative = true;
            break;
        case 12:
            useNegative = true;
            break;
        case 13:
            useNegative = true;
            break;
        case 14:
            useNegative = false;
            break;
        case 15:
            useNegative = false;
            break;
        case 16:
            useNegative = false;
            break;
        case 17:
            useNegative = true;
            break;
        case 18:
            useNegative = true;
            break;
        case 19:
            useNegative = true;
            break;
        case 20:
            useNegative = true;
            break;
        }
        return useNegative;
    }

    public int returnHelpfulNumberAfter()
    {
        // Any difficulty not listed falls back to 3. A result of -1 disables helpful numbers in
        // getNumberToAdd.
        int ret = 3;
        switch (mDifficulty)
        {
        case 2:
            ret = 3;
            break;
        case 3:
            ret = 3;
            break;
        case 4:
            ret = -1;
            break;
        case 5:
            ret = -1;
            break;
        case 6:
            ret = -1;
            break;
        case 7:
            ret = -1;
            break;
        case 8:
            ret = 3;
            break;
        case 9:
            ret = 3;
            break;
        case 10:
            ret = 3;
            break;
        case 11:
            ret = -1;
            break;
        case 12:
            ret = -1;
            break;
        case 13:
            ret = -1;
            break;
        case 14:
            ret = 3;
            break;
        case 15:
            ret = 3;
            break;
        case 16:
            ret = 3;
            break;
        case 17:
            ret = -1;
            break;
        case 18:
            ret = -1;
            break;
        case 19:
            ret = -1;
            break;
        case 20:
            ret = -1;
            break;
        }

        return ret;
    }

    public int getHelpfulNumberPercentage()
    {
        // This is read only when returnHelpfulNumberAfter is not -1. The value is compared with
        // nextInt(100) using <, so 25 means 25 of 100 draws.
        int percentage = 30;
        switch (mDifficulty)
        {
        case 2:
            percentage = 30;
            break;
        case 3:
            percentage = 30;
            break;
        case 4:
            percentage = 0;
            break;
        case 5:
            percentage = 0;
            break;
        case 6:
            percentage = 0;
            break;
        case 7:
            percentage = 0;
            break;
        case 8:
            percentage = 25;
            break;
        case 9:
            percentage = 50;
            break;
        case 10:
            percentage = 50;
            break;
        case 11:
            percentage = 0;
            break;
        case 12:
            percentage = 0;
            break;
        case 13:
            percentage = 0;
            break;
        case 14:
            percentage = 50;
            break;
        case 15:
            percentage = 50;
            break;
        case 16:
            percentage = 25;
            break;
        case 17:
            percentage = 0;
            break;
        case 18:
            percentage = 0;
            break;
        case 19:
            percentage = 0;
            break;
        case 20:
            percentage = 0;
            break;
        }

        return percentage;
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles()
    {
        // Any difficulty not listed needs 15 solved goals.
        switch (mDifficulty)
        {
        case 2:
            return 20;
        case 3:
            return 25;
        case 4:
            return 15;
        case 5:
            return 20;
        case 6:
            return 20;
        case 7:
            return 15;
        case 8:
            return 20;
        case 9:
            return 20;
        case 10:
            return 20;
        case 11:
            return 15;
        case 12:
            return 20;
        case 13:
            return 25;
        case 14:
            return 30;
        case 15:
            return 18;
        case 16:
            return 25;
        case 17:
            return 30;
        case 18:
            return 25;
        case 19:
            return 30;
        case 20:
            return 35;
        }
        return 15;
    }

    @Override
    public boolean levelFinished()
    {
        // Each exact hit in onDown raises mScore by one.
        return mScore >= getNeededNumberOfSolvedPuzzles();
    }

    @Override
    public int getSecondsDelayPenalty()
    {
        // Passed to processPenalty on each rejected tap.
        return 10;
    }

    public int getDelayTillNextChangeOfDifficulty()
    {
        // Compared against the ticks added up in changeDifficulty.
        return 10000;
    }

    public int getMaxNumNegativeNumbers()
    {
        // The negation check uses a strict less-than on the count from getNumNegativeNumbers.
        return 5;
    }

    public int getPercentageOfNegativeNumbers()
    {
        return 20;
    }
}
