/*
 * Holds typed references to the home screen's view tree, whose root is a DrawerLayout containing a
 * content section and a drawer section. Both inflate overloads inflate the activity_home layout
 * and pass the result to bind. bind finds each section by ID and hands it to that section's own
 * binding class, so one call builds the whole nested set of bindings. If any required view at any
 * depth is missing, bind throws instead of returning a partial object.
 */
package com.norrarix.dalvirix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final IncludeActivityHomeContentBinding activityHomeContent;

  @NonNull
  public final IncludeActivityHomeDrawerBinding activityHomeDrawer;

  /**
   * Refers to the same DrawerLayout object as the root, because bind passes rootView for both
   * arguments.
   */
  @NonNull
  public final DrawerLayout drawerHome;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull IncludeActivityHomeContentBinding activityHomeContent,
      @NonNull IncludeActivityHomeDrawerBinding activityHomeDrawer,
      @NonNull DrawerLayout drawerHome) {
    this.rootView = rootView;
    this.activityHomeContent = activityHomeContent;
    this.activityHomeDrawer = activityHomeDrawer;
    this.drawerHome = drawerHome;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view manually afterwards, so root is the
    // layout's own top view rather than the parent. When attachToParent is true, parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the ID being searched for when the labelled block is left, so the exception names
    // the first missing view. The content section is checked before the drawer section.
    int id;
    missingId: {
      id = R.id.activity_home_content;
      View activityHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeContent == null) {
        break missingId;
      }
      IncludeActivityHomeContentBinding binding_activityHomeContent = IncludeActivityHomeContentBinding.bind(activityHomeContent);

      id = R.id.activity_home_drawer;
      View activityHomeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDrawer == null) {
        break missingId;
      }
      IncludeActivityHomeDrawerBinding binding_activityHomeDrawer = IncludeActivityHomeDrawerBinding.bind(activityHomeDrawer);

      // rootView must be a DrawerLayout, or this cast throws ClassCastException.
      DrawerLayout drawerHome = (DrawerLayout) rootView;

      return new ActivityHomeBinding((DrawerLayout) rootView, binding_activityHomeContent,
          binding_activityHomeDrawer, drawerHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
