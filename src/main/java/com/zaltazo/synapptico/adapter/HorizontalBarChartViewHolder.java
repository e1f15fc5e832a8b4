/*
 * Holds one bar chart row and looks up its title text view once, when the holder is created, so
 * binding need not search the row again.
 */
package com.zaltazo.synapptico.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;

public class HorizontalBarChartViewHolder extends RecyclerView.ViewHolder {
	public TextView mTextView;

	public HorizontalBarChartViewHolder(View itemView) {
		super(itemView);
		mTextView = itemView.findViewById(R.id.titleTextView);
	}
}
