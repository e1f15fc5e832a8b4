/*
 * Holds one SQLiteDatabase, opened on demand through DatabaseCreator, and provides the reads and
 * writes on the four game tables. It records each played game, keeps each game's top finished
 * level and each level's best score, marks results as uploaded, and stores and averages score
 * percentiles. Most query and update methods first call isDatabaseConnectionOK, which opens the
 * connection through reconnect; if that fails, they return null, -1, 0 or nothing. Many writes go
 * through AndroidGlobals.mDatabaseWrapper.mDatabase instead of this instance's field, so they act
 * on the global instance's connection. Upserts are done as a read followed by an insert or an
 * update, and two methods wrap theirs in a transaction.
 */
package com.zaltazo.synapptico.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseWrapper {

    /**
     * Null until reconnect succeeds, and set back to null when opening fails; code in this class
     * also reaches it through the global wrapper.
     */
    public SQLiteDatabase mDatabase = null;


    /**
     * Passed unchanged to DatabaseCreator, where null selects the default path from
     * AndroidGlobals.
     */
    public String mDatabasePath;

    public DatabaseWrapper(String databasePath) {
        mDatabasePath = databasePath;
    }

    /**
     * Uses the application context stored in AndroidGlobals; a failed open leaves mDatabase null,
     * so every later call tries to open it again.
     */
    public boolean isDatabaseConnectionOK() {
        if (mDatabase == null)
            reconnect(AndroidGlobals.mApplicationContext);

        return (mDatabase != null);
    }

	/**
	 * Does nothing when a connection already exists; any exception from opening or from enabling
	 * write-ahead logging is swallowed and leaves mDatabase null.
	 */
	public void reconnect(Context context) {

		if (mDatabase != null)
			return;

		try {

			SQLiteOpenHelper dbCreator = new DatabaseCreator(context, mDatabasePath);

			mDatabase = dbCreator.getWritableDatabase();
            // Write-ahead logging lets readers run while a write is in progress on the same file.
            mDatabase.enableWriteAheadLogging();
		} catch (Exception e) {
			mDatabase = null;
		}
	}

	/**
	 * Both writes share one transaction, so the top level and the best score are committed
	 * together; if either throws, endTransaction runs without setTransactionSuccessful and both
	 * are rolled back.
	 */
	public void updateGameAndBestScore(int gameId, int topFinishedLevel, int score, int levelId) {
		if (!isDatabaseConnectionOK())
			return;

		try {
			AndroidGlobals.mDatabaseWrapper.mDatabase.beginTransaction();

			updateGame(gameId, topFinishedLevel);

			updateBestScore(gameId, score, levelId);

			AndroidGlobals.mDatabaseWrapper.mDatabase.setTransactionSuccessful();
		} finally {
			AndroidGlobals.mDatabaseWrapper.mDatabase.endTransaction();
		}
	}

	/**
	 * Keeps the larger of the stored and the new level: with 5 stored, a call with 3 leaves 5 and
	 * a call with 7 stores 7; with no row, the given level is inserted as is.
	 */
	public void updateGame(int gameId, int topFinishedLevel) {
		if (!isDatabaseConnectionOK())
			return;

		DatabaseCreator.GameTable gameTable = getGame(gameId);
		ContentValues values = new ContentValues();
		values.put(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_GAME_ID, gameId);
		values.put(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL, topFinishedLevel);
		if (gameTable == null)
			AndroidGlobals.mDatabaseWrapper.mDatabase.insert(DatabaseCreator.TABLE_NAME_GAME_LEVEL, null, values);
		else {
			// Overwrites the value put two lines above with the maximum, because only the update
			// path has a stored value to compare against.
			values.put(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL,
					(topFinishedLevel > gameTable.topFinishedLevel ? topFinishedLevel : gameTable.topFinishedLevel));
			// The WHERE clause inlines the int gameId, and the update also writes GameId back with
			// the same value.
			AndroidGlobals.mDatabaseWrapper.mDatabase.update(DatabaseCreator.TABLE_NAME_GAME_LEVEL, values, DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_GAME_ID + " = " + gameId, null);
		}

	}

	/**
	 * Inserts when no row exists and otherwise updates only on a strictly higher score: with 120
	 * stored, 150 replaces it and 120 changes nothing.
	 */
	public void updateBestScore(int gameId, int score, int levelId) {
		int bestScore = getBestScoreForGameAndLevel(gameId, levelId);
		ContentValues values = new ContentValues();
		// -1 is what getBestScoreForGameAndLevel returns for "no row", so a stored best score of
		// -1 would also take the insert branch.
		if (bestScore == -1) {
			values.put(DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID, gameId);
			values.put(DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL, levelId);
			values.put(DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_BEST_SCORE, score);
			AndroidGlobals.mDatabaseWrapper.mDatabase.insert(DatabaseCreator.TABLE_NAME_LEVEL_BEST_SCORE, null, values);
		} else if (score > bestScore) {
			values.put(DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_BEST_SCORE, score);

			// The two ? placeholders are bound in order to gameId and levelId from the arguments
			// array.
			String gameCondition =
					DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID + "=?" +
							" and " + DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL + "=?";

			String[] arguments = new String[] {Integer.toString(gameId), Integer.toString(levelId)};

			AndroidGlobals.mDatabaseWrapper.mDatabase.update(DatabaseCreator.TABLE_NAME_LEVEL_BEST_SCORE, values, gameCondition, arguments);
		}
	}

	/**
	 * Returns -1 when there is no connection, no cursor or no row; the unique index allows at most
	 * one row.
	 */
	public int getBestScoreForGameAndLevel(int gameId, int levelId) {
		if (!isDatabaseConnectionOK())
			return -1;

		String sql = "select " + DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_BEST_SCORE +
				" from " + DatabaseCreator.TABLE_NAME_LEVEL_BEST_SCORE +
				" where " + DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID + " =" + gameId +
				" and " + DatabaseCreator.TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL + "=" + levelId;

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return -1;

		// On an empty result moveToFirst fails and isAfterLast is true, which is how the no-row
		// case is detected.
		cursor.moveToFirst();
		int bestScore;
		if (!cursor.isAfterLast()) {
			bestScore = cursor.getInt(0);
		} else
			bestScore = -1;

		cursor.close();

		return bestScore;
	}

	/**
	 * Returns null both when the game has no row and when the database cannot be opened;
	 * updateGame treats both cases as "insert".
	 */
	public DatabaseCreator.GameTable getGame(int gameId) {
		if (!isDatabaseConnectionOK())
			return null;

		String sql = "select * " +
				"from " + DatabaseCreator.TABLE_NAME_GAME_LEVEL +
				" where " + DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_GAME_ID + " =" + gameId;

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return null;

		// Columns are found by name because "select *" leaves their order to the table definition.
		int idIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_ID);
		int gameIdIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_GAME_ID);
		int topFinishedLevelIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL);

		cursor.moveToFirst();
		DatabaseCreator.GameTable game = null;
		if (!cursor.isAfterLast()) {
			game = new DatabaseCreator.GameTable();
			game.id = cursor.getInt(idIdx);
			game.gameId = cursor.getInt(gameIdIdx);
			game.topFinishedLevel = cursor.getInt(topFinishedLevelIdx);
		}

		cursor.close();

		return game;
	}

	/**
	 * -1 stands for both "no level finished yet" and "database unavailable".
	 */
	public int getTopFinishedLevelForGameId(int gameId) {
		if (!isDatabaseConnectionOK())
			return -1;

		String sql = "select " + DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL +
				" from " + DatabaseCreator.TABLE_NAME_GAME_LEVEL +
				" where " + DatabaseCreator.TABLE_GAME_LEVEL_COLUMN_GAME_ID + " =" + gameId;

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return -1;

		cursor.moveToFirst();
		int topFinishedLevel;
		if (!cursor.isAfterLast())
			topFinishedLevel = cursor.getInt(0);
		else
			topFinishedLevel = -1;

		cursor.close();

		return topFinishedLevel;
	}

	/**
	 * Adds one PlayedGame row per call; the int flags are stored as given, and AppBuildVersion is
	 * always written as 24.
	 */
	public void saveGame(int gameId, int level, int score, int gameDurationSeconds, long gameStartTime, int isGameFinishedInt, 
			int levelFinishedInt, int penaltySeconds, int numNeededPuzzlesSolved, int numPlayedPuzzles, int numCorrectClicks, 
			int numIncorrectClicks, String incorrectClickDifficulties) {
		if (!isDatabaseConnectionOK())
			return;

		ContentValues values = new ContentValues();
        values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_ID, gameId);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_LEVEL, level);
		// New rows start as not uploaded, which is what getNotUploadedResults selects on.
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER, 0);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_SCORE, score);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_DURATION, gameDurationSeconds);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_START_TIME, gameStartTime);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_IS_GAME_FINISHED, isGameFinishedInt);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_LEVEL_FINISHED, levelFinishedInt);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_PENALTY_SECONDS, penaltySeconds);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_APP_BUILD_VERSION, 24);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_NEEDED_PUZZLES_SOLVED, numNeededPuzzlesSolved);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_PLAYED_PUZZLES, numPlayedPuzzles);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_CORRECT_CLICKS, numCorrectClicks);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_INCORRECT_CLICKS, numIncorrectClicks);
		values.put(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_INCORRECT_CLICK_DIFFICULTIES, incorrectClickDifficulties);

        AndroidGlobals.mDatabaseWrapper.mDatabase.insert(DatabaseCreator.TABLE_NAME_PLAYED_GAME, null, values);
	}
	
	/**
	 * Returns null on no connection or no cursor, and an empty list when every row has been
	 * uploaded; the list built before the check is discarded on those early returns.
	 */
	public ArrayList<DatabaseCreator.GamePlayedTable> getNotUploadedResults() {
		ArrayList<DatabaseCreator.GamePlayedTable> result = new ArrayList<>();

		if (!isDatabaseConnectionOK())
			return null;

		String sql = 
			"select * " +
			"from " + DatabaseCreator.TABLE_NAME_PLAYED_GAME + " where " +
			DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER + " = 0";

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return null;

		int idIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_ID);
		int gameIdIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_ID);
		int levelIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_LEVEL);
		int isUploadedToServerIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER);
		int scoreIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_SCORE);
		int isGameFinishedIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_IS_GAME_FINISHED);
		int gameDurationIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_DURATION);
		int gameStartTimeIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_START_TIME);
		int levelFinishedIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_LEVEL_FINISHED);
		int penaltySecondsIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_PENALTY_SECONDS);
		int appBuildVersionIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_APP_BUILD_VERSION);
		int numNeededPuzzlesSolvedIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_NEEDED_PUZZLES_SOLVED);
		int numPlayedPuzzlesIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_PLAYED_PUZZLES);
		int numCorrectClicksIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_CORRECT_CLICKS);
		int numIncorrectClicksIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_NUM_INCORRECT_CLICKS);
		int incorrectClickDifficultiesIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_INCORRECT_CLICK_DIFFICULTIES);

		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			DatabaseCreator.GamePlayedTable playedGame = new DatabaseCreator.GamePlayedTable();
			// The object is added before its fields are filled; the list holds the same reference,
			// so it ends up complete.
			result.add(playedGame);
			
			playedGame.id = cursor.getInt(idIdx);
			playedGame.gameId = cursor.getInt(gameIdIdx);
			playedGame.level = cursor.getInt(levelIdx);
			playedGame.isUploadedToServer = cursor.getInt(isUploadedToServerIdx) != 0;
			playedGame.score = cursor.getInt(scoreIdx);
			playedGame.isGameFinished = cursor.getInt(isGameFinishedIdx) != 0;
			playedGame.gameDuration = cursor.getInt(gameDurationIdx);
			playedGame.gameStartTime = cursor.getLong(gameStartTimeIdx);
			playedGame.levelFinished = cursor.getInt(levelFinishedIdx) != 0;
			playedGame.penaltySeconds = cursor.getInt(penaltySecondsIdx);
			playedGame.appBuildVersion = cursor.getInt(appBuildVersionIdx);
			playedGame.numNeededPuzzlesSolved = cursor.getInt(numNeededPuzzlesSolvedIdx);
			playedGame.numPlayedPuzzles = cursor.getInt(numPlayedPuzzlesIdx);
			playedGame.numCorrectClicks = cursor.getInt(numCorrectClicksIdx);
			playedGame.numIncorrectClicks = cursor.getInt(numIncorrectClicksIdx);
			playedGame.incorrectClickDifficulties = cursor.getString(incorrectClickDifficultiesIdx);

			cursor.moveToNext();
		}

		cursor.close();

		return result;
	}

	/**
	 * Does no connection check and uses mDatabase directly; if the helper returns 3,7 the
	 * statement becomes "update PlayedGame set IsUploadedToServer = 1 where _ID in (3,7)", and a
	 * null result skips the update.
	 */
	public void setGameResultsAsSent(ArrayList<DatabaseCreator.GamePlayedTable> gameResults) {
		String ids = AndroidCommonFunctions.getCommaSeparatedIds(gameResults);
		if (ids == null)
			return;
		
		String sql = "update " + DatabaseCreator.TABLE_NAME_PLAYED_GAME + " set " + 
				DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER + " = 1" +
				" where " + DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_ID + " in (" + ids + ")";
				
		mDatabase.execSQL(sql);
	}

	/**
	 * Keeps one row per game by looking up the existing row first, because ScorePercentile has no
	 * unique constraint on GameId.
	 */
	public void updatePercentileScore(int gameId, float percentile) {
		if (!isDatabaseConnectionOK())
			return;

		DatabaseCreator.ScorePercentileTable scorePercentileTable = getPercentileScore(gameId);
		
		ContentValues values = new ContentValues();
		values.put(DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID, gameId);
		values.put(DatabaseCreator.TABLE_SCORE_PERCENTILE_PERCENTILE, percentile);
		if (scorePercentileTable == null)
			AndroidGlobals.mDatabaseWrapper.mDatabase.insert(DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE, null, values);
		else
			AndroidGlobals.mDatabaseWrapper.mDatabase.update(DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE, values,
					DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID + " = " + gameId, null);

	}
	
	/**
	 * Returns the first matching row, or null on no row or no connection.
	 */
	public DatabaseCreator.ScorePercentileTable getPercentileScore(int gameId) {
		if (!isDatabaseConnectionOK())
			return null;

		String sql = 
				"select * " +
						"from " + DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE +
						" where " + DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID + " =" + gameId;

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return null;

		int idIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_ID);
		int gameIdIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID);
		int percentileIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_PERCENTILE);

		cursor.moveToFirst();
		DatabaseCreator.ScorePercentileTable result = null;
		if(!cursor.isAfterLast()) 
			result = new DatabaseCreator.ScorePercentileTable(cursor.getInt(idIdx), cursor.getInt(gameIdIdx), cursor.getFloat(percentileIdx));
		
		cursor.close();
		
		return result;
	}

	/**
	 * Returns every stored percentile, an empty list when there are none, and null when the
	 * database or cursor is unavailable.
	 */
	public ArrayList<DatabaseCreator.ScorePercentileTable> getPercentileScores() {
		ArrayList<DatabaseCreator.ScorePercentileTable> result = new ArrayList<>();

		if (!isDatabaseConnectionOK())
			return null;

		String sql =
				"select * " +
						"from " + DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE;

		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return null;

		int idIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_ID);
		int gameIdIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID);
		int percentileIdx = cursor.getColumnIndex(DatabaseCreator.TABLE_SCORE_PERCENTILE_PERCENTILE);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			result.add(new DatabaseCreator.ScorePercentileTable(cursor.getInt(idIdx), cursor.getInt(gameIdIdx), cursor.getFloat(percentileIdx)));
			cursor.moveToNext();
		}

		cursor.close();

		return result;
	}

	/**
	 * Calls mDatabase without a connection check, so the connection must already be open; current
	 * rows are loaded once, and each incoming score is matched by GameId in memory to choose
	 * between update and insert, all in one transaction.
	 */
	public void updatePercentileScores(ArrayList<DatabaseCreator.ScorePercentileTable> scorePercentileScores) {
		try {
			mDatabase.beginTransaction();

			// This read runs inside the transaction, so it sees the same state the writes below
			// build on.
			ArrayList<DatabaseCreator.ScorePercentileTable> currentValues = getPercentileScores();
			for (DatabaseCreator.ScorePercentileTable percentileScore: scorePercentileScores) {
				DatabaseCreator.ScorePercentileTable currentPercentileValue = findPercentileByGameId(currentValues, percentileScore.gameId);

				ContentValues values = new ContentValues();
				values.put(DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID, percentileScore.gameId);
				values.put(DatabaseCreator.TABLE_SCORE_PERCENTILE_PERCENTILE, percentileScore.scorePercentile);
				if (currentPercentileValue == null)
					AndroidGlobals.mDatabaseWrapper.mDatabase.insert(DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE, null, values);
				else
					AndroidGlobals.mDatabaseWrapper.mDatabase.update(DatabaseCreator.TABLE_NAME_SCORE_PERCENTILE, values,
							DatabaseCreator.TABLE_SCORE_PERCENTILE_GAME_ID + " = " + percentileScore.gameId, null);
			}

			mDatabase.setTransactionSuccessful();
		} finally {
			mDatabase.endTransaction();
		}
	}

	/**
	 * Linear scan that returns the first row with the given gameId, or null for a null list or no
	 * match.
	 */
	public DatabaseCreator.ScorePercentileTable findPercentileByGameId(ArrayList<DatabaseCreator.ScorePercentileTable> percentileList, int gameId) {
		if (percentileList == null)
			return null;

		for (DatabaseCreator.ScorePercentileTable item: percentileList)
			if (item.gameId == gameId)
				return item;

		return null;
	}

	/**
	 * Counts every PlayedGame row, uploaded or not, and returns 0 when the database is
	 * unavailable.
	 */
	public int getNumPlayedGames() {
		if (!isDatabaseConnectionOK())
			return  0;

		String sql = "select count(*) from " + DatabaseCreator.TABLE_NAME_PLAYED_GAME;
		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return 0;

		cursor.moveToFirst();
		int result = 0;
		if (!cursor.isAfterLast())
			result = cursor.getInt(0);

		cursor.close();

		return result;

	}

	public ArrayList<DatabaseCreator.NumPlayedGamesTable> getNumPlayedGamesPerGame() {
		if (!isDatabaseConnectionOK())
			return null;

		// The select lists count(*) first and GameId second, which is why the loop reads the count
		// from column 0 and the id from column 1.
		String sql = "select count(*), " + DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_ID +
				" from " + DatabaseCreator.TABLE_NAME_PLAYED_GAME +
				" group by " +  DatabaseCreator.TABLE_PLAYED_GAME_COLUMN_GAME_ID;
		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor == null)
			return null;

		ArrayList<DatabaseCreator.NumPlayedGamesTable> numPlayedGamesList = new ArrayList<>();

		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			int numPlayedGames = cursor.getInt(0);
			int gameId = cursor.getInt(1);
			numPlayedGamesList.add(new DatabaseCreator.NumPlayedGamesTable(gameId, numPlayedGames));
			cursor.moveToNext();
		}

		cursor.close();

		return numPlayedGamesList;
	}

	/**
	 * Averages over all games of the type, counting games with no stored percentile as zero, then
	 * scales by 100: values 0.4 and 0.6 with 4 games of that type give 1.0 / 4 * 100 = 25; a game
	 * count of 0 makes the float division give NaN or Infinity instead of throwing.
	 */
	public float getPercentileByGameType(int gameType, ArrayList<DatabaseCreator.ScorePercentileTable> percentilesList) {
		float gamePercentileSum = 0;
		if (percentilesList != null)
		for (DatabaseCreator.ScorePercentileTable scorePercentileTable: percentilesList) {
			if (GameTypeManagerCore.getGameType(scorePercentileTable.gameId) != gameType)
				continue;

			gamePercentileSum += scorePercentileTable.scorePercentile;
		}

		return gamePercentileSum /
				GameTypeManagerCore.getNumGamesForGameType(gameType) * 100;
	}

	/**
	 * Reads the percentile table once and reuses the list for all six type constants; a null list
	 * gives each type a sum of 0.
	 */
	public HashMap<Integer, Float> getPercentilesByGameType() {
		ArrayList<DatabaseCreator.ScorePercentileTable> percentilesList = AndroidGlobals.mDatabaseWrapper.getPercentileScores();
		HashMap<Integer, Float> percentiles = new HashMap<>();
		float percentage;
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING, percentage);
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED, percentage);
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_FOCUS, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_FOCUS, percentage);
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY, percentage);
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION, percentage);
		percentage = getPercentileByGameType(GameTypeManagerCore.GAME_TYPE_MEMORY, percentilesList);
		percentiles.put(GameTypeManagerCore.GAME_TYPE_MEMORY, percentage);
		return percentiles;
	}


}
