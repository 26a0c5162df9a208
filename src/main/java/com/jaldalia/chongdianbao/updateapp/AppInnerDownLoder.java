/*
 * Queues an APK download with the system DownloadManager and records the download id in the
 * default SharedPreferences.
 */
package com.jaldalia.chongdianbao.updateapp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * 用系统下载管理器下载新版本apk
 */
public class AppInnerDownLoder {

    public static void downLoadApk(Context context, String url, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as "<appName>.apk" in the public Downloads folder, and the
        // notification stays after completion so the user can tap it.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue replaces any id stored earlier, so only the newest download
        // is tracked.
        long id = manager.enqueue(request);
        // 保存下载任务id，下载完成时据此找到文件
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(PrefsConsts.DOWNLOAD_APK_ID_PREFS, id).apply();
    }
}
