/*
 * Binds the holder's age-number TextView from the item view when constructed.
 */
package com.tordanor.selfielab.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tordanor.selfielab.R;

public class SubscribeFourAgeAdapter$SubscribeFourAgeHolder_ViewBinding implements Unbinder {

  public SubscribeFourAgeAdapter$SubscribeFourAgeHolder_ViewBinding(SubscribeFourAgeAdapter.SubscribeFourAgeHolder target,
      View source) {
    target.tv_subscribe_four_age_num = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_four_age_num, "field 'tv_subscribe_four_age_num'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind throws on every call, because this binding keeps no target whose field it could
    // clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
