package d.f.a.startup;

import a.y.w;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tordanor.selfielab.app.AppApplication;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the pending image and saves it as JPEG to the output path.
 */
public final class ImageSaveTask implements Runnable {

    @Override
    public void run() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves decode memory. Alpha is
        // dropped, and JPEG cannot store it anyway.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeFile(w.d_4, opts);

        // When bitmap is not valid, simply return from task.
        if (bmp == null) {
            if (w.c != null) {
                w.c.cancel();
                w.c = null;
            }
            return;
        }

        bmp.getWidth();
        bmp.getHeight();

        // Save image to given output path.
        Exception failure = null;
        try (OutputStream out = AppApplication.instance.getContentResolver().openOutputStream(
                Uri.parse(String.format("file://%s", w.e)))) {
            if (out != null) {
                // Quality is the factor times 100, truncated. For example, 0.85 gives 85.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, (int) (w.f_3 * 100.0f), out)) {
                    throw new IOException("JPEG not written: " + w.e);
                }
                out.flush();
            }
        } catch (Exception e) {
            failure = e;
        }

        // Recycled after decoding on every path, even when opening or writing the output fails.
        bmp.recycle();

        if (w.c != null) {
            if (failure != null) {
                w.c.setError(failure);
            } else {
                w.c.setResult(w.e);
            }
            w.c = null;
        }
    }
}
