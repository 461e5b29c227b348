/*
 * Shows a full-width subscription offer anchored to the bottom of the screen, with a trial line
 * that carries the current price and a description that expands and collapses. A tap on the try
 * button starts a purchase through SessionManager. On success the flow goes through
 * handleSubscriptionSuccess to dismissOrOpenFacePhoto, while an error or a cancel only dismisses
 * the dialog. onClick uses views that onCreateView looks up and stores, so it depends on
 * onCreateView having run first.
 */
package com.tordanor.selfielab.activity.subscribe;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.ad.WatchAdDialog;
import com.tordanor.selfielab.foundation.widget.BaseDialog;

import d.b.a.a.Purchase;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;
import lib.app.core.billing.PriceProvider;
import lib.app.core.billing.SessionManager;

import java.util.List;

public class SubscribeProPageDialog extends BaseDialog {

    /**
     * Both animators are only cancelled, in onDismiss, and the null checks there allow them to
     * stay unassigned.
     */
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    public Activity activity;

    public long timeoutMillis = 10 * 1000L;
    public TextView readMoreView;
    public TextView descriptionView;
    /**
     * False while the short payment text and the drop icon are shown; each tap on the read-more
     * view flips it.
     */
    public boolean expanded;
    /**
     * Starts at 0 and is raised on each tap of the close view.
     */
    public int closeClickCount;
    public TextView trialView;

    /**
     * The layout goes to BaseDialog, and the window sits at the bottom at full width. The activity
     * is kept because SessionManager.purchase needs it to start the purchase.
     */
    public SubscribeProPageDialog(Activity activity) {
        super(R.layout.selfie_lab_dialog_main_subscript_pro, 0);
        windowGravity = Gravity.BOTTOM;
        windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
        this.activity = activity;
        setBackCancelable(true);
    }

    /**
     * If the face photo screen is already on top, only this dialog is dismissed. Otherwise that
     * screen is started by its relative name, and this branch does not dismiss the dialog.
     */
    public final void dismissOrOpenFacePhoto() {
        if (ActivityHolder.getInstance().getTopActivity() instanceof TakeFacePhotoActivity) {
            releasePlayerAndDismiss();
        } else {
            ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", null, -1);
        }
    }

    /**
     * The override is empty and the base version is not called, so no window parameters are
     * changed here.
     */
    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * This is the dismissal used by close, purchase error, purchase cancel and
     * dismissOrOpenFacePhoto.
     */
    @Override
    public void releasePlayerAndDismiss() {
        dismissDialog();
    }

    @Override
    public boolean canShowFor(String tag) {
        return super.canShowFor(tag);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then the view id picks the branch.
        super.onClick(v);

        if (v.getId() == R.id.dialog_subscript_try) {
            startSubscription();
        } else if (v.getId() == R.id.tv_privacy_policy_user_agreement) {
            WatchAdDialog.showWatchAdDialog();
        } else if (v.getId() == R.id.tv_close_subscribe_enter) {
            closeClickCount += 1;
            // On the first tap the count goes from 0 to 1, so the check passes and that tap
            // dismisses the dialog.
            if (closeClickCount >= 1) {
                releasePlayerAndDismiss();
            }
        } else if (v.getId() == R.id.tv_read_more) {

            // Expanding shows the full privacy text, the put-away label and the up icon.
            if (!expanded) {
                descriptionView.setText(requireContext().getString(R.string.privacy_text));

                readMoreView.setText(requireContext().getString(R.string.put_away));

                Drawable drawable = requireContext().getDrawable(R.drawable.selfie_lab_up_icon);
                // setCompoundDrawables draws with the drawable's current bounds, so without these
                // bounds the icon would not appear at its natural size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                readMoreView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Collapsing restores the short payment text, the read-more label and the drop
                // icon.
                descriptionView.setText(requireContext().getString(R.string.payment_will_charged_to_google_account_at_confirmation_of_purchase_subscription_automatically_renews_for_the_same_price_and));

                readMoreView.setText(requireContext().getString(R.string.read_more));

                Drawable drawable = requireContext().getDrawable(R.drawable.selfie_lab_drop_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                readMoreView.setCompoundDrawables(null, null, drawable, null);
            }

            // The flag flips only after the views are updated, so the next tap takes the other
            // branch.
            expanded = !expanded;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both animators are stopped before the base dismissal runs, so neither keeps running
        // after the dialog is gone.
        if (firstAnimator != null) firstAnimator.cancel();
        if (secondAnimator != null) secondAnimator.cancel();
        super.onDismiss(dialog);
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppBaseTheme_BaseDialogAnimationY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The fields below are filled here, before any click
        // can reach onClick.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.dialog_subscript_try).setOnClickListener(this);

        view.findViewById(R.id.tv_close_subscribe_enter).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_policy_user_agreement).setOnClickListener(this);
        descriptionView = view.findViewById(R.id.tv_desc_content);
        trialView = view.findViewById(R.id.tv__3_day_free_trial_then_199_99_month);
        readMoreView = view.findViewById(R.id.tv_read_more);
        try {
            String s = requireContext().getString(R.string._3_day_free_trial_then_199_99_month);
            // Every occurrence of "199" in the template is replaced with the provider's price
            // string, and the text around it stays. For example, a template containing "199.99"
            // with the price "P" becomes "P.99".
            String replace = s.replace("199", PriceProvider.prices.getPrice());
            trialView.setText(replace);
        } catch (Exception e) {
            e.printStackTrace();
            String s = requireContext().getString(R.string._3_day_free_trial_then_199_99_month);
            String replace = s.replace("199", "$89.99");
            trialView.setText(replace);
        }

        readMoreView.setOnClickListener(this);
        return view;
    }


    public void startSubscription() {
        // Three callbacks are registered on the returned future. Success closes the dialog, or
        // opens the face photo screen, through the static helper. Error and cancel both just
        // dismiss.
        final ResultFuture<List<Purchase>> rF = SessionManager.getInstance().purchase(activity);
        rF.onSuccess(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                handleSubscriptionSuccess(SubscribeProPageDialog.this);
            }
        });
        rF.onError(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                releasePlayerAndDismiss();
            }
        });
        rF.onCancel(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                releasePlayerAndDismiss();
            }
        });
    }

    /**
     * This runs from the success callback, so after a purchase the dialog closes only when the
     * face photo screen is already on top.
     */
    public static void handleSubscriptionSuccess(SubscribeProPageDialog subscriptProPageDialog) {
        subscriptProPageDialog.dismissOrOpenFacePhoto();
    }

}
