package com.ixrebex.milanlauncher.libgdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Places an actor on a circle around (centerX, centerY); the center starts at 0,0 unless the
 * second constructor or setCenter sets it.
 */
public class OrbitMover {
    public Actor actor;
    float centerX = 0;
    float centerY = 0;

    public OrbitMover(Actor actor) {
        this.actor = actor;
    }

    public OrbitMover(Actor actor, float centerX, float centerY) {
        this.actor = actor;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    private float distanceTo(float x, float y) {
        double dx = x - centerX;
        double dy = y - centerY;
        return (float)Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }

    private float distanceToCenter() {
        return distanceTo(actor.getX(), actor.getY());
    }

    /**
     * The radius is read before anything is written, so the current distance is kept. Example:
     * distance 10, angle PI/2 and center 0,0 give setX(10) and setY(about 0).
     */
    public void orbit(float angle) {
        float distance = distanceToCenter();
        float dx = (float) (distance * Math.sin(angle));
        float dy = (float) (distance * Math.cos(angle));
        actor.setX(dx + centerX);
        actor.setY(-dy + centerY);
    }

    public void orbitByCurrentAngle(float radius) {
        float angle = getMirroredAngle();
        float dx = (float) (radius * Math.sin(angle));
        float dy = (float) (radius * Math.cos(angle));
        actor.setX(dx + centerX);
        actor.setY(-dy + centerY);
    }

    /**
     * The value passed to setRotation is the angle in degrees minus 180, so PI/2 gives -90.
     */
    public void orbitAndFace(float angle) {
        // first do the orbit
        orbit(angle);

        // now rotate the flying object
        actor.setRotation((float) Math.toDegrees(angle) - 180f);
    }

    public void orbitAtRadius(float angle, float radius) {
        // now do the orbit
        float dx = (float) (radius * Math.sin(angle));
        float dy = (float) (radius * Math.cos(angle));
        actor.setX(dx + centerX);
        actor.setY(-dy + centerY);
    }

    public void orbitAtRadiusAndFace(float angle, float radius) {
        // first do the orbit
        orbitAtRadius(angle, radius);

        // now rotate the flying object
        actor.setRotation((float) Math.toDegrees(angle) - 180f);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public Actor getActor() {
        return actor;
    }

    public float getDistance() {
        return distanceToCenter();
    }

    /**
     * Adding PI puts the result in the range 0 to 2*PI. A point exactly on the center returns 0
     * and logs a line.
     */
    public float getAngle() {
        double dx = actor.getX() - centerX;
        double dy = actor.getY() - centerY;
        float angle;

        if ((dx == 0) && (dy == 0)) {
            System.out.println("Angle: ZERO");
            angle = 0;
        } else {
            angle = (float) (Math.atan2(dx, dy) + Math.PI);
        }

        return angle;
    }

    /**
     * Same as getAngle, but dy is negated and no PI is added, so the range is -PI to PI.
     */
    public float getMirroredAngle() {
        double dx = actor.getX() - centerX;
        double dy = -(actor.getY() - centerY);
        float angle;

        if ((dx == 0) && (dy == 0)) {
            System.out.println("Angle: ZERO");
            angle = 0;
        } else {
            angle = (float) Math.atan2(dx, dy);
        }

        return angle;
    }

    /**
     * The heading comes from the step just taken, not from the angle argument.
     */
    public void orbitAndTurnToward(float angle) {
        // record the x and y, then do the orbit, then derive the degrees from the deltas

        float oldX = actor.getX();
        float oldY = actor.getY();

        // first do the orbit
        orbit(angle);

        float newX = actor.getX();
        float newY = actor.getY();
        double dx = oldX - newX;
        double dy = newY - oldY;

        // If the orbit did not move the actor, setRotation is not called and the previous heading is kept.
        if ((dx != 0) || (dy != 0)) {
            float degrees = (float) (Math.atan2(dx, dy) * 180 / Math.PI);
            actor.setRotation(degrees);
        }
    }
}
