/*
 * Builds an orbiting sprite whose two frames cross-fade and whose orbit angle swings back and
 * forth forever. create loads frames key-1 and key-2 from the shared atlas and wraps them in a
 * CrossFadeWidget. It passes the widget to the OrbitMover base with the orbit centre, then sets
 * amplitude and a random speed and calls swing. swing reads the current angle once and starts a
 * timeline on the shared tween manager using ORBIT_ANGLE_TWEEN, so ActorTweenAccessor calls orbit
 * on this instance each update.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class BobbingSprite extends OrbitMover {
    /**
     * swing multiplies amplitude by pi, so a sway of 0.25 swings the angle pi/4 either side of the
     * start angle.
     */
    float amplitude;
    float speed;

    float startX, startY;
    Timeline tween;


    private BobbingSprite(Actor sprite, float centerX, float centerY,
                          float x, float y) {
        super(sprite, centerX, centerY);
        startX = x;
        startY = y;
        actor.setPosition(x, y);
    }

    public static BobbingSprite create(String atlasKey, float centerX, float centerY, float x,
                                       float y, float sway) {
        final int flyingImages = 2;
        final TextureRegion[] frames = new TextureRegion[flyingImages];

        for( int i = 0; i < flyingImages; i++) {
            frames[i] = GameApp.atlas.createSprite(atlasKey + "-" + (i + 1));
        }

        final CrossFadeWidget widget = new CrossFadeWidget(2.8f, 0.3f, frames);
        widget.setBlendMode(1);
        widget.setOrigin(-widget.getWidth() / 2, -widget.getHeight() / 2);

        BobbingSprite instance = new BobbingSprite(widget, centerX, centerY, x, y);
        widget.setPlayMode(2);
        widget.play();

        // amplitude and speed must be set before swing, which builds the timeline from
        // them.
        instance.amplitude = sway;
        // Each leg of the swing lasts between 5 and 8 seconds, chosen once per sprite.
        instance.speed = MathUtils.random(5.0f, 8.0f);
        instance.swing();

        return instance;
    }

    /* swings the orbit angle back and forth by the sway amplitude, forever */
    private void swing() {
        // The swing bounds are fixed around this one reading of the angle, so the sprite swings
        // about the angle it has when created.
        float angle = getMirroredAngle();

        // The sequence moves to angle - amplitude*pi, then to angle + amplitude*pi, and
        // repeatYoyo(-1, 0) replays it forward and backward endlessly with no pause.
        tween = Timeline.createSequence()
                .push(Tween.to(this, ActorTweenAccessor.ORBIT_ANGLE_TWEEN, speed)
                        .target((float)(angle - amplitude * Math.PI)))
                .push(Tween.to(this, ActorTweenAccessor.ORBIT_ANGLE_TWEEN, speed)
                        .target((float)(angle + amplitude * Math.PI)))
                .repeatYoyo(-1, 0.0f);

        tween.start(GameApp.tweenManager);
    }
}
