// Stand-in for ByteDance's AppLog analytics SDK: the game events, logged with their values.
package com.bytedance.applog;

import android.util.Log;

/**
 * Each method only logs, where the real one reports an AppLog event.
 */
public class GameReportHelper {
	public static void onEventRegister(String method, boolean isSuccess) {
		Log.i("GameReportHelper", "register method=" + method + " success=" + isSuccess);
	}

	public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
			String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
		Log.i("GameReportHelper", "purchase type=" + contentType + " name=" + contentName + " id=" + contentId
				+ " number=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
				+ " success=" + isSuccess + " amount=" + currencyAmount);
	}
}
