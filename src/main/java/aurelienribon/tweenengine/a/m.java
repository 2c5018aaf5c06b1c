package aurelienribon.tweenengine.a;

/**
 * A quadratic easing equation.
 */
final class m extends k {

    @Override
    public final float a(float t) {
        // Mirror of t*t: t=0.5 gives 0.75, and the endpoints stay 0 and 1.
        return -t * (t - 2);
    }

    @Override
    public String toString() {
        return "Quad.OUT";
    }
}
