package aurelienribon.tweenengine.b;

import aurelienribon.tweenengine.n;

/**
 * A Catmull-Rom interpolation.
 */
public class a implements n {

	/**
	 * A Catmull-Rom interpolation formula. 
	 */
	private float a(float value1, float value2, float value3, float value4, float amount){

	
		float result1 = 0.5f*(value3-value1)*(amount*amount*amount-2*amount*amount+amount);
		float result2 = (2*amount*amount*amount-3*amount*amount+1)*value2;
		float result3 = (-2*amount*amount*amount+3*amount*amount)*value3;
		float result4 = 0.5f*(value4-value2)*(amount*amount*amount-amount*amount);

		return result1+(result2+result3)+result4;
	}


    @Override
    public float a(float t, float[] waypoints, int iteration) {
		// The segment index is clamped to 0..iteration-2, so t=1 still falls in the last segment.
		int p = Math.min(Math.max((int)Math.floor(t * (iteration-1)), 0), iteration-2);

		// Local position within the segment; with t=0.6 and 5 waypoints, p=2 and t becomes 0.4.
		t = t * (iteration-1) - p;

		// End segments reuse the first or last waypoint as the missing outer neighbour.
		if (p == 0)
			return a(waypoints[0], waypoints[0], waypoints[1], waypoints[2], t);
		else if (p == iteration-2)
			return a(waypoints[iteration-3], waypoints[iteration-2], waypoints[iteration-1], waypoints[iteration-1], t);
		else
			return a(waypoints[p-1], waypoints[p], waypoints[p+1], waypoints[p+2], t);
    }
}
