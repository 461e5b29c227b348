/*
 * Shows the second bottom subscription page of the chain, reached when the first page is
 * dismissed. Its try and close buttons both dismiss. Every dismissal cancels any animators and
 * shows the third page if its host is still present and that page is neither showing nor added.
 * The third page is created in onCreateView, not in the constructor. The read-more link toggles
 * between the privacy text and the billing note.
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
import com.tordanor.selfielab.foundation.widget.BaseDialog;

public class SubscribeBackSecondPageDialog  extends BaseDialog {

    public long timeoutMillis = 10000;

    /**
     * Kept only to construct the third page in onCreateView.
     */
    public Activity activity;
    public TextView readMoreText;
    public TextView descText;
    /**
     * Starts false, so the first read-more tap expands to the privacy text.
     */
    public boolean privacyExpanded;
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    /**
     * Reaches 1 on the first close tap, which already dismisses.
     */
    public int closeTapCount;
    /**
     * Null until onCreateView runs. onDismiss checks for null, so a dismissal before the view
     * exists skips the third page.
     */
    public SubscribeBackthirdPageDialog thirdPageDialog;

    public SubscribeBackSecondPageDialog(Activity activity) {
        super(R.layout.selfie_lab_dialog_main_subscript_help_continue_02, 0);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ids looked up below must exist in the constructor's layout, or findViewById returns
        // null and setOnClickListener throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        View dialogSubscriptTry = view.findViewById(R.id.dialog_subscript_try);
        dialogSubscriptTry.setOnClickListener(this);

        View closeOfferLayout = view.findViewById(R.id.tv_close_subscribe_enter);
        closeOfferLayout.setOnClickListener(this);

        descText = view.findViewById(R.id.tv_desc_content);
        readMoreText = view.findViewById(R.id.tv_read_more);
        readMoreText.setOnClickListener(this);

        // A new third page is built on every view creation, so a recreated view replaces the
        // earlier reference.
        thirdPageDialog = new SubscribeBackthirdPageDialog(activity);


        return view;
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppBaseTheme_BaseDialogAnimationY;
    }

    /**
     * Animators are cancelled before the next page appears, and the base dismissal comes last.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (firstAnimator != null) {
            firstAnimator.cancel();
        }

        if (secondAnimator != null) {
            secondAnimator.cancel();
        }
        // 关闭后显示第三张弹框
        if (thirdPageDialog != null && !thirdPageDialog.isHostGone() && !thirdPageDialog.isShowing() && !thirdPageDialog.isAdded()) {
            // The guards stop a second show of the same page, for instance when that page is
            // already on screen or still added to the fragment manager.
            thirdPageDialog.showDialog();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.dialog_subscript_try) {
            // Try does not purchase on this page; dismissing it leads to the third page.
            releasePlayerAndDismiss();
        } else if (id == R.id.tv_close_subscribe_enter) {
            closeTapCount += 1;
            if (closeTapCount >= 1) {
                releasePlayerAndDismiss();
            }
        }
        else if (id == R.id.tv_read_more) {
                if (!privacyExpanded) {
                    descText.setText(requireContext().getString(R.string.privacy_text));
                    readMoreText.setText(requireContext().getString(R.string.put_away));
                    Drawable drawable =  requireContext().getDrawable(R.drawable.selfie_lab_up_icon);
                    // Explicit bounds are needed because setCompoundDrawables does not size the
                    // drawable itself.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    readMoreText.setCompoundDrawables(null, null, drawable, null);
                } else {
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



        /**
         * Delegates unchanged; the chaining to the third page lives in onDismiss.
         */
        @Override
    public void dismissDialog()
    {
            super.dismissDialog();
    }
}
