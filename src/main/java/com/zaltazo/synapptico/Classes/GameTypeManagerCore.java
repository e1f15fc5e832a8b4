/*
 * Static lookup tables tie fifteen game ids to six game categories and each category to a
 * background image path. getGameType maps a game id to its category. getBackgroundResourceString
 * goes through getGameType to pick an image. getNumGamesForGameType reports how many games a
 * category holds. Unknown ids fall back to processing speed and to the blue background.
 */
package com.zaltazo.synapptico.Classes;

public class GameTypeManagerCore {

	// Game types
	public static final int GAME_TYPE_PROCESSING_SPEED = 1;
	public static final int GAME_TYPE_SPATIAL_COGNITION = 2;
	public static final int GAME_TYPE_PROBLEM_SOLVING = 3;
	public static final int GAME_TYPE_MENTAL_FLEXIBILITY = 4;
	public static final int GAME_TYPE_FOCUS = 5;
	public static final int GAME_TYPE_MEMORY = 6;
	
	/**
	 * Equals the highest game id below, since the ids run from 1 to 15 without gaps.
	 */
	public static final int TOTAL_NUMBER_OF_GAMES = 15;

	/**
	 * Returns 3 for five categories; mental flexibility and any unknown value take the default of
	 * 1, and getGameType returns mental flexibility for no game id.
	 */
	public static int getNumGamesForGameType(int gameType) {
		switch (gameType) {
			case GAME_TYPE_PROCESSING_SPEED: return 3;
			case GAME_TYPE_SPATIAL_COGNITION: return 3;
			case GAME_TYPE_PROBLEM_SOLVING: return 3;
			case GAME_TYPE_FOCUS: return 3;
			case GAME_TYPE_MEMORY: return 3;
			
			default: return 1;
		}
	}

	// Games
	public static final int GAME_TAP_NUMBERS_SPEED 			= 1;
	public static final int GAME_TAP_MOVING_NUMBERS 		= 2;
	public static final int GAME_TAP_NUMBERS_MEMORY 		= 3;
	public static final int GAME_N_MINUS_1 					= 4;
	public static final int GAME_STACKED_DISKS 				= 5;
	public static final int GAME_CUBIDO 					= 6;
	public static final int GAME_NUMBER_CRUNCHER 			= 7;
	public static final int GAME_BIGGER_SMALLER 			= 8;
	public static final int GAME_PIGGY_BANK 				= 9;
	public static final int GAME_SHAPES 					= 10;
	public static final int GAME_COLOR_CONFUSION 			= 11;
	public static final int GAME_UNIQUE						= 12;
	public static final int GAME_TILE_MEMORY				= 13;
	public static final int GAME_ORIENTEERING_MEMORY		= 14;
	public static final int GAME_WHICH_IS_HEAVIEST			= 15;

	/**
	 * Each category other than mental flexibility gets exactly three games here, matching
	 * getNumGamesForGameType; ids outside 1 to 15 count as processing speed.
	 */
	public static int getGameType(int gameNumber) {

		switch (gameNumber) {
		case GAME_TAP_NUMBERS_SPEED: return GAME_TYPE_PROCESSING_SPEED;
		case GAME_N_MINUS_1: return GAME_TYPE_PROCESSING_SPEED;
		case GAME_COLOR_CONFUSION: return GAME_TYPE_PROCESSING_SPEED;

		case GAME_TAP_MOVING_NUMBERS: return GAME_TYPE_FOCUS;
		case GAME_PIGGY_BANK: return GAME_TYPE_FOCUS;
		case GAME_UNIQUE: return GAME_TYPE_FOCUS;

		case GAME_TAP_NUMBERS_MEMORY: return GAME_TYPE_MEMORY;
		case GAME_TILE_MEMORY: return GAME_TYPE_MEMORY;
		case GAME_ORIENTEERING_MEMORY: return GAME_TYPE_MEMORY;

		case GAME_CUBIDO: return GAME_TYPE_SPATIAL_COGNITION;
		case GAME_SHAPES: return GAME_TYPE_SPATIAL_COGNITION;
		case GAME_STACKED_DISKS: return GAME_TYPE_SPATIAL_COGNITION;

		case GAME_NUMBER_CRUNCHER: return GAME_TYPE_PROBLEM_SOLVING;
		case GAME_BIGGER_SMALLER: return GAME_TYPE_PROBLEM_SOLVING;
		case GAME_WHICH_IS_HEAVIEST: return GAME_TYPE_PROBLEM_SOLVING;

		default: return GAME_TYPE_PROCESSING_SPEED;
		}
	}

	/**
	 * Switching on the category means every game of a category shares one image; GAME_SHAPES (10)
	 * maps to spatial cognition and so to background_green.jpg.
	 */
	public static String getBackgroundResourceString(int gameNumber) {
		switch (getGameType(gameNumber)) {
		case GAME_TYPE_FOCUS:
			return "images/background_red.jpg";

		case GAME_TYPE_MEMORY:
			return "images/background_olive.jpg";
			
		case GAME_TYPE_PROBLEM_SOLVING:
			return "images/background_orange.jpg";

		case GAME_TYPE_SPATIAL_COGNITION:
			return "images/background_green.jpg";

		case GAME_TYPE_MENTAL_FLEXIBILITY:
			return "images/background_blue.jpg";

		default:
			return "images/background_blue.jpg";
		}
	}
}
