/*
 * Prints a snapshot of one game instead of asserting. It starts a fixture for the scenario named
 * by the system property, plays two seconds, prints the whole actor tree, then opens the app grid
 * and prints each icon's label and stage position. Under JUnit it fails only if setup or a tap
 * throws.
 */
package com.ixrebex.milanlauncher.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.ixrebex.milanlauncher.libgdx.scenery.AppGrid;
import com.ixrebex.milanlauncher.libgdx.sprites.AppIconGroup;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's run (not a test): a child with the scenario given as -Dscenario (flowers or space) and
 * two apps plays its scene for two seconds; the run prints the scene's actors, then opens the app grid
 * and prints its icons. README: mvn -B -q test -Dtest=GameRun -Dscenario=flowers
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() {
        // Without the property the run uses "flowers".
        GameFixture fixture = GameFixture.start(System.getProperty("scenario", "flowers"));
        fixture.play(2);
        System.out.println(fixture.scene().getClass().getSimpleName() + " for " + fixture.child.getName()
                + " (scenario " + fixture.game.scenarioName + ", user key " + fixture.game.userKey + ")");
        print(fixture.scene().getRoot(), "");

        AppGrid grid = fixture.all(AppGrid.class).get(0);
        fixture.tap(fixture.gridAnchor());
        fixture.play(2);
        System.out.println("App grid " + (grid.isOpen() ? "open" : "closed") + ":");
        List<AppIconGroup> icons = fixture.all(AppIconGroup.class);
        for (int i = 0; i < icons.size(); i++) {
            // The local point (0, 0) is the icon's lower left corner; it is turned into stage
            // coordinates.
            Vector2 at = icons.get(i).localToStageCoordinates(new Vector2());
            // Icon i is paired with item i of game.items, so both lists must share order; more
            // icons than items would throw here.
            System.out.printf("  %s at (%.0f, %.0f)%n", ((AppInfo) fixture.game.items.get(i)).getLabel(), at.x, at.y);
        }
    }

    /**
     * Prints one line per actor, two spaces deeper for each level, adding the name only when one
     * is set and rounding position and size to whole units.
     */
    private static void print(Actor actor, String indent) {
        System.out.printf("%s%s%s at (%.0f, %.0f) size %.0fx%.0f%n", indent, actor.getClass().getSimpleName(),
                actor.getName() == null ? "" : " " + actor.getName(), actor.getX(), actor.getY(),
                actor.getWidth(), actor.getHeight());
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) print(child, indent + "  ");
        }
    }
}
