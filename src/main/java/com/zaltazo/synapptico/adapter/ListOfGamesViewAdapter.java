/*
 * Shows the catalogue of games as cards. initializeItems fills a list of fifteen GameItems, and
 * each bind fills a card with the game's image, type label, colour, name, percentile and next
 * level. Percentiles are read from the database once, when the adapter is built, and stay cached
 * until loadPercentileScore runs again. Card images come from a shared map or are decoded by a
 * background task that rebinds the row when it finishes. Tapping a card opens the level picker, or
 * opens the instructions screen with a purchase button for a premium game the user may not play.
 */
package com.zaltazo.synapptico.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.InstructionsActivity;
import com.zaltazo.synapptico.activity.PickLevelActivity;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameItem;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.database.DatabaseCreator;

import java.util.ArrayList;

public class ListOfGamesViewAdapter extends RecyclerView.Adapter<ListOfGamesViewHolder> {
	/**
	 * Cards in display order; the list stays empty, so getItemCount returns zero, until
	 * initializeItems runs.
	 */
	ArrayList<GameItem> mItems = new ArrayList<>();
	/**
	 * Percentile rows cached from the database and searched by game id on every bind.
	 */
	ArrayList<DatabaseCreator.ScorePercentileTable> mPercentiles = null;
	/**
	 * Context for starting game screens and for overriding their transitions.
	 */
	Activity mActivity;

	public ListOfGamesViewAdapter(Activity activity) {
		mActivity = activity;
		loadPercentileScore();
	}

	@Override public ListOfGamesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View gameItemView = layoutInflater.inflate(R.layout.list_of_games_adapter_item, parent, false);
		return new ListOfGamesViewHolder(gameItemView);
	}

	@Override public void onBindViewHolder(ListOfGamesViewHolder holder, int position) {
		int adapterPosition = holder.getAdapterPosition();
		final GameItem item = mItems.get(adapterPosition);
		// The position is stored on the item so LoadBitmap can tell the adapter which row to
		// refresh once the image is ready.
		item.adapterPosition = adapterPosition;

		// An image already on the item is reused. Otherwise the shared map keyed by game id is
		// tried, and only if that also misses is the drawable decoded off the main thread. Until
		// then the image view gets null, and the task's notifyItemChanged brings a second bind
		// that finds item.image set.
		if (item.image == null) {
			item.image = AndroidGlobals.mGameImagesMap.get(item.id);

			if (item.image == null) {
				new LoadBitmap().execute(item);
			}
		}
		holder.mImageView.setImageBitmap(item.image);

		// The overlay and icon are set on every bind in both branches because holders are recycled
		// and would otherwise keep the state of a previous card.
		if (item.isPremiumOnly && !AndroidGlobals.mayUsePremiumGames()) {
			holder.mPremiumOverlay.setVisibility(View.VISIBLE);
			holder.mPremiumIconView.setVisibility(View.VISIBLE);
		} else {
			holder.mPremiumOverlay.setVisibility(View.INVISIBLE);
			holder.mPremiumIconView.setVisibility(View.INVISIBLE);
		}

		// The type label and the card colour both come from GameTypeManager by game id.
		String gameTypeString = GameTypeManager.getGameTypeString(item.id).toUpperCase();
		holder.mGameTypeTextView.setText(gameTypeString);
		holder.mGameTypeTextView.setTextColor(Color.WHITE);

		holder.mGameNameTextView.setBackgroundColor(GameTypeManager.getGameCardColor(item.id));

		holder.mGameNameTextView.setText(item.name.toUpperCase());

		// Builds one line such as "Percentile: 87%      Level: 5/20", with the labels taken from
		// string resources. firstIndex marks where each value starts, so each bold span covers
		// only the value and not its label.
		SpannableStringBuilder builder = new SpannableStringBuilder();

		int firstIndex;
		builder.append(AndroidCommonFunctions.getString(R.string.general_percentile) + ": ");
		firstIndex = builder.length();
		builder.append(getPercentileText(item.id));
		builder.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.append("      " + AndroidCommonFunctions.getString(R.string.general_level) + ": ");
		firstIndex = builder.length();
		builder.append(getTopFinishedLevel(item.id) + "/20");
		builder.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.mPercentageTextView.setText(builder);

		// A listener is attached on every bind so that a click opens the game now bound to this
		// holder, not one from an earlier bind.
		holder.mCardView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				openActivity(item);
			}
		});
	}

	@Override public int getItemCount() {
		return mItems.size();
	}

	/**
	 * Appends to mItems without clearing it, and the order of the calls is the order of the cards.
	 */
	public void initializeItems() {
		mItems.add(new GameItem(1, R.string.gameName_numbersSpeed, R.drawable.tap_speed, false));
		mItems.add(new GameItem(4, R.string.gameName_nMinusOne, R.drawable.film_roll, true));
		mItems.add(new GameItem(11, R.string.gameName_colorChaos, R.drawable.enso, true));
		mItems.add(new GameItem(5, R.string.gameName_stackedDisks, R.drawable.piles_of_color, false));
		mItems.add(new GameItem(10, R.string.gameName_shapesConfusion, R.drawable.shapes, true));
		mItems.add(new GameItem(6, R.string.gameName_cubido, R.drawable.cubido, true));
		mItems.add(new GameItem(7, R.string.gameName_numberCruncher, R.drawable.number_fall, false));
		mItems.add(new GameItem(8, R.string.gameName_biggerSmaller, R.drawable.bigger_smaller, true));
		mItems.add(new GameItem(15, R.string.gameName_whichIsHeaviest, R.drawable.heaviest, true));
		mItems.add(new GameItem(2, R.string.gameName_movingNumbers, R.drawable.moving_numbers, false));
		mItems.add(new GameItem(12, R.string.gameName_unique, R.drawable.unique, true));
		mItems.add(new GameItem(9, R.string.gameName_piggyBank, R.drawable.piggy_bank, true));
		mItems.add(new GameItem(3, R.string.gameName_memoryNumbers, R.drawable.tap_memory, false));
		mItems.add(new GameItem(13, R.string.gameName_memoryTiles, R.drawable.tile_memory, true));
		mItems.add(new GameItem(14, R.string.gameName_oMaps, R.drawable.omaps, true));
	}

	/**
	 * Finds this game's row in the cached list and shows 0% when there is none. The stored value
	 * is a fraction, so 0.87 is scaled and rounded to "87%".
	 */
	public String getPercentileText(int gameId) {
		DatabaseCreator.ScorePercentileTable foundItem =
			AndroidGlobals.mDatabaseWrapper.findPercentileByGameId(mPercentiles, gameId);
		String percentile;
		if (foundItem == null) {
			percentile = "0%";
		} else {
			percentile = String.format("%.0f", foundItem.scorePercentile * 100) + "%";
		}
		return percentile;
	}

	/**
	 * Rows that are already bound keep their old percentile text until they are bound again.
	 */
	public void loadPercentileScore() {
		mPercentiles = AndroidGlobals.mDatabaseWrapper.getPercentileScores();
	}

	/**
	 * Decodes a game's drawable resource on a background thread, then asks the adapter to rebind
	 * that game's row.
	 */
	private class LoadBitmap extends AsyncTask<GameItem, Void, GameItem> {
		@Override protected void onPreExecute() {
		}

		@Override protected GameItem doInBackground(GameItem... params) {
			// Exactly one item is expected; any other count returns null, which onPostExecute
			// ignores.
			if (params.length != 1) {
				return null;
			}
			GameItem gameItem = params[0];
			// Decoding is skipped when the item already has an image, as when two binds queued
			// tasks for the same item.
			if (gameItem.image == null) {
				gameItem.image =
					BitmapFactory.decodeResource(
						AndroidGlobals.mApplicationContext.getResources(),
						gameItem.imageId);
			}
			return params[0];
		}

		@Override protected void onPostExecute(GameItem item) {
			if (item == null) {
				return;
			}
			// Runs on the main thread and refreshes the position recorded on the item at its last
			// bind.
			notifyItemChanged(item.adapterPosition);

		}
	}

	/**
	 * Both branches pass gameMode 0 and the game id. A premium game the user may not play goes to
	 * InstructionsActivity with showPurchaseButton set; every other game goes to
	 * PickLevelActivity.
	 */
	public void openActivity(GameItem gameItem) {
		if (gameItem.isPremiumOnly && !AndroidGlobals.mayUsePremiumGames()) {
			Intent intent = new Intent(mActivity, InstructionsActivity.class);
			intent.putExtra("gameMode", 0);
			intent.putExtra("gameId", gameItem.id);
			intent.putExtra("showPurchaseButton", true);
			mActivity.startActivity(intent);
			AndroidCommonFunctions.overrideTransitionOnOpenActivity(mActivity);
		} else {
			Intent intent = new Intent(mActivity, PickLevelActivity.class);
			intent.putExtra("gameMode", 0);
			intent.putExtra("gameId", gameItem.id);
			mActivity.startActivity(intent);
			AndroidCommonFunctions.overrideTransitionOnOpenActivity(mActivity);
		}

	}

	/**
	 * -1 means nothing finished. Examples: -1 gives "1", 4 gives "5", 20 gives "20".
	 */
	public String getTopFinishedLevel(int gameId) {
		int topFinishedLevel =
			AndroidGlobals.mDatabaseWrapper.getTopFinishedLevelForGameId(gameId);
		// Turning -1 into 0 makes an untouched game show level 1.
		if (topFinishedLevel == -1) {
			topFinishedLevel = 0;
		}
		// Capping at 19 before adding one keeps the result between 1 and 20, matching the "/20" in
		// the card text.
		topFinishedLevel = Math.min(topFinishedLevel, 19);
		topFinishedLevel++;
		return "" + topFinishedLevel;
	}
}
