/*
 * Feeds a RecyclerView a fixed four rows, each inflated from the bar chart item layout and wrapped
 * in a HorizontalBarChartViewHolder; binding changes nothing, so every row shows the layout as
 * inflated.
 */
package com.zaltazo.synapptico.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;

public class HorizontalBarChartAdapter extends RecyclerView.Adapter<HorizontalBarChartViewHolder> {
	@Override
	public HorizontalBarChartViewHolder onCreateViewHolder(
		ViewGroup parent,
		int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View themeView = layoutInflater.inflate(R.layout.bar_chart_adapter_item, parent, false);
		return new HorizontalBarChartViewHolder(themeView);
	}

	@Override
	public void onBindViewHolder(HorizontalBarChartViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		// The count is a constant and does not follow any data list.
		return 4;
	}
}
