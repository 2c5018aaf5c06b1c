/*
 * Lets the tween engine animate scene2d Actors. getValues copies the current values for one tween
 * type into the array and returns how many it wrote, and setValues writes interpolated values
 * back. The integer constants are the tween types that both switches accept.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {

    public static final int X = 1;
    public static final int Y = 2;
    public static final int XY = 3;
    public static final int HEADING = 4;
    public static final int TOWARDS = 5;
    public static final int ALPHA = 6;
    public static final int SCALE = 7;

    /**
     * Returns 1 for the single-value types and 2 for XY, TOWARDS and SCALE; an unknown type
     * returns -1.
     */
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case X:
                returnValues[0] = target.getX();
                return 1;
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case HEADING:
                returnValues[0] = target.getRotation();
                return 1;
            case TOWARDS:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case X:
                target.setX(newValues[0]);
                break;
            case Y:
                target.setY(newValues[0]);
                break;
            case XY:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case HEADING:
                target.setRotation(newValues[0]);
                break;
            // Turns the actor to face its direction of travel before moving it. Moving straight up
            // gives dx 0 and dy 5, and atan2(0, 5) = 0 degrees. Moving right by 5 gives dx -5 and
            // dy 0, and atan2(-5, 0) = -90 degrees. When the position does not change, the
            // rotation is kept rather than reset.
            case TOWARDS:
                double dx = target.getX() - newValues[0];
                double dy = newValues[1] - target.getY();
                if (dx != 0 || dy != 0) target.setRotation((float) (Math.atan2(dx, dy) * 180 / Math.PI));
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case ALPHA:
                // Only the alpha channel changes; the red, green and blue values stay as they
                // were.
                Color c = target.getColor();
                c.a = newValues[0];
                target.setColor(c);
                break;
            case SCALE:
                target.setScale(newValues[0], newValues[1]);
                break;
            default:
                assert false;
                break;
        }
    }
}
