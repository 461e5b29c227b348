/*
 * Tests the app's dialog fragments on a started TextActivity. A shown dialog attaches to the top
 * activity and detaches when dismissed. An alert reports the code of the button pressed. The
 * permission alert's settings button opens the app's details page in the system settings.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.tordanor.selfielab.activity.settings.TextActivity;
import com.tordanor.selfielab.foundation.widget.AlertDialog;
import com.tordanor.selfielab.foundation.widget.BaseDialog;
import com.tordanor.selfielab.foundation.widget.ProgressDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import d.f.a.startup.PermissionHelper;
import d.f.a.startup.SettingsDialogListener;

public class DialogRulesTest extends AppTestCase {

    @Test
    public void aDialogShowsOnceOverTheTopActivityAndCloses() {
        TextActivity top = start(TextActivity.class, new Intent());
        ProgressDialog dialog = new ProgressDialog();
        dialog.showDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.isAdded());
        assertFalse(dialog.isHostGone());
        // showDialog takes no activity, yet the dialog lands on the top one.
        assertEquals(top, dialog.getActivity());
        dialog.dismissDialog();
        host.step();
        assertFalse(dialog.isShowing());
        assertFalse(dialog.isAdded());
        top.finish();
        host.step();
        // Once the host activity finishes, isHostGone turns true, even for a dialog that was
        // already dismissed.
        assertTrue(dialog.isHostGone());
    }

    @Test
    public void eachAlertButtonReportsItsCode() {
        start(TextActivity.class, new Intent());
        List<Integer> codes = new ArrayList<>();
        // Two button texts are given; in this setup the negative button reports code 0.
        BaseDialog alert = new AlertDialog().setTitle("t").setMessage("m").setButtonTextIds(new Integer[]{R.string.ok, R.string.setting})
                .setOnButtonClickListener((BaseDialog dialog, int code) -> codes.add(code));
        alert.showDialog();
        android.app.AlertDialog shown = (android.app.AlertDialog) alert.getDialog();
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertEquals(List.of(0), codes);
        // The button click also closes the alert.
        assertFalse(alert.isShowing());
    }

    @Test
    public void thePermissionAlertsSettingsButtonOpensTheAppsSettings() {
        TextActivity top = start(TextActivity.class, new Intent());
        PermissionHelper.showPermissionAlert("t", "m");
        AlertDialog alert = (AlertDialog) top.getSupportFragmentManager().findFragmentByTag(AlertDialog.class.getName());
        ((android.app.AlertDialog) alert.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's queued work finish before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(top).getNextStartedActivity();
        assertFalse(alert.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: URI naming the app, the form the application details settings
        // action takes.
        assertEquals("package:com.tordanor.selfielab", settings.getDataString());
        // Built with false and given code 0, the listener returns false and starts no activity.
        assertFalse(new SettingsDialogListener(top, false).onButtonClick(alert, 0));
        assertTrue(shadowOf(top).getNextStartedActivity() == null);
    }
}
