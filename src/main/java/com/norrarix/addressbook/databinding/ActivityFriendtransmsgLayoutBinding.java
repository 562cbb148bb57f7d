/*
 * Gives typed access to the views of the activity_friendtransmsg_layout layout, so callers never
 * look them up by id themselves. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required child by id, and only when all are present does it build the
 * instance through the private constructor. The nested search bar is wrapped in its own
 * SearchIncludeLayoutBinding. Every field is final and set once, and a missing view ends in a
 * NullPointerException that names its id rather than in a partly filled binding.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivityFriendtransmsgLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its LinearLayout type; it is the same view that bind
   * received, after the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final TextView createProgramText;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final View lineConfirm;

  @NonNull
  public final LinearLayout llSelectedLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView numSelTv;

  @NonNull
  public final RecyclerView rvSelectList;

  /**
   * Holds the binding of the included search layout, not a raw view, so the search bar's inner
   * views are reached through this object.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchInclueLayout;

  @NonNull
  public final TextView selectAllMember;

  @NonNull
  public final ImageView selectCheck;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way to get an instance; it stores references without checking
   * them, and the non-null promise rests on bind's lookups.
   */
  private ActivityFriendtransmsgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull TextView createProgramText,
      @NonNull LinearLayout dataLayout, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull View lineConfirm, @NonNull LinearLayout llSelectedLayout,
      @NonNull RecyclerView mainRecycler, @NonNull TextView numSelTv,
      @NonNull RecyclerView rvSelectList, @NonNull SearchIncludeLayoutBinding searchInclueLayout,
      @NonNull TextView selectAllMember, @NonNull ImageView selectCheck,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.createProgramText = createProgramText;
    this.dataLayout = dataLayout;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.lineConfirm = lineConfirm;
    this.llSelectedLayout = llSelectedLayout;
    this.mainRecycler = mainRecycler;
    this.numSelTv = numSelTv;
    this.rvSelectList = rvSelectList;
    this.searchInclueLayout = searchInclueLayout;
    this.selectAllMember = selectAllMember;
    this.selectCheck = selectCheck;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendtransmsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root's layout_ attributes get no parent to become layout
    // params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendtransmsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, because inflating with true would return the parent rather than
    // the new root that bind needs; the parent here only supplies layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_friendtransmsg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional attach, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFriendtransmsgLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // In this labeled block, each failed lookup breaks out with id still holding that view's id,
    // which skips the constructor and falls to the throw below; reaching the return means all
    // thirteen child views were found.
    missingId: {
      id = R.id.cl_title_layout;
      // Searches the views below rootView and yields null when none has this id; a view of another
      // class under this id would throw ClassCastException here, not the missing-view error.
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.createProgramText;
      TextView createProgramText = ViewBindings.findChildViewById(rootView, id);
      if (createProgramText == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first gap. If the title layout and
      // createProgramText are found but dataLayout is not, id is left as R.id.dataLayout and no
      // later view is looked up.
      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.line_confirm;
      View lineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lineConfirm == null) {
        break missingId;
      }

      id = R.id.ll_selected_layout;
      LinearLayout llSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedLayout == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.num_sel_tv;
      TextView numSelTv = ViewBindings.findChildViewById(rootView, id);
      if (numSelTv == null) {
        break missingId;
      }

      id = R.id.rv_select_list;
      RecyclerView rvSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectList == null) {
        break missingId;
      }

      id = R.id.search_inclue_layout;
      // Kept as a plain View because it is the root of an included layout; the next step turns it
      // into the nested binding.
      View searchInclueLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInclueLayout == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchInclueLayout = SearchIncludeLayoutBinding.bind(searchInclueLayout);

      id = R.id.selectAllMember;
      TextView selectAllMember = ViewBindings.findChildViewById(rootView, id);
      if (selectAllMember == null) {
        break missingId;
      }

      id = R.id.select_check;
      ImageView selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFriendtransmsgLayoutBinding((LinearLayout) rootView, clTitleLayout,
          createProgramText, dataLayout, layoutEmptyLayout, lineConfirm, llSelectedLayout,
          mainRecycler, numSelTv, rvSelectList, binding_searchInclueLayout, selectAllMember,
          selectCheck, tvConfirm);
    }
    // Turns the numeric id left by the break into its full resource name in package:id/entry form,
    // so the example above reports a name ending in id/dataLayout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
