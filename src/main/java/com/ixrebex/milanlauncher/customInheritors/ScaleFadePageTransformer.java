package com.ixrebex.milanlauncher.customInheritors;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleFadePageTransformer implements ViewPager.PageTransformer {
    private static float minScale = 0.75f;
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Position is the page offset in page widths, where 0 means the current page.
        if (position < -1) { // [-Inf,-1)
            // Off the screen
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.setAlpha(1);
            // Pages are reused, so values left over from the (0,1] branch must be reset.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.setAlpha(1 - position);
            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);

            // At position 0.5, alpha is 0.5 and the scale is 0.75 + 0.25 × 0.5 = 0.875. At
            // position 1 the scale reaches minScale, 0.75.
            float scaleFactor = minScale
                    + (1 - minScale) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else { // (1,+Inf]
            // Off the screen
            page.setAlpha(0);
        }
    }
}
