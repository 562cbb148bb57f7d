/*
 * Binds the activity_per_privacy layout, whose root is a ScrollView. Ten views beneath it, namely
 * two ImageView, three RelativeLayout and five SwitchButton views, are found by id and kept in
 * final public fields. The inflate overloads build the tree and pass it to bind, which looks up
 * each view in order. It creates the object only if none is missing; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Unlike bindings with a LinearLayout root, this one exposes a ScrollView through getRoot.
 */
public final class ActivityPerPrivacyBinding implements ViewBinding {
  /**
   * Holds the inflated ScrollView; getRoot returns it with its exact type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout allWatch;

  @NonNull
  public final ImageView check1Privacy;

  @NonNull
  public final ImageView check2Privacy;

  @NonNull
  public final RelativeLayout rlBlackLayout;

  @NonNull
  public final RelativeLayout someWatch;

  @NonNull
  public final SwitchButton switch2Privacy;

  @NonNull
  public final SwitchButton switch3Privacy;

  @NonNull
  public final SwitchButton switch4Privacy;

  @NonNull
  public final SwitchButton switch5Privacy;

  @NonNull
  public final SwitchButton switch6Stranger;

  /**
   * Only bind calls this, after all ten views have been found.
   */
  private ActivityPerPrivacyBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout allWatch, @NonNull ImageView check1Privacy,
      @NonNull ImageView check2Privacy, @NonNull RelativeLayout rlBlackLayout,
      @NonNull RelativeLayout someWatch, @NonNull SwitchButton switch2Privacy,
      @NonNull SwitchButton switch3Privacy, @NonNull SwitchButton switch4Privacy,
      @NonNull SwitchButton switch5Privacy, @NonNull SwitchButton switch6Stranger) {
    this.rootView = rootView;
    this.allWatch = allWatch;
    this.check1Privacy = check1Privacy;
    this.check2Privacy = check2Privacy;
    this.rlBlackLayout = rlBlackLayout;
    this.someWatch = someWatch;
    this.switch2Privacy = switch2Privacy;
    this.switch3Privacy = switch3Privacy;
    this.switch4Privacy = switch4Privacy;
    this.switch5Privacy = switch5Privacy;
    this.switch6Stranger = switch6Stranger;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the ScrollView root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView root itself rather than the parent, which bind
    // then casts.
    View root = inflater.inflate(R.layout.activity_per_privacy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, because the success path casts it. Lookups start at rootView's
   * descendants, so the root's own id is never matched.
   */
  @NonNull
  public static ActivityPerPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.allWatch;
      RelativeLayout allWatch = ViewBindings.findChildViewById(rootView, id);
      if (allWatch == null) {
        break missingId;
      }

      id = R.id.check1_privacy;
      // check1Privacy and check2Privacy share the ImageView type, so their ids and constructor
      // positions must not be swapped.
      ImageView check1Privacy = ViewBindings.findChildViewById(rootView, id);
      if (check1Privacy == null) {
        break missingId;
      }

      id = R.id.check2_privacy;
      ImageView check2Privacy = ViewBindings.findChildViewById(rootView, id);
      if (check2Privacy == null) {
        break missingId;
      }

      id = R.id.rl_black_layout;
      RelativeLayout rlBlackLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBlackLayout == null) {
        break missingId;
      }

      id = R.id.someWatch;
      RelativeLayout someWatch = ViewBindings.findChildViewById(rootView, id);
      if (someWatch == null) {
        break missingId;
      }

      id = R.id.switch2_privacy;
      // The SwitchButton lookups run from switch2_privacy to switch5_privacy, then
      // switch6_stranger. A failure at any of them skips the rest.
      SwitchButton switch2Privacy = ViewBindings.findChildViewById(rootView, id);
      if (switch2Privacy == null) {
        break missingId;
      }

      id = R.id.switch3_privacy;
      SwitchButton switch3Privacy = ViewBindings.findChildViewById(rootView, id);
      if (switch3Privacy == null) {
        break missingId;
      }

      id = R.id.switch4_privacy;
      SwitchButton switch4Privacy = ViewBindings.findChildViewById(rootView, id);
      if (switch4Privacy == null) {
        break missingId;
      }

      id = R.id.switch5_privacy;
      SwitchButton switch5Privacy = ViewBindings.findChildViewById(rootView, id);
      if (switch5Privacy == null) {
        break missingId;
      }

      id = R.id.switch6_stranger;
      SwitchButton switch6Stranger = ViewBindings.findChildViewById(rootView, id);
      if (switch6Stranger == null) {
        break missingId;
      }

      // All ten arguments are non-null here, which keeps the @NonNull promise on every public
      // field.
      return new ActivityPerPrivacyBinding((ScrollView) rootView, allWatch, check1Privacy,
          check2Privacy, rlBlackLayout, someWatch, switch2Privacy, switch3Privacy, switch4Privacy,
          switch5Privacy, switch6Stranger);
    }
    // For example, a layout lacking someWatch leaves id at R.id.someWatch, and the message ends in
    // :id/someWatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
