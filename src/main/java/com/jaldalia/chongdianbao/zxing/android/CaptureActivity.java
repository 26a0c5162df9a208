/*
 * Scans QR codes from the camera preview. onResume opens the camera and starts the preview with
 * this activity as the frame callback. onPreviewFrame starts a background thread for one frame at
 * a time, and a successful decode posts the text and a thumbnail back as the activity result and
 * finishes the activity. onPause stops the preview and releases the camera, and the button opens
 * InputCodeActivity for typing a code instead.
 */
package com.jaldalia.chongdianbao.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.activity.InputCodeActivity;
import com.jaldalia.chongdianbao.base.BaseActivity;

import java.io.IOException;

/**
 * 扫描二维码：预览相机画面，在子线程中解码，解出后把内容和缩略图交给调用者
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback {
    /**
     * Extra keys under which the caller receives the decoded text and the thumbnail Bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    @BindView(R.id.preview_view)
    SurfaceView previewView;

    private Camera camera;
    /**
     * 同一时间只解码一帧，解出结果后不再解码
     */
    private volatile boolean decoding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("扫一扫");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when the device has no back-facing camera and throws when
            // the camera is unavailable, such as when another app holds it; both cases close the
            // screen with a toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showErrorToast("无法打开相机");
            finish();
            return;
        }
        try {
            camera.setPreviewDisplay(previewView.getHolder());
        } catch (IOException e) {
            // A failed display setup is only logged; the preview and frame callbacks are still
            // started.
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so the next onResume opens the camera again.
            camera = null;
        }
        super.onPause();
    }

    @OnClick(R.id.btn_InputCode)
    public void onViewClicked() {
        // Opens manual entry on top of this screen without finishing it.
        startActivity(new Intent(this, InputCodeActivity.class));
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a decode runs, or after a code was found, are dropped.
        if (decoding || data == null) {
            return;
        }
        decoding = true;
        // Uses the camera passed to the callback; its preview size gives the frame's width and
        // height.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // A new thread is started for each frame that gets decoded, which keeps the ZXing work off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        }).start();
    }

    private void decode(byte[] data, int width, int height) {
        // The whole frame is the scan area. The source reads the first width*height bytes, which
        // hold the luminance values in the default NV21 preview format.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // renderThumbnail gives a reduced grayscale pixel array, and its width serves as both
            // the stride and the bitmap width.
            int[] pixels = source.renderThumbnail();
            final Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            final String content = result.getText();
            // setResult and finish run on the main thread. decoding stays true, so no further
            // frame is decoded before the activity closes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra(DECODED_CONTENT_KEY, content);
                    intent.putExtra(DECODED_BITMAP_KEY, thumbnail);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (ReaderException e) {
            // No QR code was found, or it failed the checksum or format checks, so the flag is
            // cleared and the next preview frame is tried.
            decoding = false;
        }
    }
}
