package aurelienribon.tweenengine.a;

/**
 * A linear easing equation.
 */
final class j extends i {

    @Override
    public float a(float t) {
        // Output equals progress, so speed stays constant over the whole tween.
        return t;
    }

    @Override
    public String toString() {
        return "Linear.INOUT";
    }
}
