/*
 * Routes a MapActivity's request to show its location through Android runtime permissions. The
 * check method does one of three things: it runs the activity's location method at once, it gives
 * the activity a rationale request to answer, or it asks the system. The activity then passes the
 * system's reply to the result method, which picks the granted, denied or never-ask-again
 * callback. Both paths share one permission array and one request code.
 */
package com.jaldalia.chongdianbao.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapActivityPermissionsDispatcher {
    /**
     * Fine and coarse location are checked and requested as one group, so either path needs both
     * at once.
     */
    private static final String[] PERMISSION_SHOWLOCATION = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The result method acts only on this code and ignores any other.
     */
    private static final int REQUEST_SHOWLOCATION = 0;

    private MapActivityPermissionsDispatcher() {
    }

    static void showLocAtionWithCheck(MapActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
            target.showLocAtion();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
            target.showLocAtionRationale(new ShowLocAtionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
        }
    }

    static void onRequestPermissionsResult(MapActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_SHOWLOCATION:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showLocAtion();
            } else {
                // After a denial, no rationale to show means the user chose never to be asked
                // again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
                    target.showLocAtionNever();
                } else {
                    target.showLocAtionDenied();
                }
            }
            break;
        default:
            break;
        }
    }

    private static final class ShowLocAtionPermissionRequest implements PermissionRequest {
        /**
         * The pending request holds the activity only weakly, and once it is collected, proceed
         * and cancel both return without acting.
         */
        private final WeakReference<MapActivity> weakTarget;

        private ShowLocAtionPermissionRequest(MapActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MapActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
        }

        @Override
        public void cancel() {
            MapActivity target = weakTarget.get();
            if (target == null) return;
            target.showLocAtionDenied();
        }
    }
}
