package com.zaltazo.synapptico.nativeinterfcae;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.NMinusOneGameEngine;

import java.util.ArrayList;

/**
 * A command interface for exposing common functionality for classes from other modules
 */
public interface CommonFunctionsApi {

    /**
     * Plays a certain sound based on the resource id
     */
    public void playSound(int soundId);

    /**
     * Retrieves the density of the device
     */
    public float getDensity();

    /**
     * Retrieves a Texture instance containing an SVG image to use directly
     */
    public Texture getSvgImage(int icon_id, int desired_width, boolean keepAspectRatio);

    /**
     * Retrieves a Texture instance containing an SVG image to use directly
     */
    public Texture getSvgImage(int icon_id, int desired_width, boolean keepAspectRatio, Color background_color);

    /**
     * Retrieves a Texture instance containing an SVG image from the assets
     */
    public Texture getSvgImageFromAssets(String assetPath, int desired_width, boolean keepAspectRatio);

    /**
     * Sets the score text view
     */
    public void setCommonScoreTextView(final BaseGameEngine baseGameEngine);

    /**
     * Sets the current penalty score of the game to the score text view
     */
    public void setPenaltyScoreTextView(final int penalty);

    /**
     * Updates the timer text view
     */
    public void setTimerTextView(final BaseGameEngine baseGameEngine, final long finishTimeMilliseconds);

    /**
     * When a specific timer is decreased
     */
    public void onTimerDecreased();

    /**
     * Updates the timer text view with the num games played
     */
    public void updateTimerTextViewWithNumGamesPlayedData(final int numGamesPlayed, final int existingCriteriaGamesToPlay);

    /**
     * When a game has finished successfully
     */
    public void onGameFinished();

    /**
     * Sets the additional description text
     */
    void setAdditionalDescription(String strText);

    /**
     * Retrieves SVG data as bytes
     */
    public byte[] getSvgData();

    float getSvgAspectRatio(int iconResourceId);

    /**
     * Retrieves a dynamic image describing the number cruncher
     */
    public Texture getNumberCruncherTexture(int number, int widthToUse, Color backgroundColor, Color textColor);

    public int getMaxFontSize(int maxFontSize, int fontSizeStep, int maxWidthOfText, String text);

    /**
     * Retrieves the list of all orienteering card parts
     */
    ArrayList<String> getListOfAllOrienteeringCardParts();

    /**
     * Retrieves the Texture describing the bigger/smaller/equal symbol
     */
    public Texture getBiggerSmallerEqualTexture(String symbol, int widthToUse, int heightToUse, int fontSize, Color backgroundColor);

    public Texture getTextObjectTexture(int width, int height, int minFontSize, int maxFontSize, String fontName, String text, Color backgroundColor, Color textColor);

    public Texture getTextObjectTexture(int width, int height, int fontSize, String fontName, String text, Color backgroundColor, Color textColor);

    public Texture getTextObjectTexturePossiblyMultiline(int width, int height, int fontSize, String fontName, String text, Color backgroundColor, Color textColor);

    public Texture getShapeFusionTexture(int widthToUse, int heightToUse, Color colorToUse, int gridSize, int[][] grid);

    public Texture getUniqueObjectTexture(int backgroundColor, int size, int uniqueCode);

    public Texture getCircleTexture(int widthToUse, Color colorToUse, int strokeWidth);

    public Texture getFilledCircleTexture(int widthToUse, Color colorToUse, int strokeWidth);

    public void animatePenalty(int penaltyValue);

    public Texture getTapNumbersInOrderTexture(int widthToUse, int heightToUse, Color backgroundColor, String text, boolean drawText, int shape);

    public Texture getNMinusOneTexture(float widthToUse, float aspectRatio, ArrayList<NMinusOneGameEngine.ShapeObjectDetails> shapeObjects);

    public Texture getMemoryTileTexture(int width, int height, boolean indicateGuess, boolean success);

    public Texture getScrollableNumbersBackgroundTexture(int width, int height);

    public Texture getBorderTexture(int widthToUse, int heightToUse, int borderColor, int borderThickness, int cornerRadius);

    public Texture getRoundedBackgroundTexture(int widthToUse, int heightToUse, int borderColor, int borderThickness, int cornerRadius);

    public String getString(int stringId);
}
