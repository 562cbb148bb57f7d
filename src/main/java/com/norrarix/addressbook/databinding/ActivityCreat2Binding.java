/*
 * Binds the activity_creat2 layout, whose root is a LinearLayout, to public final fields for its
 * arrows, rows, labels and logos. The inflate overloads build the view tree and hand its root to
 * bind. bind resolves each child id in declaration order and creates the binding through the
 * private constructor only after every child is found. A missing child aborts with a
 * NullPointerException naming its resource, so a caller never receives an object with a null
 * field.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityCreat2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView creat2Arr1;

  public final ImageView creat2Arr2;

  public final ImageView creat2Arr3;

  public final LinearLayout creat2Logo;

  public final TextView creat2Name;

  public final TextView creat2Next;

  public final RelativeLayout creat2R1;

  public final RelativeLayout creat2R2;

  public final RelativeLayout creat2R3;

  public final TextView creat2Tv1;

  public final TextView creat2Tv2;

  public final TextView creat2Tv3;

  public final CircleImageView ivLogo;

  /**
   * Only bind calls this, so each argument has already passed a null check there.
   */
  private ActivityCreat2Binding(LinearLayout rootView, ImageView creat2Arr1, ImageView creat2Arr2,
      ImageView creat2Arr3, LinearLayout creat2Logo, TextView creat2Name, TextView creat2Next,
      RelativeLayout creat2R1, RelativeLayout creat2R2, RelativeLayout creat2R3, TextView creat2Tv1,
      TextView creat2Tv2, TextView creat2Tv3, CircleImageView ivLogo) {
    this.rootView = rootView;
    this.creat2Arr1 = creat2Arr1;
    this.creat2Arr2 = creat2Arr2;
    this.creat2Arr3 = creat2Arr3;
    this.creat2Logo = creat2Logo;
    this.creat2Name = creat2Name;
    this.creat2Next = creat2Next;
    this.creat2R1 = creat2R1;
    this.creat2R2 = creat2R2;
    this.creat2R3 = creat2R3;
    this.creat2Tv1 = creat2Tv1;
    this.creat2Tv2 = creat2Tv2;
    this.creat2Tv3 = creat2Tv3;
    this.ivLogo = ivLogo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent; nothing is attached.
   */
  public static ActivityCreat2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreat2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given but attaching is refused here, so layout parameters come from the parent
    // while adding the view waits for the flag check below; a true flag with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_creat2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCreat2Binding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the lookups below decides which id the exception reports: with creat2_r2 and
    // iv_logo both absent, creat2_r2 is reported because the loop of checks reaches it first.
    missingId: {
      id = R.id.creat2_arr1;
      // A child found under this id but of another class fails the implicit cast with
      // ClassCastException, not with the missing-view error.
      ImageView creat2Arr1 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Arr1 == null) {
        break missingId;
      }

      id = R.id.creat2_arr2;
      ImageView creat2Arr2 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Arr2 == null) {
        break missingId;
      }

      id = R.id.creat2_arr3;
      ImageView creat2Arr3 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Arr3 == null) {
        break missingId;
      }

      id = R.id.creat2_logo;
      LinearLayout creat2Logo = ViewBindings.findChildViewById(rootView, id);
      if (creat2Logo == null) {
        break missingId;
      }

      id = R.id.creat2_name;
      TextView creat2Name = ViewBindings.findChildViewById(rootView, id);
      if (creat2Name == null) {
        break missingId;
      }

      id = R.id.creat2_next;
      TextView creat2Next = ViewBindings.findChildViewById(rootView, id);
      if (creat2Next == null) {
        break missingId;
      }

      id = R.id.creat2_r1;
      RelativeLayout creat2R1 = ViewBindings.findChildViewById(rootView, id);
      if (creat2R1 == null) {
        break missingId;
      }

      id = R.id.creat2_r2;
      RelativeLayout creat2R2 = ViewBindings.findChildViewById(rootView, id);
      if (creat2R2 == null) {
        break missingId;
      }

      id = R.id.creat2_r3;
      RelativeLayout creat2R3 = ViewBindings.findChildViewById(rootView, id);
      if (creat2R3 == null) {
        break missingId;
      }

      id = R.id.creat2_tv1;
      TextView creat2Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Tv1 == null) {
        break missingId;
      }

      id = R.id.creat2_tv2;
      TextView creat2Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Tv2 == null) {
        break missingId;
      }

      id = R.id.creat2_tv3;
      TextView creat2Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (creat2Tv3 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      CircleImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; otherwise
      // ClassCastException is thrown here.
      return new ActivityCreat2Binding((LinearLayout) rootView, creat2Arr1, creat2Arr2, creat2Arr3,
          creat2Logo, creat2Name, creat2Next, creat2R1, creat2R2, creat2R3, creat2Tv1, creat2Tv2,
          creat2Tv3, ivLogo);
    }
    // id still holds the failing lookup, so its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
