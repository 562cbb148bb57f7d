/*
 * Binds the activity_choice_type_complain layout, a LinearLayout root with a single required
 * RecyclerView. inflate builds the tree and calls bind. bind looks up the RecyclerView by id and
 * either wraps the root and the list in a binding or throws, naming the absent id.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivityChoiceTypeComplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView complainTypeRecycler;

  private ActivityChoiceTypeComplainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView complainTypeRecycler) {
    this.rootView = rootView;
    this.complainTypeRecycler = complainTypeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated root itself, the LinearLayout that the RecyclerView sits under.
    return rootView;
  }

  @NonNull
  public static ActivityChoiceTypeComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoiceTypeComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choice_type_complain, parent, false);
    // A true attachToParent with a null parent throws at addView, since the parent is only used
    // for layout params during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoiceTypeComplainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.complain_type_recycler;
      RecyclerView complainTypeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (complainTypeRecycler == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes the lookup and then fails this cast with
      // ClassCastException.
      return new ActivityChoiceTypeComplainBinding((LinearLayout) rootView, complainTypeRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
