/*
 * Holds one game's id, upper-cased name, image id, premium flag, bitmap and adapter position; the
 * constructor resolves the name through the application context, which must already be set.
 */
package com.zaltazo.synapptico.classes;

import android.graphics.Bitmap;

public class GameItem {
    public int id;
    public String name;
    public int imageId;
    public boolean isPremiumOnly = false;


    public Bitmap image;

    public int adapterPosition;


    public GameItem(int aId, int aNameStringId, int aImageId, boolean aIsPremiumOnly) {
        id = aId;
        name = AndroidCommonFunctions.getString(aNameStringId).toUpperCase();
        imageId = aImageId;
        isPremiumOnly = aIsPremiumOnly;
    }
}
