/*
 * Shows an about screen, with the toolbar title and a label holding the app name joined directly
 * to the version name from DeviceUtils.
 */
package com.jaldalia.chongdianbao.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.updateapp.DeviceUtils;

public class ActivityAboutUs extends BaseActivity {

    @BindView(R.id.app_Name)
    TextView appName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("关于我们");
        // The version is appended with no separator, so the label reads as one run of text.
        appName.setText("蓝鲸充电桩" + DeviceUtils.getVersionName(this));
    }

    @Override
    protected void initListener() {

    }
}
