/*
 * Models a stack of disks seen from above, with list index 0 at the bottom and the last disk on
 * top. draw paints each disk as a shadow circle and a circle of its color, in list order, so upper
 * disks are painted over lower ones. A disk counts as visible from the top when its radius index
 * is lower than that of every disk above it, and getLargestDisk also treats the lowest index as
 * the largest. isEqualTo compares whole stacks slot by slot. The looking-from-top comparisons
 * match only the visible disks, either by building both visible lists or by walking the two stacks
 * together.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.GameObject.Helper.DiskObject;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class DiskStackTopViewGameObject extends BaseGameObject {
    public final Color COLOR_SHADOW = new Color(0xAAAAAAFF);
    public ArrayList<DiskObject> mDisks = new ArrayList<DiskObject>();

    Rect mTempRect = new Rect();

    /**
     * Only stored and returned in this class.
     */
    private boolean mIsCorrectAnswer = false;


    public DiskStackTopViewGameObject(int centerX, int centerY, int width, int height) {
        super(centerX, centerY, width, height);
    }

    public void addDisk(DiskObject diskObject) {
        mDisks.add(diskObject);
    }

    @Override
    public void draw(MyShapeRenderer shapeRenderer) {
        setObjectsBounds(mTempRect);

        for (DiskObject diskObject : mDisks) {
            // The shadow is the same circle shifted by 3 dip along y and drawn first, so the disk
            // covers most of it.
            shapeRenderer.setColor(getShadowColor(diskObject.getInsideColor()));
            int shadowHeight = (int) CommonFunctions.getPixelsFromDip(3);
            // radius actually holds the diameter: a percentage of 0.8 on 200-wide bounds gives
            // 160, and the circles are drawn with radius 80 and 100 segments.
            int radius = (int) (diskObject.getRadiusPercentage() * mTempRect.width());

            shapeRenderer.circle(mCenterPoint.x, mCenterPoint.y + shadowHeight, radius / 2, 100);
            shapeRenderer.setColor(diskObject.getInsideColor());
            shapeRenderer.circle(mCenterPoint.x, mCenterPoint.y, radius / 2, 100);
        }
    }

    public boolean isCorrectAnswer() {
        return mIsCorrectAnswer;
    }

    public void setIsCorrectAnswer(boolean isCorrectAnswer) {
        mIsCorrectAnswer = isCorrectAnswer;
    }

    /**
     * Returns null for an empty stack; on equal indexes the strict comparison keeps the earliest
     * disk in the list.
     */
    public DiskObject getLargestDisk() {
        if (mDisks.size() <= 0)
            return null;

        DiskObject largestDisk = mDisks.get(0);

        for (DiskObject currentDisk : mDisks) {
            if (currentDisk.getRadiusPercentageIndex() < largestDisk.getRadiusPercentageIndex())
                largestDisk = currentDisk;
        }

        return largestDisk;
    }

    public boolean isEqualTo(DiskStackTopViewGameObject diskStackTwo) {
        if (diskStackTwo.mDisks.size() != mDisks.size())
            return false;

        // check for each disk
        for (int i = 0; i < mDisks.size(); i++) {
            DiskObject diskOne = mDisks.get(i);
            DiskObject diskTwo = diskStackTwo.mDisks.get(i);

            // Colors are compared by reference here, so two Color instances with the same
            // components count as different; the looking-from-top methods compare toIntBits
            // instead.
            if (
                    (diskOne.getInsideColor() != diskTwo.getInsideColor()) ||
                            (diskOne.getRadiusPercentageIndex() != diskTwo.getRadiusPercentageIndex())
            ) {
                return false;
            }
        }

        return true;
    }

    // walks from the top disk down; a disk is visible when it is larger (lower index) than every disk above it
    public static int numVisibleDisksWhenLookingFromTop(ArrayList<DiskObject> disks) {
        int numVisibleDisks = 0;
        int minRadiusPercentageIndex = -1;

        // For bottom-to-top indexes [0, 2, 1, 3], the walk sees 3 (first, visible), 1 (visible), 2
        // (hidden behind 1) and 0 (visible), giving 3. -1 marks that no disk has been seen yet, so
        // indexes are taken as non-negative.
        for (int i = disks.size() - 1; i >= 0; i--) {
            DiskObject diskOne = disks.get(i);

            if (
                    (minRadiusPercentageIndex == -1) ||
                            (minRadiusPercentageIndex > diskOne.getRadiusPercentageIndex())
            ) {
                numVisibleDisks++;
            }

            // The first disk seeds the minimum, and later disks only lower it; a disk whose index
            // equals the minimum stays hidden.
            if (minRadiusPercentageIndex == -1)
                minRadiusPercentageIndex = diskOne.getRadiusPercentageIndex();
            if (minRadiusPercentageIndex > diskOne.getRadiusPercentageIndex())
                minRadiusPercentageIndex = diskOne.getRadiusPercentageIndex();
        }

        return numVisibleDisks;
    }

    public boolean isEqualToLookingFromTop(DiskStackTopViewGameObject diskStackTwo) {
        return isEqualToLookingFromTop(diskStackTwo.mDisks);
    }

    public boolean isEqualToLookingFromTop(ArrayList<DiskObject> disks) {
        // Both lists come out in top-down order, so the loop compares the topmost visible disks
        // first, and a stack with fewer visible disks fails the size check.
        ArrayList<DiskObject> visibleDisksOne = getVisibleDisks(this);
        ArrayList<DiskObject> visibleDisksTwo = getVisibleDisks(disks);

        if (visibleDisksOne.size() != visibleDisksTwo.size())
            return false;

        // check for each disk
        for (int i = 0; i < visibleDisksOne.size(); i++) {
            DiskObject diskOne = visibleDisksOne.get(i);
            DiskObject diskTwo = visibleDisksTwo.get(i);

            // toIntBits compares the packed color value, so equal colors held in different Color
            // instances match.
            if (
                    (diskOne.getInsideColor().toIntBits() != diskTwo.getInsideColor().toIntBits()) ||
                            (diskOne.getRadiusPercentageIndex() != diskTwo.getRadiusPercentageIndex())
            ) {
                return false;
            }
        }

        return true;
    }

    public ArrayList<DiskObject> getVisibleDisks(DiskStackTopViewGameObject diskStack) {
        return getVisibleDisks(diskStack.mDisks);
    }

    // collects the disks seen from the top, ordered from the top disk down
    public ArrayList<DiskObject> getVisibleDisks(ArrayList<DiskObject> disks) {
        ArrayList<DiskObject> visibleDisks = new ArrayList<DiskObject>();
        int minRadiusPercentageIndex = -1;

        for (int i = disks.size() - 1; i >= 0; i--) {
            DiskObject diskOne = disks.get(i);

            if (
                    (minRadiusPercentageIndex == -1) ||
                            (minRadiusPercentageIndex > diskOne.getRadiusPercentageIndex())
            ) {
                visibleDisks.add(diskOne);
            }

            if (minRadiusPercentageIndex == -1)
                minRadiusPercentageIndex = diskOne.getRadiusPercentageIndex();

            if (diskOne != null) {
                if (minRadiusPercentageIndex > diskOne.getRadiusPercentageIndex())
                    minRadiusPercentageIndex = diskOne.getRadiusPercentageIndex();
            }
        }

        return visibleDisks;
    }

    // walks both stacks from the top down at the same time and compares the disks visible from the top
    public boolean isEqualToLookingFromTop2(DiskStackTopViewGameObject diskStackTwo) {
        // Runs at most as many steps as the taller stack has disks. Each step first skips disks
        // whose index is not below that stack's running minimum, then pairs the next visible disk
        // of each stack; an exhausted stack yields null. For [0, 1] against [0, 2, 1], bottom to
        // top, both tops match on 1, the 2 is skipped, both 0s match, and both then run out,
        // giving true.
        int maxNumberOfDisks = Math.max(mDisks.size(), diskStackTwo.mDisks.size());
        int tempMinRadiusPercentageOne = -1;
        int tempMinRadiusPercentageTwo = -1;

        int indexOne = mDisks.size() - 1;
        int indexTwo = diskStackTwo.mDisks.size() - 1;
        for (int i = maxNumberOfDisks - 1; i >= 0; i--, indexOne--, indexTwo--) {
            DiskObject diskOne = null, diskTwo = null;

            // hidden disks are skipped, so each step pairs the next visible disk of each stack
            while ((indexOne >= 0) && (tempMinRadiusPercentageOne != -1) && (tempMinRadiusPercentageOne <= mDisks.get(indexOne).getRadiusPercentageIndex()))
                indexOne--;
            while ((indexTwo >= 0) && (tempMinRadiusPercentageTwo != -1) && (tempMinRadiusPercentageTwo <= diskStackTwo.mDisks.get(indexTwo).getRadiusPercentageIndex()))
                indexTwo--;

            if (indexOne >= 0)
                diskOne = mDisks.get(indexOne);
            if (indexTwo >= 0)
                diskTwo = diskStackTwo.mDisks.get(indexTwo);

            boolean diskOneIsVisible = (diskOne != null);
            boolean diskTwoIsVisible = (diskTwo != null);

            // One stack still has a visible disk while the other has none, so the top views
            // differ.
            if (diskOneIsVisible != diskTwoIsVisible) {
                return false;
            }

            if (diskOneIsVisible && diskTwoIsVisible) {
                if ((diskOne.getInsideColor().toIntBits() != diskTwo.getInsideColor().toIntBits()) || (diskOne.getRadiusPercentageIndex() != diskTwo.getRadiusPercentageIndex())) {
                    return false;
                }
            }

            // The first visible disk seeds each minimum; the checks that follow only lower it.
            if ((diskOne != null) && (tempMinRadiusPercentageOne == -1)){
                tempMinRadiusPercentageOne = diskOne.getRadiusPercentageIndex();
            }

            if ((diskTwo != null) && (tempMinRadiusPercentageTwo == -1)){
                tempMinRadiusPercentageTwo = diskTwo.getRadiusPercentageIndex();
            }

            if (diskOne != null){
                if(tempMinRadiusPercentageOne > diskOne.getRadiusPercentageIndex()){
                    tempMinRadiusPercentageOne = diskOne.getRadiusPercentageIndex();
                }
            }

            if (diskTwo != null){
                if(tempMinRadiusPercentageTwo > diskTwo.getRadiusPercentageIndex()){
                    tempMinRadiusPercentageTwo = diskTwo.getRadiusPercentageIndex();
                }
            }
        }

        return true;
    }

    public void print() {
        // Logs the disks from bottom to top under the tag BI, between START and END lines.
        Gdx.app.log("BI", "START");
        for (DiskObject diskObject : mDisks) {
            Gdx.app.log("BI", "index=" + diskObject.getRadiusPercentageIndex() + ", color=" + diskObject.getInsideColor() + ", percentage" + diskObject.getRadiusPercentage());
        }
        Gdx.app.log("BI", "END");
    }

    protected Color getShadowColor(Color color) {
        // Colors are matched by value with equals; any color other than the six listed, brown
        // included, gets the brown shadow.
        if (color.equals(Globals.COLOR_DISK_GREEN))
            return Globals.COLOR_DISK_GREEN_SHADOW;
        else if (color.equals(Globals.COLOR_DISK_BLUE))
            return Globals.COLOR_DISK_BLUE_SHADOW;
        else if (color.equals(Globals.COLOR_DISK_RED))
            return Globals.COLOR_DISK_RED_SHADOW;
        else if (color.equals(Globals.COLOR_DISK_YELLOW))
            return Globals.COLOR_DISK_YELLOW_SHADOW;
        else if (color.equals(Globals.COLOR_DISK_VIOLET))
            return Globals.COLOR_DISK_VIOLET_SHADOW;
        else if (color.equals(Globals.COLOR_DISK_BROWN))
            return Globals.COLOR_DISK_BROWN_SHADOW;
        else
            return Globals.COLOR_DISK_BROWN_SHADOW;
    }
}
