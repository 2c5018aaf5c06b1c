package com.ixrebex.milanlauncher.libgdx.sprites;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteTweenAccessor implements TweenAccessor<Sprite> {
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            // Each getValues case must fill the slots that the matching setValues case reads, in
            // the same order.
            case X_POS_TWEEN: { returnValues[0] = target.b(); return 1; }
            case Y_POS_TWEEN: { returnValues[0] = target.c(); return 1; }
            case POS_TWEEN: {
                returnValues[0] = target.b();
                returnValues[1] = target.c();
                return 2;
            }
            case ROT_TWEEN: { returnValues[0] = target.h(); return 1; }
            // Only alpha is tweened. The other colour channels are kept.
            case FADE_TWEEN: { returnValues[0] = target.k().a; return 1; }
            case SCALE_TWEEN: {
                returnValues[0] = target.i();
                returnValues[1] = target.j();
                return 2;
            }
            // With assertions off, an unknown type returns -1.
            default:{ assert false; return -1;}
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case X_POS_TWEEN: { target.a(newValues[0]); break; }
            case Y_POS_TWEEN: { target.b(newValues[0]); break; }
            case POS_TWEEN: { target.a(newValues[0]); target.b(newValues[1]); break; }
            case ROT_TWEEN: { target.e(newValues[0]); break; }
            case FADE_TWEEN: {
                // Changes alpha on the sprite's colour object and passes it back through a(color)
                // so r, g and b stay as they were.
                Color color = target.k();
                color.a = newValues[0];
                target.a(color);
                break;
            }
            case SCALE_TWEEN: { target.f(newValues[0]); target.f(newValues[1]); break; }
            default:{ assert false; break; }
        }
    }

    public static final int X_POS_TWEEN = 1;
    public static final int Y_POS_TWEEN = 2;
    public static final int POS_TWEEN = 3;
    public static final int ROT_TWEEN = 4;
    public static final int FADE_TWEEN = 6;
    public static final int SCALE_TWEEN = 7;
}
