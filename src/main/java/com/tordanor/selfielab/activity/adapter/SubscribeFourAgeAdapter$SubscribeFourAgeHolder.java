package com.tordanor.selfielab.activity.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class SubscribeFourAgeAdapter$SubscribeFourAgeHolder extends RecyclerView.ViewHolder {
  /**
   * Protected, so only subclasses or same-package code can create holders.
   */
  protected SubscribeFourAgeAdapter$SubscribeFourAgeHolder() {
    super(null);
  }
}
