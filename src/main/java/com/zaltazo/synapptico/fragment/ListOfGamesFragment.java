/*
 * Shows the game list in a single-column RecyclerView and keeps its percentile scores current.
 * Every resume registers a local broadcast receiver, starts the percentile score downloader
 * service and refreshes the adapter. When the matching action arrives, the receiver reloads scores
 * into the adapter. The receiver is unregistered on pause.
 */
package com.zaltazo.synapptico.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.adapter.ListOfGamesViewAdapter;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;

public class ListOfGamesFragment extends Fragment {
    RecyclerView                    mRecyclerView;
    public ListOfGamesViewAdapter   mAdapter;

    BroadcastReceiver               mBroadcastReceiver;

    public static ListOfGamesFragment newInstance() {
        return new ListOfGamesFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered before the service is started.
        registerBroadcastReceivers();
        AndroidCommonFunctions.startPercentileScoreDownloaderService( getActivity() );
        if ( mAdapter != null )
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each resume creates a fresh receiver, so only the latest one is held and unregistered
        // here.
        if ( mBroadcastReceiver != null )
            LocalBroadcastManager.getInstance( getActivity() ).unregisterReceiver( mBroadcastReceiver );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        super.onCreateView( inflater, container, savedInstanceState );

        View view = inflater.inflate( R.layout.fragment_list_of_games, container, false );
        setupViews( view );

        return view;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
    }

    public void setupViews( View v ) {
        mRecyclerView = v.findViewById( R.id.mainRecyclerView );
        mAdapter = new ListOfGamesViewAdapter( getActivity() );
        mAdapter.initializeItems();
        // A span count of 1 gives one item per row.
        mRecyclerView.setLayoutManager( new GridLayoutManager( getActivity(), 1 ) );
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter( mAdapter );
    }

    private void registerBroadcastReceivers() {
        IntentFilter intentFilter = new IntentFilter( "com.zaltazo.brainsgame.downloadedPercentileScore" );

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive( final Context context, Intent intent ) {
                // The filter already limits delivery to this action; the check repeats it and also
                // guards against a null action.
                if ( intent.getAction() != null && intent.getAction().equals( "com.zaltazo.brainsgame.downloadedPercentileScore" ) ) {
                    // Scores are reloaded first, then every row is redrawn, since any game's score
                    // may have changed.
                    mAdapter.loadPercentileScore();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        LocalBroadcastManager.getInstance( getActivity() ).registerReceiver( mBroadcastReceiver, intentFilter );
    }
}
