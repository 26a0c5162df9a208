/*
 * Converts images to and from Base64 text, decoding with BitmapFactory and encoding bitmaps as
 * JPEG at quality 90.
 */
package com.jaldalia.chongdianbao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HeadUtil {

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        Log.i("转bitmap", "正在进行");
        // Returns null when the decoded bytes are not an image BitmapFactory can read;
        // Base64.decode throws IllegalArgumentException on malformed input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns an empty string for a null bitmap or when compression throws, because the exception
     * is only printed.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                Log.i("转Base64", "正在进行");
                baos.flush();
                baos.close();

                // Reading after close works because a ByteArrayOutputStream keeps its buffer;
                // Base64.DEFAULT adds line breaks to long output.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
