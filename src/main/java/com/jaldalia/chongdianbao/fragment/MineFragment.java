package com.jaldalia.chongdianbao.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.activity.ActivityAboutUs;
import com.jaldalia.chongdianbao.activity.ChargeRecordListActivity;
import com.jaldalia.chongdianbao.activity.ForgotPasswordActivity;
import com.jaldalia.chongdianbao.activity.LoginActivity;
import com.jaldalia.chongdianbao.activity.MyWalletActivity;
import com.jaldalia.chongdianbao.activity.UserInfoActivity;
import com.jaldalia.chongdianbao.base.BaseFragment;
import com.jaldalia.chongdianbao.entity.AppInforResponse;
import com.jaldalia.chongdianbao.entity.UserInforResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateApp;
import com.jaldalia.chongdianbao.mvpview.UserInfor;
import com.jaldalia.chongdianbao.present.UpdateAppPresent;
import com.jaldalia.chongdianbao.present.UserInforPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.updateapp.UpdateManager;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Annotated so MineFragmentPermissionsDispatcher is generated. The storage methods below are
 * called by name from it and must stay package-visible.
 */
@RuntimePermissions
public class MineFragment extends BaseFragment implements UserInfor.View, UpdateApp.View {

    @BindView(R.id.img_Head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.txt_UserName)
    TextView txtUserName;
    @BindView(R.id.txt_Phone)
    TextView txtPhone;
    @BindView(R.id.txt_Rest_money)
    TextView txtRestMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initValue() {


    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onResume() {
        // User info is reloaded on every resume so name, phone and balance follow changes made on
        // other screens. The request is skipped when no phone is stored.
        super.onResume();

        if (uInfo.getUserPhone() != null) {
            //获取用户信息
            Map<String, String> map_userInfor = new HashMap<>();
            map_userInfor.put("phone", uInfo.getUserPhone());
            UserInforPresent userInforPresent = new UserInforPresent(this, RepositoryFactory.getUserInforRepository());
            userInforPresent.getUserInfor(RequestUtil.getRequestBody(map_userInfor));
        }
    }

    /**
     * Only ids listed in the annotation reach the switch. A new case label also needs its id added
     * here.
     */
    @OnClick({R.id.layout_UserInfo, R.id.layout_Recharge_record, R.id.layout_My_Wallet, R.id.layout_ForgotPassword,
            R.id.layout_UpdateVersion, R.id.layout_AboutUs, R.id.layout_User_Exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //我的
            case R.id.layout_UserInfo: //我的信息
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.layout_Recharge_record: //充电记录
                startActivity(new Intent(mActivity, ChargeRecordListActivity.class));
                break;
            case R.id.layout_My_Wallet: //我的钱包
                startActivity(new Intent(mActivity, MyWalletActivity.class));
                break;
            case R.id.layout_ForgotPassword://修改密码
                // The forgot-password screen is reused for changing the password, with its title
                // passed in the "titleName" extra.
                Intent intent_cpwd = new Intent(mActivity, ForgotPasswordActivity.class);
                intent_cpwd.putExtra("titleName", "修改密码");
                startActivity(intent_cpwd);
                break;
            // The update check needs both storage permissions. The dispatcher runs it only after
            // they are granted.
            case R.id.layout_UpdateVersion:  //版本更新
                //检查授权
                MineFragmentPermissionsDispatcher.showUpdateAppWithCheck(this);
                break;
            case R.id.layout_AboutUs: //关于我们
                startActivity(new Intent(mActivity, ActivityAboutUs.class));
                break;
            case R.id.layout_User_Exit: //退出
                // Logout clears the stored user and the static id and token before opening
                // LoginActivity. Only the current activity is finished, unlike onLoginAgain, which
                // finishes all of them.
                uInfo.clearUser();
                Constants.USER_ID = "";
                Constants.USER_TOKEN = "";

                startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onError(String message) {
        showErrorToast(message);
        // The loading dialog is dismissed too, so a failed request does not leave it on screen.
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        // A new login is required, so the session is cleared in storage and in Constants, and
        // every open activity is finished.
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

    /**
     * 获取用户信息
     */
    @Override
    public void showUserInforDatas(UserInforResponse response) {
        txtUserName.setText(response.data.result.name);
        txtPhone.setText(response.data.result.phone);
        // The response must hold at least one balance entry. The first one is shown with "元"
        // appended, so 12.5 becomes "12.5元".
        txtRestMoney.setText(response.data.banlance.get(0).surplusMoney + "元");
        //显示头像
        if (!StringUtils.isEmpty(response.data.result.photo)) {
            Glide.with(this).load("http://" + response.data.result.photo)
                    .error(R.mipmap.img_headportrait).into(imgHeadPortrait);
        }
    }

    /**
     * 版本检查
     */
    @Override
    public void showAppInfor(AppInforResponse response) {
        // The size is checked before get(0), so an empty list skips the update instead of
        // throwing. Only the first entry is checked for an update.
        if (response.data.info.size() > 0 && response.data.info.get(0) != null) {
            UpdateManager updateManager = new UpdateManager(mActivity);
            updateManager.checkUpdate(response.data.info.get(0));
        }
    }

    //动态权限
    //获取权限
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showUpdateApp() {

        // Runs only once both storage permissions are held. The reply arrives in showAppInfor.
        UpdateAppPresent updateApp = new UpdateAppPresent(this, RepositoryFactory.getUpdateAppRepository());
        updateApp.getAppInfor();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the grant result to the dispatcher. Without this, a grant from the system dialog
        // would never start the update check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //展示
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // Shown when storage access was refused before but can still be asked for. "允许"
        // re-requests it and "拒绝" goes to the denial dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage("文件读取")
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
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionDenied() {
        // Shown after a plain refusal. "去设置" opens a system settings screen for this app's
        // package.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("需要设置权限:\n文件读取\n才能使用此功能")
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
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskAgain() {
        // Reached when the system no longer shows its request dialog for storage, so only settings
        // can change it.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("需要设置权限:\n文件读取\n才能使用此功能")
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


}
