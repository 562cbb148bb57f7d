/*
 * Binds the company introduction layout, exposing its text input and the save text view. inflate
 * creates the view tree and passes it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one missing.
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

public final class ActivityCompanyIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText companyIntroEdit;

  @NonNull
  public final TextView companyIntroSave;

  private ActivityCompanyIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText companyIntroEdit, @NonNull TextView companyIntroSave) {
    this.rootView = rootView;
    this.companyIntroEdit = companyIntroEdit;
    this.companyIntroSave = companyIntroSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout's own root. Attaching happens
    // through addView only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_company_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // companyIntroEdit is looked up first, so it is the id reported when both views are missing.
    missingId: {
      id = R.id.companyIntroEdit;
      EditText companyIntroEdit = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroEdit == null) {
        break missingId;
      }

      id = R.id.companyIntroSave;
      TextView companyIntroSave = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroSave == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new ActivityCompanyIntroBinding((ConstraintLayout) rootView, companyIntroEdit,
          companyIntroSave);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
