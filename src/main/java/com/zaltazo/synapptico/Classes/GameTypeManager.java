/*
 * Maps a game number to the label, colors, backgrounds and instruction resources shown for it.
 * Most lookups ask GameTypeManagerCore.getGameType for the number's category and switch over its
 * six type constants, while the name and instruction lookups switch on the game number itself, 1
 * to 15. A value matching no case falls through to the default return after each switch. The
 * instructions-shown flags live in AndroidGlobals.mPreferencesInstructionsShowedForGames as one
 * comma-separated string in which entry gameNumber - 1 is "1" once shown; the setter rebuilds that
 * string and the checker splits it, so both must keep the same format.
 */
package com.zaltazo.synapptico.classes;

import android.graphics.Color;

import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.R;

import java.util.ArrayList;

/**
 * All members are static and the class holds no fields; the only shared state it touches is the
 * flag string in AndroidGlobals.
 */
public class GameTypeManager {
	/**
	 * Resolves the localized label through AndroidCommonFunctions.getString; a type matching none
	 * of the six constants yields an empty string.
	 */
	public static String getGameTypeString(int gameNumber){
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidCommonFunctions.getString(R.string.gameType_speed);
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidCommonFunctions.getString(R.string.gameType_spatialCognition);
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidCommonFunctions.getString(R.string.gameType_problemSolving);
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidCommonFunctions.getString(R.string.gameType_mentalFlexibility);
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidCommonFunctions.getString(R.string.gameType_focus);
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidCommonFunctions.getString(R.string.gameType_memory);
		}
		
		return "";
	}
	
	/**
	 * Returns -1 for an unmatched type, which as an ARGB int equals 0xFFFFFFFF, so
	 * getScoreBackgroundColor turns it into white at alpha 204.
	 */
	public static int getGameCardColor(int gameNumber) {
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidGlobals.COLOR_CARD_SPEED;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidGlobals.COLOR_CARD_SPATIAL_COGNITION;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidGlobals.COLOR_CARD_PROBLEM_SOLVING;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidGlobals.COLOR_CARD_MENTAL_FLEXIBILITY;
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidGlobals.COLOR_CARD_FOCUS;
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidGlobals.COLOR_CARD_MEMORY;
		}
		
		return -1;
	}
	
	/**
	 * Pairs with getBackgroundBottomRightColorOfLevelsActivity; both switch over the same types,
	 * so a new type needs a case in each.
	 */
	public static int getBackgroundTopLeftColorOfLevelsActivity(int gameNumber) {
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidGlobals.COLOR_SPEED_LEVELS_TL;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidGlobals.COLOR_SPATIAL_COGNITION_LEVELS_TL;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidGlobals.COLOR_PROBLEM_SOLVING_LEVELS_TL;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidGlobals.COLOR_MENTAL_FLEXIBILITY_LEVELS_TL;
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidGlobals.COLOR_FOCUS_LEVELS_TL;
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidGlobals.COLOR_MEMORY_LEVELS_TL;
		}
		
		return -1;
	}
	
	public static int getBackgroundBottomRightColorOfLevelsActivity(int gameNumber) {
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidGlobals.COLOR_SPEED_LEVELS_BR;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidGlobals.COLOR_SPATIAL_COGNITION_LEVELS_BR;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidGlobals.COLOR_PROBLEM_SOLVING_LEVELS_BR;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidGlobals.COLOR_MENTAL_FLEXIBILITY_LEVELS_BR;
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidGlobals.COLOR_FOCUS_LEVELS_BR;
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidGlobals.COLOR_MEMORY_LEVELS_BR;
		}
		
		return -1;
	}
	
	/**
	 * Same type switch as the card color, with -1 for an unmatched type.
	 */
	public static int getGameInnerCircleColor(int gameNumber){
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidGlobals.COLOR_SPEED_INNER_CIRCLE;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidGlobals.COLOR_SPATIAL_COGNITION_INNER_CIRCLE;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidGlobals.COLOR_PROBLEM_SOLVING_INNER_CIRCLE;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidGlobals.COLOR_MENTAL_FLEXIBILITY_INNER_CIRCLE;
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidGlobals.COLOR_FOCUS_INNER_CIRCLE;
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidGlobals.COLOR_MEMORY_INNER_CIRCLE;
		}
		
		return -1;
	}
	
	/**
	 * Color for a touched view on the levels screen, chosen per type with -1 as the fallback.
	 */
	public static int getLevelsViewTouchedColor(int gameNumber){
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED:
				return AndroidGlobals.COLOR_SPEED_LEVELS_VIEW_TOUCHED;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION:
				return AndroidGlobals.COLOR_SPATIAL_COGNITION_LEVELS_VIEW_TOUCHED;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING:
				return AndroidGlobals.COLOR_PROBLEM_SOLVING_LEVELS_VIEW_TOUCHED;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY:
				return AndroidGlobals.COLOR_MENTAL_FLEXIBILITY_LEVELS_VIEW_TOUCHED;
			case GameTypeManagerCore.GAME_TYPE_FOCUS:
				return AndroidGlobals.COLOR_FOCUS_LEVELS_VIEW_TOUCHED;
			case GameTypeManagerCore.GAME_TYPE_MEMORY:
				return AndroidGlobals.COLOR_MEMORY_LEVELS_VIEW_TOUCHED;
		}
		
		return -1;
	}
	
	/**
	 * An unmatched type gets the orange background, the same drawable that problem solving uses.
	 */
	public static int getBackgroundResourceId(int gameNumber){
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED: //speed
				return R.drawable.background_blue;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION: //spatial cognition
				return R.drawable.background_green;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING: //problem solving
				return R.drawable.background_orange;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY: //mental flexibility
				return R.drawable.background_magenta;
			case GameTypeManagerCore.GAME_TYPE_FOCUS: //focus
				return R.drawable.background_red;
			case GameTypeManagerCore.GAME_TYPE_MEMORY: //memory
				return R.drawable.background_olive;
		}
		
		return R.drawable.background_orange;
	}
	
	/**
	 * The rim shares the score background color, so changing getScoreBackgroundColor changes both.
	 */
	public static int getProgressBarRimColor(int gameNumber){
		return getScoreBackgroundColor(gameNumber);
	}
	
	/**
	 * Unlike the other color lookups, these progress colors are literals written here rather than
	 * AndroidGlobals constants.
	 */
	public static int getProgressBarProgressColor(int gameNumber){
		switch (GameTypeManagerCore.getGameType(gameNumber)) {
			case GameTypeManagerCore.GAME_TYPE_PROCESSING_SPEED: //speed
				return 0xFF014778;
			case GameTypeManagerCore.GAME_TYPE_SPATIAL_COGNITION: //spatial cognition
				return 0xFF03471E;
			case GameTypeManagerCore.GAME_TYPE_PROBLEM_SOLVING: //problem solving
				return 0xFF7F4D03;
			case GameTypeManagerCore.GAME_TYPE_MENTAL_FLEXIBILITY: //mental flexibility
				return 0xFF660138;
			case GameTypeManagerCore.GAME_TYPE_FOCUS: //focus
				return 0xFF7F0000;
			case GameTypeManagerCore.GAME_TYPE_MEMORY: //memory
				return 0xFF4D4A00;
		}
		
		return R.drawable.background_orange;
	}
	
	/**
	 * Keeps the card color's RGB and replaces its alpha with 204 of 255, which is 80% opacity;
	 * e.g. a card color 0xFF3366CC becomes 0xCC3366CC.
	 */
	public static int getScoreBackgroundColor(int gameNumber){
		int color = getGameCardColor(gameNumber);
		return Color.argb(204, Color.red(color), Color.green(color), Color.blue(color));
	}
	
	/**
	 * Reads the flag at index gameNumber - 1 of the comma-split preference; a null string, or a
	 * list too short to hold that index, counts as not shown. E.g. with "1,0,1", game 3 reads
	 * index 2, which is "1", so true, while game 4 finds only 3 entries and returns false.
	 */
	public static boolean isInstructionsScreenShowedForGame(int gameNumber){
		if(AndroidGlobals.mPreferencesInstructionsShowedForGames == null)
			return false;
		
		String[] showedForGames = AndroidGlobals.mPreferencesInstructionsShowedForGames.split(",");
		
		if(showedForGames.length < gameNumber)
			return false;
		
		// Only the exact entry "1" counts as shown; any other text gives false.
		return showedForGames[gameNumber - 1].equals("1");
	}
	
	/**
	 * Marks one game as shown by rebuilding the whole list and replacing the preference string in
	 * AndroidGlobals.
	 */
	public static void setInstructionsScreenShowedForGame(int gameNumber){
		ArrayList<String> showedForGames = new ArrayList<String>();
		
		// A null string means no flags are stored yet, so the list starts empty and the padding
		// below fills it.
		if(AndroidGlobals.mPreferencesInstructionsShowedForGames != null){
			String[] storedEntries = AndroidGlobals.mPreferencesInstructionsShowedForGames.split(",");
			
			for(String item : storedEntries){
				showedForGames.add(item);
			}
		}
		
		// Pads with "0" up to TOTAL_NUMBER_OF_GAMES so a stored string shorter than the game count
		// is extended and the set below has an index to write; e.g. stored "1,0" with 15 games
		// becomes those two entries plus thirteen zeros.
		for(int i = showedForGames.size(); i < GameTypeManagerCore.TOTAL_NUMBER_OF_GAMES; i++){
			showedForGames.add("0");
		}
		
		// gameNumber is 1-based, so game 1 writes index 0.
		showedForGames.set(gameNumber - 1, "1");
		
		// The joined result must stay comma-separated, because isInstructionsScreenShowedForGame
		// splits on commas.
		AndroidGlobals.mPreferencesInstructionsShowedForGames = CommonFunctions.getCommaSeparatedStringArray(showedForGames);
	}
	
	/**
	 * Keyed on the game number directly, not on its type; the cases cover games 1 to 15 and must
	 * stay aligned with the two instruction lookups below.
	 */
	public static int getGameNameResourceId(int gameNumber){
		switch (gameNumber) {
			case 1:
				return R.string.gameName_numbersSpeed;
			case 2:
				return R.string.gameName_movingNumbers;
			case 3:
				return R.string.gameName_memoryNumbers;
			case 4:
				return R.string.gameName_nMinusOne;
			case 5:
				return R.string.gameName_stackedDisks;
			case 6:
				return R.string.gameName_cubido;
			case 7:
				return R.string.gameName_numberCruncher;
			case 8:
				return R.string.gameName_biggerSmaller;
			case 9:
				return R.string.gameName_piggyBank;
			case 10:
				return R.string.gameName_shapesConfusion;
			case 11:
				return R.string.gameName_colorChaos;
			case 12:
				return R.string.gameName_unique;
			case 13:
				return R.string.gameName_memoryTiles;
			case 14:
				return R.string.gameName_oMaps;
			case 15:
				return R.string.gameName_whichIsHeaviest;
		}
		
		return R.drawable.background_orange;
	}
	
	/**
	 * Raw instruction resource for games 1 to 15; any other number gets 0, which Android never
	 * assigns as a resource id.
	 */
	public static int getInstructionsResourceId(int gameNumber){
		switch (gameNumber) {
			case 1:
				return R.raw.instructions_tap_on_numbers_speed;
			case 2:
				return R.raw.instructions_tap_on_numbers_concentration;
			case 3:
				return R.raw.instructions_tap_on_numbers_memory;
			case 4:
				return R.raw.instructions_roll_it_on;
			case 5:
				return R.raw.instructions_stacked_disks;
			case 6:
				return R.raw.instructions_isometric_cubes;
			case 7:
				return R.raw.instructions_number_cruncher;
			case 8:
				return R.raw.instructions_bigger_smaller;
			case 9:
				return R.raw.instructions_piggy_bank;
			case 10:
				return R.raw.instructions_shape_confusion;
			case 11:
				return R.raw.instructions_color_confusion;
			case 12:
				return R.raw.instructions_unique;
			case 13:
				return R.raw.instructions_memory;
			case 14:
				return R.raw.instructions_orienteering;
			case 15:
				return R.raw.instructions_which_is_heaviest;
		}
		
		return 0;
	}
	
	/**
	 * String counterpart of getInstructionsResourceId, using the same 1-to-15 numbering.
	 */
	public static int getInstructionsTextResourceId(int gameNumber){
		switch (gameNumber) {
			case 1:
				return R.string.instructions_tap_on_numbers_speed;
			case 2:
				return R.string.instructions_tap_on_numbers_concentration;
			case 3:
				return R.string.instructions_tap_on_numbers_memory;
			case 4:
				return R.string.instructions_roll_it_on;
			case 5:
				return R.string.instructions_stacked_disks;
			case 6:
				return R.string.instructions_isometric_cubes;
			case 7:
				return R.string.instructions_number_cruncher;
			case 8:
				return R.string.instructions_bigger_smaller;
			case 9:
				return R.string.instructions_piggy_bank;
			case 10:
				return R.string.instructions_shapes_confusion;
			case 11:
				return R.string.instructions_color_confusion;
			case 12:
				return R.string.instructions_unique;
			case 13:
				return R.string.instructions_memory;
			case 14:
				return R.string.instructions_orienteering_memory;
			case 15:
				return R.string.instructions_which_is_heaviest;
		}
		
		return R.drawable.background_orange;
	}
}
