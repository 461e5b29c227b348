/*
 * Tests the face photo screen. Camera permissions are granted before the screen starts, and the
 * preview surface is created by hand because Robolectric's fake surface holder never raises
 * `surfaceCreated` itself. Clicks go through `click`, which lets the clock run so posted UI work
 * finishes. The tests cover the camera preview, the permission alert, the cycle of ratio masks,
 * taking and cancelling a photo, flash, tap-to-focus and the style panels.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.foundation.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

import app.selfie.core.base.permission.PermissionRequester;
import d.f.a.startup.PermissionHelper;
import shared.selfie.core.common.util.DeviceUtils;

public class PhotoScreenTest extends AppTestCase {

    /**
     * Permissions must be granted before `start` so the screen opens the camera instead of asking.
     */
    private TakeFacePhotoActivity openWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.storagePermissionsCamera);
        TakeFacePhotoActivity photo = start(TakeFacePhotoActivity.class, new Intent());
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) photo.surfaceView.getHolder();
        // Calls every registered callback with the fake holder, which is what brings the camera
        // preview up.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return photo;
    }

    private void click(TakeFacePhotoActivity photo, int id) {
        photo.findViewById(id).performClick();
        // 100 ms of clock in 50 ms steps is three passes, 150 ms in all.
        host.runUntil(100, () -> false);
    }

    @Test
    public void grantedPermissionsOpenThePreview() {
        TakeFacePhotoActivity photo = openWithPermissions();
        assertNotNull(photo.cameraController.camera);
        assertTrue(shadowOf(photo.cameraController.camera).isPreviewing());
    }

    @Test
    public void deniedPermissionsShowTheAlertAndNoCamera() {
        TakeFacePhotoActivity photo = start(TakeFacePhotoActivity.class, new Intent());
        String[] asked = PermissionHelper.storagePermissionsCamera;
        // Hands the screen its permission result directly, with the first of the three entries
        // denied and the rest granted.
        photo.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(photo.cameraController.camera);
        // The alert is looked up by the tag it was shown with, the dialog class's name.
        AlertDialog alert = (AlertDialog) photo.getSupportFragmentManager().findFragmentByTag(AlertDialog.class.getName());
        assertTrue(alert.isShowing());
        assertEquals(photo.getString(R.string.permission_001), alert.title);
        // A touch on the preview with no camera open must pass without an exception; nothing is
        // asserted after it.
        photo.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void theRatioIconCyclesTheMasks() {
        TakeFacePhotoActivity photo = openWithPermissions();
        // Three clicks take the masks from 3:4 to 16:9 to 1:1 and back to 3:4, which the icon
        // label confirms.
        assertEquals(View.VISIBLE, photo.v_three_four_top.getVisibility());
        click(photo, R.id.tv_selfie_lab_recetagle_three_four_icon);
        assertEquals(View.GONE, photo.v_three_four_top.getVisibility());
        assertEquals(View.VISIBLE, photo.v_sixteen_nine_bottom.getVisibility());
        click(photo, R.id.tv_selfie_lab_recetagle_three_four_icon);
        assertEquals(View.VISIBLE, photo.v_one_one_top.getVisibility());
        assertEquals(View.GONE, photo.v_sixteen_nine_bottom.getVisibility());
        click(photo, R.id.tv_selfie_lab_recetagle_three_four_icon);
        assertEquals(View.VISIBLE, photo.v_three_four_bottom.getVisibility());
        assertEquals("3:4", photo.tv_selfie_lab_recetagle_three_four_icon.getText().toString());
    }

    @Test
    public void takingAPhotoWritesAFileAndOffersCancelOrConfirm() {
        TakeFacePhotoActivity photo = openWithPermissions();
        click(photo, R.id.btnTakePhoto);
        // Taking a photo writes a file at `photoPath` and shows confirm; cancel deletes that file,
        // clears the path and brings the take button back.
        assertTrue(new File(photo.photoPath).exists());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.btnConfirm).getVisibility());
        String taken = photo.photoPath;
        click(photo, R.id.btnCancel);
        assertFalse(new File(taken).exists());
        assertNull(photo.photoPath);
        assertEquals(View.GONE, photo.findViewById(R.id.btnCancel).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.btnTakePhoto).getVisibility());
    }

    @Test
    public void theFlashIconSwitchesTheCamerasFlash() {
        TakeFacePhotoActivity photo = openWithPermissions();
        click(photo, R.id.tv_face_dream_take_face_photo_open_close_light_icon);
        // The icon toggles the flash mode between "torch" and "off".
        assertEquals("torch", photo.cameraController.camera.getParameters().getFlashMode());
        click(photo, R.id.tv_face_dream_take_face_photo_open_close_light_icon);
        assertEquals("off", photo.cameraController.camera.getParameters().getFlashMode());
    }

    @Test
    public void aTouchOnThePreviewFocusesTheBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing before the screen opens, so the controller opens a
        // back camera.
        ShadowCamera.addCameraInfo(0, back);
        TakeFacePhotoActivity photo = openWithPermissions();
        Camera camera = photo.cameraController.camera;
        Camera.Parameters parameters = camera.getParameters();
        ((ShadowCamera.ShadowParameters) Shadow.extract(parameters)).setMaxNumFocusAreas(1);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // A touch at the middle of the 3:4 preview focuses on the middle.
        int width = DeviceUtils.getScreenWidth();
        // The y value is the middle of a 3:4 preview as wide as the screen; with width 480, 480 *
        // 4 / 3 = 640 in integer steps, and half of that is 320.
        photo.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2f, width * 4 / 3 / 2f, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // Camera focus areas use a -1000..1000 space, so the preview's middle maps to 0 and the
        // area spans 100 either way.
        assertEquals(new Rect(-100, -100, 100, 100), camera.getParameters().getFocusAreas().get(0).rect);
    }

    @Test
    public void thePanelIconsOpenAndCloseThePanels() {
        TakeFacePhotoActivity photo = openWithPermissions();
        click(photo, R.id.tv_selfie_lab_type_pictures_icon_right);
        assertEquals(View.VISIBLE, photo.selfie_lab_style_pictures_icons.getVisibility());
        click(photo, R.id.tv_selfie_lab_type_pictures_icon_close);
        assertEquals(View.GONE, photo.selfie_lab_style_pictures_icons.getVisibility());
        click(photo, R.id.tv_selfie_lab_type_pictures_icon_anim_right);
        assertEquals(View.VISIBLE, photo.selfie_lab_style_anime_finish_icons.getVisibility());
        click(photo, R.id.tv_selfie_lab_type_pictures_icon_anim_close);
        assertEquals(View.GONE, photo.selfie_lab_style_anime_finish_icons.getVisibility());
    }

    @Test
    public void selectingAStyleSetsTheIndexAndHighlightsTheItem() {
        TakeFacePhotoActivity photo = openWithPermissions();
        click(photo, R.id.tv_selfie_lab_type_pictures_icon_anim_right);
        // Selecting position 2 should set `styleIndex` to 2 and colour that item's label.
        photo.rc_type_camera.setSelection(2);
        host.runUntil(100, () -> false);
        assertEquals(2, photo.styleIndex);
        // `getChildAt(2)` equals position 2 only while the whole list fits and the first visible
        // position is 0.
        TextView label = photo.rc_type_camera.getChildAt(2).findViewById(R.id.tv_subscribe_four_age_num);
        assertEquals(Color.parseColor("#D66C41"), label.getCurrentTextColor());

        // A narrow gallery shows the last item alone, as its first child.
        photo.rc_type_camera.getLayoutParams().width = 40;
        photo.rc_type_camera.requestLayout();
        photo.rc_type_camera.setSelection(3);
        host.runUntil(100, () -> false);
        assertEquals(3, photo.rc_type_camera.getFirstVisiblePosition());
        assertEquals(3, photo.styleIndex);
        // `getSelectedView` is used here because child indexes no longer match positions.
        label = photo.rc_type_camera.getSelectedView().findViewById(R.id.tv_subscribe_four_age_num);
        assertEquals(Color.parseColor("#D66C41"), label.getCurrentTextColor());
    }
}
