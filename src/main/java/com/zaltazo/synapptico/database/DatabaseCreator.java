/*
 * Defines the SQLite schema for recorded game results as table and column name constants, plus
 * plain row-holder classes that the wrapper fills from cursors. The helper subclass picks the
 * database file and, the first time the file is opened, creates four tables and one unique index.
 * The wrapper builds its SQL and ContentValues from these constants, so a name changed here
 * changes every query built from it. onUpgrade does nothing, so raising DATABASE_VERSION alters no
 * existing table.
 */
package com.zaltazo.synapptico.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltazo.synapptico.classes.AndroidGlobals;

public class DatabaseCreator extends SQLiteOpenHelper {

	public static String DB_NAME = "SynappticoDB";
	/**
	 * Version handed to SQLiteOpenHelper; a higher value on an existing file makes the helper call
	 * onUpgrade instead of onCreate.
	 */
	public static final int DATABASE_VERSION = 1;
	public static String DB_NAME_OLD = "FStop_PhotoAlbum";

	public static final String TABLE_NAME_PLAYED_GAME = "PlayedGame";

	/**
	 * Each table has its own "_ID" and "GameId" constants even where the strings match, so queries
	 * name the table they target.
	 */
	public static final String TABLE_PLAYED_GAME_COLUMN_ID = "_ID";
	public static final String TABLE_PLAYED_GAME_COLUMN_GAME_ID = "GameId";
	public static final String TABLE_PLAYED_GAME_COLUMN_LEVEL = "Level";
	/**
	 * Stored as INTEGER 0 or 1: saveGame writes 0, setGameResultsAsSent sets 1, and
	 * getNotUploadedResults reads any non-zero value as true.
	 */
	public static final String TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER = "IsUploadedToServer";
	public static final String TABLE_PLAYED_GAME_COLUMN_SCORE = "Score";
	public static final String TABLE_PLAYED_GAME_COLUMN_IS_GAME_FINISHED = "IsGameFinished";
	public static final String TABLE_PLAYED_GAME_COLUMN_LEVEL_FINISHED = "LevelFinished";
	public static final String TABLE_PLAYED_GAME_COLUMN_APP_BUILD_VERSION = "AppBuildVersion";
	public static final String TABLE_PLAYED_GAME_COLUMN_GAME_DURATION = "GameDuration";
	public static final String TABLE_PLAYED_GAME_COLUMN_PENALTY_SECONDS = "PenaltySeconds";
	/**
	 * onCreate declares this column without a type, so SQLite gives it no affinity and keeps the
	 * long written by saveGame as an integer.
	 */
	public static final String TABLE_PLAYED_GAME_COLUMN_GAME_START_TIME = "GameStartTime";
	public static final String TABLE_PLAYED_GAME_COLUMN_NUM_NEEDED_PUZZLES_SOLVED = "NumNeededPuzzlesSolved";
	public static final String TABLE_PLAYED_GAME_COLUMN_NUM_PLAYED_PUZZLES = "NumPlayedPuzzles";
	public static final String TABLE_PLAYED_GAME_COLUMN_NUM_CORRECT_CLICKS = "NumCorrectClicks";
	public static final String TABLE_PLAYED_GAME_COLUMN_NUM_INCORRECT_CLICKS = "NumIncorrectClicks";
	public static final String TABLE_PLAYED_GAME_COLUMN_INCORRECT_CLICK_DIFFICULTIES = "IncorrectClickDifficulties";

	/**
	 * Holds one row per GameId (UNIQUE in onCreate) with the highest level finished in that game.
	 */
	public static final String TABLE_NAME_GAME_LEVEL = "Game";

	public static final String TABLE_GAME_LEVEL_COLUMN_ID = "_ID";
	public static final String TABLE_GAME_LEVEL_COLUMN_GAME_ID = "GameId";
	public static final String TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL = "TopFinishedLevel";

	/**
	 * One best score per GameId and Level pair, enforced by the level_score_unique index.
	 */
	public static final String TABLE_NAME_LEVEL_BEST_SCORE = "LevelBestScore";

	public static final String TABLE_LEVEL_BEST_SCORE_COLUMN_ID = "_ID";
	public static final String TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID = "GameId";
	public static final String TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL = "Level";
	public static final String TABLE_LEVEL_BEST_SCORE_COLUMN_BEST_SCORE = "BestScore";

	/**
	 * One percentile per GameId, stored as REAL; uniqueness here is kept only by the wrapper's
	 * read-then-insert-or-update logic.
	 */
	public static final String TABLE_NAME_SCORE_PERCENTILE = "ScorePercentile";

	public static final String TABLE_SCORE_PERCENTILE_ID = "_ID";
	public static final String TABLE_SCORE_PERCENTILE_GAME_ID = "GameId";
	public static final String TABLE_SCORE_PERCENTILE_PERCENTILE = "Percentile";

	/**
	 * In-memory copy of one PlayedGame row, filled by getNotUploadedResults, with the 0/1 columns
	 * turned into booleans.
	 */
	public static class GamePlayedTable {
		public int id;
		public int gameId;
		public int level;
		public boolean isUploadedToServer;
		public int score;
		public boolean isGameFinished;
		public boolean levelFinished;
		public int appBuildVersion;
		public int gameDuration;
		public int penaltySeconds;
		public long gameStartTime;
		public int numNeededPuzzlesSolved;
		public int numPlayedPuzzles;
		public int numCorrectClicks;
		public int numIncorrectClicks;
		public String incorrectClickDifficulties;
	}

	/**
	 * In-memory copy of one Game row, filled by getGame.
	 */
	public static class GameTable {
		public int id;
		public int gameId;
		public int topFinishedLevel;
	}

	/**
	 * Count of PlayedGame rows for one GameId, as built by getNumPlayedGamesPerGame.
	 */
	public static class NumPlayedGamesTable {
		public int gameId;
		public int playedGames;

		public NumPlayedGamesTable(int gameId, int playedGames) {
			this.gameId = gameId;
			this.playedGames = playedGames;
		}

	}

	/**
	 * In-memory copy of one ScorePercentile row; the percentile is read with getFloat from the
	 * REAL column.
	 */
	public static class ScorePercentileTable {
		public int id;
		public int gameId;
		public float scorePercentile;

		public ScorePercentileTable(int id, int gameId, float scorePercentile) {
			this.id = id;
			this.gameId = gameId;
			this.scorePercentile = scorePercentile;
		}

	}

	public static class GameTypePercentile {
		public int gameType;
		public float scorePercentile;

		public GameTypePercentile(int gameType, float scorePercentile) {
			this.gameType = gameType;
			this.scorePercentile = scorePercentile;
		}

	}

	/**
	 * A null databasePath falls back to AndroidGlobals.getFullDBPath(context); a null cursor
	 * factory makes SQLite use its default cursors.
	 */
	public DatabaseCreator(Context context, String databasePath) {
		super(context, (databasePath == null ? AndroidGlobals.getFullDBPath(context) : databasePath), null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the helper opens a file with no schema; each statement is executed in order,
	 * and the index must come after the table it covers.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql;

		// AUTOINCREMENT keeps _ID values from being reused after deletes, and these ids are what
		// setGameResultsAsSent matches in its IN list.
		sql = "CREATE TABLE " + TABLE_NAME_PLAYED_GAME +
				" (" + TABLE_PLAYED_GAME_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TABLE_PLAYED_GAME_COLUMN_GAME_ID + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_LEVEL + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_UPLOADED_TO_SERVER + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_SCORE + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_IS_GAME_FINISHED + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_LEVEL_FINISHED + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_APP_BUILD_VERSION + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_GAME_DURATION + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_PENALTY_SECONDS + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_NUM_NEEDED_PUZZLES_SOLVED + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_NUM_PLAYED_PUZZLES + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_NUM_CORRECT_CLICKS + " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_NUM_INCORRECT_CLICKS+ " INTEGER, " +
				TABLE_PLAYED_GAME_COLUMN_INCORRECT_CLICK_DIFFICULTIES + " TEXT, " +
				TABLE_PLAYED_GAME_COLUMN_GAME_START_TIME + ")";
		db.execSQL(sql);

		// UNIQUE on GameId means a second insert for the same game fails, so updateGame checks for
		// an existing row before choosing insert or update.
		sql = "CREATE TABLE " + TABLE_NAME_GAME_LEVEL +
				" (" + TABLE_GAME_LEVEL_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TABLE_GAME_LEVEL_COLUMN_GAME_ID + " INTEGER UNIQUE, " +
				TABLE_GAME_LEVEL_COLUMN_TOP_FINISHED_LEVEL + " INTEGER)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + TABLE_NAME_LEVEL_BEST_SCORE +
				" (" + TABLE_LEVEL_BEST_SCORE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID + " INTEGER, " +
				TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL + " INTEGER, " +
				TABLE_LEVEL_BEST_SCORE_COLUMN_BEST_SCORE + " INTEGER)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + TABLE_NAME_SCORE_PERCENTILE +
				" (" + TABLE_SCORE_PERCENTILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TABLE_SCORE_PERCENTILE_GAME_ID + " INTEGER, " +
				TABLE_SCORE_PERCENTILE_PERCENTILE + " REAL)";
		db.execSQL(sql);

		// With at most one row per (GameId, Level), getBestScoreForGameAndLevel can read just the
		// first row of its result.
		sql = "CREATE UNIQUE INDEX level_score_unique ON " + TABLE_NAME_LEVEL_BEST_SCORE +
				"(" + TABLE_LEVEL_BEST_SCORE_COLUMN_GAME_ID + ", " + TABLE_LEVEL_BEST_SCORE_COLUMN_LEVEL + ")";
		db.execSQL(sql);

	}

	/**
	 * Left empty, so no schema change runs when the stored version is below DATABASE_VERSION.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
