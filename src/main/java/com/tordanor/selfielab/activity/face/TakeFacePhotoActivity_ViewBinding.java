/*
 * Wires TakeFacePhotoActivity to its layout. The constructor looks up each required view by id,
 * stores typed references in the activity's fields and attaches a debouncing click listener to
 * nine views, all of which forward to the activity's single onViewClicked handler. Views that only
 * carry a click handler are kept in this binding's own fields instead of the activity's. unbind
 * reverses both parts once: it nulls the activity fields, detaches each listener and drops the
 * stored views.
 */
package com.tordanor.selfielab.activity.face;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import com.tordanor.selfielab.R;

public class TakeFacePhotoActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public TakeFacePhotoActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the first two also
   * have activity fields, and the other seven exist only here.
   */
  public View threeFourIconView;
  public View lightIconView;
  public View takePhotoButton;
  public View closeAnimView;
  public View rightAnimView;
  public View cancelButton;
  public View confirmButton;
  public View closeIconView;
  public View rightIconView;


  /**
   * A missing view id or a wrong view type makes the Utils lookups throw, so construction either
   * binds everything or stops partway.
   */
  public TakeFacePhotoActivity_ViewBinding(final TakeFacePhotoActivity target, View source) {
    this.target = target;

    target.tv_skin_analyzer = Utils.findRequiredViewAsType(source, R.id.tv_skin_analyzer, "field 'tv_skin_analyzer'", TextView.class);
    // Looked up once as a plain View. The same object is cast into the TextView field, kept for
    // unbind and given a listener. The description names both the field and the method, so a
    // lookup error reports both uses.
    View tv_selfie_lab_recetagle_three_four_icon = Utils.findRequiredView(source, R.id.tv_selfie_lab_recetagle_three_four_icon, "field 'tv_selfie_lab_recetagle_three_four_icon' and method 'onViewClicked'");
    target.tv_selfie_lab_recetagle_three_four_icon = Utils.castView(tv_selfie_lab_recetagle_three_four_icon, R.id.tv_selfie_lab_recetagle_three_four_icon, "field 'tv_selfie_lab_recetagle_three_four_icon'", TextView.class);
    threeFourIconView = tv_selfie_lab_recetagle_three_four_icon;
    // DebouncingOnClickListener calls doClick with the clicked view. Every listener here forwards
    // to onViewClicked, so the activity must tell the views apart by id. The debounce flag is a
    // static field shared by all such listeners, the same one ClickReenabler sets back to true.
    tv_selfie_lab_recetagle_three_four_icon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View tv_face_dream_take_face_photo_open_close_light_icon = Utils.findRequiredView(source, R.id.tv_face_dream_take_face_photo_open_close_light_icon, "field 'tv_face_dream_take_face_photo_open_close_light_icon' and method 'onViewClicked'");
    target.tv_face_dream_take_face_photo_open_close_light_icon = Utils.castView(tv_face_dream_take_face_photo_open_close_light_icon, R.id.tv_face_dream_take_face_photo_open_close_light_icon, "field 'tv_face_dream_take_face_photo_open_close_light_icon'", TextView.class);
    lightIconView = tv_face_dream_take_face_photo_open_close_light_icon;
    tv_face_dream_take_face_photo_open_close_light_icon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both galleries and both icon containers are checked against their expected class; a view of
    // another type makes the lookup throw.
    target.rc_type_camera = Utils.findRequiredViewAsType(source, R.id.rc_type_camera, "field 'rc_type_camera'", Gallery.class);
    target.gl_pictures_items = Utils.findRequiredViewAsType(source, R.id.gl_pictures_items, "field 'gl_pictures_items'", Gallery.class);
    target.selfie_lab_style_pictures_icons = Utils.findRequiredViewAsType(source, R.id.selfie_lab_style_pictures_icons, "field 'selfie_lab_style_pictures_icons'", ConstraintLayout.class);
    target.selfie_lab_style_anime_finish_icons = Utils.findRequiredViewAsType(source, R.id.selfie_lab_style_anime_finish_icons, "field 'selfie_lab_style_anime_finish_icons'", ConstraintLayout.class);

    // These six views are only needed as plain View, so no cast is made.
    target.v_sixteen_nine_top = Utils.findRequiredView(source, R.id.v_sixteen_nine_top, "field 'v_sixteen_nine_top'");
    target.v_sixteen_nine_bottom = Utils.findRequiredView(source, R.id.v_sixteen_nine_bottom, "field 'v_sixteen_nine_bottom'");
    target.v_three_four_top = Utils.findRequiredView(source, R.id.v_three_four_top, "field 'v_three_four_top'");
    target.v_three_four_bottom = Utils.findRequiredView(source, R.id.v_three_four_bottom, "field 'v_three_four_bottom'");
    target.v_one_one_top = Utils.findRequiredView(source, R.id.v_one_one_top, "field 'v_one_one_top'");
    target.v_one_one_bottom = Utils.findRequiredView(source, R.id.v_one_one_bottom, "field 'v_one_one_bottom'");

    // The description mentions only the method because the activity has no field for this button.
    View takePhotoButtonView = Utils.findRequiredView(source, R.id.btnTakePhoto, "method 'onViewClicked'");
    this.takePhotoButton = takePhotoButtonView;
    takePhotoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The four picture-icon views and the two dialog buttons follow the same pattern: no activity
    // field, and a debouncing listener forwarding to onViewClicked.
    View closeAnimView = Utils.findRequiredView(source, R.id.tv_selfie_lab_type_pictures_icon_anim_close, "method 'onViewClicked'");
    this.closeAnimView = closeAnimView;
    closeAnimView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View rightAnimView = Utils.findRequiredView(source, R.id.tv_selfie_lab_type_pictures_icon_anim_right, "method 'onViewClicked'");
    this.rightAnimView = rightAnimView;
    rightAnimView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View cancelButtonView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    this.cancelButton = cancelButtonView;
    // cancelButton is the field just set to cancelButtonView, so the listener goes on the same
    // view.
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View confirmButtonView = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    this.confirmButton = confirmButtonView;
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View closeIconView = Utils.findRequiredView(source, R.id.tv_selfie_lab_type_pictures_icon_close, "method 'onViewClicked'");
    this.closeIconView = closeIconView;
    closeIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View rightIconView = Utils.findRequiredView(source, R.id.tv_selfie_lab_type_pictures_icon_right, "method 'onViewClicked'");
    this.rightIconView = rightIconView;
    rightIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

  }

  @Override
  public void unbind() {
    // Copying to a local before nulling this.target makes a second unbind throw while still
    // letting this call clear the activity.
    TakeFacePhotoActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_skin_analyzer = null;
    target.tv_selfie_lab_recetagle_three_four_icon = null;
    target.tv_face_dream_take_face_photo_open_close_light_icon = null;
    target.rc_type_camera = null;
    target.gl_pictures_items = null;
    target.selfie_lab_style_pictures_icons = null;
    target.selfie_lab_style_anime_finish_icons = null;
    target.v_sixteen_nine_top = null;
    target.v_sixteen_nine_bottom = null;
    target.v_three_four_top = null;
    target.v_three_four_bottom = null;
    target.v_one_one_top = null;
    target.v_one_one_bottom = null;

    // Removing each listener matters because the anonymous listeners capture target, so a view
    // that outlives the activity would otherwise keep it reachable.
    this.threeFourIconView.setOnClickListener(null);
    this.threeFourIconView = null;
    this.lightIconView.setOnClickListener(null);
    this.lightIconView = null;
    this.takePhotoButton.setOnClickListener(null);
    this.takePhotoButton = null;
    this.closeAnimView.setOnClickListener(null);
    this.closeAnimView = null;
    this.rightAnimView.setOnClickListener(null);
    this.rightAnimView = null;
    this.cancelButton.setOnClickListener(null);
    this.cancelButton = null;
    this.confirmButton.setOnClickListener(null);
    this.confirmButton = null;
    this.closeIconView.setOnClickListener(null);
    this.closeIconView = null;
    this.rightIconView.setOnClickListener(null);
    this.rightIconView = null;
  }
}
