/*
 * Holds the single circle view of a level row, found once when the holder is created so each bind
 * can set its text, graphic, colour and click listener.
 */
package com.zaltazo.synapptico.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.view.CircleWithBorderView;

public class ListOfLevelsViewHolder extends RecyclerView.ViewHolder {
    public CircleWithBorderView mLevelView;

    public ListOfLevelsViewHolder(View itemView) {
        super(itemView);
        mLevelView = itemView.findViewById(R.id.levelView);
    }
}
