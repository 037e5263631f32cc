/*
 * Holds one compile-time boolean constant, set to true, for use across the app.
 */
package com.lorravia.uocoach;

public final class AppFlags {

	public static final boolean enabled = true;

}
