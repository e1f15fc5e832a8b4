/*
 * Draws a side view of a disk stack as rounded rectangles with the shape renderer, with index 0 at
 * the bottom and each later disk above it. Every disk is centered horizontally and is as wide as
 * its radius percentage of the bounds. All disks share one slot height sized for six disks.
 */
package com.zaltazo.synapptico.GameObject;

import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.GameObject.Helper.DiskObject;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class DiskStackSideViewGameObject extends BaseGameObject {

    public final static int MAX_DISKS = 6;
    public ArrayList<DiskObject> mDisks = new ArrayList<DiskObject>();

    Rect mTempRect = new Rect();

    Rect mDiskRect = new Rect();

    public DiskStackSideViewGameObject(int centerX, int centerY, int width, int height) {
        super(centerX, centerY, width, height);
    }

    public void addDisk(DiskObject diskObject) {
        mDisks.add(diskObject);
    }

    @Override
    public void draw(MyShapeRenderer shapeRenderer) {
        // Paddings and the corner radius are converted from dip to pixels on each draw.
        int midPadding = (int) CommonFunctions.getPixelsFromDip(4);
        int topPadding = (int) CommonFunctions.getPixelsFromDip(10);
        int radius = (int) CommonFunctions.getPixelsFromDip(3);
        int scale = (int) CommonFunctions.getPixelsFromDip(8);

        setObjectsBounds(mTempRect);

        // height of a single disk: the height left after the gaps between six disks, divided by 6.6
        float diskHeight = (mTempRect.height() - (midPadding * 6)) / (6.6000004f);

        // disks are stacked from the bottom up, each one centered horizontally by its radius percentage
        for (int i = 0; i < mDisks.size(); i++) {
            DiskObject diskObject = mDisks.get(i);

            // Disk i spans upward by diskHeight from bottom - i * (diskHeight + midPadding). With
            // bounds bottom 400, diskHeight 40 and midPadding 4, disk 0 spans 360 to 400 and disk
            // 1 spans 316 to 356. A radius percentage of 0.5 on 200-wide bounds trims 50 from each
            // side.
            mDiskRect.set(
                    (int) (mTempRect.left + (mTempRect.width() * (1.0f - diskObject.getRadiusPercentage()) / 2.0f)),
                    (int) (mTempRect.bottom - ((i + 1) * diskHeight) - (i * midPadding)),
                    (int) (mTempRect.right - (mTempRect.width() * (1.0f - diskObject.getRadiusPercentage()) / 2.0f)),
                    (int) (mTempRect.bottom - (i * diskHeight) - (i * midPadding))
            );

            shapeRenderer.setColor(diskObject.getInsideColor());
            shapeRenderer.roundedRect(mDiskRect.left, mDiskRect.top, mDiskRect.width(), mDiskRect.height(), radius);
        }
    }
}
