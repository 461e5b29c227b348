package com.tordanor.selfielab.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SubscribeFourAgeAdapter$SubscribeFourAgeHolder extends RecyclerView.ViewHolder {
  public TextView tv_subscribe_four_age_num;

  /**
   * Protected, so only subclasses or same-package code can create holders.
   */
  protected SubscribeFourAgeAdapter$SubscribeFourAgeHolder(View itemView) {
    super(itemView);
  }
}
