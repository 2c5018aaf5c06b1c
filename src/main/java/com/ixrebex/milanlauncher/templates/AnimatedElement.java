package com.ixrebex.milanlauncher.templates;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;

import com.ixrebex.milanlauncher.templates.animation.AnimationAttributes;
import com.ixrebex.milanlauncher.templates.animation.AnimationTags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An animation defines a specific path of transformations to occur, and the view on which it occurs.
 */
public class AnimatedElement
{
    protected String anchorName;
    protected View view;
    protected String nextName;
    protected String elementName;
    protected boolean startOnLoad;
    protected Context context;
    ArrayList animationOps;
    protected boolean keepVisible;
    private AnimationSet animationSet;
    public AnimatedElement(XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        //Defines an animation.
        this.context = context;
        parser.require(XmlPullParser.START_TAG, null, AnimationTags.animationSet);
        // Children share one interpolator; fill-after holds the final frame once the set ends.
        animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        // A non-numeric offset throws NumberFormatException, which stops template loading.
        animationSet.setStartOffset(Long.parseLong(XmlAttributes.readAttribute(parser, AnimationAttributes.startOffset, "0")));
        keepVisible=false; //keeps the view visible after animation is complete.
        // Any non-zero integer counts; a non-integer throws.
        if(Integer.parseInt(XmlAttributes.readAttribute(parser, AnimationAttributes.stayVisible, "0")) != 0){keepVisible =true;} //if set, the view is not hidden when the animation ends.
        // Without an id, the set's hash code becomes the key, so no template can chain to an
        // unnamed animation.
        elementName = XmlAttributes.readAttribute(parser, AnimationAttributes.idKey, String.valueOf(animationSet.hashCode()));
        nextName = XmlAttributes.readAttribute(parser, AnimationAttributes.onComplete, ""); //Name of the animation started once this one is complete.
        anchorName = XmlAttributes.readAttribute(parser, AnimationAttributes.viewId, ""); //ID value of view to which this animation applies.
        // Only the exact string "1" starts on load, unlike stayVisible, which takes any non-zero
        // integer.
        boolean startOnLoadRaw = XmlAttributes.readAttribute(parser, AnimationAttributes.primary, "").equals("1");
        if(startOnLoadRaw){startOnLoad =true;}
        else{startOnLoad =false;}
        animationOps = new ArrayList();
        /*
       ********** Read transformation values from XML doc *************
        */
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
                String name = parser.getName();
                HashMap details = new HashMap();
                // The tag name is stored first, so an attribute literally named "Name" overwrites
                // it.
                details.put("Name", name);
                int count = parser.getAttributeCount();
                for (int i = 0; i < count; i++)
                {
                    details.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // Operation tags carry everything in attributes; this only advances to the tag's
                // end tag.
                while (parser.next() != XmlPullParser.END_TAG)
                {
                }
                // Operations keep document order, which is the order they join the set.
                animationOps.add(details);
            }
        }
    }

    public View getView(){return view;}

    /**
     * Build animations
     * @param usedScaleFactorX Scale factor X to be used to adjust display position to template-intended screen display.
     * @param usedScaleFactorY Scale factor Y to be used to adjust display position to template-intended screen display.
     */
    public void buildAnimations(float usedScaleFactorX, float usedScaleFactorY)
    {
        //Add individual parameters from attributes. The operation is chosen by tag name.
        for (int ndx = 0; ndx < animationOps.size(); ndx++)
        {
            HashMap details = (HashMap) animationOps.get(ndx);
            String value = (String) details.get("Name");
            // Tag names that match no operation add nothing.
            if (value != null)
            {
                if (value.equals(AnimationTags.rotateAnimation))
                {
                    animationSet.addAnimation(AnimationFactory.createRotateAnimation(details));
                }
                else if (value.equals(AnimationTags.translateAnimation))
                {
                    // Needs setView to have run, because the translate listener moves this view.
                    animationSet.addAnimation(AnimationFactory.createTranslateAnimation(details, usedScaleFactorX, usedScaleFactorY, view));
                }
                else if (value.equals(AnimationTags.alphaAnimation))
                {
                    animationSet.addAnimation(AnimationFactory.createAlphaAnimation(details));
                }
                else if (value.equals(AnimationTags.scaleAnimation))
                {
                    animationSet.addAnimation(AnimationFactory.createScaleAnimation(details));
                }
            }
        }
    }

    public void setView(View view)
    {
        this.view=view;
    }

    public void chainNext(AnimatedElement next)
    {
        // Replaces any listener already on the set; next may be null.
        animationSet.setAnimationListener(new ChainedAnimationListener(this, next));
    }

    /**
     * The argument is ignored. setView must have run, or this throws.
     */
    public void play(Object o)
    {
        View elementView = getView();
        elementView.startAnimation(getAnimationSet());
    }

    public String getElementName(){return elementName;}
    public String getAnchorName(){return anchorName;}
    public String getNextName(){return nextName;}
    public boolean isStartOnLoad(){return startOnLoad;}
    public AnimationSet getAnimationSet(){return animationSet;}
}
