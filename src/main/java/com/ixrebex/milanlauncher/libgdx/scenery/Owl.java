/*
 * An owl sprite that replays a short frame animation after random pauses, and does one of three
 * tap moves. The value of state picks the move. OwlClickListener builds the move with
 * buildTimeline() and sets busy, and OwlResetCallback clears busy when the timeline completes.
 * act() counts idle time against delay to decide when the frame animation plays again. startX and
 * startY are the home point that each move returns to.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

public class Owl extends AnimatedWidget {
    /**
     * Picks the move in buildTimeline(): 0 for the rise and spin, 1 for the flip, 2 for the hop.
     */
    int state = 0;

    /**
     * True while a tap move runs; it blocks further taps until OwlResetCallback clears it.
     */
    boolean busy;

    float delay;
    float elapsed = 0;
    float startX;
    float startY;

    /**
     * The delay is 1 plus MathUtils.random(3), drawn again after every replay.
     */
    private void randomizeDelay() {
        // MathUtils.random(3) gives a whole number from 0 to 3, so the wait is 1, 2, 3 or 4
        // seconds.
        delay = 1 + MathUtils.random(3);
    }

    private Owl(float framerate, TextureRegion[] frames) {
        super(framerate, frames);
        randomizeDelay();

        // Integer division, so an odd width rounds down; for example, 45 gives 22. The pivot sits
        // at the bottom middle.
        setOrigin(frames[0].getRegionWidth()/2, 0);
        addListener(new OwlClickListener(this));
        setPlayMode(0);
        play();
    }

    public static Owl create(String shapeName, float x, float y, int state) {
        TextureRegion[] frames = new TextureRegion[3];
        // Loads "<shape>-1" and "<shape>-2" into the first two slots.
        for(int i = 0; i<2; i++) {
            frames[i] = GameApp.atlas.createSprite(shapeName + "-" + (i+1));
        }

        // reuse the first frame
        frames[2] = GameApp.atlas.createSprite(shapeName + "-1");

        Owl owl = new Owl(0.2f, frames);
        owl.startX = x;
        owl.startY = y;
        // Stored for the click listener, which passes it to buildTimeline().
        owl.state = state;
        owl.setPosition(x, y);
        return owl;
    }

    /**
     * Builds the timeline without starting it; the caller starts it and the OwlResetCallback fires
     * when it completes.
     */
    Timeline buildTimeline(int state) {

        Timeline timeline;

        switch(state) {
            // up and down while spinning
            case 0:
                // The HEADING turns in quarter steps down to -359, and an instant tween then
                // sets it to 0.
                timeline = Timeline.createParallel().beginSequence()
                .push(Tween.to(this, ActorAccessor.Y, 1.0f).target(150).ease(Cubic.OUT))
                .push(Tween.to(this, ActorAccessor.Y, 1.0f).target(startY).ease(Cubic.IN))
                .end()
                .beginSequence()
                .push(Tween.to(this, ActorAccessor.HEADING, 0.7f).delay(0.3f).waypoint(-90).waypoint(-180).waypoint(-270).target(-359).ease(Cubic.INOUT))
                .push(Tween.set(this, ActorAccessor.HEADING).target(0))
                .end();
                break;


            // flip
            case 1:
                // The fixed 1280 and 800 are combined with getParent()'s position. For example, with
                // getParent().getX() at 200 the jump x is 1280 - 200 + 50 = 1130.
                timeline = Timeline.createSequence()
                        .push(Tween.to(this, ActorAccessor.HEADING, 0.5f).target(180).ease(Cubic.IN))
                        .push(Tween.to(this, ActorAccessor.Y, 0.4f).target(-getParent().getY() - 100).ease(Cubic.IN))
                        .push(Tween.set(this, ActorAccessor.XY).target(1280.0f - getParent().getX() + 50, 800.0f - getParent().getY() + 100))
                        .push(Tween.set(this, ActorAccessor.HEADING).target(-90))
                        .beginParallel()
                        .push(Tween.to(this, ActorAccessor.HEADING, 1.5f).target(0).ease(Cubic.IN))
                        .push(Tween.to(this, ActorAccessor.XY, 1.5f).waypoint(1280.0f - getParent().getX() - 180, 800.0f - getParent().getY() - 100).target(startX, startY).ease(Cubic.IN))
                .end();

                break;


            // short hop
            case 2:

                // The owl rises to 100 in 0.7 s, then drops back to startY over 1 s with a bounce
                // ease.
                timeline =
                        Timeline.createSequence()
                                .push(Tween.to(this, ActorAccessor.Y, 0.7f).target(100).ease(Cubic.OUT))
                                .push(Tween.to(this, ActorAccessor.Y, 1.0f).target(startY).ease(Bounce.OUT));
                break;

            default:
                timeline = null;
                break;
        }

        // The callback covers the whole timeline, so busy clears only after every step has
        // finished.
        timeline.setCallback(new OwlResetCallback(this));

        return timeline;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // wait a random time before playing the animation again
        if(!isPlaying()) {
            // Time counts only while the frame animation is stopped.
            elapsed += delta;
            if(elapsed >= delay) {
                // Subtracting keeps the overshoot; for example, delay 2 and elapsed 2.1 leave 0.1
                // towards the next wait.
                elapsed -= delay;
                randomizeDelay();
                play();
            }
        }
    }
}
