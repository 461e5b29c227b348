/*
 * Shows a bare ProgressBar instead of any layout and relays a cancel by the user to an optional
 * listener.
 */
package com.tordanor.selfielab.foundation.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A spinner shown while something is awaited; cancelling it tells the listener.
 */
public class ProgressDialog extends BaseDialog {
    public DialogInterface.OnCancelListener cancelListener;

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The framework calls onCancel for back or outside-touch cancels, not for dismissDialog,
        // so the listener hears only a user giving up.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
