/*
 * Runs the photo screen. After the permission answer it opens the camera and starts the preview
 * once the surface exists; if the camera can't be opened, it falls back to a camera app. A photo
 * comes either from takePhoto, which writes the picture to a new file and waits for keep or
 * discard, or from the gallery or camera app through an ImageFiles request. Either way photoPath
 * holds the current file and showPhoto puts it in photoView. Styled results arrive later as
 * ResultImageStyleVo events on the main thread. The activity registers with EventBus in initView,
 * then unregisters and releases the camera in onDestroy.
 */
package com.tordanor.selfielab.activity.face;

import a.y.ImageFiles;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.adapter.SubscribeFourAgeAdapter;
import com.tordanor.selfielab.activity.subscribe.SubscribeProPageDialog;
import com.tordanor.selfielab.activity.vo.selfieLab.ResultImageStyleVo;
import com.tordanor.selfielab.app.AppActivity;
import com.tordanor.selfielab.camera.CameraErrorException;
import com.tordanor.selfielab.camera.ResizeableSurfaceView;
import com.tordanor.selfielab.foundation.widget.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import d.f.a.b.listeners.face.EmptyFaceSelectListener;
import d.f.a.b.listeners.face.FaceItemClickListener;
import d.f.a.b.listeners.face.FaceItemSelectListener;
import d.f.a.b.listeners.face.FacePositionClickListener;
import d.f.a.startup.PermissionHelper;
import lib.app.core.util.future.ResultFuture;

/**
 * The photo screen: a camera preview with ratio masks and flash, taking a photo, and the style and
 * filter galleries that restyle it.
 */
public class TakeFacePhotoActivity extends AppActivity {

    /** The selections that the watch-ad offer resets. */
    public static class SelectionState {
        public int faceIndex;
        public int styleIndex;
        public int filterIndex;

        public void setFaceIndex(int faceIndex) {
            this.faceIndex = faceIndex;
        }

        public void setStyleIndex(int styleIndex) {
            this.styleIndex = styleIndex;
        }

        public void setFilterIndex(int filterIndex) {
            this.filterIndex = filterIndex;
        }
    }

    /** Opens the camera and takes pictures with it. */
    public static class CameraController {
        /**
         * Null until open succeeds and again after release; callers check it before use.
         */
        public Camera camera;
        /**
         * Tracks only the last mode this class set; it starts false whatever the camera's own
         * state is.
         */
        public boolean flashOn;

        public void open(int facing) throws CameraErrorException {
            try {
                // Open failures become CameraErrorException code 1 and a null camera becomes code
                // 2, so callers handle a single checked type.
                camera = Camera.open(facing);
            } catch (RuntimeException e) {
                throw new CameraErrorException(1);
            }
            if (camera == null) {
                throw new CameraErrorException(2);
            }
        }

        public void startPreview(SurfaceHolder holder) throws CameraErrorException {
            try {
                // The display must be set before startPreview; a failure in either step, I/O or
                // runtime, becomes code 3.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                throw new CameraErrorException(3);
            }
        }

        public void switchFlash() {
            // The flag flips before the parameters are read, so it names the mode being asked for:
            // false becomes true and the torch turns on, true becomes false and the flash turns
            // off.
            flashOn = !flashOn;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }

        public void release() {
            // The field is nulled after the first release, so a second call does nothing.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /** Focuses the camera where the preview is touched. */
    public static class FocusTouchListener implements ResizeableSurfaceView.TouchEventListener {
        public final TakeFacePhotoActivity activity;

        public FocusTouchListener(TakeFacePhotoActivity activity) {
            this.activity = activity;
        }
    }

    /** The answer to the camera and storage permission request. */
    public static class PermissionResultListener implements PermissionHelper.PermissionCallback {
        public final TakeFacePhotoActivity activity;

        public PermissionResultListener(TakeFacePhotoActivity activity) {
            this.activity = activity;
        }

        /**
         * A denial does nothing here, so no camera is opened.
         */
        public void onPermissionResult(boolean granted) {
            if (granted) {
                activity.openPreview();
            }
        }
    }

    /**
     * Static, so one SelectionState is shared by every instance of this screen and outlives each
     * of them.
     */
    public static final SelectionState selectionState = new SelectionState();

    public TextView tv_skin_analyzer;
    public TextView tv_selfie_lab_recetagle_three_four_icon;
    public TextView tv_face_dream_take_face_photo_open_close_light_icon;
    public Gallery rc_type_camera;
    public Gallery gl_pictures_items;
    public ConstraintLayout selfie_lab_style_pictures_icons;
    public ConstraintLayout selfie_lab_style_anime_finish_icons;
    public View v_sixteen_nine_top;
    public View v_sixteen_nine_bottom;
    public View v_three_four_top;
    public View v_three_four_bottom;
    public View v_one_one_top;
    public View v_one_one_bottom;

    public ResizeableSurfaceView surfaceView;
    public ImageView photoView;
    /**
     * One controller for the life of the screen; getCameraController gives other code access to
     * it.
     */
    public final CameraController cameraController = new CameraController();

    /** The filter position last clicked. */
    public int limitState;
    public String photoPath;
    /** Camera facing; also counts the filter uses taken without a subscription. */
    public int facing;
    public int styleIndex;
    public String[] styleNames;
    /** 0: 3:4, 1: 16:9, 2: 1:1. */
    public int ratioIndex;
    public ProgressDialog progressDialog;
    public SubscribeProPageDialog subscribeDialog;

    public static CameraController getCameraController(TakeFacePhotoActivity activity) {
        return activity.cameraController;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // setContentView also runs BaseActivity's view binding, so it must come before any view
        // field is used.
        setContentView(R.layout.selfie_lab_activity_take_face_photo);
        surfaceView = findViewById(R.id.surface_view);
        photoView = findViewById(R.id.iv_photo);
        surfaceView.setCustomEvent(new FocusTouchListener(this));
        styleNames = getResources().getStringArray(R.array.selfie_lab_style_names);
        progressDialog = new ProgressDialog();
        progressDialog.setBackCancelable(true);
        subscribeDialog = new SubscribeProPageDialog(this);

        // Four fixed position labels for the face gallery.
        rc_type_camera.setAdapter(new SubscribeFourAgeAdapter(new String[]{"1", "2", "3", "4"}));
        rc_type_camera.setOnItemSelectedListener(new FaceItemSelectListener(this));
        rc_type_camera.setOnItemClickListener(new FacePositionClickListener(this));
        // The filter gallery has one more item than styleNames: position 0 is "None" and position
        // p shows styleNames[p - 1]. With 3 style names the gallery has 4 items.
        String[] filters = new String[styleNames.length + 1];
        filters[0] = "None";
        System.arraycopy(styleNames, 0, filters, 1, styleNames.length);
        gl_pictures_items.setAdapter(new SubscribeFourAgeAdapter(filters));
        gl_pictures_items.setOnItemClickListener(new FaceItemClickListener(this));
        gl_pictures_items.setOnItemSelectedListener(new EmptyFaceSelectListener(this));

        tv_skin_analyzer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        // Needed for onStyleResult to receive events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The camera is opened only from the permission answer, never directly from here.
        PermissionHelper.requestPermissions(new PermissionResultListener(this));
    }

    /** Opens the camera; the preview starts once the surface exists. Without one, a camera app takes the photo. */
    public void openPreview() {
        try {
            // facing is passed to Camera.open as the camera id.
            cameraController.open(facing);
        } catch (CameraErrorException e) {
            e.printStackTrace();
            // Without a usable camera, a camera app takes the photo instead and writes it to a new
            // captured_ file; usePhoto shows it when that request completes.
            usePhoto(ImageFiles.captureImage(this, newPhotoPath("captured_")));
            return;
        }
        // The preview can only start on a created surface, so it waits for surfaceCreated.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera may already be released, since onDestroy sets it to null before
                    // the surface appears.
                    if (cameraController.camera != null) {
                        cameraController.startPreview(holder);
                    }
                } catch (CameraErrorException e) {
                    // A preview failure is only logged; the screen stays without a preview.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_selfie_lab_recetagle_three_four_icon) {
            // Cycles 0 to 1 to 2 and back to 0: from 2, (2 + 1) % 3 is 0, which shows the 3:4
            // masks and label. The label array's order must match these mask indexes.
            ratioIndex = (ratioIndex + 1) % 3;
            showMasks(v_three_four_top, v_three_four_bottom, ratioIndex == 0);
            showMasks(v_sixteen_nine_top, v_sixteen_nine_bottom, ratioIndex == 1);
            showMasks(v_one_one_top, v_one_one_bottom, ratioIndex == 2);
            tv_selfie_lab_recetagle_three_four_icon.setText(new String[]{"3:4", "16:9", "1:1"}[ratioIndex]);
        } else if (id == R.id.tv_face_dream_take_face_photo_open_close_light_icon) {
            // Flash clicks are ignored while no camera is open; the label then shows the mode just
            // asked for.
            if (cameraController.camera != null) {
                cameraController.switchFlash();
                tv_face_dream_take_face_photo_open_close_light_icon.setText(cameraController.flashOn ? "Flash on" : "Flash off");
            }
        } else if (id == R.id.btnTakePhoto) {
            takePhoto();
        } else if (id == R.id.btnCancel) {
            // Discarding deletes the file just written and clears photoPath.
            new File(photoPath).delete();
            photoPath = null;
            showPhotoButtons(false);
            // takePicture stops the preview, so it is started again for the next shot.
            cameraController.camera.startPreview();
        } else if (id == R.id.btnConfirm) {
            // Keeping shows the file in photoView; photoPath already points at it.
            showPhotoButtons(false);
            showPhoto(photoPath);
        } else if (id == R.id.tv_selfie_lab_type_pictures_icon_right) {
            selfie_lab_style_pictures_icons.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_selfie_lab_type_pictures_icon_close) {
            selfie_lab_style_pictures_icons.setVisibility(View.GONE);
        } else if (id == R.id.tv_selfie_lab_type_pictures_icon_anim_right) {
            selfie_lab_style_anime_finish_icons.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_selfie_lab_type_pictures_icon_anim_close) {
            selfie_lab_style_anime_finish_icons.setVisibility(View.GONE);
        }
    }

    private String newPhotoPath(String prefix) {
        // Unique per prefix and millisecond: prefix "photo_" gives files/photo_<millis>.jpg. Two
        // calls with one prefix in the same millisecond get the same path.
        return new File(getFilesDir(), prefix + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Picks a photo from the gallery; once saved it is the photo that the filters use. */
    public void pickPhoto() {
        // 0.9 becomes ImageFiles.jpegQuality, the quality used when saving the picked image.
        usePhoto(ImageFiles.pickImage(this, newPhotoPath("picked_"), 0.9f));
    }

    /** An image request's file becomes the photo that the filters use. */
    private void usePhoto(ResultFuture<String> request) {
        request.onSuccess(new ResultFuture.Callback<String>() {
            @Override
            public void onComplete(final ResultFuture<String> future) {
                // photoPath and photoView are changed only on the UI thread, whatever thread
                // completes the request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoPath = future.result;
                        showPhoto(photoPath);
                    }
                });
            }
        });
    }

    private static void showMasks(View top, View bottom, boolean shown) {
        top.setVisibility(shown ? View.VISIBLE : View.GONE);
        bottom.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void showPhotoButtons(boolean taken) {
        // true swaps the take button for cancel and confirm; false swaps back.
        findViewById(R.id.btnTakePhoto).setVisibility(taken ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnCancel).setVisibility(taken ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnConfirm).setVisibility(taken ? View.VISIBLE : View.GONE);
    }

    /** Takes a picture into a new file and offers to keep or discard it. */
    public void takePhoto() {
        // Nothing happens while no camera is open.
        if (cameraController.camera == null) {
            return;
        }
        final File file = new File(newPhotoPath("photo_"));
        // Only the JPEG callback, the third argument, is given, so data holds the encoded JPEG and
        // is written as it is.
        cameraController.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed write, photoPath keeps its old value and the buttons don't
                    // change.
                    return;
                }
                // photoPath is set only after the bytes are on disk; then cancel and confirm
                // appear.
                photoPath = file.getAbsolutePath();
                showPhotoButtons(true);
            }
        });
    }

    private void showPhoto(String path) {
        // decodeFile returns null for a missing or undecodable file, which clears the image while
        // the view is still made visible.
        photoView.setImageBitmap(BitmapFactory.decodeFile(path));
        photoView.setVisibility(View.VISIBLE);
    }

    /** A styled photo has come back: the wait ends and the photo shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleResult(ResultImageStyleVo result) {
        // The wait ends on every result, but the image changes only when result is exactly
        // "success"; a null result field counts as failure.
        progressDialog.dismissDialog();
        if ("success".equals(result.result)) {
            showPhoto(result.image);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first so no event reaches the screen while it is torn down; then the
        // camera is freed.
        EventBus.getDefault().unregister(this);
        cameraController.release();
        super.onDestroy();
    }
}
