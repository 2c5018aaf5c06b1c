/*
 * Checks, scene by scene, that the scenery answers touches. Actors are found by the type of
 * listener they carry; counts are asserted, so a missing or doubled actor fails, and
 * GameFixture.tapStarts shows each tap starts a tween of the expected type that was not running
 * before. Each scene test ends with ten seconds of frames so every started animation runs out
 * without throwing. Smaller tests cover the rocket's cycle, two-axis scale tweens and an empty
 * AnimatedWidget on the stage.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.GameFixture;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each scene's scenery answers touches as its listeners say. Tween types (ActorAccessor,
 * ActorTweenAccessor): 1 x, 2 y, 4 rotation, 7 scale, 8 orbit angle.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSceneryTest {

    /**
     * Set by each test, since each starts its own game.
     */
    private GameFixture fixture;

    /** The actors that have a listener of this type, in draw order. */
    private List<Actor> listening(Class<? extends EventListener> type) {
        List<Actor> found = new ArrayList<>();
        for (Actor actor : fixture.all(Actor.class)) {
            for (EventListener listener : actor.getListeners()) {
                // An actor with two listeners of the type is added twice.
                if (type.isInstance(listener)) found.add(actor);
            }
        }
        return found;
    }

    private Actor only(Class<? extends EventListener> type) {
        List<Actor> found = listening(type);
        // Fails, naming the listener type, unless exactly one actor carries it.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    @Test
    public void flowersSceneryAnswersTouches() {
        fixture = GameFixture.start("flowers");
        List<Actor> owls = listening(OwlClickListener.class);
        assertEquals(3, owls.size());
        // Tween type 2 is y, so each owl's tap must start a move on y.
        for (Actor owl : owls) fixture.tapStarts(owl, owl, 2);
        Actor kyte = only(KyteClickListener.class);
        fixture.tapStarts(kyte, kyte, 2);
        List<Actor> flowers = listening(FlowerClickListener.class);
        assertEquals(6, flowers.size());
        for (Actor flower : flowers) fixture.tapStarts(flower, flower, 7);
        List<Actor> bubbles = listening(BubbleClickListener.class);
        assertEquals(2, bubbles.size()); // ladybug, butterfly
        for (Actor bubble : bubbles) fixture.tapStarts(bubble, bubble, 4);

        BirdFlock flock = (BirdFlock) only(MoveClickListener.class);
        while (flock.getX() > 1000) fixture.render(1);
        fixture.tap(flock);
        fixture.play(0.4f);
        for (Actor bird : flock.getChildren()) {
            // After 12 frames every bird is more than 100 units from its centerX, so the tap
            // scattered all of them.
            assertTrue(Math.abs(bird.getX() - ((Bird) bird).centerX) > 100);
        }

        RainCloud cloud = (RainCloud) only(RainCloudDragListener.class);
        Flower flower = (Flower) flowers.get(2);
        float flowerMiddle = flower.getX() + flower.getOriginX();
        // dx brings the cloud's middle (x plus originX) over the flower's: a flower at 400 with
        // origin 30 gives 430, so a cloud at 100 with origin 50 is dragged 280.
        fixture.drag(cloud.body, flowerMiddle - cloud.getX() - cloud.getOriginX());
        fixture.play(0.6f);
        // Within one unit the cloud's middle and its first rain emitter sit over the flower, and
        // the cloud is raining.
        assertEquals(flowerMiddle, cloud.getX() + cloud.getOriginX(), 1f);
        assertTrue(cloud.raining);
        assertEquals(flowerMiddle, cloud.rain.getEmitters().first().getX(), 1f);
        fixture.play(2);
        // Two more seconds of rain have opened the flower.
        assertTrue(flower.isOpened());
        fixture.play(10); // every animation started runs to its end
    }

    @Test
    public void spaceSceneryAnswersTouches() {
        fixture = GameFixture.start("space");
        ExpandableSprite satellite = (ExpandableSprite) only(ExpandableClickListener.class);
        fixture.tap(satellite);
        // The satellite expands on the tap itself, with no frame rendered.
        assertTrue(satellite.expanded);
        Actor rocket = only(SmokeClickListener.class);
        fixture.tapStarts(rocket, rocket, 4);
        Actor spaceship = only(BubbleClickListener.class);
        fixture.tapStarts(spaceship, spaceship, 4);
        Actor flag = only(SpinClickListener.class);
        fixture.tapStarts(flag, flag, 4);
        Actor bluePlanet = only(PlanetClickListener.class);
        fixture.tapStarts(bluePlanet, bluePlanet, 7);

        // The TwinPlatformListener sits on a child of the TwinPlatform, so its parent gives the
        // platform and both twins.
        TwinPlatform twins = (TwinPlatform) only(TwinPlatformListener.class).getParent();
        // The waits between taps let each move end, since tapStarts needs the moved twin to have
        // no tween of that type yet.
        fixture.tapStarts(twins.platform, twins.leftTwin, 2);
        fixture.play(3);
        fixture.tapStarts(twins.leftTwin, twins.rightTwin, 1);
        fixture.play(1.5f);
        fixture.tapStarts(twins.rightTwin, twins.leftTwin, 1);

        Actor planetImage = only(PlanetGroupClickListener.class);
        // The tap lands on the planet's image but the scale tween runs on its parent group.
        fixture.tapStarts(planetImage, planetImage.getParent(), 7);
        List<Actor> aliens = listening(AlienClickListener.class);
        assertEquals(3, aliens.size());
        for (Actor alien : aliens) fixture.tapStarts(alien, alien, 2);
        Actor blueShip = only(FlipButtonListener.class);
        fixture.tapStarts(blueShip, blueShip, 4);

        Actor asteroid = only(AsteroidClickListener.class);
        while (asteroid.getX() < 100) fixture.render(1);
        fixture.tapStarts(asteroid, asteroid, 8);
        fixture.play(10); // every animation started runs to its end
    }

    @Test
    public void aSecondTapOnTheRocketDuringItsCycleStartsNoOther() {
        fixture = GameFixture.start("space");
        Actor rocket = only(SmokeClickListener.class);
        fixture.tap(rocket);
        fixture.play(0.5f);
        fixture.tap(rocket);
        // 0.5 s plus 3.7 s is 4.2 s after the first tap, past one 4 s cycle, so a rotation tween
        // still held here would come from the second tap.
        fixture.play(3.7f); // the cycle takes 4 s, then the loop goes on alone
        assertFalse(GameFixture.animating(rocket, 4));
    }

    @Test
    public void scaleTweensSetBothAxes() {
        fixture = GameFixture.start("space");
        Actor planet = only(PlanetClickListener.class);
        Sprite sprite = GameApp.atlas.createSprite("play");
        // Type 7 with two targets sets x and y scale apart, checked on an actor and on a Sprite
        // from the game's atlas.
        Tween.to(planet, 7, 0.5f).target(0.5f, 2f).start(GameApp.tweenManager);
        Tween.to(sprite, 7, 0.5f).target(0.5f, 2f).start(GameApp.tweenManager);
        fixture.play(1);
        assertEquals(0.5f, planet.getScaleX(), 0.01f);
        assertEquals(2f, planet.getScaleY(), 0.01f);
        assertEquals(0.5f, sprite.getScaleX(), 0.01f);
        assertEquals(2f, sprite.getScaleY(), 0.01f);
    }

    @Test
    public void anEmptyAnimatedWidgetActsOnTheStage() {
        fixture = GameFixture.start("flowers");
        // Passes if two frames with the empty widget on the stage throw nothing.
        fixture.scene().addActor(new AnimatedWidget());
        fixture.render(2);
    }
}
