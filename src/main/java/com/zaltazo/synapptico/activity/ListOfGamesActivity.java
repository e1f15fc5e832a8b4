/*
 * Shows the game list in a one-column grid backed by ListOfGamesViewAdapter, starts the results
 * upload service and offers a rating dialog one second after creation. While the activity is in
 * the foreground it listens on the local broadcast bus for a downloaded percentile score. onResume
 * registers a fresh receiver and then starts the percentile downloader service, and onPause
 * unregisters it, so the adapter reloads scores and redraws only while the screen is visible.
 */
package com.zaltazo.synapptico.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.adapter.ListOfGamesViewAdapter;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;

public class ListOfGamesActivity extends AppCompatActivity {

    /**
     * Created on the main thread in onCreate, so the delayed rating dialog runs on the UI thread.
     */
    Handler mHandler;

    /**
     * Replaced by a new receiver on every onResume; onPause unregisters whichever one was
     * registered last.
     */
    BroadcastReceiver mBroadcastReceiver;

    RecyclerView mRecyclerView;
    ListOfGamesViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_games);

        mHandler = new Handler();
        mRecyclerView = findViewById(R.id.mainRecyclerView);
        this.mAdapter = new ListOfGamesViewAdapter(this);
        // Items are filled before the adapter is attached, so the first layout pass already has
        // content.
        mAdapter.initializeItems();

        // A span count of 1 makes the grid a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        AndroidCommonFunctions.startResultsUploadService(this);

        // The dialog is posted 1000 ms later rather than shown inline, so it appears after
        // onCreate has finished setting up the screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateUsDialog();
            }

        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered before the downloader starts, so a broadcast sent as soon as
        // the download ends is not missed.
        registerBroadcastReceivers();
        AndroidCommonFunctions.startPercentileScoreDownloaderService(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any exception from unregistering is swallowed, so onPause always completes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    private void registerBroadcastReceivers() {
        IntentFilter filter = new IntentFilter("com.zaltazo.brainsgame.downloadedPercentileScore");
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.zaltazo.brainsgame.downloadedPercentileScore")) {
                    // Scores are reloaded first and then every row is redrawn, since any row may
                    // show a changed percentile.
                    mAdapter.loadPercentileScore();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // Register the Broadcast receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    public void showRateUsDialog() {
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@app.example");
        // The played-games count from the database wrapper is handed to the dialog library, which
        // decides from it whether the dialog is shown now.
        fiveStarsDialog.setForceMode(false)
                .setStarColor(0xFFFACC21)
                .setUpperBound(4)
                .showAfterNumPlayedGames(AndroidGlobals.mDatabaseWrapper.getNumPlayedGames());
    }
}
