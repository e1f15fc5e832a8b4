/*
 * Robolectric tests of the results flow, using the helpers of TapNumbersGamesTest and a new
 * DatabaseWrapper for each test. The first test plays game 1 at level 1 to a score of 20 and lets
 * wrong taps run out the clock. It then checks the sliding results panel, its texts, the saved
 * PlayedGame row, the picker's unlocked level and the start of level 2. The second sets scores
 * directly to check the result states. The third checks pause, resume and quit, and that quitting
 * saves an unfinished round.
 */
package com.zaltazo.synapptico.GameEngine;

import static com.zaltazo.synapptico.GameEngine.TapNumbersGamesTest.click;
import static com.zaltazo.synapptico.GameEngine.TapNumbersGamesTest.level;
import static com.zaltazo.synapptico.GameEngine.TapNumbersGamesTest.picker;
import static com.zaltazo.synapptico.GameEngine.TapNumbersGamesTest.play;
import static com.zaltazo.synapptico.GameEngine.TapNumbersGamesTest.text;
import static com.zaltazo.synapptico.activity.GameActivityBase.STATE_GOOD_JOB;
import static com.zaltazo.synapptico.activity.GameActivityBase.STATE_IMPROVED_BEST_SCORE;
import static com.zaltazo.synapptico.activity.GameActivityBase.STATE_LEVEL_UP;
import static com.zaltazo.synapptico.activity.GameActivityBase.STATE_REPEATED_BEST_SCORE;
import static com.zaltazo.synapptico.activity.GameActivityBase.STATE_TRY_HARDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import com.zaltazo.synapptico.GameObject.NumberGameObject;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.GameActivityBase;
import com.zaltazo.synapptico.activity.GameRun;
import com.zaltazo.synapptico.activity.PickLevelActivity;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.database.DatabaseWrapper;
import com.zaltazo.synapptico.host.GdxFrames;
import com.zaltazo.synapptico.view.CircleWithBorderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A round's results, what it saves, the next round; pause, resume and quit. */
@RunWith(RobolectricTestRunner.class)
public class GameResultsTest {
    DatabaseWrapper db;

    @Before
    public void freshDatabase() {
        // Replaces the global wrapper before each test, so the activities under test read and
        // write this one.
        db = AndroidGlobals.mDatabaseWrapper = new DatabaseWrapper(null);
    }

    String playedGames() {
        StringBuilder rows = new StringBuilder();
        // Rows come out as GameId,Level,Score,IsGameFinished,LevelFinished,PenaltySeconds:
        // "1,1,20,1,1,120;" is game 1, level 1, score 20, game finished, level finished, 120
        // penalty seconds.
        try (Cursor c = db.mDatabase.rawQuery("select GameId, Level, Score, IsGameFinished, LevelFinished, PenaltySeconds from PlayedGame", null)) {
            while (c.moveToNext()) rows.append(c.getInt(0)).append(',').append(c.getInt(1)).append(',').append(c.getInt(2))
                    .append(',').append(c.getInt(3)).append(',').append(c.getInt(4)).append(',').append(c.getInt(5)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void finishedRoundShowsResultsSavesItAndOpensTheNextLevel() {
        // Stored percentile 0.734 for game 1, shown below as "Percentile: 73%".
        db.updatePercentileScore(1, 0.734f);
        GameRun run = play(1, 1);
        TapNumbersInOrderGameEngine e = (TapNumbersInOrderGameEngine) run.engine();
        // Each pass waits until the engine accepts taps, then taps the visible tiles in list
        // order, which solves one puzzle.
        while (e.getScore() < 20) {
            while (e.mGameState != TapNumbersInOrderGameEngine.STATE_WAITING_FOR_RESPONSE) run.frames(1);
            for (NumberGameObject tile : e.mListOfVisibleObjects) run.tap(tile);
        }
        // wrong taps cost 10 s each until the time is up
        while (!e.isFinished()) run.tap(e.mListOfVisibleObjects.get(1));
        GameActivityBase a = run.activity;
        View results = a.findViewById(R.id.resultsDialogRelativeLayout);
        while (results.getVisibility() != View.VISIBLE) run.frames(1);
        // The panel starts shifted right and slides in: part way after 15 frames and at 0 after
        // 45.
        float width = results.getTranslationX();
        run.frames(15);
        assertTrue(results.getTranslationX() > 0 && results.getTranslationX() < width);
        run.frames(30);
        assertEquals(0, results.getTranslationX(), 0.5);

        assertEquals("Congratulations!", text(a, R.id.description1TextView));
        assertEquals("SCORE: 20 (-120 sec.)", text(a, R.id.resultsScoreTextView));
        assertEquals("LEVEL 1", text(a, R.id.levelTextView));
        assertEquals("Percentile: 73%", text(a, R.id.percentileTextView));
        assertEquals("1,1,20,1,1,120;", playedGames());
        assertEquals(1, db.getTopFinishedLevelForGameId(1));
        assertEquals(20, db.getBestScoreForGameAndLevel(1, 1));
        PickLevelActivity picker = picker(1);
        // Level 2 shows no drawable (0) now that it is open, while level 3 still shows the lock.
        assertEquals(0, ((CircleWithBorderView) level(picker, 2)).mDrawableResourceId);
        assertEquals(R.raw.svg_lock, ((CircleWithBorderView) level(picker, 3)).mDrawableResourceId);

        // The next-level button tears down the engine; the main looper is idled in 16 ms steps
        // until it is gone, and then the new game surface is started.
        click(a.findViewById(R.id.nextLevelButton));
        while (run.engine() != null) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        GdxFrames.start(a, 480, 800);
        run.countdown();
        assertEquals(2, run.engine().mLevel);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("SCORE: 0", text(a, R.id.scoreTextView));
        // An empty penalty text means the new round starts without penalty.
        assertEquals("", text(a, R.id.penaltyScoreTextView));
        run.close();
    }

    @Test
    public void resultStatesAndTheLastLevel() {
        // Seeds game 1's stored progress and best score, against which the states below are
        // judged.
        db.updateGame(1, 19);
        db.updateBestScore(1, 20, 19);
        GameRun run = play(1, 20);
        GameActivityBase a = run.activity;
        BaseGameEngine e = run.engine();
        DatabaseCreator.GameTable row = db.getGame(1);
        e.mScore = 20;
        // Score 20 at level 20 is a level up, but there is no next button because 20 is the last
        // level.
        assertEquals(STATE_LEVEL_UP, a.getStateForScore(row));
        assertFalse(a.isNextButtonEnabled(row));
        e.mLevel = 19;
        // At level 19 the next button is enabled; a score of 20 repeats the best score, 21
        // improves it, 17 is a good job and 15 is try harder.
        assertTrue(a.isNextButtonEnabled(row));
        assertEquals(STATE_REPEATED_BEST_SCORE, a.getStateForScore(row));
        e.mScore = 21;
        assertEquals(STATE_IMPROVED_BEST_SCORE, a.getStateForScore(row));
        e.mScore = 17;
        assertEquals(STATE_GOOD_JOB, a.getStateForScore(row));
        e.mScore = 15;
        assertEquals(STATE_TRY_HARDER, a.getStateForScore(row));
        run.close();
    }

    @Test
    public void pauseResumeAndQuitSavesTheUnfinishedRound() {
        GameRun run = play(1, 1);
        GameActivityBase a = run.activity;
        run.frames(2);
        // Back pauses the engine and shows the pause dialog.
        a.onBackPressed();
        assertTrue(run.engine().isPaused());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pauseDialogRelativeLayout).getVisibility());
        String timer = text(a, R.id.timerTextView);
        run.frames(100);
        // An unchanged timer text after 100 frames shows that the countdown stops while paused.
        assertEquals(timer, text(a, R.id.timerTextView));
        click(a.findViewById(R.id.resumeButtonPause));
        // The engine is checked only after 70 frames, giving the resume time to complete.
        run.frames(70);
        assertFalse(run.engine().isPaused());
        assertEquals(View.GONE, a.findViewById(R.id.pauseDialogRelativeLayout).getVisibility());
        a.onBackPressed();
        run.frames(60);
        click(a.findViewById(R.id.quitButtonPause));
        assertTrue(a.isFinishing());
        // Quitting saves the round with score 0, game not finished, level not finished and no
        // penalty.
        assertEquals("1,1,0,0,0,0;", playedGames());
        run.close();
    }
}
