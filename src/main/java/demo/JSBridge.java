/*
 * Holds one static, app-wide Activity reference, null until something assigns it.
 */
package demo;

import android.app.Activity;

public class JSBridge {
	public static Activity mMainActivity = null;
}
