/*
 * Runs a find-the-odd-image game: a grid of identical tiles with one different tile, which the
 * player must tap. For each puzzle, initializeGame clears the objects, frees the previous
 * textures, takes the next difficulty, sizes and centres the grid from COLUMNS and ROWS, picks two
 * image codes and builds one tile per cell on two shared textures. A tap on the unique tile scores
 * and builds a new puzzle. A tap on any other tile plays the wrong sound and adds a time penalty.
 * dispose frees the textures of the last grid.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.UniqueGameObject;

public class UniqueGameEngine extends BaseGameEngine
{
    static final int NUM_IMAGES = 24;
    /**
     * Gap in pixels between tiles and around the grid, converted from 5 dip.
     */
    static final int SPACING = (int) CommonFunctions.getPixelsFromDip(5);

    // indexed by difficulty - 1 (difficulty = level)
    static final int[] COLUMNS = {2, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7, 7};
    /**
     * Difficulty 1 gives a 2 x 2 grid of 4 tiles, and difficulty 20 a 7 x 9 grid of 63.
     */
    static final int[] ROWS = {2, 2, 3, 3, 3, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7, 7, 8, 8, 9};
    /**
     * Indexed by level - 1 in getNeededNumberOfSolvedPuzzles, not by difficulty: level 1 needs 40
     * solved puzzles and level 20 needs 18.
     */
    static final int[] NEEDED_PUZZLES = {40, 38, 36, 35, 34, 32, 31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18};

    /**
     * The engine owns the two textures of the current grid; the objects do not dispose them.
     */
    Texture mCommonTexture;
    Texture mUniqueTexture;
    /**
     * Image codes of the current puzzle, set by pickImageCodes before the textures are fetched
     * with them.
     */
    int mCommonCode;
    int mUniqueCode;

    public static UniqueGameEngine createInstance(int level)
    {
        UniqueGameEngine engine = new UniqueGameEngine();
        engine.mLevel = level;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder());
        engine.initialize();
        return engine;
    }

    @Override
    public void initialize()
    {
        super.initialize();
        initializeGame();
    }

    public void initializeGame()
    {
        // The old tiles are dropped and their textures disposed before new ones are fetched, so
        // only one pair of textures is alive at a time.
        mObjects.clear();
        disposeTextures();

        mDifficulty = mGameDifficultiesManager.getNextDifficulty();
        mNumPuzzlesPlayed++;

        int columns = getNumberOfColumns();
        int rows = getNumberOfRows();
        int areaHeight = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;
        // Tile size is the smaller of the per-column and per-row fits, so square tiles fit both
        // ways; 480 px wide with 3 columns and 5 px gaps gives (480 - 20) / 3 = 153.
        int size = Math.min((mScreenWidth - SPACING * (columns + 1)) / columns, (areaHeight - SPACING * (rows + 1)) / rows);
        // the grid is centred in the area below the score panel
        int left = (mScreenWidth - columns * size - (columns - 1) * SPACING) / 2;
        int top = Globals.SCORE_PANEL_HEIGHT + (areaHeight - rows * size - (rows - 1) * SPACING) / 2;

        pickImageCodes();
        mCommonTexture = Globals.mCommonFunctionsApi.getUniqueObjectTexture(0, size, mCommonCode);
        mUniqueTexture = Globals.mCommonFunctionsApi.getUniqueObjectTexture(0, size, mUniqueCode);

        // The unique cell is chosen uniformly over all cells; cell i sits at column i % columns
        // and row i / columns.
        int uniqueIndex = Globals.mRandom.nextInt(columns * rows);
        for (int i = 0; i < columns * rows; i++)
        {
            UniqueGameObject go = new UniqueGameObject(left + (i % columns) * (size + SPACING) + size / 2,
                    top + (i / columns) * (size + SPACING) + size / 2, size, size);
            go.setIsUnique(i == uniqueIndex);
            // Every common tile shares one texture instance, which is why only the engine disposes
            // them.
            go.setSprite(i == uniqueIndex ? mUniqueTexture : mCommonTexture);
            mObjects.add(go);
        }

        setCommonScoreTextView();
    }

    /**
     * With getSimilarImageProbability() percent the unique image is the pair partner of the common
     * one (codes 2k-1 and 2k), otherwise any other code. Codes run 1 to NUM_IMAGES.
     */
    public void pickImageCodes()
    {
        mCommonCode = Globals.mRandom.nextInt(NUM_IMAGES) + 1;
        // In the similar case 7 pairs with 8 and 8 with 7. Otherwise an offset of 0 to 22 is
        // added, then % 24 + 1 lands on any code but the common one: common 24 with offset 0 gives
        // 1, and common 7 can never give 7 because that would need offset 23.
        if (Globals.mRandom.nextInt(100) < getSimilarImageProbability())
            mUniqueCode = mCommonCode % 2 == 0 ? mCommonCode - 1 : mCommonCode + 1;
        else
            mUniqueCode = (mCommonCode + Globals.mRandom.nextInt(NUM_IMAGES - 1)) % NUM_IMAGES + 1;
    }

    void disposeTextures()
    {
        // Both are null before the first puzzle.
        if (mCommonTexture != null)
            mCommonTexture.dispose();
        if (mUniqueTexture != null)
            mUniqueTexture.dispose();
    }

    @Override
    public boolean onDown(BaseGameObject go)
    {
        if (!(go instanceof UniqueGameObject))
            return (true);

        if (((UniqueGameObject) go).isUnique())
        {
            CommonFunctions.playSound(mCorrectSound);

            mNumCorrectClicks++;
            mScore++;
            // A correct tap replaces the whole grid, including the tile that was tapped.
            initializeGame();
        }
        else
        {
            CommonFunctions.playSound(mWrongSound);
            onIncorrectClick();
            // A wrong tap keeps the grid, so the player goes on searching the same puzzle.
            processPenalty(getSecondsDelayPenalty());
        }
        setCommonScoreTextView();

        return (true);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The last grid's textures are freed here because no tile disposes them.
        disposeTextures();
    }

    @Override
    public int getId()
    {
        return GameTypeManagerCore.GAME_UNIQUE;
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles()
    {
        // Only levels 1 to 20 have an entry; other levels fall outside the array.
        return NEEDED_PUZZLES[mLevel - 1];
    }

    public int getNumberOfColumns()
    {
        return COLUMNS[mDifficulty - 1];
    }

    public int getNumberOfRows()
    {
        return ROWS[mDifficulty - 1];
    }

    /**
     * 0 at difficulty 1, rising by 5 to 95 at difficulty 20.
     */
    public int getSimilarImageProbability()
    {
        // Difficulty 1 gives 0, and difficulty 11 gives 50, so half of its puzzles use the pair
        // partner.
        return (mDifficulty - 1) * 5;
    }
}
