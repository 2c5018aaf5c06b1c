package aurelienribon.tweenengine.a;

/**
 * A quadratic easing equation.
 */
final class l extends k {

    @Override
    public final float a(float t) {
        // Quadratic ease-in: t=0.5 gives 0.25.
        return t * t;
    }

    @Override
    public String toString() {
        return "Quad.IN";
    }
}
