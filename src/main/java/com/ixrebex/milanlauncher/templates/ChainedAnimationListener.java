/*
 * Links one template animation to the next. On start it shows the element's view at full opacity.
 * On end it starts the next element, if any, and then hides this view with zero alpha unless the
 * element is marked to stay visible.
 */
package com.ixrebex.milanlauncher.templates;

import android.view.View;
import android.view.animation.Animation;

class ChainedAnimationListener implements Animation.AnimationListener
{
    final AnimatedElement element;
    private final AnimatedElement next;

    ChainedAnimationListener(AnimatedElement target, AnimatedElement next)
    {
        this.element = target;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animation animation){
        if (next != null)
        {
            next.play(null);
        }
        if(!element.keepVisible) {
            // Both visibility and alpha are cleared; onAnimationStart restores them if this
            // element plays again.
            element.view.setVisibility(View.INVISIBLE);
            element.view.setAlpha(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    @Override
    public void onAnimationStart(Animation animation)
    {
        element.view.setVisibility(View.VISIBLE);
        element.view.setAlpha(1);
    }
}
