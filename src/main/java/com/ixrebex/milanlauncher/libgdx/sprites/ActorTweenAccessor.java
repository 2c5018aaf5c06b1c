/*
 * Lets the tween engine animate OrbitMover objects by orbit angle, distance, or both. getValues
 * copies the angle from getMirroredAngle and the distance from getDistance into the tween's array
 * and returns how many slots it filled. setValues writes the interpolated values back through the
 * matching OrbitMover method, and the FACE types use the methods that also face.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import aurelienribon.tweenengine.TweenAccessor;

import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;

public class ActorTweenAccessor implements TweenAccessor<OrbitMover> {
    @Override
    public int getValues(OrbitMover target, int tweenType, float[] returnValues) {
        // Two-value types always put the angle in slot 0 and the distance in slot 1, the same
        // order in which setValues passes them on.
        switch (tweenType) {
            case DISTANCE_TWEEN: {
                returnValues[0] = target.getDistance();
                return 1;
            }
            case ANGLE_DIST_TWEEN: {
                returnValues[0] = target.getMirroredAngle();
                returnValues[1] = target.getDistance();
                return 2;
            }
            case ORBIT_ANGLE_FACE_DIST_TWEEN: {
                returnValues[0] = target.getMirroredAngle();
                returnValues[1] = target.getDistance();
                return 2;
            }
            case ORBIT_ANGLE_TWEEN: {
                returnValues[0] = target.getMirroredAngle();
                return 1;
            }
            case ORBIT_ANGLE_FACE_TWEEN: {
                returnValues[0] = target.getMirroredAngle();
                return 1;
            }
            // An unknown type trips the assert when assertions are enabled; otherwise -1 is
            // returned.
            default:{ assert false; return -1;}
        }
    }

    @Override
    public void setValues(OrbitMover target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case DISTANCE_TWEEN: { target.orbitByCurrentAngle(newValues[0]); break; }
            case ANGLE_DIST_TWEEN: { target.orbitAtRadius(newValues[0], newValues[1]); break; }
            case ORBIT_ANGLE_FACE_DIST_TWEEN: { target.orbitAtRadiusAndFace(newValues[0], newValues[1]); break; }
            // ORBIT_ANGLE_TWEEN and ORBIT_ANGLE_FACE_TWEEN read the same value and differ only in
            // the setter they call here.
            case ORBIT_ANGLE_TWEEN: { target.orbit(newValues[0]); break; }
            case ORBIT_ANGLE_FACE_TWEEN: { target.orbitAndFace(newValues[0]); break; }
            default:{ assert false; break; }
        }
    }

    /**
     * These ids select the case in both switches; any other id passed to Tween.to reaches the
     * default branch.
     */
    public static final int DISTANCE_TWEEN = 2;
    public static final int ANGLE_DIST_TWEEN = 3;

    public static final int ORBIT_ANGLE_FACE_DIST_TWEEN = 6;
    public static final int ORBIT_ANGLE_TWEEN = 7;
    public static final int ORBIT_ANGLE_FACE_TWEEN = 8;
}
