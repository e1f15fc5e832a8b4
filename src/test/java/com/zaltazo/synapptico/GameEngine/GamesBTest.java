/*
 * Robolectric tests that drive six game engines through a GameRun opened from the level picker by
 * game id and level. Each test reads the engine's own answer fields to pick a right or a wrong
 * target, taps it, and checks the score and penalty labels. Several tests also call the engine's
 * generation methods many times over, to check that randomised rounds keep their rules at
 * different levels. The until helper advances frames until the engine reaches a given state, and
 * every test closes its run at the end.
 */
package com.zaltazo.synapptico.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ImageGameObject;
import com.zaltazo.synapptico.GameObject.MemoryTileGameObject;
import com.zaltazo.synapptico.GameObject.OrienteeringCardGameObject;
import com.zaltazo.synapptico.GameObject.UniqueGameObject;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.GameRun;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.host.GdxFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GamesBTest {

    /**
     * Advances the run one frame at a time until the condition holds, for at most 2000 frames,
     * then asserts the condition, so a state that never comes fails the test instead of looping
     * forever.
     */
    static void until(GameRun run, BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) run.frames(1);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Both labels are compared as exact strings; the penalty label is expected to be empty while
     * no wrong answer has been given.
     */
    static void scoreAndPenalty(GameRun run, String score, String penalty) {
        assertEquals(score, run.text(R.id.scoreTextView));
        assertEquals(penalty, run.text(R.id.penaltyScoreTextView));
    }

    @Test
    public void colorChaosAnswersYesOrNoAndTheBigDotDecides() {
        GameRun run = GameRun.fromPicker(11, 1);
        ColorChaosGameEngine e = (ColorChaosGameEngine) run.engine();
        // Taps whichever button matches the engine's own answer flag, so the first tap is right
        // whatever colours were drawn: the score goes to 1 with no penalty.
        run.tap(e.mAnswerIsCorrect ? e.mYesButton : e.mNoButton);
        scoreAndPenalty(run, "SCORE: 1", "");
        // The opposite button is always wrong: the score stays at 1 and the penalty label shows 10
        // seconds.
        run.tap(e.mAnswerIsCorrect ? e.mNoButton : e.mYesButton);
        scoreAndPenalty(run, "SCORE: 1", "(-10 sec.)");

        // level 3 asks whether the word names the big dot's colour
        e = ColorChaosGameEngine.createInstance(3);
        // Draws 20 rounds; in each one it finds the colour whose name is the displayed word and
        // checks that the answer flag is true exactly when that colour equals the big dot's tint.
        for (int i = 0; i < 20; i++) {
            e.initializeGameObjects();
            for (ColorChaosGameEngine.ColorWithText c : e.mListOfColors)
                if (c.mName.equals(e.mColorTextObject.getText()))
                    assertEquals(e.mAnswerIsCorrect, c.mColor.equals(e.mBigDotGameObject.mTintColor));
        }
        // This engine was created separately from the run's engine, so it is disposed here before
        // the run is closed.
        e.dispose();
        run.close();
    }

    @Test
    public void memoryTilesScoresARoundWithAllTilesOpenedAndEndsAWrongOne() {
        GameRun run = GameRun.fromPicker(13, 1);
        MemoryTilesGameEngine e = (MemoryTilesGameEngine) run.engine();
        // Waits out the phase before tiles accept taps; in this game the timer label shows the
        // round counter instead of a clock.
        until(run, () -> e.mGameState == MemoryTilesGameEngine.STATE_WAITING_FOR_RESPONSE);
        assertEquals("Game 1/7", run.text(R.id.timerTextView));
        // The loop walks a copy of mObjects, so changes the taps make to the list cannot disturb
        // the iteration. Opening every selected tile completes the round and scores 1.
        for (BaseGameObject o : new ArrayList<>(e.mObjects))
            if (((MemoryTileGameObject) o).isSelected()) run.tap(o);
        assertEquals("SCORE: 1", run.text(R.id.scoreTextView));

        until(run, () -> e.mGameState == MemoryTilesGameEngine.STATE_WAITING_FOR_RESPONSE);
        assertEquals("Game 2/7", run.text(R.id.timerTextView));
        // Taps only the first unselected tile. That wrong tile ends the round: the game moves on
        // to round 3, the score stays at 1 and one incorrect click is counted.
        for (BaseGameObject o : e.mObjects)
            if (!((MemoryTileGameObject) o).isSelected()) {
                run.tap(o);
                break;
            }
        until(run, () -> e.mGameState == MemoryTilesGameEngine.STATE_WAITING_FOR_RESPONSE);
        assertEquals("Game 3/7", run.text(R.id.timerTextView));
        assertEquals("SCORE: 1", run.text(R.id.scoreTextView));
        assertEquals(1, e.getNumIncorrectClicks());
        run.close();
    }

    /**
     * Returns the first result card whose correct flag equals the argument, or null when no card
     * matches.
     */
    static OrienteeringCardGameObject card(OrienteeringMemoryGameEngine e, boolean correct) {
        for (OrienteeringCardGameObject c : e.mResults)
            if (c.mIsCorrectAnswer == correct) return c;
        return null;
    }

    @Test
    public void orienteeringTakesOneAnswerARoundAndItsDecoysDiffer() {
        GameRun run = GameRun.fromPicker(14, 1);
        OrienteeringMemoryGameEngine e = (OrienteeringMemoryGameEngine) run.engine();
        // Waits until the result cards are shown and can be tapped.
        until(run, () -> e.mGameState == OrienteeringMemoryGameEngine.STATE_ANIMATING_SHOW_RESULTS);
        // The right card and then a wrong one in the same round: only the first answer counts, so
        // the score is 1 and play moves on to round 2.
        run.tap(card(e, true));
        run.tap(card(e, false));
        until(run, () -> e.mGameState == OrienteeringMemoryGameEngine.STATE_ANIMATING_SHOW_RESULTS);
        assertEquals("SCORE: 1", run.text(R.id.scoreTextView));
        assertEquals("Game 2/7", run.text(R.id.timerTextView));
        // A wrong card as the only answer ends round 2 without a point, giving round 3 with the
        // score still at 1.
        run.tap(card(e, false));
        until(run, () -> e.mGameState == OrienteeringMemoryGameEngine.STATE_ANIMATING_SHOW_RESULTS);
        assertEquals("SCORE: 1", run.text(R.id.scoreTextView));
        assertEquals("Game 3/7", run.text(R.id.timerTextView));

        // small cards: {base parts, other parts, difficulty}
        for (int[] c : new int[][] {{1, 3, 5}, {2, 3, 3}}) {
            // Builds a small card from c[0] base parts and c[1] other parts. Each part's file name
            // is mapped to the border texture so that a texture can be found for it by name.
            OrienteeringMemoryGameEngine.OrienteeringCard card = e.new OrienteeringCard(1);
            for (int id = 1; id <= c[0] + c[1]; id++) {
                OrienteeringMemoryGameEngine.OrienteeringCardPart part = e.new OrienteeringCardPart(id);
                part.fileName = "p" + id;
                part.isBase = id <= c[0];
                card.mListOfCardsParts.add(part);
                e.mTextures.put(part.fileName, e.mBorder);
            }
            e.mDifficulty = c[2];
            // Twenty times, it clears the results, builds the correct card and its alternatives,
            // and checks that each result equals the correct card exactly when it is flagged
            // correct, so no decoy ever matches the answer.
            for (int i = 0; i < 20; i++) {
                e.mResults.clear();
                e.createCorrectCard(card, 20);
                e.createResults(2, 2, card);
                for (OrienteeringCardGameObject o : e.mResults)
                    assertEquals(o.mIsCorrectAnswer, e.areAnswersEqual(o, e.mCorrectCardObject));
            }
        }
        run.close();
    }

    @Test
    public void whichIsHeaviestScoresTheHeaviestWeight() {
        GameRun run = GameRun.fromPicker(15, 1);
        WhichIsHeaviestGameEngine e = (WhichIsHeaviestGameEngine) run.engine();
        // First taps an image flagged correct, then one flagged incorrect; only objects in
        // mAnswers are candidates. Together the two taps give a score of 1 and a 10-second
        // penalty.
        for (boolean correct : new boolean[] {true, false})
            for (BaseGameObject o : e.mObjects)
                if (e.mAnswers.contains(o) && ((ImageGameObject) o).mIsCorrectAnswer == correct) {
                    run.tap(o);
                    break;
                }
        scoreAndPenalty(run, "SCORE: 1", "(-10 sec.)");
        run.close();
    }

    @Test
    public void uniqueScoresTheOddImageUntilTheTimeIsUp() {
        GameRun run = GameRun.fromPicker(12, 1);
        UniqueGameEngine e = (UniqueGameEngine) run.engine();
        // Taps the unique image first and then a common one, giving one point and one 10-second
        // penalty.
        for (boolean unique : new boolean[] {true, false})
            for (BaseGameObject o : e.mObjects)
                if (((UniqueGameObject) o).isUnique() == unique) {
                    run.tap(o);
                    break;
                }
        scoreAndPenalty(run, "SCORE: 1", "(-10 sec.)");

        // Advances a single frame with a step of 110,000, so the game jumps past its time limit at
        // once; the following 60 frames let the results dialog appear.
        GdxFrames.frames(run.activity, 1, 110_000);
        run.frames(60);
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.resultsDialogRelativeLayout).getVisibility());
        assertEquals("SCORE: 1 (-10 sec.)", run.text(R.id.resultsScoreTextView));
        // The first result not yet uploaded records game 12, level 1, score 1, 10 penalty seconds
        // and one incorrect click.
        DatabaseCreator.GamePlayedTable row = AndroidGlobals.mDatabaseWrapper.getNotUploadedResults().get(0);
        assertEquals(Arrays.asList(12, 1, 1, 10, 1), Arrays.asList(row.gameId, row.level, row.score, row.penaltySeconds, row.numIncorrectClicks));
        run.close();
    }

    @Test
    public void uniqueGridGrowsWithTheLevelAndTheOddImageGetsSimilar() {
        GameRun run = GameRun.fromPicker(12, 1);
        UniqueGameEngine e = (UniqueGameEngine) run.engine();
        int cells = 0;
        for (int level = 1; level <= 20; level++) {
            // Forces the difficulty to the loop's level before each new game is set up.
            e.mGameDifficultiesManager.setDifficulties(new ArrayList<>(Arrays.asList(level)));
            e.initializeGame();
            // Across levels 1 to 20 the number of cells never shrinks.
            assertTrue(e.mObjects.size() >= cells);
            cells = e.mObjects.size();
            int unique = 0;
            for (BaseGameObject o : e.mObjects) {
                if (((UniqueGameObject) o).isUnique()) unique++;
                // Every object must lie within a 480 by 800 area and below the score panel.
                assertTrue(o.mCenterPoint.y - o.mHeight / 2 >= Globals.SCORE_PANEL_HEIGHT && o.mCenterPoint.y + o.mHeight / 2 <= 800
                        && o.mCenterPoint.x - o.mWidth / 2 >= 0 && o.mCenterPoint.x + o.mWidth / 2 <= 480);
            }
            assertEquals(1, unique);
            int similar = 0;
            // Takes 200 draws of image codes. The two codes always differ and the unique code
            // stays within 1 to 24. A draw counts as similar when (code + 1) / 2 is the same for
            // both codes, which pairs 1 with 2, 3 with 4 and so on; for example, 5 and 6 both give
            // 3.
            for (int i = 0; i < 200; i++) {
                e.pickImageCodes();
                assertNotEquals(e.mCommonCode, e.mUniqueCode);
                assertTrue(e.mUniqueCode >= 1 && e.mUniqueCode <= 24);
                if ((e.mCommonCode + 1) / 2 == (e.mUniqueCode + 1) / 2) similar++;
            }
            // At level 1 fewer than 30 of the 200 draws may be similar, while at level 20 more
            // than 170 must be.
            if (level == 1) assertTrue(similar < 30);
            if (level == 20) assertTrue(similar > 170);
        }
        // By level 20 the grid holds 63 cells.
        assertEquals(63, cells);
        run.close();
    }

    @Test
    public void biggerSmallerEqualNeedsTheBiggerOrEqual() {
        GameRun run = GameRun.fromPicker(8, 1);
        BiggerSmallerEqualGameEngine e = (BiggerSmallerEqualGameEngine) run.engine();
        // Both fixed expressions are worth 5. Tapping the first one is therefore wrong (score 0,
        // penalty shown), while the equal button is right.
        e.setOperation(e.mFirstOperation, "2+3");
        e.setOperation(e.mSecondOperation, "9-4");
        run.tap(e.mFirstOperation);
        scoreAndPenalty(run, "SCORE: 0", "(-10 sec.)");
        run.tap(e.mEqualButton);
        scoreAndPenalty(run, "SCORE: 1", "(-10 sec.)");
        // Reads the next round's two results and taps the bigger side, or the equal button when
        // they match, which scores the second point.
        int a = e.mFirstOperation.getOperationResult(), b = e.mSecondOperation.getOperationResult();
        run.tap(a > b ? e.mFirstOperation : a < b ? e.mSecondOperation : e.mEqualButton);
        scoreAndPenalty(run, "SCORE: 2", "(-10 sec.)");
        run.close();
    }

    @Test
    public void biggerSmallerEqualExpressionsFollowTheLevel() {
        GameRun run = GameRun.fromPicker(8, 1);
        BiggerSmallerEqualGameEngine e = (BiggerSmallerEqualGameEngine) run.engine();
        // {level, operations, largest number, multiplication}
        for (int[] l : new int[][] {{1, 1, 10, 0}, {4, 1, 25, 1}, {8, 2, 10, 0}, {20, 3, 35, 1}}) {
            // Sets the difficulty for the level under test; each later initializeGame uses it.
            e.mGameDifficultiesManager.setDifficulties(new ArrayList<>(Arrays.asList(l[0])));
            boolean times = false, equal = false, unequal = false;
            for (int i = 0; i < 100; i++) {
                e.initializeGame();
                // Splitting on the operator characters leaves one more number than there are
                // operations: for example, "3+7*2" holds 2 operations and 3 numbers. Each number
                // must lie between 1 and the level's largest number.
                String s = e.createOperation(e.getNumOperations());
                String[] numbers = s.split("[-+*]");
                assertEquals(l[1] + 1, numbers.length);
                for (String n : numbers) assertTrue(Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= l[2]);
                times |= s.contains("*");
                // The two displayed results never differ by more than MAX_DIFFERENCE, and across
                // 100 rounds at least one equal pair and one unequal pair must appear.
                int d = Math.abs(e.mFirstOperation.getOperationResult() - e.mSecondOperation.getOperationResult());
                assertTrue(d <= BiggerSmallerEqualGameEngine.MAX_DIFFERENCE);
                equal |= d == 0;
                unequal |= d != 0;
            }
            // Multiplication must turn up at the levels marked 1 in the table and never at the
            // others.
            assertEquals(l[3] == 1, times);
            assertTrue(equal && unequal);
        }
        run.close();
    }
}
