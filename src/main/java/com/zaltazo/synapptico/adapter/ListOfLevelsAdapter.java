/*
 * Shows the twenty levels of one game as circles and unlocks every level up to one past the
 * highest finished. mGameId must be set before initializeItems, which reads progress for that
 * game, and before binding, which colours the circles by game. Tapping an unlocked circle asks the
 * owning PickLevelActivity to open that level by its 1-based number.
 */
package com.zaltazo.synapptico.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.activity.PickLevelActivity;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.view.CircleWithBorderView;

import java.util.ArrayList;

public class ListOfLevelsAdapter extends RecyclerView.Adapter<ListOfLevelsViewHolder> {
    ArrayList<LevelItem> mItems = new ArrayList<>();
    PickLevelActivity mActivity;
    public int mGameId;

    public ListOfLevelsAdapter(PickLevelActivity activity) {
        mActivity = activity;
    }

    @Override
    public ListOfLevelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View gameItemView = layoutInflater.inflate(R.layout.list_of_levels_adapter_item, parent, false);
        return new ListOfLevelsViewHolder(gameItemView);
    }

    @Override
    public void onBindViewHolder(final ListOfLevelsViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        final LevelItem item = mItems.get(adapterPosition);
        holder.mLevelView.mText = Integer.toString(item.mLevel);
        // A locked level draws a lock graphic; 0 means no graphic.
        holder.mLevelView.mDrawableResourceId = item.mIsLocked ? R.raw.svg_lock : 0;
        holder.mLevelView.setColorByGameId(mGameId);

        holder.mLevelView.setClickable(true);
        holder.mLevelView.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                if (!item.mIsLocked) {
                    // The position is read at click time and turned into a 1-based level, so
                    // position 0 opens level 1.
                    mActivity.openActivity(holder.getAdapterPosition() + 1);
                }
            }
        });
    }

    /**
     * Scales a view about its centre from one factor to another over 100 ms and keeps the final
     * size.
     */
    public void scaleView(View v, float from, float to) {
        Animation anim = new ScaleAnimation(
                from, to, // Start and end values for the X axis scaling
                from, to, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(100);
        v.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void initializeItems() {
        // Clearing first lets this run again after progress changes without duplicating levels.
        mItems.clear();

        int topFinishedLevel = AndroidGlobals.mDatabaseWrapper.getTopFinishedLevelForGameId(mGameId);
        // Any negative value, including -1 for nothing finished, is treated as 0.
        if (topFinishedLevel < 0) {
            topFinishedLevel = 0;
        }
        // Level i+1 is locked when i is greater than the top finished value. With 4, levels 1 to 5
        // are open and 6 to 20 are locked; with nothing finished, only level 1 is open.
        for (int i = 0; i < 20; i++) {
            mItems.add(new LevelItem(i + 1, i > topFinishedLevel));
        }
    }

    /**
     * One circle's 1-based level number and whether it can be opened.
     */
    public class LevelItem {
        int mLevel;
        boolean mIsLocked;

        public LevelItem(int level, boolean isLocked) {
            mIsLocked = isLocked;
            mLevel = level;
        }
    }
}
