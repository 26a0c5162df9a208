package com.jaldalia.chongdianbao.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes HomeFragment's CAMERA checks. The fragment methods it calls are matched by name, so
 * renaming them breaks this class.
 */
final class HomeFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

    /**
     * Only this code is handled in onRequestPermissionsResult; any other code falls to default and
     * is ignored. MineFragment's dispatcher uses 3.
     */
    private static final int REQUEST_SHOWCAMERA = 2;

    private HomeFragmentPermissionsDispatcher() {
    }

    /**
     * There are three paths. If CAMERA is already held, the scanner opens at once. If it was
     * refused before, the rationale dialog comes first. Otherwise the system request is shown.
     */
    static void showCameraWithCheck(HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleCamera(new ShowCameraPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else {
                    // After a refusal, no rationale means the user chose not to be asked again, so
                    // the settings dialog for that case is shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                        target.showNerverAskAgainCamera();
                    } else {
                        target.showPermissionDeniedCamera();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a rationale dialog still on screen does not keep it alive. Both
     * methods do nothing once it has been collected.
     */
    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<HomeFragment> weakTarget;

        private ShowCameraPermissionRequest(HomeFragment target) {
            this.weakTarget = new WeakReference<HomeFragment>(target);
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDeniedCamera();
        }
    }
}
