package aurelienribon.tweenengine.a;

/**
 * A quadratic easing equation.
 */
final class n extends k {

    @Override
    public final float a(float t) {
        float u = t * 2;
        if ((u) < 1) return (0.5f * u * u);

        // For t=0.75, u becomes 0.5 here and the result is 0.875.
        u--;
        return -.5f * ((u) * (u - 2) - 1);
    }

    @Override
    public String toString() {
        return "Quad.INOUT";
    }
}
