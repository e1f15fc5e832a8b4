/*
 * Builds and runs a puzzle where the player must pick the heaviest weight. It shuffles the letters
 * A–E and treats the first n of them as a chain ordered by weight, with the heaviest last. Each
 * link of that chain is shown as a balance scale holding letter-coded weights, and the n weights
 * appear below as clickable answers. createInstance sets the level and the difficulty order before
 * initialize loads the scale and weight textures and calls initializeGame, which draws the next
 * difficulty and rebuilds the objects. The create*Relationship helpers turn each link into two
 * pans, reading mHeaviestWeight and the growing list of used letters, and onDown scores clicks on
 * the answers, starting a new puzzle after a correct one.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ImageGameObject;
import com.zaltazo.synapptico.GameObject.ScaleWithWeightsGameObject;
import com.zaltazo.synapptico.GameObject.TextGameObject;
import com.zaltazo.synapptico.Helper.Point;

import java.util.ArrayList;
import java.util.Arrays;

public class WhichIsHeaviestGameEngine extends BaseGameEngine
{
    /**
     * Five letters A–E and five weight textures exist; a puzzle uses 3 to 5 of them, as set by
     * getNumWeights.
     */
    static final int MAX_POSSIBLE_NUM_WEIGHTS = 5;
    /**
     * Index k holds the image for letter FIRST_CHARACTER_CODE + k, so letter 'C' draws
     * mWeightsTexture.get(2); the engine owns these textures and disposes them, and the answer
     * objects are told not to.
     */
    ArrayList<Texture> mWeightsTexture = new ArrayList<>();
    Texture mScaleEqualTexture;
    Texture mScaleHeavierLeftTexture;
    Texture mScaleHeavierRightTexture;
    /**
     * Taken from the last weight texture loaded and applied to every answer icon to turn its width
     * into a height.
     */
    float mWeightAspectRatio;

    static final int OPERATOR_EQUAL = 1;
    static final int OPERATOR_HEAVIER_THAN = 2;
    /**
     * Character code of 'A'; weight letters are 'A' plus an offset of 0–4.
     */
    public static final int FIRST_CHARACTER_CODE = 65;
    /**
     * Answer images for the current puzzle, also held in mObjects; onDown ignores any touched
     * object that is not in this list.
     */
    ArrayList<ImageGameObject> mAnswers = new ArrayList<>();
    /**
     * Letter of the heaviest weight in the current puzzle. It is set before the relationships are
     * built, because the WithHeaviestWeight helpers and tier 2 of createHeavierRelationship add it
     * to pans.
     */
    String mHeaviestWeight;

    /**
     * Order matters: mLevel must be set before getDifficultiesOrder reads it, and the difficulty
     * list must be set before initialize, whose initializeGame calls getNextDifficulty.
     */
    public static WhichIsHeaviestGameEngine createInstance(int level)
    {
        WhichIsHeaviestGameEngine engine = new WhichIsHeaviestGameEngine();
        engine.mLevel = level;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder());
        engine.initialize();
        return engine;
    }

    @Override
    public void initialize()
    {
        super.initialize();

        // Each field keeps the image for one scale state, and initializeGame picks among them by
        // the scale type.
        mScaleEqualTexture = Globals.mCommonFunctionsApi.getSvgImage(22, 300, true);
        mScaleHeavierLeftTexture = Globals.mCommonFunctionsApi.getSvgImage(24, 300, true);
        mScaleHeavierRightTexture = Globals.mCommonFunctionsApi.getSvgImage(23, 300, true);

        // Load weights textures.
        int weightImageSize = (int) CommonFunctions.getPixelsFromDip(50);
        // Load order fixes the letter mapping: list position 0 is 'A', 1 is 'B', and so on, so
        // reordering these calls changes which picture each letter shows.
        int id = 25;
        Texture tex = Globals.mCommonFunctionsApi.getSvgImage(id, weightImageSize, true);
        mWeightsTexture.add(tex);
        id = 28;
        tex = Globals.mCommonFunctionsApi.getSvgImage(id, weightImageSize, true);
        mWeightsTexture.add(tex);
        id = 26;
        tex = Globals.mCommonFunctionsApi.getSvgImage(id, weightImageSize, true);
        mWeightsTexture.add(tex);
        id = 27;
        tex = Globals.mCommonFunctionsApi.getSvgImage(id, weightImageSize, true);
        mWeightsTexture.add(tex);
        id = 29;
        tex = Globals.mCommonFunctionsApi.getSvgImage(id, weightImageSize, true);
        mWeightsTexture.add(tex);
        mWeightAspectRatio = (float) tex.getWidth() / tex.getHeight();

        // The first puzzle is built only after all textures exist, since initializeGame hands them
        // to the scales and answers.
        initializeGame();
    }

    /**
     * Rebuilds one puzzle from scratch; called by initialize and again after each correct answer.
     */
    public void initializeGame()
    {
        mObjects.clear();
        mAnswers.clear();

        // Difficulty is drawn per puzzle, so every table lookup below (weight count, percentages,
        // tiers) reflects this value.
        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        ImageGameObject go;

        int relation;
        String leftSide, rightSide;
        // Shuffle the 5 characters that represent the weights.
        ArrayList<Integer> equations = new ArrayList<>();
        ArrayList<String> weights = new ArrayList<>();
        for (int i = 0; i < MAX_POSSIBLE_NUM_WEIGHTS; i++)
            weights.add(String.valueOf((char)(FIRST_CHARACTER_CODE+i)));
        // After shuffling, list order stands for weight order: each later letter is at least as
        // heavy as the one before, and weights[numWeights-1] is the heaviest used.
        CommonFunctions.randomizeArray(weights);
        int numWeights = getNumWeights();
        // The last relationship always compares the heaviest weight with a lighter one.
        int leftOrRightSide = OPERATOR_HEAVIER_THAN;

        int heaviestWeightIndex = numWeights - 1;
        mHeaviestWeight = weights.get(heaviestWeightIndex);

        // One relation is made per adjacent pair, numWeights-1 in all, and entry i-1 links
        // weights[i-1] with weights[i]. With 3 weights, the entries link (0,1) and (1,2), and the
        // second is forced to heavier.
        for (int i = 1; i < numWeights; i++)
        {

            // Forcing the last link to heavier makes the top letter strictly heaviest; if every
            // link were equal, several letters would tie.
            if (i == heaviestWeightIndex)
                relation = leftOrRightSide;
            else
            {
                // p is 0–99, so a 20 percent table entry makes a link equal when p is 0–19.
                int p = Globals.mRandom.nextInt(100);
                relation = p < getEqualOperatorPercentage() ? OPERATOR_EQUAL : OPERATOR_HEAVIER_THAN;
            }
            equations.add(relation);
        }

        ArrayList<Relationship> rels = new ArrayList<>();

        // Grows in chain order: after link i it holds weights[0] through weights[i+1], with the
        // newest, heavier letter last. The helpers pick extra pan weights from it.
        ArrayList<String> alreadyUsedWeights = new ArrayList<>();
        int scaleWithHeaviestWeight = -1;
        // The index range is 0 to numWeights-3, so the chosen link is never the final one that
        // decides the heaviest; with 3 weights, nextInt(1) always gives 0.
        if (useHeaviestWeightInAdditionalRelationship() == true)
            scaleWithHeaviestWeight = Globals.mRandom.nextInt(numWeights-2);
        for (int i = 0; i < equations.size(); i++)
        {
            Relationship rel;
            relation = equations.get(i);
            // The heavier candidate goes on the left pan and the lighter on the right, matching
            // scale type 2 (left heavier) before any mirroring below.
            leftSide = weights.get(i + 1);
            rightSide = weights.get(i);

            if (alreadyUsedWeights.contains(rightSide) == false)
                alreadyUsedWeights.add(rightSide);
            if (alreadyUsedWeights.contains(leftSide) == false)
                alreadyUsedWeights.add(leftSide);

            if (relation == OPERATOR_EQUAL)
            {
                if (i == scaleWithHeaviestWeight)
                    rel = createEqualRelationshipWithHeaviestWeight(rightSide, leftSide);
                else
                    rel = createEqualRelationship(rightSide, leftSide, alreadyUsedWeights);
            }
            else // Heavier
            {
                if (i == scaleWithHeaviestWeight)
                    rel = createHeavierRelationshipWithHeaviestWeight(rightSide, leftSide);
                else
                    rel = createHeavierRelationship(rightSide, leftSide, alreadyUsedWeights);

                // Sometimes use an equal relationship to determine the heaviest weight.
                if (i == equations.size()-1 && Globals.mRandom.nextInt(100) < getPercentageToUseEqualRelationshipForHeaviestWeight())
                {
                    rel.operator = OPERATOR_EQUAL;
                    rel.leftSide = leftSide;
                    rel.rightSide = rightSide + rightSide;
                }
            }
            rels.add(rel);
        }

        int scaleAreaHeight = 0;

        // Scales are square and 40 percent of the screen width, so two fit side by side in a row.
        int scaleImageSize = (int) (mScreenWidth * 0.4f);

        int scaleTag = 0;
        int slotsYPosition = mScreenHeight;

        // There is one scale per link, numWeights-1 of them; the randomized slot numbers decide
        // where each scale goes, so position does not reveal chain order.
        int[] positionsArray = CommonFunctions.getRandomizedArray(heaviestWeightIndex, 0);
        for (Relationship rel : rels)
        {
            // Slot numbers must stay within those getScaleCenterPosition handles for this count,
            // or it returns null.
            Point positions = getScaleCenterPosition(positionsArray[scaleTag], heaviestWeightIndex, scaleImageSize);

            ScaleWithWeightsGameObject scale = new ScaleWithWeightsGameObject(positions.x, positions.y, scaleImageSize, scaleImageSize);
            mObjects.add(scale);

            // Scale type: 1 - balanced, 2 - heavier on the left side, 3 - heavier on the right side.
            scale.mScaleType = rel.operator == OPERATOR_EQUAL ? 1 : 2;
            scale.mLeftSide = rel.leftSide;
            scale.mRightSide = rel.rightSide;

            // Random mirroring: swapping the pans of a tipped scale turns type 2 into 3, so the
            // picture still tips toward the heavier side; balanced scales need no change.
            if (Globals.mRandom.nextBoolean() == true)
            {
                String tmp = scale.mLeftSide;
                scale.mLeftSide = scale.mRightSide;
                scale.mRightSide = tmp;

                if (scale.mScaleType == 2)
                    scale.mScaleType = 3;
            }

            // Equal relationships use the balanced image; otherwise the possibly mirrored type
            // picks the left or right image.
            Texture texToUse = rel.operator == OPERATOR_EQUAL ? mScaleEqualTexture : scale.mScaleType == 2 ? mScaleHeavierLeftTexture : mScaleHeavierRightTexture;
            scale.setScaleSprite(texToUse);

            scale.setWeightSprites(mWeightsTexture);

            scaleAreaHeight = positions.y + scaleImageSize / 2 > scaleAreaHeight ? positions.y + scaleImageSize / 2 : scaleAreaHeight;
            scaleTag++;
        }

        // Answer-row spacing is derived from the width. For example, with width 1000 and 3
        // weights: separatorSpace is 50, weightWidth is (1000-200)/4 = 200 and gap is (1000-600)/4
        // = 100, so centers fall at 200, 500 and 800; with 5 weights, weightWidth is 175 and gap
        // is 20.
        int separatorSpace = mScreenWidth / 20;
        int weightWidth = (mScreenWidth - separatorSpace * (getNumWeights() + 1)) / 4;
        int gap = (mScreenWidth - weightWidth * (getNumWeights())) / (getNumWeights() + 1);
        // Height follows the weight texture's aspect ratio, so icons are not stretched.
        int iconHeight = (int) (weightWidth / mWeightAspectRatio);

        Gdx.app.log("BI", "width = " + weightWidth + ", " + iconHeight);
        // Shuffled slot numbers put the answers in random order along the row, independent of both
        // the letter shuffle and the scale layout.
        int[] positions = CommonFunctions.getRandomizedArray(getNumWeights(), 0);
        for (int i = 0; i < getNumWeights(); i++)
        {
            // Center x for slot p is (p+1)*gap + p*weightWidth + weightWidth/2: the leading gap,
            // plus p gaps and p icons to its left, plus half an icon.
            go = new ImageGameObject((positions[i]+1)*gap + positions[i]*weightWidth + weightWidth/2, mScreenHeight - iconHeight, weightWidth, iconHeight);
            // Textures are shared across puzzles and owned by the engine, so the answer must not
            // dispose them when objects are cleared.
            go.setDisposeTexture(false);
            // Answer i shows weights[i], so only the icon at index numWeights-1, the heaviest
            // letter, counts as correct.
            if (i == heaviestWeightIndex)
                go.mIsCorrectAnswer = true;
            mAnswers.add(go);
            // The letter minus 65 gives the texture index; e.g. 'D' maps to
            // mWeightsTexture.get(3).
            Texture tex = mWeightsTexture.get(weights.get(i).charAt(0)-FIRST_CHARACTER_CODE);
            go.setSprite(tex);
            mObjects.add(go);

            // Keeps the smallest y of any answer's edge, the side of the row facing the scales, so
            // the banner can be placed just beyond it.
            slotsYPosition = slotsYPosition > go.mCenterPoint.y - iconHeight / 2 ? go.mCenterPoint.y - iconHeight / 2 : slotsYPosition;
        }

        Gdx.app.log("BI", "answer = " + slotsYPosition);

        int bannerHeight = iconHeight;
        int bannerWidth = mScreenWidth - mScreenWidth/10;
        // The banner's center sits half its height above slotsYPosition, so its edge meets the
        // answer row; it is as tall as an icon and 90 percent of the screen width.
        TextGameObject banner = new TextGameObject(mScreenWidth/2, slotsYPosition - bannerHeight/2, bannerWidth, bannerHeight);
        banner.setText(Globals.mCommonFunctionsApi.getString(17));
        banner.setTextSize(banner.mHeight / 2);
        // The libGDX int constructor reads RGBA8888, so 255 gives opaque black text and 0 a fully
        // transparent background.
        banner.setTextColor(new Color(255));
        banner.setBackgroundColor(new Color(0));
        banner.setFontName("segoeui.ttf");

        banner.createSprite(true);
        mObjects.add(banner);

        setCommonScoreTextView();
    }

    /**
     * Pans are strings of weight letters, one character per weight; e.g. "AC" means weights A and
     * C together. initializeGame copies them to the scale's mLeftSide and mRightSide.
     */
    public class Relationship
    {
        int operator; // OPERATOR_EQUAL or OPERATOR_HEAVIER_THAN.
        String leftSide;
        String rightSide;
    }

    /**
     * Adds the heaviest weight to both pans of an equal link, which keeps it balanced but shows
     * the answer letter on a scale that does not decide it; e.g. right B, left C and heaviest E
     * give EC against BE.
     */
    Relationship createEqualRelationshipWithHeaviestWeight(String rightSingleWeight, String leftSingleWeight)
    {
        Relationship r = new Relationship();

        r.rightSide = rightSingleWeight + mHeaviestWeight;
        r.leftSide = mHeaviestWeight + leftSingleWeight;
        r.operator = OPERATOR_EQUAL;

        return (r);
    }

    /**
     * Picks one of three forms at random: single against single, doubled against doubled (CC
     * against BB), or the same extra letter from alreadyUsedWeights on both pans. The extra may be
     * either letter of this link or an earlier one.
     */
    Relationship createEqualRelationship(String rightSingleWeight, String leftSingleWeight, ArrayList<String> alreadyUsedWeights)
    {
        Relationship r = new Relationship();

        switch(Globals.mRandom.nextInt(3) + 1)
        {
            case 1:
                r.rightSide = rightSingleWeight;
                r.leftSide = leftSingleWeight;
                break;
            case 2:
                r.rightSide = rightSingleWeight + rightSingleWeight;
                r.leftSide = leftSingleWeight + leftSingleWeight;
                break;
            case 3:
                // The size is at least 2 here, since the current link's two letters are already
                // added, so nextInt never gets a zero bound.
                String additionalWeight = alreadyUsedWeights.get(Globals.mRandom.nextInt(alreadyUsedWeights.size()));
                // Only the order of letters in the right pan string varies; the left pan always
                // ends with the extra letter.
                if (Globals.mRandom.nextBoolean())
                    r.rightSide = rightSingleWeight + additionalWeight;
                else
                    r.rightSide = additionalWeight + rightSingleWeight;
                r.leftSide = leftSingleWeight + additionalWeight;
                break;
        }
        r.operator = OPERATOR_EQUAL;

        return (r);
    }

    /**
     * A two-form version of createEqualRelationship without a shared extra weight: a coin flip
     * chooses single letters or each letter doubled.
     */
    Relationship createEqualRelationship2(String rightSingleWeight, String leftSingleWeight)
    {
        Relationship r = new Relationship();
        if (Globals.mRandom.nextBoolean())
        {
            r.rightSide = rightSingleWeight;
            r.leftSide = leftSingleWeight;
        }
        else
        {
            r.rightSide = rightSingleWeight + rightSingleWeight;
            r.leftSide = leftSingleWeight + leftSingleWeight;
        }
        r.operator = OPERATOR_EQUAL;

        return (r);
    }

    /**
     * Builds a heavier link in one of four random forms; e.g. with right B and left C: C against
     * B, CC against BB, C against BB, or CC against BC.
     */
    Relationship createLargerRelationship2(String rightSingleWeight, String leftSingleWeight)
    {
        Relationship r = new Relationship();
        switch(Globals.mRandom.nextInt(4))
        {
            case 0:
                r.rightSide = rightSingleWeight;
                r.leftSide = leftSingleWeight;
                break;
            case 1:
                r.rightSide = rightSingleWeight + rightSingleWeight;
                r.leftSide = leftSingleWeight + leftSingleWeight;
                break;
            case 2:
                r.leftSide = leftSingleWeight;
                r.rightSide = rightSingleWeight + rightSingleWeight;
                break;
            case 3:
                r.leftSide = leftSingleWeight + leftSingleWeight;
                r.rightSide = rightSingleWeight + leftSingleWeight;
                break;
        }
        r.operator = OPERATOR_HEAVIER_THAN;

        return (r);
    }


    /**
     * Heavier counterpart of createEqualRelationshipWithHeaviestWeight: the same heaviest letter
     * is added to both pans, so which side tips rests on the link's own letters.
     */
    Relationship createHeavierRelationshipWithHeaviestWeight(String rightSingleWeight, String leftSingleWeight)
    {
        Relationship r = new Relationship();

        r.rightSide = rightSingleWeight + mHeaviestWeight;
        r.leftSide = mHeaviestWeight + leftSingleWeight;
        r.operator = OPERATOR_HEAVIER_THAN;

        return (r);
    }

    /**
     * Starts from single letters and adds more according to the tier from
     * getLargerRelationshipDifficulty, which is drawn anew for each call.
     */
    Relationship createHeavierRelationship(String rightSingleWeight, String leftSingleWeight, ArrayList<String> alreadyUsedWeights)
    {
        Relationship r = new Relationship();
        r.rightSide = rightSingleWeight;
        r.leftSide = leftSingleWeight;
        r.operator = OPERATOR_HEAVIER_THAN;

        switch (getLargerRelationshipDifficulty())
        {
            // Single weights on both sides.
            case 0:
                break;

            // Add an already used weight to the right side only.
            case 1:
                // The bound size-1 leaves out the list's last entry, which is this link's left
                // letter, so only weights[0] to weights[i] can join the right pan.
                r.rightSide += alreadyUsedWeights.get(Globals.mRandom.nextInt(alreadyUsedWeights.size()-1));
                break;

            // Add the same weight to both sides.
            case 2:
                String weight;
                // A coin flip chooses between any used letter and mHeaviestWeight, which may not
                // yet appear in alreadyUsedWeights.
                if (Globals.mRandom.nextBoolean())
                    weight = alreadyUsedWeights.get(Globals.mRandom.nextInt(alreadyUsedWeights.size()));
                else // Otherwise use the heaviest weight.
                    weight = mHeaviestWeight;
                r.rightSide += weight; // We add the same weight to both right and left sides.
                r.leftSide += weight;
                break;

            // Add a different already used weight to each side; the left side gets the one
            // with the lower or equal index.
            case 3:
                // Both bounds exclude the last entry, this link's left letter; the two draws may
                // match, which puts the same extra letter on both sides.
                int index1 = Globals.mRandom.nextInt(alreadyUsedWeights.size()-1);
                int index2 = Globals.mRandom.nextInt(alreadyUsedWeights.size()-1);
                String rightWeight, leftWeight;
                if (index2 > index1)
                {
                    int tmp = index2;
                    index2 = index1;
                    index1 = tmp;
                }
                rightWeight = alreadyUsedWeights.get(index1);
                leftWeight = alreadyUsedWeights.get(index2);
                r.rightSide += rightWeight;
                r.leftSide += leftWeight;
                break;
        }

        return (r);
    }

    @Override
    public void dispose()
    {
        // Releases the scale images and every weight image; answer objects were told not to
        // dispose the shared weight textures, so this is where they are freed.
        mScaleEqualTexture.dispose();
        mScaleHeavierLeftTexture.dispose();
        mScaleHeavierRightTexture.dispose();
        for (Texture t : mWeightsTexture)
            t.dispose();
    }

    /**
     * numScales is the number of scales (1–4) and scaleImageHeight is the square's side; scales
     * sit in two columns with equal gaps. For example, with width 1000 and side 400, the gap is
     * (1000-800)/3 = 66, so the left column's x is 266 and the right column's is 733.
     */
    public Point getScaleCenterPosition(int scaleNumber, int numScales, int scaleImageHeight)
    {
        if (numScales == 1)
        {
            // A single scale is centered horizontally just below the score panel.
            return (new Point(mScreenWidth / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2));
        }
        else if (numScales == 2)
        {
            // Two scales share one row, set half a side lower than the top row used for 3 or 4
            // scales.
            if (scaleNumber == 0)
                return (new Point(scaleImageHeight / 2 + (mScreenWidth - scaleImageHeight * 2) / 3, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight));
            else if (scaleNumber == 1)
                return (new Point(scaleImageHeight + (mScreenWidth - scaleImageHeight * 2) * 2 / 3 + scaleImageHeight / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight));
        }
        else if (numScales == 3)
        {
            // Three scales: two on the top row and the third centered below them.
            if (scaleNumber == 0)
                return (new Point(scaleImageHeight / 2 + (mScreenWidth - scaleImageHeight * 2) / 3, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2));
            else if (scaleNumber == 1)
                return (new Point(scaleImageHeight + (mScreenWidth - scaleImageHeight * 2) * 2 / 3 + scaleImageHeight / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2));
            else if (scaleNumber == 2)
                return (new Point(mScreenWidth / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2 + scaleImageHeight));
        }
        else if (numScales == 4)
        {
            // Four scales fill a 2 by 2 grid, with rows a full side apart.
            if (scaleNumber == 0)
                return (new Point(scaleImageHeight / 2 + (mScreenWidth - scaleImageHeight * 2) / 3, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2));
            else if (scaleNumber == 1)
                return (new Point(scaleImageHeight + (mScreenWidth - scaleImageHeight * 2) * 2 / 3 + scaleImageHeight / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2));
            else if (scaleNumber == 2)
                return (new Point(scaleImageHeight / 2 + (mScreenWidth - scaleImageHeight * 2) / 3, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2 + scaleImageHeight));
            else if (scaleNumber == 3)
                return (new Point(scaleImageHeight + (mScreenWidth - scaleImageHeight * 2) * 2 / 3 + scaleImageHeight / 2, Globals.SCORE_PANEL_HEIGHT + scaleImageHeight / 2 + scaleImageHeight));
        }
        // Reached for any count outside 1–4 or any slot number outside 0 to numScales-1.
        return (null);
    }

    @Override
    public boolean onDown(BaseGameObject go)
    {
        // Only answer icons react; other touched objects are passed over, and the touch is still
        // reported as handled.
        int index = mAnswers.indexOf(go);
        if (index == -1)
            return (true);
        ImageGameObject answer = (ImageGameObject) go;

        if (answer.mIsCorrectAnswer)
        {
            CommonFunctions.playSound(mCorrectSound);

            // A correct pick scores and immediately rebuilds the puzzle with the next difficulty.
            mNumCorrectClicks++;
            mScore++;
            initializeGame();
        }
        else
        {
            CommonFunctions.playSound(mWrongSound);
            // A wrong pick keeps the same puzzle and applies the penalty delay from
            // getSecondsDelayPenalty.
            onIncorrectClick();
            processPenalty(getSecondsDelayPenalty());
        }
        // Refreshed after either outcome, so the score display matches mScore.
        setCommonScoreTextView();

        return (true);
    }

    @Override
    public int getId()
    {
        return (15);
    }


    /**
     * Number of solved puzzles required for each level 1–20; any other level needs 12.
     */
    @Override
    public int getNeededNumberOfSolvedPuzzles()
    {
        switch (mLevel)
        {
            case 1:
                return 12;
            case 2:
                return 15;
            case 3:
                return 16;
            case 4:
                return 17;
            case 5:
                return 15;
            case 6:
                return 16;
            case 7:
                return 16;
            case 8:
                return 15;
            case 9:
                return 15;
            case 10:
                return 14;
            case 11:
                return 15;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 12;
            case 15:
                return 13;
            case 16:
                return 12;
            case 17:
                return 13;
            case 18:
                return 15;
            case 19:
                return 15;
            case 20:
                return 16;

            default:
                return 12;
        }
    }

    /**
     * Chance, in percent, that a non-final link becomes an equal relationship. It is compared with
     * nextInt(100) in initializeGame, so 0 means never and 50 means half the time.
     */
    int getEqualOperatorPercentage()
    {
        switch (mDifficulty)
        {
            case 0:
            case 1:
                return 50;
            case 2: // 5 w
                return 20;
            case 3: // 3 w
                return 0;
            case 4: // 4w
                return 20;
            case 5: // 4w
                return 0;
            case 6: // 4w
                return 20;
            case 7: // 4w
                return 20;
            case 8: // 5 w
                return 30;
            case 9: // 5 w
                return 30;
            case 10: // 5 w
                return 0;
        }

        return 50;
    }

    /**
     * Letters per puzzle, 3 to 5; the scale count is one less and must stay within the 1–4 layouts
     * of getScaleCenterPosition.
     */
    int getNumWeights()
    {
        switch (mDifficulty)
        {
            case 0:
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 4;
            case 6:
                return 4;
            case 7:
                return 4;
            case 8:
                return 5;
            case 9:
                return 5;
            case 10:
                return 5;
        }

        return 3;
    }

    /**
     * 0 - easiest
     * 3 - most difficult
     */
    int getLargerRelationshipDifficulty()
    {
        switch (mDifficulty)
        {
            case 0:
            case 1:
            case 3: // 3 w
            case 5: // 4w
                return 0;

            case 2: // 5 w
            case 4: // 4w
                return Globals.mRandom.nextInt(2);

            case 6: // 4w
                return Globals.mRandom.nextInt(4);

            case 7: // 4w
            case 8: // 5 w
                return Globals.mRandom.nextInt(3);

            case 9: // 5 w
            case 10: // 5 w
                return Globals.mRandom.nextInt(4);

        }

        return 0;
    }

    /**
     * Percent chance that the final link is shown as "heaviest equals twice its predecessor"
     * instead of as a tipped scale.
     */
    int getPercentageToUseEqualRelationshipForHeaviestWeight()
    {
        switch (mDifficulty)
        {
            case 0:
            case 1:
                return 50;

            case 2: // 5 w
            case 4: // 4w
                return 10;

            case 3: // 3 w
                return 0;

            case 5: // 4w
                return 25;

            case 6: // 4w
            case 7: // 4w
            case 8: // 5 w
            case 9: // 5 w
                return 10;

            case 10: // 5 w
                return 0;
        }

        return 50;
    }

    /**
     * Whether one of the relationships also places the heaviest weight on both sides of its scale.
     */
    boolean useHeaviestWeightInAdditionalRelationship()
    {
        switch (mDifficulty)
        {
            case 2: // 5 w
            case 3: // 3 w
            case 4: // 4w
            case 5: // 4w
            case 7:
                return false;

            case 6: // 4w
                return Globals.mRandom.nextBoolean();
            case 8: // 5 w
                return Globals.mRandom.nextInt(100) < 10;
            case 9: // 5 w
                return Globals.mRandom.nextInt(100) < 30;
            case 10: // 5 w
                return Globals.mRandom.nextInt(100) < 50;
        }

        return Globals.mRandom.nextBoolean();
    }

    /**
     * Difficulty numbers offered at each level, passed to the difficulty manager in
     * createInstance; level 1 and unlisted levels fall to the default 1, 2, 3, and the top two
     * levels narrow to 9 and 10.
     */
    @Override
    public ArrayList<Integer> getDifficultiesOrder()
    {
        ArrayList<Integer> available;

        switch (mLevel)
        {
            case 2:
                available = new ArrayList<>(Arrays.asList( 1, 2, 3 ));
                break;

            case 3:
                available = new ArrayList<>(Arrays.asList( 2, 3, 4 ));
                break;

            case 4:
                available = new ArrayList<>(Arrays.asList( 2, 3, 4 ));
                break;

            case 5:
                available = new ArrayList<>(Arrays.asList( 3, 4, 5 ));
                break;

            case 6:
                available = new ArrayList<>(Arrays.asList( 3, 4, 5 ));
                break;

            case 7:
                available = new ArrayList<>(Arrays.asList( 3, 4, 5 ));
                break;

            case 8:
                available = new ArrayList<>(Arrays.asList( 4, 5, 6 ));
                break;

            case 9:
                available = new ArrayList<>(Arrays.asList( 4, 5, 6 ));
                break;

            case 10:
                available = new ArrayList<>(Arrays.asList( 5, 6, 7 ));
                break;

            case 11:
                available = new ArrayList<>(Arrays.asList( 5, 6, 7 ));
                break;

            case 12:
                available = new ArrayList<>(Arrays.asList( 6, 7, 8 ));
                break;

            case 13:
                available = new ArrayList<>(Arrays.asList( 6, 7, 8 ));
                break;

            case 14:
                available = new ArrayList<>(Arrays.asList( 7, 8, 9 ));
                break;

            case 15:
                available = new ArrayList<>(Arrays.asList( 7, 8, 9 ));
                break;

            case 16:
                available = new ArrayList<>(Arrays.asList( 8, 9, 10 ));
                break;

            case 17:
                available = new ArrayList<>(Arrays.asList( 8, 9, 10 ));
                break;

            case 18:
                available = new ArrayList<>(Arrays.asList( 8, 9, 10 ));
                break;

            case 19:
                available = new ArrayList<>(Arrays.asList( 9, 10 ));
                break;

            case 20:
                available = new ArrayList<>(Arrays.asList( 9, 10 ));
                break;

            default:
                available = new ArrayList<>(Arrays.asList( 1, 2, 3 ));
                break;
        }
        return available;
    }
}
