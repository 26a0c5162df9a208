/*
 * Main screen with two tabs, home and mine, which switch fragments inside R.id.frameLayout by
 * hiding and showing them rather than replacing them. On start it checks storage access. If write
 * access is already granted, or the user grants the request, it asks UpdateAppPresent for the
 * latest app info. showAppInfor then starts UpdateManager when the server's version code is higher
 * than the installed one. Back follows a press-twice-to-exit rule, using the static isExit flag
 * and a two-second Timer.
 */
package com.jaldalia.chongdianbao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.AppInforEntity;
import com.jaldalia.chongdianbao.entity.AppInforResponse;
import com.jaldalia.chongdianbao.fragment.HomeFragment;
import com.jaldalia.chongdianbao.fragment.MineFragment;
import com.jaldalia.chongdianbao.mvpview.UpdateApp;
import com.jaldalia.chongdianbao.present.UpdateAppPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.updateapp.DeviceUtils;
import com.jaldalia.chongdianbao.updateapp.UpdateManager;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements UpdateApp.View {
    @BindView(R.id.btn_home)
    RadioButton btnHome;
    @BindView(R.id.btn_mine)
    RadioButton btnMine;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * Both storage permissions are requested together, and their order matters because
     * onRequestPermissionsResult looks only at the first result.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //判断申请的结果
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Static, so it is shared by every MainActivity instance; it is true only during the two
     * seconds after the first Back press.
     */
    private static Boolean isExit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("海纳充电桩");
        // setChecked does not fire the @OnClick handler, so the first fragment is added below
        // rather than through onViewClicked.
        btnHome.setChecked(true);
        // The home fragment is added once here, unless the activity is recreated with the tabs
        // restored. Tab clicks then hide and show instead of replacing, so each fragment keeps
        // its state.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frameLayout, homeFragment, "home");
            ft.commit();
        }
    }

    @Override
    protected void initListener() {
        // 检查是否获得了权限
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only WRITE_EXTERNAL_STORAGE is checked. When it is already held the update check runs at
        // once; otherwise it waits for onRequestPermissionsResult.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // 没有获得权限，申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        } else {
            new UpdateAppPresent(this, RepositoryFactory.getUpdateAppRepository()).getAppInfor();
        }
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @OnClick({R.id.btn_home, R.id.btn_mine})
    public void onViewClicked(View view) {
        // One transaction per click: a missing fragment is created and added, every existing
        // fragment is hidden, then the chosen one is shown, and all of it is committed together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.btn_home:
                setToolBarTitle("海纳充电桩");
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.frameLayout, homeFragment, "home");
                }
                hidefragment(ft);
                ft.show(homeFragment);
                ft.commit();
                break;
            case R.id.btn_mine:
                setToolBarTitle("我的");
                // Created the first time the tab is picked, and tagged "mine" so initValue can
                // find it again after the activity is recreated.
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.frameLayout, mineFragment, "mine");
                }
                hidefragment(ft);
                ft.show(mineFragment);
                ft.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Hides whichever fragments exist within the given transaction; the caller is left to commit
     * it.
     */
    void hidefragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    //双击退出
    private void exitBy2Click() {
        // The first press sets isExit and schedules a reset after 2000 ms, and a second press
        // before the reset finishes the activity. Example: presses at 0 ms and 1500 ms exit, while
        // presses at 0 ms and 2500 ms only show the toast twice.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            showToast("再按一次退出程序");
            tExit = new Timer();
            final Timer timer = tExit;
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    timer.cancel(); // ends the timer's thread
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
        }

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLoginAgain() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showAppInfor(AppInforResponse data) {
        // Only the first entry of info is used, and only when the list is not empty and that entry
        // is not null. Example: an installed version code of 5 and a server version of 6 start
        // UpdateManager.checkUpdate, while an equal or lower server code does nothing.
        if (data.data.info.size() > 0) {
            if (data.data.info.get(0) != null) {
                AppInforEntity updateInfo = data.data.info.get(0);
                int mVersion_code = DeviceUtils.getVersionCode(this);// 获取当前软件版本号
                int nVersion_code = updateInfo.version;// 获取当前服务器版本号

                if (mVersion_code < nVersion_code) {// 版本判断
                    new UpdateManager(this).checkUpdate(updateInfo);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first entry in
                // PERMISSIONS_STORAGE. An empty array, which a cancelled request can produce,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new UpdateAppPresent(this, RepositoryFactory.getUpdateAppRepository()).getAppInfor();
                } else {
                    showErrorToast("您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限");
                }
                break;
            default:
                break;
        }
    }
}
