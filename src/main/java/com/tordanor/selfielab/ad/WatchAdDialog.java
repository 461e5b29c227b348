/*
 * Offers the user a video ad in a dialog and reports the outcome through a ResultFuture.
 * showWatchAdDialog builds the dialog, stores the future on it and registers a button listener;
 * the layout's play button goes through onPlayClicked with DIALOG_BUTTON_PLAY. When the
 * interstitial succeeds, the future receives true, while cancelling the dialog cancels the future
 * instead. The static removeAllAdsDialog is kept across calls and rebuilt whenever the top
 * activity has changed.
 */
package com.tordanor.selfielab.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.activity.subscribe.SubscribeActivity;
import com.tordanor.selfielab.activity.subscribe.SubscribeRemoveAllAdsPageDialog;
import com.tordanor.selfielab.foundation.widget.BaseDialog;

import d.f.a.ads.InterstitialAdManager;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;

public class WatchAdDialog extends BaseDialog {
    /** Made for the activity on screen when an ad finishes. */
    public static SubscribeRemoveAllAdsPageDialog removeAllAdsDialog;
    /** The outcome of this dialog: true once the ad was watched, cancelled when closed without it. */
    public ResultFuture<Boolean> future;

    /**
     * Returns at once; callers wait on the returned future rather than on the dialog.
     */
    public static ResultFuture<Boolean> showWatchAdDialog() {
        ResultFuture<Boolean> future = new ResultFuture<>();

        WatchAdDialog watchAdDialog = new WatchAdDialog();
        // The future is attached before the dialog is shown, because onCancel calls cancel on it.
        watchAdDialog.future = future;
        watchAdDialog.setBackCancelable(true)
                .setOutsideCancelable(true)
                .setOnButtonClickListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public boolean onButtonClick(BaseDialog dialog, int which) {
                        if (which == DIALOG_BUTTON_PLAY) {
                            InterstitialAdManager.getInstance().showInterstitial().onSuccess(new ResultFuture.Callback<Void>() {
                                @Override
                                public void onComplete(ResultFuture<Void> result) {
                                    Activity top = ActivityHolder.getInstance().getTopActivity();
                                    // The cached dialog is reused only while it belongs to the
                                    // current top activity; otherwise a new one is built for that
                                    // activity.
                                    if (removeAllAdsDialog == null || removeAllAdsDialog.activity != top) {
                                        removeAllAdsDialog = new SubscribeRemoveAllAdsPageDialog(top);
                                    }
                                    // The follow-up dialog is shown only when its host is still
                                    // alive and it is neither visible nor already added; this
                                    // dialog is dismissed only inside this branch, so when the
                                    // check fails the watch-ad dialog stays open.
                                    if (removeAllAdsDialog != null && !removeAllAdsDialog.isHostGone() && !removeAllAdsDialog.isShowing() && !removeAllAdsDialog.isAdded()) {
                                        removeAllAdsDialog.showDialog();
                                        watchAdDialog.dismissDialog();
                                        // When the photo screen is on top, its face, style and
                                        // filter choices go back to the first entry.
                                        if (ActivityHolder.getInstance().getTopActivity() instanceof TakeFacePhotoActivity) {
                                            TakeFacePhotoActivity.selectionState.setFaceIndex(0);
                                            TakeFacePhotoActivity.selectionState.setStyleIndex(0);
                                            TakeFacePhotoActivity.selectionState.setFilterIndex(0);
                                        }

                                    }
                                }
                            }).mapTo(future, new ResultFuture.Mapper() {
                                @Override
                                public Object apply(Object value) {
                                    // Whatever value the interstitial completes with, the caller's
                                    // future gets Boolean.TRUE.
                                    return Boolean.TRUE;
                                }
                            });
                        }
                        return false;
                    }
                });
        watchAdDialog.showDialog();

        return future;
    }

    public static final int DIALOG_BUTTON_PLAY = 1;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or an outside touch cancels the dialog, which also cancels the caller's
        // future.
        future.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the subscribe screen is on top, its blur view is hidden through its static
        // instance.
        if (ActivityHolder.getInstance().getTopActivity() instanceof SubscribeActivity) {
            SubscribeActivity.instance.getBlurView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.selfie_lab_dlg_video_ad;
    }

    /**
     * Passes the button id to the dialog's performButtonClick and returns that result.
     */
    public static boolean onPlayClicked(WatchAdDialog holder, int buttonId) {
        return holder.performButtonClick(buttonId);
    }

    @Override
    public void setUpWindow() {
        outsideCancelable = true;
        setBackCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The dialog window spans the full width; this is set after the base view has been
        // created.
        windowWidth = WindowManager.LayoutParams.MATCH_PARENT;

        view.findViewById(R.id.btn_Play_watch_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchAdDialog.onPlayClicked(WatchAdDialog.this, DIALOG_BUTTON_PLAY);
            }
        });

        return view;
    }

}
