/*
 * Grows a randomly shaped group of selected tiles inside a 2D tile grid. addClusterIntoTilesGrid
 * picks a random unselected seed tile, then repeatedly takes the head of a queue, pushes that
 * tile's in-bounds four neighbours through addTileToQueue, shuffles the queue, and marks the taken
 * tile selected. It stops when the count reaches the requested size or the queue empties.
 * Selection flags live on the shared SimpleTile objects, so repeated calls add clusters to the
 * same grid.
 */
package com.zaltazo.synapptico.Classes;

import java.util.ArrayList;

public class ClusterEngine {

	public static void addClusterIntoTilesGrid(int clusterSize,
			SimpleTile[][] tiles) {

		int gridHeight = tiles.length;
		// The grid is indexed tiles[x][y], so x ranges over gridHeight and y over gridWidth;
		// reading tiles[0] needs at least one row.
		int gridWidth = tiles[0].length;

		int randomX, randomY;
		do {
			// Keeps drawing random cells until an unselected one is found to seed the cluster.
			randomX = Globals.mRandom.nextInt(gridHeight);
			randomY = Globals.mRandom.nextInt(gridWidth);
		} while (tiles[randomX][randomY].isSelected());
		tiles[randomX][randomY].setIsSelected(true);

		ArrayList<SimpleTile> queue = new ArrayList<SimpleTile>();
		queue.add(tiles[randomX][randomY]);
		// Starts at 1 because the seed is already marked selected above.
		int counter = 1;

		while (true) {

			if (queue.size() == 0) {
				break;
			}

			SimpleTile currentTile = queue.get(0);
			queue.remove(0);

			addTileToQueue(currentTile.mCoordinate.x - 1, currentTile.mCoordinate.y,
					queue, gridHeight, gridWidth, tiles);
			addTileToQueue(currentTile.mCoordinate.x + 1, currentTile.mCoordinate.y,
					queue, gridHeight, gridWidth, tiles);
			addTileToQueue(currentTile.mCoordinate.x, currentTile.mCoordinate.y - 1,
					queue, gridHeight, gridWidth, tiles);
			addTileToQueue(currentTile.mCoordinate.x, currentTile.mCoordinate.y + 1,
					queue, gridHeight, gridWidth, tiles);

			// Shuffling makes the next head a random queued neighbour rather than breadth-first
			// order, so the cluster grows irregularly.
			CommonFunctions.randomizeArray(queue);

			// Mark current as selected
			if (!currentTile.isSelected()) {
				currentTile.setIsSelected(true);
				counter++;
			}

			if (clusterSize == counter) {
				break;
			}
		}
	}

	/**
	 * Drops coordinates outside the grid; otherwise appends the tile even if it is already
	 * selected or already queued.
	 */
	public static void addTileToQueue(int x, int y, ArrayList<SimpleTile> queue,
			int gridHeight, int gridWidth, SimpleTile[][] tiles) {
		if (x < 0 || x >= gridHeight) {
			return;
		}
		if (y < 0 || y >= gridWidth) {
			return;
		}

		queue.add(tiles[x][y]);
	}
}
