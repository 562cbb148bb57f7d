/*
 * Binds a RelativeLayout root and eight children into final fields, covering text views, plain
 * views, an EditText, an ImageView, a RecyclerView and a nested layout. bind looks up each child
 * by id in a fixed order and throws a NullPointerException naming the first missing id. searchRv
 * is not looked up: it is the root cast to RelativeLayout, so it and getRoot() are the same
 * object.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class IncludeSearchResultLocationBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to RelativeLayout. It is the same object as searchRv.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final TextView confirmSearch;

  @NonNull
  public final View emptyBac;

  @NonNull
  public final View lineNew;

  @NonNull
  public final ImageView searchIconNew;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final EditText searchLocationEdit;

  @NonNull
  public final RelativeLayout searchLocationNew;

  /**
   * bind fills this field from the root itself, not from a lookup.
   */
  @NonNull
  public final RelativeLayout searchRv;

  private IncludeSearchResultLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancle, @NonNull TextView confirmSearch, @NonNull View emptyBac,
      @NonNull View lineNew, @NonNull ImageView searchIconNew, @NonNull RecyclerView searchList,
      @NonNull EditText searchLocationEdit, @NonNull RelativeLayout searchLocationNew,
      @NonNull RelativeLayout searchRv) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.confirmSearch = confirmSearch;
    this.emptyBac = emptyBac;
    this.lineNew = lineNew;
    this.searchIconNew = searchIconNew;
    this.searchList = searchList;
    this.searchLocationEdit = searchLocationEdit;
    this.searchLocationNew = searchLocationNew;
    this.searchRv = searchRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout holding all eight ids below. Otherwise the call throws
   * instead of returning.
   */
  @NonNull
  public static IncludeSearchResultLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // id holds the lookup in progress. Example: cancle and confirmSearch are found but empty_bac
    // is not. The break leaves id = R.id.empty_bac, and the message names empty_bac.
    missingId: {
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.confirmSearch;
      TextView confirmSearch = ViewBindings.findChildViewById(rootView, id);
      if (confirmSearch == null) {
        break missingId;
      }

      id = R.id.empty_bac;
      View emptyBac = ViewBindings.findChildViewById(rootView, id);
      if (emptyBac == null) {
        break missingId;
      }

      id = R.id.line_new;
      View lineNew = ViewBindings.findChildViewById(rootView, id);
      if (lineNew == null) {
        break missingId;
      }

      id = R.id.searchIcon_new;
      ImageView searchIconNew = ViewBindings.findChildViewById(rootView, id);
      if (searchIconNew == null) {
        break missingId;
      }

      id = R.id.searchList;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.searchLocationEdit;
      EditText searchLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationEdit == null) {
        break missingId;
      }

      id = R.id.search_location_new;
      RelativeLayout searchLocationNew = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationNew == null) {
        break missingId;
      }

      // This cast runs only after all eight lookups succeed. A root of another type therefore
      // fails here with ClassCastException, never with the missing-view error.
      RelativeLayout searchRv = (RelativeLayout) rootView;

      return new IncludeSearchResultLocationBinding((RelativeLayout) rootView, cancle, confirmSearch,
          emptyBac, lineNew, searchIconNew, searchList, searchLocationEdit, searchLocationNew,
          searchRv);
    }
    // getResourceName gives the id's package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
