/*
 * Runs a puzzle round in which a question panel of stacked cubes on a 4x4 grid is shown above
 * several smaller answer panels, and the player must tap the answer that holds the question's
 * cubes turned round. initializeGame rebuilds the whole object list each round. It takes the next
 * difficulty, fills the question at random, copies it into one answer and rotates that answer, and
 * keeps regenerating each other answer until no rotation of it matches the question on its visible
 * cubes. The difficulty tables at the end set the tile count, stack heights, colors, answer count
 * and color sharing. onDown scores taps and starts the next round. The engine owns the grid and
 * cube textures and lends those sprites to every panel.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.Helper.IsometricCube;
import com.zaltazo.synapptico.GameObject.IsometricCubesPanelGameObject;
import com.zaltazo.synapptico.Helper.Point;

import java.util.ArrayList;
import java.util.Arrays;

public class CubidoGameEngine extends BaseGameEngine {

    /**
     * Grid sprite handed to every panel built by this engine; its texture is freed in dispose.
     */
    Sprite mGridSprite;
    /**
     * The five cube sprites in shuffled order, shared by all panels; its size also sets the length
     * of the shuffled color index arrays.
     */
    ArrayList<Sprite> mAllCubes = new ArrayList<Sprite>();

    public static CubidoGameEngine createInstance(int level) {
        CubidoGameEngine gameEngine = new CubidoGameEngine();
        gameEngine.mLevel = level;
        // getDifficultiesOrder switches on mLevel, so mLevel has to be assigned before this call
        // or the order would be chosen for level 0.
        gameEngine.mGameDifficultiesManager.setDifficulties(gameEngine.getDifficultiesOrder(), true);
        // Runs only after the difficulty sequence is set, because initializeGame immediately draws
        // the next difficulty from the manager.
        gameEngine.initialize();

        return gameEngine;
    }

    @Override
    public void initialize() {
        super.initialize();

        // Textures must be loaded before the first round, since every panel constructor receives
        // mAllCubes and mGridSprite.
        loadCubesAndGrid();
        initializeGame();
    }

    public void initializeGame() {
        setCommonScoreTextView();

        // Each call advances to the next difficulty, so every solved puzzle can change the rules
        // for the following one.
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();
        // The previous round's panels are all discarded; a tapped answer is no longer in the list
        // once this runs.
        mObjects.clear();

        int VERTICAL_TOP_MARGIN = (int) CommonFunctions.getPixelsFromDip(10);

        // Integer division rounds the answer panel size down to a multiple of 16: a 1080-pixel
        // screen gives 270, then 16, then 256, and HEIGHT_ADJUSTMENT becomes 64.
        int SQUARE_HEIGHT = (mScreenHeight / 4) / 16 * 16;
        int HEIGHT_ADJUSTMENT = SQUARE_HEIGHT / 4;

        //generate answers' coordinates
        int numberOfAnswers = getNumberOfAnswers();
        ArrayList<Point> answersCoords = new ArrayList<Point>();
        // With three or four answers, the panels sit in a bottom row at one and three quarters of
        // the width, with a higher row one SQUARE_HEIGHT above it. Any count other than 2, 3 or 4
        // leaves the list empty, and the get(i) calls below would then throw.
        if (numberOfAnswers == 2) {
            answersCoords.add(new Point(mScreenWidth / 4, mScreenHeight * 3 / 4));
            answersCoords.add(new Point(mScreenWidth * 3 / 4, mScreenHeight * 3 / 4));
        } else if (numberOfAnswers == 3) {
            answersCoords.add(new Point(mScreenWidth / 4, mScreenHeight - HEIGHT_ADJUSTMENT - VERTICAL_TOP_MARGIN));
            answersCoords.add(new Point(mScreenWidth * 3 / 4, mScreenHeight - HEIGHT_ADJUSTMENT - VERTICAL_TOP_MARGIN));
            answersCoords.add(new Point(mScreenWidth / 2, mScreenHeight - SQUARE_HEIGHT - VERTICAL_TOP_MARGIN - HEIGHT_ADJUSTMENT));
        } else if (numberOfAnswers == 4) {
            answersCoords.add(new Point(mScreenWidth / 4, mScreenHeight - HEIGHT_ADJUSTMENT - VERTICAL_TOP_MARGIN));
            answersCoords.add(new Point(mScreenWidth * 3 / 4, mScreenHeight - HEIGHT_ADJUSTMENT - VERTICAL_TOP_MARGIN));

            answersCoords.add(new Point(mScreenWidth / 4, mScreenHeight - SQUARE_HEIGHT - VERTICAL_TOP_MARGIN - HEIGHT_ADJUSTMENT));
            answersCoords.add(new Point(mScreenWidth * 3 / 4, mScreenHeight - SQUARE_HEIGHT - VERTICAL_TOP_MARGIN - HEIGHT_ADJUSTMENT));
        }

        // Same multiple-of-16 rounding on half the height: 1080 gives 540, then 528, so the
        // question is centred horizontally with its centre at y 264.
        int QUESTION_SQUARE_SIZE = (mScreenHeight / 2) / 16 * 16;

        int[] cubeIndexes = CommonFunctions.getRandomizedArray(mAllCubes.size()); //do not change! if answers use same cubes

        IsometricCubesPanelGameObject question = new IsometricCubesPanelGameObject(mScreenWidth / 2, QUESTION_SQUARE_SIZE / 2,
                QUESTION_SQUARE_SIZE, QUESTION_SQUARE_SIZE, mAllCubes, mGridSprite);
        question.mIsAnswer = false;
        mObjects.add(question);

        // Only the question is filled with cubeIndexes here; distractors reuse the same array when
        // getUseSameColorIndexes is true, so both draw from the same leading colors.
        initializePanel(question, getNumberOfTilesWithBoxes(), cubeIndexes);
        isSameTopTile();

        // Picks which slot holds the correct panel; every other slot gets a distractor.
        int correctAnswerIndex = Globals.mRandom.nextInt(numberOfAnswers);
        for (int i = 0; i < numberOfAnswers; i++) {
            if (i == correctAnswerIndex) {
                IsometricCubesPanelGameObject answer = new IsometricCubesPanelGameObject(answersCoords.get(i).x,
                        answersCoords.get(i).y, SQUARE_HEIGHT, SQUARE_HEIGHT / 2,
                        mAllCubes, mGridSprite);
                answer.mIsCorrect = true;
                mObjects.add(answer);

                // The correct answer starts as a copy of the question's tiles and is only rotated
                // afterwards.
                answer.copyTilesFromPanel(question);

                // nextInt(3) + 1 gives one to three rotate2DArray calls and never zero.
                int numberOfRotations = Globals.mRandom.nextInt(3) + 1;
                for (int k = 0; k < numberOfRotations; k++) {
                    answer.mTileMap = answer.rotate2DArray(answer.mTileMap, 4);
                }
            } else {
                // No attempt limit: the loop ends only when a freshly generated panel fails to
                // match the question in all four rotations. Settings with few tiles, one box and
                // one color make matches, and so retries, more likely.
                while (true) {
                    IsometricCubesPanelGameObject answer = new IsometricCubesPanelGameObject(answersCoords.get(i).x,
                            answersCoords.get(i).y, SQUARE_HEIGHT, SQUARE_HEIGHT / 2,
                            mAllCubes, mGridSprite);

                    int[] randomCubeIndexes;
                    if (!getUseSameColorIndexes())
                        randomCubeIndexes = CommonFunctions.getRandomizedArray(mAllCubes.size());
                    else
                        randomCubeIndexes = cubeIndexes;

                    initializePanel(answer, getNumberOfTilesWithBoxes(), randomCubeIndexes);
                    // Runs before the visibility pass so the comparison sees the recolored top
                    // cubes.
                    fixTopTileColors(question, answer);
                    // Visibility has to be set before the comparison, because
                    // checkPanelsEqualByVisibility skips cubes flagged as wholly hidden.
                    setCubesVisibility(answer);
                    boolean answerMatchesAllRotations = checkPanelsEqualByVisibilityAllRotations(answer, question);
                    if (!answerMatchesAllRotations) {
                        mObjects.add(answer);
                        break;
                    }
                }
            }
        }
    }

    public void initializePanel(IsometricCubesPanelGameObject panel, int numTilesWithBoxes, int[] randomCubeIndexes) {
        // The code subtracts one from each entry and treats it as a 1-based tile number. At most
        // seven tiles are used, so the first numTilesWithBoxes entries give distinct tiles.
        int[] randomTileIndexes = CommonFunctions.getRandomizedArray(16);

        for (int i = 0; i < numTilesWithBoxes; i++) {
            // An entry of 7 gives x 6, so col 1 and row 2 in mTileMap[col][row].
            int x = randomTileIndexes[i] - 1;
            int col = x / 4;
            int row = x % 4;

            // Drawn again for each tile, so stacks on one panel can differ in height when the
            // difficulty returns a random count.
            int numberOfBoxesOnTile = getNumberOfBoxesOnTile();
            for (int k = 0; k < numberOfBoxesOnTile; k++) {
                IsometricCube cube = new IsometricCube();
                //pick a random color among the first getNumberOfColors() shuffled cube indexes
                int cubeColorIndex = randomCubeIndexes[Globals.mRandom.nextInt(getNumberOfColors())] - 1;
                cube.colorIndex = cubeColorIndex;
                panel.mTileMap[col][row].add(cube);
            }
        }
    }

    /**
     * Appends to panel1 a new cube for each cube in the matching stack of panel2, in the same
     * order, copying only colorIndex. Stacks already in panel1 are not cleared.
     */
    public void makeSimilarPanel(IsometricCubesPanelGameObject panel1, IsometricCubesPanelGameObject panel2) {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> sourceStack = panel2.mTileMap[i][j];
                for (int k = 0; k < sourceStack.size(); k++) {
                    IsometricCube cube = new IsometricCube();
                    cube.colorIndex = sourceStack.get(k).colorIndex;
                    panel1.mTileMap[i][j].add(cube);
                }
            }
    }

    public void loadCubesAndGrid() {
        Texture gridTexture = new Texture("images/isometric_grid.png");
        mGridSprite = new Sprite(gridTexture);
        // Flipped vertically, the same way as each cube sprite in loadCube.
        mGridSprite.flip(false, true);

        loadCube("images/cube_red.png");
        loadCube("images/cube_blue.png");
        loadCube("images/cube_violet.png");
        loadCube("images/cube_orange.png");
        loadCube("images/cube_green.png");

        // Shuffled once per engine, so the texture at a given mAllCubes position differs between
        // engine instances.
        CommonFunctions.randomizeArray(mAllCubes);
    }

    /**
     * Appends one vertically flipped sprite per texture; the engine keeps each texture until
     * dispose.
     */
    public void loadCube(String filePath) {
        Texture cubeTexture = new Texture(filePath);
        Sprite cubeSprite = new Sprite(cubeTexture);
        cubeSprite.flip(false, true);
        mAllCubes.add(cubeSprite);
    }

    @Override
    public void dispose() {
        // The base class is disposed first, then the shared textures.
        super.dispose();

        // the panels only borrow these sprites, so the engine frees their textures
        mGridSprite.getTexture().dispose();
        for (Sprite cubeSprite : mAllCubes)
            cubeSprite.getTexture().dispose();
    }

    @Override
    public boolean onDown(BaseGameObject object) {
        // Taps on other object types do no scoring and only refresh the score text at the end.
        if (object instanceof IsometricCubesPanelGameObject) {
            IsometricCubesPanelGameObject panelObject = (IsometricCubesPanelGameObject) object;

            // Taps on the question panel are consumed without scoring or penalty.
            if (!panelObject.mIsAnswer) {
                return true;
            }

            if (panelObject.mIsCorrect) {
                mScore++;
                mNumCorrectClicks++;
                // The round is rebuilt before the sound plays, and the score text is refreshed
                // afterwards from the new round.
                initializeGame();

                CommonFunctions.playSound(mCorrectSound);
            } else {
                onIncorrectClick();
                // Each wrong tap applies the penalty from getSecondsDelayPenalty, and the round is
                // not rebuilt.
                processPenalty(getSecondsDelayPenalty());
                CommonFunctions.playSound(mWrongSound);
            }
        }
        setCommonScoreTextView();

        return true;
    }

    /**
     * Order matters: every flag is reset first, the three passes then mark hidden cubes or halves,
     * and the last step needs both half flags already set.
     */
    public void setCubesVisibility(IsometricCubesPanelGameObject answer) {
        answer.setVisibilityOnForAllCubes();
        setCubesVisibilityAbove(answer);
        setCubesVisibilityLeft(answer);
        setCubesVisibilityRight(answer);
        consolidateVisibilityForLeftRightSides(answer);
    }

    // Marks cubes on diagonal tiles behind a stack of three or more cubes as hidden
    public void setCubesVisibilityAbove(IsometricCubesPanelGameObject panel) {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> stack = panel.mTileMap[i][j];
                if (stack.size() < 3)
                    continue;

                // Each stack level from the third upward hides cubes on tiles diagonally behind
                // it, toward lower column and row indexes.
                for (int num = 3; num <= stack.size(); num++) {
                    int k = 0;
                    // Only leaving the grid ends the walk; out-of-range levels just skip that
                    // tile.
                    while (true) {
                        k++;
                        int col = i - k;
                        int row = j - k;

                        if (col < 0 || row < 0)
                            break;

                        ArrayList<IsometricCube> behindStack = panel.mTileMap[col][row];
                        // Each diagonal step back lowers the hidden level by two. A five-cube
                        // stack at (3,3) with num 5 hides index 2 at (2,2) and index 0 at (1,1);
                        // with num 3 it hides index 0 at (2,2).
                        int numCubesBelow = (num - 3) - (k - 1) * 2;
                        if (numCubesBelow < 0 || numCubesBelow > behindStack.size() - 1)
                            continue;

                        behindStack.get(numCubesBelow).isWholeInvisible = true;
                    }
                }
            }
    }

    /**
     * Same walk as the diagonal pass, but starting one column further left, and it marks only the
     * right half. A three-cube stack at (3,3) marks index 0 at (1,2).
     */
    public void setCubesVisibilityLeft(IsometricCubesPanelGameObject panel) {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> stack = panel.mTileMap[i][j];
                if (stack.size() < 3)
                    continue;

                for (int num = 3; num <= stack.size(); num++) {
                    int k = 0;
                    int startCol = i - 1;
                    while (true) {
                        k++;
                        int col = startCol - k;
                        int row = j - k;

                        if (col < 0 || row < 0)
                            break;

                        ArrayList<IsometricCube> behindStack = panel.mTileMap[col][row];
                        int numCubesBelow = (num - 3) - (k - 1) * 2;
                        if (numCubesBelow < 0 || numCubesBelow > behindStack.size() - 1)
                            continue;

                        behindStack.get(numCubesBelow).mIsRightPartInvisible = true;
                    }
                }
            }
    }

    /**
     * Mirror of the left pass: it starts one row lower and marks the left half, so a three-cube
     * stack at (3,3) marks index 0 at (2,1).
     */
    public void setCubesVisibilityRight(IsometricCubesPanelGameObject panel) {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> stack = panel.mTileMap[i][j];
                if (stack.size() < 3)
                    continue;

                for (int num = 3; num <= stack.size(); num++) {
                    int k = 0;
                    int startRow = j - 1;
                    while (true) {
                        k++;
                        int col = i - k;
                        int row = startRow - k;

                        if (col < 0 || row < 0)
                            break;

                        ArrayList<IsometricCube> behindStack = panel.mTileMap[col][row];
                        int numCubesBelow = (num - 3) - (k - 1) * 2;
                        if (numCubesBelow < 0 || numCubesBelow > behindStack.size() - 1)
                            continue;

                        behindStack.get(numCubesBelow).mIsLeftPartInvisible = true;
                    }
                }
            }
    }

    private void consolidateVisibilityForLeftRightSides(IsometricCubesPanelGameObject panel) {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> stack = panel.mTileMap[i][j];
                // The bound size - 1 leaves out the top cube of each stack, so this step never
                // turns a top cube wholly invisible.
                for (int k = 0; k < stack.size() - 1; k++) {
                    IsometricCube cube = stack.get(k);
                    if (cube.mIsLeftPartInvisible && cube.mIsRightPartInvisible)
                        cube.isWholeInvisible = true;
                }
            }
    }

    boolean checkPanelsEqualByVisibilityAllRotations(IsometricCubesPanelGameObject panelToCheck, IsometricCubesPanelGameObject question) {
        // A throwaway panel, so rotating does not disturb the answer. rotate2DArray builds new
        // arrays over the same stacks, so the cubes keep their visibility flags.
        IsometricCubesPanelGameObject panelToCheckCopy = new IsometricCubesPanelGameObject(0, 0, 1, 1, mAllCubes, null);
        panelToCheckCopy.mTileMap = panelToCheck.mTileMap;

        // The first comparison comes after the first rotate2DArray call, and there are four
        // comparisons in all.
        for (int i = 0; i < 4; i++) {
            panelToCheckCopy.mTileMap = panelToCheckCopy.rotate2DArray(panelToCheckCopy.mTileMap, 4);

            if (checkPanelsEqualByVisibility(panelToCheckCopy, question)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares level by level on each tile. A level where either cube is wholly invisible is
     * ignored, and visible cubes must share colorIndex. A level present on one panel only must be
     * hidden there, so stacks of 2 and 3 match only if the reference's third cube is wholly
     * invisible.
     */
    boolean checkPanelsEqualByVisibility(IsometricCubesPanelGameObject panelToCheck, IsometricCubesPanelGameObject reference) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                ArrayList<IsometricCube> stackToCheck = panelToCheck.mTileMap[i][j];
                ArrayList<IsometricCube> referenceStack = reference.mTileMap[i][j];

                int maxSize = Math.max(stackToCheck.size(), referenceStack.size());

                for (int k = 0; k < maxSize; k++) {
                    IsometricCube cube1 = null;
                    IsometricCube cube2 = null;

                    if (stackToCheck.size() > k)
                        cube1 = stackToCheck.get(k);
                    if (referenceStack.size() > k)
                        cube2 = referenceStack.get(k);

                    if (cube1 != null && cube2 != null) {
                        if (cube1.isWholeInvisible || cube2.isWholeInvisible)
                            continue;
                        if (cube1.colorIndex == cube2.colorIndex)
                            continue;
                        else
                            return false;
                    } else if (cube1 != null) {
                        if (cube1.isWholeInvisible)
                            continue;
                        else
                            return false;
                    } else if (cube2 != null) {
                        if (cube2.isWholeInvisible)
                            continue;
                        else
                            return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Collects the top cube color of each non-empty question tile in row-major order. The question
     * always has at least one cube, so this list is never empty.
     */
    void fixTopTileColors(IsometricCubesPanelGameObject question, IsometricCubesPanelGameObject answer) {
        ArrayList<Integer> colorIndexes = new ArrayList<Integer>();

        for (int i = 0; i < question.mTileMap.length; i++) {
            for (int j = 0; j < question.mTileMap[0].length; j++) {
                if (question.mTileMap[i][j].size() > 0)
                    colorIndexes.add(question.mTileMap[i][j].get(question.mTileMap[i][j].size() - 1).colorIndex);
            }
        }

        int colorIndex = 0;
        for (int i = 0; i < answer.mTileMap.length; i++) {
            for (int j = 0; j < answer.mTileMap[0].length; j++) {
                // isSameTopTile() is evaluated again for every non-empty answer tile, so at the
                // random difficulties each tile decides on its own. The short circuit skips the
                // call for empty tiles.
                if (answer.mTileMap[i][j].size() > 0 && isSameTopTile()) {
                    answer.mTileMap[i][j].get(answer.mTileMap[i][j].size() - 1).colorIndex = colorIndexes.get(colorIndex);
                    // The index advances only when a tile is recolored and wraps around. Three
                    // question colors spread over five recolored tiles go 0, 1, 2, 0, 1.
                    colorIndex++;
                    if (colorIndex >= colorIndexes.size()) {
                        colorIndex = 0;
                    }
                }
            }
        }
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        // Returns 30 solved puzzles for this engine.
        return 30;
    }

    public int getNumberOfTilesWithBoxes() {
        // Returns between one and seven tiles. Difficulty 1 and any value not listed fall through
        // to 2.
        switch (mDifficulty) {
            case 2:
                return Globals.mRandom.nextInt(4) + 1;
            case 3:
                return 4;
            case 4:
                return 4;
            case 5:
                return 4;
            case 6:
                return Globals.mRandom.nextInt(5) + 1;
            case 7:
                return 7;
            case 8:
                return 4;
            case 9:
                return 7;
            case 10:
                return 3;
            case 11:
                return Globals.mRandom.nextInt(5) + 1;
            case 12:
                return 7;
            case 13:
                return 5;
            case 14:
                if (Globals.mRandom.nextBoolean())
                    return 3;
                else
                    return 4;
            case 15:
                return 4;
            case 16:
                return 7;
            case 17:
                return 7;
        }

        // Used for difficulty 1 and any difficulty outside 2 to 17.
        return 2;
    }

    public int getNumberOfBoxesOnTile() {
        // Every branch returns one to four cubes per tile, and the fallback returns one or two.
        switch (mDifficulty) {
            case 2:
                return Globals.mRandom.nextInt(4) + 1;
            case 3:
                return 1;
            case 4:
                return Globals.mRandom.nextInt(2) + 1;
            case 5:
                return Globals.mRandom.nextInt(4) + 1;
            case 6:
                return Globals.mRandom.nextInt(4) + 1;
            case 7:
                return 1;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return Globals.mRandom.nextInt(4) + 1;
            case 11:
                return Globals.mRandom.nextInt(4) + 1;
            case 12:
                return Globals.mRandom.nextInt(4) + 1;
            case 13:
                return Globals.mRandom.nextInt(4) + 1;
            case 14:
                if (Globals.mRandom.nextBoolean())
                    return 3;
                else
                    return 4;
            case 15:
                return 3;
            case 16:
                return Globals.mRandom.nextInt(4) + 1;
            case 17:
                return Globals.mRandom.nextInt(4) + 1;
        }

        // Fallback for difficulty 1 and unlisted values: nextInt(2) + 1 gives one or two cubes.
        return Globals.mRandom.nextInt(2) + 1;
    }

    public int getNumberOfAnswers() {
        // Only 3 or 4 answer slots are returned, both of which have layouts in initializeGame.
        switch (mDifficulty) {
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 3;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 4;
            case 8:
                return 4;
            case 9:
                return 4;
            case 10:
                return 4;
            case 11:
                return 4;
            case 12:
                return 4;
            case 13:
                return 4;
            case 14:
                return 4;
            case 15:
                return 4;
            case 16:
                return 4;
            case 17:
                return 4;
        }

        return 3;
    }

    /**
     * Sets how many leading entries of the shuffled index array a cube color may come from. It
     * returns 1, 2 or 5, and 5 equals the number of cube sprites loaded.
     */
    public int getNumberOfColors() {
        switch (mDifficulty) {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 2;
            case 6:
                return 5;
            case 7:
                return 2;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 5;
            case 11:
                return 2;
            case 12:
                return 5;
            case 13:
                return 5;
            case 14:
                return 2;
            case 15:
                return 2;
            case 16:
                return 5;
            case 17:
                return 2;
        }

        return 2;
    }

    /**
     * Difficulties 7 to 17 make distractors draw colors from the question's own index order. Lower
     * difficulties shuffle a fresh order for each distractor attempt.
     */
    public boolean getUseSameColorIndexes() {
        switch (mDifficulty) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return true;
        }

        return false;
    }

    /**
     * nextInt(100) < 90 is true for 90 of the 100 possible values. Each call may consume a random
     * number.
     */
    public boolean isSameTopTile() {
        switch (mDifficulty) {
            case 7:
                return Globals.mRandom.nextBoolean();
            case 8:
                return false;
            case 9:
                return false;
            case 10:
                return (Globals.mRandom.nextInt(100) < 90);
            case 11:
                return false;
            case 12:
                return (Globals.mRandom.nextBoolean());
            case 13:
                return (Globals.mRandom.nextInt(100) < 90);
            case 14:
                return false;
            case 15:
                return false;
            case 16:
                return (Globals.mRandom.nextInt(100) < 90);
            case 17:
                return (Globals.mRandom.nextInt(100) < 90);
        }

        return false;
    }

    @Override
    public ArrayList<Integer> getDifficultiesOrder() {
        // Each list is the difficulty sequence handed to the difficulties manager for that level.
        // Level 1 and any level above 20 use the fallback list.
        switch (mLevel) {
            case 2:
                return new ArrayList<Integer>(Arrays.asList(2, 3, 4, 5, 6, 6, 7, 7, 8, 8));
            case 3:
                return new ArrayList<Integer>(Arrays.asList(3, 4, 5, 6, 7, 7, 8, 8, 9, 9));
            case 4:
                return new ArrayList<Integer>(Arrays.asList(4, 5, 6, 7, 8, 8, 9, 9, 10, 10));
            case 5:
                return new ArrayList<Integer>(Arrays.asList(5, 6, 7, 8, 9, 9, 10, 10, 11, 11));
            case 6:
                return new ArrayList<Integer>(Arrays.asList(6, 7, 8, 9, 9, 10, 10, 11, 11, 12, 12));
            case 7:
                return new ArrayList<Integer>(Arrays.asList(7, 8, 9, 9, 10, 11, 11, 12, 12, 13, 13));
            case 8:
                return new ArrayList<Integer>(Arrays.asList(8, 9, 9, 10, 11, 12, 12, 13, 13, 14, 14));
            case 9:
                return new ArrayList<Integer>(Arrays.asList(9, 9, 10, 11, 12, 13, 13, 14, 14, 15, 15));
            case 10:
                return new ArrayList<Integer>(Arrays.asList(9, 9, 10, 11, 12, 13, 14, 14, 15, 15, 16, 16));
            case 11:
                return new ArrayList<Integer>(Arrays.asList(7, 7, 9, 9, 11, 12, 13, 14, 15, 15, 16, 16));
            case 12:
                return new ArrayList<Integer>(Arrays.asList(7, 7, 9, 9, 12, 13, 14, 15, 16, 17));
            case 13:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 12, 12, 13, 14, 15, 16, 17));
            case 14:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 12, 12, 13, 13, 14, 15, 16, 17));
            case 15:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 12, 13, 13, 14, 14, 15, 16, 17));
            case 16:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 12, 13, 14, 14, 15, 15, 16, 17));
            case 17:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 13, 14, 15, 15, 16, 16, 17));
            case 18:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 13, 14, 15, 16, 16, 17, 17));
            case 19:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 13, 14, 15, 16, 16, 17, 17));
            case 20:
                return new ArrayList<Integer>(Arrays.asList(7, 9, 9, 13, 14, 15, 16, 16, 17, 17));
        }

        // Fallback order, starting at difficulty 1, which every table method maps to its default
        // branch.
        return new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 5, 6, 6, 7, 7));
    }

    @Override
    public int getId() {
        // Returns 6 as this engine's identifier.
        return 6;
    }

    @Override
    public int getSecondsDelayPenalty() {
        // Returns 10, which onDown passes to processPenalty on every wrong answer.
        return 10;
    }
}
