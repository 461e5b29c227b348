/*
 * Decodes the image at ImageFiles.pickedImagePath as RGB_565, writes it as JPEG to
 * ImageFiles.outputPath through the content resolver, and completes ImageFiles.imageRequest with
 * the path or the error, clearing the request after each outcome.
 */
package d.f.a.startup;

import a.y.ImageFiles;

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
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeFile(ImageFiles.pickedImagePath, opts);

        // When bitmap is not valid, simply return from task.
        if (bmp == null) {
            if (ImageFiles.imageRequest != null) {
                ImageFiles.imageRequest.cancel();
                ImageFiles.imageRequest = null;
            }
            return;
        }

        // Save image to given output path.
        Exception failure = null;
        try (OutputStream out = AppApplication.instance.getContentResolver().openOutputStream(
                Uri.parse(String.format("file://%s", ImageFiles.outputPath)))) {
            // A null stream skips the write without an exception, so the request still gets the
            // output path.
            if (out != null) {
                // jpegQuality is a 0 to 1 fraction scaled to compress's 0 to 100 range; the cast
                // truncates, so 0.855 gives 85.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, (int) (ImageFiles.jpegQuality * 100.0f), out)) {
                    throw new IOException("JPEG not written: " + ImageFiles.outputPath);
                }
                out.flush();
            }
        } catch (Exception e) {
            failure = e;
        }

        // Recycled after try-with-resources has closed the stream, whether or not the write
        // failed.
        bmp.recycle();

        if (ImageFiles.imageRequest != null) {
            if (failure != null) {
                ImageFiles.imageRequest.setError(failure);
            } else {
                ImageFiles.imageRequest.setResult(ImageFiles.outputPath);
            }
            ImageFiles.imageRequest = null;
        }
    }
}
