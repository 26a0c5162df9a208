/*
 * Compares the installed version code with a server-supplied AppInforEntity and shows an
 * AlertDialog accordingly. When upgradeLevel is "1", the dialog offers only an update button. Any
 * other level shows a normal dialog with update and postpone buttons. When no newer version
 * exists, an up-to-date notice appears instead. Pressing update first checks that the system
 * download provider package is enabled. If it is, the https-prefixed URL and version name go to
 * AppInnerDownLoder.downLoadApk. Otherwise that package's app-details settings screen opens. All
 * three dialogs reuse the single title TextView built in the constructor.
 */
package com.jaldalia.chongdianbao.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.jaldalia.chongdianbao.entity.AppInforEntity;

import java.util.List;

/**
 * description：版本更新
 */
public class UpdateManager {

    /**
     * AlertDialog.show() needs an Activity-backed context, so this must not be an application
     * context.
     */
    private Context mContext;
    /**
     * Custom title view handed to every dialog through setCustomTitle.
     */
    private TextView title;


    public UpdateManager(Context context){
        mContext  = context;
        title = new TextView(mContext);
        title.setGravity(Gravity.CENTER); //居中对齐
        title.setTextColor(Color.parseColor("#424242")); //颜色
        title.setTextSize(18); //字体大小
        // The top padding is converted from 20 dp to pixels so it scales with screen density,
        // while the other sides stay at 10 raw pixels.
        title.setPadding(10, ConvertUtils.dp2px(20), 10, 10); //左上右下
        title.setText("版本更新");
    }


    /**
     * 检测是更新普通更新还是强制更新
     * @param updateInfo 最新版本信息，升级类型 "1":强制更新 其他:普通更新
     */
    public void checkUpdate( AppInforEntity updateInfo){
        int mVersion_code = DeviceUtils.getVersionCode(mContext);//获取现在版本号
        int nVersion_code = updateInfo.version; //获取最新版本
        // The comparison is strictly less-than, so installed 5 against server 6 offers the update,
        // while 6 against 6, or an installed build newer than the server's, shows the up-to-date
        // dialog.
        if(mVersion_code<nVersion_code){ //判断是否更新
            // Only the exact string "1" forces an update; null, "0" or any other value gives the
            // normal dialog, and putting the literal first avoids a NullPointerException on a null
            // level.
            if("1".equals(updateInfo.upgradeLevel)){
                forceUpdate(updateInfo.versionName,"https://"+updateInfo.apkUrl,updateInfo.updateContent);
            }else {
                normalUpdate(updateInfo.versionName,"https://"+updateInfo.apkUrl,updateInfo.updateContent);
            }
        }else {
            noneUpdate();
        }

    }

    /**
     * 强制更新
     *
     * @param appName
     * @param downUrl
     * @param updateinfo 版本信息
     */
    private void forceUpdate(final String appName, final String downUrl, String updateinfo) {
        // Having no negative button and setCancelable(false) means back presses and outside taps
        // do nothing; the update button is the only way out, and AlertDialog dismisses after that
        // click whether or not a download starts.
        new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setMessage(updateinfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When the download provider is unusable, the user is sent to its settings
                        // and no download starts on this click.
                        if (!canDownloadState(mContext)) {
                            showDownloadSetting(mContext);
                        } else {
                            //下载新版本的apk
                            AppInnerDownLoder.downLoadApk(mContext, downUrl, appName);
                        }
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 一般的更新(普通更新)
     *
     * @param appName
     * @param downUrl
     * @param updateinfo 版本信息
     */
    private void normalUpdate(final String appName, final String downUrl, String updateinfo) {
        // Adds a postpone button beside update; it is still non-cancelable, so the user must pick
        // one of the two.
        new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setMessage(updateinfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!canDownloadState(mContext)) {
                            showDownloadSetting(mContext);
                        } else {
                            //下载新版本的apk
                            AppInnerDownLoder.downLoadApk(mContext, downUrl, appName);
                        }
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 不更新
     */
    private void noneUpdate() {
        // Also non-cancelable, so the user must confirm with the single button.
        new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setMessage("当前已是最新版本无需更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 跳转到设置-管理应用-应用详情中去
     */
    private void showDownloadSetting(Context context) {
        // This is the same package whose enabled state canDownloadState reads.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the app-details screen of that package, where the user can re-enable it.
        intent.setData(Uri.parse("package:" + packageName));
        // Guarded because starting an intent with no matching activity throws
        // ActivityNotFoundException; in that case nothing happens.
        if (intentAvailable(intent, context)) {
            ActivityUtils.startActivity(intent);
        }
    }


    /**
     * 判断这个intent是否存在
     */
    private boolean intentAvailable(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, the ones an
        // implicit start can actually reach.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means no handler exists, giving false.
        return list.size() > 0;
    }

    /**
     * 判断是否支持下载的管理,支持下载就可以进行后面的操作了,不支持下载就调到设置中设置
     */
    private boolean canDownloadState(Context context) {
        try {
            // Reads the user or system enabled setting of the download provider; DEFAULT and
            // ENABLED fall through to true.
            int state = context.getPackageManager()
                    .getApplicationEnabledSetting(
                            "com.android.providers.downloads");
            // Any of the three disabled states means the download provider cannot be used.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            // A package that is not installed makes getApplicationEnabledSetting throw
            // IllegalArgumentException; it is caught here and treated as unable to download.
            e.printStackTrace();
            return false;
        }
        return true;

    }
}
