/*
 * Robolectric tests that follow the app's screens from the game list to a game. open builds and
 * sets up an activity, follow opens whatever activity another one started, touch sends a down and
 * up event, and card scrolls the game list until it finds a game's card by title. The tests cover
 * the game lists starting the results upload, free and locked games, level locking in the picker,
 * instructions shown only the first time, and the stored sound setting.
 */
package com.zaltazo.synapptico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.MyApplication;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.adapter.ListOfGamesViewHolder;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.service.ResultsUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The screens from the app's start to a game, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AppNavigationTest {

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity the given one started, built from the intent it passed. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Loads the activity class named in the started intent; an unknown class name fails
            // the test with an AssertionError.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The game list's card for a game id (its title is the game's name). */
    static ListOfGamesViewHolder card(MainActivity main, int gameId) {
        RecyclerView list = main.findViewById(R.id.mainRecyclerView);
        // Each card title is compared with the game's name in upper case.
        String name = main.getString(GameTypeManager.getGameNameResourceId(gameId)).toUpperCase();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls to each position and forces a 480 by 4000 layout so that its holder can
            // exist; positions with no holder are skipped.
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            ListOfGamesViewHolder h = (ListOfGamesViewHolder) list.findViewHolderForAdapterPosition(i);
            if (h != null && h.mGameNameTextView.getText().toString().equals(name)) return h;
        }
        throw new AssertionError("no card for game " + gameId);
    }

    @Test
    public void mainScreenListsTheGamesStartsTheUploadAndOpensLevelsOrTheBuyCard() {
        MainActivity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.mainRecyclerView);
        assertEquals(15, list.getAdapter().getItemCount());
        // Opening the main screen starts ResultsUploadService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ResultsUploadService.class.getName(), service.getComponent().getClassName());

        // a free game (1) opens the level picker
        ListOfGamesViewHolder free = card(main, 1);
        // A free game shows no premium icon.
        assertEquals(View.INVISIBLE, free.mPremiumIconView.getVisibility());
        free.mCardView.performClick();
        Activity picker = follow(main);
        assertTrue(picker instanceof PickLevelActivity);
        assertEquals(1, picker.getIntent().getIntExtra("gameId", 0));

        // a locked premium game (4) shows the lock and opens its instructions with the buy card
        ListOfGamesViewHolder locked = card(main, 4);
        assertEquals(View.VISIBLE, locked.mPremiumIconView.getVisibility());
        locked.mCardView.performClick();
        Activity instructions = follow(main);
        assertTrue(instructions instanceof InstructionsActivity);
        assertEquals(View.VISIBLE, instructions.findViewById(R.id.premiumCardView).getVisibility());
    }

    @Test
    public void olderGameListShowsTheGamesAndStartsTheUpload() {
        ListOfGamesActivity list = open(ListOfGamesActivity.class, null);
        assertEquals(15, ((RecyclerView) list.findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ResultsUploadService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void levelPickerLocksLevelsAboveTheTopFinishedOneAndShowsInstructionsOnlyTheFirstTime() {
        Intent intent = new Intent().putExtra("gameMode", 0).putExtra("gameId", 5);
        PickLevelActivity picker = open(PickLevelActivity.class, intent);
        RecyclerView levels = picker.findViewById(R.id.mainRecyclerView);
        assertEquals(20, levels.getAdapter().getItemCount());
        // With no level finished yet, touching level 2 starts nothing.
        touch(levels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.levelView));
        assertNull(shadowOf(picker).getNextStartedActivity());

        // After level 2 of game 5 is recorded, a newly opened picker still locks level 4, while
        // level 3 opens.
        AndroidGlobals.mDatabaseWrapper.updateGame(5, 2);
        picker = open(PickLevelActivity.class, intent);
        levels = picker.findViewById(R.id.mainRecyclerView);
        touch(levels.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.levelView));
        assertNull(shadowOf(picker).getNextStartedActivity());

        // level 3, first time: the instructions, whose back opens the game at level 3
        touch(levels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.levelView));
        Activity instructions = follow(picker);
        assertTrue(instructions instanceof InstructionsActivity);
        // Game 5's instructions show no buy card, and their description is the stacked disks text.
        assertEquals(View.GONE, instructions.findViewById(R.id.premiumCardView).getVisibility());
        assertEquals(picker.getString(R.string.instructions_stacked_disks),
                ((TextView) instructions.findViewById(R.id.descriptionTextView)).getText().toString());
        instructions.onBackPressed();
        // Going back from the instructions starts the game with the level and game id that were
        // picked.
        Intent game = shadowOf(instructions).getNextStartedActivity();
        assertEquals(GameActivityBase.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("level", 0));
        assertEquals(5, game.getIntExtra("gameId", 0));

        // the next time the level goes straight to the game
        touch(levels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.levelView));
        // The instructions have now been seen, so the same picker starts the game at level 1
        // directly.
        game = shadowOf(picker).getNextStartedActivity();
        assertEquals(GameActivityBase.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", 0));
    }

    @Test
    public void soundSettingIsStoredAndReadBackIntoTheGamesFlag() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.menu_settings).performClick();
        Activity settings = follow(main);
        assertTrue(settings instanceof PreferencesActivity);
        CheckBox sound = settings.findViewById(R.id.soundCheckBox);
        assertTrue(sound.isChecked());

        // Unticking the box stores playSound as false and also clears the global flag.
        sound.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("playSound", true));
        assertFalse(Globals.playSound);

        // a new start of the app reads the stored setting
        Globals.playSound = true;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After the flag is reset to true, a new onCreate reads the stored false back into it.
        assertFalse(Globals.playSound);
    }
}
