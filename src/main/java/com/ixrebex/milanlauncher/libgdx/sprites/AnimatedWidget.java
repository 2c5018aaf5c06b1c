/*
 * Draws a libGDX Animation of TextureRegions inside a scene2d widget's bounds. The constructor
 * builds the animation and sizes the widget to its first frame. play() starts a clock that act()
 * advances to pick currentFrame, layout() fits the frame into the widget with a Scaling and an
 * alignment, and draw() renders currentFrame at that fitted size and offset. In NORMAL or REVERSED
 * play mode, act() stops playback when the animation finishes.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

// A widget that draws the frames of an animation, scaled and aligned within its bounds.

public class AnimatedWidget extends Widget {

    private Animation<TextureRegion> animation;
    private float stateTime;
    /**
     * Set by layout() and read by draw(): the fitted frame size and its position inside the
     * widget.
     */
    private float offsetX, offsetY, regionWidth, regionHeight;

    private Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
    private int alignment = Align.center;

    private Scaling scaling;

    private boolean playing;

    @Override
    public float getPrefWidth () {
        return animation != null ? animation.getKeyFrame(0).getRegionWidth() : 0f;
    }

    @Override
    public float getPrefHeight () {
        return animation != null ? animation.getKeyFrame(0).getRegionHeight() : 0f;
    }

    @Override
    public float getMaxWidth () {
        // In scene2d layouts, a maximum size of 0 means there is no maximum.
        return 0;
    }

    @Override
    public float getMaxHeight () {
        return 0;
    }

    /**
     * Creates an animated widget. Defaults to stretching the texture with no proportional best-fit area
     */
    public AnimatedWidget(float frameDuration, TextureRegion[] regions){
        this(frameDuration, regions, Scaling.stretch, Align.center, null);
    }

    /**
     * Creates an animated widget with the given scaling, alignment and name.
     */
    public AnimatedWidget(float frameDuration, TextureRegion[] regions, Scaling scaling, int alignment, String name){
        // setAnimation runs before scaling is assigned. It reads only getPrefWidth() and getPrefHeight(), which do not
        // use scaling.
        this.setName(name);
        this.setAnimation(frameDuration, regions);
        this.scaling = scaling;
        this.alignment = alignment;

        // The widget starts at the first frame's size, so with the default stretch scaling the
        // frame draws at 1:1.
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }

    /**
     * Creates an empty widget with no regions.
     */
    public AnimatedWidget () {
        this(0f, null);
    }

    public boolean isPlaying(){
        return playing;
    }


    /**
     * Incremental update to the frame using the given delta time.
     * @param delta the time in seconds elapsed since the last tick.
     */
    @Override
    public void act (float delta) {
        super.act(delta);

        if (playing) {

            stateTime += delta;
            currentFrame = animation.getKeyFrame(stateTime);
        }

            // If the animation is finished, stop playing.
        if (animation != null && (playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED) && animation.isAnimationFinished(stateTime)){
                // stop() resets stateTime to 0 but does not recompute currentFrame, so the last
                // frame drawn stays on screen. For example, 4 frames of 0.25 s finish at stateTime
                // 1.0, leaving the final frame showing. Looping modes never reach this branch.
                stop();
        }
    }

    /**
     * The frame that draw() renders; act() and setAnimation() update it.
     */
    TextureRegion currentFrame;

    /**
     * Replaces the animation.
     */
    public void setAnimation(float frameDuration, TextureRegion[] regions){
        // The new animation keeps the current stateTime, so a replacement shows the frame matching
        // the time already played.
        if (regions != null){

            TextureRegion region = regions[0];

            // Layout is invalidated only when the preferred size changes; the comparison runs
            // before the old animation is replaced.
            if (getPrefWidth() != region.getRegionWidth() || getPrefHeight() != region.getRegionHeight()){
                invalidateHierarchy();
            }

            animation = new Animation<TextureRegion>(frameDuration, regions);
            currentFrame = animation.getKeyFrame(stateTime);

        } else {

            if (getPrefWidth() != 0 || getPrefHeight() != 0){
                invalidateHierarchy();
            }

            animation = null;
            currentFrame = null;

        }
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        validate();
        Color color = getColor();

        float x = getX(), y = getY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();

        if (animation != null){

            float rotation = getRotation();

            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            // The short draw call is enough when there is no scale or rotation. Otherwise the
            // origin is passed relative to the drawn region, by subtracting the offset, so the
            // frame turns and scales about the widget's origin.
            if (scaleX == 1 && scaleY == 1 && rotation == 0) {
                batch.draw(currentFrame, x + offsetX, y + offsetY, regionWidth, regionHeight);
            } else {
                batch.draw(currentFrame, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY, regionWidth,
                        regionHeight, scaleX, scaleY, rotation);
            }
        }
    }

    public void setPlayMode(int mode){
        // mode is an ordinal of Animation.PlayMode. An animation must already be set because the
        // mode is applied to it too, and the stored playMode decides whether act() stops at the
        // end.
        playMode = Animation.PlayMode.values()[mode];
        animation.setPlayMode(playMode);
    }

    @Override
    public void layout () {
        if (animation != null) {
            float frameWidth = animation.getKeyFrame(0).getRegionWidth();
            float frameHeight = animation.getKeyFrame(0).getRegionHeight();

            float widgetWidth = getWidth(), widgetHeight = getHeight();

            // Example: a 50 by 50 frame in a 200 by 100 widget with Scaling.fit becomes 100 by
            // 100, and centering gives offsetX = (int)(100 - 50) = 50 and offsetY = 0. With
            // stretch, the region takes the widget's size and both offsets are 0.
            Vector2 size = scaling.apply(frameWidth, frameHeight, widgetWidth, widgetHeight);

            regionWidth = size.x;
            regionHeight = size.y;

            // Left takes priority over right and top over bottom when both bits are set; offsets
            // are truncated to whole pixels.
            if ((alignment & Align.left) != 0)
                offsetX = 0;
            else if ((alignment & Align.right) != 0)
                offsetX = (int)(widgetWidth - regionWidth);
            else
                offsetX = (int)(widgetWidth / 2f - regionWidth / 2f);
            if ((alignment & Align.top) != 0)
                offsetY = (int)(widgetHeight - regionHeight);
            else if ((alignment & Align.bottom) != 0)
                offsetY = 0;
            else
                offsetY = (int)(widgetHeight / 2f - regionHeight / 2f);

        }
    }

    public void play(){
        playing = true;
    }

    public void stop(){
        // Because stateTime is reset, calling play() after stop() restarts from the first frame.
        stateTime = 0;
        playing = false;
    }
}
