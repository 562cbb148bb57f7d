/*
 * Binds the activity_verifyapplication layout to its ConstraintLayout root and three children, two
 * TextViews and an EditText, held in final fields. inflate builds the tree and passes the root to
 * bind. bind returns a binding only when all three IDs are found and otherwise throws, naming the
 * absent one.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityVerifyapplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView num;

  @NonNull
  public final EditText reason;

  @NonNull
  public final TextView text;

  private ActivityVerifyapplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView num, @NonNull EditText reason, @NonNull TextView text) {
    this.rootView = rootView;
    this.num = num;
    this.reason = reason;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyapplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyapplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_verifyapplication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyapplicationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.reason;
      // The view under reason must be an EditText or subclass, else this assignment throws
      // ClassCastException.
      EditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityVerifyapplicationBinding((ConstraintLayout) rootView, num, reason, text);
    }
    // If num and reason are both absent, num is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
