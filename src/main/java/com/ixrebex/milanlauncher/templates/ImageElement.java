package com.ixrebex.milanlauncher.templates;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrebex.milanlauncher.templates.animation.AnimationAttributes;
import com.ixrebex.milanlauncher.templates.animation.AnimationRepeatValues;
import com.ixrebex.milanlauncher.templates.animation.AnimationTags;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An image placed on the animation view, built from its resource children as looping frames.
 */
public class ImageElement
{
    float y;//y - this is a percentage value.
    float x;//x - this is a percentage value.
    protected String name;
    protected ImageView imageView;
    protected Context context;
    public ImageElement(XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        this.context = context;
        imageView = new ImageView(this.context);
        // x and y are fractions of display width and height; x 0.25 on 1080 px is 270 px.
        // Non-numeric values throw.
        x = Float.parseFloat(XmlAttributes.readAttribute(parser, AnimationAttributes.xKey, "0"));
        y = Float.parseFloat(XmlAttributes.readAttribute(parser, AnimationAttributes.yKey, "0"));
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //Hidden unless the template marks it visible.
        if(Integer.parseInt(XmlAttributes.readAttribute(parser, AnimationAttributes.visible, "0")) == 0){imageView.setVisibility(View.INVISIBLE);}
        imageView.setLayoutParams(relativeLayoutParams);
        // Without an id, the view's hash code is the name, so no animation can anchor to it.
        name = XmlAttributes.readAttribute(parser, AnimationAttributes.idKey, String.valueOf(imageView.hashCode()));
        AnimationDrawable animation = new AnimationDrawable();
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
                String name = parser.getName();
                if(name.equals(AnimationTags.resource)){ parser.require(XmlPullParser.START_TAG, null, AnimationTags.resource);
                    String resname = XmlAttributes.readAttribute(parser, AnimationAttributes.resourceName, "");
                    int resID = AnimationFactory.resolveDrawableId(resname, this.context, Drawable.class);
                    // An unknown resource name resolves to -1; getDrawable then throws and
                    // template loading ends.
                    Drawable image = this.context.getResources().getDrawable(resID);
                    // Frame duration is in milliseconds. Each frame sets the margins to minus half its
                    // size: a 100x60 frame gives -50 and -30.
                    animation.addFrame(image, Integer.parseInt(XmlAttributes.readAttribute(parser, AnimationAttributes.duration, AnimationRepeatValues.defaultDelay)));
                    //Sets x, y to centerpoint of element rather than upper left.
                    ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).leftMargin = - (image.getIntrinsicWidth() / 2);
                    ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin = - (image.getIntrinsicHeight() / 2);
                    // A resource tag is expected to have no children.
                    while (parser.next() != XmlPullParser.END_TAG)
                    {
                        //should be none, but using this to get to next tag.
                    }
                }
                else{XmlAttributes.skipElement(parser);}
            }
        }
        // Frames loop without end; an element with no resource children shows nothing.
        animation.setOneShot(false);
        imageView.setImageDrawable(animation);
        animation.start();
    }

    /**
     * returns imageview item.
     *
     * @return The target image view.
     */
    public ImageView getImageView()
    {
        return imageView;
    }

    /**
     * Sets scale and translates position of display items.
     *
     * @param usedScale   Calculated from ratios of used display to template-intended screen display.
     * @param usedScaleFactorX Scale factor X to be used to adjust display position to template-intended screen display.
     * @param usedScaleFactorY Scale factor Y to be used to adjust display position to template-intended screen display.
     */
    public void layout(float usedScale, float usedScaleFactorX, float usedScaleFactorY)
    {
        // A top-left pivot keeps the setX/setY position at the top-left corner of the scaled
        // image.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.setScaleX(usedScale);
        imageView.setScaleY(usedScale);
        // X is placed about the centre, Y from the top: x 0.5, y 0.5 and factor 1.2 on 1080x1920
        // give 540 and 1152 px.
        imageView.setX(AnimationFactory.getScaledWidth(context, AnimationFactory.offsetForScale(x, usedScaleFactorX)));
        imageView.setY(AnimationFactory.getScaledHeight(context, AnimationFactory.scaleOffset(y, usedScaleFactorY)));
    }

    public String getName()
    {
        return name;
    }
}
