/*
 * Shows the first of a chain of bottom-anchored, full-width subscription dialogs. The constructor
 * builds the second page up front. Whenever this page is dismissed, it notifies the registered
 * listener, cancels any animators, and shows the second page if its host is still present and that
 * page is neither showing nor added. The try button and the close button both just dismiss, so the
 * chain continues either way. The read-more link toggles the description between the privacy text
 * and the billing note, and swaps the label and arrow icon with it.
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

/**
 * 点返回的第一张弹框
 */
public class SubscribeBackFirstPageDialog extends BaseDialog {

    public long timeoutMillis = 10000;

    public TextView readMoreText;
    public TextView descText;
    /**
     * True while the description shows the privacy text. It starts false, so the first read-more
     * tap expands, and it flips after every tap.
     */
    public boolean privacyExpanded;
    /**
     * Both animators are cancelled in onDismiss when non-null, so they stop once the dialog
     * closes.
     */
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    /**
     * Checked after the increment against 1, so the very first close tap already dismisses.
     */
    public int closeTapCount;
    /**
     * onDismiss calls this without a null check, so it must be set through setDismissListener
     * before the dialog can close.
     */
    public DismissListener dismissListener;
    /**
     * Built once in the constructor and reused, so every dismissal of this page refers to the same
     * second-page instance.
     */
    public SubscribeBackSecondPageDialog secondPageDialog;

    public SubscribeBackFirstPageDialog(Activity activity) {
        super(R.layout.selfie_lab_dialog_main_subscript_help_continue_01, 0);
        // Bottom gravity and match-parent width are stored in fields inherited from BaseDialog.
        this.windowGravity = Gravity.BOTTOM;
        this.windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
        secondPageDialog = new SubscribeBackSecondPageDialog(activity);
        setBackCancelable(true);

    }

    /**
     * Only dismisses; the move to the second page happens in onDismiss.
     */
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

        // The base class inflates the layout passed to the constructor, so the ids below must
        // exist in that layout, or findViewById returns null and setOnClickListener throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        View dialogSubscriptTry = view.findViewById(R.id.dialog_subscript_try);
        dialogSubscriptTry.setOnClickListener(this);

        View closeOfferLayout = view.findViewById(R.id.tv_close_subscribe_enter);
        closeOfferLayout.setOnClickListener(this);

        descText = view.findViewById(R.id.tv_desc_content);
        readMoreText = view.findViewById(R.id.tv_read_more);
        readMoreText.setOnClickListener(this);



        return view;
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppBaseTheme_BaseDialogAnimationY;
    }

    /**
     * Order matters here: listener first, then animators are stopped, then the next page is shown,
     * and the base dismissal runs last.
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
        // 关闭后显示第二张弹框
        if (secondPageDialog != null && !secondPageDialog.isHostGone() && !secondPageDialog.isShowing() && !secondPageDialog.isAdded()) {
            // The four guards keep the second page from being shown twice. For example, if this
            // page is dismissed again while the second page is already on screen, isShowing or
            // isAdded is true and the call is skipped.
            secondPageDialog.showDialog();
        }
        super.onDismiss(dialog);
    }

    /**
     * Base click handling runs before the id dispatch below.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.dialog_subscript_try) {
            // On this page, try does not purchase; dismissing it leads to the second page.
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
                    // setCompoundDrawables does not size the drawable itself, so explicit bounds
                    // are set here, using the drawable's minimum width and height.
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

        public void setDismissListener (DismissListener dismissListener){
            this.dismissListener = dismissListener;
        }

        @Override
        public void dismissDialog() {
            super.dismissDialog();
        }

        /**
         * Callback invoked from onDismiss once for each dismissal of this dialog.
         */
        public interface DismissListener {

            void onDismissed();
        }
    }
