package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;

/**
 * An orbiting group that distanceToCenter() sends out and show() brings back. Each of the two acts
 * on the other's timeline before starting its own.
 */
public class AlienFlyer extends OrbitMover {
    Image image;

    Timeline showTween;
    Timeline hideTween;

    private AlienFlyer(Actor actor, float centerX, float centerY) {
        super(actor, centerX, centerY);
    }

    public static AlienFlyer create(String alienShapeName, float x, float y, float bottomRadius, float startAngle) {

        WidgetGroup group = new WidgetGroup();
        AlienFlyer alien = new AlienFlyer(group, x, y);

        alien.image = new Image(GameApp.atlas.b(alienShapeName + "-1"));
        alien.image.e(alien.image.j() / 2.0f, 0);
        // The image and the shadow are each shifted by minus half of their own j(), which lines
        // them up on the same x.
        alien.image.a(-alien.image.j() / 2.0f, 0);

        Image shadowImage = new Image(GameApp.atlas.b("alien-shadow"));
        shadowImage.e(0, 0);
        shadowImage.a(-shadowImage.j() / 2.0f, -7);

        alien.orbitAtRadiusAndFace(bottomRadius, startAngle);

        group.c(shadowImage);
        group.c(alien.image);

        alien.orbitAtRadiusAndFace(bottomRadius, startAngle);

        return alien;
    }

    /**
     * The targets are type-2 300, type-6 0 and type-7 (0.5, 0.5), one second each. show() uses 0,
     * 1 and (1, 1).
     */
    public void distanceToCenter() {

        // showTween stays null until show() has run once.
        if(showTween != null) {
            showTween.e();
        }

        hideTween = ((Timeline) ((Timeline) Timeline.q()
                .a(Tween.a(image, 2, 1.0f).d(300).a(aurelienribon.tweenengine.a.e.a))
                .a(Tween.a(actor, 6, 1.0f).d(0).a(aurelienribon.tweenengine.a.e.a))
                .a(Tween.a(actor, 7, 1.0f).a(0.5f, 0.5f).a(aurelienribon.tweenengine.a.e.a))
                ).a(0.5f)
        ).a(GameApp.tweenManager);
    }

    public void show() {

        // hideTween stays null until distanceToCenter() has run once.
        if(hideTween != null) {
            hideTween.e();
        }

        showTween = ((Timeline) ((Timeline)Timeline.q()
                .a(Tween.a(image, 2, 1.0f).d(0).a(aurelienribon.tweenengine.a.e.a))
                .a(Tween.a(actor, 6, 1.0f).d(1).a(aurelienribon.tweenengine.a.e.a))
                .a(Tween.a(actor, 7, 1.0f).a(1.0f, 1.0f).a(aurelienribon.tweenengine.a.e.a))
                ).a(0.5f)
        ).a(GameApp.tweenManager);
    }
}
