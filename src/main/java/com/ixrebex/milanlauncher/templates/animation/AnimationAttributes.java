/*
 * Defines shared string keys for animation attributes as public static fields, so other code can
 * refer to one name instead of repeating literals. The fields are not final, so an assignment at
 * run time changes the key that every reader sees.
 */
package com.ixrebex.milanlauncher.templates.animation;

public class AnimationAttributes {
    public static String xKey								= "x";
    public static String yKey								= "y";
    public static String visible							= "visible";
    public static String stayVisible						= "stayVisible";
    /**
     * Key texts mix snake_case (from_x) and camelCase (repeatMode), so each must be matched
     * exactly as written.
     */
    public static String fromX								= "from_x";
    public static String fromY								= "from_y";
    public static String toX								= "to_x";
    public static String toY								= "to_y";
    /**
     * Each alias holds the same text as its counterpart above, so a lookup by either name matches
     * the same key.
     */
    public static String fromXAlias						= "from_x";
    public static String fromYAlias						= "from_y";
    public static String toXAlias							= "to_x";
    public static String toYAlias							= "to_y";
    public static String pivotX							= "pivot_x";
    public static String pivotY							= "pivot_y";
    public static String startDegrees						= "start_degres";
    public static String endDegrees						= "end_degres";
    public static String alphaFrom 						= "alpha_from";
    public static String alphaTo 							= "alpha_to";
    public static String type								= "type";
    public static String repeatMode						= "repeatMode";
    public static String duration							= "duration";
    public static String repeatTimes						= "repeatTimes";
    public static String resourceName						= "resourceName";
    public static String startOffset						= "startOffset";
    public static String idKey								= "id";
    public static String onComplete						= "on_complete";
    public static String start								= "start";
    public static String viewId							= "view_id";
    public static String primary							= "primary";
}
