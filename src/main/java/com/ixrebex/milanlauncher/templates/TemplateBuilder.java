package com.ixrebex.milanlauncher.templates;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.templates.animation.AnimationAttributes;
import com.ixrebex.milanlauncher.templates.animation.AnimationTags;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a view from a template file in the assets. A template contains instruction sets for:
 *
 * Background image: The image shown behind the launcher grid.
 * Image display: Data about pictures placed in the animation view.
 * Animation instructions: Data about the way in which image displays are made to appear and disappear.
 */
public class TemplateBuilder
{
    private FrameLayout container;
    //The view to which image elements are added
    private RelativeLayout animationView;
    //Template elements by name
    private HashMap animatedElements = null;
    private HashMap imageElements;
    private Context context;
    private int backgroundResId;
    private int textColor;

    //Loads the template of the given name from the assets.
    public TemplateBuilder(String templateName, Context context, FrameLayout frame)
    {
        imageElements = new HashMap();
        animatedElements = new HashMap();
        this.container = frame;
        this.context = context;
        InputStream istr = null;
        try
        {
            AssetManager assets = context.getAssets();
            // Templates are read from assets/templates/<name>.xml; a missing file is logged, and
            // color and background id stay 0.
            istr = assets.open("templates/" + templateName + ".xml");
            load(istr);
        }
        catch (FileNotFoundException e)
        {
            // Caught before IOException because it is a subclass; the reverse order does not
            // compile.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void parseTemplate(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        animationView = (RelativeLayout) container.findViewById(R.id.templateAnimationView);
        // The first element must be the scenario tag; require() throws otherwise and load() ends
        // quietly.
        parser.next();
        parser.require(XmlPullParser.START_TAG, null, AnimationTags.scenario);
        // appBackground names a DrawableIds field; an unknown name gives -1.
        backgroundResId = AnimationFactory.resolveDrawableId(XmlAttributes.readAttribute(parser, "appBackground", "button"), context, Drawable.class);
        try
        {
            textColor = Color.parseColor(XmlAttributes.readAttribute(parser, "appTextColor", "#ff000000"));
        }
        catch (IllegalArgumentException e)
        {
            // Text that is not a valid color falls back to opaque black.
            textColor = Color.parseColor("#ff000000");
        }
        // Ends at the scenario end tag. Each child handler must leave the parser on its own end
        // tag, or that end tag would stop this loop early.
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
                String name = parser.getName();
                if (name.equals(AnimationTags.animationSet))
                {
                    parseAnimation(parser);
                    continue;
                }
                else if (name.equals(AnimationTags.background))
                {
                    parseBackground(parser);
                    continue;
                }
                else if (name.equals(AnimationTags.image))
                {
                    // A duplicate name replaces the map entry, but the earlier view stays in the
                    // animation view and is never laid out.
                    ImageElement elem = new ImageElement(parser, context);
                    imageElements.put(elem.getName(), elem);
                    //z order -- added at the bottom of the animation view.
                    animationView.addView(elem.getImageView(), 0);
                    continue;
                }
                // Unknown tags are skipped together with their children.
                XmlAttributes.skipElement(parser);
            }
        }
    }

    private void parseBackground(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Uses the same DrawableIds lookup as images; the element's children are ignored.
        String resname = XmlAttributes.readAttribute(parser, AnimationAttributes.resourceName, "");
        int resourceId = AnimationFactory.resolveDrawableId(resname, context, Drawable.class);
        ImageView imageView = (ImageView) container.findViewById(R.id.templateBackground);
        imageView.setImageResource(resourceId);
        XmlAttributes.skipElement(parser);
    }

    private void parseAnimation(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, null, AnimationTags.animationSet);
        // AnimatedElement reads up to its own end tag; a duplicate id replaces the earlier
        // animation.
        AnimatedElement animated = new AnimatedElement(parser, context);
        animatedElements.put(animated.getElementName(), animated);
    }

    public int getBackgroundResId(){return backgroundResId;}

    /**
     * Called once the background view has been laid out.
     *
     * @param usedScale   Calculated from ratios of used display to template-intended screen display.
     * @param usedScaleFactorX Scale factor X to be used to adjust display position to template-intended screen display.
     * @param usedScaleFactorY Scale factor Y to be used to adjust display position to template-intended screen display.
     */
    public void layoutElements(float usedScale, float usedScaleFactorX, float usedScaleFactorY)
    {
        //First, we must lay out the images, with their respective view objects.
        for (ImageElement anImgElements : (Collection<ImageElement>) imageElements.values())
        {
            anImgElements.layout(usedScale, usedScaleFactorX, usedScaleFactorY);
        }
        //Then build the animations, calling the associate views.
        for (String key : (Set<String>) animatedElements.keySet())
        {
            AnimatedElement animElement = ((AnimatedElement) animatedElements.get(key));
            // Every anchor must name a parsed image; an unknown anchor makes this lookup null and
            // the call throws.
            animElement.setView(((ImageElement) imageElements.get(animElement.getAnchorName())).getImageView());
            // setView must come first, since the translate listener captures the view when it is
            // built.
            animElement.buildAnimations(usedScaleFactorX, usedScaleFactorY);
            // An unknown or empty next name yields null, which ends the chain.
            animElement.chainNext((AnimatedElement) animatedElements.get(animElement.getNextName()));
        }
        // Starting waits for a separate pass so that every chained target already has its view and
        // animations. HashMap order leaves the start order of primaries unspecified.
        for (String key : (Set<String>) animatedElements.keySet())
        {
            if (((AnimatedElement) animatedElements.get(key)).isStartOnLoad())
            {
                ((AnimatedElement) animatedElements.get(key)).play(null);
            }
        }
    }

    public void load(InputStream input) throws IOException
    {
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, tag names are matched literally, prefixes included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(input, null);
            parseTemplate(parser);
        }
        catch(Exception e)
        {
            // Any parse or number error ends loading quietly; elements parsed so far are kept and
            // fields not yet read stay 0.
            input.close();
            return;
        }
        finally
        {
            input.close();
        }
    }

    public int getTextColor()
    {
        return textColor;
    }
}
