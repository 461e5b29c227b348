/*
 * Gives every dialog in the app one shape. Settings held in public fields and setters are read at
 * fixed lifecycle points: style in onCreate, layout in onCreateView, and window gravity, width,
 * animations and outside touch in onStart. Subclasses adjust through the getLayoutId,
 * getThemeStyle, applyWindowParams and setUpWindow hooks. Showing always targets the top activity
 * and is skipped when that activity is missing, finishing or has saved its state, while closing
 * allows state loss. Button presses go through performButtonClick to the optional listener.
 */
package com.tordanor.selfielab.foundation.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import lib.app.core.util.activity.ActivityHolder;

/**
 * A dialog fragment that shows itself over the top activity. Subclasses give a layout and read its
 * clicks through {@link #onClick(View)}.
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {

    /** Answers the dialog's buttons; returning false lets the dialog close. */
    public interface OnButtonClickListener {
        boolean onButtonClick(BaseDialog dialog, int which);
    }

    public int layoutId;
    /** The dialog's theme; 0 keeps the default. */
    public int style;
    /** Window gravity; 0 keeps the default. */
    public int windowGravity;
    /** Window width; 0 keeps the default, MATCH_PARENT fills the width. */
    public int windowWidth;
    /** Closes on a touch outside the window. */
    public boolean outsideCancelable;
    /** Full screen: set before {@link #onCreate(Bundle)} runs. */
    public boolean fullScreen;
    public OnButtonClickListener buttonListener;
    /** The activity this dialog was last shown over. */
    public Activity host;

    /**
     * The framework needs a no-argument constructor to recreate the fragment.
     */
    public BaseDialog() {
    }

    public BaseDialog(int layoutId, int style) {
        this.layoutId = layoutId;
        this.style = style;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** Dialog window animations; 0 keeps the default. */
    public int getThemeStyle() {
        return 0;
    }

    /** Back key closes the dialog. */
    public BaseDialog setBackCancelable(boolean backCancelable) {
        setCancelable(backCancelable);
        return this;
    }

    public BaseDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public BaseDialog setOnButtonClickListener(OnButtonClickListener listener) {
        buttonListener = listener;
        return this;
    }

    /** Passes button {@code which} to the listener; the dialog closes unless the listener keeps it. */
    public boolean performButtonClick(int which) {
        // With no listener the dialog is not kept, so it closes.
        boolean keep = buttonListener != null && buttonListener.onButtonClick(this, which);
        if (!keep) {
            dismissDialog();
        }
        return keep;
    }

    /** May this dialog be shown under the given tag. */
    public boolean canShowFor(String tag) {
        FragmentActivity activity = (FragmentActivity) ActivityHolder.getInstance().getTopActivity();
        // After its state is saved, an activity can't take a fragment commit without an
        // IllegalStateException, so the dialog isn't shown then. A finishing or null top activity
        // also blocks it.
        return activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved();
    }

    /** Shows the dialog over the top activity. */
    public void showDialog() {
        // The class name is the fragment tag, so all dialogs of one class share a tag.
        String tag = getClass().getName();
        if (!canShowFor(tag)) {
            return;
        }
        host = ActivityHolder.getInstance().getTopActivity();
        // showNow commits at once, so the dialog is added before this returns.
        showNow(((FragmentActivity) host).getSupportFragmentManager(), tag);
    }

    /** Closes the dialog. */
    public void dismissDialog() {
        // No fragment manager means the dialog isn't attached, so there is nothing to dismiss.
        // Allowing state loss lets it close even after the host has saved its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** Subclasses release what they hold, then close. */
    public void releasePlayerAndDismiss() {
        dismissDialog();
    }

    /** The activity it was shown over is gone, so a new dialog is wanted. */
    public boolean isHostGone() {
        // False for a dialog never shown through showDialog.
        return host != null && (host.isFinishing() || host.isDestroyed());
    }

    /** Showing now. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, hence onCreate; fullScreen
        // overrides style.
        setStyle(STYLE_NO_TITLE, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = getLayoutId();
        // A layout id of 0 gives no content view.
        return id == 0 ? null : inflater.inflate(id, container, false);
    }

    /** Sets up the window once it exists. */
    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so its parameters are set here and
        // not in onCreate.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (windowGravity != 0) {
            params.gravity = windowGravity;
        }
        if (windowWidth != 0) {
            params.width = windowWidth;
        }
        if (getThemeStyle() != 0) {
            params.windowAnimations = getThemeStyle();
        }
        // The hook runs after the defaults above, so a subclass's values win, and before
        // setAttributes, so they take effect.
        applyWindowParams(params);
        window.setAttributes(params);
        setUpWindow();
        // Applied on every start, so a changed outsideCancelable takes effect the next time the
        // dialog starts.
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
    }

    /** Last changes to the window's parameters before they are applied. */
    public void applyWindowParams(WindowManager.LayoutParams params) {
    }

    /** Window set-up once the window exists. */
    public void setUpWindow() {
    }

    /**
     * Empty by default; subclasses that register the dialog as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }
}
