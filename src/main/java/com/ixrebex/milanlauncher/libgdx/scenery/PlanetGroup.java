/*
 * Builds the red planet scene: a group holding the planet image, three orbiting aliens, a flying
 * alien and a ship button, all placed around one shared point inside the group. create makes each
 * piece and starts endless yoyo tweens on the three Alien actors' orbit angle and distance. It
 * then adds the actors after the image, so they draw on top of it.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;

public class PlanetGroup extends WidgetGroup {
    Image planetImage;
    Alien redAlien;
    Alien greenAlien;
    Alien yellowAlien;
    AlienFlyer blueAlien;
    FlipButton blueShip;

    /**
     * Static factory for PlanetGroup instances.
     * @param x0
     * @param y0
     * @return new instance of PlanetGroup
     */
    public static PlanetGroup create(float x0, float y0) {
        float angle = 0;
        float cx, cy, arcx;

        PlanetGroup group = new PlanetGroup();
        group.setPosition(x0, y0);

        // -- background
        group.planetImage = new Image(GameApp.atlas.findRegion("big-planet-red"));
        group.addActor(group.planetImage);
        // The group's origin is the image centre, so PlanetGroupClickListener's scale bounce stays
        // centred on the planet.
        group.setOrigin(group.planetImage.getWidth() / 2, group.planetImage.getHeight() / 2);
        // Listening on the image rather than the group means touches on the alien and ship actors,
        // which are siblings and not children of the image, never start the bounce.
        group.planetImage.addListener(new PlanetGroupClickListener(group));

        // Both offsets derive from the image width, e.g. width 450 gives cx 180 and cy 100.
        cx = group.planetImage.getWidth() / 2.5f;
        cy = group.planetImage.getWidth() / 4.5f;

        // -- aliens
        angle = 2.6703537f;
        arcx = group.planetImage.getHeight() / 2 + 45;
        group.redAlien = Alien.create("alien-red", cx, cy, angle, arcx);

        angle = 2.2776546f;
        arcx = group.planetImage.getHeight() / 2 + 65;
        group.yellowAlien = Alien.create("alien-yellow", cx, cy, angle, arcx);

        angle = 1.8849556f;
        arcx = group.planetImage.getHeight() / 2 + 95;
        group.greenAlien = Alien.create("alien-green", cx, cy, angle, arcx);

        angle = 3.7699113f;
        arcx = group.planetImage.getHeight() / 2 - 20;
        group.blueAlien = AlienFlyer.create("alien-blue", cx, cy, angle, arcx);

        angle = 0.f;
        group.blueShip = FlipButton.create("alien-ship-blue", cx, cy, angle, 250, group.blueAlien);

        // Each alien swings between its starting angle and distance and this target, e.g. red
        // moves between height / 2 + 45 and height / 2 + 30 every 2 seconds, forever.
        Tween.to(group.redAlien, ActorTweenAccessor.ORBIT_ANGLE_FACE_DIST_TWEEN, 2f)
            .target(2.8274333f, group.planetImage.getHeight() / 2 + 30)
            .repeatYoyo(-1, 0)
            .start(GameApp.tweenManager);
        Tween.to(group.yellowAlien, ActorTweenAccessor.ORBIT_ANGLE_FACE_DIST_TWEEN, 1.3f)
            .target(2.4347343f, group.planetImage.getHeight() / 2 + 50)
            .repeatYoyo(-1, 0)
            .start(GameApp.tweenManager);
        Tween.to(group.greenAlien, ActorTweenAccessor.ORBIT_ANGLE_FACE_DIST_TWEEN, 2.6f)
            .target(2.0420353f, group.planetImage.getHeight() / 2 + 80)
            .repeatYoyo(-1, 0)
            .start(GameApp.tweenManager);

        group.addActor(group.redAlien.getActor());
        group.addActor(group.greenAlien.getActor());
        group.addActor(group.yellowAlien.getActor());
        group.addActor(group.blueAlien.getActor());
        group.addActor(group.blueShip.getActor());

        group.blueShip.getActor().addListener(new PassthroughClickListener());

        return group;
    }

}
