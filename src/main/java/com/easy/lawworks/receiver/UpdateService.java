/*
 * Downloads an install package and shows its progress in one notification that it keeps updating.
 * onStartCommand builds the notification and starts the download; the callbacks refresh the
 * progress, and on success they cancel the notification, open the installer and stop the service.
 * On failure the notification stays as a message the user can dismiss.
 */
package com.easy.lawworks.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.easy.lawworks.R;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.interfaces.MyRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.NetWorkUtils;
import com.easy.lawworks.utils.VersionUtils;

import java.io.File;

/**
 * 下载新版本安装包：把 "url" 下载到 Constants.rootPath，通知栏显示进度，下载完成后打开安装界面
 */
public class UpdateService extends Service {

	/**
	 * Each update uses this one id, so it replaces the same notification, and cancel removes it.
	 */
	private static final int NOTIFICATION_ID = 1001;

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private RemoteViews remoteViews;
	/**
	 * Bound to the main looper so the install and stopSelf run on the main thread whatever thread
	 * the download callbacks use.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("url");
		// 与 VersionUtils.getAppVersionName 查找已下载安装包的文件名相同
		final File apkFile = new File(Constants.rootPath + url.substring(url.lastIndexOf("/") + 1));

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(getPackageName(), R.layout.update);
		// The notification starts as ongoing, so the user cannot dismiss it while the download is
		// running.
		builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContent(remoteViews)
				.setOngoing(true);
		showProgress(0, "正在下载新版本：0%");

		NetWorkUtils.DownLoadFile(url, apkFile.getPath(), null, new MyRequestCallBack() {

			@Override
			public void onLoading(double percent) {
				// The cast drops the fraction, so 42.7 percent shows as 42%.
				showProgress((int) percent, "正在下载新版本：" + (int) percent + "%");
			}

			@Override
			public void onSuccess(int ResponseCode) {
				handler.post(new Runnable() {
					public void run() {
						notificationManager.cancel(NOTIFICATION_ID);
						VersionUtils.Instanll(apkFile, UpdateService.this);
						stopSelf();
					}
				});
			}

			@Override
			public void onFailure(int ResponseCode) {
				LogUtils.show("新版本下载失败 " + ResponseCode);
				// Turning ongoing off lets the user clear the failure notice, which stays after
				// the service stops because it is not cancelled.
				builder.setOngoing(false);
				showProgress(0, "新版本下载失败");
				handler.post(new Runnable() {
					public void run() {
						stopSelf();
					}
				});
			}
		});
		// If the system kills the service it is not restarted, so an unfinished download is not
		// resumed on its own.
		return START_NOT_STICKY;
	}

	private void showProgress(int percent, String text) {
		remoteViews.setTextViewText(R.id.update_tvProcess, text);
		// The bar's maximum is 100, so percent is read as a value from 0 to 100; false keeps the
		// bar determinate.
		remoteViews.setProgressBar(R.id.update_pbDownload, 100, percent, false);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
