/*
 * Lets the tween engine animate a libGDX Sprite's position, rotation, alpha and scale. getValues
 * copies the current values into the tween's array and returns their count, one or two. setValues
 * writes interpolated values back through the Sprite setters. A tween uses the same case in both
 * methods, so each two-value pair must be read and written in the same slot order.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteTweenAccessor implements TweenAccessor<Sprite> {
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case X_POS_TWEEN: { returnValues[0] = target.getX(); return 1; }
            case Y_POS_TWEEN: { returnValues[0] = target.getY(); return 1; }
            // x goes in slot 0 and y in slot 1, which is the order setValues reads them.
            case POS_TWEEN: {
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            }
            case ROT_TWEEN: { returnValues[0] = target.getRotation(); return 1; }
            // Only alpha is read, so a FADE_TWEEN interpolates a single value while r, g and b are
            // left alone.
            case FADE_TWEEN: { returnValues[0] = target.getColor().a; return 1; }
            case SCALE_TWEEN: {
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            }
            default:{ assert false; return -1;}
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case X_POS_TWEEN: { target.setX(newValues[0]); break; }
            case Y_POS_TWEEN: { target.setY(newValues[0]); break; }
            case POS_TWEEN: { target.setX(newValues[0]); target.setY(newValues[1]); break; }
            case ROT_TWEEN: { target.setRotation(newValues[0]); break; }
            case FADE_TWEEN: {
                // Changes alpha on the sprite's colour object and passes it back through setColor(color)
                // so r, g and b stay as they were.
                Color color = target.getColor();
                color.a = newValues[0];
                target.setColor(color);
                break;
            }
            // Scale x and y are set separately from two slots, so non-uniform scaling is possible.
            case SCALE_TWEEN: { target.setScale(newValues[0], newValues[1]); break; }
            default:{ assert false; break; }
        }
    }

    /**
     * Each id must be unique within this accessor; an id not listed here reaches the default
     * branch in both methods.
     */
    public static final int X_POS_TWEEN = 1;
    public static final int Y_POS_TWEEN = 2;
    public static final int POS_TWEEN = 3;
    public static final int ROT_TWEEN = 4;
    public static final int FADE_TWEEN = 6;
    public static final int SCALE_TWEEN = 7;
}
