/*
 * Edits the user's nickname. The field starts with the "UserName" extra, and confirm posts the
 * phone from uInfo and the new name through UpdateUserInforPresent. Cancel, Back and a successful
 * save each return result code 10 with a "UserName" extra: the original name on cancel or Back,
 * the edited one on success.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateUserInfor;
import com.jaldalia.chongdianbao.present.UpdateUserInforPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class MakeNameActivity extends BaseActivity implements UpdateUserInfor.View {
    @BindView(R.id.toolbar_LeftTitle)
    TextView toolbarLeftTitle;
    @BindView(R.id.toolbar_RightTitle)
    TextView toolbarRightTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    /**
     * The name passed in at start, returned unchanged when the user cancels or presses Back.
     */
    private String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_name;
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("修改昵称");
        setToolBarLeftTitle("取消");
        setToolBarRightTitle("确认");
        userName = getIntent().getStringExtra("UserName");
        editName.setText(userName);
        // Places the cursor after the last character of the name.
        editName.setSelection(userName.length());
    }


    @Override
    protected void initListener() {
    }

    @OnClick({R.id.toolbar_RightTitle, R.id.toolbar_LeftTitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_RightTitle:
                Map<String, String> map = new HashMap<>();
                // The user is identified by the phone stored in uInfo; the name is sent as typed,
                // with no emptiness check.
                map.put("phone", uInfo.getUserPhone());
                map.put("name", editName.getText().toString());
                new UpdateUserInforPresent(this, RepositoryFactory.getUpdateUserInforRepository()).updateUserName(RequestUtil.getRequestBody(map));
                break;
            case R.id.toolbar_LeftTitle:
                // Result code 10 with the original name, the same as onBackPressed, so the caller
                // gets the same reply whichever way the user leaves.
                setResult(10, new Intent().putExtra("UserName", userName));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showErrorToast(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the session from uInfo and from the static Constants before going to login, so
        // neither place still holds the old id or token.
        uInfo.clearUser();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(this, LoginActivity.class));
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
    public void showUpdatePassword(StatusResponse data) {

    }

    @Override
    public void showUpdateUserHead(StatusResponse data) {

    }

    @Override
    public void showUpdateUserName(StatusResponse data) {
        // Status 1 returns the edited name and closes the screen; 0 shows an error and keeps it
        // open; any other value does nothing.
        if ("0".equals(data.data.status)) {
            onError("修改失败");
        }
        if ("1".equals(data.data.status)) {
            showToast("修改成功");
            setResult(10, new Intent().putExtra("UserName", editName.getText().toString()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(10, new Intent().putExtra("UserName", userName));
        finish();
    }
}
