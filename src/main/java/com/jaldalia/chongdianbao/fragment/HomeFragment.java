package com.jaldalia.chongdianbao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.activity.ChargePayActivity;
import com.jaldalia.chongdianbao.activity.LoginActivity;
import com.jaldalia.chongdianbao.activity.MapActivity;
import com.jaldalia.chongdianbao.activity.MessageListActivity;
import com.jaldalia.chongdianbao.activity.RechargeActivity;
import com.jaldalia.chongdianbao.base.BaseFragment;
import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.loader.GlideImageLoader;
import com.jaldalia.chongdianbao.mvpview.Message;
import com.jaldalia.chongdianbao.present.MessagePresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;
import com.jaldalia.chongdianbao.zxing.android.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Annotated so the permissions library generates HomeFragmentPermissionsDispatcher. That class
 * calls the CAMERA methods below by name, so they must keep their names and stay package-visible.
 */
@RuntimePermissions
public class HomeFragment extends BaseFragment implements OnBannerListener, Message.View {
    /**
     * Request code for the scanner activity, matched in onActivityResult. It is separate from the
     * dispatcher's permission request code, which comes back through onRequestPermissionsResult
     * instead.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Keys for reading the scanner's result Intent. They must equal the keys CaptureActivity
     * writes, or getStringExtra returns null and the scan is silently ignored.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.msg_Prompt)
    View msgPrompt;

    /**
     * Banner sources are drawable resource ids, not URLs, and GlideImageLoader loads them.
     */
    private List<Integer> images;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    /**
     * start() comes last in the chain so the banner renders with its images, loader and click
     * listener already set.
     */
    @Override
    protected void initValue() {
        images = new ArrayList<>();
        images.add(R.mipmap.banner);
        //设置banner样式
        banner.setBannerStyle(0)
                //设置图片集合
                .setImages(images)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }

    @Override
    protected void initListener() {

    }


    /**
     * The charge button goes through the dispatcher rather than calling showCamera directly, so
     * the scanner opens only once CAMERA is held.
     */
    @OnClick({R.id.btn_Recharge, R.id.btn_Charging_Pile, R.id.btn_Message, R.id.btn_Charge, R.id.btn_Business, R.id.btn_Join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Recharge:
                startActivity(new Intent(mActivity, RechargeActivity.class));
                break;
            case R.id.btn_Charging_Pile:
                startActivity(new Intent(mActivity, MapActivity.class));
                break;
            case R.id.btn_Message:
                startActivity(new Intent(mActivity, MessageListActivity.class));
                break;
            case R.id.btn_Charge:
                HomeFragmentPermissionsDispatcher.showCameraWithCheck(this);
                break;
            case R.id.btn_Business:
                showToast("暂未开放");
                break;
            case R.id.btn_Join:
                showToast("暂未开放");
                break;
        }
    }

    /**
     * Called only by the dispatcher after CAMERA is granted. The scan result arrives in
     * onActivityResult under REQUEST_CODE_SCAN.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Hands the grant result to the dispatcher. Without this, a grant from the system dialog would
     * never open the scanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //展示
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleCamera(final PermissionRequest request) {
        // Shown when CAMERA was refused before but can still be asked for. "允许" re-requests it and
        // "拒绝" goes to the denial dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage("相机权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    //拒绝
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showPermissionDeniedCamera() {
        // Shown after a plain refusal. "去设置" opens a system settings screen for this app's
        // package.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("需要设置权限:\n相机拍照\n才能使用此功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    //总是拒绝
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNerverAskAgainCamera(){
        // Reached when the system no longer shows its request dialog, so the permission can only
        // be changed from settings.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("需要设置权限:\n相机拍照\n才能使用此功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request is handled. A cancelled scan or null data
        // does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                Log.i("解码结果：", content);

                getPlugId(content);
            }
        }
    }

    //解析扫码信息
    private void getPlugId(String content) {
        // 非充电桩二维码不含 plugId，直接忽略
        if (content == null || !content.contains("plugId=")) {
            return;
        }
        // Takes the text between the first "plugId=" and the next "&". For example,
        // "...?a=1&plugId=123&b=2" gives "123".
        String plugId = content.split("plugId=", -1)[1].split("&", -1)[0];

        Log.i("截取的 plugId:", plugId);
        //跳转页面
        if (!StringUtils.isEmpty(plugId)) {
            Intent intent = new Intent(getActivity(), ChargePayActivity.class);
            intent.putExtra("plugId", plugId);
            startActivity(intent);
        }
    }

    @Override
    public void onError(String message) {
        // The loading dialog is dismissed here too, so a failed request does not leave it showing.
        showErrorToast(message);
        dismissDialog();
    }

    @Override
    public void onLoginAgain() {
        // Both the stored user and the static id and token in Constants are cleared before
        // LoginActivity starts. finishAllActivities then closes the remaining screens.
        uInfo.clearUser();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(mActivity, LoginActivity.class));
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        // The unread count is fetched on every resume, so the badge follows messages read on other
        // screens. A new presenter is built each time.
        super.onResume();
        //获取未读消息数量
        Map<String, String> map = new HashMap<>();
        map.put("userId", uInfo.getUserId());
        map.put("state", "1");
        map.put("start", "0");
        map.put("limit", "1000");
        MessagePresent msgPresent = new MessagePresent(this, RepositoryFactory.getMessageRepository());
        msgPresent.getMessageUnreadNum(RequestUtil.getRequestBody(map));
    }

    @Override
    public void showMessageList(MessageListRespononse response) {

    }

    //获取未读消息数量
    @Override
    public void showMessageUnreadNum(StatusResponse response) {
        // The badge is hidden first and shown only for a count above zero. A stale badge from an
        // earlier resume disappears once the count drops to 0.
        msgPrompt.setVisibility(View.GONE);
        if (response.data.count > 0) {
            msgPrompt.setVisibility(View.VISIBLE);
        }
    }
}
