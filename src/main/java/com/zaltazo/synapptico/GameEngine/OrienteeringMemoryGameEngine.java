/*
 * Runs a memory round where a card built from layered symbol parts is shown, hidden, and then must
 * be picked out of a grid of similar cards. loadSymbols groups asset names into difficulty, card
 * and part lists. initializeGame draws a card for the current difficulty and loads its part
 * textures into mTextures. It then builds the correct card and the answer grid, each flattened
 * into one framebuffer texture by addSpritesInCorrectOrder and combineTextures. Timed GameMessages
 * move mGameState from show to hold, hide and results; onDown accepts one tap, and
 * animateEndOfGame then finishes or schedules initializeGame followed by animateStartOfGame.
 */
package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.OrienteeringCardGameObject;
import com.zaltazo.synapptico.Interpolator.AnticipateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrienteeringMemoryGameEngine extends BaseGameEngine {
    /**
     * Top of the symbol tree built by loadSymbols: difficulties hold cards, and cards hold parts.
     */
    public class OrienteeringSymbols {
        ArrayList<OrienteeringDifficulty> mListOfDifficulties = new ArrayList<OrienteeringDifficulty>();

        /**
         * Linear search by id; returns null when no difficulty with that id was loaded.
         */
        public OrienteeringDifficulty getDifficulty(int id) {
            Iterator<OrienteeringDifficulty> it = mListOfDifficulties.iterator();
            while (it.hasNext()) {
                OrienteeringDifficulty found = it.next();
                if (found.id == id)
                    return found;
            }

            return null;
        }
    }

    /**
     * One layer of a card. fileName is the full asset name and also the key into mTextures; isBase
     * and isArea pick its layer in addSpritesInCorrectOrder.
     */
    public class OrienteeringCardPart {
        String fileName;
        boolean isBase = false;
        boolean isArea = false;
        int id;

        public OrienteeringCardPart(int id) {
            this.id = id;
        }
    }

    public class OrienteeringCard {
        ArrayList<OrienteeringCardPart> mListOfCardsParts = new ArrayList<OrienteeringCardPart>();
        int id;

        public OrienteeringCard(int id) {
            this.id = id;
        }

        /**
         * Linear search; returns null when the part id is absent, which loadSymbols uses to detect
         * a part not yet seen.
         */
        public OrienteeringCardPart getCardPart(int id) {
            Iterator<OrienteeringCardPart> it = mListOfCardsParts.iterator();
            while (it.hasNext()) {
                OrienteeringCardPart found = it.next();
                if (found.id == id)
                    return found;
            }

            return null;
        }
    }

    public class OrienteeringDifficulty {
        ArrayList<OrienteeringCard> mListOfCards = new ArrayList<OrienteeringCard>();
        /**
         * Cards still to be dealt in the current pass; getNextRandomCard refills it only when it
         * is empty.
         */
        ArrayList<OrienteeringCard> mListOfNotUsedCards = new ArrayList<>();
        int id;

        public OrienteeringDifficulty(int id) {
            this.id = id;
        }

        public OrienteeringCard getCard(int id) {
            Iterator<OrienteeringCard> it = mListOfCards.iterator();
            while (it.hasNext()) {
                OrienteeringCard found = it.next();
                if (found.id == id)
                    return found;
            }

            return null;
        }

        /**
         * Deals cards without repeats until every card of this difficulty has been used, then
         * starts a new pass with all cards reordered by randomizeArray. If mListOfCards is empty
         * the refill adds nothing and get(0) throws.
         */
        public OrienteeringCard getNextRandomCard() {
            if (mListOfNotUsedCards.size() == 0) {
                mListOfNotUsedCards.addAll(mListOfCards);
                CommonFunctions.randomizeArray(mListOfNotUsedCards);
            }

            OrienteeringCard card = mListOfNotUsedCards.get(0);
            mListOfNotUsedCards.remove(0);
            return card;
        }
    }

    /**
     * The card shown at the start of each round; initializeGame replaces it.
     */
    OrienteeringCardGameObject mCorrectCardObject;
    Texture mBackground;
    Texture mBorder;

    /**
     * Round phases. animateStartOfGame moves through 1 to 4, and a tap or animateEndOfGame sets 5.
     * onDown only accepts taps in state 4.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ANIMATING_SHOW_CORRECT_CARD = 1;
    public static final int STATE_SHOWING_CORRECT_CARD = 2;
    public static final int STATE_ANIMATING_HIDE_CORRECT_CARD = 3;
    public static final int STATE_ANIMATING_SHOW_RESULTS = 4;
    public static final int STATE_ANIMATING_HIDE_RESULTS = 5;
    int mGameState = STATE_NONE;

    int mCardSize;

    OrienteeringSymbols mSymbols = new OrienteeringSymbols();

    /**
     * Filled with part textures by file name only while initializeGame builds the cards, and
     * cleared at its end.
     */
    HashMap<String, Texture> mTextures = new HashMap<>();

    /**
     * Answer cards of the current round, also held in mObjects. The animations iterate this list
     * to show and hide them.
     */
    ArrayList<OrienteeringCardGameObject> mResults = new ArrayList<>();
    /**
     * Split of the dealt card's non-base parts made by createCorrectCard. createAnswerCard draws
     * additions from the first list and removals from the second.
     */
    ArrayList<OrienteeringCardPart> mCardPartsNotInCorrectResult = new ArrayList<>();
    ArrayList<OrienteeringCardPart> mCardPartsInCorrectResult = new ArrayList<>();

    /**
     * Owners of every combined card texture. Each stays alive until disposeFrameBuffers, because
     * the texture belongs to its framebuffer.
     */
    ArrayList<FrameBuffer> mFrameBuffers = new ArrayList<>();

    /**
     * Level and difficulty order are set before initialize, because initializeGame already asks
     * the difficulties manager for the first difficulty.
     */
    public static OrienteeringMemoryGameEngine createInstance(int lvl) {
        OrienteeringMemoryGameEngine engine = new OrienteeringMemoryGameEngine();
        engine.mLevel = lvl;
        engine.mGameDifficultiesManager.setDifficulties(engine.getDifficultiesOrder(), true);
        engine.initialize();
        return engine;
    }

    public OrienteeringMemoryGameEngine() {
        // Size of the correct card and of the loaded part textures; it must be set before
        // initialize creates the border and background.
        mCardSize = (int) CommonFunctions.getPixelsFromDip(200);
    }

    @Override
    public void initialize() {
        super.initialize();

        // Symbols must be loaded before initializeGame looks up the card difficulty. Border and
        // background must exist before any card is flattened.
        loadSymbols();

        // Both textures have the same size as the correct card. Answer cards stretch them to their
        // own size when combined.
        mBorder = Globals.mCommonFunctionsApi.getBorderTexture(mCardSize, mCardSize, 0xFFFFA622, (int) CommonFunctions.getPixelsFromDip(6), 15);
        mBackground = Globals.mCommonFunctionsApi.getRoundedBackgroundTexture(mCardSize, mCardSize, 0xFFFFA622, (int) CommonFunctions.getPixelsFromDip(6), 15);

        initializeGame();
    }

    /**
     * Builds one round: updates the score and game-count views, frees the previous round's
     * combined textures, and deals a new card.
     */
    void initializeGame() {
        setCommonScoreTextView();
        Globals.mCommonFunctionsApi.updateTimerTextViewWithNumGamesPlayedData(mNumGamesPlayed, getNumberOfGamesThatWillBePlayed());

        // Old framebuffers are freed before the lists holding the objects that use them are
        // cleared. The new round then allocates fresh ones.
        disposeFrameBuffers();

        mResults.clear();
        mObjects.clear();

        mDifficulty = mGameDifficultiesManager.getNextDifficulty();

        // getDifficulty returns null if the assets hold no card for this card difficulty, so the
        // asset list must cover every value getCardDifficulty can return.
        OrienteeringCard card = getDifficulty(getCardDifficulty()).getNextRandomCard();

        ArrayList<Texture> loadedTextures = new ArrayList<>();
        // put all textures of the card in an hashmap
        for (OrienteeringCardPart part : card.mListOfCardsParts) {
            String fileName = "orienteeringsymbols/" + part.fileName;
            Texture texture = Globals.mCommonFunctionsApi.getSvgImageFromAssets(fileName, mCardSize, true);

            // Keyed by file name because addSpritesInCorrectOrder looks textures up by
            // part.fileName.
            mTextures.put(part.fileName, texture);
            loadedTextures.add(texture);
        }

        int numColumns = getNumColumnsForAnswers();
        int numRows = getNumRowsForAnswers();

        // Must run before createResults, which reads the in and not-in part lists that
        // createCorrectCard fills.
        createCorrectCard(card, mCardSize);

        createResults(numColumns, numRows, card);

        // Safe to free here because each card now draws only its own combined framebuffer texture,
        // not the part textures.
        for (Texture t : loadedTextures)
            t.dispose();
        mTextures.clear();
    }

    /**
     * Lays out numColumns by numRows answer cards below the score panel. Exactly one randomly
     * chosen cell gets the correct parts, and the rest get varied parts.
     */
    public void createResults(int numColumns, int numRows, OrienteeringCard card) {
        int h = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;

        float maxCardSize = CommonFunctions.getPixelsFromDip(150);

        float spaceBetweenCardsX = CommonFunctions.getPixelsFromDip(10);
        float spaceBetweenCardsY = CommonFunctions.getPixelsFromDip(10);

        // Largest card size that fits the puzzle window, but not larger than the max. card size
        float cardSize = (mScreenWidth - ((numColumns + 1) * spaceBetweenCardsX)) / numColumns;

        cardSize = Math.min(cardSize, (h - ((numRows + 1) * spaceBetweenCardsY)) / numRows);
        cardSize = Math.min(cardSize, maxCardSize);

        // Center the grid of cards in the puzzle window
        float horizontalSpaceLeftAfterPuttingCards = (mScreenWidth - (cardSize * numColumns) - (spaceBetweenCardsX * (numColumns - 1)));
        // Continuing the example: 1080-900-20=160 pixels of free width, so the grid starts 80
        // pixels in.
        float initialXOffset = horizontalSpaceLeftAfterPuttingCards / 2;

        float verticalSpaceLeftAfterPuttingCards = (h - (cardSize * numRows) - (spaceBetweenCardsY * (numRows - 1)));
        float initialYOffset = verticalSpaceLeftAfterPuttingCards / 2;

        int correctColumn = Globals.mRandom.nextInt(numColumns);
        int correctRow = Globals.mRandom.nextInt(numRows);

        ArrayList<OrienteeringCardGameObject> placedCards = new ArrayList<>();

        // Create the puzzles and put them on the canvas
        for (int x = 0; x < numColumns; x++) {
            for (int y = 0; y < numRows; y++) {
                // Alocate memory for a puzzle
                OrienteeringCardGameObject resultCard = new OrienteeringCardGameObject((int) (initialXOffset + (x * spaceBetweenCardsX) + (x * cardSize) + (cardSize / 2.0f)), (int) (initialYOffset + (y * spaceBetweenCardsY) + (y * cardSize) + (cardSize / 2.0f) + Globals.SCORE_PANEL_HEIGHT), (int) (cardSize), (int) (cardSize));
                // Kept hidden until the results animation makes it visible.
                resultCard.setIsVisible(false);

                ArrayList<OrienteeringCardPart> parts = new ArrayList<>();

                boolean isEqual = true;

                if (correctColumn == x && correctRow == y) {
                    resultCard.mIsCorrectAnswer = true;

                    parts.addAll(mCardPartsInCorrectResult);
                    addSpritesInCorrectOrder(parts, resultCard);
                } else {
                    int tries = 0;
                    // Regenerates the card while its id set matches a card already placed. The
                    // tries check stops it after 102 attempts, so a duplicate may remain. Every
                    // attempt flattens a new framebuffer.
                    while (isEqual) {
                        createAnswerCard(resultCard);

                        // check to see if its a duplicate
                        isEqual = checkEqualAnswers(resultCard, placedCards);
                        Gdx.app.log("BI", "equal = " + isEqual);
                        if (tries > 100)
                            break;
                        tries++;
                    }
                }

                mResults.add(resultCard);

                mObjects.add(resultCard);

                // Later cards are compared against this list, which also includes the correct card
                // once its cell has been reached.
                placedCards.add(resultCard);
            }
        }
    }

    /**
     * Picks which parts of the dealt card make up the correct answer and builds the centred
     * correct card from them.
     */
    public void createCorrectCard(OrienteeringCard card, int cardSize) {
        mCardPartsNotInCorrectResult.clear();
        mCardPartsInCorrectResult.clear();

        // create the correct answer card
        mCorrectCardObject = new OrienteeringCardGameObject(mScreenWidth / 2, mScreenHeight / 2, cardSize, cardSize);
        mCorrectCardObject.setIsVisible(false);

        mObjects.add(mCorrectCardObject);

        // This reorders the shared card's part list in place, so each round takes a different
        // subset.
        CommonFunctions.randomizeArray(card.mListOfCardsParts);

        int countItemsSelected = 0;

        int minCardItemsForCorrectResult = getMinCardItemsForCorrectResult();
        int maxCardItemsForCorrectResult = getMaxCardItemsForCorrectResult();
        // Random target in the range from min to max, inclusive. Example at difficulty 7: 4 +
        // nextInt(7) gives 4 to 10.
        int maxItems = minCardItemsForCorrectResult + Globals.mRandom.nextInt(maxCardItemsForCorrectResult - minCardItemsForCorrectResult + 1);

        // Every base part always belongs to the correct answer.
        for (OrienteeringCardPart part : card.mListOfCardsParts) {
            if (part.isBase)
                mCardPartsInCorrectResult.add(part);
        }

        // One slot of the target is counted for the base parts. Example: a target of 5 allows 4
        // non-base parts, whatever the number of base parts.
        maxItems--;

        for (OrienteeringCardPart part : card.mListOfCardsParts) {
            if (!part.isBase && countItemsSelected < maxItems) {
                mCardPartsInCorrectResult.add(part);

                countItemsSelected++;
            } else {
                // Non-base parts beyond the target form the pool that wrong answers can add from.
                if (!part.isBase)
                    mCardPartsNotInCorrectResult.add(part);
            }
        }

        addSpritesInCorrectOrder(mCardPartsInCorrectResult, mCorrectCardObject);
    }

    /**
     * Rebuilds the whole symbol tree from the asset names. Each name must start with three
     * underscore-separated integers: difficulty, card id and part id. Otherwise parseInt throws.
     */
    public void loadSymbols() {
        mSymbols.mListOfDifficulties.clear();

        ArrayList<String> parts = Globals.mCommonFunctionsApi.getListOfAllOrienteeringCardParts();

        for (String part : parts) {
            // get the difficulty
            String partInfo[] = part.split("_");
            int difficulty = Integer.parseInt(partInfo[0]);
            int cardId = Integer.parseInt(partInfo[1]);
            int partId = Integer.parseInt(partInfo[2]);

            // see if already created
            OrienteeringDifficulty diff = mSymbols.getDifficulty(difficulty);
            if (diff == null) {
                // Create the difficulty
                diff = new OrienteeringDifficulty(difficulty);
                mSymbols.mListOfDifficulties.add(diff);
            }

            OrienteeringCard card;

            card = diff.getCard(cardId);

            // see if already created
            if (card == null) {
                // create new card
                card = new OrienteeringCard(cardId);

                diff.mListOfCards.add(card);
            }

            // see if part already created
            OrienteeringCardPart orienteeringCardPart = card.getCardPart(partId);

            // A repeated part id within a card is skipped, so the first name seen for it wins.
            if (orienteeringCardPart != null)
                continue;

            // create new card part
            orienteeringCardPart = new OrienteeringCardPart(partId);

            orienteeringCardPart.fileName = part;
            // Both flags test for the letter anywhere in the full asset name.
            orienteeringCardPart.isBase = part.contains("B");
            orienteeringCardPart.isArea = part.contains("P");

            card.mListOfCardsParts.add(orienteeringCardPart);
        }
    }

    @Override
    public void initializeOnStart() {
        animateStartOfGame();
    }

    /**
     * Queues the round's timeline. All three messages are added together, so with a 2000 ms wait
     * their delays fall at 700, 2700 and 3800 ms.
     */
    void animateStartOfGame() {
        final OrienteeringMemoryGameEngine engine = this;

        int waitTime = getShowingCorrectCardDuration();
        int animationTime = 700;

        // The correct card grows from zero over 700 ms while its state is ANIMATING_SHOW.
        mCorrectCardObject.animateSizeFromZeroToSize(mCorrectCardObject.mDefaultBitmapWidth, animationTime, 0, null);
        mGameState = STATE_ANIMATING_SHOW_CORRECT_CARD;
        CommonFunctions.playSound(mGameStartSound);

        addMessage(new GameMessage(animationTime, () -> {
            engine.mGameState = STATE_SHOWING_CORRECT_CARD;
        }));

        addMessage(new GameMessage(waitTime + animationTime, () -> {
            engine.mGameState = STATE_ANIMATING_HIDE_CORRECT_CARD;

            engine.mCorrectCardObject.animateSizeFromSizeToZero(engine.mCorrectCardObject.mDefaultBitmapWidth, animationTime, 0, new AnticipateInterpolator());
        }));

        int waitDelayBeforeShowingResults = 400;
        int resultsAnimationTime = 700;

        // The delay is 2×700 + wait + 400. The correct card has finished shrinking and the 400 ms
        // pause has passed before the results appear.
        addMessage(new GameMessage(2 * animationTime + waitTime + waitDelayBeforeShowingResults, () -> {
            engine.mCorrectCardObject.setIsVisible(false);

            engine.mGameState = STATE_ANIMATING_SHOW_RESULTS;
            for (OrienteeringCardGameObject card : engine.mResults) {
                card.setIsVisible(true);

                // Each answer card starts after its own random delay of 0 to 199 ms, so the grid
                // does not appear all at once.
                card.animateSizeFromZeroToSize(card.mDefaultBitmapWidth, resultsAnimationTime, Globals.mRandom.nextInt(200), null);
            }
        }));
    }

    /**
     * Hides the results after a tap, then ends the level or chains the next round.
     */
    void animateEndOfGame() {
        final OrienteeringMemoryGameEngine engine = this;

        int waitDelayBeforeHidingResults = 200;
        int resultsAnimationTime = 400;

        addMessage(new GameMessage(waitDelayBeforeHidingResults, () -> {
            engine.mGameState = STATE_ANIMATING_HIDE_RESULTS;

            for (OrienteeringCardGameObject card : engine.mResults) {
                card.setIsVisible(true);

                card.animateSizeFromSizeToZero(card.mDefaultBitmapWidth, resultsAnimationTime, Globals.mRandom.nextInt(200), new AnticipateInterpolator());
            }

            // Finishes once 7 rounds have been played, counted by onDown.
            if (engine.getNumberOfGamesThatWillBePlayed() <= engine.mNumGamesPlayed) {
                engine.finish();
            } else {
                int waitBetweenAnimationsTime = 300;
                // The nested messages are queued inside this callback, so they count from it.
                // initializeGame runs at 700 ms and animateStartOfGame at 1600 ms, so the new
                // cards exist before they are animated.
                int startingNewGameDelay = 4 * resultsAnimationTime;

                engine.addMessage(new GameMessage(resultsAnimationTime + waitBetweenAnimationsTime, () -> {
                    engine.initializeGame();
                }));

                engine.addMessage(new GameMessage(startingNewGameDelay, () -> {
                    engine.animateStartOfGame();
                }));
            }
        }));
    }

    @Override
    public boolean levelFinished() {
        // The level is passed with at least 5 correct picks out of the 7 rounds.
        return mScore >= getNeededNumberOfSolvedPuzzles();
    }

    @Override
    public void dispose() {
        // Border and background are created once in initialize and are shared by every round, so
        // they are freed only here.
        mBorder.dispose();
        mBackground.dispose();

        disposeFrameBuffers();
    }

    void disposeFrameBuffers() {
        for (FrameBuffer f : mFrameBuffers)
            f.dispose();
        mFrameBuffers.clear();
    }

    @Override
    public int getId() {
        return 14;
    }

    @Override
    public boolean onDown(BaseGameObject object) {
        // Taps count only while the results are shown, one answer per round; in every other state
        // they are ignored but still reported as handled.
        if (mGameState != STATE_ANIMATING_SHOW_RESULTS)
            return true;

        if (object instanceof OrienteeringCardGameObject) {
            // The state changes at once, so a second tap during the hide animation falls into the
            // early return above.
            mGameState = STATE_ANIMATING_HIDE_RESULTS;
            if (((OrienteeringCardGameObject) object).mIsCorrectAnswer) {
                // Both branches count the round and chain animateEndOfGame. They differ only in
                // scoring and sound.
                mScore++;
                mNumCorrectClicks++;

                ++mNumGamesPlayed;

                animateEndOfGame();

                CommonFunctions.playSound(mCorrectSound);
            } else {
                onIncorrectClick();

                ++mNumGamesPlayed;

                animateEndOfGame();

                CommonFunctions.playSound(mWrongSound);
            }
        }

        // Runs even when the tapped object is not a card; the state then stays at results.
        setCommonScoreTextView();

        return true;
    }

    @Override
    public int getNeededNumberOfSolvedPuzzles() {
        return 5;
    }

    @Override
    public int getNumberOfGamesThatWillBePlayed() {
        return 7;
    }

    @Override
    public boolean usesTimer() {
        return false;
    }

    /**
     * Milliseconds the correct card stays fully shown. Difficulties outside 2 to 20 use the
     * default.
     */
    int getShowingCorrectCardDuration() {
        switch(mDifficulty) {
            case 2:
                return 2000;
            case 3:
                return 2000;
            case 4:
                return 2000;
            case 5:
                return 3000;
            case 6:
                return 3000;
            case 7:
                return 3000;
            case 8:
                return 3000;
            case 9:
                return 2000;
            case 10:
                return 2000;
            case 11:
                return 4000;
            case 12:
                return 4000;
            case 13:
                return 4000;
            case 14:
                return 3000;
            case 15:
                return 3000;
            case 16:
                return 3000;
            case 17:
                return 3000;
            case 18:
                return 2000;
            case 19:
                return 2000;
            case 20:
                return 2000;

            default:
                return 2000;
        }
    }

    /**
     * Together with getMaxChangesFromCorrectResult this bounds how many parts a wrong answer
     * differs by. In every case min is not above max, which the nextInt(max-min+1) in
     * createAnswerCard needs to have a positive bound.
     */
    int getMinChangesFromCorrectResult() {
        switch (mDifficulty) {
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 2;
            case 6:
                return 2;
            case 7:
                return 2;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 1;
            case 11:
                return 3;
            case 12:
                return 3;
            case 13:
                return 2;
            case 14:
                return 2;
            case 15:
                return 2;
            case 16:
                return 1;
            case 17:
                return 1;
            case 18:
                return 1;
            case 19:
                return 1;
            case 20:
                return 1;

            default:
                return 2;
        }
    }

    int getMaxChangesFromCorrectResult() {
        switch (mDifficulty) {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 4;
            case 6:
                return 3;
            case 7:
                return 2;
            case 8:
                return 3;
            case 9:
                return 2;
            case 10:
                return 1;
            case 11:
                return 4;
            case 12:
                return 3;
            case 13:
                return 3;
            case 14:
                return 2;
            case 15:
                return 3;
            case 16:
                return 3;
            case 17:
                return 3;
            case 18:
                return 2;
            case 19:
                return 1;
            case 20:
                return 1;

            default:
                return 2;
        }
    }

    /**
     * Maps the game difficulty to the difficulty number in the asset names: 3 for 2 to 4, 2 for 5
     * to 10, and 1 for 11 to 20.
     */
    int getCardDifficulty() {
        switch(mDifficulty) {
            case 2:
                return 3;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 2;
            case 6:
                return 2;
            case 7:
                return 2;
            case 8:
                return 2;
            case 9:
                return 2;
            case 10:
                return 2;
            case 11:
                return 1;
            case 12:
                return 1;
            case 13:
                return 1;
            case 14:
                return 1;
            case 15:
                return 1;
            case 16:
                return 1;
            case 17:
                return 1;
            case 18:
                return 1;
            case 19:
                return 1;
            case 20:
                return 1;

            default:
                return 3;
        }
    }

    /**
     * Combined with getNumRowsForAnswers this sets the grid size, from 2×2=4 cards at difficulty 2
     * up to 3×4=12.
     */
    int getNumColumnsForAnswers() {
        switch (mDifficulty) {
            case 2:
                return 2;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 2;
            case 6:
                return 2;
            case 7:
                return 3;
            case 8:
                return 3;
            case 9:
                return 3;
            case 10:
                return 3;
            case 11:
                return 3;
            case 12:
                return 3;
            case 13:
                return 3;
            case 14:
                return 3;
            case 15:
                return 3;
            case 16:
                return 3;
            case 17:
                return 3;
            case 18:
                return 3;
            case 19:
                return 3;
            case 20:
                return 3;

            default:
                return 1;
        }
    }

    int getNumRowsForAnswers() {
        switch (mDifficulty) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 3;
            case 8:
                return 3;
            case 9:
                return 4;
            case 10:
                return 4;
            case 11:
                return 3;
            case 12:
                return 3;
            case 13:
                return 3;
            case 14:
                return 3;
            case 15:
                return 3;
            case 16:
                return 4;
            case 17:
                return 4;
            case 18:
                return 4;
            case 19:
                return 4;
            case 20:
                return 4;

            default:
                return 2;
        }
    }

    /**
     * Lower end of the correct card's part target. Every value stays at or below the maximum of
     * 10, so the range in createCorrectCard is never empty.
     */
    int getMinCardItemsForCorrectResult() {
        switch (mDifficulty) {
            case 2:
                return 3;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
                return 4;
            case 9:
                return 4;
            case 10:
                return 5;
            case 11:
                return 4;
            case 12:
                return 4;
            case 13:
                return 4;
            case 14:
                return 5;
            case 15:
                return 5;
            case 16:
                return 5;
            case 17:
                return 5;
            case 18:
                return 6;
            case 19:
                return 7;
            case 20:
                return 7;

            default:
                return 3;
        }
    }

    /**
     * Returns 10 for every difficulty.
     */
    int getMaxCardItemsForCorrectResult() {
        switch (mDifficulty) {
            default:
                return 10;
        }
    }

    /**
     * Layers the parts over the background: non-base areas, then base areas, then non-base
     * non-areas, then base non-areas, and finally the border. Each of the four flag combinations
     * is tested once, so each part is drawn exactly once. mListOfCardIds records the ids in the
     * same order.
     */
    void addSpritesInCorrectOrder(ArrayList<OrienteeringCardPart> list, OrienteeringCardGameObject card) {
        card.addSprite(mBackground);

        card.mListOfCardIds.clear();

        // add first the areas with no borders
        for (OrienteeringCardPart part : list) {
            if (part.isArea && !part.isBase) {
                // Only valid while initializeGame has the part textures in mTextures.
                card.addSprite(mTextures.get(part.fileName));

                card.mListOfCardIds.add(part.id);
            }
        }

        // add the areas with border
        for (OrienteeringCardPart part : list) {
            if (part.isBase && part.isArea) {
                card.addSprite(mTextures.get(part.fileName));

                card.mListOfCardIds.add(part.id);
            }
        }

        // add the area edges
        for (OrienteeringCardPart part : list) {
            if (!part.isArea && !part.isBase) {
                card.addSprite(mTextures.get(part.fileName));

                card.mListOfCardIds.add(part.id);
            }
        }

        // add the area edges with border
        for (OrienteeringCardPart part : list) {
            if (part.isBase && !part.isArea) {
                card.addSprite(mTextures.get(part.fileName));

                card.mListOfCardIds.add(part.id);
            }
        }

        card.addSprite(mBorder);

        // render the card in a texutre for faster load / draw
        Texture t = combineTextures(card, card.mWidth, card.mHeight);

        // The individual layers are replaced by the single flattened texture, so the card draws
        // one sprite.
        card.mSprites.clear();

        card.addSprite(t);
    }

    /**
     * Builds a wrong answer by removing some non-base correct parts and adding some parts from the
     * unused pool. The total number of changes comes from the difficulty's min/max range.
     */
    void createAnswerCard(OrienteeringCardGameObject card) {
        int minChanges = getMinChangesFromCorrectResult();
        int maxChanges = getMaxChangesFromCorrectResult();

        // Example with min 2 and max 4: 2 + nextInt(3) gives 2 to 4 changes.
        int answerChanges = minChanges + Globals.mRandom.nextInt(maxChanges - minChanges + 1);

        // split the changes between removed correct parts and added other parts
        int addFromNotInCorrectResult = Globals.mRandom.nextInt(answerChanges + 1);
        int removeFromCorrectResult = answerChanges - addFromNotInCorrectResult;

        // only the non-base correct parts can be removed
        int numNotBase = 0;
        for (OrienteeringCardPart part : mCardPartsInCorrectResult) {
            if (!part.isBase)
                numNotBase++;
        }

        // Only one of these clamps applies. Additions beyond the pool of unused parts become
        // removals; otherwise removals beyond the non-base parts become additions, as far as the
        // pool allows. Example: 3 additions with a pool of 1 become 1 addition and 2 removals.
        if (addFromNotInCorrectResult > mCardPartsNotInCorrectResult.size()) {
            int diff = addFromNotInCorrectResult - mCardPartsNotInCorrectResult.size();

            addFromNotInCorrectResult -= diff;

            removeFromCorrectResult += diff;
        } else if (removeFromCorrectResult > numNotBase) {
            int diff = removeFromCorrectResult - numNotBase;

            removeFromCorrectResult -= diff;

            // Example: 3 removals with 1 non-base part and a pool of 4 becomes 1 removal, and
            // additions grow by 2 but stay at most 4.
            addFromNotInCorrectResult = Math.min(addFromNotInCorrectResult + diff, mCardPartsNotInCorrectResult.size());
        }

        // Shuffling both lists makes the kept and added parts differ between attempts, which the
        // duplicate loop in createResults relies on.
        CommonFunctions.randomizeArray(mCardPartsInCorrectResult);
        CommonFunctions.randomizeArray(mCardPartsNotInCorrectResult);

        ArrayList<OrienteeringCardPart> parts = new ArrayList<>();

        int added = 0;

        // keeps the non-base correct parts minus the removals. Example: 4 others with 2 removals
        // gives 2 kept.
        int maxItems = numNotBase - removeFromCorrectResult;

        // keep the base parts and some of the other correct parts
        for (OrienteeringCardPart part : mCardPartsInCorrectResult) {
            if (part.isBase) {
                parts.add(part);
            } else if (added < maxItems) {
                parts.add(part);

                added++;
            }
        }

        // Takes the first parts of the shuffled pool. The clamps above keep this count within the
        // pool size.
        for (int i = 0; i < addFromNotInCorrectResult; i++) {
            OrienteeringCardPart part = mCardPartsNotInCorrectResult.get(i);

            parts.add(part);
        }

        addSpritesInCorrectOrder(parts, card);
    }

    /**
     * Same lookup as OrienteeringSymbols.getDifficulty; returns null for an id with no loaded
     * parts.
     */
    OrienteeringDifficulty getDifficulty(int id) {
        for (OrienteeringDifficulty difficulty : mSymbols.mListOfDifficulties) {
            if (difficulty.id == id)
                return difficulty;
        }

        return null;
    }

    /**
     * Draws every sprite of the card, stretched to w by h, into a new RGBA framebuffer. It returns
     * that buffer's color texture.
     */
    Texture combineTextures(OrienteeringCardGameObject card, int w, int h) {
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
        SpriteBatch batch = new SpriteBatch();
        Matrix4 matrix4 = new Matrix4();
        // The orthographic projection maps batch coordinates one-to-one onto the framebuffer's
        // pixels, so bounds of 0,0,w,h cover it exactly.
        matrix4.setToOrtho2D(0, 0, w, h);
        batch.setProjectionMatrix(matrix4);
        frameBuffer.begin();
        // Cleared to transparent, so only the drawn layers give the card its shape and color.
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        for (Sprite sprite : card.mSprites) {
            sprite.setBounds(0, 0, w, h);
            sprite.draw(batch);
        }
        batch.end();
        // The batch exists only for this draw and is freed at once. The framebuffer is kept
        // because the returned texture belongs to it.
        batch.dispose();
        frameBuffer.end();

        mFrameBuffers.add(frameBuffer);

        return frameBuffer.getColorBufferTexture();
    }

    /**
     * Returns true on the first placed card with the same id set. An empty list gives false.
     */
    boolean checkEqualAnswers(OrienteeringCardGameObject newObj, ArrayList<OrienteeringCardGameObject> placedAnswers) {
        for (OrienteeringCardGameObject other : placedAnswers) {
            if (areAnswersEqual(newObj, other))
                return true;
        }

        return false;
    }

    /**
     * Compares id sets and ignores order. Example: [3,1,5] matches [5,1,3], while [3,1] fails the
     * size check against [3,1,5]. Ids are unique within a card because loadSymbols skips repeated
     * part ids.
     */
    boolean areAnswersEqual(OrienteeringCardGameObject newObj, OrienteeringCardGameObject other) {
        if (newObj.mListOfCardIds.size() != other.mListOfCardIds.size())
            return false;

        for (int id = 0; id < newObj.mListOfCardIds.size(); id++) {
            int cardId = newObj.mListOfCardIds.get(id);

            if (!other.mListOfCardIds.contains(cardId))
                return false;
        }

        return true;
    }
}
