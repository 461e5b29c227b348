/*
 * Connects SubscribeActivity's fields to the views of its layout and sends debounced clicks to its
 * handlers: the close and privacy views go to setViewClick, the read-more and restore views to
 * onViewClicked. Every lookup is required, so a layout that lacks any of these ids fails during
 * construction. unbind clears the bound fields and the four click listeners, and throws if it is
 * called twice.
 */
package com.tordanor.selfielab.activity.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.foundation.widget.cycleround.ImageCycleView;
import com.github.mmin18.widget.RealtimeBlurView;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public SubscribeActivity target;

  /**
   * Kept so unbind can detach the privacy link's listener; this view has no field on the activity.
   */
  public View privacyView;

  /**
   * The same view as target.tv_close_subscribe_enter, held separately so its listener can still be
   * removed after that field is cleared.
   */
  public View closeView;

  public View readMoreView;

  public View restoreView;

  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_subscribe_privacy = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_privacy, "field 'tv_subscribe_privacy'", TextView.class);
    target.rbv_subscribe_view = Utils.findRequiredViewAsType(source, R.id.rbv_subscribe_view, "field 'rbv_subscribe_view'", RealtimeBlurView.class);
    target.dlg_subscribe_help_item_first = Utils.findRequiredViewAsType(source, R.id.dlg_subscribe_help_item_first, "field 'dlg_subscribe_help_item_first'", ConstraintLayout.class);
    target.dlg_subscribe_help_item_second = Utils.findRequiredViewAsType(source, R.id.dlg_subscribe_help_item_second, "field 'dlg_subscribe_help_item_second'", ConstraintLayout.class);
    target.dlg_subscribe_help_item_third = Utils.findRequiredViewAsType(source, R.id.dlg_subscribe_help_item_third, "field 'dlg_subscribe_help_item_third'", ConstraintLayout.class);
    target.dlg_subscribe_help_item_fourth = Utils.findRequiredViewAsType(source, R.id.dlg_subscribe_help_item_fourth, "field 'dlg_subscribe_help_item_fourth'", ConstraintLayout.class);
    target.btn_request_perssion = Utils.findRequiredViewAsType(source, R.id.btn_request_perssion, "field 'btn_request_perssion'", TextView.class);
    target.tv_3_day_free_trial_then_199_99_month = Utils.findRequiredViewAsType(source, R.id.tv_3_day_free_trial_then_199_99_month, "field 'tv_3_day_free_trial_then_199_99_month'", TextView.class);
    // The field name cycleView differs from its layout id cycle_image; the string names the field
    // for the failure message.
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycle_image, "field 'cycleView'", ImageCycleView.class);
    target.tv__3_day_free_trial_then_89_99_wk_cancel_anytime = Utils.findRequiredViewAsType(source, R.id.tv__3_day_free_trial_then_89_99_wk_cancel_anytime, "field 'tv__3_day_free_trial_then_89_99_wk_cancel_anytime'", TextView.class);
    // Fetched once and then cast, so the field and the click listener refer to the same view; the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_close_subscribe_enter, "field 'tv_close_subscribe_enter' and method 'setViewClick'");
    target.tv_close_subscribe_enter = Utils.castView(view, R.id.tv_close_subscribe_enter, "field 'tv_close_subscribe_enter'", TextView.class);
    closeView = view;
    // Debouncing drops a click that follows another too quickly; this is separate from the
    // activity's own fast-click check in onLater.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'tv_read_more' and method 'onViewClicked'");
    target.tv_read_more = Utils.castView(view, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    readMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_desc_content = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'tv_desc_content'", TextView.class);
    // Restore has no field, so only the click is wired. It goes to the same onViewClicked as read
    // more, which tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onViewClicked'");
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Privacy shares setViewClick with the close view; the handler switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy_user_agreement, "method 'setViewClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_subscribe_privacy = null;
    target.rbv_subscribe_view = null;
    target.dlg_subscribe_help_item_first = null;
    target.dlg_subscribe_help_item_second = null;
    target.dlg_subscribe_help_item_third = null;
    target.dlg_subscribe_help_item_fourth = null;
    target.btn_request_perssion = null;
    target.tv_3_day_free_trial_then_199_99_month = null;
    target.cycleView = null;
    target.tv__3_day_free_trial_then_89_99_wk_cancel_anytime = null;
    target.tv_close_subscribe_enter = null;
    target.tv_read_more = null;
    target.tv_desc_content = null;

    // Removing the listeners drops their captured reference to the activity; the saved views are
    // used because the matching fields are already null.
    closeView.setOnClickListener(null);
    closeView = null;
    readMoreView.setOnClickListener(null);
    readMoreView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
