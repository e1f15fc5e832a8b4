/*
 * Shows the logo with a fade-in, then after two seconds opens the showcase tutorial if the
 * showcase flag is set, or MainActivity otherwise. While the splash waits, a background thread
 * decodes game cover bitmaps into AndroidGlobals.mGameImagesMap, keyed by game id. The delayed
 * step clears mShowShowcaseScreen whichever screen it opens, so a later pass through the splash
 * goes straight to the main screen.
 */
package com.zaltazo.synapptico.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.SvgIconManager;

import java.util.ArrayList;

public class SplashscreenActivity extends AppCompatActivity {

    /**
     * Holds the delayed navigation so onDestroy can cancel it.
     */
    Handler mHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashcreen);

        mHandler = new Handler();
        // The 2000 ms wait outlasts the fade-in, which ends at 700 + 1000 = 1700 ms, so the logo
        // is fully visible before leaving.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent intent = null;

                // if first time starting
                if (AndroidGlobals.mShowShowcaseScreen) {
                    intent = new Intent(SplashscreenActivity.this, ShowcaseActivity.class);
                } else {
                    intent = new Intent(SplashscreenActivity.this, MainActivity.class);
                }
                // Cleared on both branches, so the showcase is chosen at most once while the flag
                // stays false.
                AndroidGlobals.mShowShowcaseScreen = false;

                SplashscreenActivity.this.startActivity(intent);
                SplashscreenActivity.this.finish();
                // An enter animation of 0 means the next screen appears without animation, while
                // the splash slides out.
                SplashscreenActivity.this.overridePendingTransition(0, R.anim.slide_out_left_z_order_on_top);
            }}
        , 2000);

        setImageView();
        loadGameImages();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending navigation if the splash is destroyed within the 2 s, so no activity
        // is started from a destroyed one.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setImageView() {
        BitmapDrawable bitmapDrawable = SvgIconManager.getSvgIcon(
                SplashscreenActivity.this, R.raw.logo, Color.WHITE,
                (int) AndroidCommonFunctions.getPixelsFromDip(100)
        );
        ImageView logoImageView = findViewById(R.id.logoImageView);
        logoImageView.setImageDrawable(bitmapDrawable);

        // The fade waits 700 ms, runs for 1000 ms, and setFillAfter keeps the logo at full opacity
        // afterwards.
        final AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
        animAlpha.setDuration(1000);
        animAlpha.setStartOffset(700);
        animAlpha.setFillAfter(true);
        logoImageView.startAnimation(animAlpha);
    }

    public void loadGameImages() {
        // Decoding runs on a new thread, keeping the main thread free while the splash is shown.
        new Thread(new GameBitmapLoader()).start();
    }

    public class GameBitmapLoader implements Runnable {

        /**
         * Filled by init on the loader thread, not at construction.
         */
        ArrayList<GameBitmapItem> mGameBitmapItems = new ArrayList<GameBitmapItem>();

        /**
         * Each entry pairs a game id with its drawable; the id becomes the map key.
         */
        public void init() {
            //set
            mGameBitmapItems.add(new GameBitmapItem(1, R.drawable.tap_speed));
            mGameBitmapItems.add(new GameBitmapItem(4, R.drawable.film_roll));
            mGameBitmapItems.add(new GameBitmapItem(11, R.drawable.enso));
            mGameBitmapItems.add(new GameBitmapItem(5, R.drawable.piles_of_color));
            mGameBitmapItems.add(new GameBitmapItem(10, R.drawable.shapes));

            mGameBitmapItems.add(new GameBitmapItem(6, R.drawable.cubido));
            mGameBitmapItems.add(new GameBitmapItem(7, R.drawable.number_fall));
            mGameBitmapItems.add(new GameBitmapItem(8, R.drawable.bigger_smaller));
            mGameBitmapItems.add(new GameBitmapItem(15, R.drawable.heaviest));

            //capital
            mGameBitmapItems.add(new GameBitmapItem(2, R.drawable.moving_numbers));
            mGameBitmapItems.add(new GameBitmapItem(12, R.drawable.unique));
            mGameBitmapItems.add(new GameBitmapItem(9, R.drawable.piggy_bank));

            //memory
            mGameBitmapItems.add(new GameBitmapItem(3, R.drawable.tap_memory));
            mGameBitmapItems.add(new GameBitmapItem(13, R.drawable.tile_memory));
            mGameBitmapItems.add(new GameBitmapItem(14, R.drawable.omaps));
        }

        @Override
        public void run() {
            // run appends to the list each time it runs, so a second run would decode 30 items,
            // but the map would still hold the same 15 keys.
            init();
            Bitmap bitmap;
            for (GameBitmapItem item: mGameBitmapItems) {
                bitmap = loadBitmap(item.mResourceId);
                // Entries are added one at a time as they are decoded, so a reader on another
                // thread may find a game id not yet present.
                AndroidGlobals.mGameImagesMap.put(item.mGameId, bitmap);
            }
        }

        public Bitmap loadBitmap(int resource) {
            // Resources come from the application context rather than from this activity.
            return BitmapFactory.decodeResource(AndroidGlobals.mApplicationContext.getResources(), resource);
        }

        /**
         * A plain holder of one game id and one drawable resource id.
         */
        public class GameBitmapItem {

            public GameBitmapItem(int gameId, int resourceId) {
                this.mGameId = gameId;
                this.mResourceId = resourceId;
            }

            int mGameId;
            int mResourceId;
        }
    }

}
