/*
 * Turns attribute maps read from template XML into Android view animations (rotate, translate,
 * alpha and scale), each with a duration, repeat count, repeat mode and start offset. Every
 * attribute has a fallback default, and every animation fills before and after.
 * AnimatedElement.buildAnimations calls the create methods with one map per transformation tag.
 * ImageElement uses the position helpers to turn template fractions into pixels adjusted by scale
 * factors. resolveDrawableId maps a drawable name to its id for the template and image parsers.
 */
package com.ixrebex.milanlauncher.templates;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ixrebex.milanlauncher.DrawableIds;
import com.ixrebex.milanlauncher.templates.animation.AnimationAttributes;
import com.ixrebex.milanlauncher.templates.animation.AnimationRepeatValues;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnimationFactory
{
    /**
     * X axis movement, measured as a percent of total screen width.
     */
    public static float offsetForScale(float normalXVal, float scale)
    {
        // Scales a screen fraction about the screen centre 0.5, since x*scale - (scale-1)/2 equals
        // (x-0.5)*scale + 0.5. With scale 1.2, 0.5 stays 0.5, 0 becomes -0.1 and 1 becomes 1.1.
        // ImageElement.layout and createTranslateAnimation both use it for X, so layout positions
        // and translation targets agree.
        return (normalXVal * scale) - ((scale - 1) / 2);
    }

    /**
     * Converts a fraction of the default display width to whole pixels, truncating toward zero: on
     * a 1080-pixel-wide display 0.25 gives 270.
     */
    public static int getScaledWidth(Context context, Float percentageOfTotal)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int newVal = (int) (width * percentageOfTotal);
        return newVal;
    }

    /**
     * Only the restart value maps to RESTART; the reverse value and any other text, including a
     * misspelt one, map to REVERSE.
     */
    public static int parseRepeatMode(String modeText)
    {
        int result;
        if(modeText.equals(AnimationRepeatValues.restart)){result=Animation.RESTART;}
        else if(modeText.equals(AnimationRepeatValues.reverse)){result=Animation.REVERSE;}
        else {result=Animation.REVERSE;}
        return result;
    }

    /**
     * Reads drawable ID from string.
     * @param resourceName Resource name from Attributes.
     * @param context The context of the caller.
     * @param resourceType The type of the resource
     * @return The resource identifier, or -1 if no matching resource could be found.
     */
    public static int  resolveDrawableId(String resourceName, Context context, Class resourceType)
    {
        int retVal = -1;
        try
        {
            // getField finds only public fields, so a drawable name resolves only if DrawableIds
            // declares a public field of exactly that name.
            Field idField = DrawableIds.class.getField(resourceName);
            // The receiver is null because the field is read as a static one; a missing field, a
            // null name or a field that is not an int all end in the catch below.
            retVal = idField.getInt(null);
        }
        catch (Exception e)
        {
            //Unknown resource name: -1 is returned.
        }
        return retVal;
    }

    public static RotateAnimation createRotateAnimation(HashMap attributes)
    {
        // Each attribute missing from the map falls back to its default through attrOrDefault, and
        // each parse throws NumberFormatException on text that is not a number, which propagates
        // to the caller.
        Long duration = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.duration, AnimationRepeatValues.defaultDelay));
        Integer repeat = Integer.parseInt(attrOrDefault(attributes, AnimationAttributes.repeatTimes, AnimationRepeatValues.zero));
        Integer repeatMode = parseRepeatMode(attrOrDefault(attributes, AnimationAttributes.repeatMode, AnimationRepeatValues.defaultRepeat));
        float fromXDegrees = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.startDegrees, "0"));
        float toXDegrees = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.endDegrees, "360"));
        float pivotX = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.pivotX, "0"));
        float pivotY = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.pivotY, "0"));
        Long startOffset = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.startOffset, "0"));
        // RELATIVE_TO_SELF makes the pivot values fractions of the view's own size, so 0.5 and 0.5
        // rotate about the centre while the defaults 0 and 0 rotate about the top-left corner; the
        // default angles make one full turn.
        RotateAnimation rotateAnimationAnimation = new RotateAnimation(fromXDegrees, toXDegrees, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        rotateAnimationAnimation.setStartOffset(startOffset);
        rotateAnimationAnimation.setDuration(duration);
        rotateAnimationAnimation.setRepeatCount(repeat);
        rotateAnimationAnimation.setRepeatMode(repeatMode);
        // Filling before and after holds the view at the first frame during the start offset and
        // at the last frame after the end, instead of snapping back.
        rotateAnimationAnimation.setFillAfter(true);
        rotateAnimationAnimation.setFillBefore(true);
        return rotateAnimationAnimation;
    }

    /**
     * Create a translation operation.
     * @param attributes Attribute set from xml.
     * @param scaleFactorX X Scaling factor
     * @param scaleFactorY Y Scaling factor
     * @param view the view on which the animation is applied.
     */
    public static TranslateAnimation createTranslateAnimation(HashMap attributes, float scaleFactorX, float scaleFactorY, View view)
    {
        Long duration = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.duration, AnimationRepeatValues.defaultDelay));
        Integer repeat = Integer.parseInt(attrOrDefault(attributes, AnimationAttributes.repeatTimes, AnimationRepeatValues.zero));
        Integer repeatMode = parseRepeatMode(attrOrDefault(attributes, AnimationAttributes.repeatMode, AnimationRepeatValues.defaultRepeat));
        float fromXDeltaLegacy = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.fromX, "0"));
        float toXNormal = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.toX, "360"));
        float fromYDelta = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.fromY, "0"));
        float toYNormal = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.toY, "0"));
        Long startOffset = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.startOffset, "0"));


        // X values are scaled about the screen centre while Y values are only multiplied, matching
        // how ImageElement.layout places the same view: fromX 0.2 with factor 1.1 becomes 0.22 -
        // 0.05 = 0.17, while fromY 0.2 with factor 1.1 becomes 0.22.
        float fromXDelta = offsetForScale(fromXDeltaLegacy, scaleFactorX);
        float toX = offsetForScale(toXNormal, scaleFactorX);
        fromYDelta = scaleOffset(fromYDelta, scaleFactorY);
        float toY = scaleOffset(toYNormal, scaleFactorY);

        // RELATIVE_TO_PARENT makes each value a fraction of the parent's size; because
        // ViewTranslateListener moves the view to 0,0 when the animation starts, these deltas act
        // as absolute positions in the parent.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, fromYDelta, Animation.RELATIVE_TO_PARENT, toY);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(repeat);
        translateAnimation.setRepeatMode(repeatMode);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        //Moves the view itself to the end position once the translation is done.
        translateAnimation.setAnimationListener(new ViewTranslateListener(view));
        return translateAnimation;
    }

    private static String attrOrDefault(HashMap details, String attributeType, String defaultValue)
    {
        // Only an absent key falls back to the default; a key present with an empty string is
        // returned as is and then fails to parse in the caller.
        String retVal = (String) details.get(attributeType);
        if (retVal == null)
        {
            retVal = defaultValue;
        }
        return retVal;
    }

    public static float scaleOffset(float yVal, float scaleFactor)
    {
        // Plain multiplication with no centring: 0.3 with factor 1.2 gives 0.36.
        float scaleOffset = yVal * scaleFactor;
        return scaleOffset;
    }

    /**
     * Same as getScaledWidth but for the display height: 0.5 on a 1920-pixel-high display gives
     * 960.
     */
    public static int getScaledHeight(Context context, Float ratioOfHeight)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int newVal = (int) (height * ratioOfHeight);
        return newVal;
    }

    /**
     * Sets the transparency. alpha is expected as 0 - 1 float points. Fade out should be invoked with from alpha to specify a high
     * value and to specify a low one. This is not done based on situation, so if these are reversed, it fades in.
     *
     * @param attributes String values for alpha and to alpha values are indexed using respective identifiers.
     */
    public static AlphaAnimation createAlphaAnimation(HashMap attributes)
    {
        Long duration = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.duration, AnimationRepeatValues.defaultDelay));
        Integer repeat = Integer.parseInt(attrOrDefault(attributes, AnimationAttributes.repeatTimes, AnimationRepeatValues.zero));
        Integer repeatMode = parseRepeatMode(attrOrDefault(attributes, AnimationAttributes.repeatMode, AnimationRepeatValues.defaultRepeat));
        // With both alphas absent the view fades from 0.1 to 0.8; swapping the values makes it
        // fade the other way.
        float fromAlpha = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.alphaFrom, "0.1"));
        float toAlpha = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.alphaTo, "0.8"));
        Long startOffset = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.startOffset, "0"));
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setStartOffset(startOffset);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatCount(repeat);
        alphaAnimation.setRepeatMode(repeatMode);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        return alphaAnimation;
    }

    /**
     * Sets the scale value. Values are expected to be floats greater than 0.
     *
     * @param attributes String values for scale and to scale values are indexed using respective identifiers.
     */
    public static ScaleAnimation createScaleAnimation(HashMap attributes)
    {
        Long duration = Long.parseLong(attrOrDefault(attributes, AnimationAttributes.duration, AnimationRepeatValues.defaultDelay));
        Integer repeat = Integer.parseInt(attrOrDefault(attributes, AnimationAttributes.repeatTimes, AnimationRepeatValues.zero));
        Integer repeatMode = parseRepeatMode(attrOrDefault(attributes, AnimationAttributes.repeatMode, AnimationRepeatValues.defaultRepeat));
        float fromX = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.fromXAlias, "1"));
        float toX = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.toXAlias, "0.8"));
        float fromY = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.fromYAlias, "1"));
        float toY = Float.parseFloat(attrOrDefault(attributes, AnimationAttributes.toYAlias, "0.8"));
        // This constructor takes no pivot, so the view scales about its top-left corner; the
        // defaults shrink it from full size to 0.8 on each axis.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY);
        scaleAnimation.setStartOffset(Long.parseLong(attrOrDefault(attributes, AnimationAttributes.startOffset, "0")));
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatCount(repeat);
        scaleAnimation.setRepeatMode(repeatMode);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(true);
        return scaleAnimation;
    }
}
