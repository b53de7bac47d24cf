/*
 * A Dialog with the black, no-title fullscreen theme whose whole content is one view filled with a
 * fixed RGB color. showSplash only calls show.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

//游戏启动图：全屏纯色占位
public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View splash = new View(context);
		splash.setBackgroundColor(Color.rgb(63, 81, 181));
		setContentView(splash);
	}

	public void showSplash() {
		show();
	}
}
