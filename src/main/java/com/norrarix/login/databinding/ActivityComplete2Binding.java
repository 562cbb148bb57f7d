/*
 * Binds the views of the activity_complete_2 layout to typed, final fields so callers reach them
 * without looking each one up. Callers start at either inflate overload, which inflates the layout
 * and hands its root to bind. bind finds each required child by id in a fixed order and wraps the
 * included item_new_back_ll view in ItemNewBackLayoutBinding. Only then does it build the instance
 * through the private constructor, so a returned binding never holds a null view.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityComplete2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeConfirm;

  @NonNull
  public final ImageView del1Complete;

  @NonNull
  public final ImageView del2Complete;

  @NonNull
  public final EditText et1Complete;

  @NonNull
  public final EditText et2Complete;

  /**
   * Holds the binding of the included layout found under item_new_back_ll, not the raw view, so
   * that layout's children are reached through this object.
   */
  @NonNull
  public final ItemNewBackLayoutBinding itemNewBackLl;

  @NonNull
  public final ImageView secComplete;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ActivityComplete2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView completeConfirm, @NonNull ImageView del1Complete,
      @NonNull ImageView del2Complete, @NonNull EditText et1Complete, @NonNull EditText et2Complete,
      @NonNull ItemNewBackLayoutBinding itemNewBackLl, @NonNull ImageView secComplete) {
    this.rootView = rootView;
    this.completeConfirm = completeConfirm;
    this.del1Complete = del1Complete;
    this.del2Complete = del2Complete;
    this.et1Complete = et1Complete;
    this.et2Complete = et2Complete;
    this.itemNewBackLl = itemNewBackLl;
    this.secComplete = secComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplete2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplete2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate then returns the layout's own root instead
    // of the parent, which bind needs. The parent is still used to resolve the root's layout
    // params, and it must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_complete_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplete2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.complete_confirm;
      TextView completeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (completeConfirm == null) {
        break missingId;
      }

      id = R.id.del1_complete;
      ImageView del1Complete = ViewBindings.findChildViewById(rootView, id);
      if (del1Complete == null) {
        break missingId;
      }

      id = R.id.del2_complete;
      ImageView del2Complete = ViewBindings.findChildViewById(rootView, id);
      if (del2Complete == null) {
        break missingId;
      }

      id = R.id.et1_complete;
      EditText et1Complete = ViewBindings.findChildViewById(rootView, id);
      if (et1Complete == null) {
        break missingId;
      }

      id = R.id.et2_complete;
      EditText et2Complete = ViewBindings.findChildViewById(rootView, id);
      if (et2Complete == null) {
        break missingId;
      }

      id = R.id.item_new_back_ll;
      View itemNewBackLl = ViewBindings.findChildViewById(rootView, id);
      if (itemNewBackLl == null) {
        break missingId;
      }
      ItemNewBackLayoutBinding binditemNewBackLl = ItemNewBackLayoutBinding.bind(itemNewBackLl);

      id = R.id.sec_complete;
      ImageView secComplete = ViewBindings.findChildViewById(rootView, id);
      if (secComplete == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, the type getRoot returns; a root of
      // another type throws ClassCastException after every lookup has passed.
      return new ActivityComplete2Binding((LinearLayout) rootView, completeConfirm, del1Complete,
          del2Complete, et1Complete, et2Complete, binditemNewBackLl, secComplete);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, if
    // del2_complete is absent, the first two lookups succeed and the message names del2_complete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
