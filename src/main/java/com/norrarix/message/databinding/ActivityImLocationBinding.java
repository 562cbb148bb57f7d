/*
 * Wraps the activity_im_location layout so its views are reached through typed fields instead of
 * repeated lookups. Callers get an instance from one of the inflate methods or from bind, and both
 * inflate methods end in bind. bind looks up every required child by ID, wraps the two included
 * layouts in their own bindings, and passes everything to the private constructor. If any lookup
 * fails, it throws instead of returning, so a binding with a missing view is never produced.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivityImLocationBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, cast to RelativeLayout; callers reach it only
     * through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView attendanceHintIv;

    @NonNull
    public final ConstraintLayout attendanceHintLayout;

    @NonNull
    public final TextView listHintText;

    /**
     * Nested binding for the view with ID location_detail_layou, built by
     * IncludeLocationDetailLayoutBinding.bind, so that layout's children are reached through this
     * object rather than through fields here.
     */
    @NonNull
    public final IncludeLocationDetailLayoutBinding locationDetailLayou;

    @NonNull
    public final LinearLayout locationDetailLv;

    @NonNull
    public final ImageView mapCenter;

    @NonNull
    public final ImageView resetLoc;

    @NonNull
    public final RelativeLayout searchLocation;

    /**
     * Nested binding for the view with ID search_result_location, built the same way as
     * locationDetailLayou.
     */
    @NonNull
    public final IncludeSearchResultLocationBinding searchResultLocation;

    /**
     * The constructor is private, so bind is the only way to create an instance, and bind calls it
     * only after every lookup has succeeded.
     */
    private ActivityImLocationBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView attendanceHintIv, @NonNull ConstraintLayout attendanceHintLayout,
            @NonNull TextView listHintText,
            @NonNull IncludeLocationDetailLayoutBinding locationDetailLayou,
            @NonNull LinearLayout locationDetailLv, @NonNull ImageView mapCenter,
            @NonNull ImageView resetLoc, @NonNull RelativeLayout searchLocation,
            @NonNull IncludeSearchResultLocationBinding searchResultLocation) {
        this.rootView = rootView;
        this.attendanceHintIv = attendanceHintIv;
        this.attendanceHintLayout = attendanceHintLayout;
        this.listHintText = listHintText;
        this.locationDetailLayou = locationDetailLayou;
        this.locationDetailLv = locationDetailLv;
        this.mapCenter = mapCenter;
        this.resetLoc = resetLoc;
        this.searchLocation = searchLocation;
        this.searchResultLocation = searchResultLocation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses false so that the parent only supplies layout params, and the
        // explicit addView below does the attaching; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_im_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImLocationBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the exception can name the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw below only on a miss. Lookups run in a fixed order, so only the first
        // missing ID is reported: if both mapCenter and reset_loc are absent, the message names
        // mapCenter.
        missingId: {
            id = R.id.attendanceHintIv;
            ImageView attendanceHintIv = ViewBindings.findChildViewById(rootView, id);
            if (attendanceHintIv == null) {
                break missingId;
            }

            id = R.id.attendanceHintLayout;
            ConstraintLayout attendanceHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (attendanceHintLayout == null) {
                break missingId;
            }

            id = R.id.listHintText;
            TextView listHintText = ViewBindings.findChildViewById(rootView, id);
            if (listHintText == null) {
                break missingId;
            }

            id = R.id.location_detail_layou;
            // The included layout is found as a plain View and handed to the nested binding's
            // bind, which can throw for its own missing children.
            View locationDetailLayou = ViewBindings.findChildViewById(rootView, id);
            if (locationDetailLayou == null) {
                break missingId;
            }
            IncludeLocationDetailLayoutBinding binding_locationDetailLayou = IncludeLocationDetailLayoutBinding.bind(locationDetailLayou);

            id = R.id.locationDetailLv;
            LinearLayout locationDetailLv = ViewBindings.findChildViewById(rootView, id);
            if (locationDetailLv == null) {
                break missingId;
            }

            id = R.id.mapCenter;
            ImageView mapCenter = ViewBindings.findChildViewById(rootView, id);
            if (mapCenter == null) {
                break missingId;
            }

            id = R.id.reset_loc;
            ImageView resetLoc = ViewBindings.findChildViewById(rootView, id);
            if (resetLoc == null) {
                break missingId;
            }

            id = R.id.search_location;
            RelativeLayout searchLocation = ViewBindings.findChildViewById(rootView, id);
            if (searchLocation == null) {
                break missingId;
            }

            id = R.id.search_result_location;
            View searchResultLocation = ViewBindings.findChildViewById(rootView, id);
            if (searchResultLocation == null) {
                break missingId;
            }
            IncludeSearchResultLocationBinding binding_searchResultLocation = IncludeSearchResultLocationBinding.bind(searchResultLocation);

            // The cast throws ClassCastException if the root of the bound view is not a
            // RelativeLayout.
            return new ActivityImLocationBinding((RelativeLayout) rootView, attendanceHintIv,
                    attendanceHintLayout, listHintText, binding_locationDetailLayou,
                    locationDetailLv, mapCenter, resetLoc, searchLocation,
                    binding_searchResultLocation);
        }
        // getResourceName returns the full "package:type/entry" form, e.g.
        // "com.norrarix.message:id/mapCenter" when mapCenter was the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
