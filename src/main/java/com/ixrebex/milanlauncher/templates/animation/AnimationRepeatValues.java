/*
 * Lists string values for animation repeat settings, and their defaults, as shared public static
 * fields.
 */
package com.ixrebex.milanlauncher.templates.animation;

public class AnimationRepeatValues {
    public static String restart							= "restart";
    public static String reverse							= "reverse";
    public static String infinite							= "infinite";
    public static String reverseAlias						= "reverse";
    public static String restartAlias						= "restart";
    /**
     * Copies restart's value when the class initialises, so reassigning restart later leaves this
     * default unchanged.
     */
    public static String defaultRepeat						= AnimationRepeatValues.restart;
    public static String defaultDelay						= "1000";
    public static String zero								= "0";
}
