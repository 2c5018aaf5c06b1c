/*
 * Measures a LinearLayout as a square whose side is the smaller of the available width and height
 * after padding, or the constrained axis alone when the other is unspecified.
 */
package com.ixrebex.milanlauncher.customInheritors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int padding = getPaddingLeft() + getPaddingRight();
        int paddingVert = getPaddingTop() + getPaddingBottom();

        // With both axes unspecified there is no size to copy, so measuring throws.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalArgumentException("Layout must be constrained on at least one axis");
        }

        int size;
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = heightSize - paddingVert;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = widthSize - padding;
        } else {
            // Example: width 300 with 10 padding each side and height 500 with no padding gives
            // min(280, 500) = 280.
            size = widthSize - padding < heightSize - paddingVert ? widthSize - padding : heightSize - paddingVert;
        }

        // Padding larger than the offered size would give a negative side, so it is clamped to
        // zero.
        size = Math.max(size, 0);

        // Passing one exact spec for both axes makes the measured width and height equal.
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(newMeasureSpec, newMeasureSpec);
    }
}
