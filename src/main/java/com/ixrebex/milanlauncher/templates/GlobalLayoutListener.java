/*
 * Performs the template layout once, after the background view's tree has been laid out, using the
 * scale values that view reports, and then unregisters itself.
 */
package com.ixrebex.milanlauncher.templates;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final TemplateActivity activity;
    private final TemplateBuilder templateBuilder;

    GlobalLayoutListener(TemplateActivity activity, TemplateBuilder templateBuilder)
    {
        this.activity = activity;
        this.templateBuilder = templateBuilder;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout()
    {
        ViewTreeObserver vto = activity.backgroundView.getViewTreeObserver();
        templateBuilder.layoutElements(activity.backgroundView.getUsedScale(), activity.backgroundView.getUsedScaleFactorX(), activity.backgroundView.getUsedScaleFactorY());
        try
        {
            // Unregistering matters: each later layout pass would otherwise run buildAnimations
            // again, adding duplicate animations to every set, and would replay the start-on-load
            // elements.
            vto.removeOnGlobalLayoutListener(this);
        }
        catch (NoSuchMethodError e)
        {
            // Older platforms lack removeOnGlobalLayoutListener and throw NoSuchMethodError, so
            // the older method name is used there.
            vto.removeGlobalOnLayoutListener(this);
        }
    }
}
