/*
 * Process-wide static state and constants for the game. It holds integer ids for images, strings
 * and sounds, font file names, libGDX colours, a shared random generator seeded from the current
 * time, a native-interface hook and a sound on/off flag. Every class reads and writes the same
 * values, including the non-final colours, SCORE_PANEL_HEIGHT, mRandom, mCommonFunctionsApi and
 * playSound. mCommonFunctionsApi starts null and must be assigned before
 * CommonFunctions.getPixelsFromDip is called. getColorForAndroidCode converts a libGDX colour to
 * an Android int.
 */
package com.zaltazo.synapptico.Classes;

import com.badlogic.gdx.graphics.Color;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

import java.util.Random;

public class Globals {

    /**
     * RESOURCES
     */

    // Images
    public final static int R_RAW_FILM = 1;
    public final static int R_RAW_FILM_ROLE_LEFT = 2;
    public final static int R_RAW_FILM_ROLE_RIGHT = 3;
    public final static int R_RAW_SQUARE = 4;
    public final static int R_RAW_TRIANGLE = 5;
    public final static int R_RAW_CIRCLE = 6;
    public final static int R_RAW_STAR = 7;
    public final static int R_RAW_HEXAGON2 = 8;
    public final static int R_RAW_PIG1 = 9;
    public final static int R_RAW_PIG2 = 10;
    public final static int R_RAW_PIG_HOLE_FILL = 11;
    public final static int R_RAW_TABLE = 12;
    public final static int R_RAW_COIN = 13;
    public final static int R_RAW_CROSS = 14;
    public final static int R_RAW_CHECK = 15;
    public final static int R_RAW_ENSO = 16;
    public final static int R_RAW_DOT = 17;
    public final static int R_RAW_A = 18;
    public final static int R_RAW_B = 19;
    public final static int R_RAW_C = 20;
    public final static int R_RAW_D = 21;
    public final static int R_RAW_SCALE_EQUAL = 22;
    public final static int R_RAW_SCALE_HEAVIER_RIGHT = 23;
    public final static int R_RAW_SCALE_HEAVIER_LEFT = 24;

    public final static int R_RAW_WEIGHT_BROWN = 25;
    public final static int R_RAW_WEIGHT_RED = 26;
    public final static int R_RAW_WEIGHT_GREEN = 27;
    public final static int R_RAW_WEIGHT_BLUE = 28;
    public final static int R_RAW_WEIGHT_VIOLET = 29;

    /**
     * Sits one past the last image id (29), so it never collides with a real image.
     */
    public final static int R_RAW_NONE = 30;

    // Strings
    public final static int STR_EQUAL = 1;
    /**
     * String ids restart at 1 and overlap the image ids, so an id is only meaningful within its
     * own group.
     */
    public final static int STR_TILES_LEFT = 2;
    public final static int STR_BIG_YES = 3;
    public final static int STR_BIG_NO = 4;

    // Color confusion
    public final static int STR_COLOR_CONFUSION_RED = 5;
    public final static int STR_COLOR_CONFUSION_BLUE = 6;
    public final static int STR_COLOR_CONFUSION_GREEN = 7;
    public final static int STR_COLOR_CONFUSION_YELLOW = 8;
    public final static int STR_COLOR_CONFUSION_ORANGE = 9;
    public final static int STR_COLOR_CONFUSION_VIOLET = 10;

    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_COLOR = 11;
    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_CIRCLE_COLOR = 12;
    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_BIG_DOT_COLOR = 13;

    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_DOT_OR_CIRCLE = 14;
    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_DOT_OR_CIRCLE_OR_NONE = 15;
    public final static int STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_TWO_DOTS_OR_NONE = 16;

    // Which bottle is the heaviest
    public final static int STR_WHICH_BOTTLE_IS_THE_HEAVIEST = 17;

    // Sounds
    public final static int SOUND_ID_CORRECT_TAP = 1;
    /**
     * Sound ids also restart at 1, overlapping both the image and string ids.
     */
    public final static int SOUND_ID_LAST_CORRECT_TAP = 2;
    public final static int SOUND_ID_WRONG_TAP = 3;

    // Typefaces
    public final static String TYPEFACE_MAIN = "segoeui.ttf";
    /**
     * Unlike the int ids above, typefaces are identified by font file name strings.
     */
    public final static String TYPEFACE_MAIN_BOLD = "segoeuib.ttf";
    public final static String TYPEFACE_MAIN_LIGHT = "segoeuil.ttf";

    /**
     * GENERAL
     */
    public static Color COLOR_WHITE = new Color(0xFFFFFFFF);
    /**
     * libGDX Color(int) reads the value as RGBA8888, so the low byte is alpha, and every colour
     * here ends in FF and is fully opaque. These fields are non-final and libGDX Color is mutable,
     * so changing one in place changes it for every user.
     */
    public static Color COLOR_LIGHT_BLUE = new Color(0x84CFF6FF);
    public static Color COLOR_ORANGE1 = new Color(0xFBA140FF);
    public static Color COLOR_ORANGE2 = new Color(0xFB7040FF);
    public static Color COLOR_ORANGE3 = new Color(0xF9B256FF);
    public static Color COLOR_ORANGE4 = new Color(0xF7BB63FF);
    public static Color COLOR_BLUE = new Color(0x1AC0F0FF);
    public static Color COLOR_MAGENTA = new Color(0xE2028FFF);
    public static Color COLOR_RED = new Color(0xE81863FF);
    public static Color COLOR_DARK_GRAY = new Color(0x5B5959FF);

    /**
     * DISKS
     */
    public static Color COLOR_DISK_BLUE = new Color(0x2CC4F3FF);
    public static Color COLOR_DISK_YELLOW = new Color(0xFFD54EFF);
    public static Color COLOR_DISK_VIOLET = new Color(0x5E6AB1FF);
    public static Color COLOR_DISK_GREEN = new Color(0x07A54CFF);
    public static Color COLOR_DISK_RED = new Color(0xED534FFF);
    public static Color COLOR_DISK_BROWN = new Color(0x795547FF);

    /**
     * Each shadow colour pairs with the disk colour of the same name above and is a darker shade
     * of it.
     */
    public static Color COLOR_DISK_BLUE_SHADOW = new Color(0x1F94AEFF);
    public static Color COLOR_DISK_YELLOW_SHADOW = new Color(0xCDAA3EFF);
    public static Color COLOR_DISK_VIOLET_SHADOW = new Color(0x475599FF);
    public static Color COLOR_DISK_GREEN_SHADOW = new Color(0x097C37FF);
    public static Color COLOR_DISK_RED_SHADOW = new Color(0xC04240FF);
    public static Color COLOR_DISK_BROWN_SHADOW = new Color(0x61453AFF);

    /**
     * GAMER PIGS
     */
    public static Color COLOR_ORANGE_PIG = new Color(0xFB6834FF);
    /**
     * Each pig colour has a lighter companion: orange, blue and green pairs.
     */
    public static Color COLOR_LIGHT_ORANGE_PIG = new Color(0xFBB9A1FF);

    public static Color COLOR_BLUE_PIG = new Color(0x50A1FCFF);
    public static Color COLOR_LIGHT_BLUE_PIG = new Color(0xC4DCFDFF);

    public static Color COLOR_GREEN_PIG = new Color(0x58BA53FF);
    public static Color COLOR_LIGHT_GREEN_PIG = new Color(0xB8E1B7FF);

    /**
     * COLOR CONFUSION COLORS
     */
    public static Color COLOR_CONFUSION_RED = new Color(0xff0000ff);
    /**
     * These six colours match by name the six STR_COLOR_CONFUSION colour ids above.
     */
    public static Color COLOR_CONFUSION_VIOLET = new Color(0xFE00FDFF);
    public static Color COLOR_CONFUSION_BLUE = new Color(0x099EF4FF);
    public static Color COLOR_CONFUSION_YELLOW = new Color(0xEEDF02FF);
    public static Color COLOR_CONFUSION_ORANGE = new Color(0xFF8500FF);
    public static Color COLOR_CONFUSION_GREEN = new Color(0x13C112FF);

    /**
     * LAYOUT
     */
    public static int SCORE_PANEL_HEIGHT;

    /**
     * RANDOM GENERATOR
     */
    public static Random mRandom = new Random(System.currentTimeMillis());

    /**
     * INTERFACES
     */
    public static CommonFunctionsApi mCommonFunctionsApi = null;

    /**
     * SETTINGS
     */
    public static String PREFERENCES_PLAY_SOUND = "playSound";
    /**
     * Both CommonFunctions.playSound overloads read this flag; false silences every sound routed
     * through them.
     */
    public static boolean playSound = true;

    /**
     * Get Integer color value for Android from libGDX Color.
     * 
     * @param color
     *            Color from which to get Integer value.
     * @return Integer Android color value.
     */
    public static int getColorForAndroidCode(Color color) {
        // argb8888 repacks the RGBA components into the ARGB order that Android colour ints use;
        // COLOR_RED, 0xE81863FF in RGBA, becomes 0xFFE81863.
        return Color.argb8888(color);
    }
}
