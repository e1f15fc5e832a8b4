package com.zaltazo.synapptico.GameEngine;

import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.MathOperationGameObject;

/**
 * Two arithmetic expressions: the player taps the one with the bigger value, or "equal". The
 * difficulty is the level (base getDifficultiesOrder).
 */
public class BiggerSmallerEqualGameEngine extends BaseGameEngine {
    public static final int MAX_DIFFERENCE = 5;

    MathOperationGameObject mFirstOperation;
    MathOperationGameObject mSecondOperation;
    MathOperationGameObject mEqualButton;

    public static BiggerSmallerEqualGameEngine createInstance(int level) {
        BiggerSmallerEqualGameEngine engine = new BiggerSmallerEqualGameEngine();
        engine.mLevel = level;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder());
        engine.initialize();
        return engine;
    }

    @Override
    public void initialize() {
        super.initialize();

        int offset = getYesNoButtonsHorizontalOffset();
        int width = mScreenWidth - 2 * offset;
        int buttonHeight = width / 4;
        mEqualButton = new MathOperationGameObject(mScreenWidth / 2, mScreenHeight - buttonHeight / 2 - getYesNoButtonsVerticalOffset(), width, buttonHeight);
        mEqualButton.setBackgroundColor(Globals.COLOR_DARK_GRAY);
        mEqualButton.setText(Globals.mCommonFunctionsApi.getString(Globals.STR_EQUAL));

        // The two expressions share the space between the score panel and the equal button.
        int height = (mEqualButton.mCenterPoint.y - buttonHeight / 2 - Globals.SCORE_PANEL_HEIGHT - 3 * offset) / 2;
        mFirstOperation = new MathOperationGameObject(mScreenWidth / 2, Globals.SCORE_PANEL_HEIGHT + offset + height / 2, width, height);
        mFirstOperation.setBackgroundColor(Globals.COLOR_BLUE);
        mSecondOperation = new MathOperationGameObject(mScreenWidth / 2, Globals.SCORE_PANEL_HEIGHT + 2 * offset + height * 3 / 2, width, height);
        mSecondOperation.setBackgroundColor(Globals.COLOR_ORANGE2);

        mObjects.add(mFirstOperation);
        mObjects.add(mSecondOperation);
        mObjects.add(mEqualButton);

        initializeGame();
        setCommonScoreTextView();
    }

    /**
     * One expression is random. The other is random with one operation less, plus or minus the
     * number that brings it to the first one's value, or to a value at most MAX_DIFFERENCE away
     * (equal in one pair of three). Which of the two is shown first is random.
     */
    public void initializeGame() {
        mNumPuzzlesPlayed++;
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        String first = createOperation(getNumOperations());
        int target = (int) CommonFunctions.eval(first);
        if (Globals.mRandom.nextInt(3) != 0) {
            target += (Globals.mRandom.nextBoolean() ? 1 : -1) * (1 + Globals.mRandom.nextInt(MAX_DIFFERENCE));
        }

        String second = createOperation(getNumOperations() - 1);
        int rest = target - (int) CommonFunctions.eval(second);
        if (rest != 0) {
            second += (rest > 0 ? "+" : "-") + Math.abs(rest);
        }

        if (Globals.mRandom.nextBoolean()) {
            String text = first;
            first = second;
            second = text;
        }
        setOperation(mFirstOperation, first);
        setOperation(mSecondOperation, second);
    }

    public void setOperation(MathOperationGameObject operation, String text) {
        operation.setText(text);
        operation.setOperationResult((int) CommonFunctions.eval(text));
    }

    /**
     * Numbers 1 to getMaxNumber(), joined by + and - (and * with a factor of 2 to 9 from level 4
     * of each band of 7 levels).
     */
    public String createOperation(int numOperations) {
        String text = String.valueOf(1 + Globals.mRandom.nextInt(getMaxNumber()));
        for (int i = 0; i < numOperations; i++) {
            char operator = "+-*".charAt(Globals.mRandom.nextInt(useMultiplication() ? 3 : 2));
            text += operator + String.valueOf(operator == '*' ? 2 + Globals.mRandom.nextInt(8) : 1 + Globals.mRandom.nextInt(getMaxNumber()));
        }
        return text;
    }

    public int getNumOperations() {
        return 1 + (mDifficulty - 1) / 7;
    }

    public int getMaxNumber() {
        return 10 + 5 * ((mDifficulty - 1) % 7);
    }

    public boolean useMultiplication() {
        return (mDifficulty - 1) % 7 >= 3;
    }

    @Override
    public boolean onDown(BaseGameObject touchedObject) {
        if (touchedObject == mFirstOperation || touchedObject == mSecondOperation || touchedObject == mEqualButton) {
            int first = mFirstOperation.getOperationResult();
            int second = mSecondOperation.getOperationResult();
            boolean correct;
            if (touchedObject == mEqualButton) {
                correct = first == second;
            } else if (touchedObject == mFirstOperation) {
                correct = first > second;
            } else {
                correct = second > first;
            }

            if (correct) {
                mScore++;
                mNumCorrectClicks++;
                CommonFunctions.playSound(mCorrectSound);
                initializeGame();
            } else {
                CommonFunctions.playSound(mWrongSound);
                onIncorrectClick();
                processPenalty(getSecondsDelayPenalty());
            }
            setCommonScoreTextView();
        }

        return true;
    }

    @Override
    public int getId() {
        return 8;
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        // Level 1 needs 29, level 20 needs 10.
        return 30 - mLevel;
    }
}
