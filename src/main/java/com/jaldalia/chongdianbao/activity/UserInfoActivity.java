/*
 * Shows and edits the signed-in user's profile. On start it loads name, phone and avatar by phone
 * number. Tapping the name opens a rename screen whose result updates the label. Tapping the
 * avatar first passes a camera and storage permission check and then offers camera or gallery
 * through a bottom pop view. The chosen image comes back through onActivityResult to the photo
 * helper, which calls onFinish to upload the file with the phone number; a successful upload
 * reloads the profile. The permission annotations tie the dialogs below to
 * UserInfoActivityPermissionsDispatcher, which decides which one runs.
 */
package com.jaldalia.chongdianbao.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.custom_view.BottomPopView;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.entity.UserInforResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateUserInfor;
import com.jaldalia.chongdianbao.mvpview.UserInfor;
import com.jaldalia.chongdianbao.present.UpdateUserInforPresent;
import com.jaldalia.chongdianbao.present.UserInforPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.LQRPhotoSelectUtils;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity implements UserInfor.View, UpdateUserInfor.View, LQRPhotoSelectUtils.PhotoSelectListener {

    @BindView(R.id.img_UserHead)
    ImageView imgUserHead;
    @BindView(R.id.txt_UserName)
    TextView txtUserName;
    @BindView(R.id.txt_UserPhone)
    TextView txtUserPhone;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    private BottomPopView bottomPopView;
    /**
     * Request code 10 marks results coming back from MakeNameActivity so onActivityResult can tell
     * them apart from photo results.
     */
    public static final int REQUESTCOED_USERNAME = 0x000A;//用户名

    /**
     * Created in initListener with this activity as both host and listener; the photo flow and
     * onActivityResult both rely on it existing.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("个人资料");
        getUserInfor();
    }

    @Override
    protected void initListener() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, this, true);
    }


    //获取用户信息
    private void getUserInfor() {
        // With no stored phone number no request is made, and the labels keep their layout
        // defaults.
        if(uInfo.getUserPhone()!=null){
            Map<String, String> map = new HashMap<>();
            map.put("phone", uInfo.getUserPhone());
            new UserInforPresent(this, RepositoryFactory.getUserInforRepository()).getUserInfor(RequestUtil.getRequestBody(map));
        }
    }




    @OnClick({R.id.layout_UserHead, R.id.layout_UserName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_UserHead:
                // Goes through the dispatcher instead of calling showCamera, so the picker only
                // opens once all three permissions are held.
                UserInfoActivityPermissionsDispatcher.showCameraWithCheck(this);
                break;
            case R.id.layout_UserName:
                Intent intent = new Intent(UserInfoActivity.this, MakeNameActivity.class);
                // The current name is passed along so the rename screen can start from it, and the
                // request code routes its reply back here.
                intent.putExtra("UserName", txtUserName.getText().toString());
                startActivityForResult(intent, REQUESTCOED_USERNAME);
                break;
        }
    }

    //修改头像
    private void setHead() {
        // A new pop view is built on each call. Each button dismisses it before handing off to the
        // photo helper, which later reports the picked file through onFinish.
        bottomPopView = new BottomPopView(this, linearlayout) {
            @Override
            public void onButtonOneClick() {
                bottomPopView.dismiss();
                mLqrPhotoSelectUtils.takePhoto();
            }

            @Override
            public void onButtonTwoClick() {
                bottomPopView.dismiss();
                mLqrPhotoSelectUtils.selectPhoto();
            }
        };
        bottomPopView.setBtnOneText("拍照");
        bottomPopView.setBtnTwoText("相册");
        bottomPopView.show();

    }


    @Override
    public void onError(String message) {
        showErrorToast(message);
        dismissLoadingDialog();
    }

    /**
     * Called when the server requires a new login. Local user data and the global id and token are
     * cleared first, then the login screen opens and the open activities are finished.
     */
    @Override
    public void onLoginAgain() {
        uInfo.clearUser();//清除本地用户数据
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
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
    public void showUserInforDatas(UserInforResponse response) {
        txtUserName.setText(response.data.result.name);
        txtUserPhone.setText(response.data.result.phone);
        if (!StringUtils.isEmpty(response.data.result.photo)) {
            Glide.with(this).load("http://" + response.data.result.photo)
                    .error(R.mipmap.img_headportrait)
                    .into(imgUserHead);
        }
    }

    @Override
    public void showUpdatePassword(StatusResponse response) {

    }

    /**
     * Status "1" triggers a new getUserInfor so the uploaded avatar is fetched. Otherwise the
     * server's info text is shown, or a generic failure message when that text is empty.
     */
    @Override
    public void showUpdateUserHead(StatusResponse response) {
        if ("1".equals(response.data.status)) {
            getUserInfor();
            showToast("上传成功！");
        } else {
            onError(StringUtils.isEmpty(response.data.info) ? "上传失败" : response.data.info);
        }

    }

    @Override
    public void showUpdateUserName(StatusResponse response) {

    }


    /**
     * Every result goes to the photo helper first, which deals with its own camera and gallery
     * replies; the rename reply is checked only after that.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCOED_USERNAME) {//对昵称返回结果进行判定
            // The label changes whenever the reply carries a non-empty UserName extra; a null
            // intent or an empty name keeps the old text.
            if (data != null && !StringUtils.isEmpty(data.getStringExtra("UserName"))) {
                txtUserName.setText(data.getStringExtra("UserName"));
            }
        }

    }

    /**
     * The image file is sent as a multipart/form-data part and the phone as a text/plain part; the
     * server's answer reaches showUpdateUserHead.
     */
    @Override
    public void onFinish(File outputFile, Uri outputUri) {
        Log.i("outputFile>>>>>>>>>>", outputFile.toString());
        //上传头像
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), outputFile);
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), uInfo.getUserPhone());
        new UpdateUserInforPresent(this, RepositoryFactory.getUpdateUserInforRepository()).updateUserHead(phone, requestFile);

    }


    /**
     * Runs only when all three permissions are granted, either straight from the check or after
     * the system request succeeds.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        setHead();
    }

    /**
     * Passes the grant results to the dispatcher, which then opens the picker or shows one of the
     * refusal dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Shown when the system says a reason should be given. Allow continues to the system prompt
     * through request.proceed, and refuse leads through request.cancel to the denied dialog.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("相机拍照\n文件读取")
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

    /**
     * 权限拒绝，弹出dialog提示，然后去设置
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionDenied() {
        // The details-settings action with a package URI opens this app's settings page, where the
        // permissions can be switched on; the negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("需要设置权限:\n相机拍照\n文件读取\n才能使用此功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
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


    /**
     * 权限 再也不提示，弹出dialog请去设置
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskAgain() {
        // Same settings shortcut, used once the system will no longer prompt, so the settings page
        // is the only way left to grant access.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("需要设置权限:\n相机拍照\n文件读取\n才能使用此功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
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
