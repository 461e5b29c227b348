/*
 * Shows a bottom subscription offer whose trial line carries the current price, and starts a
 * purchase when try is tapped. A successful purchase opens the face-photo screen through
 * ActivityHolder. An error or cancel falls back to a rewarded video; when that video reports
 * success, the dialog sets purchased and calls the listener, and it dismisses whatever the result.
 * Every dismissal calls the listener, cancels any animators and calls
 * BeautifulPageDialog.querySubscription before the base dismissal. The read-more link toggles the
 * description between the privacy text and the billing note.
 */
package com.tordanor.selfielab.activity.subscribe;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.foundation.widget.BaseDialog;

import d.b.a.a.Purchase;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.billing.SessionManager;
import lib.app.core.billing.PriceProvider;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;

import java.util.List;

public class SubscribeBackPageDialog extends BaseDialog {

    public long timeoutMillis = 10000;

    public TextView readMoreText;
    public TextView descText;
    public TextView trialText;
    /**
     * Starts false and flips after each read-more tap, choosing which of the two texts the next
     * tap shows.
     */
    public boolean privacyExpanded;

    /**
     * Becomes true only when the rewarded video reports success.
     */
    public boolean purchased;
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    public int closeTapCount;
    /**
     * onDismiss calls this without a null check, so it must be set before the dialog can close.
     */
    public SubscribeBackPageDialog.DismissListener dismissListener;
    /**
     * Host passed to SessionManager.purchase to start the purchase flow.
     */
    public AppCompatActivity activity;

    public SubscribeBackPageDialog(AppCompatActivity activity) {
        super(R.layout.selfie_lab_dialog_main_subscript_help_01, 0);
        this.windowGravity = Gravity.BOTTOM;
        this.windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
        this.activity = activity;
        setBackCancelable(true);

    }

    @Override
    public void releasePlayerAndDismiss() {
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean canShowFor(String str) {
        return super.canShowFor(str);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams winLayoutParams) {
    }

    /**
     * The views below come from the layout given to the constructor, so their ids must exist
     * there, or findViewById returns null and the following calls throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);


        View dialogSubscriptTry = view.findViewById(R.id.dialog_subscript_try);
        dialogSubscriptTry.setOnClickListener(this);

        View closeOfferLayout = view.findViewById(R.id.tv_close_subscribe_enter);
        closeOfferLayout.setOnClickListener(this);

        descText = view.findViewById(R.id.tv_desc_content);
        readMoreText = view.findViewById(R.id.tv_read_more);
        trialText = view.findViewById(R.id.tv__3_day_free_trial_then_199_99_month);
        // 用实际价格替换文案中的 199，取不到时用默认价格
        try {
            // String.replace swaps every occurrence of 199 in the template. A template piece such
            // as 199.99 would read as the getPrice() text followed by .99. Any exception, for
            // example a null prices object or a null price, which makes replace throw, drops to
            // the fixed fallback.
            trialText.setText(requireContext().getString(R.string._3_day_free_trial_then_199_99_month).replace("199", PriceProvider.prices.getPrice()));
        }catch (Exception e) {
            e.printStackTrace();
            // The fallback also replaces every occurrence of 199, but with a fixed price text.
            trialText.setText(requireContext().getString(R.string._3_day_free_trial_then_199_99_month).replace("199", "$89.99"));
        }

        readMoreText.setOnClickListener(this);



        return view;
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppBaseTheme_BaseDialogAnimationY;
    }

    /**
     * Runs on every dismissal: close taps, back cancels and the rewarded-video path all pass
     * through here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissListener.onDismissed();
        if (firstAnimator != null) {
            firstAnimator.cancel();
        }

        if (secondAnimator != null) {
            secondAnimator.cancel();
        }

        // Static call on another dialog class, made before the base dismissal on every close of
        // this one.
        BeautifulPageDialog.querySubscription();


        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.dialog_subscript_try) {
            // Unlike the close button, try leaves the dialog open while the purchase runs. The
            // success path then opens the photo screen without dismissing it.
            querySubscription();
        } else if (id == R.id.tv_close_subscribe_enter) {
            closeTapCount += 1;
            if (closeTapCount >= 1) {
                // The count is 1 after the first tap, so one tap is enough to close.
                releasePlayerAndDismiss();
            }
        }
        else if (id == R.id.tv_read_more) {
                if (!privacyExpanded) {
                    descText.setText(requireContext().getString(R.string.privacy_text));
                    readMoreText.setText(requireContext().getString(R.string.put_away));
                    Drawable drawable =  requireContext().getDrawable(R.drawable.selfie_lab_up_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    readMoreText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Collapsing restores the billing note, the read-more label and the down
                    // arrow.
                    descText.setText(requireContext().getString(R.string.payment_will_charged_to_google_account_at_confirmation_of_purchase_subscription_automatically_renews_for_the_same_price_and));
                    readMoreText.setText(requireContext().getString(R.string.read_more));
                    Drawable drawable =  requireContext().getDrawable(R.drawable.selfie_lab_drop_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    readMoreText.setCompoundDrawables(null, null, drawable, null);

                }
                // Flipped after the views change, so the next tap takes the other branch.
                privacyExpanded = !privacyExpanded;
            }
        }

        public void setDismissListener (SubscribeBackPageDialog.DismissListener dismissListener){
            this.dismissListener = dismissListener;
        }

        @Override
        public void dismissDialog() {
            super.dismissDialog();
        }

        // 成功后进入拍照页，出错或结束时执行 purchaseSubscription
        private void querySubscription() {
            ResultFuture<List<Purchase>> future = SessionManager.getInstance().purchase(activity);

            future.onSuccess(new ResultFuture.Callback<List<Purchase>>() {

                @Override
                public void onComplete(ResultFuture<List<Purchase>> future) {
                    // This path does not dismiss the dialog.
                    openFacePhotoActivity();
                }
            });

            future.onError(new ResultFuture.Callback<List<Purchase>>() {

                @Override
                public void onComplete(ResultFuture<List<Purchase>> future) {
                    purchaseSubscription();
                }
            });

            // The error and cancel callbacks both call purchaseSubscription; a request ends in one
            // outcome only, so the rewarded video is asked for once.
            future.onCancel(new ResultFuture.Callback<List<Purchase>>() {

                @Override
                public void onComplete(ResultFuture<List<Purchase>> future) {
                    purchaseSubscription();
                }
            });
        }

        /**
         * Shows a rewarded video and maps its result into a new future. The mapper updates the
         * dialog state and then closes it.
         */
        private void purchaseSubscription() {
            ResultFuture<Boolean> future = new ResultFuture<>();

            RewardedAdManager.getInstance().showRewardedVideo().mapTo(future, new ResultFuture.Mapper() {

                @Override
                public Object apply(Object v) {
                    // The video result is unboxed to a boolean, so it must be a non-null Boolean
                    // or this cast throws.
                    boolean success = (boolean) v;
                    Log.d("Subscribe", "Success");

                    // purchased and the listener change only on success. dismissDialog runs whatever
                    // the outcome.
                    if (success) {
                        purchased = true;
                        dismissListener.onDismissed();
                    }
                    dismissDialog();
                    return success;
                }
            });
        }

        private void openFacePhotoActivity() {
            // The target screen is named by a string relative to the package, so the compiler will
            // not catch a rename of that activity.
            ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", null, -1);
        }

        /**
         * Invoked from onDismiss, and additionally from the rewarded-video success path.
         */
        public interface DismissListener {
            void onDismissed();
        }
    }
