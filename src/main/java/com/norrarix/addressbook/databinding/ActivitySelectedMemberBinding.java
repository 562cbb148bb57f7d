/*
 * Binds the activity_selected_member layout. inflate builds the view tree and passes its root to
 * bind, which finds six child views by ID and keeps them, with the root, in final fields. bind
 * returns only when every lookup succeeds, so each field of a returned instance is non-null; a
 * missing ID ends in an exception instead.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivitySelectedMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemConfirmIv;

  @NonNull
  public final TextView listNumText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final ConstraintLayout noSetDepHead;

  @NonNull
  public final RecyclerView rvDeptMemberList;

  @NonNull
  public final ImageView userDefaultIcon;

  /**
   * Private, so instances come only from bind, after all views were found.
   */
  private ActivitySelectedMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemConfirmIv, @NonNull TextView listNumText, @NonNull TextView nextText,
      @NonNull ConstraintLayout noSetDepHead, @NonNull RecyclerView rvDeptMemberList,
      @NonNull ImageView userDefaultIcon) {
    this.rootView = rootView;
    this.itemConfirmIv = itemConfirmIv;
    this.listNumText = listNumText;
    this.nextText = nextText;
    this.noSetDepHead = noSetDepHead;
    this.rvDeptMemberList = rvDeptMemberList;
    this.userDefaultIcon = userDefaultIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes resolve against it, while false makes
    // the inflater return the layout's root rather than the parent. As a result, attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_selected_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedMemberBinding bind(@NonNull View rootView) {
    // Set before each lookup, so an early exit from the labelled block leaves it holding the ID of
    // the first view not found.
    int id;
    missingId: {
      id = R.id.item_confirm_iv;
      ImageView itemConfirmIv = ViewBindings.findChildViewById(rootView, id);
      if (itemConfirmIv == null) {
        break missingId;
      }

      id = R.id.listNumText;
      TextView listNumText = ViewBindings.findChildViewById(rootView, id);
      if (listNumText == null) {
        break missingId;
      }

      id = R.id.nextText;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.noSetDepHead;
      ConstraintLayout noSetDepHead = ViewBindings.findChildViewById(rootView, id);
      if (noSetDepHead == null) {
        break missingId;
      }

      id = R.id.rv_dept_member_list;
      RecyclerView rvDeptMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeptMemberList == null) {
        break missingId;
      }

      id = R.id.userDefaultIcon;
      ImageView userDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (userDefaultIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySelectedMemberBinding((ConstraintLayout) rootView, itemConfirmIv,
          listNumText, nextText, noSetDepHead, rvDeptMemberList, userDefaultIcon);
    }
    // Turns the numeric ID into its full resource name for the message, e.g. one ending in
    // id/nextText when only that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
