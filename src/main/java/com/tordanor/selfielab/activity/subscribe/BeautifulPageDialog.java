/*
 * Full-screen dialog, kept in one static shared instance, that offers a subscription over a
 * looping background video. querySubscription shows it and returns a future into which a rewarded
 * video's result is mapped when the base dialog reports button 1. The subscribe button starts a
 * purchase. On success the dialog either closes, if TakeFacePhotoActivity is on top, or opens that
 * screen. Error, cancel, the close view, or a dismissal away from that screen instead show
 * backFirstPageDialog, whose own dismissal dismisses the shared instance. releasePlayerAndDismiss,
 * dismissDialog and onDismiss each release the MediaPlayer and null the field.
 */
package com.tordanor.selfielab.activity.subscribe;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.foundation.widget.BaseDialog;
import com.tordanor.selfielab.foundation.widget.cycleround.ImageCycleView;

import d.b.a.a.Purchase;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.billing.SessionManager;
import d.f.a.b.listeners.subscribe.VideoPreparedListener;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;

import java.util.List;
import java.util.Objects;

public class BeautifulPageDialog extends BaseDialog implements ImageCycleView.ViewCreatedListener {

    public RadioButton subscribeButton;
    public SubscribeBackFirstPageDialog backFirstPageDialog;
    public TextView closeButton;
    public VideoView videoView;
    public MediaPlayer mediaPlayer;


    /**
     * Shared by every querySubscription call and used by backFirstPageDialog's dismiss listener;
     * in this class it is replaced only when its host is gone.
     */
    public static BeautifulPageDialog instance = new BeautifulPageDialog();

    /**
     * Returns at once. Within this method the future is completed only through button 1's rewarded
     * video, so when the dialog is not shown, or that button is never reported, nothing here
     * completes it.
     */
    public static ResultFuture<Boolean> querySubscription() {
        final ResultFuture<Boolean> future = new ResultFuture<>();

        // Replace the shared instance when isHostGone() holds, so a fresh dialog is shown.
        if (BeautifulPageDialog.instance.isHostGone()) {
            BeautifulPageDialog.instance = new BeautifulPageDialog();
        }

        // Showing is skipped while any of isHostGone(), isShowing() or isAdded() holds; the future is
        // still returned.
        if (!BeautifulPageDialog.instance.isHostGone() &&
                !BeautifulPageDialog.instance.isShowing() && !BeautifulPageDialog.instance.isAdded()) {

            try {
                BeautifulPageDialog.instance
                        .setOutsideCancelable(true)
                        .setBackCancelable(true)
                        .setOnButtonClickListener(new BaseDialog.OnButtonClickListener() {
                            @Override
                            public boolean onButtonClick(BaseDialog dialog, int i) {
                                // Only index 1 starts the rewarded video; other indices do nothing
                                // in this listener.
                                if (i == 1) {
                                    RewardedAdManager ad = RewardedAdManager.getInstance();
                                    ResultFuture<Boolean> videoFuture = ad.showRewardedVideo();
                                    // The mapper logs and returns the value cast to Boolean; mapTo
                                    // is given the caller's future as its target.
                                    videoFuture.mapTo(future, new ResultFuture.Mapper() {
                                        @Override
                                        public Object apply(Object o) {
                                            Boolean aBoolean = (Boolean) o;
                                            Log.d("Subscribe", "Success");
                                            return aBoolean;
                                        }
                                    });
                                }
                                return false;
                            }
                        });
                BeautifulPageDialog.instance.showDialog();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return future;

    }

    /**
     * Shows the given dialog's backFirstPageDialog through dismissFirstPage; the dialog itself is
     * not dismissed here.
     */
    public static void dismissSafely(BeautifulPageDialog dialog) {
        dialog.dismissFirstPage();
    }

    @Override
    public void releasePlayerAndDismiss() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field here means the release check in dismissDialog is skipped when that
            // method runs next.
            mediaPlayer = null;
        }
        dismissDialog();
    }

    @Override
    public void dismissDialog() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.dismissDialog();
    }

    /**
     * Starts a purchase from the hosting activity. On success it closes this dialog if the face
     * photo screen is already on top, and otherwise opens that screen; on error or cancel it shows
     * backFirstPageDialog.
     */
    public void requestSubscribe() {
        ResultFuture<List<Purchase>> subscribeResult = SessionManager.getInstance()
                .purchase(getActivity());

        subscribeResult.onSuccess(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                if (ActivityHolder.getInstance().getTopActivity() instanceof TakeFacePhotoActivity) {
                    releasePlayerAndDismiss();
                } else {
                    ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", null, -1);
                }
            }
        });

        subscribeResult.onError(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                dismissSafely(BeautifulPageDialog.this);
            }
        });
        subscribeResult.onCancel(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                dismissSafely(BeautifulPageDialog.this);
            }
        });
    }

    /**
     * Does nothing while backFirstPageDialog is null, which holds until onCreateView has run.
     */
    public final void dismissFirstPage() {
        // Same guard as querySubscription: show only when none of isHostGone(), isShowing() or
        // isAdded() holds.
        if (backFirstPageDialog != null && !backFirstPageDialog.isHostGone() &&
                !backFirstPageDialog.isShowing() && !backFirstPageDialog.isAdded()) {

            backFirstPageDialog.showDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fullScreen is assigned before the base onCreate, so it is already true while that call
        // runs.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A dismissal while the face photo screen is on top ends quietly; from any other screen it
        // shows backFirstPageDialog.
        if (!(ActivityHolder.getInstance().getTopActivity() instanceof TakeFacePhotoActivity)) {
            dismissFirstPage();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void setUpWindow() {
        // Stretches the window to fill the screen in both directions and makes the dialog
        // cancelable by the back button and by an outside touch.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(attributes);
        setBackCancelable(true);
        outsideCancelable = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.selfie_lab_beautiful_dialog_pages;
    }

    @Override
    public void onViewCreated(int index, View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        subscribeButton = view.findViewById(R.id.rb_face_dream_start_subscribe_bg_selector);
        closeButton = view.findViewById(R.id.tv_close_subscribe_enter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely(BeautifulPageDialog.this);
            }
        });

        videoView = view.findViewById(R.id.video_view);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: if the label differs from start_subscribe, the first click only sets that
                // label. A later click, with the label now matching and no active subscription,
                // calls requestSubscribe. A subscribed user never starts a purchase from here.
                if (subscribeButton.getText ().toString ().equals (getActivity().getResources().getString(R.string.start_subscribe)) && !SessionManager.getInstance().isSubscribed()) {
                    requestSubscribe();
                }
                subscribeButton.setText (getActivity().getResources().getString(R.string.start_subscribe));
            }
        });

        // Built for whichever activity is on top when the view is created; its dismissal dismisses
        // the current shared instance, which is not necessarily this object.
        backFirstPageDialog = new SubscribeBackFirstPageDialog(ActivityHolder.getInstance().getTopActivity());
        backFirstPageDialog.setDismissListener(new SubscribeBackFirstPageDialog.DismissListener() {
            @Override
            public void onDismissed() {
                BeautifulPageDialog.instance.dismissDialog();
            }
        });

        // raw resource id of the background video
        String path = "android.resource://" + Objects.requireNonNull(getActivity()).getPackageName() + "/" + R.raw.selfie_lab_bg_video;

        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        return view;
    }

}
