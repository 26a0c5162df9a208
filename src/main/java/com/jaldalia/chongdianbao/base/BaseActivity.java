/*
 * Base of the app's activities. onCreate inflates the layout from getLayoutId, binds ButterKnife
 * views, creates a UserInfo, sets up an optional toolbar and then calls initValue and
 * initListener, so subclasses can use their bound views in those two hooks. Title helpers, toasts
 * and a single reusable loading dialog are shared with subclasses and, through BaseFragment, with
 * fragments. onDestroy closes the dialog and unbinds the views.
 */
package com.jaldalia.chongdianbao.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.util.UserInfo;

/**
 * Activity基类：绑定布局和控件，设置标题栏，提供提示和加载框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created for each activity in onCreate, before the hooks run, so it is available from
     * initValue on.
     */
    protected UserInfo uInfo;
    private Unbinder unbinder;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarLeftTitle;
    private TextView toolbarRightTitle;
    /**
     * Created on first use and reused afterwards.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        uInfo = new UserInfo(this);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarLeftTitle = findViewById(R.id.toolbar_LeftTitle);
        toolbarRightTitle = findViewById(R.id.toolbar_RightTitle);
        // The toolbar is optional, and layouts without R.id.toolbar skip this setup. The title
        // view is looked up separately, so setToolBarTitle needs R.id.toolbar_title in the layout
        // whether or not a toolbar exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar's own title is hidden because titles go to the custom toolbar_title
            // view.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (isShowBacking()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow behaves like the system back key.
                        onBackPressed();
                    }
                });
            }
        }
        // The hooks run last, after layout, binding and toolbar setup.
        initValue();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initValue();

    protected abstract void initListener();

    /**
     * 是否显示返回箭头，默认显示
     */
    protected boolean isShowBacking() {
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void setToolBarTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    protected void setToolBarLeftTitle(CharSequence title) {
        toolbarLeftTitle.setText(title);
        // Setting a side title also makes it visible; no helper here hides it again.
        toolbarLeftTitle.setVisibility(View.VISIBLE);
    }

    protected void setToolBarRightTitle(CharSequence title) {
        toolbarRightTitle.setText(title);
        toolbarRightTitle.setVisibility(View.VISIBLE);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorToast(String msg) {
        // Errors use the long toast duration and other messages use the short one.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Nothing is shown while the activity is finishing or while the dialog is already up, so
        // repeated calls do not stack dialogs.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so it does not outlive its window;
        // unbind then releases the bound views.
        dismissLoadingDialog();
        unbinder.unbind();
        super.onDestroy();
    }
}
