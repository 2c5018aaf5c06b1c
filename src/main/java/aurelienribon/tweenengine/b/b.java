package aurelienribon.tweenengine.b;

import aurelienribon.tweenengine.n;

/**
 * A linear interpolation.
 */
public class b implements n {

    @Override
    public float a(float t, float[] waypoints, int iteration) {
		int p = Math.min(Math.max((int)Math.floor(t * (iteration-1)), 0), iteration-2);

		// With 5 waypoints and t=0.6, p=2 and the value moves 0.4 of the way to waypoint 3.
		return waypoints[p] + (t * (iteration-1) - p) * (waypoints[p+1] - waypoints[p]);
    }
}
