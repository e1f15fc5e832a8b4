/*
 * Renders a 4x4 isometric grid image with stacks of coloured cubes standing on its tiles.
 * mTileMap[row][col] holds each stack as a list drawn bottom to top. Drawing scales the grid
 * sprite to the panel width, anchored at the panel bottom, and projects every tile to screen
 * space. It then stacks that tile's cube sprites upward and afterwards extends the touch area
 * upward by however far the highest cube rose above the panel. copyTilesFromPanel duplicates
 * another panel's cube colours. rotate2DArray returns a quarter-turned view of a tile map.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.GameObject.Helper.IsometricCube;
import com.zaltazo.synapptico.Helper.Point;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class IsometricCubesPanelGameObject extends BaseGameObject {
	
	Sprite mGridSprite;
	
	ArrayList<Sprite> mCubes;
	
	/**
	 * GRID_SIZE sets both dimensions of mTileMap and the per-tile offsets used in the projection.
	 */
	public static final int GRID_SIZE=4;
	
	public ArrayList<IsometricCube>[][] mTileMap;
	
	Rect tempRect=new Rect();
	Rect destinationRect=new Rect();
	
	public boolean mIsCorrect=false;
	public boolean mIsAnswer=true;

	public IsometricCubesPanelGameObject(int x, int y, int width, int height, ArrayList<Sprite> cubes, Sprite gridSprite) {
		super(x, y, width, height);
		mCubes=cubes;
		mGridSprite=gridSprite;
		
		mTileMap = new ArrayList[GRID_SIZE][GRID_SIZE];
		for( int row=0;row<GRID_SIZE;row++)
		{
			for( int col=0;col<GRID_SIZE;col++)
			{
				mTileMap[row][col]=new ArrayList<IsometricCube>();
			}
		}
		
		// Starts with an 80 dip touch extension; the first draw replaces it with the measured
		// overhang, or with 0.
		mOnTouchBoundsOffsetTop=(int)CommonFunctions.getPixelsFromDip(80);
	}
	@Override
	public void drawTexturesLoadedInternally(SpriteBatch spriteBatch) {
		// Standard alpha blending, so the transparent parts of the grid and cube sprites let what
		// is beneath show through.
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);//for drawing with transparency

		setObjectsBounds(tempRect);
		float gridRatio=mGridSprite.getHeight()/mGridSprite.getWidth();
		destinationRect.set(tempRect);
		
		// Keeps the grid image's aspect ratio while filling the panel width. Example: a 400 wide
		// panel and a 200x100 grid sprite (ratio 0.5) give a top 200 pixels above the panel
		// bottom.
		destinationRect.top=(int)(tempRect.bottom-tempRect.width()*gridRatio);
		mGridSprite.setBounds(destinationRect.left, destinationRect.top, destinationRect.width(), destinationRect.height());
		mGridSprite.draw(spriteBatch);
		
		Point tempPoint=new Point();
		// Half a tile width horizontally and a quarter vertically give a 2:1 isometric step.
		// Example: mWidth 400 gives offsetX 50 and offsetY 25.
		int offsetX=mWidth/(GRID_SIZE*2);
		int offsetY=offsetX/2;
		
		int topMostPixel=100000;//point with minimum top

		for( int y=0;y<mTileMap.length;y++)
		{
			for( int x=0;x<mTileMap[0].length;x++)
			{
				int rectWidth=mWidth/GRID_SIZE;
				// Cube height follows the aspect ratio of the first cube sprite, so mCubes must
				// hold at least one sprite.
				int rectHeight=(int)(getCubeSprite(0).getHeight()/getCubeSprite(0).getWidth()*rectWidth);
				
				// Tile (0,0) is the top corner. Each step in row moves right and down, and each
				// step in column moves left and down. Example: row 1, column 0 gives (50, 25)
				// before the shift below.
				tempPoint.x=(y-x)*offsetX;
				tempPoint.y=(x+y)*offsetY;
				tempPoint.x+=destinationRect.width()/2+destinationRect.left-offsetX;
				// Centres the top tile on the grid image and raises the sprite by its own height,
				// so the cube's bottom sits on its tile.
				tempPoint.y+=destinationRect.top+offsetY*2-rectHeight;
				
				//draw the stack of cubes on this tile
				{
					int numOfCubes=mTileMap[y][x].size();
					ArrayList<IsometricCube> cubes=mTileMap[y][x];
					
					if( numOfCubes==0 )
						continue;
					
					tempRect.set(tempPoint.x, tempPoint.y, tempPoint.x+rectWidth, tempPoint.y+rectHeight);
					// Each next cube is raised by the sprite height minus its top face, taken as
					// half the width, so the cubes stack face on face. Example: a 100x115 sprite
					// rises 65 per cube.
					int heightOffset=tempRect.height()-tempRect.width()/2;
					
					for(int i=0;i<numOfCubes;i++)
					{
						int currentCubeIndex=cubes.get(i).colorIndex;
						Sprite currentCubeSprite=getCubeSprite(currentCubeIndex);

						currentCubeSprite.setBounds(tempRect.left, tempRect.top, tempRect.width(), tempRect.height());
						currentCubeSprite.draw(spriteBatch);
						
						// The smallest top drawn so far is the highest point of any cube; it
						// drives the touch extension below.
						if( topMostPixel>tempRect.top )
							topMostPixel=tempRect.top;
						
						tempRect.offset(0, -heightOffset);
					}
				}
				
			}
		}
		
		//if a cube goes above the panel bounds, extend the touch bounds upwards by that offset
		{
			// Cubes within the panel reset the extension to 0, which replaces the initial 80 dip
			// value.
			if( topMostPixel<(mCenterPoint.y-mHeight/2) )
			{
				mOnTouchBoundsOffsetTop=(mCenterPoint.y-mHeight/2)-topMostPixel;
			}
			else
			{
				mOnTouchBoundsOffsetTop=0;
			}
		}
		
	}

	protected Sprite getCubeSprite(int colorIndex) {
		
		// colorIndex is a direct index into mCubes, so a value outside the list throws
		// IndexOutOfBoundsException.
		return mCubes.get(colorIndex);
	}
	public ArrayList<IsometricCube>[][] rotate2DArray( ArrayList<IsometricCube>[][] input, int gridSize )
	{
		// Turns the map a quarter turn: output[i][j] = input[n-1-j][i], so output[0][0] is
		// input[3][0] when n is 4. The cell lists themselves are shared with the input, not
		// copied.
		ArrayList<IsometricCube> output[][] = new ArrayList[ gridSize ][gridSize];

		for (int i=0; i<gridSize; i++)
		{
			for (int j=0; j<gridSize; j++)
			{
				output[i][j]=input[gridSize-j-1][i];
			}
		}
		return output;
	}
	public void copyTilesFromPanel( IsometricCubesPanelGameObject source )
	{
		for( int y=0;y<GRID_SIZE;y++)
		{
			for( int x=0;x<GRID_SIZE;x++)
			{
				ArrayList<IsometricCube> cubes=source.mTileMap[y][x];
				// Each cell is emptied before filling, and each new cube takes only the source
				// cube's colorIndex. The other fields keep whatever a new IsometricCube gives
				// them.
				mTileMap[y][x].clear();
				for( int i=0;i<cubes.size();i++)
				{
					IsometricCube cube=new IsometricCube();
					cube.colorIndex=cubes.get(i).colorIndex;
					mTileMap[y][x].add(cube);
				}

			}
		}
	}
	/**
	 * Clears the whole-cube, left-part and right-part hidden flags on every cube in every cell.
	 */
	public void setVisibilityOnForAllCubes()
	{
		for( int y=0;y<GRID_SIZE;y++)
		{
			for( int x=0;x<GRID_SIZE;x++)
			{
				for( int i=0;i<mTileMap[y][x].size();i++)
				{
					mTileMap[y][x].get(i).isWholeInvisible=false;
					mTileMap[y][x].get(i).mIsLeftPartInvisible=false;
					mTileMap[y][x].get(i).mIsRightPartInvisible=false;
				}
			}
		}
	}
}
