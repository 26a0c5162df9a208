/*
 * Shows a zoomable OpenStreetMap view centered on the device's last known position and marks
 * nearby charging stations on it. Startup runs through BaseActivity.onCreate, which inflates the
 * layout and then calls initValue and initListener. initListener asks for location permission.
 * Once the permission is granted, showLocAtion reads the position, centers the map and sends the
 * station request through StationPresent. The presenter answers through the Station.View
 * callbacks: showStationDatas adds one marker per station, onError and onLoginAgain handle
 * failures, and showDialog and dismissDialog drive the shared loading dialog.
 */
package com.jaldalia.chongdianbao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.StationEntity;
import com.jaldalia.chongdianbao.entity.StationResponse;
import com.jaldalia.chongdianbao.mvpview.Station;
import com.jaldalia.chongdianbao.present.StationPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 附近的充电站地图。MapActivityPermissionsDispatcher按名字调用下面带注解的方法
 */
@RuntimePermissions
public class MapActivity extends BaseActivity implements Station.View {

    /**
     * Bound by ButterKnife inside BaseActivity.onCreate, so it is null until super.onCreate has
     * run.
     */
    @BindView(R.id.map_View)
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 地图瓦片服务要求标明应用，须在MapView创建前设置
        Configuration.getInstance().setUserAgentValue(getPackageName());
        // BaseActivity.onCreate inflates the layout here, which creates the MapView, and then runs
        // initValue and initListener; that is why the user agent is set above this call rather
        // than after it.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("充电桩");
        // Pinch gestures zoom and move the map; zoom level 13 is only the starting view.
        mapView.setMultiTouchControls(true);
        mapView.getController().setZoom(13.0);
    }

    @Override
    protected void initListener() {
        // Goes through the PermissionsDispatcher helper. When location permission is already
        // granted, showLocAtion runs at once; otherwise the system request is made, preceded by
        // showLocAtionRationale when a rationale is due.
        MapActivityPermissionsDispatcher.showLocAtionWithCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told about resume and pause so it starts and stops its own work together
        // with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Runs only once location permission is granted; MissingPermission is suppressed because the
     * dispatcher makes that check before calling.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocAtion() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is preferred and the network provider is the fallback. Both return only a
        // cached fix, so on a device that has not located itself yet, both can be null.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            // Without a position no station request is made and the map keeps its default center;
            // the user only sees this toast.
            showToast("无法获取当前位置");
            return;
        }
        mapView.getController().setCenter(new GeoPoint(location.getLatitude(), location.getLongitude()));
        Map<String, String> map = new HashMap<>();
        map.put("myLongitude", String.valueOf(location.getLongitude()));
        map.put("myLatitude", String.valueOf(location.getLatitude()));
        // Every parameter is a string because RequestUtil takes a Map<String, String>. Coordinates
        // are String.valueOf of the doubles, and paging is sent as start "0" and limit "50".
        map.put("start", "0");
        map.put("limit", "50");
        // A new presenter is built on every call and not kept; it reports back through this
        // activity's Station.View methods.
        new StationPresent(this, RepositoryFactory.getStationRepository()).getStations(RequestUtil.getRequestBody(map));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which then calls showLocAtion or the denied and
        // never-ask-again handlers; without this forwarding, none of the annotated methods runs
        // after the system dialog.
        MapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * "允许" lets the dispatcher go on to the system permission request; "拒绝" cancels it, which
     * PermissionsDispatcher reports through showLocAtionDenied.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocAtionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("定位权限")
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
     * A plain denial and never-ask-again lead to the same settings prompt. Since initListener runs
     * only from onCreate, location is requested again only when this activity is created anew.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocAtionDenied() {
        showSettingDialog();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocAtionNever() {
        showSettingDialog();
    }

    /**
     * 没有定位权限，提示去设置中开启
     */
    private void showSettingDialog() {
        // "去设置" opens the system settings page; "取消" has a null listener and only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("需要设置权限:\n定位\n才能使用此功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI makes the system open this app's own details page,
                        // where the location permission can be switched on.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showStationDatas(StationResponse response) {
        // A null row list leaves the map unchanged.
        if (response.data.rows == null) {
            return;
        }
        for (StationEntity station : response.data.rows) {
            Marker marker = new Marker(mapView);
            // Coordinates arrive as strings and are parsed here; a value that is not a number
            // throws NumberFormatException out of this callback.
            marker.setPosition(new GeoPoint(Double.parseDouble(station.latitude), Double.parseDouble(station.longitude)));
            marker.setTitle(station.name);
            // Builds the snippet from the address, free and total plug counts and the distance;
            // for example, 3 of 8 plugs free at 1.2 km gives "address\n空闲3/8  距离1.2km".
            marker.setSnippet(station.address + "\n空闲" + station.freePlugNum + "/" + station.sumPlugNum
                    + "  距离" + station.distance + "km");
            // Markers are appended to the existing overlays and nothing is removed first, so a
            // second result would be drawn on top of the first.
            mapView.getOverlays().add(marker);
        }
        // Redraws the map so the new markers appear.
        mapView.invalidate();
    }

    @Override
    public void onError(String message) {
        showErrorToast(message);
        // A failed request also closes the loading dialog here.
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the stored user and the in-memory id and token. RequestInterceptor reads
        // Constants.USER_TOKEN on every request, so later requests carry an empty token.
        uInfo.clearUser();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(this, LoginActivity.class));
        // The login screen is started first, and then ActivityUtils finishes the activities it
        // tracks.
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
}
