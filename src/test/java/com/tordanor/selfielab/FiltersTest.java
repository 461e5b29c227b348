/*
 * Tests the face-photo screen's filter grid and ImageFiles' pick and capture requests. One helper
 * writes a 4 by 4 PNG of a single colour to a temp file; another grants the camera and storage
 * permissions and starts TakeFacePhotoActivity. Filter clicks go through the grid's
 * performItemClick. Picks and captures are answered by handing a result to the intent the screen
 * started, then checking the returned ResultFuture for a path, an error or a cancel.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import a.y.ImageFiles;
import d.f.a.startup.PermissionHelper;
import lib.app.core.util.future.ResultFuture;

public class FiltersTest extends AppTestCase {

    private File redPhoto() throws Exception {
        // Every pixel is rgb(200, 40, 0), so a filter's output can be checked at any single point.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 0));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixel values survive the round trip; the quality argument of
            // 100 is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private TakeFacePhotoActivity photoScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.storagePermissionsCamera);
        return start(TakeFacePhotoActivity.class, new Intent());
    }

    private void clickFilter(TakeFacePhotoActivity photo, int position) {
        // With a null view, the position is passed as both the position and the id.
        photo.gl_pictures_items.performItemClick(null, position, position);
    }

    @Test
    public void aFilterRestylesThePhotoAndASecondFreeUseOpensTheProOffer() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        photo.photoPath = redPhoto().getAbsolutePath();
        // photoPath and styleIndex are set directly, skipping the capture flow.
        photo.styleIndex = 3;
        clickFilter(photo, 2);
        // The progress dialog opens at once and is closed by the time the styled photo becomes
        // visible.
        assertTrue(photo.progressDialog.isShowing());
        assertTrue(host.waitFor(() -> photo.photoView.getVisibility() == View.VISIBLE));
        assertFalse(photo.progressDialog.isShowing());
        Bitmap styled = BitmapFactory.decodeFile(photo.photoPath + ".Negative.png");
        // The negative filter inverts each channel: 255 - 200 = 55, 255 - 40 = 215, 255 - 0 = 255.
        assertEquals(Color.rgb(55, 215, 255), styled.getPixel(1, 1));

        // A second filter without a subscription opens the subscribe offer, and no ".Sepia.png" is
        // written.
        clickFilter(photo, 3);
        host.step();
        assertTrue(photo.subscribeDialog.isShowing());
        assertFalse(new File(photo.photoPath + ".Sepia.png").exists());
        // The try button closes the offer.
        photo.subscribeDialog.getView().findViewById(R.id.dialog_subscript_try).performClick();
        host.step();
        assertFalse(photo.subscribeDialog.isShowing());
    }

    @Test
    public void positionZeroAppliesNothing() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        photo.photoPath = redPhoto().getAbsolutePath();
        photo.limitState = 1;
        // Position 0 resets limitState to 0, opens no progress dialog, and leaves facing at 0.
        clickFilter(photo, 0);
        assertEquals(0, photo.limitState);
        assertFalse(photo.progressDialog.isShowing());
        assertEquals(0, photo.facing);
    }

    @Test
    public void aPickedImageIsSavedAsJpegAndBecomesThePhoto() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        // The skin analyzer text starts an image pick for a result and stores the pending request
        // in ImageFiles.imageRequest.
        photo.tv_skin_analyzer.performClick();
        // The request is read before the result arrives, because the static field is null again
        // once the request completes.
        ResultFuture<String> request = ImageFiles.imageRequest;
        ShadowActivity.IntentForResult asked = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(ImageFiles.IMAGE_PICK_EVENT, asked.requestCode);
        // Answers the pick with a file URI to the single-colour PNG, as a picker app would.
        shadowOf(photo).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(redPhoto())));
        assertTrue(host.waitFor(() -> request.done && photo.photoPath != null));
        byte[] saved = Files.readAllBytes(new File(request.result).toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8, so the saved copy was re-encoded as JPEG
        // even though the source was a PNG.
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        // The saved path becomes the screen's photo.
        assertEquals(request.result, photo.photoPath);
        assertNull(ImageFiles.imageRequest);
    }

    @Test
    public void aDownloadsDocumentWithARawIdIsSaved() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        // Registers a downloads documents provider so the document URI built below resolves as one
        // of its documents.
        ComponentName provider = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        shadowOf(photo.getPackageManager()).addProviderIfNotPresent(provider).authority = "com.android.providers.downloads.documents";
        shadowOf(photo.getPackageManager()).addIntentFilterForProvider(provider, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The document id carries a file path behind a "raw:" prefix; the request must still write
        // a file to the output path it was given.
        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + redPhoto().getAbsolutePath());
        String output = photo.getFilesDir() + "/b.jpg";
        ResultFuture<String> request = ImageFiles.pickImage(photo, output, 0.8f);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(host.waitFor(() -> request.done));
        assertEquals(output, request.result);
        assertTrue(new File(output).length() > 0);
    }

    @Test
    public void aSaveIntoAMissingFolderFailsTheRequest() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        // The "missing" folder is never created, so writing c.jpg fails and the request ends with
        // an error and no result.
        ResultFuture<String> request = ImageFiles.pickImage(photo, photo.getFilesDir() + "/missing/c.jpg", 0.8f);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(redPhoto())));
        assertTrue(host.waitFor(() -> request.done));
        assertNull(request.result);
        assertNotNull(request.error);
    }

    @Test
    public void anImageThatACameraAppWritesCompletesTheRequest() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        File out = new File(photo.getFilesDir(), "captured.jpg");
        ResultFuture<String> request = ImageFiles.captureImage(photo, out.getAbsolutePath());
        Intent asked = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The test plays the camera app's part by writing an image to the requested path before
        // answering.
        Files.copy(redPhoto().toPath(), out.toPath());
        // A capture result carries no data intent; the request completes at once with the output
        // path it was given.
        shadowOf(photo).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(out.getAbsolutePath(), request.result);
    }

    @Test
    public void aCancelledPickCancelsTheRequest() throws Exception {
        TakeFacePhotoActivity photo = photoScreen();
        ResultFuture<String> cancelled = ImageFiles.pickImage(photo, photo.getFilesDir() + "/a.jpg", 0.8f);
        // RESULT_CANCELED ends the request at once as a cancel: done, with a null result.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.done);
        assertNull(cancelled.result);
    }
}
