/*
 * Names the animation tags (scenario, four animation kinds, resource, set, background, image) as
 * shared public static string fields, each value matching its field name.
 */
package com.ixrebex.milanlauncher.templates.animation;

public class AnimationTags {
    public static String scenario							= "scenario";
    public static String rotateAnimation					= "rotateAnimation";
    public static String translateAnimation				= "translateAnimation";
    public static String alphaAnimation					= "alphaAnimation";
    public static String scaleAnimation					= "scaleAnimation";
    public static String resource							= "resource";
    public static String animationSet						= "animationSet";
    public static String background						= "background";
    public static String image								= "image";
}
