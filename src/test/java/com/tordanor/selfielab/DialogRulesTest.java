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
        dialog.W0();
        assertTrue(dialog.d0());
        assertTrue(dialog.a0());
        assertFalse(dialog.U());
        assertEquals(top, dialog.getActivity());
        dialog.T0();
        host.step();
        assertFalse(dialog.d0());
        assertFalse(dialog.a0());
        top.finish();
        host.step();
        assertTrue(dialog.U());
    }

    @Test
    public void eachAlertButtonReportsItsCode() {
        start(TextActivity.class, new Intent());
        List<Integer> codes = new ArrayList<>();
        AlertDialog alert = new AlertDialog().c("t").b((CharSequence) "m").a(new Integer[]{R.string.ok, R.string.setting})
                .a((BaseDialog dialog, int code) -> codes.add(code));
        alert.W0();
        android.app.AlertDialog shown = (android.app.AlertDialog) alert.R0();
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertEquals(List.of(0), codes);
        assertFalse(alert.d0());
    }

    @Test
    public void thePermissionAlertsSettingsButtonOpensTheAppsSettings() {
        TextActivity top = start(TextActivity.class, new Intent());
        PermissionHelper.showPermissionAlert("t", "m");
        AlertDialog alert = (AlertDialog) top.getSupportFragmentManager().findFragmentByTag(AlertDialog.class.getName());
        ((android.app.AlertDialog) alert.R0()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(top).getNextStartedActivity();
        assertFalse(alert.d0());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tordanor.selfielab", settings.getDataString());
        assertFalse(new SettingsDialogListener(top, false).onButtonClick(alert, 0));
        assertTrue(shadowOf(top).getNextStartedActivity() == null);
    }
}
