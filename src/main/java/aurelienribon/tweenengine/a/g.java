package aurelienribon.tweenengine.a;

/**
 * A cubic easing equation.
 */
final class g extends e {

    @Override
    public final float a(float t) {
        // Shifted cube: t=0.5 gives u=-0.5 and result 0.875; t=1 gives 1.
        float u = t - 1;
        return ((u * u * u) + 1);
    }

    @Override
    public String toString() {
        return "Cubic.OUT";
    }
}
