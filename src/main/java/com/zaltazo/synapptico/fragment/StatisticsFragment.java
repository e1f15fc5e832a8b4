/*
 * Fills the statistics screen with a radar chart of values per cognitive aspect and three tables
 * of per-game bars. setupViews, called from onCreateView, reads its data from the global database
 * wrapper and builds every table in the same fixed game order, so each game sits at the same
 * position in all three tables. Each row, built by addTableRow, holds the game name, a ProgressBar
 * filled to a 0–1 fraction and a right-hand text, all in the game's card color. The tables derive
 * that fraction differently: from a stored percentile, from the top finished level out of 20, or
 * from plays relative to the most played game.
 */
package com.zaltazo.synapptico.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.adapter.HorizontalBarChartAdapter;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.view.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsFragment extends Fragment {
    RecyclerView                    mRecyclerView;
    HorizontalBarChartAdapter       mAdapter;

    /**
     * 20 dip converted to pixels once, when the class is first initialised.
     */
    public final static int BAR_CHART_LABEL_TEXT_SIZE = ( int ) AndroidCommonFunctions.getPixelsFromDip( 20 );

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        super.onCreateView( inflater, container, savedInstanceState );

        View view = inflater.inflate( R.layout.fragment_statistics, container, false );
        setupViews( view );

        return view;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
    }

    public void setupViews( View v ) {
        setCharts( v );
    }

    public void setCharts( View view ) {
        setRadarChart( view );
        setPercentilePerGameChart( view );
    }

    public void setPercentilePerGameChart( View view ) {
        // Both lists are read once and shared by every row of their tables. The completed-levels
        // table queries the database per game instead.
        ArrayList<DatabaseCreator.ScorePercentileTable> percentiles          = AndroidGlobals.mDatabaseWrapper.getPercentileScores();
        ArrayList<DatabaseCreator.NumPlayedGamesTable>  numPlayedGamesPerGame= AndroidGlobals.mDatabaseWrapper.getNumPlayedGamesPerGame();
        TableLayout percentilePerGameTableLayout    = view.findViewById( R.id.percentileByGameTableLayout );
        TableLayout completedLevelsPerGameTable     = view.findViewById( R.id.completedLevelsTableLayout );
        TableLayout numPlayedGamesPerGameTable      = view.findViewById( R.id.numPlayedGamesTableLayout );

        // These params objects are reused by every row and cell of all three tables, so a change
        // to one reaches all of them.
        TableLayout.LayoutParams    tableRowParams  = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT );
        TableRow.LayoutParams       tableCellParams = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT );
        // Bar cells have width 0 and a fixed height of 20 dip.
        TableRow.LayoutParams       barCellParams   = new TableRow.LayoutParams( 0, ( int ) AndroidCommonFunctions.getPixelsFromDip( 20 ) );

        // Rows are added in display order, one per game id
        addPercentilePerGameTableRow( percentiles, 1,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 4,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 11, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 5,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 10, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 6,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 7,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 8,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 15, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 2,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 12, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 9,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 3,  percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 13, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );
        addPercentilePerGameTableRow( percentiles, 14, percentilePerGameTableLayout, tableRowParams, tableCellParams, barCellParams );

        // Same game order as the percentile table, so rows line up across tables.
        addCompletedLevelsPerGameTableRow( 1,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 4,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 11, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 5,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 10, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 6,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 7,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 8,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 15, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 2,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 12, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 9,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 3,  completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 13, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addCompletedLevelsPerGameTableRow( 14, completedLevelsPerGameTable, tableRowParams, tableCellParams, barCellParams );

        // Same game order again; the list read above is passed to each row.
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 1,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 4,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 11, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 5,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 10, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 6,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 7,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 8,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 15, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 2,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 12, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 9,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 3,  numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 13, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
        addNumPlayedGamesPerGameTableRow( numPlayedGamesPerGame, 14, numPlayedGamesPerGameTable, tableRowParams, tableCellParams, barCellParams );
    }

    public void addPercentilePerGameTableRow( ArrayList<DatabaseCreator.ScorePercentileTable> percentiles, int gameId, TableLayout table, TableLayout.LayoutParams tableRowParams, TableRow.LayoutParams tableCellParams, TableRow.LayoutParams barCellParams ) {
        // The stored percentile is used directly as the bar fill, while the text scales it by 100.
        // For example, 0.734 becomes 73.4 and shows as 73%. A game with no stored row gets 0 and
        // 0%.
        float percentile = getPercentileValue( percentiles, gameId );

        addTableRow( percentile, gameId, table, tableRowParams, tableCellParams, barCellParams, formatPercentageToInt( percentile * 100 ) );
    }

    public void addCompletedLevelsPerGameTableRow( int gameId, TableLayout table, TableLayout.LayoutParams tableRowParams, TableRow.LayoutParams tableCellParams, TableRow.LayoutParams barCellParams ) {
        int topFinishedLevel = AndroidGlobals.mDatabaseWrapper.getTopFinishedLevelForGameId( gameId );
        // A result of -1 from the database wrapper is mapped to 0 for both the bar and the text.
        if ( topFinishedLevel == -1 )
            topFinishedLevel = 0;

        // The bar fills against 20 levels: a top level of 15 gives 15 / 20.0 = 0.75 and the text
        // 15. The float divisor stops integer division from truncating every value below 20 to 0.
        addTableRow( topFinishedLevel / 20.0f, gameId, table, tableRowParams, tableCellParams, barCellParams, Integer.toString( topFinishedLevel ) );
    }

    public void addNumPlayedGamesPerGameTableRow( ArrayList<DatabaseCreator.NumPlayedGamesTable> numPlayedGamesPerGame, int gameId, TableLayout table, TableLayout.LayoutParams tableRowParams, TableRow.LayoutParams tableCellParams, TableRow.LayoutParams barCellParams ) {
        // Bars are relative to the most played game: 6 plays against a maximum of 12 gives 0.5;
        // with no game played yet every bar is empty.
        int maxGames    = getMaxNumPlayedGames( numPlayedGamesPerGame );
        int playedGames = getNumPlayedGames( numPlayedGamesPerGame, gameId );

        // Math.max keeps the divisor at least 1. With no plays, 0 / 0 in float would give NaN,
        // while 0 / 1 gives 0. The float cast keeps 6 / 12 at 0.5 rather than integer 0.
        addTableRow( ( ( float ) playedGames ) / Math.max( maxGames, 1 ), gameId, table, tableRowParams, tableCellParams, barCellParams, Integer.toString( playedGames ) );
    }

    public void addTableRow( float percentile, int gameId, TableLayout table, TableLayout.LayoutParams tableRowParams, TableRow.LayoutParams tableCellParams, TableRow.LayoutParams barCellParams, String rightText ) {
        // The row is attached to the table first, then filled left to right with three cells:
        // name, bar and text.
        TableRow row = new TableRow( getActivity() );
        row.setGravity( Gravity.CENTER );
        row.setLayoutParams( tableRowParams );
        table.addView( row );

        // The game's card color tints the name, the bar and the right-hand text alike.
        int cardColor = GameTypeManager.getGameCardColor( gameId );

        TextView gameName = new TextView( getActivity() );
        String gameNameString = AndroidCommonFunctions.getString( GameTypeManager.getGameNameResourceId( gameId ) );
        // toUpperCase without a locale argument uses the device's default locale.
        gameName.setText( gameNameString.toUpperCase() );
        gameName.setTextColor( cardColor );
        // This sets margins on the shared cell params on every call. As a result, every name and
        // text cell in all three tables carries the same 10 px margins.
        tableCellParams.setMargins( 10, 10, 10, 10 );
        gameName.setLayoutParams( tableCellParams );
        row.addView( gameName );

        ProgressBar percentileBar = new ProgressBar( getActivity() );
        percentileBar.setColor( cardColor );
        // The value passed in is whatever 0–1 fraction the caller computed, which is not always a
        // percentile.
        percentileBar.setPercentage( percentile );
        percentileBar.setLayoutParams( barCellParams );
        row.addView( percentileBar );

        TextView percentileText = new TextView( getActivity() );
        percentileText.setText( rightText );
        percentileText.setTextColor( cardColor );
        percentileText.setLayoutParams( tableCellParams );
        row.addView( percentileText );
    }

    /**
     * Linear search that returns the first row whose game id matches, or 0 when none does,
     * including on an empty list.
     */
    public float getPercentileValue( ArrayList<DatabaseCreator.ScorePercentileTable> percentiles, int gameId ) {
        float ret = 0f;

        for ( DatabaseCreator.ScorePercentileTable eachTable : percentiles )
            if ( eachTable.gameId == gameId ) {
                ret = eachTable.scorePercentile;
                break;
            }

        return ret;
    }

    /**
     * Same lookup as getPercentileValue, but for play counts; an unlisted game counts as 0 plays.
     */
    public int getNumPlayedGames( ArrayList<DatabaseCreator.NumPlayedGamesTable> numPlayedGamesPerGame, int gameId ) {
        int ret = 0;

        for ( DatabaseCreator.NumPlayedGamesTable eachTable : numPlayedGamesPerGame )
            if ( eachTable.gameId == gameId ) {
                ret = eachTable.playedGames;
                break;
            }

        return ret;
    }

    /**
     * Starts at 0, so an empty list yields 0. Plays of 3, 12 and 6 yield 12.
     */
    public int getMaxNumPlayedGames( ArrayList<DatabaseCreator.NumPlayedGamesTable> numPlayedGamesPerGame ) {
        int ret = 0;

        for ( DatabaseCreator.NumPlayedGamesTable eachTable : numPlayedGamesPerGame )
            ret = Math.max( ret, eachTable.playedGames );

        return ret;
    }

    public void setRadarChart( View view ) {
        // Keys are cognitive aspect ids from GameTypeManagerCore. An aspect without an entry is
        // drawn as 0 and labelled 0%.
        HashMap<Integer, Float> percentilesByGameType = AndroidGlobals.mDatabaseWrapper.getPercentilesByGameType();

        RadarChart radarChart = view.findViewById( R.id.radarChart );
        radarChart.setDescription( null );
        // All touch interaction on the chart is turned off.
        radarChart.setTouchEnabled( false );

        // Cognitive aspect ids: problem solving, memory, processing speed, spatial cognition, focus
        ArrayList<RadarEntry> entries = new ArrayList<>();
        // Entry order fixes the axis order. Entry i is labelled with labels.get(i), so entries and
        // labels must be kept in the same aspect order.
        entries.add( new RadarEntry( getIntPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING ) ) );
        entries.add( new RadarEntry( getIntPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_MEMORY ) ) );
        entries.add( new RadarEntry( getIntPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED ) ) );
        entries.add( new RadarEntry( getIntPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION ) ) );
        entries.add( new RadarEntry( getIntPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_FOCUS ) ) );

        final ArrayList<String> labels = new ArrayList<>();
        // Each label is the aspect name followed directly by its truncated value and a percent
        // sign; no separator is added here. Map values are used as they are, unlike the per-game
        // percentiles, which are multiplied by 100.
        labels.add( AndroidCommonFunctions.getString( R.string.radarChart_problemSolving ) + getPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING ) );
        labels.add( AndroidCommonFunctions.getString( R.string.radarChart_memory ) + getPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_MEMORY ) );
        labels.add( AndroidCommonFunctions.getString( R.string.radarChart_processingSpeed ) + getPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED ) );
        labels.add( AndroidCommonFunctions.getString( R.string.radarChart_spatialCognition ) + getPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION ) );
        labels.add( AndroidCommonFunctions.getString( R.string.radarChart_focus ) + getPercentage( percentilesByGameType, GameTypeManagerCore.GAME_TYPE_FOCUS ) );

        // The empty label is not shown, because the legend is disabled below.
        RadarDataSet dataSet = new RadarDataSet( entries, "" );
        // Fills the polygon enclosed by the five values.
        dataSet.setDrawFilled( true );

        RadarData chartData = new RadarData( dataSet );
        chartData.setLabels( labels );
        radarChart.setData( chartData );
        radarChart.getLegend().setEnabled( false );

        radarChart.getYAxis().setDrawLabels( true );
        YAxis yAxis = radarChart.getYAxis();
        // One color is used for both the Y axis lines and the X axis grid.
        int gridColor = Color.RED;
        yAxis.setAxisLineColor( gridColor );
        yAxis.setGridColor( gridColor );
        yAxis.setZeroLineColor( gridColor );
        // With the Y axis disabled, its labels are not drawn. The minimum of 0 puts value 0 at the
        // centre of the web, so each point's distance from the centre grows with its value.
        yAxis.setEnabled( false );
        yAxis.setAxisMinimum( 0f );

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setGridColor( gridColor );
        xAxis.setTextSize( 12 );
        // X values on a radar chart are entry indices 0 to 4. The formatter maps each index to its
        // label and returns an empty string for any index past the last label. Both overrides
        // share this lookup, so either entry point gives the same text.
        xAxis.setValueFormatter( new ValueFormatter() {
            @Override
            public String getFormattedValue( float value, AxisBase axis ) {
                int index = (int) value;

                if ( index >= labels.size() ) {
                    return "";
                }

                return labels.get( index );
            }

            @Override
            public String getAxisLabel( float value, AxisBase axis ) {
                int index = (int) value;

                if ( index >= labels.size() ) {
                    return "";
                }

                return labels.get( index );
            }
        } );

        // Values are not printed on the chart, because the labels already carry them.
        dataSet.setDrawValues( false );
        dataSet.setValueTextSize( 15f );
        dataSet.setValueTextColor( radarChart.getWebColorInner() );

        // Opaque ARGB colors for the outer web lines and the inner rings.
        radarChart.setWebColor( 0xFF51A561 );
        radarChart.setWebColorInner( 0xFF9B9C9C );
        radarChart.setWebLineWidth( 2f );
        radarChart.setWebLineWidthInner( 1.0f );

        // Forces a redraw with the new data and styling.
        radarChart.invalidate();
    }

    public int getIntPercentage( HashMap<Integer, Float> percentilesByGameType, int cognitiveAspectId ) {
        // Unboxes the stored Float and truncates toward zero, so 73.9 gives 73. A missing key
        // gives 0.
        return percentilesByGameType.containsKey( cognitiveAspectId ) ?
                ( int ) ( float ) percentilesByGameType.get( cognitiveAspectId ) : 0;
    }

    public String getPercentage( HashMap<Integer, Float> percentilesByGameType, int cognitiveAspectId ) {
        // The int result is widened back to float for formatting, which loses nothing because it
        // is already whole.
        int percentage = getIntPercentage( percentilesByGameType, cognitiveAspectId );

        return formatPercentageToInt( percentage );
    }

    public String formatPercentageToInt( float percentage ) {
        // The int cast truncates toward zero, so 99.9 shows as 99% and 0.5 as 0%.
        return Integer.toString( ( int ) percentage ) + "%";
    }
}
