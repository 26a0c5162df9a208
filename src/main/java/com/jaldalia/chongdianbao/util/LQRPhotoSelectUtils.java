/*
 * Gets a picture from the camera or the gallery, optionally sends it through the system crop
 * screen, and hands the final file to a PhotoSelectListener. takePhoto and selectPhoto start the
 * first activity. The host must forward its onActivityResult to attachToActivityForResult, which
 * either finishes or starts the crop step, whose result comes back through the same method. The
 * files in progress are kept in fields between these calls.
 */
package com.jaldalia.chongdianbao.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，可再裁剪，结果文件交给PhotoSelectListener
 */
public class LQRPhotoSelectUtils {
    /**
     * 请求码与UserInfoActivity的昵称请求码(10)不同
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    public static final int REQ_ZOOM_PHOTO = 10003;
    /**
     * Must match a FileProvider declared for the app whose paths cover the pictures directory used
     * by newFile; otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.jaldalia.chongdianbao.fileprovider";

    private Activity mActivity;
    private PhotoSelectListener mListener;
    private boolean mShouldCrop;
    /**
     * Camera target set by takePhoto and read again when REQ_TAKE_PHOTO returns; a newly created
     * instance has none.
     */
    private File mInputFile;
    /**
     * Crop target set by zoomPhoto and reported when REQ_ZOOM_PHOTO returns.
     */
    private File mOutputFile;
    private Uri mOutputUri;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    public void takePhoto() {
        mInputFile = newFile("photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into mInputFile through a content URI, and the grant
        // flags let the camera app write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mInputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result does nothing, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                if (mShouldCrop) {
                    // Without cropping, the listener gets a file: Uri; after cropping, it gets the
                    // FileProvider content Uri created in zoomPhoto.
                    zoomPhoto(uriOf(mInputFile));
                } else {
                    mListener.onFinish(mInputFile, Uri.fromFile(mInputFile));
                }
                break;
            case REQ_SELECT_PHOTO:
                // The gallery returns the chosen image's URI in the Intent; without that URI, the
                // pick is ignored.
                if (data == null || data.getData() == null) {
                    return;
                }
                if (mShouldCrop) {
                    zoomPhoto(data.getData());
                } else {
                    // Without cropping, the picked image is copied into app storage as
                    // "select_<millis>.jpg", and the listener is called only if the copy succeeds.
                    File file = newFile("select");
                    if (copy(data.getData(), file)) {
                        mListener.onFinish(file, Uri.fromFile(file));
                    }
                }
                break;
            case REQ_ZOOM_PHOTO:
                // Relies on mOutputFile and mOutputUri, which this instance set when it started
                // the crop.
                mListener.onFinish(mOutputFile, mOutputUri);
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片，结果写入mOutputFile
     */
    private void zoomPhoto(Uri inputUri) {
        mOutputFile = newFile("crop");
        mOutputUri = uriOf(mOutputFile);
        // On a device with no activity for this action, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop is square (aspect 1:1) and scaled to 300 x 300 pixels. return-data false sends
        // the JPEG to EXTRA_OUTPUT instead of returning a Bitmap in the Intent.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_ZOOM_PHOTO);
    }

    private File newFile(String prefix) {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The directory is app-specific external storage, and mkdirs does nothing when it already
        // exists. Names follow prefix_<currentTimeMillis>.jpg, so two calls with the same prefix
        // in the same millisecond get the same file.
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(mActivity, AUTHORITY, file);
    }

    private boolean copy(Uri uri, File file) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk is at most
            // 8 KB.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Returns false on failure, and a partly written file can remain.
            e.printStackTrace();
            return false;
        }
    }
}
