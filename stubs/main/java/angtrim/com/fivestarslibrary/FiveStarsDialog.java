// Stand-in for the Five Stars dialog library (angtrim.com.fivestarslibrary): asks for a 1-5 star rating; a low one
// opens an email to the support address, a high one the store page. Rating once stores "disabled".
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * showAfterNumPlayedGames shows a five-star rating dialog in force mode, or once at least five
 * games have been played and "disabled" is not stored in the package-named SharedPreferences.
 * Pressing Rate stores "disabled". A rating at or below the upper bound (default 3) then opens an
 * email chooser to the support address. A higher rating opens the market link, or the web store
 * page when no app handles that link. "Not now" only dismisses the dialog, so it can show again
 * later.
 */
public class FiveStarsDialog {
    /** Played games needed before the dialog shows. */
    private static final int MIN_PLAYED_GAMES = 5;
    private static final String DISABLED = "disabled";

    private final Context mContext;
    private final String mSupportEmail;
    private final SharedPreferences mPreferences;
    private boolean mForceMode;
    private int mStarColor = 0xFFFFC107;
    private int mUpperBound = 3;

    public FiveStarsDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** In force mode the dialog shows whatever the count and the stored "disabled". */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int color) {
        mStarColor = color;
        return this;
    }

    /** Ratings up to this bound ask for feedback by email; higher ones open the store. */
    public FiveStarsDialog setUpperBound(int bound) {
        mUpperBound = bound;
        return this;
    }

    public void showAfterNumPlayedGames(int numPlayedGames) {
        if (mForceMode || (numPlayedGames >= MIN_PLAYED_GAMES && !mPreferences.getBoolean(DISABLED, false))) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(mContext);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        FrameLayout frame = new FrameLayout(mContext);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(mContext)
                .setTitle("Rate this app")
                .setMessage("How many stars would you give it?")
                .setView(frame)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreferences.edit().putBoolean(DISABLED, true).apply();
                        if (ratingBar.getRating() <= mUpperBound) {
                            sendFeedback();
                        } else {
                            openStore();
                        }
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }

    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback (" + mContext.getPackageName() + ")");
        mContext.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    private void openStore() {
        String id = mContext.getPackageName();
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
