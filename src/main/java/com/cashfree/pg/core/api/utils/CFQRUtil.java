/*
 * Turns a Base64 QR code string with a comma-separated prefix into a Bitmap.
 */
package com.cashfree.pg.core.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;

public class CFQRUtil {

    @NonNull
    public static Bitmap getBitmapFromBase64Icon(@NonNull String qrCodeBase64String) {
        // Keeps the part between the first and second comma; input with no comma throws
        // ArrayIndexOutOfBoundsException.
        String cleanImage = qrCodeBase64String.split(",")[1];

        byte[] png = Base64.decode(cleanImage, Base64.DEFAULT);

        Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(png, 0, png.length);

        return qrCodeBitmap;
    }
}
