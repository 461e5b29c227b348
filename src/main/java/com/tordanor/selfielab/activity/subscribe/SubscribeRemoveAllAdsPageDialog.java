/*
 * Shows a full-width, bottom-anchored offer to remove ads. It has a price-filled trial line and a
 * collapsible description. Try starts a purchase through SessionManager, and success, error and
 * cancel all end in releasePlayerAndDismiss. onDismiss stops the animators and starts the face
 * photo screen unless it is already on top. Because of that, every dismissal that reaches
 * onDismiss leads to that screen, whether it comes from close, back or the purchase result.
 * onCreateView must run before onClick, since it stores the views that the clicks change.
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
import com.tordanor.selfielab.foundation.widget.BaseDialog;

import d.b.a.a.Purchase;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;
import lib.app.core.billing.PriceProvider;
import lib.app.core.billing.SessionManager;

import java.util.List;

public class SubscribeRemoveAllAdsPageDialog extends BaseDialog {

    /**
     * These animators are only cancelled in onDismiss, and they may never be assigned.
     */
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    public Activity activity;

    public long timeoutMillis = 10 * 1000L;
    /**
     * False while the short payment text is shown. Each tap on read more inverts it.
     */
    public boolean expanded;
    public TextView readMoreView;
    public TextView descriptionView;
    /**
     * The number of taps on the close view, starting from 0.
     */
    public int closeClickCount;


    public TextView trialView;

    /**
     * The window is placed at the bottom at full width, and back is allowed to cancel. The
     * activity is kept for SessionManager.purchase.
     */
    public SubscribeRemoveAllAdsPageDialog(Activity activity) {
        super(R.layout.selfie_lab_dialog_main_subscript_remove_all_ads, 0);
        windowGravity = Gravity.BOTTOM;
        windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
        this.activity = activity;
        setBackCancelable(true);
    }

    /**
     * The base version is skipped, so this override leaves the window parameters untouched.
     */
    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every close path in this class ends here, and from there in onDismiss.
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
        super.onClick(v);

        // Unlike the pro dialog, this layout wires no privacy link, so only try, close and
        // read-more are handled.
        if (v.getId() == R.id.dialog_subscript_try) {
            startSubscription();
        } else if (v.getId() == R.id.tv_close_subscribe_enter) {
            closeClickCount += 1;
            // The first tap raises the count from 0 to 1, which meets the threshold, so one tap
            // closes the dialog.
            if (closeClickCount >= 1) {
                releasePlayerAndDismiss();
            }
        } else if (v.getId() == R.id.tv_read_more) {
            if (!expanded) {
                descriptionView.setText(requireContext().getString(R.string.privacy_text));

                readMoreView.setText(requireContext().getString(R.string.put_away));

                Drawable drawable = requireContext().getDrawable(R.drawable.selfie_lab_up_icon);
                // The bounds must be set before setCompoundDrawables, which uses the drawable's
                // existing bounds rather than its intrinsic size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                readMoreView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // The collapsed state returns to the short payment text, the read-more label and
                // the drop icon.
                descriptionView.setText(requireContext().getString(R.string.payment_will_charged_to_google_account_at_confirmation_of_purchase_subscription_automatically_renews_for_the_same_price_and));

                readMoreView.setText(requireContext().getString(R.string.read_more));

                Drawable drawable = requireContext().getDrawable(R.drawable.selfie_lab_drop_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                readMoreView.setCompoundDrawables(null, null, drawable, null);
            }

            // The flip happens after both branches, so the state always matches what was just
            // drawn.
            expanded = !expanded;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (firstAnimator != null) firstAnimator.cancel();
        if (secondAnimator != null) secondAnimator.cancel();

        // The face photo screen is started on every dismissal unless it is already the top
        // activity. This keeps a second copy from being pushed.
        if (!(ActivityHolder.getInstance().getTopActivity() instanceof TakeFacePhotoActivity)) {
            ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", null, -1);
        }
        // The base dismissal runs last, after the animators are stopped and the next screen is
        // requested.
        super.onDismiss(dialog);
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppBaseTheme_BaseDialogAnimationY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The close and try listeners and the stored views are
        // set up before any click arrives.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.dialog_subscript_try).setOnClickListener(this);
        view.findViewById(R.id.tv_close_subscribe_enter).setOnClickListener(this);
        descriptionView = view.findViewById(R.id.tv_desc_content);
        readMoreView = view.findViewById(R.id.tv_read_more);
        trialView = view.findViewById(R.id.tv__3_day_free_trial_then_199_99_month);
        try {
            String s = requireContext().getString(R.string._3_day_free_trial_then_199_99_month);
            // Each "199" in the template becomes the provider's price string. With a template
            // holding "199.99" and the price "P", the result holds "P.99".
            String replace = s.replace("199", PriceProvider.prices.getPrice());
            trialView.setText(replace);
        } catch (Exception e) {
            // If the price lookup or the replacement throws, the exception is logged and a fixed
            // price string is used in the same template.
            e.printStackTrace();
            String s = requireContext().getString(R.string._3_day_free_trial_then_199_99_month);
            String replace = s.replace("199", "$89.99");
            trialView.setText(replace);
        }

        readMoreView.setOnClickListener(this);
        return view;
    }

    public void startSubscription() {
        // On success, the static helper dismisses the dialog, and error and cancel dismiss it too.
        // All three outcomes therefore end in onDismiss.
        final ResultFuture<List<Purchase>> rF = SessionManager.getInstance().purchase(activity);
        rF.onSuccess(new ResultFuture.Callback<List<Purchase>>() {
            @Override
            public void onComplete(ResultFuture<List<Purchase>> future) {
                dismissAfterSubscribe(SubscribeRemoveAllAdsPageDialog.this);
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
     * This only dismisses. The screen change that follows comes from onDismiss.
     */
    public static void dismissAfterSubscribe(SubscribeRemoveAllAdsPageDialog subscribeRemoveAllAdsPageDialog) {
        subscribeRemoveAllAdsPageDialog.releasePlayerAndDismiss();
    }

}
