/*
 * Plays a frame Animation and blends each frame into the next during the last fadeDuration seconds
 * of that frame. act() advances stateTime and works out how long remains until the next frame;
 * inside the fade window it sets fadeProgress, nextFrame and crossFading. draw() then renders both
 * frames with complementary alpha. layout() fits the frames with a Scaling and an alignment, and
 * play(), stop(), setPlayMode() and setBlendMode() control playback.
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

public class CrossFadeWidget extends Widget {

    private Animation<TextureRegion> animation;
    private float stateTime;
    /**
     * Set by layout() and read by draw(): the fitted frame size and its offset inside the widget.
     */
    private float offsetX, offsetY, regionWidth, regionHeight;

    private Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
    // 0: linear cross-fade, 1: doubled alpha
    private int blendMode = 0;
    private int alignment = Align.center;

    private Scaling scaling;

    private boolean playing;

    /**
     * Seconds before each frame change during which two frames blend; the constructor replaces
     * this default.
     */
    float fadeDuration = 0.1f;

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
        return 0;
    }

    @Override
    public float getMaxHeight () {
        return 0;
    }

    /**
     * Creates an animated widget. Defaults to stretching the texture with no proportional best-fit area
     */
    public CrossFadeWidget(float frameDuration, float fadeDuration, TextureRegion[] regions){
        this(frameDuration, fadeDuration, regions, Scaling.stretch, Align.center, null);
    }

    /**
     * Creates an animated widget with the given scaling, alignment and name.
     * The fade duration is capped at the frame duration.
     */
    public CrossFadeWidget(float frameDuration, float fadeDuration, TextureRegion[] regions, Scaling scaling, int alignment, String name){
        this.setName(name);
        // setAnimation runs before scaling is assigned; it reads only the preferred size, which
        // does not use scaling.
        this.setAnimation(frameDuration, regions);

        // Example: frameDuration 0.2 with fadeDuration 0.5 gives 0.2, so act() never looks more
        // than one frame ahead.
        this.fadeDuration = (fadeDuration > frameDuration) ? frameDuration : fadeDuration;

        this.scaling = scaling;
        this.alignment = alignment;

        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }

    /**
     * Creates an empty widget with no regions.
     */
    public CrossFadeWidget() {
        this(0f, 0f, null);
    }

    /**
     * currentFrame is always drawn, while nextFrame is drawn only while crossFading is set.
     * fadeProgress runs from 1 down to 0 across the fade window.
     */
    TextureRegion currentFrame, nextFrame;
    float fadeProgress;
    boolean crossFading;

    public float getRegionWidth() {
        return regionWidth;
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


            // This is stateTime modulo the frame duration, using a truncating cast. With a duration of 0.5 and
            // stateTime = 1.3: fadeTime = 1.3 - 0.5 * 2 = 0.3 and timeToNext = 0.2.
            float fadeTime = stateTime - animation.getFrameDuration() * (int) (stateTime / animation.getFrameDuration());
            float timeToNext = animation.getFrameDuration() - fadeTime;

            // The fade window is the last fadeDuration seconds of each frame. With a 0.5 s frame
            // and a 0.1 s fade, timeToNext 0.08 gives fadeProgress 0.8, and timeToNext 0.05 gives
            // 0.5.
            if (timeToNext < fadeDuration) {

                fadeProgress = timeToNext / fadeDuration;
                crossFading = true;
                // Because the fade is no longer than a frame, the key frame fadeDuration seconds
                // ahead is the one shown once the current frame ends.
                nextFrame = animation.getKeyFrame(stateTime + fadeDuration);

                // If the animation is finished, stop playing.
                if (nextFrame == currentFrame && (playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED)){
                    // In NORMAL and REVERSED modes, getKeyFrame keeps returning the final frame
                    // once the end is passed, so a next frame equal to the current one means the
                    // final frame is showing. This check fires on entering the last frame's fade
                    // window, fadeDuration seconds before that frame's full duration ends.
                    stop();
                }

            } else {

                // Outside the fade window, draw() renders currentFrame alone at full alpha.
                crossFading = false;
            }

        }
    }

    /**
     * Replaces the animation.
     */
    public void setAnimation(float frameDuration, TextureRegion[] regions){
        // The new animation keeps stateTime, so it shows the frame for the time already played.
        // Layout is invalidated only when the first frame's size differs from the current
        // preferred size.
        if (regions != null){

            TextureRegion region = regions[0];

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

    /**
     * Draws the current frame, cross-fading into the next one near the end of each frame.
     */
    @Override
    public void draw (Batch batch, float parentAlpha) {

        validate();
        Color color = getColor();

        float x = getX(), y = getY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();

        if (animation != null){

            float rotation = getRotation();

            if (crossFading){

                // Example at fadeProgress 0.8: linear mode draws the current frame at alpha 0.8
                // and the next at 0.2, while doubled mode draws them at 1.0 and 0.4. At 0.5,
                // linear gives both frames 0.5, so the background shows through with combined
                // coverage 0.75; doubled gives both 1.0 and keeps it covered.
                if(blendMode == 1){
                    // Doubled alpha, capped at 1.
                    batch.setColor(color.r, color.g, color.b, Math.min(fadeProgress*2f, 1) * color.a * parentAlpha);

                } else {

                    batch.setColor(color.r, color.g, color.b, color.a * fadeProgress * parentAlpha);
                }

                if (scaleX == 1 && scaleY == 1 && rotation == 0) {
                    batch.draw(currentFrame, x + offsetX, y + offsetY, regionWidth, regionHeight);
                } else {
                    batch.draw(currentFrame, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY, regionWidth,
                            regionHeight, scaleX, scaleY, rotation);
                }

                // The next frame is drawn over the current one with the complementary weight, so
                // it rises from 0 to 1 as the current frame falls from 1 to 0.
                float invProg = 1f - fadeProgress;

                if(blendMode == 1){

                    float alphaVal = invProg * 2f;
                    if (alphaVal > 1f){
                        alphaVal = 1f;
                    }

                    batch.setColor(color.r, color.g, color.b, alphaVal * color.a * parentAlpha);
                } else {

                    batch.setColor(color.r, color.g, color.b, color.a * invProg * parentAlpha);
                }

                if (scaleX == 1 && scaleY == 1 && rotation == 0) {
                    batch.draw(nextFrame, x + offsetX, y + offsetY, regionWidth, regionHeight);
                } else {
                    batch.draw(nextFrame, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY, regionWidth,
                            regionHeight, scaleX, scaleY, rotation);
                }

            } else {

                batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

                if (scaleX == 1 && scaleY == 1 && rotation == 0) {
                    batch.draw(currentFrame, x + offsetX, y + offsetY, regionWidth, regionHeight);
                } else {
                    batch.draw(currentFrame, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY, regionWidth,
                            regionHeight, scaleX, scaleY, rotation);
                }
            }
        }
    }

    /**
     * LibGDX Animation Modes
     * NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG
     */
    public void setPlayMode(int mode){
        // mode indexes Animation.PlayMode.values(). An animation must already be set, and the
        // stored playMode decides whether act() stops at the end.
        playMode = Animation.PlayMode.values()[mode];
        animation.setPlayMode(playMode);
    }

    /**
     * Blend modes:
     * 0 -- linear cross-fade
     * 1 -- each frame's alpha is doubled during the fade, capped at 1.
     */
    public void setBlendMode(int mode){
        // Any value other than 1 gives the linear fade.
        blendMode = mode;
    }

    @Override
    public void layout () {
        if (animation != null) {
            float frameWidth = animation.getKeyFrame(0).getRegionWidth();
            float frameHeight = animation.getKeyFrame(0).getRegionHeight();

            float widgetWidth = getWidth(), widgetHeight = getHeight();

            // Example: a 50 by 50 frame in a 200 by 100 widget with Scaling.fit becomes 100 by
            // 100, and centering gives offsetX = (int)(100 - 50) = 50 and offsetY = 0.
            Vector2 size = scaling.apply(frameWidth, frameHeight, widgetWidth, widgetHeight);

            regionWidth = size.x;
            regionHeight = size.y;

            // Left takes priority over right and top over bottom; offsets are truncated to whole
            // pixels.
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
        // Because stateTime returns to 0, calling play() after stop() starts again from the first
        // frame.
        stateTime = 0;
        playing = false;
    }
}
