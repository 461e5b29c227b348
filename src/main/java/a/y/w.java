package a.y;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;

import lib.app.core.util.future.ResultFuture;
import shared.selfie.core.common.AppContextHolder;

/**
 * File helpers and the pending image request that AppActivity answers.
 */
public class w {
    public static final int IMAGE_PICK_EVENT = 100;
    public static final int IMAGE_CHOOSE_EVENT = 101;

    /** The pending image request; completes with the output path. */
    public static ResultFuture<String> c;
    /** Path of the picked image. */
    public static String d_4;
    /** Where the image is written. */
    public static String e;
    /** JPEG quality, 0 to 1. */
    public static float f_3;

    /** Picks an image from the gallery; it is saved as JPEG to {@code outputPath}. */
    public static ResultFuture<String> pickImage(Activity activity, String outputPath, float quality) {
        c = new ResultFuture<>();
        e = outputPath;
        f_3 = quality;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, IMAGE_PICK_EVENT);
        return c;
    }

    /** Asks a camera app to write an image to {@code outputPath}, inside the app's files folder. */
    public static ResultFuture<String> captureImage(Activity activity, String outputPath) {
        c = new ResultFuture<>();
        e = outputPath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(outputPath)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, IMAGE_CHOOSE_EVENT);
        return c;
    }

    /** The app's files folder, ending in "/". */
    public static String d() {
        return AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath() + "/";
    }

    /** Makes the folder and its parents. */
    public static void c(String dir) {
        new File(dir).mkdirs();
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** File path of a media row; {@code selection} is the row's id, or null for the row {@code uri} names. */
    public static String a(Uri uri, String selection) {
        Cursor cursor = null;
        try {
            cursor = AppContextHolder.getInstance().context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    selection == null ? null : MediaStore.Images.Media._ID + "=?",
                    selection == null ? null : new String[]{selection}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            a(cursor);
        }
    }
}
