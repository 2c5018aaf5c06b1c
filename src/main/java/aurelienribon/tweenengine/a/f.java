package aurelienribon.tweenengine.a;

/**
 * A cubic easing equation.
 */
final class f extends e {

    @Override
    public final float a(float t) {
        // Cubic ease-in: t=0.5 gives 0.125, so motion starts slowly.
        return t * t * t;
    }

    @Override
    public String toString() {
        return "Cubic.IN";
    }
}
