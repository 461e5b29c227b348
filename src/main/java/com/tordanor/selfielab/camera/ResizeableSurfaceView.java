/*
 * A SurfaceView whose size can be forced and which turns a touch into a camera focus request.
 * setViewSize fixes both the surface buffer and the measured size; until it is called,
 * requestedWidth and requestedHeight stay -1 and measuring uses the parent's specs. A down touch
 * finds the TakeFacePhotoActivity through the FocusTouchListener given to setCustomEvent, then
 * calls focusOnTouch with that activity's camera.
 */
package com.tordanor.selfielab.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity.FocusTouchListener;

import shared.selfie.core.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ResizeableSurfaceView extends SurfaceView  {
    public int requestedWidth  = -1;
    public int requestedHeight = -1;
    public TouchEventListener customEvent;
    /**
     * Sets the surface buffer size and the view's measured size together, then requests a new
     * layout and a redraw.
     */
    public void setViewSize(int width, int height) {
        requestedWidth  = width;
        requestedHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    public ResizeableSurfaceView(Context context) {
        super(context);
    }

    public ResizeableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measure modes but substitutes the requested sizes; -1 in either one
        // means no size was forced.
        if (-1 != requestedWidth && -1 != requestedHeight) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(requestedWidth, MeasureSpec.getMode(widthMeasureSpec))
                    , MeasureSpec.makeMeasureSpec(requestedHeight, MeasureSpec.getMode(heightMeasureSpec)));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Limits reference to the range min..max; for example, clamp(1100, -1000, 1000) gives 1000.
     */
    public final int clamp(int reference, int min, int max)
    {
        if (reference > max){
            return max;
        }

        if (reference < min){
            return min;
        }

        return reference;
    }
    public void focusOnTouch(MotionEvent event, Camera camera) {
        // No camera is open when its permission was denied or it could not be opened.
        if (camera == null) {
            return;
        }

        // The preview is taken as the screen width by four thirds of it; on a 1080-pixel-wide
        // screen, h is 1440.
        int w = DeviceUtils.getScreenWidth();
        int h = DeviceUtils.getScreenWidth()*4 / 3;

        float x = event.getX();
        float y = event.getY();

        int touchMajor = 200;
        int halfTouch = touchMajor / 2;

        // Map the touch point into the camera's -1000..1000 focus-area coordinates
        int left = clamp((int) (x / w * 2000.0F - 1000.0F) - halfTouch,-1000,1000);
        // On that screen, a touch at (540, 720) maps to 0 on both axes, so the box runs from -100
        // to 100 each way.
        int top = clamp((int) (y / h * 2000.0F - 1000.0F) - halfTouch,-1000,1000);
        // right and bottom are derived from the clamped left and top, so the box shrinks near an
        // edge: a touch at the far right gives left 900 and right 1000.
        int right = clamp(left + touchMajor,-1000,1000);
        int bottom = clamp(touchMajor + top,-1000,1000);

        Rect touchRect = new Rect(left,top,right,bottom);

        // Cancel current auto focus (if any)
        camera.cancelAutoFocus();

        Camera.Parameters parameters = camera.getParameters();
        // Focus areas are set only when the camera supports at least one; the weight of 800 falls
        // within the API's 1..1000 range.
        if (parameters.getMaxNumFocusAreas() > 0)
        {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(touchRect, 800));

            parameters.setFocusAreas(focusAreas);
        }
            // The given camera is refocused once for each back-facing camera the device reports.
            int count = Camera.getNumberOfCameras ();
            for (int i = 0; i < count; i++)
            {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                try
                {
                    Camera.getCameraInfo(i, cameraInfo);
                }
                catch (Exception exception)
                {
                    // A camera whose info cannot be read is skipped.
                    exception.printStackTrace();
                    continue;
                }

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    // The current mode is saved before switching to macro, so the callback can
                    // restore it once autofocus ends.
                    String prevFocusMode = parameters.getFocusMode();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                    camera.setParameters(parameters);
                    camera.autoFocus(new Camera.AutoFocusCallback(){
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Camera.Parameters mParameters = camera.getParameters();
                            mParameters.setFocusMode(prevFocusMode);
                            camera.setParameters(mParameters);
                        }});


                }
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // customEvent must be a FocusTouchListener set through setCustomEvent, since it is
            // cast here and its activity is used.
            FocusTouchListener lis = (FocusTouchListener)customEvent;
            TakeFacePhotoActivity act = lis.activity;
            act.surfaceView.focusOnTouch(event, TakeFacePhotoActivity.getCameraController(act).camera);
        }

        // After the focus request, the event still goes through SurfaceView's own handling.
        return super.onTouchEvent(event);

    }

    public interface TouchEventListener {
    }

    public void setCustomEvent(TouchEventListener customEvent) {
        this.customEvent = customEvent;
    }

}
