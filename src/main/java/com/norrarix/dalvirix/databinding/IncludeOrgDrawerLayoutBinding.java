/*
 * Binds a ConstraintLayout section holding a circular image, a text label, a plain View and a
 * RecyclerView. bind uses the root itself as clOrgLayout, then checks four children by ID in order
 * and throws an exception naming the first one missing. IncludeActivityHomeDrawerBinding calls
 * this bind with the view it finds under org_drawer_layout.
 */
package com.norrarix.dalvirix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class IncludeOrgDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clOrgLayout;

  @NonNull
  public final CircleImageView ivCompanyLogo;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerWork;

  @NonNull
  public final TextView tvCompanyName;

  private IncludeOrgDrawerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrgLayout, @NonNull CircleImageView ivCompanyLogo,
      @NonNull View line, @NonNull RecyclerView recyclerWork, @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.clOrgLayout = clOrgLayout;
    this.ivCompanyLogo = ivCompanyLogo;
    this.line = line;
    this.recyclerWork = recyclerWork;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOrgDrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly, because findChildViewById searches only children and would not
      // match the root. The cast throws ClassCastException before any lookup if the root is not a
      // ConstraintLayout.
      ConstraintLayout clOrgLayout = (ConstraintLayout) rootView;

      id = R.id.iv_company_logo;
      CircleImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler_work;
      RecyclerView recyclerWork = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWork == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      return new IncludeOrgDrawerLayoutBinding((ConstraintLayout) rootView, clOrgLayout,
          ivCompanyLogo, line, recyclerWork, tvCompanyName);
    }
    // Reached only through a break, so id is the ID of the missing child. iv_company_logo is
    // checked first, then line, recycler_work and tv_company_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
