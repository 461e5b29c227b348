/*
 * Binds TextActivity's views: it sets tv_text_title, which the title branch of handleIntent uses,
 * and sends debounced clicks on the back view to setViewClicked; unbind clears both and may run
 * only once.
 */
package com.tordanor.selfielab.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordanor.selfielab.R;

public class TextActivity_ViewBinding implements Unbinder {
  public TextActivity target;

  public View backView;

  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    View view;
    target.tv_text_title = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tv_text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ic_toolbar_back_black_pressed, "method 'setViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text_title = null;

    // Removing the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
