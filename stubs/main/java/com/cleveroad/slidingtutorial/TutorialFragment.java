// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): a framework fragment holding the pager
// (id stvPager), the skip button (id tvSkip) and the page dots. The ids are the app's (res/values/ids.xml).
package com.cleveroad.slidingtutorial;

import android.animation.ArgbEvaluator;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Builds its whole view in code: a ViewPager that inflates each page's layout from the options'
 * page provider and tags the page with its PageOptions, a row of dots, and a skip text view. Ids
 * are looked up by name in the app's resources. While scrolling, the background blends between
 * adjacent page colours and the selected dot moves by the scroll fraction. On selection, the
 * background takes that page's colour and the listeners are told. The transformer shifts each item
 * by coefficient times position times page width, negated for LEFT_TO_RIGHT.
 */
public class TutorialFragment extends Fragment {
    private TutorialOptions mOptions;
    private final List<OnTutorialPageChangeListener> mListeners = new ArrayList<>();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public static TutorialOptions.Builder newTutorialOptionsBuilder(Context context) {
        return new TutorialOptions.Builder(context);
    }

    public static TutorialFragment newInstance(TutorialOptions options) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.mOptions = options;
        // The options hold objects a Bundle cannot carry: the instance is kept over recreation instead.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void addOnTutorialPageChangeListener(OnTutorialPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onDetach() {
        // The listeners belong to the activity that goes; a recreated one adds itself again.
        mListeners.clear();
        super.onDetach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(mOptions.pagesColors[0]);
        final Indicator indicator = new Indicator(context);

        ViewPager pager = new ViewPager(context);
        pager.setId(id(context, "stvPager"));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mOptions.pagesCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PageOptions page = mOptions.tutorialPageProvider.provide(position);
                View view = inflater.inflate(page.layoutResId, container, false);
                view.setTag(page);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // position: the page's place relative to the shown one, -1 (left) .. 1 (right)
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                for (TransformItem item : ((PageOptions) page.getTag()).transformItems) {
                    float shift = item.shiftCoefficient * position * page.getWidth();
                    page.findViewById(item.viewId).setTranslationX(item.direction == Direction.LEFT_TO_RIGHT ? -shift : shift);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                int next = Math.min(position + 1, mOptions.pagesCount - 1);
                root.setBackgroundColor((Integer) mArgbEvaluator.evaluate(offset, mOptions.pagesColors[position], mOptions.pagesColors[next]));
                indicator.setPosition(position + offset);
            }

            @Override
            public void onPageSelected(int position) {
                root.setBackgroundColor(mOptions.pagesColors[position]);
                for (OnTutorialPageChangeListener listener : mListeners) {
                    listener.onPageChanged(position);
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        root.addView(indicator, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        TextView skip = new TextView(context);
        skip.setId(id(context, "tvSkip"));
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        skip.setPadding(padding, padding, padding, padding);
        skip.setOnClickListener(mOptions.onSkipClickListener);
        skip.setVisibility(mOptions.showSkipButton ? View.VISIBLE : View.GONE);
        root.addView(skip, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return root;
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private final class Indicator extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mPosition;

        Indicator(Context context) {
            super(context);
        }

        void setPosition(float position) {
            mPosition = position;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            IndicatorOptions o = mOptions.indicatorOptions;
            setMeasuredDimension((int) (mOptions.pagesCount * (o.elementSize + o.elementSpacing) + o.elementSpacing),
                    (int) (o.elementSize + 4 * o.elementSpacing));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            IndicatorOptions o = mOptions.indicatorOptions;
            float radius = o.elementSize / 2, step = o.elementSize + o.elementSpacing, y = getHeight() / 2f;
            mPaint.setColor(o.elementColor);
            for (int i = 0; i < mOptions.pagesCount; i++) {
                canvas.drawCircle(o.elementSpacing + radius + i * step, y, radius, mPaint);
            }
            mPaint.setColor(o.selectedElementColor);
            canvas.drawCircle(o.elementSpacing + radius + mPosition * step, y, radius, mPaint);
        }
    }
}
