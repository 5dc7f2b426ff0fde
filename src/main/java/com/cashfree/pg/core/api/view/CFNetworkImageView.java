/*
 * Image view that sets an optional placeholder at once, downloads the URL's bytes on a new
 * background thread, then decodes and shows them on the UI thread. Each download ends in one
 * loaded(...) call on the UI thread: a non-200 status, an exception, undecodable bytes or success.
 * That call forwards the result to the listener if one is set.
 */
package com.cashfree.pg.core.api.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.core.api.utils.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** An image loaded from a URL, showing a placeholder until (and unless) it arrives. */
public class CFNetworkImageView extends AppCompatImageView {

    /** Told on the main thread whether the image from the URL was loaded. */
    public interface ImageLoadListener {
        void onImageLoaded(boolean loaded);
    }

    private ImageLoadListener imageLoadListener;

    public CFNetworkImageView(Context context) {
        super(context);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void loadUrl(String url, int placeholder) {
        // A placeholder of 0 means none, so the current image stays until a download replaces it.
        if (placeholder != 0) {
            setImageResource(placeholder);
        }
        // With a null URL only the placeholder is applied, and the listener is not told anything.
        if (url == null) {
            return;
        }
        // Each call gets its own thread, since network I/O may not run on the main thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A host that doesn't answer fails the load rather than keeping it open.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any status other than 200 counts as a failure, and the body is never read.
                if (connection.getResponseCode() != 200) {
                    connection.disconnect();
                    ThreadUtil.runOnUIThread(() -> loaded(false));
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // The loop stops when read returns -1 at end of stream. It would also stop on
                    // a 0.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                byte[] bytes = out.toByteArray();
                // d touches the view, so decoding and setImageBitmap run on the UI thread.
                ThreadUtil.runOnUIThread(() -> loaded(d(this, bytes)));
            } catch (Exception e) {
                // A malformed URL, a timeout and an I/O error all end the same way, as a failed
                // load.
                ThreadUtil.runOnUIThread(() -> loaded(false));
            }
        }).start();
    }

    private void loaded(boolean loaded) {
        if (imageLoadListener != null) {
            imageLoadListener.onImageLoaded(loaded);
        }
    }

    /**
     * Returns false for null or empty bytes, or for bytes that BitmapFactory cannot decode,
     * leaving the placeholder showing. It returns true only after the bitmap is set.
     */
    public static boolean d(CFNetworkImageView view, byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }
}
