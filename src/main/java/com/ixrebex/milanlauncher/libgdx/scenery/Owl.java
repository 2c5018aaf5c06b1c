package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

/**
 * An animated owl that replays its frames after a random pause. On a tap it runs one of three
 * timelines, chosen by state.
 */
public class Owl extends AnimatedWidget {
    int state = 0;

    boolean busy;

    float delay;
    float elapsed = 0;
    float startX;
    float startY;

    /**
     * The delay is 1 plus MathUtils.a(3), drawn again after every replay.
     */
    private void randomizeDelay() {
        delay = 1 + MathUtils.a(3);
    }

    private Owl(float framerate, TextureRegion[] frames) {
        super(framerate, frames);
        randomizeDelay();

        e(frames[0].u()/2, 0);
        a(new OwlClickListener(this));
        setPlayMode(0);
        play();
    }

    /**
     * state chooses the tap timeline: 0 goes up and down while spinning, 1 flips, 2 hops. Any
     * other value builds no timeline.
     */
    public static Owl create(String shapeName, float x, float y, int state) {
        TextureRegion[] frames = new TextureRegion[3];
        for(int i = 0; i<2; i++) {
            frames[i] = GameApp.atlas.b(shapeName + "-" + (i+1));
        }

        // reuse the first frame
        frames[2] = GameApp.atlas.b(shapeName + "-1");

        Owl owl = new Owl(0.2f, frames);
        owl.startX = x;
        owl.startY = y;
        owl.state = state;
        owl.a(x, y);
        return owl;
    }

    /**
     * Every built timeline carries OwlResetCallback, which clears busy when the timeline
     * completes.
     */
    Timeline buildTimeline(int state) {

        Timeline timeline;

        switch(state) {
            // up and down while spinning
            case 0:
                // The type-4 value turns in quarter steps down to -359, and an instant tween then
                // sets it to 0.
                timeline = Timeline.q().r()
                .a(Tween.a(this, 2, 1.0f).d(150).a(aurelienribon.tweenengine.a.e.b))
                .a(Tween.a(this, 2, 1.0f).d(startY).a(aurelienribon.tweenengine.a.e.a))
                .t()
                .r()
                .a(((Tween)Tween.a(this, 4, 0.7f).a(0.3f)).e(-90).e(-180).e(-270).d(-359).a(aurelienribon.tweenengine.a.e.c))
                .a(Tween.a(this, 4).d(0))
                .t();
                break;


            // flip
            case 1:
                // The fixed 1280 and 800 are combined with e()'s position. For example, with
                // e().h() at 200 the jump x is 1280 - 200 + 50 = 1130.
                timeline = Timeline.p()
                        .a(Tween.a(this, 4, 0.5f).d(180).a(aurelienribon.tweenengine.a.e.a))
                        .a(Tween.a(this, 2, 0.4f).d(-e().i() - 100).a(aurelienribon.tweenengine.a.e.a))
                        .a(Tween.a(this, 3).a(1280.0f - e().h() + 50, 800.0f - e().i() + 100))
                        .a(Tween.a(this, 4).d(-90))
                        .s()
                        .a(Tween.a(this, 4, 1.5f).d(0).a(aurelienribon.tweenengine.a.e.a))
                        .a(Tween.a(this, 3, 1.5f).b(1280.0f - e().h() - 180, 800.0f - e().i() - 100).a(startX, startY).a(aurelienribon.tweenengine.a.e.a))
                .t();

                break;


            // short hop
            case 2:

                // Goes up to 100 and falls back to startY, 1.7 s in total.
                timeline =
                        Timeline.p()
                                .a(Tween.a(this, 2, 0.7f).d(100).a(aurelienribon.tweenengine.a.e.b))
                                .a(Tween.a(this, 2, 1.0f).d(startY).a(aurelienribon.tweenengine.a.a.b));
                break;

            default:
                timeline = null;
                break;
        }

        timeline.a(new OwlResetCallback(this));

        return timeline;
    }

    /**
     * Time counts only while the frames are not playing.
     */
    @Override
    public void a(float delta) {
        super.a(delta);

        // wait a random time before playing the animation again
        if(!isPlaying()) {
            elapsed += delta;
            if(elapsed >= delay) {
                // The overshoot is kept rather than zeroed. For example, with delay 2 and elapsed
                // 2.3, the next wait starts at 0.3.
                elapsed -= delay;
                randomizeDelay();
                play();
            }
        }
    }
}
