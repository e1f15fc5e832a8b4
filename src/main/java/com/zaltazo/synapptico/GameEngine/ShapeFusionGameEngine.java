/*
 * Runs a shape-fusion puzzle: two or three small box panels each receive random tile clusters, and
 * the player must tap the one answer panel whose grid was built by adding every box grid together.
 * initializeGame reads the next difficulty, which then drives every lookup table below: the box
 * count, the answer count, the weighted choice of tile distribution per box, and how wrong answers
 * are made. Each wrong answer is either a fresh set of random boxes with the same shape counts, or
 * the correct grid with one to three tiles flipped. onDown accepts one answer tap per round,
 * updates score or penalty, rotates all objects and queues the next round. createInstance must set
 * the level before building the difficulty list, and setTilesDistributions must run before the
 * first initializeGame.
 */
package com.zaltazo.synapptico.GameEngine;

import com.zaltazo.synapptico.Classes.ClusterEngine;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.GameMessage;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.SimpleTile;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.ShapeFusionPanelGameObject;
import com.zaltazo.synapptico.Helper.Pair;
import com.zaltazo.synapptico.Helper.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ShapeFusionGameEngine extends BaseGameEngine {

	public static final int DIFFICULTY_A = 1, DIFFICULTY_B = 2, DIFFICULTY_C = 3,
			DIFFICULTY_D = 4;
	public static final int MAX_QUESTIONS = 3;
	/**
	 * Result width is always sized as if four answers share the row; when fewer are shown, the
	 * leftover width is split evenly to centre them.
	 */
	public static final int MAX_ANSWERS = 4;

	public static final int BOX_TYPE_RANDOM = 1;
	public static final int BOX_TYPE_SIMILAR = 2;

	/**
	 * Compared by reference in onDown, so only this exact instance counts as the right answer.
	 */
	public ShapeFusionPanelGameObject mCorrectPanel;
	/**
	 * Answer panels of the current round; a tap counts only if its object is in this list.
	 */
	ArrayList<ShapeFusionPanelGameObject> mResults = new ArrayList<ShapeFusionPanelGameObject>();
	/**
	 * Gate that lets only the first answer tap of a round score; it is cleared in onDown and set
	 * again at the end of initializeGame.
	 */
	public boolean mMayTapOnResult = false;

	public static final int GRID_SIZE = 4;
	public static final int VERTICAL_SPACING =  (int) CommonFunctions.getPixelsFromDip(10);
	public static final int HORIZONTAL_SPACING =  ShapeFusionPanelGameObject.BORDER_WIDTH * 2;
	public static final int RESULTS_MARGIN = (int) CommonFunctions.getPixelsFromDip(15);

	/**
	 * Maps distribution groups 1 to 4 to candidate (tiles per cluster, clusters per box) pairs.
	 */
	HashMap<Integer, ArrayList<TilesDistribution>> mTilesDistributions = new HashMap<Integer, ArrayList<TilesDistribution>>();
	/**
	 * Four weights, where entry k is the weight of group k + 1 in getTileDistribution.
	 */
	ArrayList<Integer> mBoxDifficultiesDistribution = new ArrayList<Integer>();

	public static ShapeFusionGameEngine createInstance(int level)
	{
		ShapeFusionGameEngine res = new ShapeFusionGameEngine();
		res.mLevel = level;
		// mLevel is set first because getDifficultiesOrder reads it, and the difficulties are set
		// before initialize because initializeGame pulls the next one.
		ArrayList<Integer> difficulties = res.getDifficultiesOrder();
		res.mGameDifficultiesManager.setDifficulties(difficulties);
		res.initialize();
		return res;
	}

	public void initialize()
	{
		super.initialize();
		// getTileDistribution reads this map, so it must be filled before the first round is
		// built.
		setTilesDistributions();
		initializeGame();
	}

	public void initializeGame()
	{
		ArrayList<TilesDistribution> boxesDistributions = new ArrayList<TilesDistribution>();
		// Every count, weight and probability below depends on this value, and it must not change
		// until the round is fully built.
		mDifficulty = mGameDifficultiesManager.getNextDifficulty();

		initializeBoxDifficultiesDistribution();
		setScoreTextView();

		mNumPuzzlesPlayed++;



		// Drops the previous round's boxes and answers before new ones are added.
		mObjects.clear();
		mResults.clear();

		int panelSize = mScreenHeight / 5; //one fifth of the screen
		// Starts as a 1x1 panel at the origin; it only receives its real size and position once it
		// is placed in answer slot 0.
		ShapeFusionPanelGameObject correctPanel = new ShapeFusionPanelGameObject(0, 0, 1, 1, GRID_SIZE);

		// With 2 boxes, panelSize 200 and spacing 10, this gives 2*200 + 10*1 = 410.
		float boxesHeight = (getNumberOfBoxes() * panelSize) + (VERTICAL_SPACING * (getNumberOfBoxes() -1));
		// With a screen width of 720, a horizontal spacing of 10 and a margin of 15: (720 - 30 -
		// 30) / 4 = 165.
		int resultSize = (mScreenWidth - (HORIZONTAL_SPACING * (MAX_ANSWERS - 1)) - RESULTS_MARGIN * 2) / MAX_ANSWERS;
		// Centres the box column in the height left between the score panel and the answer row,
		// including its margin.
		float boxesTopOffset = (mScreenHeight - Globals.SCORE_PANEL_HEIGHT - resultSize - boxesHeight - RESULTS_MARGIN) /2;

		// Continuing that example with 3 answers: 720 - 495 - 20 - 30 = 175, so the offset is 175
		// / 2 = 87 after integer division. With 4 answers the space is 0.
		int space = mScreenWidth - getNumberOfResults() * resultSize - ((getNumberOfResults() - 1) * HORIZONTAL_SPACING) - (RESULTS_MARGIN * 2);
		float resultsLeftOffset = space / 2;

		for (int i = 0; i < getNumberOfBoxes(); i++) //for each panel requested
		{
			int panelCenterX = mScreenWidth/ 2;
			// Box i is stacked below the score panel at i * (panelSize + spacing), plus half a
			// panel so the value is the centre, plus the centring offset.
			int panelCenterY = (int)( Globals.SCORE_PANEL_HEIGHT + (i * panelSize) + (panelSize/2) + (VERTICAL_SPACING *i) + boxesTopOffset );

			TilesDistribution tileDistribution = getTileDistribution();
			// The chosen distributions are kept in box order so that random wrong answers can
			// reuse the same cluster shape per box.
			boxesDistributions.add(tileDistribution);

			int numClustersInBox = tileDistribution.clustersInBox;
			int tilesInBox = tileDistribution.tilesInCluster;

			ShapeFusionPanelGameObject panel = getRandomPanel(numClustersInBox, tilesInBox,
					panelCenterX, panelCenterY, panelSize);
			mObjects.add(panel);
			// Every box grid is added into the correct panel at offset 0,0, so that panel holds
			// the combined shape.
			correctPanel.addShape(panel.mGrid, 0, 0);
		}

		mCorrectPanel = correctPanel;

		ShapeFusionPanelGameObject results[] = new ShapeFusionPanelGameObject[getNumberOfResults()]; //get a result array for all possible answers

		for (int i = 0; i < results.length; i++)
		{
			int curCenterX, curCenterY;

			curCenterX = (int) ((i * resultSize) + (resultSize/2) + (HORIZONTAL_SPACING * i) + resultsLeftOffset + RESULTS_MARGIN);
			curCenterY = mScreenHeight - (resultSize/2) - RESULTS_MARGIN;
			ShapeFusionPanelGameObject resultPanel;

			if (i == 0) //first one is always correct
			{
				correctPanel.mCenterPoint.set(curCenterX,curCenterY);
				correctPanel.mWidth = resultSize;
				correctPanel.mHeight = resultSize;
				resultPanel = correctPanel;
			}
			else
			{
				resultPanel = new ShapeFusionPanelGameObject(curCenterX, curCenterY, resultSize, resultSize, GRID_SIZE);

				// The type is drawn independently for each wrong slot, with a chance taken from
				// getSimilarAnswerProbability.
				int boxType = getBoxType(i);

				switch (boxType) {
					case BOX_TYPE_RANDOM:
						//generates random boxes
						addRandomBoxes(resultPanel, getNumberOfBoxes(), boxesDistributions, correctPanel);
						break;
					case BOX_TYPE_SIMILAR:
						//generate a box with only a couple of tiles changed
						addSameBoxWithCoupleOfChanges(resultPanel, correctPanel, getNumChangesInAnswer());
						break;
				}
			}


			results[i] = resultPanel;
		}

		// Performs 2n random swaps. After the array entries are swapped, the centre points are
		// swapped back as well, so each panel takes the screen position of its new slot. Swapping
		// an index with itself changes nothing.
		for (int i = 0; i < results.length * 2; i++) { //scramble the answers
			int firstAnswerIndex = Globals.mRandom.nextInt(results.length);
			int secondAnswerIndex = Globals.mRandom.nextInt(results.length);

			ShapeFusionPanelGameObject tempPanel = results[firstAnswerIndex];
			results[firstAnswerIndex] = results[secondAnswerIndex];
			results[secondAnswerIndex] = tempPanel;

			// A copy is needed because set mutates mCenterPoint in place; without it the first
			// point would be overwritten before it is handed over.
			Point tempPoint = new Point();
			tempPoint.set(results[firstAnswerIndex].mCenterPoint.x, results[firstAnswerIndex].mCenterPoint.y);

			results[firstAnswerIndex].mCenterPoint.set(results[secondAnswerIndex].mCenterPoint.x, results[secondAnswerIndex].mCenterPoint.y);
			results[secondAnswerIndex].mCenterPoint.set(tempPoint.x, tempPoint.y);
		}

		for (ShapeFusionPanelGameObject panel: results)
		{
			mObjects.add(panel);
			mResults.add(panel);
		}

		// Taps are accepted only once every answer exists and mResults is complete.
		mMayTapOnResult = true;

		// Sprites are generated last, after the random answers and tile flips have finished
		// changing the grids, so each image shows the final grid.
		for (BaseGameObject object: mObjects)
		{
			if (object instanceof ShapeFusionPanelGameObject)
			{
				ShapeFusionPanelGameObject panel = (ShapeFusionPanelGameObject) object;

				panel.generateSprite();
			}
		}
	}

	/**
	 * Builds a wrong answer by adding fresh random grids that use the same cluster counts as each
	 * real box. The distributions list must hold at least numberOfBoxes entries.
	 */
	public void addRandomBoxes(ShapeFusionPanelGameObject panel, int numberOfBoxes, ArrayList<TilesDistribution> distributions,
							   ShapeFusionPanelGameObject correctPanel)
	{
		for (int i = 0; i < numberOfBoxes; i++) {
			panel.addShape(getRandomPanel(distributions.get(i).clustersInBox,
					distributions.get(i).tilesInCluster, 0, 0, 0).mGrid, 0, 0);
		}

		// Assumes the grid matches the correct one until the comparison finds a cell that differs.
		boolean addInvalidTile = true;

		if (correctPanel != null) {
			for (int x = 0; x < correctPanel.mGrid.length; x++) {
				// Stops the outer loop once a differing cell has been found.
				if (!addInvalidTile)
					break;

				for (int y = 0; y < correctPanel.mGrid[0].length; y++) {
					if (panel.mGrid[x][y] != correctPanel.mGrid[x][y]) {
						addInvalidTile = false;
						break;
					}
				}
			}
		}

		// identical to the correct answer, so flip one random tile
		if (addInvalidTile) {
			int xAdd = Globals.mRandom.nextInt(correctPanel.mGrid.length);
			int yAdd = Globals.mRandom.nextInt(correctPanel.mGrid[0].length);

			// A 0 becomes 1 and any other value becomes 0, so the flipped cell always differs from
			// the correct grid.
			panel.mGrid[xAdd][yAdd] = panel.mGrid[xAdd][yAdd] == 0 ? 1 : 0;
		}
	}

	/**
	 * Copies the correct grid, shuffles all cell coordinates and flips the first numberOfChanges
	 * of them. Because the cells are distinct, exactly that many differ from the correct answer.
	 * numberOfChanges may not exceed the 16 cells of the grid.
	 */
	public void addSameBoxWithCoupleOfChanges(ShapeFusionPanelGameObject panel, ShapeFusionPanelGameObject correctPanel, int numberOfChanges)
	{
		int changes = numberOfChanges;

		panel.addShape(correctPanel.mGrid, 0, 0);

		ArrayList<Pair<Integer, Integer>> indices = new ArrayList<Pair<Integer, Integer>>();

		for (int x = 0; x < panel.mGrid.length; x++)
		{
			for (int y = 0; y < panel.mGrid[0].length; y++)
			{
				indices.add(new Pair<Integer, Integer>(x,y));
			}
		}

		CommonFunctions.randomizeArray(indices);

		for (int i = 0; i < changes; i++)
		{
			Pair<Integer, Integer> curIndices = indices.get(i);

			int x = curIndices.first;
			int y = curIndices.second;

			panel.mGrid[x][y] = panel.mGrid[x][y] == 0 ? 1 : 0;

		}
	}

	/**
	 * Places numClusters clusters of numTilesPerCluster tiles each on a fresh GRID_SIZE square of
	 * SimpleTiles; for example, distribution (2, 3) gives 3 clusters of 2 tiles. addRandomBoxes
	 * passes size 0 because only the grid is used.
	 */
	public ShapeFusionPanelGameObject getRandomPanel(int numClusters, int numTilesPerCluster, int centerX, int centerY, int panelSize )
	{
		ShapeFusionPanelGameObject panel = new ShapeFusionPanelGameObject(centerX, centerY, panelSize, panelSize, GRID_SIZE );

		SimpleTile tiles[][] = new SimpleTile[GRID_SIZE][GRID_SIZE];

		for (int x = 0; x < tiles.length; x++)
		{
			for (int y = 0; y < tiles[0].length; y++)
			{
				SimpleTile tile = new SimpleTile(x, y);
				tiles[x][y] = tile;
			}
		}

		for (int i = 0; i < numClusters; i++)
		{
			ClusterEngine.addClusterIntoTilesGrid(numTilesPerCluster, tiles);
		}

		panel.addShape(tiles);

		return panel;
	}

	@Override
	public boolean onDown(BaseGameObject object) {

		// Returns early without calling super while the gate is closed, so taps during the
		// transition do nothing.
		if (!mMayTapOnResult)
			return true;


		if (mResults.contains(object))
		{
			// Closes the gate at once, so a second tap in the same round is ignored.
			mMayTapOnResult = false;

			if (object == mCorrectPanel)
			{
				CommonFunctions.playSound(mCorrectSound);
				mNumCorrectClicks++;
				mScore++;
			}
			else
			{
				CommonFunctions.playSound(mWrongSound);
				onIncorrectClick();
				// A wrong tap also costs a delay of getSecondsDelayPenalty seconds.
				processPenalty(getSecondsDelayPenalty());
			}

			setScoreTextView();

			for (BaseGameObject gameObject: mObjects)
			{
				if (mResults.contains(gameObject))
				{
					// Answers rotate one way and boxes the other, which makes the two groups
					// visually distinct during the change.
					gameObject.animateRotation(0, -180, 400, 0);
				}
				else
				{
					gameObject.animateRotation(0, 180, 400, 0);
				}

			}

			// The gate stays closed until the queued initializeGame finishes and reopens it.
			addMessage(new GameMessage(500, new Runnable() {
				@Override
				public void run() {
					initializeGame();
				}
			}));
		}
		// Accepted answer taps and taps on other objects are both passed on to the base engine.
		return super.onDown(object);
	}

	/**
	 * Difficulties 4 to 6 and 11 to 20 use three boxes; all others, including unknown values, use
	 * two.
	 */
	int getNumberOfBoxes()
	{
		switch (mDifficulty)
		{
			case 1:
				return 2;
			case 2:
				return 2;
			case 3:
				return 2;
			case 4:
				return 3;
			case 5:
				return 3;
			case 6:
				return 3;
			case 7:
				return 2;
			case 8:
				return 2;
			case 9:
				return 2;
			case 10:
				return 2;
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
		}

		return 2;
	}

	/**
	 * Difficulties 1 to 5 and 11 to 12 show two answers, 6 to 10 and 13 to 20 show three, and
	 * unknown values fall back to two.
	 */
	int getNumberOfResults()
	{
		switch (mDifficulty)
		{
			case 1:
				return 2;
			case 2:
				return 2;
			case 3:
				return 2;
			case 4:
				return 2;
			case 5:
				return 2;
			case 6:
				return 3;
			case 7:
				return 3;
			case 8:
				return 3;
			case 9:
				return 3;
			case 10:
				return 3;
			case 11:
				return 2;
			case 12:
				return 2;
			case 13:
				return 3;
			case 14:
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
			case 15:
				return 3;
		}

		return 2;
	}

	int getNumTilesInCluster()
	{
		switch (mDifficulty)
		{
			case 1:
				return 1;
			case 2:
				return 1;
			case 3:
				return 1;
			case 4:
				return 2;
			case 5:
				return 3;
			case 6:
				return 2;
			case 7:
				return 2;
			case 8:
				return 3;
			case 9:
				return 3;
			case 10:
				return 3;
			case 11:
				return 1;
			case 12:
				return 5;
			case 13:
				return 3;
			case 14:
				return 1;
		}

		return 3;
	}

	int getNumClustersInBox()
	{
		int numClusters = 1;
		switch (mDifficulty)
		{
			case 1:
				numClusters = 1;
				break;
			case 2:
				numClusters = 2;
				break;
			case 3:
				numClusters = 3;
				break;
			case 4:
				numClusters = 2;
				break;
			case 5:
				numClusters = 2;
				break;
			case 6:
				numClusters = 1;
				break;
			case 7:
				numClusters = 2;
				break;
			case 8:
				numClusters = 1;
				break;
			case 9:
				numClusters = 1;
				break;
			case 10:
				numClusters = 1;
				break;
			case 11:
				numClusters = 5;
				break;
			case 12:
				numClusters = 2;
				break;
			case 13:
				numClusters = 3;
				break;
			case 14:
				numClusters = 9;
				break;
		}

		return numClusters;
	}

	int getBoxType(int answerNum)
	{
		int similarAnswerProb = getSimilarAnswerProbability();

		// nextInt(100) yields 0 to 99, so with probability 30 the values 0 to 29 choose the
		// similar type, a 30% chance; 0 never chooses it and 100 always does.
		if (Globals.mRandom.nextInt(100) < similarAnswerProb)
			return BOX_TYPE_SIMILAR;

		return BOX_TYPE_RANDOM;
	}

	public int getSimilarAnswerProbability()
	{
		// Difficulties outside 1 to 20 keep this value, a 1% chance.
		int prob = 1;

		switch (mDifficulty)
		{
			case 1:
				prob = 0;
				break;
			case 2:
				prob = 0;
				break;
			case 3:
				prob = 15;
				break;
			case 4:
				prob = 20;
				break;
			case 5:
				prob = 25;
				break;
			case 6:
				prob = 30;
				break;
			case 7:
				prob = 30;
				break;
			case 8:
				prob = 30;
				break;
			case 9:
				prob = 30;
				break;
			case 10:
				prob = 30;
				break;
			case 11:
				prob = 30;
				break;
			case 12:
				prob = 30;
				break;
			case 13:
				prob = 50;
				break;
			case 14:
				prob = 50;
				break;
			case 15:
				prob = 50;
				break;
			case 16:
				prob = 50;
				break;
			case 17:
				prob = 70;
				break;
			case 18:
				prob = 80;
				break;
			case 19:
				prob = 90;
				break;
			case 20:
				prob = 100;
				break;
		}

		return prob;
	}

	public int getNumChangesInAnswer()
	{
		// Draws 1 to 100: values 1 to 50 give one change (50%), 51 to 75 give two (25%) and 76 to
		// 100 give three (25%).
		int itemNum = Globals.mRandom.nextInt(100) + 1;
		int numChanges = 1;
		if (itemNum <= 50)
			numChanges = 1;
		else if (itemNum <= 75)
			numChanges = 2;
		else numChanges = 3;

		return numChanges;
	}

	/**
	 * Sets the weights of groups 1 to 4. For difficulty 4, (2, 1, 0, 0) picks group 1 two times in
	 * three. Difficulty must be 1 to 20; otherwise the list stays empty, and getTileDistribution's
	 * nextInt(0) throws IllegalArgumentException.
	 */
	public void initializeBoxDifficultiesDistribution()
	{
		mBoxDifficultiesDistribution.clear();

		switch (mDifficulty) {
			case 1:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,0,0,0));
				break;
			case 2:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(4, 1,0,0));
				break;
			case 3:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(3, 1,0,0));
				break;
			case 4:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(2,1,0,0));
				break;
			case 5:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,1,0,0));
				break;
			case 6:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,2,0,0));
				break;
			case 7:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,3,0,0));
				break;
			case 8:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,4,0,0));
				break;
			case 9:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,1,1,0));
				break;
			case 10:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,2,1,0));
				break;
			case 11:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,2,2,0));
				break;
			case 12:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,3,3,0));
				break;
			case 13:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,2,4,0));
				break;
			case 14:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(1,4,4,1));
				break;
			case 15:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,1,2,1));
				break;
			case 16:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,1,3,1));
				break;
			case 17:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,0,1, 2));
				break;
			case 18:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,0,1, 3));
				break;
			case 19:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,0,1, 4));
				break;
			case 20:
				mBoxDifficultiesDistribution.addAll(Arrays.asList(0,0,0,1));
				break;
		}
	}

	public TilesDistribution getTileDistribution()
	{
		// With weights (1, 2, 1, 0), the total is 4 and randomInt falls in 1 to 4: 1 picks group
		// 1, 2 and 3 pick group 2, and 4 picks group 3. A zero weight adds nothing to the
		// accumulator, so that group is never chosen.
		int accumulator = 0;
		int total = 0;

		for (Integer numInRange: mBoxDifficultiesDistribution)
		{
			total += numInRange;
		}

		// weighted pick of a distribution group (1-based)
		int randomInt = Globals.mRandom.nextInt(total) + 1;
		int index = 1;

		for (Integer numInRange: mBoxDifficultiesDistribution)
		{
			accumulator += numInRange;
			if (randomInt <= accumulator)
				break;
			index++;
		}

		// Within the chosen group, every pair is equally likely.
		return mTilesDistributions.get(index).get(Globals.mRandom.nextInt(mTilesDistributions.get(index).size()));
	}

	/**
	 * Inner non-static class, so each instance belongs to an engine; the constructor takes tiles
	 * per cluster first, then clusters.
	 */
	public class TilesDistribution
	{
		int tilesInCluster, clustersInBox;
		public TilesDistribution(int tiles, int clusters)
		{
			tilesInCluster = tiles;
			clustersInBox = clusters;
		}
	}

	public void setScoreTextView()
	{
		setCommonScoreTextView();
	}

	@Override
	public int getId() {
		return 10;
	}

	@Override
	public int getSecondsDelayPenalty() {
		// Used by onDown as the penalty on each wrong tap.
		return 10;
	}

	@Override
	public int getNeededNumberOfSolvedPuzzles() {

		// Score needed per level; level 1 and any unlisted level fall through to 27.
		switch (mLevel)
		{
			case 2:
				return 27;
			case 3:
				return 27;
			case 4:
				return 22;
			case 5:
				return 21;
			case 6:
				return 21;
			case 7:
				return 21;
			case 8:
				return 22;
			case 9:
				return 21;
			case 10:
				return 22;
			case 11:
				return 20;
			case 12:
				return 20;
			case 13:
				return 15;
			case 14:
				return 15;
			case 15:
				return 15;
			case 16:
				return 12;
			case 17:
				return 12;
			case 18:
				return 14;
			case 19:
				return 16;
			case 20:
				return 20;
			default:
				return 27;
		}
	}

	@Override
	public boolean levelFinished() {

		// mScore rises by one on each correct tap in onDown.
		return mScore >= getNeededNumberOfSolvedPuzzles();
	}

	@Override
	public ArrayList<Integer> getDifficultiesOrder() {
		// The difficulty manager receives a single-entry list containing only the level.
		return new ArrayList<Integer>(Arrays.asList(mLevel));
	}

	/**
	 * Groups are ordered by total tiles per box: group 1 holds totals 1 to 2, group 2 holds 3 to
	 * 4, group 3 holds 5 to 6 and group 4 holds 7 to 8.
	 */
	public void setTilesDistributions()
	{
		mTilesDistributions.clear();

		ArrayList<TilesDistribution> distributions = new ArrayList<TilesDistribution>();
		distributions.add(new TilesDistribution(1, 1));
		distributions.add(new TilesDistribution(1, 2));
		distributions.add(new TilesDistribution(2, 1));
		mTilesDistributions.put(1, distributions);

		distributions = new ArrayList<TilesDistribution>();
		distributions.add(new TilesDistribution(1, 3));
		distributions.add(new TilesDistribution(3, 1));
		distributions.add(new TilesDistribution(1, 4));
		distributions.add(new TilesDistribution(4, 1));
		distributions.add(new TilesDistribution(2, 2));
		mTilesDistributions.put(2, distributions);

		distributions = new ArrayList<TilesDistribution>();
		distributions.add(new TilesDistribution(1, 5));
		distributions.add(new TilesDistribution(5, 1));
		distributions.add(new TilesDistribution(1, 6));
		distributions.add(new TilesDistribution(6, 1));
		distributions.add(new TilesDistribution(2, 3));
		distributions.add(new TilesDistribution(3, 2));
		mTilesDistributions.put(3, distributions);

		distributions = new ArrayList<TilesDistribution>();
		distributions.add(new TilesDistribution(1, 7));
		distributions.add(new TilesDistribution(7, 1));
		distributions.add(new TilesDistribution(1, 8));
		distributions.add(new TilesDistribution(8, 1));
		distributions.add(new TilesDistribution(2, 4));
		distributions.add(new TilesDistribution(4, 2));
		mTilesDistributions.put(4, distributions);
	}
}
