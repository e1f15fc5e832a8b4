/*
 * Builds the app's custom views in code, with no layout file or parent, and checks how they
 * measure, lay out and invalidate. It also checks that an SVG icon loaded through SvgIconManager
 * has full alpha.
 */
package com.zaltazo.synapptico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.SvgIconManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own views and icons, as screens create them in code. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void viewsMadeInCodeMeasureTheirContentAndRedrawOnChange() {
        int width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);

        AspectRatioWithFixedViewImageView image = new AspectRatioWithFixedViewImageView(mContext);
        image.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With the width fixed at 400 and no height limit, the image view takes a height equal to
        // its width.
        assertEquals(400, image.getMeasuredHeight());

        SquareViewGroup square = new SquareViewGroup(mContext);
        View child = new View(mContext);
        square.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        square.measure(width, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        // The test lays the group out at 300×300 itself; the match-parent child then fills that
        // square.
        square.layout(0, 0, 300, 300);
        assertEquals(300, child.getWidth());
        assertEquals(300, child.getHeight());

        ProgressBar bar = new ProgressBar(mContext);
        // Cleared first, so wasInvalidated reflects only the setPercentage call.
        shadowOf(bar).clearWasInvalidated();
        bar.setPercentage(0.5f);
        assertTrue(shadowOf(bar).wasInvalidated());
    }

    @Test
    public void iconsInTheDefaultColorShow() {
        // Alpha 255 means the icon is drawn fully opaque.
        assertEquals(255, SvgIconManager.getSvgIcon(mContext, R.raw.logo).getAlpha());
    }
}
