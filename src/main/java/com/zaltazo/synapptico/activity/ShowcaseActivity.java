/*
 * Runs a four-page intro tutorial with the sliding tutorial library and then leads into
 * MainActivity. A TutorialFragment is built with page colours, a page provider that maps each
 * position to a layout and moving images, and a skip listener. The activity listens for page
 * changes; reaching the last page reveals a finish button that opens MainActivity and closes the
 * tutorial, and hides skip. Skip jumps the pager to the last page and calls onPageChanged itself,
 * and a terms checkbox records its state through onTermsClick.
 */
package com.zaltazo.synapptico.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.OnTutorialPageChangeListener;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialFragment;
import com.cleveroad.slidingtutorial.TutorialOptions;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.zaltazo.synapptico.R;

public class ShowcaseActivity extends AppCompatActivity implements OnTutorialPageChangeListener {
    /**
     * Must match the length of mPagesColors and the positions handled in provide, which are 0 to
     * 3.
     */
    private static final int TOTAL_PAGES = 4;

    private int[] mPagesColors;

    private boolean mAgreedToTerms = false;

    Handler mHandler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);

        // One colour per page, in page order.
        mPagesColors = new int[]{-14829577, -15623285, -6369509, -230876};
        // On recreation the fragment manager restores the tutorial fragment, so it is added only
        // on first creation; the restored one reports its page changes to this activity.
        if (savedInstanceState == null) {
            replaceTutorialFragment();
        } else {
            ((TutorialFragment) getFragmentManager().findFragmentById(R.id.container)).addOnTutorialPageChangeListener(this);
        }

        // keep all tutorial pages in memory once the pager exists
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Looked up 500 ms after onCreate because the fragment creates the pager only
                // after its commit runs; the null check covers a pager not yet created. A limit of
                // 10 is above the 4 pages.
                ViewPager viewPager = findViewById(R.id.stvPager);
                if (viewPager != null) {
                    viewPager.setOffscreenPageLimit(10);
                }
            }
        }, 500);
    }

    /**
     * Replaces TutorialFragment
     */
    public void replaceTutorialFragment() {
        IndicatorOptions indicatorOptions = IndicatorOptions.newBuilder(this).build();
        TutorialOptions tutorialOptions = TutorialFragment.newTutorialOptionsBuilder(this)
                .setUseAutoRemoveTutorialFragment(true)
                .setUseInfiniteScroll(false)
                .setPagesColors(mPagesColors)
                .setPagesCount(TOTAL_PAGES)
                .setIndicatorOptions(indicatorOptions)
                .setTutorialPageProvider(new TutorialPagesProvider())
                .setUseAutoRemoveTutorialFragment(false)
                .setOnSkipClickListener(new OnSkipClickListener(this))
                .setShowSkipButton(true)
                .build();

        TutorialFragment tutorialFragment = TutorialFragment.newInstance(tutorialOptions);
        tutorialFragment.addOnTutorialPageChangeListener(this);
        // The framework fragment manager is used, the same one onCreate searches when restoring,
        // so both must stay the same kind.
        getFragmentManager().beginTransaction().replace(R.id.container, tutorialFragment).commit();
    }



    @Override
    public void onPageChanged(int position) {
        // Only the last page is handled, so once revealed the finish button stays visible and skip
        // stays hidden even if the user pages back.
        if (position == TOTAL_PAGES - 1) {
            TextView tvFinish = findViewById(R.id.tvFinish);
            tvFinish.setVisibility(View.VISIBLE);
            // Each arrival at the last page sets a new listener that replaces the previous one.
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean runForFirstTime = mAgreedToTerms;
                    Intent intent = new Intent(ShowcaseActivity.this, MainActivity.class);
                    ShowcaseActivity.this.startActivity(intent);
                    // Finishing the tutorial means Back from MainActivity does not return to it.
                    ShowcaseActivity.this.finish();
                }
            });

            findViewById(R.id.tvSkip).setVisibility(View.INVISIBLE);
        }
    }

    public void onTermsClick(View v) {
        // The view passed in must be a CheckBox, otherwise the cast throws.
        mAgreedToTerms = ((CheckBox) v).isChecked();
    }

    /**
     * onSkipClick
     */
    private final class OnSkipClickListener implements View.OnClickListener {
        @NonNull
        private final Context mContext;

        OnSkipClickListener(@NonNull final Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        public void onClick(final View v) {
            // findViewById is the enclosing activity's, since this inner class is not static.
            ViewPager viewPager = findViewById(R.id.stvPager);
            if (viewPager != null) {
                viewPager.setCurrentItem(TOTAL_PAGES - 1);
                // Called directly so the finish button appears at once; a second call only sets
                // the same visibility and listener again.
                onPageChanged(TOTAL_PAGES - 1);
            }
        }
    }

    /**
     * TutorialPagesProvider
     */
    private static final class TutorialPagesProvider implements TutorialPageOptionsProvider {


        public TutorialPagesProvider() {
        }

        @NonNull
        @Override
        public PageOptions provide(final int position) {
            int pageLayoutResId;
            TransformItem[] transformItems;

            // Each position gets its own layout and two images that move in a direction with a
            // shift factor; any position other than 0 to 3 throws, so the page count must not
            // exceed four.
            switch (position) {
                case 0:
                    pageLayoutResId = R.layout.fragment_showcase1;
                    transformItems = new TransformItem[]{
                            TransformItem.create(R.id.ivFirstImage, Direction.LEFT_TO_RIGHT, 0.f),
                            TransformItem.create(R.id.ivSecondImage, Direction.LEFT_TO_RIGHT, 0.3f)
                    };
                    break;

                case 1:
                    pageLayoutResId = R.layout.fragment_showcase2;
                    transformItems = new TransformItem[]{
                            TransformItem.create(R.id.ivFirstImage, Direction.RIGHT_TO_LEFT, 0.f),
                            TransformItem.create(R.id.ivSecondImage, Direction.LEFT_TO_RIGHT, 0.3f)
                    };
                    break;

                case 2:
                    pageLayoutResId = R.layout.fragment_showcase3;
                    transformItems = new TransformItem[]{
                            TransformItem.create(R.id.ivFirstImage, Direction.RIGHT_TO_LEFT, 0.2f),
                            TransformItem.create(R.id.ivSecondImage, Direction.LEFT_TO_RIGHT, 0.06f)
                    };
                    break;

                case 3:
                    pageLayoutResId = R.layout.fragment_showcase4;
                    transformItems = new TransformItem[]{
                            TransformItem.create(R.id.ivFirstImage, Direction.RIGHT_TO_LEFT, 0.f),
                            TransformItem.create(R.id.ivSecondImage, Direction.LEFT_TO_RIGHT, 0.2f)
                    };
                    break;

                default:
                    throw new IllegalArgumentException("Unknown position: " + position);
            }

            // The position is passed along with the layout, so the library can match the options
            // to the page.
            return PageOptions.create(pageLayoutResId, position, transformItems);
        }
    }
}
