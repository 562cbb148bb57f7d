/*
 * Binds a LinearLayout root and nine children into final fields: nested layouts, text and image
 * views and a RecyclerView. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id that has no match. The root itself is cast only in the
 * final constructor call. So a root of the wrong type is reported only after all nine children
 * have been found. No field aliases the root here.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class IncludeLocationDetailLayoutBinding implements ViewBinding {
  /**
   * This is the view given to bind. Unlike several sibling bindings, no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout NoLocation;

  @NonNull
  public final ConstraintLayout addressRv;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final ImageView locationGuideIv;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ConstraintLayout mapGuide;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final RelativeLayout retryRv;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded. Every field is therefore
   * non-null for the life of the object.
   */
  private IncludeLocationDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout NoLocation, @NonNull ConstraintLayout addressRv,
      @NonNull TextView locationAddress, @NonNull ImageView locationGuideIv,
      @NonNull RecyclerView locationList, @NonNull TextView locationName,
      @NonNull ConstraintLayout mapGuide, @NonNull ImageView retryIcon,
      @NonNull RelativeLayout retryRv) {
    this.rootView = rootView;
    this.NoLocation = NoLocation;
    this.addressRv = addressRv;
    this.locationAddress = locationAddress;
    this.locationGuideIv = locationGuideIv;
    this.locationList = locationList;
    this.locationName = locationName;
    this.mapGuide = mapGuide;
    this.retryIcon = retryIcon;
    this.retryRv = retryRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must hold all nine ids below and must be a LinearLayout. No adapter or listener is
   * attached here; the caller must set those on the returned fields.
   */
  @NonNull
  public static IncludeLocationDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // The lookups run in order and id tracks the current one. Example: NoLocation and addressRv
    // are found but locationAddress is not. The break leaves id = R.id.locationAddress, six
    // lookups are skipped, and the message names locationAddress.
    missingId: {
      id = R.id.NoLocation;
      LinearLayout NoLocation = ViewBindings.findChildViewById(rootView, id);
      if (NoLocation == null) {
        break missingId;
      }

      id = R.id.addressRv;
      ConstraintLayout addressRv = ViewBindings.findChildViewById(rootView, id);
      if (addressRv == null) {
        break missingId;
      }

      id = R.id.locationAddress;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.locationGuideIv;
      ImageView locationGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (locationGuideIv == null) {
        break missingId;
      }

      id = R.id.locationList;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mapGuide;
      ConstraintLayout mapGuide = ViewBindings.findChildViewById(rootView, id);
      if (mapGuide == null) {
        break missingId;
      }

      id = R.id.retryIcon;
      ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.retryRv;
      RelativeLayout retryRv = ViewBindings.findChildViewById(rootView, id);
      if (retryRv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here. A root of another type throws
      // ClassCastException, even though every child was found.
      return new IncludeLocationDetailLayoutBinding((LinearLayout) rootView, NoLocation, addressRv,
          locationAddress, locationGuideIv, locationList, locationName, mapGuide, retryIcon,
          retryRv);
    }
    // The numeric id is converted to its package:type/name text so that the failure identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
