/*
 * Builds the game for each of the 15 game ids at each of the 20 levels on one activity per game,
 * starts its engine and draws 60 frames. Each failure is caught and recorded as text instead of
 * stopping the loop, so one run reports every failing game and level pair together.
 */
package com.zaltazo.synapptico.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zaltazo.synapptico.Game.BaseGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllGamesAllLevelsTest {

    /** Each game's activity builds the game of every level, which starts its engine and draws 60 frames. */
    @Test
    public void everyGameStartsAtEveryLevel() {
        List<String> failures = new ArrayList<>();
        for (int id = 1; id <= 15; id++) {
            GameRun run = new GameRun(new Intent(RuntimeEnvironment.getApplication(), GameActivityBase.class).putExtra("gameId", id));
            for (int level = 1; level <= 20; level++) {
                try {
                    // The level is set before getGame, so the game is built for this level; the
                    // previous game is disposed and replaced, and the activity's listener field is
                    // pointed at the new game by reflection.
                    run.activity.mLevel = level;
                    BaseGame game = run.activity.getGame();
                    run.activity.mGame.dispose();
                    run.activity.mGame = game;
                    ReflectionHelpers.setField(run.activity, "listener", game);
                    game.create();
                    game.startGameEngine();
                    run.frames(60);
                } catch (Throwable t) {
                    failures.add("game " + id + " level " + level + ": " + t);
                }
            }
            run.close();
        }
        // The joined list is empty only when no pair failed; otherwise the assertion message names
        // each failing game and level.
        assertEquals("", String.join("\n", failures));
    }
}
