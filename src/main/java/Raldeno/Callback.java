/*
 * A single-method callback whose onEvent takes no arguments and returns nothing.
 */
package Raldeno;

public interface Callback {
	public void onEvent();
}
