package com.zaltazo.synapptico.GameEngine;

import com.badlogic.gdx.graphics.Color;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.GameObject.DiskStackSideViewGameObject;
import com.zaltazo.synapptico.GameObject.DiskStackTopViewGameObject;
import com.zaltazo.synapptico.GameObject.Helper.DiskObject;
import com.zaltazo.synapptico.Helper.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class StackedDisksGameEngine extends BaseGameEngine
{
	public static final int GREATER_THAN_OR_EQUAL = 3;
	public static final int LESS_THAN_OR_EQUAL = 2;
	public static final int EXACT = 1;
	
	/* Difficulty levels */
	public static final int DIFFICULTY_LOW = 0;
	public static final int DIFFICULTY_MEDIUM = 1;
	public static final int DIFFICULTY_HIGH = 2;
	public static final int DIFFICULTY_VERY_HIGH = 3;
	
	/* Each Stacked Disks Board contains a single correct answer and multiple incorrect answers. 
	 * No two stacks of a board may look the same when looked at from top. 
	 * */
	public static final int MAX_NUM_DISKS = 6; /* The Maximum number of Disks that could appear in any Stack. */
	/**
	 * Reordered in place each time a board or a different-colour answer is built. Only the leading
	 * numDisks entries are used at a time.
	 */
	ArrayList<Color> mInsideColors = new ArrayList<Color>(); /* Keeps track of the different Colors inside the Disks. */
	/**
	 * Computed once, when the class is initialised.
	 */
	public static final int MAX_SIZE = (int)CommonFunctions.getPixelsFromDip(200); /*The maximum size of a single answer view in pixels.*/ 
	int mBottomOffset;
	private int mOffsetX;  /* The horizontal offset (pixels) of the answer items. */
	ArrayList<DiskStackTopViewGameObject> mTopViewStacks = new ArrayList<DiskStackTopViewGameObject>(); /*Contains references to the Disk Stacks that are shown as answers when looking from the top. The first of these Stacks contains the correct answer.*/
	/**
	 * Both tables are [6][4], since 6 / 2.0 + 1 = 4.0. The first index is the disk count minus
	 * one; the second is a difficulty from 0 to 3. Slots never filled stay null.
	 */
	ArrayList<MixColorsIndexes> mMixColorsIndexes[][] = new ArrayList[MAX_NUM_DISKS][(int) (MAX_NUM_DISKS / 2.0 + 1)]; /* Mix these Colors indexes for the given number of Disks */
	ArrayList<AnswerChanges> mAnswerChanges[][] = new ArrayList[MAX_NUM_DISKS][(int) (MAX_NUM_DISKS / 2.0 + 1)]; /* Possible answer changes by number of Disks and difficulty */
    
    public static StackedDisksGameEngine createInstance(int level)
    {
    	StackedDisksGameEngine result = new StackedDisksGameEngine();
        result.test();
    	// mLevel must be set before getDifficultiesOrder runs, because it switches on mLevel.
    	result.mLevel = level;
    	result.mGameDifficultiesManager.setDifficulties(result.getDifficultiesOrder());  //Set all possibles difficulties
        // Both tables must be filled before initialize builds the first board from them.
        result.setupMixColorsIndexes();
        result.setupAnswerChanges();
    	result.initialize();
		return result;
    }
    
    @Override
    public void initialize()
    {
    	super.initialize();
    	
    	initializeGame();
    }

    /*Just testing*/
    public void test2()
    {
    	DiskStackTopViewGameObject disks1 = new DiskStackTopViewGameObject(0, 0, 0, 0);
    	disks1.mDisks.add(new DiskObject(1, 2, new Color(0xFEED01FF)));
    	disks1.mDisks.add(new DiskObject(1, 6, new Color(0xFE4FAEFF)));
    	disks1.mDisks.add(new DiskObject(1, 4, new Color(0xFE0000FF)));
    	DiskStackTopViewGameObject disks2 = new DiskStackTopViewGameObject(0, 0, 0, 0);
    	disks2.mDisks.add(new DiskObject(1, 6, new Color(0xFE4FAEFF)));
    	disks2.mDisks.add(new DiskObject(1, 2, new Color(0xFEED01FF)));
    	disks2.mDisks.add(new DiskObject(1, 4, new Color(0xFE0000FF)));
    }
    
    /*Randomly creates a new stacked disks board.*/
    public void initializeGame()
    {
    	/*Get the next Difficulty from the List of Difficulties.*/
    	mDifficulty = mGameDifficultiesManager.getNextDifficulty();
    	
    	mObjects.clear();
    	mTopViewStacks.clear();
    	/* Instantiate the Inside Colors */
    	initializeColors();
    	/* Set up the ScoreTextView */
    	setScoreTextView();
    	/*Height of the play area below the score panel. */
    	int playAreaHeight = mScreenHeight - Globals.SCORE_PANEL_HEIGHT;
    	// getItemWidth and getSpacing both depend on getNumAnswers(), which reads mDifficulty, so
    	// the difficulty must be drawn first. The offset below leaves room for two items and three
    	// gaps. For example, width 480, spacing 20 and maxSize 200 give an offset of (480 - 400 -
    	// 60) / 2 = 10.
    	int maxItemWidth = getItemWidth(mScreenWidth, playAreaHeight);
    	int maxSize = Math.min(maxItemWidth, MAX_SIZE);
    	/*Be carefull when calling getSpacing() before determining the number of answers.*/
    	mOffsetX = (int) ((mScreenWidth - maxSize * 2 - getSpacing() * 3) / 2.0f);
    	
    	/* Find the size for the StackSideView */
    	/*As a ratio to the screen width*/
    	int sideViewWidth = (int) (mScreenWidth / 1.4f);
    	// Keeps a 1.2 ratio between width and height; a 480-wide screen gives 342 by 285.
    	int sideViewHeight = (int) (sideViewWidth / 1.2f);
    	
    	boolean isSolved = false; /*Once solved, gets true and the loop breaks*/
    	// A wrong answer that fails all its attempts abandons the whole board. The loop then
    	// rebuilds it with a new disk count, new colours and a new correct stack. The number of
    	// rebuilds has no limit.
    	while (!isSolved)
    	{
    		mObjects.clear();
    		mTopViewStacks.clear();
    		/*DiskStackSideViewGameObject - stack with disks viewed from the side - first parameter is the X-Axis */
    		DiskStackSideViewGameObject stackSideViewGameObject = new DiskStackSideViewGameObject(mScreenWidth/2, Globals.SCORE_PANEL_HEIGHT + (int)(playAreaHeight * 0.25f), sideViewWidth, sideViewHeight);
    		mObjects.add(stackSideViewGameObject);
    		/*Add the correct answer small disk image first*/
    		Point point = getItemCenterPosition(0, maxSize, playAreaHeight);
    		DiskStackTopViewGameObject correctObjectStack = new DiskStackTopViewGameObject(point.x, point.y, maxSize, maxSize);
    		/*Set the first stacked disk answer (the correct answer(true))*/
    		correctObjectStack.setIsCorrectAnswer(true);
    		mObjects.add(correctObjectStack);
			mTopViewStacks.add(correctObjectStack);
			
    		/*Get the number of Disks that the correct answer will have. */
	   		int numDisks = getNumDisks();
	   		
	   		/*Add different color disks based on the number of disks (picking top numDisks Disks )*/
	   		CommonFunctions.randomizeArray(mInsideColors);
	   		ArrayList<Color> colors = getFirstNColors(mInsideColors, numDisks);
	   		
	        //Disks for the main game object
	   		ArrayList<DiskObject> disks;
	   		// The correct stack has no source, so only the target visible count from the
	   		// difficulty applies; -1 leaves it unconstrained.
	   		disks = getDisks(numDisks, colors, getNumVisibleDisksForCorrectStack(numDisks), -1, null, false);
	   		// The side view and the correct top view hold the same DiskObject instances, so a
	   		// later change to one of these disks shows in both.
	   		stackSideViewGameObject.mDisks.addAll(disks);
	   		correctObjectStack.mDisks.addAll(disks);
	   		
	   		/*Get the Difficulties for the wrong Stacked Disks Answers*/
	   		ArrayList<Integer> answersDifficulties = getAnswerDifficulties();
   			
	   		/*Add the Answers.*/
	   		for (int i = 1; i < getNumAnswers(); i++)
	   		{
	   			// Reset for each answer. When every answer succeeds, isSolved is left true and the
	   			// outer loop ends.
	   			isSolved = false;
	   			DiskStackTopViewGameObject answerStack = null;
	   			// Each wrong answer gets up to 52 attempts, j running from 0 to 51. Each attempt
	   			// looks for a stack whose top view differs from every stack already placed.
	   			for (int j = 0; !isSolved; j++)
	   			{
	   		   		/*Get a random answer change for the answer difficulty*/
	   		   		AnswerChanges answerChanges = getRandomAnswerChanges(answersDifficulties.get(i-1), numDisks);
	   		   		// Every difficulty returned by getAnswerDifficulties must have an entry for
	   		   		// every disk count that getNumDisks can yield at the same board difficulty. A
	   		   		// missing pair ends board creation with this exception.
	   		   		if (answerChanges == null)
	   		   			throw new UnsupportedOperationException("ERROR, NO ANSWER CHANGES FOR DIFFICULTY = " + answersDifficulties.get(i-1) + ", NUM DISKS = " + numDisks);
	   			
	   		   		/*Add smaller images for the answers*/
	   		   		Point point1 = getItemCenterPosition(i, maxSize, playAreaHeight);
	   		   		answerStack = new DiskStackTopViewGameObject(point1.x, point1.y, maxSize, maxSize);
	   		   		/*Get disks for this answer change */
	   		   		ArrayList<DiskObject> incorrectObjectDisks = getDisksForThisAnswerChange(disks, answerChanges, colors);
	   		   		
	   		   		/*Solved if disks exist(!=null)*/
	   		   		isSolved =  incorrectObjectDisks != null;
	   		   		
	   		   		if (incorrectObjectDisks != null)
	   		   		{
						answerStack.mDisks.addAll(incorrectObjectDisks);
						/*Check for repeats*/
						for (DiskStackTopViewGameObject topStack : mTopViewStacks)
						{
							// The candidate is not yet in mTopViewStacks, so it is compared with
							// the correct stack and every accepted answer, but not with itself.
							if (answerStack.isEqualToLookingFromTop(topStack))
								isSolved = false;
						}
	   		   		}
	   		   		
	   		   		/*If the number of retries exceeded 50 break out of the loop*/
	   		   		if (j > 50)
	   		   			break;

	   			}
	   			/*If no answer was found then start over*/
	   			if (!isSolved)
	   				break;
	   			
	   			// Only accepted answers are added, so the list holds the correct stack first and
	   			// then the answers in creation order.
	   			mObjects.add(answerStack);
	   			mTopViewStacks.add(answerStack);
	   		}
    	}
    	
    	/*Randomly swapping items*/
        for (int k = 0; k < 10; k++)
        {
        	// Centre points are swapped, not list entries. mTopViewStacks.get(0) therefore stays
        	// the correct stack while its drawn position changes. The two may match, which leaves
        	// both stacks where they were.
        	int firstIndex = Globals.mRandom.nextInt(mTopViewStacks.size()), secondIndex = Globals.mRandom.nextInt(mTopViewStacks.size());
            int tempX = mTopViewStacks.get(firstIndex).mCenterPoint.x;
            int tempY = mTopViewStacks.get(firstIndex).mCenterPoint.y;
            mTopViewStacks.get(firstIndex).mCenterPoint.x = mTopViewStacks.get(secondIndex).mCenterPoint.x;
            mTopViewStacks.get(firstIndex).mCenterPoint.y = mTopViewStacks.get(secondIndex).mCenterPoint.y;
            mTopViewStacks.get(secondIndex).mCenterPoint.x = tempX;
            mTopViewStacks.get(secondIndex).mCenterPoint.y = tempY;
        }
    }
    
    /*Returns a set of Disks for an Answer. A Null value is returned if suitable Disks for the stack were not found.
     * sourceDisks - the set of disks from which this set was generated.*/
    ArrayList<DiskObject> getDisksForThisAnswerChange(ArrayList<DiskObject> sourceDisks, AnswerChanges answerChanges, ArrayList<Color> insideColors)
    {
    	/*Get the number of Disks*/
    	int numDisks = sourceDisks.size();
    	
    	/*A Set of inside colors*/
		ArrayList<Color> colors = new ArrayList<Color>();
    	//if colors should be the same as original
    	colors.addAll(insideColors);
    	
    	if (!answerChanges.sameColors)
    	{
    		/*If differentColors*/
    		CommonFunctions.randomizeArray(mInsideColors);
    		// There are only six colours, so for six disks this draws the same set in a new order.
    		// For fewer disks it may draw some or all of the original colours.
    		colors = getFirstNColors(mInsideColors, numDisks);
    	}
   		
    	/*If mixColors*/
		if (answerChanges.mixColors)
			CommonFunctions.randomizeArray(colors);
		
		// Only the copy in colors is reordered by mixColors; insideColors is left as passed.
		ArrayList<DiskObject> answerDisks = null;
		boolean solved = false;
		
		for (int i = 0; solved == false; i++)
		{
			// nextInt(100)+1 lies in 1..100. A probability of 100 therefore always copies the
			// source sizes, 0 never does, and 30 copies in 30 of 100 draws.
			answerDisks = getDisks(numDisks, colors, -1, answerChanges.differenceInNumberOfVisibleDisksFromTopView, sourceDisks, Globals.mRandom.nextInt(100)+1 <= answerChanges.copyDiskSizesProbability);
						
			/*Swap the colors of a pair of Disks */
			if (answerChanges.changeColorIndexesDifficulty != -1)
			{
				// The pair comes from the table for this disk count and swap difficulty, and the
				// slot at [numDisks-1][difficulty] must have been filled. Positions are 1-based,
				// hence the -1: for six disks and difficulty 3, pair (3,4) swaps the colours at
				// list positions 2 and 3.
				int pairIndex = Globals.mRandom.nextInt(mMixColorsIndexes[numDisks - 1][answerChanges.changeColorIndexesDifficulty].size());
				MixColorsIndexes mixColorsIndexes = mMixColorsIndexes[numDisks - 1][answerChanges.changeColorIndexesDifficulty].get(pairIndex);
				Color c = answerDisks.get(mixColorsIndexes.index1 - 1).getInsideColor();
				answerDisks.get(mixColorsIndexes.index1 - 1).setInsideColor(answerDisks.get(mixColorsIndexes.index2 - 1).getInsideColor());
				answerDisks.get(mixColorsIndexes.index2 - 1).setInsideColor(c);
			}
			
			if (i > 100)
				return null;
			
			solved = true;
		}
		
		return answerDisks;
    }
    
    public ArrayList<DiskObject> getDisks(int numDisks, ArrayList<Color> colors, int finalNumberOfVisibleDisks, int numVisibleDisksDifference, ArrayList<DiskObject> sourceDisks, boolean copyDisksSizes)
    {
    	/*Create shuffled disk array*/
    	int numVisIsolatedDisks;
    	/* Get the number of Disks of the source Stack that are visible when looked at from the top */
    	
   	 	if (sourceDisks == null)
    		numVisIsolatedDisks = 0;
    	else
    		numVisIsolatedDisks = DiskStackTopViewGameObject.numVisibleDisksWhenLookingFromTop(sourceDisks);
    	
    	ArrayList<DiskObject> disks = new ArrayList<DiskObject>();
    	ArrayList<DiskObject> lastDisks = new ArrayList<DiskObject>();
    	
        // When sizes are copied they are re-sorted, so the derived stack starts with the source's
        // set of sizes rather than its order.
        int sizeIndex[] = getSizeIndexes(numDisks, sourceDisks, copyDisksSizes);
		// The radius shrinks by 0.124 per size index: index 0 gives 1.0, index 2 gives 0.752 and
		// index 5 gives 0.38. Because sizeIndex is ascending, disks start ordered from largest to
		// smallest radius. In the shuffle condition below, && binds tighter than ||. So the first
		// shuffle happens only for a new stack with no visible-count target, or for a derived
		// stack whose visible count must differ from the source.
		for (int j = 0; j < numDisks; j++)
			disks.add(new DiskObject(1 - 0.124f * sizeIndex[j], sizeIndex[j], colors.get(j)));

	    //shuffle while they match or until it is as close as possible to 'numVisibleDisksDifference'
        if (sourceDisks == null && finalNumberOfVisibleDisks == -1 || (sourceDisks != null && numVisibleDisksDifference != 0)) 
			CommonFunctions.randomizeArray(disks);
        
		int numDisksVisible = DiskStackTopViewGameObject.numVisibleDisksWhenLookingFromTop(disks);
		lastDisks.addAll(disks);
		int lastNumDisksVisible = numDisksVisible;
		boolean isMatch = false;
		//shuffle disks until it meets requirements
		for (int j = 0; !isMatch;j++)
		{
			// A stack matches when every active constraint holds. If finalNumberOfVisibleDisks is
			// not -1, the visible count must equal it. If a source is given and
			// numVisibleDisksDifference is not -1, the absolute gap from the source's visible
			// count must equal that difference. With both at -1, the first arrangement is
			// accepted.
			if (finalNumberOfVisibleDisks != -1  &&  numDisksVisible != finalNumberOfVisibleDisks || (sourceDisks != null && numVisibleDisksDifference != -1 && (Math.abs(numVisIsolatedDisks - numDisksVisible)) != numVisibleDisksDifference))
				isMatch = false;
			else
				isMatch = true;
			
			if (isMatch)
				break;
			
			// Keeps the arrangement closest so far to the wanted difference as a fallback. It is
			// only updated when a difference is requested; when only a final count is requested,
			// the fallback stays the starting arrangement.
			if (!isMatch && numVisibleDisksDifference != -1)
			{
				int difference = Math.abs(numVisibleDisksDifference - (numVisIsolatedDisks - numDisksVisible));
				int lastDifference = Math.abs(numVisibleDisksDifference - (numVisIsolatedDisks - lastNumDisksVisible));
				if (difference < lastDifference)
				{
					lastDisks.clear();
					lastDisks.addAll(disks);
					lastNumDisksVisible = numDisksVisible;
				}
			}
			
			int index1 = Globals.mRandom.nextInt(disks.size());
			int index2 = Globals.mRandom.nextInt(disks.size());
			Collections.swap(disks, index1, index2);
			numDisksVisible = DiskStackTopViewGameObject.numVisibleDisksWhenLookingFromTop(disks);
			
			// After 302 checks, the best arrangement found so far is restored and returned. The
			// returned stack is then not guaranteed to meet the requested counts.
			if (j > 300)
			{ 
				disks.clear();
				disks.addAll(lastDisks);
				break;
			}
		}
		
        int index = 0;
        for (DiskObject disk : disks)
        {
        	// Colours are reassigned by position after all the shuffling, so the swaps above only
        	// move sizes around. The disk at position j always ends with colors.get(j), which
        	// keeps the colour order the caller chose.
        	disk.setInsideColor(colors.get(index));
       		index++;
        }
        
        return disks;
    }
    
    /*Gets an Item's center position*/
    public Point getItemCenterPosition(int index, int maxSize, int playAreaHeight)
    {
    	int offsetX, offsetY;
    	
    	if (getNumAnswers() == 2)
    	{
    		// Two items sit side by side. With offset 10, spacing 20 and maxSize 200, item 0 is
    		// centred at x 130 and item 1 at x 350, which mirror each other on a 480-wide screen.
    		offsetX = mOffsetX + getSpacing() * (1+index) + index * maxSize + maxSize/2;
    		offsetY = (int)(Globals.SCORE_PANEL_HEIGHT + playAreaHeight * 0.75f);
    	}
    	else
    	{
    		// With three answers, items 0 and 1 share a row just below the middle of the play
    		// area. Item 2 is centred horizontally near the bottom; a maxSize of 200 puts it at y
    		// = mScreenHeight - 140.
    		if (index < 2)
    		{
    			offsetX = mOffsetX + getSpacing() * (1+index) + index * maxSize + maxSize/2;
    			offsetY = (int)(Globals.SCORE_PANEL_HEIGHT + playAreaHeight/2.0f + maxSize/2);
    		}
    		else
    		{
    			offsetX = mScreenWidth/2;
    			offsetY = mScreenHeight-maxSize/2 - maxSize/5;
    		}
    	}
    	
    	return new Point(offsetX, offsetY);
    }
    
    /*Returns true if two of the Stacks look the same from the top*/
    public boolean areResultsEqual()
    {
    	int size = mTopViewStacks.size();
    	if (size < 2)
    		return false;
    	
    	// Compares every pair once: three stacks take three comparisons. A list of fewer than two
    	// stacks never has a repeat.
    	for (int i = 1; i < size; i++)
    	{
    		DiskStackTopViewGameObject stack = mTopViewStacks.get(i);
    		
    		for (int j = 0; j < i; j++)
    			if (stack.isEqualToLookingFromTop(mTopViewStacks.get(j)))
    				return true;
    	}
    	
    	return false;
    }
    
    /* Returns a collection containing the first n elements of the given collection.
     * */
    public ArrayList<Color> getFirstNColors(ArrayList<Color> colors, int n)
    {
    	ArrayList<Color> firstColors = new ArrayList<Color>();
    	
    	// n must not exceed colors.size(). getNumDisks returns at most 6, which matches the six
    	// colours added in initializeColors.
    	for (int i = 0; i < n; i++)
    		firstColors.add(colors.get(i));
    	
    	return firstColors;
    }
    
    /* Makes the maximum Disk in all Stacks equal in size. */
    public void fixMaxSizeDisks()
    {
    	DiskObject maxDisk = null;
    	// Keeps the largest radius percentage among each stack's largest disk.
    	for (DiskStackTopViewGameObject stack : mTopViewStacks)
    	{
    		DiskObject largestDisk = stack.getLargestDisk();
	    	if (maxDisk == null || (largestDisk != null && maxDisk != null && largestDisk.getRadiusPercentage() > maxDisk.getRadiusPercentage()))
	    		maxDisk = largestDisk;
    	}
    	
    	// Copies both the radius and its index onto each stack's largest disk. Disks shared with
    	// the side view change there too.
    	for (DiskStackTopViewGameObject stack : mTopViewStacks)
    	{
    		DiskObject largestDisk = stack.getLargestDisk();
    		largestDisk.setRadiusPercentage(maxDisk.getRadiusPercentage());
    		largestDisk.setRadiusPercentageIndex(maxDisk.getRadiusPercentageIndex());
    	}
    }
    
    /*Fills the list of inside colors and shuffles it.*/
    public void initializeColors()
    {
    	mInsideColors.clear();
    	mInsideColors.add(Globals.COLOR_DISK_RED);
    	mInsideColors.add(Globals.COLOR_DISK_BROWN);
    	mInsideColors.add(Globals.COLOR_DISK_BLUE);
    	mInsideColors.add(Globals.COLOR_DISK_YELLOW);
    	mInsideColors.add(Globals.COLOR_DISK_VIOLET);
    	mInsideColors.add(Globals.COLOR_DISK_GREEN);
    	
    	randomizeColors(mInsideColors);
    }
    
    /*Randomizes the Colors.*/
    public void randomizeColors(ArrayList<Color> colors)
    {
    	// Moves a random colour to the end 3n + 1 times, which is 19 moves for six colours.
    	for (int i = 0; i <= colors.size()*3; i++)
    	{
    		int index = Globals.mRandom.nextInt(colors.size());
        	Color color = colors.get(index);
        	colors.remove(index);
        	colors.add(color);
    	}
    }
    
    /*Get Item's width*/
    public int getItemWidth(int maxWidth, int maxHeight)
    {
    	if (getNumAnswers() == 2)
    	{
    		// With two answers there is a gap before, between and after the items: (480 - 3 * 20)
    		// / 2 = 210. With three answers only two share a row, so the width is halved: (480 - 2
    		// * 40) / 2 = 200.
    		return (maxWidth - (getNumAnswers()+1) * getSpacing()) / getNumAnswers();
    	}
    	else
    		return (maxWidth - (getNumAnswers() - 1) * getSpacing()) / (getNumAnswers() - 1);
    }
    
    /*Gets the Space In Between the items */
    public int getSpacing()
    {
    	// Gaps are 20 dp with two answers and 40 dp otherwise.
    	return (int)CommonFunctions.getPixelsFromDip(getNumAnswers() == 2 ? 20 : 40);
    }
    
    @Override
    public boolean onDown(BaseGameObject baseGameObject)
    {	
    	// Objects other than answer stacks return true without reaching super.onDown.
    	if (!(baseGameObject instanceof DiskStackTopViewGameObject))
    		return true;
    		
    	DiskStackTopViewGameObject diskTouched = (DiskStackTopViewGameObject)baseGameObject;
    	if (diskTouched.isCorrectAnswer())
    	{
    		CommonFunctions.playSound(mCorrectSound);
    		
    		mScore++;
    		mNumCorrectClicks++;
    		// The new board is built before super.onDown sees the touched object.
    		initializeGame();
    	}
    	else
    	{
    		CommonFunctions.playSound(mWrongSound);
    		onIncorrectClick();
    		// A wrong answer costs a 10-second penalty and leaves the board unchanged.
    		processPenalty(getSecondsDelayPenalty());
    	}
    	
    	return super.onDown(baseGameObject);
    }
    
    /*Returns an ascending Array of maxSize Size Indexes, copied from the source Disks or picked at random*/
    public int[] getSizeIndexes(int maxSize, ArrayList<DiskObject> sourceDisks, boolean copyDisksSizes)
    {	
    	// maxSize is a disk count and must not exceed MAX_NUM_DISKS. When sizes are copied, the
    	// source must hold at least maxSize disks.
    	if (maxSize > StackedDisksGameEngine.MAX_NUM_DISKS)
    		throw new UnsupportedOperationException("Error!");
    	
    	int sizeIndexes[] = null;
    	/* If the source Disks are not null and the boolean has been set to copy disk sizes */
    	if (sourceDisks != null && copyDisksSizes)
    	{
    		sizeIndexes = new int[sourceDisks.size()];
    		int i = 0;
    		for (DiskObject diskObject : sourceDisks)
    		{
    			sizeIndexes[i] = diskObject.getRadiusPercentageIndex();
    			i++;
    		}
    	}
    	else
    		/* Returns MAX_NUM_DISKS indexes in a randomized order.
    		 * */
    		sizeIndexes = CommonFunctions.getRandomizedArray(MAX_NUM_DISKS);
    	
    	/*Then sort the Indexes, ascending order*/
		Integer[] copy = new Integer[maxSize];	
		// Only the first maxSize indexes are kept, so the random branch yields a random subset of
		// the size indexes, sorted ascending.
		for (int i = 0; i < maxSize; i++)
			copy[i] = sizeIndexes[i];
		
		class Comp implements Comparator<Integer> {
			public int compare(Integer first, Integer second) {
				return first - second;
			}
		};
		
		Arrays.sort(copy, new Comp());
		
		int index = 0;
				
		sizeIndexes = new int[copy.length];
		
		// The array index on the left is evaluated before index++ runs, so copy[i] lands in
		// sizeIndexes[i].
		for (Integer in : copy)
			sizeIndexes[index] = copy[index++];
		
		return sizeIndexes;
    }
    

    
    /*Returns a Randomly Generated Number(from min Num Disks to Max Num Disks) Based on the Difficulty.*/
    public int getNumDisks()
    {
    	// Requires max >= min. For example, difficulty 9 gives 4 + nextInt(2), which is 4 or 5.
    	int min = getMinNumDisks();
    	int max = getMaxNumDisks();
    	return min + Globals.mRandom.nextInt(max - min + 1);
    }
    
    /*Sets up the Mix Color Indexes.*/
    public void setupMixColorsIndexes()
    {
    	// Indexed by numDisks - 1 and swap difficulty. Each pair holds 1-based positions that must
    	// not exceed that disk count.
    	mMixColorsIndexes[1][0] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[1][0].add(new MixColorsIndexes(1,2));
    	
    	mMixColorsIndexes[2][0] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[2][0].add(new MixColorsIndexes(1,3));
    	mMixColorsIndexes[2][0].add(new MixColorsIndexes(2,3));
    	
    	mMixColorsIndexes[2][1] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[2][1].add(new MixColorsIndexes(1,2));
    	
    	mMixColorsIndexes[3][0] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[3][0].add(new MixColorsIndexes(1,4));
    	mMixColorsIndexes[3][0].add(new MixColorsIndexes(1,2));
    	mMixColorsIndexes[3][0].add(new MixColorsIndexes(2,4));
    	mMixColorsIndexes[3][0].add(new MixColorsIndexes(3,4));
    	
    	mMixColorsIndexes[3][2] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[3][2].add(new MixColorsIndexes(1,3));
    	mMixColorsIndexes[3][2].add(new MixColorsIndexes(2,3));
    	mMixColorsIndexes[3][2].add(new MixColorsIndexes(1,2));
    	
    	mMixColorsIndexes[3][3] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[3][3].add(new MixColorsIndexes(2,3));
    	mMixColorsIndexes[3][3].add(new MixColorsIndexes(1,3));
    	mMixColorsIndexes[3][3].add(new MixColorsIndexes(1,2));
    	mMixColorsIndexes[3][3].add(new MixColorsIndexes(3,4));
    	
    	mMixColorsIndexes[4][0] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[4][0].add(new MixColorsIndexes(1,5));
    	mMixColorsIndexes[4][0].add(new MixColorsIndexes(2,5));
    	mMixColorsIndexes[4][0].add(new MixColorsIndexes(3,5));
    	mMixColorsIndexes[4][0].add(new MixColorsIndexes(4,5));
    	
    	mMixColorsIndexes[4][1] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[4][1].add(new MixColorsIndexes(1,2));
    	mMixColorsIndexes[4][1].add(new MixColorsIndexes(1,3));
    	mMixColorsIndexes[4][1].add(new MixColorsIndexes(1,4));
    	
    	mMixColorsIndexes[4][2] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[4][2].add(new MixColorsIndexes(2,3));
    	mMixColorsIndexes[4][2].add(new MixColorsIndexes(2,4));
    	mMixColorsIndexes[4][2].add(new MixColorsIndexes(3,4));
    	
    	mMixColorsIndexes[5][0] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(1,5));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(1,6));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(2,6));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(3,5));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(3,6));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(4,6));
    	mMixColorsIndexes[5][0].add(new MixColorsIndexes(5,6));
    	
    	mMixColorsIndexes[5][1] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[5][1].add(new MixColorsIndexes(1,2));
    	mMixColorsIndexes[5][1].add(new MixColorsIndexes(1,3));
    	mMixColorsIndexes[5][1].add(new MixColorsIndexes(1,4));
    	mMixColorsIndexes[5][1].add(new MixColorsIndexes(2,5));
    	mMixColorsIndexes[5][1].add(new MixColorsIndexes(4,5));
    	
    	mMixColorsIndexes[5][2] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[5][2].add(new MixColorsIndexes(2,3));
    	mMixColorsIndexes[5][2].add(new MixColorsIndexes(2,4));
    	mMixColorsIndexes[5][2].add(new MixColorsIndexes(3,4));
    	
    	mMixColorsIndexes[5][3] = new ArrayList<MixColorsIndexes>();
    	mMixColorsIndexes[5][3].add(new MixColorsIndexes(3,4));
    	mMixColorsIndexes[5][3].add(new MixColorsIndexes(2,3));
    }
    
    /*Sets up Answer Changes, indexed by number of Disks - 1 and difficulty.*/
    public void setupAnswerChanges()
    {	
    	/*NumDisks=6 => Difficulty 3*/
    	mAnswerChanges[5][3] = new ArrayList<AnswerChanges>();
    	// Arguments in order: sameColors, mixColors, visible-count difference, colour swap
    	// difficulty, and copy-size percent.
    	mAnswerChanges[5][3].add(new AnswerChanges(true,false,0,3, 100));
    	
    	/*NumDisks=6 => Difficulty 2*/
    	mAnswerChanges[5][2] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[5][2].add(new AnswerChanges(true,false,1,-1, 100));
    	mAnswerChanges[5][2].add(new AnswerChanges(true,false,2,-1, 100));
    	mAnswerChanges[5][2].add(new AnswerChanges(true,false,0,2, 100));
    	mAnswerChanges[5][2].add(new AnswerChanges(false,false,0,2, 100));
    	mAnswerChanges[5][2].add(new AnswerChanges(true,true,0,2, 100));
    	
    	/*NumDisks=6 => Difficulty 1*/
    	mAnswerChanges[5][1] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,0,-1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,2,-1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,1,-1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,2,-1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,false,2,2, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,1,2, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,2,2, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,1,2, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,2,2, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,false,1,1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,false,0,1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,1,1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(false,false,0,1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,0,1, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,false,1,0, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,false,0,0, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,1,0, 100));
    	mAnswerChanges[5][1].add(new AnswerChanges(true,true,0,0, 100));
    	
    	/*NumDisks=5 => Difficulty 2*/
    	mAnswerChanges[4][2] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[4][2].add(new AnswerChanges(true,false,0,2, 100));
    	mAnswerChanges[4][2].add(new AnswerChanges(true,false,0,2, 100));
    	mAnswerChanges[4][2].add(new AnswerChanges(false,false,0,2, 100));
    	mAnswerChanges[4][2].add(new AnswerChanges(true,true,0,2, 100));
    	
    	/*NumDisks=5 => Difficulty 1*/
    	mAnswerChanges[4][1] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,2,-1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,1,-1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,2,-1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,1,-1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,2,-1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,1,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,2,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,1,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,2,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,1,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,2,2, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,1,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,0,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,1,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,0,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,1,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,0,1, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,1,0, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,false,0,0, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,1,0, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(true,true,0,0, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,1,0, 100));
    	mAnswerChanges[4][1].add(new AnswerChanges(false,false,0,0, 100));
    	
    	/*NumDisks=4 => Difficulty 3*/
    	mAnswerChanges[3][3] = new ArrayList<AnswerChanges>();
     	mAnswerChanges[3][3].add(new AnswerChanges(true,false,0,3, 100));
    	
    	/*NumDisks=4 => Difficulty 2*/
    	mAnswerChanges[3][2] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[3][2].add(new AnswerChanges(true,false,0,2, 100));
    	mAnswerChanges[3][2].add(new AnswerChanges(true,true,0,2, 100));
    	
    	/*NumDisks=4 => Difficulty 1*/
    	mAnswerChanges[3][1] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[3][1].add(new AnswerChanges(true,false,1,-1, 100));
    	mAnswerChanges[3][1].add(new AnswerChanges(true,true,1,-1, 100));
    	mAnswerChanges[3][1].add(new AnswerChanges(true,false,1,2, 100));
    	mAnswerChanges[3][1].add(new AnswerChanges(true,true,1,2, 100));
    	
    	/*NumDisks=4 => Difficulty 0*/
    	mAnswerChanges[3][0] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[3][0].add(new AnswerChanges(false,true,-1,-1, 100));
    	
    	/*NumDisks=3 => Difficulty 1*/
    	mAnswerChanges[2][1] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[2][1].add(new AnswerChanges(true,false,-1,-1, 100));
    	mAnswerChanges[2][1].add(new AnswerChanges(true,false,0,1, 100));
    	
    	/*NumDisks=3 => Difficulty 0*/
    	mAnswerChanges[2][0] = new ArrayList<AnswerChanges>();
    	mAnswerChanges[2][0].add(new AnswerChanges(true, false,0,-1, 100));
    	mAnswerChanges[2][0].add(new AnswerChanges(true, false,2,-1, 100));
    	mAnswerChanges[2][0].add(new AnswerChanges(false, true,1,-1, 100));
    	mAnswerChanges[2][0].add(new AnswerChanges(true, true,1,-1, 100));
    }
    
    /* Returns a Random Answer Change based on the specified difficulty.*/
    public AnswerChanges getRandomAnswerChanges(int difficulty, int numDisks)
    {
    	// A slot not filled in setupAnswerChanges gives null here. numDisks must be 1..6 and
    	// difficulty 0..3, or the array access throws.
    	if (mAnswerChanges[numDisks-1][difficulty] == null) return null;
    	int size = mAnswerChanges[numDisks-1][difficulty].size();
    	return mAnswerChanges[numDisks-1][difficulty].get(Globals.mRandom.nextInt(size));
    }
    
    /*Returns the difficulties of the incorrect answers*/
    public ArrayList<Integer> getAnswerDifficulties()
    {
    	// Entry k is the table difficulty for wrong answer k + 1. With two answers only the first
    	// entry is used. Values must stay within 0..3.
    	switch(mDifficulty)
    	{
	    	case 2:
	    		return new ArrayList<Integer>(Arrays.asList(1,1));
	    	case 3:
	    		return new ArrayList<Integer>(Arrays.asList(0,0));
	    	case 4:
	    		return new ArrayList<Integer>(Arrays.asList(0,0));
	    	case 5:
	    		return new ArrayList<Integer>(Arrays.asList(1,1));
	    	case 6:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 7:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 8:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 9:
	    		return new ArrayList<Integer>(Arrays.asList(1,1));
	    	case 10:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 11:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 12:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 13:
	    		return new ArrayList<Integer>(Arrays.asList(1,1));
	    	case 14:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 15:
	    		return new ArrayList<Integer>(Arrays.asList(2,2));
	    	case 16:
	    		return new ArrayList<Integer>(Arrays.asList(3,1));
	    	case 17:
	    		return new ArrayList<Integer>(Arrays.asList(3,3));
	    	default:
	    		return new ArrayList<Integer>(Arrays.asList(0,0));
    	}
    }
    
    /*Get the Minimum Number of Disks Based on the Difficulty*/
    public int getMinNumDisks()
    {
    	switch(mDifficulty)
    	{
	    	case 2:
	    		return 3;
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
	    		return 4;
	    	case 9:
	    		return 4;
	    	case 10:
	    		return 4;
	    	case 11:
	    		return 5;
	    	case 12:
	    		return 6;
	    	case 13:
	    		return 5;
	    	case 14:
	    		return 5;
	    	case 15:
	    		return 5;
	    	case 16:
	    		return 6;
	    	case 17:
	    		return 4;
	    	default:
	    		return 3;
    	}
    }
    
    /*Get the Max Number of Disks based on the Difficulty.*/
    public int getMaxNumDisks()
    {
    	switch(mDifficulty)
    	{
	    	case 2:
	    		return 3;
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
	    		return 4;
	    	case 9:
	    		return 5;
	    	case 10:
	    		return 5;
	    	case 11:
	    		return 5;
	    	case 12:
	    		return 6;
	    	case 13:
	    		return 6;
	    	case 14:
	    		return 6;
	    	case 15:
	    		return 6;
	    	case 16:
			    return 6;
		    case 17:
			    return 4;
	    	default:
	    		return 3;
    	}
    }
    
    /* Gets the Number of the Available Answers for the answer set. */
    public int getNumAnswers()
    {
    	// Only 2 or 3 are supported by the layout in getItemWidth and getItemCenterPosition.
    	switch(mDifficulty)
    	{
    		case 2:
    			return 2;
    		case 3:
    			return 3;
    		case 4:
    			return 2;
    		case 5:
    			return 2;
    		case 6:
    			return 2;
    		case 7:
    			return 2;
    		case 8:
    			return 3;
    		case 9:
    			return 2;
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
    		default:
    			return 2;
    	}
    }
    
    /*Returns the number of Visible Disks in the correct answer (when viewed from the top) based on the Difficulty, -1 for any.*/
    public int getNumVisibleDisksForCorrectStack(int numDisks)
    {
    	// Random cases give a range ending at numDisks. nextInt(numDisks - 1) + 2 yields
    	// 2..numDisks. The bounds numDisks - 2, - 3 and - 4 yield 3.., 4.. and 5..numDisks. Each
    	// bound must be positive, and getMinNumDisks gives every such difficulty enough disks.
    	// Fixed counts never exceed that difficulty's minimum disk count, and -1 means any count.
    	switch(mDifficulty)
    	{
    		case 2:
    			return Globals.mRandom.nextInt(numDisks - 1) + 2;
    		case 3:
    			return Globals.mRandom.nextInt(numDisks - 1) + 2;
    		case 4:
    			return -1;
    		case 5:
    			return Globals.mRandom.nextInt(numDisks - 2) + 3;
    		case 6:
    			return Globals.mRandom.nextInt(numDisks - 2) + 3;
    		case 7:
    			return 4;
    		case 8:
    			return Globals.mRandom.nextInt(numDisks - 2) + 3;
    		case 9:
    			return Globals.mRandom.nextInt(numDisks - 2) + 3;
    		case 10:
    			return Globals.mRandom.nextInt(numDisks - 3) + 4;
    		case 11:
    			return 5;
    		case 12:
    			return 6;
    		case 13:
    			return 4;
    		case 14:
    			return Globals.mRandom.nextInt(numDisks - 3) + 4;
    		case 15:
    			return Globals.mRandom.nextInt(numDisks - 4) + 5;
    		case 16:
    			return 6;
		    case 17:
			    return 4;
    		default:
    			return -1;
    	}
    }
    
    public void test()
    {
    	DiskStackTopViewGameObject disks1 = new DiskStackTopViewGameObject(0, 0, 1, 1);
    	DiskStackTopViewGameObject disks2 = new DiskStackTopViewGameObject(0, 0, 1, 1);
    	
    	disks1.addDisk(new DiskObject(1, 1, new Color(0xFFFF00FF)));
    	
    	DiskObject withInsideColor1 = new DiskObject(1, 1, new Color(0xFFFF00FF));
    	disks1.addDisk(withInsideColor1);
    	disks2.addDisk(withInsideColor1);
    }
    
    @Override
    public int getNeededNumberOfSolvedPuzzles()
    {
    	switch(mLevel)
    	{
    	case 2:
    		return 50;
    	case 3:
    		return 40;
    	case 4:
    		return 45;
    	case 5:
    		return 70;
    	case 6:
    		return 50;
    	case 7:
    		return 50;
    	case 8:
    		return 50;
    	case 9:
    		return 70;
    	case 10:
    		return 40;
    	case 11:
    		return 40;
    	case 12:
    		return 35;
    	case 13:
    		return 35;
    	case 14:
    		return 35;
    	case 15:
    		return 35;
    	case 16:
    		return 50;
	    case 17:
	    	return 45;
	    case 18:
	    	return 45;
	    case 19:
	    	return 45;
	    case 20:
		    return 50;
    	default:
    		return 50;
    	}
    }
    
    @Override
    public boolean levelFinished()
    {
    	// Met once mScore reaches the level's count. For level 5 that is 70 correct boards.
    	return mScore >= getNeededNumberOfSolvedPuzzles();
    }
    
   public void setScoreTextView()
   {
   	setCommonScoreTextView();
   }

   /*Returns a shuffled ArrayList containing the difficulties to be played in the current Level.
    * */
    @Override
    public ArrayList<Integer> getDifficultiesOrder()
    {
    	ArrayList<Integer> returnVal;
    	
    	switch(mLevel)
    	{
	    	case 2:
	    		returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(1,2)), 20);
	    		break;
	    	case 3:
	    		returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(2)), 20);
    			break;
    		case 4:
    			returnVal = new ArrayList<Integer>(Arrays.asList(3));
    			break;
    		case 5:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(4,5)), 20);
    			break;
    		case 6:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(5,6)), 20);
    			break;
    		case 7:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(5,6,6)), 20);
    			break;
    		case 8:
    			returnVal = new ArrayList<Integer>(Arrays.asList(6));
    			break;
    		case 9:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(6,9)), 20);
    			break;
    		case 10:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(10,13)), 20);
    			break;
    		case 11:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(10,10,13)), 20);
    			break;
    		case 12:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(10,11)), 20);
    			break;
    		case 13:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(10,11,11)), 20);
    			break;
    		case 14:
    			returnVal = new ArrayList<Integer>(Arrays.asList(11));
    			break;
    		case 15:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(11,12)), 20);
    			break;
    		case 16:
    			returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(11,12,13)), 20);
    			break;
		    case 17:
			    returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(12,12,12,13)), 20);
			    break;
		    case 18:
			    returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(14,15)), 20);
			    break;
		    case 19:
			    returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(14,15,15)), 20);
			    break;
		    case 20:
			    returnVal = CommonFunctions.makeArrayLonger(new ArrayList<Integer>(Arrays.asList(15,15,16)), 20);
			    break;
		    default:
			    returnVal = new ArrayList<Integer>(Arrays.asList(1));
			    break;
    	}

    	// The order is shuffled so the level does not always start with the same difficulty.
    	CommonFunctions.randomizeArray(returnVal);
    	
    	return returnVal;
    }
    
    @Override
    public int getId()
	{
		return 5;
	}
    
    @Override
    public int getSecondsDelayPenalty()
    {
    	return 10;
    }
    
    /**
     * index1 and index2 are 1-based disk positions, converted by the caller.
     */
    class MixColorsIndexes
    {
    	int index1, index2;
    	public MixColorsIndexes(int index1, int index2)
    	{
    		this.index1 = index1;
    		this.index2 = index2;
    	}
    }
    
    /**
     * Describes how an incorrect answer is derived from the correct one.
     */
    class AnswerChanges
    {
    	/**If the colours are the same as in the source Stack */
    	boolean sameColors;
    	/** If the order of the colors is shuffled */
    	boolean mixColors;
    	/**The required difference from the source Stack in the number of disks visible from the top, -1 for any */
    	int differenceInNumberOfVisibleDisksFromTopView;
    	/** The difficulty of the pair of disks whose colours are swapped, -1 for none */
    	int  changeColorIndexesDifficulty;
    	/**The probability (percent) that the disk sizes are copied from the source Stack */
    	int copyDiskSizesProbability;
    	/**
    	 * A swap difficulty of -1 disables colour swapping. A visible-count difference of -1
    	 * disables that check.
    	 */
    	public AnswerChanges(boolean sameColors, boolean mixColors, int differenceInNumberOfVisibleDisksFromTopView, int changeColorIndexesDifficulty, int copyDiskSizesProbability)
    	{
    		this.sameColors = sameColors;
    		this.mixColors = mixColors;
    		this.differenceInNumberOfVisibleDisksFromTopView = differenceInNumberOfVisibleDisksFromTopView;
    		this.changeColorIndexesDifficulty = changeColorIndexesDifficulty;
    		this.copyDiskSizesProbability = copyDiskSizesProbability;
    	}
    }
}
