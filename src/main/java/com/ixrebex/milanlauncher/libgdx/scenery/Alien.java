/*
 * Builds an orbiting scene figure from a WidgetGroup that holds a shadow image under a sprite
 * image, and makes the sprite hop when tapped. create() hands the group to OrbitMover as the moved
 * actor and places it with orbitAtRadiusAndFace. It then adds the shadow before the sprite, so the
 * sprite is drawn on top. A tap reaches jump() through AlienClickListener, which moves only the
 * sprite image and leaves the group and shadow where they are.
 */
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

public class Alien extends OrbitMover {
    /**
     * Set only by create(); jump() tweens this image, not the group, so the hop happens inside the
     * orbiting group.
     */
    Image image;

    private Alien(Actor actor, float centerX, float centerY) {
        super(actor, centerX, centerY);
    }

    public static Alien create(final String alienShapeName, final float x, final float y, float startAngle, float bottomRadius) {
        WidgetGroup group = new WidgetGroup();
        Alien alien = new Alien(group, x, y);

        alien.image = new Image(GameApp.atlas.createSprite(alienShapeName));
        // The origin is the bottom centre of the sprite, so scaling or turning pivots about its
        // base.
        alien.image.setOrigin(alien.image.getWidth() / 2.0f, 0);

        Image shadowImage = new Image(GameApp.atlas.createSprite("alien-shadow"));
        // The shadow takes its first value from the alien image's getWidth(), not its own, so both share
        // it.
        shadowImage.setOrigin(alien.image.getWidth() / 2.0f, 0);
        // The shadow offset is relative to the group, so it follows the orbit together with the
        // sprite.
        shadowImage.setPosition(15, -5);

        alien.orbitAtRadiusAndFace(startAngle, bottomRadius);

        group.addActor(shadowImage);
        group.addActor(alien.image);

        // Only the sprite image carries the listener, so taps on the shadow alone do not start a
        // jump.
        alien.image.addListener(new AlienClickListener(alien));

        return alien;
    }

    /**
     * Drives the image's Y to 50 and then back to 0, over half a second per tween.
     */
    final void jump()
    {
        Timeline.createSequence()
                .push(Tween.to(image, ActorAccessor.Y, 0.5f).target(50).ease(Cubic.OUT))
                .push(Tween.to(image, ActorAccessor.Y, 0.5f).target(0).ease(Cubic.IN))
                .start(GameApp.tweenManager);
    }
}
