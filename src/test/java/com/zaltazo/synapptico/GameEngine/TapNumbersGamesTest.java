/*
 * Robolectric tests for games 1 to 3, reached as a player reaches them, through the level picker.
 * picker builds the picker for a game, click sends a touch down and up, and level finds one
 * level's view in the list. play combines these: it marks the instructions as seen, clicks the
 * level, wraps the started intent in a GameRun, pauses the choreographer and plays the countdown.
 * Each test then taps number tiles and checks the score, penalty, goal, timer and tile state.
 */
package com.zaltazo.synapptico.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.CircleProgressView.CircleProgressView;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.NumberGameObject;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.GameRun;
import com.zaltazo.synapptico.activity.InstructionsActivity;
import com.zaltazo.synapptico.activity.PickLevelActivity;
import com.zaltazo.synapptico.classes.GameTypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Games 1-3 (TapNumbersInOrderGameEngine in modes 1, 2 and 0). */
@RunWith(RobolectricTestRunner.class)
public class TapNumbersGamesTest {

    static PickLevelActivity picker(int gameId) {
        PickLevelActivity picker = Robolectric.buildActivity(PickLevelActivity.class,
                new Intent().putExtra("gameMode", 0).putExtra("gameId", gameId)).setup().get();
        // Runs the main looper for 16 ms, so work posted during setup runs before the test reads
        // the level list.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return picker;
    }

    static void click(View v) {
        // Both events share the down time; the up event comes 40 ms later, at point (1, 1) inside
        // the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static View level(PickLevelActivity picker, int level) {
        // Uses the list's child index, so the level must be among the rows already laid out; level
        // 1 is child 0.
        return ((RecyclerView) picker.findViewById(R.id.mainRecyclerView)).getChildAt(level - 1).findViewById(R.id.levelView);
    }

    /** The game the picker opens for a level once the instructions were seen; its countdown played. */
    static GameRun play(int gameId, int level) {
        // With the instructions marked as seen, the level click opens the game directly, unlike
        // speedPlaysFromTheLevelPicker, where the instructions come first.
        GameTypeManager.setInstructionsScreenShowedForGame(gameId);
        PickLevelActivity picker = picker(gameId);
        click(level(picker, level));
        GameRun run = new GameRun(shadowOf(picker).getNextStartedActivity());
        // vsync no longer moves the clock on its own, so frames and animations run at their pace
        ShadowChoreographer.setPaused(true);
        return run.countdown();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void speedPlaysFromTheLevelPicker() {
        // The instructions are not marked as seen here, so the click starts InstructionsActivity,
        // and leaving it with back starts the game.
        PickLevelActivity picker = picker(1);
        click(level(picker, 1));
        Intent instructions = shadowOf(picker).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        InstructionsActivity help = Robolectric.buildActivity(InstructionsActivity.class, instructions).setup().get();
        help.onBackPressed();
        GameRun run = new GameRun(shadowOf(help).getNextStartedActivity());
        ShadowChoreographer.setPaused(true);

        CircleProgressView ring = run.activity.findViewById(R.id.circleView);
        StringBuilder counted = new StringBuilder();
        // Steps one frame at a time until the engine starts, appending the ring's text whenever it
        // changes, which records the countdown as "3210".
        while (!run.engine().isStarted()) {
            run.frames(1);
            if (!counted.toString().endsWith(ring.getText())) counted.append(ring.getText());
        }
        assertEquals("3210", counted.toString());
        assertEquals(2391f, ring.getValue(), 0);
        assertEquals(View.GONE, run.activity.findViewById(R.id.startDialogRelativeLayout).getVisibility());

        TapNumbersInOrderGameEngine e = (TapNumbersInOrderGameEngine) run.engine();
        assertEquals(1, e.mLevel);
        // Two frames after the start, the two-minute clock reads 1:59.
        run.frames(2);
        assertEquals("1:59", text(run.activity, R.id.timerTextView));
        // The second visible tile is out of order, so the tap costs 10 seconds.
        run.tap(e.mListOfVisibleObjects.get(1));
        assertEquals("(-10 sec.)", text(run.activity, R.id.penaltyScoreTextView));
        // After 63 more frames the clock reads 1:48, 11 seconds below 1:59, so the 10 penalty
        // seconds come off the clock.
        run.frames(63);
        assertEquals("1:48", text(run.activity, R.id.timerTextView));
        // Tapping the tiles in list order clears the board, which scores 1 against a goal of 20.
        for (NumberGameObject tile : e.mListOfVisibleObjects) run.tap(tile);
        assertEquals("SCORE: 1", text(run.activity, R.id.scoreTextView));
        assertEquals("GOAL: 20", text(run.activity, R.id.goalTextView));
        run.close();
    }

    @Test
    public void concentrationCountsRightAndWrongTaps() {
        GameRun run = play(2, 1);
        TapNumbersInOrderGameEngine e = (TapNumbersInOrderGameEngine) run.engine();
        // Taps the tile numbered 1, the right first number.
        for (NumberGameObject tile : e.mListOfVisibleObjects) if (tile.getNumber() == 1) run.tap(tile);
        assertEquals(1, e.getScore());
        assertEquals("SCORE: 1", text(run.activity, R.id.scoreTextView));
        // Skipping 2 and tapping 3 adds no point and costs 10 penalty seconds.
        for (NumberGameObject tile : e.mListOfVisibleObjects) if (tile.getNumber() == 3) run.tap(tile);
        assertEquals(1, e.getScore());
        assertEquals(10, e.getTotalPenaltySeconds());
        assertEquals("(-10 sec.)", text(run.activity, R.id.penaltyScoreTextView));
        // a tap on two overlapping tiles, the target 2 and the next number 3, scores one number
        ArrayList<BaseGameObject> overlapping = new ArrayList<>();
        for (int n = 2; n <= 3; n++)
            for (NumberGameObject tile : e.mListOfVisibleObjects) if (tile.getNumber() == n) overlapping.add(tile);
        // Both overlapping tiles reach onDown in one call, and the score rises by only one.
        e.onDown(overlapping);
        assertEquals(2, e.getScore());
        run.close();
    }

    @Test
    public void memoryScoresARoundTappedInOrder() {
        GameRun run = play(3, 1);
        TapNumbersInOrderGameEngine e = (TapNumbersInOrderGameEngine) run.engine();
        assertEquals("Game 1/7", text(run.activity, R.id.timerTextView));
        while (e.mGameState != TapNumbersInOrderGameEngine.STATE_WAITING_FOR_RESPONSE) run.frames(1);
        // Tapping the tiles in list order completes round 1 and scores 1.
        for (NumberGameObject tile : e.mListOfVisibleObjects) run.tap(tile);
        assertEquals("SCORE: 1", text(run.activity, R.id.scoreTextView));
        while (e.mGameState != TapNumbersInOrderGameEngine.STATE_WAITING_FOR_RESPONSE) run.frames(1);
        assertEquals("Game 2/7", text(run.activity, R.id.timerTextView));
        // The second tile first is wrong: the score stays at 1 and one incorrect click is counted.
        run.tap(e.mListOfVisibleObjects.get(1));
        assertEquals(1, e.getScore());
        assertEquals(1, e.getNumIncorrectClicks());
        // Thirty frames after the wrong tap, every tile shows its number again.
        run.frames(30);
        for (NumberGameObject tile : e.mListOfVisibleObjects) assertTrue(tile.getNumberIsVisible());
        run.close();
    }
}
