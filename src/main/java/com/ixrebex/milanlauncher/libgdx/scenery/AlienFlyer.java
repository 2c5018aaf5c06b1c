package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

/**
 * An orbiting group that hide() sends out and show() brings back. Each of the two acts
 * on the other's timeline before starting its own.
 */
public class AlienFlyer extends OrbitMover {
    Image image;

    Timeline showTween;
    Timeline hideTween;

    private AlienFlyer(Actor actor, float centerX, float centerY) {
        super(actor, centerX, centerY);
    }

    public static AlienFlyer create(String alienShapeName, float x, float y, float startAngle, float bottomRadius) {

        WidgetGroup group = new WidgetGroup();
        AlienFlyer alien = new AlienFlyer(group, x, y);

        alien.image = new Image(GameApp.atlas.createSprite(alienShapeName + "-1"));
        alien.image.setOrigin(alien.image.getWidth() / 2.0f, 0);
        // The image and the shadow are each shifted by minus half of their own getWidth(), which lines
        // them up on the same x.
        alien.image.setPosition(-alien.image.getWidth() / 2.0f, 0);

        Image shadowImage = new Image(GameApp.atlas.createSprite("alien-shadow"));
        shadowImage.setOrigin(0, 0);
        shadowImage.setPosition(-shadowImage.getWidth() / 2.0f, -7);

        alien.orbitAtRadiusAndFace(startAngle, bottomRadius);

        group.addActor(shadowImage);
        group.addActor(alien.image);

        alien.orbitAtRadiusAndFace(startAngle, bottomRadius);

        return alien;
    }

    /**
     * The targets are Y 300, ALPHA 0 and SCALE (0.5, 0.5), one second each. show() uses 0,
     * 1 and (1, 1).
     */
    public void hide() {

        // showTween stays null until show() has run once.
        if(showTween != null) {
            showTween.kill();
        }

        hideTween = Timeline.createParallel()
                .push(Tween.to(image, ActorAccessor.Y, 1.0f).target(300).ease(Cubic.IN))
                .push(Tween.to(actor, ActorAccessor.ALPHA, 1.0f).target(0).ease(Cubic.IN))
                .push(Tween.to(actor, ActorAccessor.SCALE, 1.0f).target(0.5f, 0.5f).ease(Cubic.IN))
                .delay(0.5f)
                .start(GameApp.tweenManager);
    }

    public void show() {

        // hideTween stays null until hide() has run once.
        if(hideTween != null) {
            hideTween.kill();
        }

        showTween = Timeline.createParallel()
                .push(Tween.to(image, ActorAccessor.Y, 1.0f).target(0).ease(Cubic.IN))
                .push(Tween.to(actor, ActorAccessor.ALPHA, 1.0f).target(1).ease(Cubic.IN))
                .push(Tween.to(actor, ActorAccessor.SCALE, 1.0f).target(1.0f, 1.0f).ease(Cubic.IN))
                .delay(0.5f)
                .start(GameApp.tweenManager);
    }

    /**
     * The heading, in degrees, that orbitAtRadiusAndFace gave the group: the orbit angle minus 180.
     */
    public float getTargetAngle() {
        return actor.getRotation();
    }
}
