/*
 * Checks the station markers in MapActivity. With location granted and a last known GPS fix set,
 * the map centres on the user. The stub server's stations then become markers sorted nearest
 * first, each with a snippet of address, plug availability and distance. A second test denies both
 * location permissions and expects the settings dialog and no markers.
 */
package com.jaldalia.chongdianbao;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.activity.MapActivity;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestSupport {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void mapShowsStationsNearestFirstAroundTheUser() throws Exception {
        loginAs(newUser());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_Charging_Pile).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The permission and the fix must be in place before MapActivity is created, because the
        // centre is asserted right after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2390);
        here.setLongitude(121.4990);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MapActivity map = Robolectric.setupActivity(MapActivity.class);
        final MapView mapView = map.findViewById(R.id.map_View);
        assertEquals(31.2390, mapView.getMapCenter().getLatitude(), 0.001);
        // The markers arrive only after the station request answers, so the test waits for all
        // three before reading their order.
        waitUntil(() -> mapView.getOverlays().size() == 3);
        Marker nearest = (Marker) mapView.getOverlays().get(0);
        assertEquals("陆家嘴充电站", nearest.getTitle());
        assertEquals(121.4998, nearest.getPosition().getLongitude(), 0.0001);
        // The snippet gives the address on its first line, then free over total plugs and the
        // distance from the fix.
        assertEquals("浦东新区世纪大道100号\n空闲1/2  距离0.11km", nearest.getSnippet());
        assertEquals("虹桥枢纽充电站", ((Marker) mapView.getOverlays().get(2)).getTitle());
    }

    @Test
    public void deniedLocationShowsTheSettingsDialogAndAsksNothing() {
        MapActivity map = Robolectric.setupActivity(MapActivity.class);
        // No permission is granted in this test, and the denial is fed straight into the callback
        // with request code 0; afterwards the map must hold no markers.
        map.onRequestPermissionsResult(0, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要设置权限:\n定位\n才能使用此功能",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, ((MapView) map.findViewById(R.id.map_View)).getOverlays().size());
    }
}
