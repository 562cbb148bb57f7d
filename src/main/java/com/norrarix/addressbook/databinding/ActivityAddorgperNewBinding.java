/*
 * Binds the activity_addorgper_new layout to eleven typed child views, including an EditText, a
 * RecyclerView and several ConstraintLayout rows, under a ConstraintLayout root. inflate produces
 * the tree and passes it to bind. bind looks up each child by id in a fixed order and calls the
 * private constructor only when none is missing. A missing child ends bind with a
 * NullPointerException that carries the resource name of the first missing id. The public final
 * fields give callers direct access to each view for as long as the tree lives.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityAddorgperNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deletePermission;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivPerIcon;

  @NonNull
  public final ConstraintLayout manageName;

  /**
   * Only located here; this class sets no adapter or layout manager on the RecyclerView, so
   * whoever uses the binding must configure it before items can show.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ConstraintLayout selectedLayout;

  @NonNull
  public final ConstraintLayout selectedPerson;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView toDoText;

  @NonNull
  public final TextView tvManageTitle;

  /**
   * Parameters are assigned in the order bind passes them. Four TextViews, three ConstraintLayouts
   * and two ImageViews share types, so a swap among them would compile yet bind the wrong view.
   */
  private ActivityAddorgperNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deletePermission, @NonNull EditText editName, @NonNull ImageView ivPerIcon,
      @NonNull ConstraintLayout manageName, @NonNull RecyclerView rvList,
      @NonNull ImageView selectedIcon, @NonNull ConstraintLayout selectedLayout,
      @NonNull ConstraintLayout selectedPerson, @NonNull TextView selectedText,
      @NonNull TextView toDoText, @NonNull TextView tvManageTitle) {
    this.rootView = rootView;
    this.deletePermission = deletePermission;
    this.editName = editName;
    this.ivPerIcon = ivPerIcon;
    this.manageName = manageName;
    this.rvList = rvList;
    this.selectedIcon = selectedIcon;
    this.selectedLayout = selectedLayout;
    this.selectedPerson = selectedPerson;
    this.selectedText = selectedText;
    this.toDoText = toDoText;
    this.tvManageTitle = tvManageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddorgperNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddorgperNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, so bind searches
    // the right tree. Any attaching happens through addView, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_addorgper_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddorgperNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each failed lookup breaks out here, and the throw then reports the id most recently
    // assigned.
    missingId: {
      id = R.id.deletePermission;
      TextView deletePermission = ViewBindings.findChildViewById(rootView, id);
      if (deletePermission == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.iv_per_icon;
      ImageView ivPerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPerIcon == null) {
        break missingId;
      }

      id = R.id.manageName;
      ConstraintLayout manageName = ViewBindings.findChildViewById(rootView, id);
      if (manageName == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The RecyclerView lookup is checked like the others; if the view found under rv_list is not
      // a RecyclerView, the assignment throws ClassCastException.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selectedLayout;
      ConstraintLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.selectedPerson;
      ConstraintLayout selectedPerson = ViewBindings.findChildViewById(rootView, id);
      if (selectedPerson == null) {
        break missingId;
      }

      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.toDoText;
      TextView toDoText = ViewBindings.findChildViewById(rootView, id);
      if (toDoText == null) {
        break missingId;
      }

      id = R.id.tv_manage_title;
      TextView tvManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManageTitle == null) {
        break missingId;
      }

      // Reached only after all eleven children were found; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityAddorgperNewBinding((ConstraintLayout) rootView, deletePermission,
          editName, ivPerIcon, manageName, rvList, selectedIcon, selectedLayout, selectedPerson,
          selectedText, toDoText, tvManageTitle);
    }
    // For example, if selectedPerson is missing but selectedText is also missing, the message
    // names selectedPerson, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
