package com.jaldalia.chongdianbao.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes MineFragment's storage checks. The fragment methods it calls are matched by name, so
 * renaming them breaks this class.
 */
final class MineFragmentPermissionsDispatcher {
    /**
     * Both permissions are requested and checked as one group. If either one is not granted, the
     * request counts as refused.
     */
    private static final String[] PERMISSION_SHOWUPDATEAPP = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Only this code is handled in onRequestPermissionsResult. HomeFragment's dispatcher uses 2.
     */
    private static final int REQUEST_SHOWUPDATEAPP = 3;

    private MineFragmentPermissionsDispatcher() {
    }

    /**
     * There are three paths. If both permissions are held, the update check runs at once. If they
     * were refused before, the rationale comes first. Otherwise the system request is shown.
     */
    static void showUpdateAppWithCheck(MineFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWUPDATEAPP)) {
            target.showUpdateApp();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPDATEAPP)) {
                target.showRationale(new ShowUpdateAppPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWUPDATEAPP, REQUEST_SHOWUPDATEAPP);
            }
        }
    }

    static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWUPDATEAPP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showUpdateApp();
                } else {
                    // After a refusal, no rationale means the user chose not to be asked again, so
                    // the settings dialog for that case is shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPDATEAPP)) {
                        target.showNeverAskAgain();
                    } else {
                        target.showPermissionDenied();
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
    private static final class ShowUpdateAppPermissionRequest implements PermissionRequest {
        private final WeakReference<MineFragment> weakTarget;

        private ShowUpdateAppPermissionRequest(MineFragment target) {
            this.weakTarget = new WeakReference<MineFragment>(target);
        }

        @Override
        public void proceed() {
            MineFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWUPDATEAPP, REQUEST_SHOWUPDATEAPP);
        }

        @Override
        public void cancel() {
            MineFragment target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDenied();
        }
    }
}
