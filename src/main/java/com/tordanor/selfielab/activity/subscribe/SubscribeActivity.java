/*
 * Subscription screen built from a four-page image pager that the continue button steps through
 * before buying, a price line filled from PriceProvider, an expandable payment-terms text, and
 * links to restore purchases or read the privacy text. unlockMode, read from the launching intent
 * in restorePurchase, decides how the screen ends. When it is nonzero, leaving shows an
 * interstitial, and a finished purchase, restore or interstitial closes the screen with RESULT_OK.
 * When it is zero, leaving shows backPageDialog over a blur view instead of finishing. The
 * rewarded ad in RewardedAdManager is paused, resumed and has its pending result cancelled in step
 * with the activity's lifecycle.
 */
package com.tordanor.selfielab.activity.subscribe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.app.BaseActivity;
import com.tordanor.selfielab.foundation.widget.StatusBarConstraintLayout;
import com.tordanor.selfielab.foundation.widget.cycleround.ImageCycleView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import d.b.a.a.Purchase;
import d.f.a.ads.InterstitialAdManager;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.billing.PriceProvider;
import lib.app.core.billing.SessionManager;
import d.f.a.b.listeners.subscribe.SubscribeCycleListener;
import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;

import java.util.List;

public class SubscribeActivity extends BaseActivity {
  /**
   * Read from the "Unlock" extra. When nonzero, exit shows an interstitial and the result is set
   * to RESULT_OK.
   */
  public int unlockMode = 0;

  public TextView tv_subscribe_privacy;
  public RealtimeBlurView rbv_subscribe_view;
  public ConstraintLayout dlg_subscribe_help_item_first;
  public ConstraintLayout dlg_subscribe_help_item_second;
  public ConstraintLayout dlg_subscribe_help_item_third;
  public ConstraintLayout dlg_subscribe_help_item_fourth;
  public ConstraintLayout[] helpItems;
  public TextView btn_request_perssion;
  public TextView tv_3_day_free_trial_then_199_99_month;

  public ImageCycleView cycleView;
  public TextView tv__3_day_free_trial_then_89_99_wk_cancel_anytime;
  public TextView tv_close_subscribe_enter;
  public TextView tv_read_more;

  public TextView tv_desc_content;
  /**
   * False while the short payment text is shown; each read-more click toggles it.
   */
  public boolean privacyExpanded;
  /**
   * Counts close clicks; setViewClick calls onLater once the count is at least one, which holds
   * from the first click.
   */
  public int closeClickCount;

  /**
   * Created with this activity when the object is constructed, before initView runs.
   */
  public SubscribeBackPageDialog backPageDialog = new SubscribeBackPageDialog(this);

  /**
   * Points at the most recently initialized screen; assigned in initView and not cleared in this
   * class.
   */
  public static SubscribeActivity instance;

  @Override public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.selfie_lab_activity_subscribe);
    StatusBarConstraintLayout.setupStatusBar(SubscribeActivity.this, false);
    instance = this;

    try {
      // The "199" in the localized string is replaced by the PriceProvider price; if that lookup
      // throws, the fixed "$89.99" text is used instead.
      tv_3_day_free_trial_then_199_99_month.setText(getResources().getString(R.string._3_days_free_trial_then_89_99_a_week).replace("199", PriceProvider.prices.getPrice()));
    }catch (Exception e){
      e.printStackTrace();
      tv_3_day_free_trial_then_199_99_month.setText(getResources().getString(R.string._3_days_free_trial_then_89_99_a_week).replace("199", "$89.99"));
    }


    helpItems = new ConstraintLayout[]{
        dlg_subscribe_help_item_first,
        dlg_subscribe_help_item_second,
        dlg_subscribe_help_item_third,
        dlg_subscribe_help_item_fourth
    };

    // Four pages, indices 0 to 3, which onContinue walks through before subscribing.
    int[] pagesId = {
        R.drawable.sub_help_bg_placeholder,
        R.drawable.sub_help_bg_placeholder,
        R.drawable.sub_help_bg_placeholder,
        R.drawable.sub_help_bg_placeholder
    };

    cycleView.setImageResources(pagesId, 0, null);
    cycleView.setVisibility(View.VISIBLE);

    cycleView.setPageChangeListener(new SubscribeCycleListener(this));

    // Runs on every open, so an existing subscription closes the screen as soon as restore
    // succeeds with true.
    restorePurchase();

    ImageView imageContinueButton = findViewById(R.id.btnFlash) ;
    Animation anim = AnimationUtils.loadAnimation (this, R.anim.anim_button_flash);
    imageContinueButton.setAnimation(anim);

    ImmersionBar.with(this).init();
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR);
  }

  public final void restorePurchase () {
    // Read again on every restore, so after onNewIntent the Unlock extra of the newer intent takes
    // effect.
    unlockMode = getIntent().getIntExtra("Unlock", 0);
    SessionManager.getInstance().restore()
        .onSuccess(new ResultFuture.Callback<Boolean>() {
          @Override
          public void onComplete(ResultFuture<Boolean> future) {
            if (future.result) {
              finishWithResult(SubscribeActivity.this);
            }
          }
        });
  }

  public RealtimeBlurView getBlurView() {
    return rbv_subscribe_view;
  }


  public void onNewIntent(Intent intent) {
    // setIntent makes getIntent return this intent, so a later restorePurchase reads its Unlock
    // extra.
    setIntent(intent);
    super.onNewIntent(intent);
  }

  @Override public void onPause() {
    super.onPause();
    RewardedAdManager ad = RewardedAdManager.getInstance();
    // Pause and resume are forwarded to the rewarded ad only when one exists.
    if (ad.rewardedAd != null) {
      ad.rewardedAd.pause (this);
    }

    // Hide the ad's progress dialog while paused when isShowing() holds.
    if (ad.progressDialog != null && ad.progressDialog.isShowing()) {
      ad.progressDialog.dismissDialog();
    }
  }

  @Override public void onResume() {
    super.onResume();
    RewardedAdManager ad = RewardedAdManager.getInstance();
    if (ad.rewardedAd != null) {
      ad.rewardedAd.resume (this);
    }
  }

  public void setViewClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.tv_close_subscribe_enter:
        closeClickCount ++;
        if(closeClickCount >= 1) {
          onLater(null);
        }
        break;
      case R.id.tv_privacy_policy_user_agreement:
        // TITLE is a string resource id and CONTENT an asset path, which are the forms
        // TextActivity.handleIntent reads.
        intent.putExtra("TITLE", R.string.settings_title_privacy);
        intent.putExtra("CONTENT", "privacy.txt");
        ActivityHolder.getInstance().startActivity(".activity.settings.Text", intent, -1);
        break;
    }
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.tv_restore) {
      restorePurchase();
    } else if (view.getId() == R.id.tv_read_more) {

      // privacyExpanded holds the expanded state: when false, show the full privacy text and the
      // collapse icon; when true, show the short text.
      if (!privacyExpanded) {
        tv_desc_content.setText(getResources().getString(R.string.privacy_text));
        tv_read_more.setText(getResources().getString(R.string.put_away));
        Drawable updrawable = getResources().getDrawable(R.drawable.selfie_lab_up_icon);
        updrawable.setBounds(0, 0, updrawable.getMinimumWidth(), updrawable.getMinimumHeight());
        tv_read_more.setCompoundDrawables(null, null, updrawable, null);
      } else {
        tv_desc_content.setText(getResources().getString(R.string.payment_will_charged_to_google_account_at_confirmation_of_purchase_subscription_automatically_renews_for_the_same_price_and));
        tv_read_more.setText(getResources().getString(R.string.read_more));
        Drawable updrawable = getResources().getDrawable(R.drawable.selfie_lab_drop_icon);
        updrawable.setBounds(0, 0, updrawable.getMinimumWidth(), updrawable.getMinimumHeight());
        tv_read_more.setCompoundDrawables(null, null, updrawable, null);
      }
      // Flipped after either branch, so the next click takes the other branch.
      privacyExpanded = !privacyExpanded;
    }
  }

  @Override
  public void onBackPressed() {
    onLater(null);
  }

  /**
   * On success the screen finishes, with RESULT_OK if unlockMode is nonzero; error and cancel both
   * go through onLater, just like a close click or a back press.
   */
  public void subscribe() {
    ResultFuture<List<Purchase>> subscribeResult = SessionManager
        .getInstance ().purchase (this);
    subscribeResult.onSuccess(new ResultFuture.Callback<List<Purchase>>() {
      @Override
      public void onComplete(ResultFuture<List<Purchase>> future) {
        finishWithResult(SubscribeActivity.this);
      }
    });

    subscribeResult.onError(new ResultFuture.Callback<List<Purchase>>() {
      @Override
      public void onComplete(ResultFuture<List<Purchase>> future) {
        onLater(null);
      }
    });
    subscribeResult.onCancel(new ResultFuture.Callback<List<Purchase>>() {
      @Override
      public void onComplete(ResultFuture<List<Purchase>> future) {
        onLater(null);
      }
    });
  }

  public static void finishWithResult(SubscribeActivity activity) {
    // RESULT_OK is set only when the screen was opened with a nonzero unlockMode.
    if (activity.unlockMode != 0) {
      activity.setResult(RESULT_OK);
      activity.finish();
    } else  {
      activity.finish();
    }
  }

  public void onLater(View view) {
    // The view may be null, as it is from onBackPressed and setViewClick; it is passed to the
    // fast-click check unchanged.
    if (BaseActivity.isFastClick (view)) {
      return;
    }

    if (unlockMode != 0) {
      // The screen finishes only when the interstitial future succeeds.
      InterstitialAdManager.getInstance().showInterstitial().onSuccess(new ResultFuture.Callback<Void>() {
        @Override
        public void onComplete(ResultFuture<Void> future) {
          finishWithResult(SubscribeActivity.this);
        }
      });
    } else {
      try {
        // Shown only when its host is alive and it is neither showing nor added. The blur view is
        // made visible first, and nothing here hides it again, because the dismiss listener is
        // empty.
        if (backPageDialog != null && !backPageDialog.isHostGone() &&
            !backPageDialog.isShowing() && !backPageDialog.isAdded()) {

          rbv_subscribe_view.setVisibility(View.VISIBLE);
          backPageDialog.showDialog();
          backPageDialog.setDismissListener(new SubscribeBackPageDialog.DismissListener() {
            @Override
            public void onDismissed() {

            }
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void onContinue(View view) {
    if (BaseActivity.isFastClick (view)) {
      return;
    }
    // Trace: each click moves page 0 to 1, then 1 to 2, then 2 to 3; at page 3 or later the
    // product id is set and the purchase starts.
    if (cycleView.getmAdvPager ().getCurrentItem() < 3) {
      switch (cycleView.getmAdvPager ().getCurrentItem ()) {
        case 0:
          cycleView.getmAdvPager ().setCurrentItem(1);
          break;
        case 1:
          cycleView.getmAdvPager().setCurrentItem(2);
          break;
        case 2:
          cycleView.getmAdvPager().setCurrentItem(3);
          break;
        default:
          break;
      }
    } else {
      // Set before subscribe() so the value is in place when the purchase is requested.
      SessionManager.productId = "ca_app_seflielab_week99";
      subscribe ();
    }
  }

  @Override public void onDestroy() {
    RewardedAdManager ad = RewardedAdManager.getInstance();
    // Any pending rewarded-ad result is cancelled and the shared reference cleared before the
    // activity is torn down.
    if (ad.pendingResult != null) {
      ad.pendingResult.cancel();
      ad.pendingResult = null;
    }
    super.onDestroy();
  }

  /**
   * When show is true the item slides in from the right, otherwise it slides out to the left; a
   * failure while loading or starting is printed and the item is left unanimated.
   */
  public final void animateHelpItem(ConstraintLayout item, boolean show) {
    try {
      if (show) {
        item.startAnimation (AnimationUtils.loadAnimation (AppApplication.instance, R.anim.dialog_anim_popup_right_to_current));
      } else {
        item.startAnimation (AnimationUtils.loadAnimation (AppApplication.instance, R.anim.dialog_anim_popup_current_to_left));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
