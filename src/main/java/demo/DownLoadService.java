/*
 * Runs as a bound service. A client binds, calls startDownload with a URL to queue it in the
 * system DownloadManager, then polls getProgress with the returned id. A receiver is registered in
 * onCreate and removed in onDestroy. It hears download-complete broadcasts and, when the finished
 * id is the last one queued, starts the package installer on the downloaded file, unless
 * setInstallMode(true) was called. Only the most recent download id is kept, so only that download
 * can trigger an install.
 */
package demo;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

//apk下载：DownloadManager下载，完成后交给系统安装
public class DownLoadService extends Service {
	private final DownloadBinder mBinder = new DownloadBinder();
	private DownloadManager mDownloadManager;
	/**
	 * Stays -1 until startDownload runs; each new download overwrites it, so completions of
	 * earlier downloads are ignored.
	 */
	private long mDownId = -1;
	/**
	 * When true, completion broadcasts are only logged and no installer is started.
	 */
	private boolean mInstallMode = false;

	private BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Log.v("DownLoadService", "download complete " + id);
			if (id == mDownId && !mInstallMode) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(mDownloadManager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
				// NEW_TASK is required because startActivity is called from a Service context
				// rather than an Activity; the read grant lets the installer open the content URI.
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		//完成广播来自系统下载应用，Android 13起须声明导出
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mCompleteReceiver, filter, Context.RECEIVER_EXPORTED);
		else
			registerReceiver(mCompleteReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mCompleteReceiver);
		super.onDestroy();
	}

	public class DownloadBinder extends Binder {
		public void setInstallMode(boolean installMode) {
			mInstallMode = installMode;
		}

		public long startDownload(String url) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// Each download targets the fixed name upgrade.apk in this app's external files
			// directory.
			request.setDestinationInExternalFilesDir(DownLoadService.this, null, "upgrade.apk");
			mDownId = mDownloadManager.enqueue(request);
			Log.v("DownLoadService", "enqueue " + url + " id " + mDownId);
			return mDownId;
		}

		//下载进度百分比
		public int getProgress(long id) {
			// An unknown id yields an empty cursor and progress 0; a successful download returns
			// 100 at once, whatever the byte counts say.
			Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
			try {
				if (!cursor.moveToFirst())
					return 0;
				if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL)
					return 100;
				long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				long soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				// Example: 250 of 1000 bytes gives 250*100/1000 = 25. A total that is not yet
				// known (not above 0) gives 0 and avoids dividing by zero.
				return total > 0 ? (int) (soFar * 100 / total) : 0;
			} finally {
				cursor.close();
			}
		}
	}
}
