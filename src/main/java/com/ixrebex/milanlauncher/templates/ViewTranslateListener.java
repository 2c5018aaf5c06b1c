package com.ixrebex.milanlauncher.templates;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Keeps a translated view at its end point by moving the view itself, since the translation only
 * changes how it is drawn.
 */
class ViewTranslateListener implements Animation.AnimationListener
{
    private final View view;

    ViewTranslateListener(View target)
    {
        this.view = target;
    }

    /**
     * Moves animated element view into new position.
     * @param animation Animation just completed.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(animation instanceof TranslateAnimation)
        {
            Transformation t = new Transformation();
            // Samples the transformation at start time plus start offset and duration and reads the end translation
            // in pixels from the matrix.
            animation.getTransformation(animation.getStartTime() + animation.getStartOffset() + animation.getDuration(), t);
            Matrix matrix = t.getMatrix();
            float[] matrixVals = new float[9];
            matrix.getValues(matrixVals);
            float newX = matrixVals[Matrix.MTRANS_X];
            float newY = matrixVals[Matrix.MTRANS_Y];
            view.setX(newX);
            view.setY(newY);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    /**
     * Moves animated element view to the origin, so its start point is given by the translation.
     * @param animation Animation about to start.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
        if(animation instanceof TranslateAnimation)
        {
            // Zeroes the position so the relative-to-parent deltas are measured from the parent's
            // origin.
            view.setX(0);
            view.setY(0);
        }
    }
}
