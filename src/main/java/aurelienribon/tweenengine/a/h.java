package aurelienribon.tweenengine.a;

/**
 * A cubic easing equation.
 */
final class h extends e {

    @Override
    public final float a(float t) {
        float u = t * 2;

        // The first half is scaled to 0..1, so t=0.25 gives u=0.5 and result 0.0625.
        if ((u) < 1) return (0.5f * u * u * u);

        u -= 2;
        return 0.5f * ((u * u * u) + 2);
    }

    @Override
    public String toString() {
        return "Cubic.INOUT";
    }
}
