/*
 * Reads the secure ACCESSIBILITY_ENABLED setting. Only the value 1 counts as on, and a missing
 * setting defaults to 0, which means off.
 */
package com.tencent.tmgp.fndcz.game.util;

import android.content.Context;
import android.provider.Settings;

public class Accessibility {
	//系统辅助功能是否开启
	public static boolean isAccessibilityEnabled(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
	}
}
