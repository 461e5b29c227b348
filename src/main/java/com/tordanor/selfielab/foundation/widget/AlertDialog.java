/*
 * Builds a platform AlertDialog from the stored title, message and button text ids each time the
 * fragment creates its dialog. Every button sends its index through performButtonClick, which lets
 * the listener decide whether the dialog closes.
 */
package com.tordanor.selfielab.foundation.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A titled message with up to three buttons named by string ids; button i reports code i.
 */
public class AlertDialog extends BaseDialog {
    public String title;
    public CharSequence message;
    public Integer[] buttonTextIds = new Integer[0];

    public AlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialog setButtonTextIds(Integer[] buttonTextIds) {
        this.buttonTextIds = buttonTextIds;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message);
        for (int i = 0; i < buttonTextIds.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int code = i;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performButtonClick(code);
                }
            };
            // Index 0 is the negative button, 1 the positive, and every index from 2 up goes to
            // the neutral slot; an empty array gives a dialog with no buttons.
            if (i == 0) {
                builder.setNegativeButton(buttonTextIds[i], listener);
            } else if (i == 1) {
                builder.setPositiveButton(buttonTextIds[i], listener);
            } else {
                builder.setNeutralButton(buttonTextIds[i], listener);
            }
        }
        return builder.create();
    }
}
