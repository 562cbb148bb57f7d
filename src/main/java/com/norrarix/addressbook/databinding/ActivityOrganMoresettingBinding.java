/*
 * Binds the activity_organ_moresetting layout, whose root must be a LinearLayout, to four typed
 * views: a RelativeLayout, two SwitchButton toggles and a TextView. inflate creates the tree and
 * passes its root to bind. bind looks each view up by id in a fixed order and constructs the
 * binding only when all four are found; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityOrganMoresettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout enableVisitLayout;

  /**
   * Typed as the library SwitchButton, so the view at R.id.organ_sw1 must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton organSw1;

  @NonNull
  public final SwitchButton organSw2;

  @NonNull
  public final TextView visitHintText;

  private ActivityOrganMoresettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout enableVisitLayout, @NonNull SwitchButton organSw1,
      @NonNull SwitchButton organSw2, @NonNull TextView visitHintText) {
    this.rootView = rootView;
    this.enableVisitLayout = enableVisitLayout;
    this.organSw1 = organSw1;
    this.organSw2 = organSw2;
    this.visitHintText = visitHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganMoresettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganMoresettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root rather than parent; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_organ_moresetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganMoresettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    // If enableVisitLayout and visitHintText were both missing, id would hold
    // R.id.enableVisitLayout when the block exits, since that view is checked first.
    missingId: {
      id = R.id.enableVisitLayout;
      RelativeLayout enableVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableVisitLayout == null) {
        break missingId;
      }

      id = R.id.organ_sw1;
      SwitchButton organSw1 = ViewBindings.findChildViewById(rootView, id);
      if (organSw1 == null) {
        break missingId;
      }

      id = R.id.organ_sw2;
      SwitchButton organSw2 = ViewBindings.findChildViewById(rootView, id);
      if (organSw2 == null) {
        break missingId;
      }

      id = R.id.visitHintText;
      TextView visitHintText = ViewBindings.findChildViewById(rootView, id);
      if (visitHintText == null) {
        break missingId;
      }

      return new ActivityOrganMoresettingBinding((LinearLayout) rootView, enableVisitLayout,
          organSw1, organSw2, visitHintText);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
