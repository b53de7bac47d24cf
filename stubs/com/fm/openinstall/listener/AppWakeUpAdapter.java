// Stand-in for the OpenInstall attribution SDK: answers a wake-up.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
	public abstract void onWakeUp(AppData appData);
}
