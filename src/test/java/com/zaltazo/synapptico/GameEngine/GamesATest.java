/*
 * Robolectric tests that start games 4, 5, 6, 7, 9 and 10 from the level picker through
 * GameRun.fromPicker. They tap the engine's own objects to give a right and a wrong answer and
 * check the score line after each. results then advances frames until the results panel shows, and
 * matches its text and the not-yet-uploaded database row against the expected score and penalty.
 * The remaining tests check engine rules directly: disk stacks seen from the top, hidden Cubido
 * cubes, clip areas and the freeing of replaced textures.
 */
package com.zaltazo.synapptico.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ClipRectGameObject;
import com.zaltazo.synapptico.GameObject.CoinDropResult;
import com.zaltazo.synapptico.GameObject.DiskStackTopViewGameObject;
import com.zaltazo.synapptico.GameObject.Helper.DiskObject;
import com.zaltazo.synapptico.GameObject.Helper.IsometricCube;
import com.zaltazo.synapptico.GameObject.IsometricCubesPanelGameObject;
import com.zaltazo.synapptico.GameObject.NumberCruncherGameObject;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.GameRun;
import com.zaltazo.synapptico.androidnativeinterface.AndroidCommonFunctionsApi;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.host.GdxFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Games 4, 5, 6, 7, 9 and 10: from the level picker's intent through answers to the results and the saved row. */
@RunWith(RobolectricTestRunner.class)
public class GamesATest {

    /** Plays the round out and checks the results panel and the saved row against score and penalty. */
    static void results(GameRun run, int score, int penalty) {
        // Up to 2000 frames of 250 ms, which is 500 s of game time, so a round that never ends
        // stops here and fails in the checks below instead of looping forever.
        for (int i = 0; i < 2000 && run.activity.findViewById(R.id.resultsDialogRelativeLayout).getVisibility() != View.VISIBLE; i++) {
            GdxFrames.frames(run.activity, 1, 250);
        }
        // Score 1 with penalty 10 expects "SCORE: 1 (-10 sec.)"; with penalty 0 it expects only
        // "SCORE: 1".
        assertEquals("SCORE: " + score + (penalty == 0 ? "" : " (-" + penalty + " sec.)"), run.text(R.id.resultsScoreTextView));
        DatabaseCreator.GamePlayedTable row = null;
        // The last row for this engine's game id wins; if no row matches, row stays null and
        // reading row.level ends the test with an exception.
        for (DatabaseCreator.GamePlayedTable r : AndroidGlobals.mDatabaseWrapper.getNotUploadedResults()) {
            if (r.gameId == run.engine().getId()) row = r;
        }
        assertEquals(1, row.level);
        assertEquals(score, row.score);
        assertEquals(penalty, row.penaltySeconds);
        run.close();
    }

    static void assertScore(GameRun run, int score, String penalty) {
        assertEquals("SCORE: " + score, run.text(R.id.scoreTextView));
        assertEquals(penalty, run.text(R.id.penaltyScoreTextView));
    }

    @Test
    public void nMinusOne() {
        GameRun run = GameRun.fromPicker(4, 1);
        NMinusOneGameEngine e = (NMinusOneGameEngine) run.engine();
        run.frames(130);
        // The first tap answers yes exactly when the previous and current shape sets are equal;
        // the second tap inverts that rule and costs 10 s.
        boolean same = e.isObjectSetEqual(e.mPreviousShapeObjects, e.mCurrentShapeObjects);
        run.tap(same ? e.mYesButton : e.mNoButton);
        assertScore(run, 1, "");
        same = e.isObjectSetEqual(e.mPreviousShapeObjects, e.mCurrentShapeObjects);
        run.tap(same ? e.mNoButton : e.mYesButton);
        assertScore(run, 1, "(-10 sec.)");
        results(run, 1, 10);
    }

    @Test
    public void stackedDisks() {
        GameRun run = GameRun.fromPicker(5, 1);
        StackedDisksGameEngine e = (StackedDisksGameEngine) run.engine();
        // According to the asserts, stack 1 is the wrong answer costing 10 s and stack 0 the
        // scoring one.
        run.tap(e.mTopViewStacks.get(1));
        assertScore(run, 0, "(-10 sec.)");
        run.tap(e.mTopViewStacks.get(0));
        assertScore(run, 1, "(-10 sec.)");
        results(run, 1, 10);
    }

    /** Stacks that look alike from the top are equal whatever is hidden below; an empty stack equals no other. */
    @Test
    public void stackedDisksLookingFromTop() {
        DiskStackTopViewGameObject hidden = new DiskStackTopViewGameObject(0, 0, 1, 1), plain = new DiskStackTopViewGameObject(0, 0, 1, 1);
        for (DiskStackTopViewGameObject s : Arrays.asList(hidden, plain)) {
            s.addDisk(new DiskObject(1f, 0, Globals.COLOR_DISK_RED));
            // Only the hidden stack gets the blue disk, placed between the red and the green disk,
            // and the two stacks must still compare equal from the top.
            if (s == hidden) s.addDisk(new DiskObject(0.6f, 2, Globals.COLOR_DISK_BLUE));
            s.addDisk(new DiskObject(0.8f, 1, Globals.COLOR_DISK_GREEN));
        }
        assertTrue(hidden.isEqualToLookingFromTop2(plain));
        DiskStackTopViewGameObject empty = new DiskStackTopViewGameObject(0, 0, 1, 1);
        assertFalse(empty.isEqualToLookingFromTop2(plain));
        assertFalse(plain.isEqualToLookingFromTop2(empty));
    }

    @Test
    public void cubido() {
        GameRun run = GameRun.fromPicker(6, 1);
        // First a wrong answer panel is tapped, then the correct one; each loop runs over a copy
        // of mObjects because a tap can rebuild the engine's list.
        for (boolean right : new boolean[] {false, true}) {
            for (BaseGameObject o : new ArrayList<>(run.engine().mObjects)) {
                IsometricCubesPanelGameObject p = (IsometricCubesPanelGameObject) o;
                if (p.mIsAnswer && p.mIsCorrect == right) {
                    run.tap(p);
                    break;
                }
            }
        }
        assertScore(run, 1, "(-10 sec.)");
        results(run, 1, 10);
    }

    /** A decoy that differs from the question only in a cube hidden behind a stack of three looks like it. */
    @Test
    public void cubidoDecoyHiddenCubes() {
        Globals.mCommonFunctionsApi = new AndroidCommonFunctionsApi();
        CubidoGameEngine e = new CubidoGameEngine();
        IsometricCubesPanelGameObject question = new IsometricCubesPanelGameObject(0, 0, 1, 1, null, null);
        IsometricCubesPanelGameObject decoy = new IsometricCubesPanelGameObject(0, 0, 1, 1, null, null);
        for (IsometricCubesPanelGameObject p : Arrays.asList(question, decoy)) {
            // Both panels get a column of three cubes at [3][3] and one cube at [2][2]; only the
            // decoy's [2][2] cube is then recoloured.
            for (int k = 0; k < 3; k++) p.mTileMap[3][3].add(new IsometricCube());
            p.mTileMap[2][2].add(new IsometricCube());
        }
        decoy.mTileMap[2][2].get(0).colorIndex = 1;
        // setCubesVisibility marks the decoy's cubes, after which the recoloured cube must not
        // keep the panels from matching in some rotation.
        e.setCubesVisibility(decoy);
        assertTrue(e.checkPanelsEqualByVisibilityAllRotations(decoy, question));
    }

    @Test
    public void numberCruncher() {
        GameRun run = GameRun.fromPicker(7, 1);
        NumberCruncherGameEngine e = (NumberCruncherGameEngine) run.engine();
        while (count(e) < 5) run.frames(1);
        // With five numbers on the board, the delay until the next number equals get5ItemsDelay().
        assertEquals(e.get5ItemsDelay(), e.getDelayTillNextNumberAdded());
        // twice means the first fitting tile is still to be tapped a second time; wrong means one
        // overflowing tap is still owed.
        boolean twice = true, wrong = true;
        // Runs until the round has scored and the wrong tap has been made, or the game ends.
        while ((e.mScore == 0 || wrong) && !e.isFinished()) {
            run.frames(5);
            for (BaseGameObject o : new ArrayList<>(e.mObjects)) {
                if (!(o instanceof NumberCruncherGameObject) || !o.getIsClickable() || o.isAnimating()
                        || ((NumberCruncherGameObject) o).isAnimatingFalling()) continue;
                int sum = e.mCurrentResult, goal = e.mGoalObject.getNumber(), fit = sum + ((NumberCruncherGameObject) o).getNumber();
                if (fit > goal && !wrong) continue;
                run.tap(o);
                if (fit > goal) {
                    wrong = false;
                } else if (twice) {
                    run.tap(o);
                    twice = false;
                }
                // Goal 10 with sum 4: a tile of 6 resets the sum to 0, a tile of 3 makes it 7, and
                // a tile of 8 overflows and leaves it at 4; a repeated tap on the same tile leaves
                // it at fit.
                assertEquals(fit > goal ? sum : fit == goal ? 0 : fit, e.mCurrentResult);
                assertScore(run, e.mScore, wrong ? "" : "(-10 sec.)");
                break;
            }
        }
        assertTrue(e.mScore > 0);
        results(run, e.mScore, 10);
    }

    /** A second clip area leaves no scissor behind; an engine not yet started leaves its batch ended. */
    @Test
    public void numberCruncherDrawsTwoClipAreas() {
        GameRun run = GameRun.fromPicker(7, 1);
        // A second clip area is added to the running game, and drawing two frames must leave no
        // scissor on the ScissorStack.
        run.engine().mObjects.add(new ClipRectGameObject(240, 600, 100, 100));
        run.frames(2);
        assertNull(ScissorStack.peekScissors());
        SpriteBatch batch = new SpriteBatch();
        BaseGameEngine idle = new BaseGameEngine();
        // A bare engine that has not started is drawn twice, and the batch must not be left
        // drawing.
        idle.draw(batch, null, null, null);
        idle.draw(batch, null, null, null);
        assertFalse(batch.isDrawing());
        batch.dispose();
        run.close();
    }

    static int count(NumberCruncherGameEngine e) {
        int n = 0;
        for (ArrayList<NumberCruncherGameObject> column : e.mNumbersArrayList) n += column.size();
        return n;
    }

    /** Seven rounds; the second has one wrong pick, so it does not score. */
    @Test
    public void piggyBank() {
        GameRun run = GameRun.fromPicker(9, 1);
        PiggyBankGameEngine e = (PiggyBankGameEngine) run.engine();
        Texture pig1 = null;
        // Polls every 10 frames and acts only while the engine waits for answers; each round taps
        // one result in each of three groups.
        for (int round = 1; !e.isFinished(); run.frames(10)) {
            if (e.mState != PiggyBankGameEngine.STATE_WAITING_RESULTS) continue;
            assertEquals("Game " + round + "/7", run.text(R.id.timerTextView));
            // each round draws its own pig1 texture and frees the one before
            if (round == 2) assertEquals(0, pig1.getTextureObjectHandle());
            pig1 = e.mPigBackTexture;
            for (int i = 0; i < 3; i++) {
                for (Object o : e.mResultObjects.get(i)) {
                    // Round 2 taps a wrong result in group 0; every other tap takes the correct
                    // result.
                    if (((CoinDropResult) o).mIsCorrectAnswer == (round != 2 || i > 0)) {
                        run.tap((CoinDropResult) o);
                        break;
                    }
                }
            }
            // Round 1 ends at score 1; round 2 does not score, so round n ends at n - 1 from then
            // on.
            assertScore(run, round == 1 ? 1 : round - 1, "");
            round++;
        }
        // The wrong pick of round 2 is the only incorrect click of the game.
        assertEquals(1, e.getNumIncorrectClicks());
        results(run, 6, 0);
        // After the results, the last round's pig texture has been freed as well.
        assertEquals(0, pig1.getTextureObjectHandle());
    }

    @Test
    public void shapeFusion() {
        GameRun run = GameRun.fromPicker(10, 1);
        ShapeFusionGameEngine e = (ShapeFusionGameEngine) run.engine();
        Texture[] drawn = new Texture[1];
        // A batch that records the texture passed to draw instead of rendering it, to catch the
        // panel's current texture.
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count) { drawn[0] = texture; }
        };
        e.mCorrectPanel.draw(batch);
        Texture before = drawn[0];
        batch.dispose();
        e.mCorrectPanel.generateSprite();
        // A texture handle of 0 shows that the old texture was disposed when the sprite was
        // rebuilt.
        assertEquals("a rebuilt sprite frees the old texture", 0, before.getTextureObjectHandle());
        run.tap(e.mCorrectPanel);
        assertScore(run, 1, "");
        // 40 frames pass before a result panel other than the correct one is tapped.
        run.frames(40);
        for (BaseGameObject o : new ArrayList<>(e.mObjects)) {
            if (e.mResults.contains(o) && o != e.mCorrectPanel) {
                run.tap(o);
                break;
            }
        }
        assertScore(run, 1, "(-10 sec.)");
        results(run, 1, 10);
    }

    /** Levels 13 to 20 offer three answers. */
    @Test
    public void shapeFusionLevel15Answers() {
        GameRun run = GameRun.fromPicker(10, 15);
        int answers = 0;
        // Counts the objects that are answer panels in mResults.
        for (BaseGameObject o : run.engine().mObjects) if (((ShapeFusionGameEngine) run.engine()).mResults.contains(o)) answers++;
        assertEquals(3, answers);
        run.close();
    }
}
