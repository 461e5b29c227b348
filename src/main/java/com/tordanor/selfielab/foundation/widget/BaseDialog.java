package com.tordanor.selfielab.foundation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
    public int j0;
    /** Window width; 0 keeps the default, -1 fills the width. */
    public int k0;
    /** Closes on a touch outside the window. */
    public boolean F;
    /** Full screen: set before {@link #b(Bundle)} runs. */
    public boolean r0;
    public OnButtonClickListener buttonListener;
    /** The activity this dialog was last shown over. */
    public Activity host;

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
    public BaseDialog g(boolean backCancelable) {
        setCancelable(backCancelable);
        return this;
    }

    public BaseDialog setOutsideCancelable(boolean outsideCancelable) {
        F = outsideCancelable;
        return this;
    }

    public BaseDialog setOnButtonClickListener(OnButtonClickListener listener) {
        buttonListener = listener;
        return this;
    }

    /** Passes button {@code which} to the listener; the dialog closes unless the listener keeps it. */
    public boolean performButtonClick(int which) {
        boolean keep = buttonListener != null && buttonListener.onButtonClick(this, which);
        if (!keep) {
            Q0();
        }
        return keep;
    }

    /** May this dialog be shown under the given tag. */
    public boolean b(String tag) {
        FragmentActivity activity = (FragmentActivity) ActivityHolder.getInstance().getTopActivity();
        return activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved();
    }

    /** Shows the dialog over the top activity. */
    public void W0() {
        String tag = getClass().getName();
        if (!b(tag)) {
            return;
        }
        host = ActivityHolder.getInstance().getTopActivity();
        showNow(((FragmentActivity) host).getSupportFragmentManager(), tag);
    }

    /** Closes the dialog. */
    public void Q0() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** Subclasses release what they hold, then close. */
    public void releasePlayerAndDismiss() {
        Q0();
    }

    /** Used up: the activity it was shown over is gone, so a new dialog is wanted. */
    public boolean U() {
        return host != null && (host.isFinishing() || host.isDestroyed());
    }

    /** Showing now. */
    public boolean d0() {
        return R0() != null && R0().isShowing();
    }

    /** Already added to an activity. */
    public boolean a0() {
        return isAdded();
    }

    public Context J() {
        return requireContext();
    }

    public FragmentActivity p() {
        return getActivity();
    }

    public Dialog R0() {
        return getDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, r0 ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = getLayoutId();
        return id == 0 ? null : inflater.inflate(id, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        m0();
    }

    /** Start hook: sets up the window once it exists. */
    public void m0() {
        Window window = R0().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (j0 != 0) {
            params.gravity = j0;
        }
        if (k0 != 0) {
            params.width = k0;
        }
        if (getThemeStyle() != 0) {
            params.windowAnimations = getThemeStyle();
        }
        a(params);
        window.setAttributes(params);
        w0();
        R0().setCanceledOnTouchOutside(F);
    }

    /** Last changes to the window's parameters before they are applied. */
    public void a(WindowManager.LayoutParams params) {
    }

    /** Window set-up once the window exists. */
    public void w0() {
    }

    @Override
    public void onClick(View v) {
    }
}
