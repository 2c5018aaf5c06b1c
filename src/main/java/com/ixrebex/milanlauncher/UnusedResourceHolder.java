/*
 * A final class with no fields or methods, so it carries no state or behaviour.
 */
package com.ixrebex.milanlauncher;

public final class UnusedResourceHolder {
}
