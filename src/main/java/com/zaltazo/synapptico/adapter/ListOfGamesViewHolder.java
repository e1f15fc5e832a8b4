/*
 * Caches the views of one game card so ListOfGamesViewAdapter can fill them on each bind without
 * searching the card layout again.
 */
package com.zaltazo.synapptico.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;

public class ListOfGamesViewHolder extends RecyclerView.ViewHolder {
	public ImageView mImageView;
	public TextView mPercentageTextView;
	public TextView mPercentileTextView;
	public TextView mLevelTextView;
	public TextView mGameNameTextView;
	public TextView mGameTypeTextView;
	public CardView mCardView;
	public View mPremiumOverlay;
	public View mPremiumIconView;

	public ListOfGamesViewHolder(View itemView) {
		super(itemView);
		mImageView = itemView.findViewById(R.id.imageView);
		// The percentile and the level are both written into this one view as a single styled
		// line.
		mPercentageTextView = itemView.findViewById(R.id.percentageTextView);
		mLevelTextView = itemView.findViewById(R.id.levelTextView);
		mGameNameTextView = itemView.findViewById(R.id.gameNameTextView);
		mGameTypeTextView = itemView.findViewById(R.id.gameTypeTextView);
		// The whole card is the click target that opens a game.
		mCardView = itemView.findViewById(R.id.bigCardView);
		// The overlay and the icon are shown together, only for premium games the user may not
		// play.
		mPremiumOverlay = itemView.findViewById(R.id.premiumOverlayView);
		mPremiumIconView = itemView.findViewById(R.id.premiumIconView);
	}
}
