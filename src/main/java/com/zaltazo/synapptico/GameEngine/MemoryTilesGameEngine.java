/*
 * Runs a memory-tiles puzzle: it builds a grid of square tiles that fits the screen below the
 * score panel, marks random clusters of tiles as selected, shows them briefly, hides them again,
 * and then lets the player tap tiles to find them. mGameState drives each round: initializeOnStart
 * grows the blank tiles into view, timed GameMessages and update() move through the reveal and
 * hide phases, and onDown accepts taps only while waiting for a response. A wrong tap or finding
 * every selected tile leads to totallyHideAllTiles, which either builds the next round or
 * finishes. For each round the difficulty taken from mGameDifficultiesManager sets the grid size,
 * the reveal time, the cluster sizes and whether clusters may touch.
 */
package com.zaltazo.synapptico.GameEngine;

import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.MemoryTileGameObject;
import com.zaltazo.synapptico.Interface.ObjectAnimationListener;
import com.zaltazo.synapptico.Interpolator.AnticipateInterpolator;
import com.zaltazo.synapptico.Interpolator.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class MemoryTilesGameEngine extends BaseGameEngine
{
	/**
	 * Round phases held in mGameState; a round normally runs ANIMATING_BLANK_TILES,
	 * SHOWING_BLANK_TILES, ANIMATE_SHOWING_TILES, ANIMATE_HIDING_TILES, WAITING_FOR_RESPONSE,
	 * SHOWING_RESULTS, TOTALLY_HIDING_TILES, and a new grid starts again at NONE.
	 */
	public static final int STATE_NONE					  	= 1;
    public static final int STATE_ANIMATING_BLANK_TILES 	= 2;
    public static final int STATE_SHOWING_BLANK_TILES       = 3;
    public static final int STATE_ANIMATE_SHOWING_TILES	  	= 4;
    public static final int STATE_SHOWING_TILES				= 5;
	public static final int STATE_ANIMATE_HIDING_TILES		= 6;
	public static final int STATE_WAITING_FOR_RESPONSE		= 7;
	public static final int STATE_SHOWING_RESULTS			= 8;
	public static final int STATE_TOTALLY_HIDING_TILES		= 9;

	/**
	 * Upper bound for a tile's side in pixels, so that small grids on large screens do not get
	 * oversized tiles.
	 */
	public static final int MAX_SIZE						= (int) CommonFunctions.getPixelsFromDip(60);
	public static final int DEFAULT_SPACING					= (int) CommonFunctions.getPixelsFromDip(5);

	/**
	 * Compared against mTimeCounter, which sums the deltaTime values passed to update().
	 */
	public static final int DURATION_SHOWING_BLANK_TILES				= 800;
	public static final int DURATION_ANIMATION_SHOW_HIDE_TILES			= 300;
	public static final int DURATION_ANIMATION_SHOW_HIDE_TILES_ON_TAP	= 120;
	public static final int DURATION_SHOWING_RESULTS_AFTER_SUCCESS		= 800;
	public static final int DURATION_SHOWING_RESULTS_AFTER_FAILURE		= 800;

	/**
	 * Gates both update() transitions and onDown, so a state change is what stops a timed step
	 * from firing twice or a tap from counting outside the answer phase.
	 */
	int 						mGameState;
	/**
	 * Indexed [column][row] and holds the same objects as mObjects, so cluster code can reach
	 * neighbours by grid position.
	 */
	MemoryTileGameObject[][]	mTiles;
	/**
	 * Reset whenever a timed phase starts, so comparisons in update() measure time since that
	 * phase began.
	 */
	long 						mTimeCounter 						= 0;

   	/**
   	 * Left and top margins that centre the grid; mOffsetY also includes the score panel height.
   	 */
   	private int 				mOffsetX;
    private int 				mOffsetY;

    /**
     * Order matters: mLevel must be set before getDifficultiesOrder (it switches on mLevel), and
     * the difficulties must be loaded before initialize pulls the first one.
     */
    public static MemoryTilesGameEngine createInstance(int level)
	{
    	MemoryTilesGameEngine gameEngine = new MemoryTilesGameEngine();
    	gameEngine.mLevel = level;
    	
    	gameEngine.mGameDifficultiesManager.setDifficulties(gameEngine.getDifficultiesOrder(), true);
    	gameEngine.initialize();
    	
    	return gameEngine;
    }

	@Override
	public void initialize()
	{
		super.initialize();

		setScoreTextView();
		initializeGameAndObjects();
	}
	
	/**
	 * Initializes engine and sets objects (used for example when starting new game).
	 */
	public void initializeGameAndObjects()
	{
		// get difficulty:
		mDifficulty = mGameDifficultiesManager.getNextDifficulty();

		// Each round discards the old tiles; the loop below refills mObjects only with
		// MemoryTileGameObject instances, which the casts elsewhere rely on.
		mObjects.clear();

        int width = mScreenWidth;
        int height = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;
        // Largest square that fits both ways, then capped. Example: 480x700 area, 4x4 grid,
        // spacing 5: (480-25)/4=113 and (700-25)/4=168, so 113, which is then cut to MAX_SIZE.
        int objectSize = getItemWidth(width, height);
        if (objectSize > MAX_SIZE) objectSize = MAX_SIZE;
        // Leftover width after the tiles and every gap, split evenly. Example: width 480, 4
        // columns, size 60, spacing 5: (480-240-25)/2 = 107.
        mOffsetX = (int) (((float) (width - (getNumberOfColumns() * objectSize) - (getSpacing() * (getNumberOfColumns() + 1)))) / 2.0f);
        mOffsetY = (int) (((float) (height - (getNumberOfRows() * objectSize) - (getSpacing() * (getNumberOfRows() + 1)))) / 2.0f);

		mOffsetY += Globals.SCORE_PANEL_HEIGHT;

        // initialize array of tiles:
        mTiles = new MemoryTileGameObject[getNumberOfColumns()][getNumberOfRows()];

    	MemoryTileGameObject go;
		for(int x=0; x<getNumberOfColumns(); x++)
        {
        	for(int y=0; y<getNumberOfRows(); y++)
        	{
        		// Positions are tile centres: margin, one gap per tile up to and including this
        		// one, the preceding tiles, then half a tile. Example x=1, offset 107, spacing 5,
        		// size 60: 107+10+60+30 = 207.
        		go = new MemoryTileGameObject(mOffsetX + (getSpacing() * (x + 1)) + (objectSize * x) + (objectSize / 2),
											  mOffsetY + (getSpacing() * (y + 1)) + (objectSize * y) + (objectSize / 2),
											  objectSize, objectSize);

        		// The grid coordinate lets fillCluster find a tile's neighbours in mTiles.
        		go.mCoordinate.set(x, y);
        		mObjects.add(go);
				mTiles[x][y] = go;
        	}
        }

        // Must run after mTiles is filled, because cluster selection reads and writes mTiles.
        initializeNewGame();

        mGameState = STATE_NONE;
	}

    public int getItemWidth(int screenWidth, int screenHeight)
    {
       // Integer division; columns+1 gaps include both outer margins.
       return Math.min((screenWidth - (getSpacing() * (getNumberOfColumns() + 1))) / getNumberOfColumns(),
		   		(screenHeight - (getSpacing() * (getNumberOfRows() + 1))) / getNumberOfRows());
    }

    public int getSpacing()
    {
        return DEFAULT_SPACING;
    }

	/**
	 * Initialize animating and every other stuff before the game starts. Sets mState and objects.
	 */
	@Override 
	public void initializeOnStart()
	{
		// play start sound:
		CommonFunctions.playSound(mGameStartSound);

		// increase num puzzles played:
		++mNumPuzzlesPlayed;

		// set score/level:
		setScoreTextView();

        // At round start no tile has been opened, so this shows the total number of selected
        // tiles.
        showNumClosedTilesText(getNumClosedSelectedTiles());
		
		// start animating blank tiles:
		BaseGameObject go;
		for(int i=0; i<mObjects.size(); i++)
		{
			go = mObjects.get(i);
			// Each tile grows from zero after a random 0–299 start offset, so the tiles pop in
			// staggered.
			go.animateSizeFromZeroToSize(go.mDefaultBitmapWidth, 400, Globals.mRandom.nextInt(300), null);
		}
		
		mGameState = STATE_ANIMATING_BLANK_TILES;
		
		// The GameMessage with value 700 moves to SHOWING_BLANK_TILES and zeroes the counter, so
		// the blank period in update() is timed from this point.
		addMessage(new GameMessage(700, new Runnable()
		{
            @Override
			public void run()
			{
				mGameState = STATE_SHOWING_BLANK_TILES;
				mTimeCounter = 0;
			}
		}));
	}
	
	@Override
	public void update(long deltaTime, long time)
	{
		super.update(deltaTime, time);

		// Advances in every state; only the two checks below read it, each right after a reset.
		mTimeCounter += deltaTime;
		
		if (mGameState == STATE_SHOWING_BLANK_TILES && mTimeCounter > DURATION_SHOWING_BLANK_TILES)
		{
			// showSelectedTiles switches the state immediately, so this branch fires only once per
			// round.
			showSelectedTiles();
		}
		
		// showSelectedTiles zeroed the counter when the reveal started, so the display duration
		// includes the flip animation.
		if (mGameState == STATE_ANIMATE_SHOWING_TILES && mTimeCounter > getTileDisplayDuration())
		{
			// State changes right away so hideTiles is not queued again on the next frame.
			hideTiles();
			mTimeCounter = 0;
			mGameState = STATE_ANIMATE_HIDING_TILES;
		}
	}
	
	/**
	 * Hide re-shown tiles after a few seconds.
	 */
	public void hideTiles()
	{
		for(int i=0; i<mObjects.size(); i++)
		{
			MemoryTileGameObject tile = (MemoryTileGameObject) mObjects.get(i);
			if (tile.isSelected())
			{
                // Each selected tile shrinks to zero, then on completion grows back with its
                // selected look turned off, giving a flip back to blank.
                tile.animateSizeFromSizeToZero(tile.mDefaultBitmapWidth,
                        DURATION_ANIMATION_SHOW_HIDE_TILES, 0, new DecelerateInterpolator())
                        .setObjectAnimationListener(new ObjectAnimationListener()
                {
                    @Override
                    public void onAnimationEnd(BaseGameObject go)
                    {
						MemoryTileGameObject animatedTile = (MemoryTileGameObject) go;
                        animatedTile.animateSizeFromZeroToSize(animatedTile.mDefaultBitmapWidth,
                                DURATION_ANIMATION_SHOW_HIDE_TILES, 0, new DecelerateInterpolator());
                        animatedTile.setIsSelectedStateVisible(false);
                    }
                });
			}
		}

        // set game state to answering:
        addMessage(new GameMessage(600, new Runnable()
        {
            @Override
            public void run()
            {
                mGameState = STATE_WAITING_FOR_RESPONSE;
            }
        }));
	}
	
	/**
	 * Re-shows selected tiles for a few seconds.
	 */
	public void showSelectedTiles()
	{
		// The state is set before the animations start, so the update() check that called this
		// cannot run it again.
		mGameState = STATE_ANIMATE_SHOWING_TILES;

		for(int i=0; i<mObjects.size(); i++)
		{
			MemoryTileGameObject tile = (MemoryTileGameObject) mObjects.get(i);
			if (tile.isSelected())
			{
				showTile(tile);
			}
		}
		
		mTimeCounter = 0;
	}

	/**
	 * Show tiles on tapping, which is called when user presses one tile.
	 */
	public void showTileOnTapping(BaseGameObject go)
	{
		// Short press effect: shrinks by one eighth and back. Example: width 80 goes to 70, then
		// back to 80, 120 each way.
		go.animateSizeFromSizeToSize(go.mDefaultBitmapWidth, go.mDefaultBitmapWidth - (go.mDefaultBitmapWidth / 8),
				DURATION_ANIMATION_SHOW_HIDE_TILES_ON_TAP, 0, new DecelerateInterpolator())
		.setObjectAnimationListener(new ObjectAnimationListener()
		{
			@Override
			public void onAnimationEnd(BaseGameObject go)
			{
				MemoryTileGameObject animatedTile = (MemoryTileGameObject) go;
				animatedTile.animateSizeFromSizeToSize(go.mDefaultBitmapWidth - (go.mDefaultBitmapWidth / 8), animatedTile.mDefaultBitmapWidth,
						DURATION_ANIMATION_SHOW_HIDE_TILES_ON_TAP, 0, new DecelerateInterpolator());
				animatedTile.setIsSelectedStateVisible(true);
			}
		});
	}

	/**
	 * Re-shows one tile.
	 */
	public void showTile(BaseGameObject go)
	{
		// Shrinks to zero, then regrows with the selected look on, so the tile appears to flip to
		// its marked side.
		go.animateSizeFromSizeToSize(go.mDefaultBitmapWidth, 0, DURATION_ANIMATION_SHOW_HIDE_TILES, 0, new DecelerateInterpolator())
		.setObjectAnimationListener(new ObjectAnimationListener()
		{
            @Override
            public void onAnimationEnd(BaseGameObject go)
            {
				MemoryTileGameObject animatedTile = (MemoryTileGameObject) go;
                animatedTile.animateSizeFromSizeToSize(0, animatedTile.mDefaultBitmapWidth, DURATION_ANIMATION_SHOW_HIDE_TILES, 0, new DecelerateInterpolator());
                animatedTile.setIsSelectedStateVisible(true);
            }
        });
	}
	
	@Override
	public boolean onDown(BaseGameObject go)
	{
		MemoryTileGameObject tile = (MemoryTileGameObject) go;
		// Taps outside the answer phase, or on a tile already opened, return true without any
		// change.
		if (mGameState != STATE_WAITING_FOR_RESPONSE || tile.getIsSelectedStateVisible())
		{
			return true;
		}

		// Marked opened before the checks, so the closed count below already excludes this tile
		// and stops repeated taps on it.
		tile.setIsSelectedStateVisible(true);

		showTileOnTapping(go);

		// check if correct:
		if (!tile.isSelected())
		{
			CommonFunctions.playSound(mWrongSound);

			onIncorrectClick();

			mGameState = STATE_SHOWING_RESULTS;
			++mNumGamesPlayed;

			// The GameMessage (700) clears the remaining-tiles text, then reveals the tiles the
			// player missed.
			addMessage(new GameMessage(700, new Runnable()
			{
                @Override
				public void run()
				{
					Globals.mCommonFunctionsApi.setAdditionalDescription("");

					showRemainingTiles();
				}
			}));
		}
		else
		{
            // play sound:
            if (getNumClosedSelectedTiles() == 0)
            {
                CommonFunctions.playSound(mLastCorrectSound, LAST_CORRECT_SOUND_VOLUME);
            }
            else
            {
                CommonFunctions.playSound(mCorrectSound);
            }

            // increase num correct clicks:
			++mNumCorrectClicks;


			// Updates the remaining count and ends the round when it reaches zero.
			checkAllSelectedTilesOpened();
		}
		
		return true;
	}
	
	/**
	 * Shows remaining selected tiles that are still closed, then hides all tiles.
	 */
	public void showRemainingTiles()
	{
		// show remaining tiles:
		for(int i=0; i<mObjects.size(); i++)
		{
			MemoryTileGameObject tile = (MemoryTileGameObject) mObjects.get(i);
			// Reveals only the selected tiles the player has not opened; opened ones stay as they
			// are.
			if (tile.isSelected() && !tile.getIsSelectedStateVisible())
			{
				showTile(tile);
			}
		}
		
		// The GameMessage (1400) leaves the answer visible before the grid is cleared.
		addMessage(new GameMessage(1400, new Runnable()
		{
			@Override
			public void run()
			{
				totallyHideAllTiles();
			}
		}));			
	}
	
	public void totallyHideAllTiles()
	{
		// Keeps onDown blocked while the grid empties and the next round is prepared.
		mGameState = STATE_TOTALLY_HIDING_TILES;
		
		// hide all tiles:
		MemoryTileGameObject go;
		for(int i=0; i<mObjects.size(); i++)
		{
			go = (MemoryTileGameObject) mObjects.get(i);
			
			// Every tile shrinks out with a random 0–299 start offset.
			go.animateSizeFromSizeToZero(go.mDefaultBitmapWidth, DURATION_ANIMATION_SHOW_HIDE_TILES,
										 Globals.mRandom.nextInt(300), new AnticipateInterpolator());
		}
		
		// see if end and show new objects:
		if (getNumberOfGamesThatWillBePlayed() <= mNumGamesPlayed)
		{
			finish();
		}
		else
		{
			addMessage(new GameMessage(1300, new Runnable()
			{
				@Override
				public void run()
				{
					// The grid must be rebuilt before initializeOnStart, which animates the
					// objects in mObjects and reads the new selection count.
					initializeGameAndObjects();
					initializeOnStart();
				}
			}));			
		}
	}
	
	/**
	 * Initializes a new game of memory tiles (using clusters).
	 */
	public void initializeNewGame()
	{
		initializeUsingClusters();
		
		Globals.mCommonFunctionsApi.updateTimerTextViewWithNumGamesPlayedData(mNumGamesPlayed, getNumberOfGamesThatWillBePlayed());
	}

	/**
	 * Initializes a new game applying rules of clusters.
	 */
	public void initializeUsingClusters()
	{
        // sets all to false:
        for(BaseGameObject go: mObjects)
        {
            if (go instanceof MemoryTileGameObject)
            {
                MemoryTileGameObject tile = (MemoryTileGameObject) go;
                // Both flags are cleared so no selection or opened state leaks from the previous
                // round.
                tile.setIsSelected(false);
                tile.setIsSelectedStateVisible(false);
            }
        }

        // create clusters:
		ArrayList<Integer> clusters = getClusters();
		// Clusters are placed in list order, each with up to 10 tries; undo restores the state
		// from before the cluster, so one that fails all tries is left out and the round has fewer
		// selected tiles.
		for(int clusterSize: clusters)
		{
			// Snapshot before the tries, so undo and the separation check in addTileToQueue see
			// only earlier clusters.
			resetWasPreviouslySelectedState();
			int attempts = 0;
			while(attempts < 10) // try filling cluster up till 10 times
			{
				if (fillCluster(clusterSize))	// found cluster
				{
					break;
				}
				else
				{
					undoSelectedStateForLastCluster(); // undo changes for this cluster
				}
				++attempts;
			}
		}
	}

	/**
	 * Undoes changes for the last cluster so another random cluster can be re-created.
	 */
	public void undoSelectedStateForLastCluster()
	{
		int width = getNumberOfColumns();
		int height = getNumberOfRows();
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				// Restores the snapshot taken by resetWasPreviouslySelectedState, dropping tiles
				// added by the failed try.
				mTiles[x][y].setIsSelected(mTiles[x][y].mWasPreviouslySelected);
			}
		}
	}

	/**
	 * Stores the current selected state of tiles as "was previously selected" state.
	 */
	public void resetWasPreviouslySelectedState()
	{
		int width = getNumberOfColumns();
		int height = getNumberOfRows();
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				mTiles[x][y].mWasPreviouslySelected = mTiles[x][y].isSelected();
			}
		}
	}

	/**
	 * Returns whether given coordinate (column and row) is selected.
	 * It also checks if it is outside of arrays bounds.
	 */
	public boolean isTileSelected(int column, int row)
	{
		// Out-of-range counts as unselected, so edge and corner tiles need no special case in the
		// neighbour checks.
		if (column < 0 || column >= getNumberOfColumns()) return false;
		if (row < 0 || row >= getNumberOfRows()) return false;

		return mTiles[column][row].isSelected();
	}

	/**
	 * Returns whether tile at given coordinate (column and row) was previously selected.
	 * It also checks if it is outside of arrays bounds.
	 */
	public boolean wasTilePreviouslySelected(int column, int row)
	{
		if (column < 0 || column >= getNumberOfColumns()) return false;
		if (row < 0 || row >= getNumberOfRows()) return false;

		return mTiles[column][row].mWasPreviouslySelected;
	}

	/**
	 * Selects a cluster of given size at a random position.
	 */
	public boolean fillCluster(int size)
	{
		// Picks a random unselected start tile, which must have no selected side neighbour when
		// clusters are separated, then grows from it until size tiles are selected. Example size
		// 1: the start makes n=1, the first dequeued tile is already selected, size==n, and it
		// returns true.
		int i = 0;
		int randIntX;
		int randIntY;
		while(true)
		{
			randIntX = Globals.mRandom.nextInt(getNumberOfColumns());
			randIntY = Globals.mRandom.nextInt(getNumberOfRows());
			if (!mTiles[randIntX][randIntY].isSelected())
			{
				if (!shouldSeparateClusters())
				{
					break;
				}
				else
				{
					// check if lying on side of another cluster:
					if (!isTileSelected(randIntX - 1, randIntY) && !isTileSelected(randIntX + 1, randIntY)
							&& !isTileSelected(randIntX, randIntY - 1) && !isTileSelected(randIntX, randIntY + 1))
					{
						break;
					}
				}
			}

			// Gives up after 501 rejected start positions, which lets the caller undo and retry.
			if (++i > 500) return false;
		}

		MemoryTileGameObject tile = mTiles[randIntX][randIntY];
		tile.setIsSelected(true);

		ArrayList<MemoryTileGameObject> queue = new ArrayList<MemoryTileGameObject>();
		queue.add(tile);

		int n = 1;
		while(true)
		{
			// An empty queue means the region cannot supply enough tiles, so the try fails.
			if (queue.size() == 0) return false;

			tile = queue.get(0);
			queue.remove(0);

			// The queue keeps no visited set: duplicates and already selected tiles can be queued,
			// but they are only counted when still unselected.
			addTileToQueue(tile.mCoordinate.x - 1, tile.mCoordinate.y, queue);
			addTileToQueue(tile.mCoordinate.x + 1, tile.mCoordinate.y, queue);
			addTileToQueue(tile.mCoordinate.x, tile.mCoordinate.y - 1, queue);
			addTileToQueue(tile.mCoordinate.x, tile.mCoordinate.y + 1, queue);

			// Shuffling the whole queue each step makes the growth direction random instead of
			// strictly nearest-first.
			CommonFunctions.randomizeArray(queue);

			if (!tile.isSelected())
			{
				tile.setIsSelected(true);
				// New cluster tiles start hidden so the player must find them.
				tile.setIsSelectedStateVisible(false);
				++n;
			}

			// Example size 2: after the start tile is expanded, the next dequeued neighbour is
			// selected, n becomes 2, and the loop stops.
			if (size == n) break;
		}

		return true;
	}

	/**
	 * Adds tile to queue if it is within array bounds range and, when clusters are separated,
	 * does not touch a previously selected tile.
	 */
	public void addTileToQueue(int column, int row, ArrayList<MemoryTileGameObject> queue)
	{
		if (column < 0 || column >= getNumberOfColumns()) return;
		if (row < 0 || row >= getNumberOfRows()) return;

		// Growth uses the snapshot instead of the live state, because the live state includes this
		// cluster's own tiles; a tile with a side neighbour from an earlier cluster is not queued.
		if (shouldSeparateClusters())
		{
			// check if touching the side of another cluster:
			if (wasTilePreviouslySelected(column - 1, row) || wasTilePreviouslySelected(column + 1, row)
					|| wasTilePreviouslySelected(column, row - 1) || wasTilePreviouslySelected(column, row + 1))
			{
				return;
			}
		}

		queue.add(mTiles[column][row]);
	}
	
	/**
	 * Checks if all selected tiles have been opened. If yes, the puzzle is solved.
	 */
	public void checkAllSelectedTilesOpened()
	{
		int numClosedSelectedTiles = getNumClosedSelectedTiles();
		showNumClosedTilesText(numClosedSelectedTiles);
		if (numClosedSelectedTiles == 0)
		{
			// Winning a round adds one to both score and rounds played; SHOWING_RESULTS blocks
			// further taps.
			mGameState = STATE_SHOWING_RESULTS;
			++mScore;
			++mNumGamesPlayed;
			
			setScoreTextView();
			
			Globals.mCommonFunctionsApi.setAdditionalDescription("");

			// The GameMessage (800) leaves the completed grid visible before everything is
			// cleared.
			addMessage(new GameMessage(800, new Runnable()
			{
				@Override
				public void run()
				{
					totallyHideAllTiles();
				}
			}));			
		}
	}

	public void setScoreTextView()
	{
		setCommonScoreTextView();
	}
	
	@Override
	public int getNeededNumberOfSolvedPuzzles()
	{
		// levelFinished compares mScore against this, so 5 wins out of the 7 rounds complete the
		// level.
		return 5;
	}
	
	@Override
	public int getNumberOfGamesThatWillBePlayed()
	{
		return 7;
	}

	@Override
	public int getId()
	{
		return 13;
	}

	public int getNumberOfColumns()
	{
		// Difficulty to columns: 0–3 give 4, 4–5 give 5, 6–14 give 6, 15–21 give 7, anything else
		// 4. Example: difficulty 3 gives a 4-column, 5-row grid.
		switch (mDifficulty)
		{
			case 0:
			case 1:	
			case 2:
			case 3:
				return 4;
			case 4:
			case 5:
				return 5;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				return 6;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				return 7;
		}

		return 4;
	}

	public int getNumberOfRows()
	{
		// Difficulty to rows: 0–2 give 4, 3–5 give 5, 6–14 give 6, 15–21 give 8, anything else 4.
		switch (mDifficulty)
		{
			case 0:
			case 1:
			case 2:
				return 4;
			case 3:
			case 4:
			case 5:
				return 5;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				return 6;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				return 8;
		}

		return 4;
	}
	
	public int getTileDisplayDuration()
	{
		// Reveal time: 3200 for difficulties 5–7, 4000 for 8–10, and 2500 for all others,
		// including 11–21.
		switch (mDifficulty)
		{
			case 5:
			case 6:
			case 7:
				return 3200;
			case 8:
			case 9:
			case 10:
				return 4000;
			default:
				return 2500;
		}
	}
	
    public ArrayList<Integer> getClusters()
    {
    	// Sizes of the clusters to place; their sum is the number of selected tiles. Example:
    	// difficulty 13 gives 2+2+1+1+1+1 = 8 tiles on a 6x6 grid. Difficulty 1 has no case and
    	// takes the default (2, 1).
    	switch (mDifficulty)
		{
			case 0: return new ArrayList<Integer>(Arrays.asList(2, 1));

			case 2:
				return new ArrayList<Integer>(Arrays.asList(2, 2));
			case 3:
				return new ArrayList<Integer>(Arrays.asList(3, 1));
			case 4:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1));
			case 5:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1));
			case 6:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1));
			case 7:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1));
			case 8:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1));
			case 9:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1));
			case 10:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1));
			case 11:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1));
			case 12:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1, 1));
			case 13:
				return new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1));
			case 14:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
			case 15:
				return new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1));
			case 16:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
			case 17:
				return new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
			case 18:
				return new ArrayList<Integer>(Arrays.asList(2, 2, 2, 1, 1, 1));
			case 19:
				return new ArrayList<Integer>(Arrays.asList(2, 2, 2, 1, 1, 1));
			case 20:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
			case 21:
				return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
		}

		return new ArrayList<Integer>(Arrays.asList(2, 1));
    }

	public boolean shouldSeparateClusters()
	{
		// Only these four difficulties forbid clusters from sharing an edge.
		if (mDifficulty == 11 || mDifficulty == 17 || mDifficulty == 19 || mDifficulty == 21) return true;

		return false;
	}

    @Override
    public ArrayList<Integer> getDifficultiesOrder()
    {
    	// Each list has seven difficulties, matching the seven rounds, and is handed to
    	// mGameDifficultiesManager in createInstance; levels outside 1–20 use the base class list.
    	switch (mLevel)
		{
    		case 1: return new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 2, 3));
    		case 2: return new ArrayList<Integer>(Arrays.asList(2, 2, 2, 2, 1, 3, 3));
    		case 3: return new ArrayList<Integer>(Arrays.asList(5, 4, 3, 3, 3, 3, 2));
    		case 4: return new ArrayList<Integer>(Arrays.asList(7, 6, 5, 4, 4, 4, 3));
    		case 5: return new ArrayList<Integer>(Arrays.asList(8, 7, 6, 5, 5, 5, 4));
    		case 6: return new ArrayList<Integer>(Arrays.asList(9, 8, 7, 6, 6, 6, 5));
    		case 7: return new ArrayList<Integer>(Arrays.asList(10, 9, 8, 7, 7, 7, 6));
    		case 8: return new ArrayList<Integer>(Arrays.asList(11, 10, 9, 8, 8, 8, 7));
    		case 9: return new ArrayList<Integer>(Arrays.asList(12, 11, 10, 9, 9, 9, 8));
    		case 10: return new ArrayList<Integer>(Arrays.asList(13, 12, 11, 10, 10, 10, 9));
    		case 11: return new ArrayList<Integer>(Arrays.asList(14, 13, 12, 11, 11, 11, 10));
    		case 12: return new ArrayList<Integer>(Arrays.asList(15, 14, 13, 12, 12, 12, 11));
    		case 13: return new ArrayList<Integer>(Arrays.asList(16, 15, 14, 13, 13, 13, 12));
    		case 14: return new ArrayList<Integer>(Arrays.asList(17, 16, 15, 14, 14, 14, 13));
    		case 15: return new ArrayList<Integer>(Arrays.asList(18, 17, 16, 15, 15, 15, 14));
    		case 16: return new ArrayList<Integer>(Arrays.asList(20, 19, 18, 17, 16, 16, 16));
    		case 17: return new ArrayList<Integer>(Arrays.asList(20, 20, 19, 19, 18, 18, 16));
    		case 18: return new ArrayList<Integer>(Arrays.asList(20, 20, 20, 19, 19, 19, 18));
    		case 19: return new ArrayList<Integer>(Arrays.asList(20, 20, 20, 20, 20, 21, 19));
    		case 20: return new ArrayList<Integer>(Arrays.asList(21, 21, 21, 20, 20, 20, 20));
		}
		
    	return super.getDifficultiesOrder();
    }

    /**
     * Shows number of tiles that needs to be clicked.
     */
    public void showNumClosedTilesText(int numClosedTiles)
    {
        // Puts the count of tiles still to find after the fixed text fetched from getString(2).
        Globals.mCommonFunctionsApi.setAdditionalDescription(Globals.mCommonFunctionsApi.getString(2)
                + " " + numClosedTiles);
    }

    /**
     * Returns number of tiles that needs to be clicked.
     */
    public int getNumClosedSelectedTiles()
    {
        // Counts selected tiles that are not yet shown; during the answer phase these are the
        // tiles left to find.
        int numSelected = 0;

        for(int i=0; i<mObjects.size(); i++)
        {
            MemoryTileGameObject tile = (MemoryTileGameObject) mObjects.get(i);
            if (tile.isSelected() && !tile.getIsSelectedStateVisible())
            {
                ++numSelected;
            }
        }

        return numSelected;
    }

	@Override
	public boolean usesTimer()
	{
		// Returns false: this engine does not use a timer.
		return false;
	}
	
	@Override
	public boolean levelFinished()
	{
		// True once the score reaches 5; losses do not change mScore.
		if (mScore >= getNeededNumberOfSolvedPuzzles()) return true;
		
		return false;
	}
}
