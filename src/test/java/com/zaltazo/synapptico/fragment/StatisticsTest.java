/*
 * Checks MainActivity's statistics screen, first empty and then after results are written straight
 * to the database. It reads the radar chart's five values and its memory axis label. It also reads
 * rows in three tables, each with a value text and a bar whose fill is measured from pixels.
 * Native graphics mode makes drawing the bar into a bitmap produce real pixels. Going to all games
 * and back to statistics makes the screen show the new data.
 */
package com.zaltazo.synapptico.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarDataSet;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.MainActivity;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {
    /**
     * A field initialiser, so each test builds and sets up its own MainActivity.
     */
    private final Activity mMain = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void showsEmptyStateThenSavedResults() {
        open(R.id.menu_statistics);
        // With no results every chart value is 0, and each row shows 0 or 0% with an empty bar.
        assertChart("0 0 0 0 0", "Memory 0%");
        assertRow(R.id.percentileByGameTableLayout, "CUBIDO", "0%", 0);
        assertRow(R.id.numPlayedGamesTableLayout, "CUBIDO", "0", 0);

        DatabaseWrapper db = AndroidGlobals.mDatabaseWrapper;
        db.updateGame(6, 12);
        db.saveGame(6, 12, 90, 60, 0, 1, 1, 0, 5, 5, 9, 1, "");
        db.saveGame(6, 12, 80, 60, 0, 1, 0, 0, 5, 5, 9, 1, "");
        db.saveGame(3, 1, 80, 60, 0, 1, 0, 0, 5, 5, 9, 1, "");
        db.updatePercentileScore(6, 0.5f);
        db.updatePercentileScore(10, 0.25f);
        db.updatePercentileScore(3, 0.375f);
        open(R.id.menu_allGames);
        open(R.id.menu_statistics);
        // problem solving, memory (game 3), speed, spatial (games 6 and 10), focus
        assertChart("0 12 0 25 0", "Memory 12%");
        assertRow(R.id.percentileByGameTableLayout, "CUBIDO", "50%", 0.5f);
        // 0.375 shows as 37% rather than 38%, so the percentage is truncated, not rounded.
        assertRow(R.id.percentileByGameTableLayout, "MEMORY NUMBERS", "37%", 0.375f);
        // The 12 comes from updateGame(6, 12); the round saved for game 3 does not raise its
        // completed levels, which stay 0.
        assertRow(R.id.completedLevelsTableLayout, "CUBIDO", "12", 0.6f);
        assertRow(R.id.completedLevelsTableLayout, "MEMORY NUMBERS", "0", 0);
        // Played-game bars scale to the largest count: 2 rounds fill the whole bar and 1 round
        // fills half of it.
        assertRow(R.id.numPlayedGamesTableLayout, "CUBIDO", "2", 1);
        assertRow(R.id.numPlayedGamesTableLayout, "MEMORY NUMBERS", "1", 0.5f);
    }

    private void open(int menuItem) {
        mMain.findViewById(menuItem).performClick();
        // Idling lets the work the click posted to the main looper finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertChart(String values, String memoryLabel) {
        RadarChart chart = mMain.findViewById(R.id.radarChart);
        StringBuilder shown = new StringBuilder();
        // Reads the first data set's entries and joins their values, cut to int, with spaces, for
        // example "0 12 0 25 0".
        RadarDataSet set = chart.getData().mDataSets.get(0);
        for (int i = 0; i < set.mEntries.size(); i++) shown.append(i > 0 ? " " : "").append((int) set.mEntries.get(i).getValue());
        assertEquals(values, shown.toString());
        // Axis index 1 is the memory axis; its label carries the memory value as a percentage.
        assertEquals(memoryLabel, chart.getXAxis().getValueFormatter().getAxisLabel(1, chart.getXAxis()));
    }

    /** Checks the game's row: its value text and how much of its bar is filled. */
    private void assertRow(int table, String game, String value, float fill) {
        TableLayout rows = mMain.findViewById(table);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TableRow row = (TableRow) rows.getChildAt(i);
            // Rows are matched by the game name in column 0; column 1 is the bar view and column 2
            // the value text.
            if (!((TextView) row.getChildAt(0)).getText().toString().equals(game)) continue;
            assertEquals(value, ((TextView) row.getChildAt(2)).getText().toString());
            View bar = row.getChildAt(1);
            Bitmap b = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
            bar.draw(new Canvas(b));
            int filled = 0;
            // Counts non-transparent pixels along the bar's middle row. For example, 120 painted
            // pixels on a 200 px bar give 0.6, and a difference of up to 0.05 is accepted.
            for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, b.getHeight() / 2) != 0) filled++;
            assertEquals(game + " bar", fill, (float) filled / b.getWidth(), 0.05f);
            return;
        }
        // Reached only when no row's first cell equals the game name.
        throw new AssertionError("no row " + game);
    }
}
