/*
 * Builds a space scene on top of BaseScreen: a 32-tile background whose tiles cycle through three
 * frame groups, plus scenery actors whose adding order sets their draw order, with the app grid
 * controller added last. The constructor loads 96 atlas regions into a table indexed by tile, then
 * by group. drawFront adds each frame's time to elapsed and draws the finger effect. drawBack, run
 * at the start of the next renderFrame, uses each whole second of elapsed to step to the next
 * group.
 */
package com.ixrebex.milanlauncher.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.scenery.Asteroid;
import com.ixrebex.milanlauncher.libgdx.scenery.BluePlanet;
import com.ixrebex.milanlauncher.libgdx.scenery.BobbingSprite;
import com.ixrebex.milanlauncher.libgdx.scenery.Bubble;
import com.ixrebex.milanlauncher.libgdx.scenery.ExpandableSprite;
import com.ixrebex.milanlauncher.libgdx.scenery.HintArrow;
import com.ixrebex.milanlauncher.libgdx.scenery.Planet;
import com.ixrebex.milanlauncher.libgdx.scenery.PlanetGroup;
import com.ixrebex.milanlauncher.libgdx.scenery.SmokeActor;
import com.ixrebex.milanlauncher.libgdx.scenery.Spinner;
import com.ixrebex.milanlauncher.libgdx.scenery.TwinPlatform;

import java.util.ArrayList;

public class AnimatedBackgroundScreen extends BaseScreen {

    TextureRegion[][] frames;
    int frameIndex = 0;
    float elapsed = 0;

    public AnimatedBackgroundScreen(ArrayList shortcuts, DataStore datastore) {
        super(shortcuts, datastore, 2);

        // First index is the tile (32 per background), second is the frame group (3).
        frames = new TextureRegion[32][3];

        // n covers all 96 regions: i = n % 32 picks the tile and j = n / 32 the group, so n = 33
        // gives i = 1, j = 1, the name "bg-02-01" and the slot frames[1][1]; group names start at
        // 01 (hence j+1), tile names at 00.
        for (int n=0; n<96; n++) {
            int i = n % 32;
            int j = n / 32;

            String frameNumber = String.format("%02d", i);
            String groupNumber = String.format("%02d", j+1);
            frames[i][j] = (new TextureRegion(GameApp.atlas.createSprite("bg-" + groupNumber + "-" + frameNumber)));
        }

        Asteroid asteroid = Asteroid.create();

        Planet titanPlanet = Planet.create(-10F, 300F);

        PlanetGroup planetGroup = PlanetGroup.create(700f, -50f);
        // Both ships take their first two arguments from planetGroup's x plus its origin x and its
        // y, so the group must be created first; the ships differ only in the remaining three
        // arguments.
        BobbingSprite blueShip = BobbingSprite.create("alien-ship-blue-small",
                planetGroup.getX() + planetGroup.getOriginX(), planetGroup.getY(), planetGroup.getX() + planetGroup.getOriginX() - 70f, 180f, 1 / 16f);
        BobbingSprite orangeShip = BobbingSprite.create("alien-ship-orange-small",
                planetGroup.getX() + planetGroup.getOriginX(), planetGroup.getY(), planetGroup.getX() + planetGroup.getOriginX() + 50F, 260f, -1 / 22f);

        BluePlanet bluePlanet = BluePlanet.create(-150F, -150F);
        TwinPlatform twinPlatform = TwinPlatform.create(265f, 260f);
        HintArrow smallOrangePlanet = HintArrow.create("small-planet-orange", 670f, 180f);
        HintArrow smallerOrangePlanet = HintArrow.create("smaller-planet-orange", 1000f, 420f);
        HintArrow smallBluePlanet = HintArrow.create("small-planet-blue", 1100f, 360f);
        HintArrow yellowPlanet = HintArrow.create("small-planet-yellow", 450f, 50f);

        // spaceship
        Bubble spaceship = Bubble.create("spaceship",
                0f, 600f, 0f, 560f, 384f, 720f, false);

        Spinner planetFlag = Spinner.create("planet-flag",
                512f - 22f, 280f);

        // 682 - (512/2) is integer arithmetic, 682 - 256 = 426, widened to float.
        ExpandableSprite satellite = ExpandableSprite.create("satellite",
                682 - (512/2), 600f);

        SmokeActor rocket = SmokeActor.create("rocket",
                896f, 520f);

        // draw order is "order added": added later = closer to foreground
        addActor(satellite);
        addActor(rocket);
        addActor(spaceship.getActor());
        addActor(yellowPlanet);
        addActor(smallerOrangePlanet);
        addActor(smallBluePlanet);
        addActor(smallOrangePlanet);
        addActor(planetFlag);
        addActor(bluePlanet);
        addActor(titanPlanet);
        addActor(twinPlatform);

        // Ships, asteroid and planet group come after the platform, so they draw over all the
        // scenery above.
        addActor(blueShip.getActor());
        addActor(orangeShip.getActor());
        addActor(asteroid.getActor());
        addActor(planetGroup);

        // The grid is anchored at the blue planet's centre and added last, so it draws above every
        // actor and scene2d hit-tests it first.
        controller.anchorTo(bluePlanet, bluePlanet.getWidth() / 2f, bluePlanet.getHeight() / 2f);
        addActor(controller);
    }

    @Override
    public void drawFront(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();

        fingerEffect.draw(batch, delta);

        // elapsed is only read in drawBack, which runs before this in the next frame.
        elapsed += delta;
    }

    @Override
    public void drawBack(Batch batch) {
        // Subtracting 1 instead of resetting keeps the remainder: elapsed 1.25 steps frameIndex
        // (0, 1, 2, 0, ...) and leaves 0.25; at most one step happens per frame.
        if (elapsed >= 1f) {
            frameIndex++;
            frameIndex = frameIndex % 3;

            elapsed -= 1f;
        }

        // Tile n goes to column n % 8 and row n / 8, 200 units apart: n = 9 lands at (40, 400), n
        // = 31 at (1240, 0).
        for (int n=0; n<32; n++) {
            int i = n % 8;
            int j = n / 8;
            batch.draw(frames[n][frameIndex], (i * 200) - 160, 600 - (j * 200));
        }
    }
}
