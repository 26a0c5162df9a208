/*
 * Robolectric tests of the in-app update check and the About screen, run against the test server
 * that AppTestSupport provides. The first test writes a version file that announces a newer forced
 * release and points the server at it. It then accepts the dialog and checks that the
 * DownloadManager got the expected APK URL. The finally block points the server back at the stock
 * version file so later tests see the ordinary version. The second test uses the stock file and
 * expects no prompt at start, and only a manual check from the Mine tab reports that the app is up
 * to date.
 */
package com.jaldalia.chongdianbao;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jaldalia.chongdianbao.activity.ActivityAboutUs;
import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.updateapp.PrefsConsts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestSupport {

    @Test
    public void newerForcedVersionIsOfferedAtStartAndDownloaded() throws Exception {
        loginAs(newUser());
        grantStorage();
        // Installs a package under the downloads provider's name in Robolectric's package manager,
        // so code that looks that package up finds it installed.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        // Version 2 with upgradeLevel 1; the hidden negative button asserted below is what makes
        // this the forced case in this test.
        File settings = File.createTempFile("version", ".properties");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(settings), StandardCharsets.UTF_8)) {
            out.write("version=2\nversionName=1.1\nupgradeLevel=1\nupdateContent=修复问题\n"
                    + "apkPath=download/app-1.1.apk\ncreateTime=2026-12-10 10:00:00\n");
        }
        server.useVersionFile(settings);
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            // The version check answers asynchronously, so the test polls instead of asserting
            // right after setup.
            waitUntil(() -> updateDialog() != null);
            AlertDialog dialog = updateDialog();
            assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
            assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != android.view.View.VISIBLE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs work that the click posted to the main looper; without this, the download id
            // may not be saved yet when it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // Falls back to -1 when no id was stored, and then no request is found for it.
            long id = PreferenceManager.getDefaultSharedPreferences(main).getLong(PrefsConsts.DOWNLOAD_APK_ID_PREFS, -1);
            DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            String url = server.baseUrl().replace("http:", "https:").replace("/ta/", "/ta/download/app-1.1.apk");
            assertEquals(url, shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        } finally {
            server.useVersionFile(new File("stubs/server/version.properties"));
        }
    }

    @Test
    public void sameVersionIsReportedFromMineTabOnly() throws Exception {
        loginAs(newUser());
        grantStorage();
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        // A filled phone field shows the tab has loaded, so the null check that follows comes
        // after the start-up check has had its chance to show a dialog.
        waitUntil(() -> ((TextView) main.findViewById(R.id.txt_Phone)).getText().length() > 0);
        assertNull(updateDialog());

        // Only an explicit tap on the update row shows the dialog when the server's version
        // matches the app's.
        clickAfterDebounce(main.findViewById(R.id.layout_UpdateVersion));
        waitUntil(() -> updateDialog() != null);
        assertEquals("当前已是最新版本无需更新", shadowOf(updateDialog()).getMessage().toString());
    }

    @Test
    public void aboutUsShowsAppNameAndVersion() {
        ActivityAboutUs about = Robolectric.setupActivity(ActivityAboutUs.class);
        // The label joins the app name with version name 1.0.
        assertEquals("蓝鲸充电桩1.0", ((TextView) about.findViewById(R.id.app_Name)).getText().toString());
    }

    /** The latest dialog, unless it is a screen's loading dialog. */
    private static AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so without this filter a screen's loading spinner
        // would count as the update dialog.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
