/*
 * Binds the activity_phonecontact layout, a ConstraintLayout root with eight required children, to
 * final fields. The children include a RecyclerView, a WaveSideBarView and a PageEmptyView. Both
 * inflate overloads inflate that layout and pass its root to bind, which resolves the ids in a
 * fixed order. bind returns a binding only when every child is present; otherwise it throws with
 * the first missing id's resource name.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView;

public final class ActivityPhonecontactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout friendListLayout;

  @NonNull
  public final ImageView infoIv;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  /**
   * Side bar widget from the ddbeslibrary package; the view under main_side_bar must be this class
   * or a subclass.
   */
  @NonNull
  public final WaveSideBarView mainSideBar;

  /**
   * A ConstraintLayout child distinct from the root, though both share that class. It is found by
   * id, while the root comes from getRoot.
   */
  @NonNull
  public final ConstraintLayout noPermissionLayout;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView tvDeptSelect;

  /**
   * Private: built only by bind, after all eight lookups have returned non-null views.
   */
  private ActivityPhonecontactBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout friendListLayout, @NonNull ImageView infoIv,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull RecyclerView mainRecycler,
      @NonNull WaveSideBarView mainSideBar, @NonNull ConstraintLayout noPermissionLayout,
      @NonNull TextView topText, @NonNull TextView tvDeptSelect) {
    this.rootView = rootView;
    this.friendListLayout = friendListLayout;
    this.infoIv = infoIv;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.mainRecycler = mainRecycler;
    this.mainSideBar = mainSideBar;
    this.noPermissionLayout = noPermissionLayout;
    this.topText = topText;
    this.tvDeptSelect = tvDeptSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonecontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonecontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the flag below alone decides attaching. When that flag is true
    // the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_phonecontact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each id in the listed order under rootView; the first null result breaks out with id
   * still set to it. Example: with infoIv and topText both absent, the lookup of friendListLayout
   * passes, infoIv breaks, and topText is never tried.
   */
  @NonNull
  public static ActivityPhonecontactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.friendListLayout;
      FrameLayout friendListLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendListLayout == null) {
        break missingId;
      }

      id = R.id.infoIv;
      ImageView infoIv = ViewBindings.findChildViewById(rootView, id);
      if (infoIv == null) {
        break missingId;
      }

      // Same id name as the empty view looked up in ActivityOrgpermissionBinding. Each binding
      // searches only under its own root, so the two lookups do not collide.
      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.main_side_bar;
      WaveSideBarView mainSideBar = ViewBindings.findChildViewById(rootView, id);
      if (mainSideBar == null) {
        break missingId;
      }

      id = R.id.noPermissionLayout;
      ConstraintLayout noPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLayout == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.tv_dept_select;
      TextView tvDeptSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptSelect == null) {
        break missingId;
      }

      // Cast to ConstraintLayout after all children are found; a different root class throws
      // ClassCastException.
      return new ActivityPhonecontactBinding((ConstraintLayout) rootView, friendListLayout, infoIv,
          layoutEmptyLayout, mainRecycler, mainSideBar, noPermissionLayout, topText, tvDeptSelect);
    }
    // Reached only by a break; getResourceName turns id into the readable resource name appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
