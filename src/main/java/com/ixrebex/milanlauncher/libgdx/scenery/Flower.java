/*
 * Holds one tappable flower whose bloom rises while it is being requested and slowly falls
 * otherwise, with opening and closing playback at the two ends. create loads frames key-1 to
 * key-steps, builds the flower and attaches a FlowerClickListener. The constructor starts an
 * endlessly repeating sway of heading and y on the shared tween manager. requestBloom sets
 * growRequested and act clears it, so a caller must request bloom every frame to keep growth
 * going.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class Flower extends CrossFadeWidget {

    Timeline sway;
    float baseX, baseY;

    /** the actual stored value for bloom. */
    float bloom;

    /** set by requestBloom, consumed on the next update */
    boolean growRequested;

    /** whether this flower is opened or not */
    boolean opened;

    /**
     * Creates a flower from its bloom frames and starts its endless sway.
     */
    private Flower(TextureRegion[] filmStrip, float centerX, float centerY) {
        super(0.5f, 0.4f, filmStrip);

        baseX = centerX;
        baseY = centerY;
        setX(centerX);
        setY(centerY);

        // random(2) returns 0 to 2, so each heading leg lasts 1 to 3 s and each y leg twice that;
        // both sequences total 4*swayTime, so the parallel timeline repeats in step.
        float swayTime = MathUtils.random(2)+1;
        sway = Timeline.createParallel().beginSequence()
                .push(Tween.to(this, ActorAccessor.HEADING, swayTime).target(-5).ease(Cubic.OUT))
                .push(Tween.to(this, ActorAccessor.HEADING, swayTime).target(0).ease(Cubic.IN))
                .push(Tween.to(this, ActorAccessor.HEADING, swayTime).target(5).ease(Cubic.OUT))
                .push(Tween.to(this, ActorAccessor.HEADING, swayTime).target(0).ease(Cubic.IN))
                .end().beginSequence()
                .push(Tween.to(this, ActorAccessor.Y, swayTime*2).target(-5))
                .push(Tween.to(this, ActorAccessor.Y, swayTime*2).target(0))
                .end()
                .repeat(-1, 0.0f);
        sway.start(GameApp.tweenManager);
        // The origin sits at the bottom centre of the first frame; RainCloud adds getOriginX() to
        // getX() to find the flower's centre line.
        setOrigin(filmStrip[0].getRegionWidth()/2, 0);

        bloom = 0;
        growRequested = false;
        opened = false;
    }

    public static Flower create(String atlasBaseKey, int steps, float centerX, float centerY) {
        TextureRegion[] filmStrip = new TextureRegion[steps];

        for( int i = 0; i < steps; i++) {
            filmStrip[i] = GameApp.atlas.createSprite(atlasBaseKey + "-" + (i + 1));
        }

        Flower instance = new Flower(filmStrip, centerX, centerY);
        instance.addListener(new FlowerClickListener(instance));

        return instance;
    }

    public void requestBloom() {
        growRequested = true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void onOpened() {
        setPlayMode(0);
        play();
    }

    public void onClosed() {
        setPlayMode(1);
        play();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        /* bloom grows while requested and slowly wilts otherwise */
        if( growRequested ) {
            // Growth runs at 0.5 per second and is clamped at 1, so two seconds of continuous
            // requests take bloom from 0 to 1.
            bloom = Math.min(1.0f, bloom + delta*0.5f);
            // Cleared here so that growth continues only if requestBloom is called again before
            // the next act.
            growRequested = false;
        } else {
            // Wilting runs four times slower, at 0.125 per second, so a fully bloomed flower takes
            // 8 s to reach 0.
            bloom = Math.max(0.0f, bloom - delta*0.5f/4.0f);
        }

        if( !opened ) {
            // The exact comparisons hold because min and max clamp bloom to exactly 1.0 and 0.0.
            // Between the ends, opened keeps its last value, so the animation switches only at the
            // extremes.
            if( bloom == 1.0f ) {
                opened = true;
                /* play the opening animation */
                onOpened();
            }
        } else {
            if( bloom == 0.0f ) {
                opened = false;
                /* play the closing animation */
                onClosed();
            }
        }
    }

}
