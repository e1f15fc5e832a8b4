/*
 * Lets the player pick a level for one game, given gameMode and gameId in the launching intent's
 * extras. It paints a gradient background and an info button coloured for that game, fills a
 * five-column grid from ListOfLevelsAdapter, and rebuilds the adapter's items on every resume so
 * level state changed during play is shown on return. openActivity starts a chosen stage, going
 * through the instructions screen first until it has been shown for that game.
 */
package com.zaltazo.synapptico.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.adapter.ListOfLevelsAdapter;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.classes.SvgIconManager;
import com.zaltazo.synapptico.view.CircleWithBorderView;

public class PickLevelActivity extends AppCompatActivity {

    public static final boolean AUTO_OPEN_GAME = false;

    RecyclerView mRecyclerView;
    ListOfLevelsAdapter mAdapter;

    /**
     * Both stay 0 until read from the intent extras in onCreate.
     */
    int mGameMode = 0;
    int mGameId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_level);

        //getting parameters (gameMode, gameId)
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; getInt returns 0 for a key that is absent.
        mGameMode = extras.getInt("gameMode");
        mGameId = extras.getInt("gameId");

        // set buttons on top
        final CircleWithBorderView infoView = findViewById(R.id.infoView);
        infoView.setColorByGameId(mGameId);
        infoView.mText = "i";
        infoView.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                // The info button always passes stage 0, whereas openActivity passes the level the
                // player picked.
                AndroidCommonFunctions.openInstructionsActivity(PickLevelActivity.this, 0, mGameMode, mGameId);
            }
        });

        //Background gradient
        Drawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[] {
                        GameTypeManager.getBackgroundTopLeftColorOfLevelsActivity(mGameId),
                        GameTypeManager.getBackgroundBottomRightColorOfLevelsActivity(mGameId)});
        // Set on the window so the gradient sits behind the whole layout.
        getWindow().setBackgroundDrawable(gradientDrawable);
        
        mRecyclerView = findViewById(R.id.mainRecyclerView);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mAdapter = new ListOfLevelsAdapter(this);
        // The game id is set before initializeItems is called.
        mAdapter.mGameId = mGameId;
        mAdapter.initializeItems();

        // Five columns, so levels are laid out five per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        //logo on bottom
        ImageView logoView = findViewById(R.id.logoView);
        logoView.setImageDrawable(
                SvgIconManager.getSvgIcon(this, R.raw.logo, Color.WHITE,
                        (int) AndroidCommonFunctions.getPixelsFromDip(100))
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Items are rebuilt and the whole grid redrawn, since a game played from here may have
        // changed level progress.
        mAdapter.initializeItems();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the custom back transition is then
        // applied.
        AndroidCommonFunctions.overrideTransitionOnBack(this);
    }

    public void openActivity(int stage) {
        // Once the game's instructions have been shown the stage opens directly; otherwise
        // instructions come first with the same stage, mode and game id.
        if (GameTypeManager.isInstructionsScreenShowedForGame(mGameId)) {
            AndroidCommonFunctions.openGameActivity(this, stage, mGameMode, mGameId);
            AndroidCommonFunctions.overrideTransitionOnOpenActivity(this);
        } else {
            AndroidCommonFunctions.openInstructionsActivity(this, stage, mGameMode, mGameId);
            AndroidCommonFunctions.overrideTransitionOnOpenActivity(this);
        }
    }
}
