/*
 * Starts the two ways of getting an image, a gallery pick or a camera capture, and keeps that one
 * request's state in static fields for the activity-result handler. The event code tells which
 * kind of request it was, outputPath says where the file goes, jpegQuality says how a picked image
 * is saved, and imageRequest is the future completed with the path. Each start overwrites these
 * fields, so only the latest request can be reached from here. It also gives small file helpers:
 * the files folder, making folders, and the file path behind a media row.
 */
package a.y;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import org.apache.commons.io.IOUtils;

import lib.app.core.util.future.ResultFuture;
import shared.selfie.core.common.AppContextHolder;

/**
 * File helpers and the pending image request that AppActivity answers.
 */
public class ImageFiles {
    /**
     * Request codes passed to startActivityForResult; because they differ, a result can be told
     * apart as a gallery pick (100) or a camera capture (101).
     */
    public static final int IMAGE_PICK_EVENT = 100;
    public static final int IMAGE_CHOOSE_EVENT = 101;

    /** The pending image request; completes with the output path. */
    public static ResultFuture<String> imageRequest;
    /** Path of the picked image. */
    public static String pickedImagePath;
    /** Where the image is written. */
    public static String outputPath;
    /** JPEG quality, 0 to 1. */
    public static float jpegQuality;

    /** Picks an image from the gallery; it is saved as JPEG to {@code outputPath}. */
    public static ResultFuture<String> pickImage(Activity activity, String outputPath, float quality) {
        // The future is stored before the picker starts, so the result that arrives later through
        // the activity can find it; the same future is returned to the caller.
        imageRequest = new ResultFuture<>();
        ImageFiles.outputPath = outputPath;
        jpegQuality = quality;
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the pick to the shared image collection, accepting any image type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, IMAGE_PICK_EVENT);
        return imageRequest;
    }

    /** Asks a camera app to write an image to {@code outputPath}, inside the app's files folder. */
    public static ResultFuture<String> captureImage(Activity activity, String outputPath) {
        imageRequest = new ResultFuture<>();
        ImageFiles.outputPath = outputPath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app can't write to this app's private folder by path, so the file is handed
        // over as a content URI from the provider with authority "<package>.fileprovider". That
        // provider must cover outputPath, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(outputPath)));
        // Lets the camera app write to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, IMAGE_CHOOSE_EVENT);
        return imageRequest;
    }

    /** The app's files folder, ending in "/". */
    public static String filesDir() {
        // The trailing "/" lets callers append a file name directly, e.g. ".../files" becomes
        // ".../files/".
        return AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath() + "/";
    }

    /** Makes the folder and its parents. */
    public static void makeDirs(String dir) {
        // A folder that already exists is left as is.
        new File(dir).mkdirs();
    }

    /** File path of a media row; {@code selection} is the row's id, or null for the row {@code uri} names. */
    public static String mediaFilePath(Uri uri, String selection) {
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for. With a selection, rows are filtered by _ID
            // through a bound argument; with null, the query returns whatever rows uri itself
            // names.
            cursor = AppContextHolder.getInstance().context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    selection == null ? null : MediaStore.Images.Media._ID + "=?",
                    selection == null ? null : new String[]{selection}, null);
            // A null cursor or an empty result gives null; only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // Runs on every path, including both returns above; closeQuietly accepts a null
            // cursor.
            IOUtils.closeQuietly(cursor);
        }
    }
}
