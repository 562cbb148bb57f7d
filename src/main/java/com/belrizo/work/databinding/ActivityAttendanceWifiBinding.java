/*
 * Binds the twelve child views of the activity_attendance_wifi layout, whose root is a ScrollView,
 * to public final fields so callers can reach them without their own lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each view by id in a
 * fixed order, then either constructs the holder or throws an error naming the first id it could
 * not find. An instance holds only references fixed at construction, so each binding stays tied to
 * the one tree it was built from.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class ActivityAttendanceWifiBinding implements ViewBinding {
    /**
     * Outermost view of the layout, kept private and exposed through getRoot with its concrete
     * ScrollView type rather than plain View.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below refers to the descendant whose id bind looked up, and none can be
     * null because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final TextView addCompleteWifi;

    @NonNull
    public final ImageView addToList;

    @NonNull
    public final ConstraintLayout currentWifiLayout;

    @NonNull
    public final TextView listTitle;

    @NonNull
    public final LinearLayout llWifiName;

    @NonNull
    public final TextView openSystemWifiSet;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView toDo1;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final RecyclerView wifiList;

    @NonNull
    public final TextView wifiName;

    @NonNull
    public final TextView wifiSSID;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private ActivityAttendanceWifiBinding(@NonNull ScrollView rootView, @NonNull TextView addCompleteWifi,
            @NonNull ImageView addToList, @NonNull ConstraintLayout currentWifiLayout,
            @NonNull TextView listTitle, @NonNull LinearLayout llWifiName,
            @NonNull TextView openSystemWifiSet, @NonNull TextView title,
            @NonNull TextView toDo1, @NonNull TextView tvState,
            @NonNull RecyclerView wifiList, @NonNull TextView wifiName,
            @NonNull TextView wifiSSID) {
        this.rootView = rootView;
        this.addCompleteWifi = addCompleteWifi;
        this.addToList = addToList;
        this.currentWifiLayout = currentWifiLayout;
        this.listTitle = listTitle;
        this.llWifiName = llWifiName;
        this.openSystemWifiSet = openSystemWifiSet;
        this.title = title;
        this.toDo1 = toDo1;
        this.tvState = tvState;
        this.wifiList = wifiList;
        this.wifiName = wifiName;
        this.wifiSSID = wifiSSID;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that was passed to bind, which is the view a caller places
        // on screen.
        return rootView;
    }

    @NonNull
    public static ActivityAttendanceWifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the tree is built detached and the
        // inflater has no parent from which to derive the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttendanceWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when the caller asks to attach, then adds the root
        // separately; a true attachToParent therefore needs a non-null parent, or addView is
        // called on null.
        View root = inflater.inflate(R.layout.activity_attendance_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the lookups see the tree in its attached state.
        return bind(root);
    }

    @NonNull
    public static ActivityAttendanceWifiBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Each step stores the id before searching, so at a break the variable names the
            // missing view; if addCompleteWifi is found but addToList is not, id is R.id.addToList
            // when the block exits.
            id = R.id.addCompleteWifi;
            TextView addCompleteWifi = ViewBindings.findChildViewById(rootView, id);
            if (addCompleteWifi == null) {
                break missingId;
            }

            id = R.id.addToList;
            ImageView addToList = ViewBindings.findChildViewById(rootView, id);
            if (addToList == null) {
                break missingId;
            }

            id = R.id.currentWifiLayout;
            ConstraintLayout currentWifiLayout = ViewBindings.findChildViewById(rootView, id);
            if (currentWifiLayout == null) {
                break missingId;
            }

            id = R.id.listTitle;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            id = R.id.ll_wifi_name;
            LinearLayout llWifiName = ViewBindings.findChildViewById(rootView, id);
            if (llWifiName == null) {
                break missingId;
            }

            id = R.id.openSystemWifiSet;
            TextView openSystemWifiSet = ViewBindings.findChildViewById(rootView, id);
            if (openSystemWifiSet == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toDo1;
            TextView toDo1 = ViewBindings.findChildViewById(rootView, id);
            if (toDo1 == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.wifiList;
            RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
            if (wifiList == null) {
                break missingId;
            }

            id = R.id.wifiName;
            TextView wifiName = ViewBindings.findChildViewById(rootView, id);
            if (wifiName == null) {
                break missingId;
            }

            id = R.id.wifiSSID;
            TextView wifiSSID = ViewBindings.findChildViewById(rootView, id);
            if (wifiSSID == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast requires the passed view to
            // be a ScrollView and throws ClassCastException otherwise.
            return new ActivityAttendanceWifiBinding((ScrollView) rootView, addCompleteWifi,
                    addToList, currentWifiLayout, listTitle, llWifiName, openSystemWifiSet, title,
                    toDo1, tvState, wifiList, wifiName, wifiSSID);
        }
        // getResourceName turns the integer id into its full package:id/entry form, so the message
        // names the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, because the lookups after it never run once the
        // block is left.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
