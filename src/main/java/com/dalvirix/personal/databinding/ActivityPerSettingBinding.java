/*
 * Wraps the views of layout activity_per_setting so callers reach them as typed final fields
 * instead of repeated id lookups. Both inflate methods build the view tree and pass it to bind.
 * bind finds each required child by id, throws at the first one it cannot find, and otherwise
 * hands the root and all eleven children to the private constructor. The references are set once
 * and never change, and getRoot returns the LinearLayout that holds the whole tree.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

public final class ActivityPerSettingBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, whose return type narrows View to LinearLayout so
     * callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arr1Seting;

    @NonNull
    public final TextView cacheText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout layout1PerSetting;

    @NonNull
    public final RelativeLayout layout2PerSetting;

    @NonNull
    public final RelativeLayout layout3PerSetting;

    @NonNull
    public final RelativeLayout layout4PerSetting;

    @NonNull
    public final ImageView loginDeviceIcon;

    @NonNull
    public final RelativeLayout loginDeviceOunt;

    @NonNull
    public final TextView loginDeviceTv;

    @NonNull
    public final TextView logoutPerSetting;

    private ActivityPerSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arr1Seting,
            @NonNull TextView cacheText, @NonNull ImageView icon,
            @NonNull RelativeLayout layout1PerSetting, @NonNull RelativeLayout layout2PerSetting,
            @NonNull RelativeLayout layout3PerSetting, @NonNull RelativeLayout layout4PerSetting,
            @NonNull ImageView loginDeviceIcon, @NonNull RelativeLayout loginDeviceOunt,
            @NonNull TextView loginDeviceTv, @NonNull TextView logoutPerSetting) {
        this.rootView = rootView;
        this.arr1Seting = arr1Seting;
        this.cacheText = cacheText;
        this.icon = icon;
        this.layout1PerSetting = layout1PerSetting;
        this.layout2PerSetting = layout2PerSetting;
        this.layout3PerSetting = layout3PerSetting;
        this.layout4PerSetting = layout4PerSetting;
        this.loginDeviceIcon = loginDeviceIcon;
        this.loginDeviceOunt = loginDeviceOunt;
        this.loginDeviceTv = loginDeviceTv;
        this.logoutPerSetting = logoutPerSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent no container supplies layout parameters, so the layout_ attributes on the
     * layout's top element are not turned into LayoutParams.
     */
    @NonNull
    public static ActivityPerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPerSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand lets parent shape the root's layout parameters
        // while the returned root stays the inflated view, not parent; parent must be non-null
        // when attachToParent is true or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_per_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPerSettingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each step stores the id before searching, so a break leaves the failing id behind; the
        // lookups run in alphabetical order of the ids, so when several are missing only the first
        // in that order is reported.
        missingId: {
            id = R.id.arr1_seting;
            ImageView arr1Seting = ViewBindings.findChildViewById(rootView, id);
            if (arr1Seting == null) {
                break missingId;
            }

            id = R.id.cacheText;
            TextView cacheText = ViewBindings.findChildViewById(rootView, id);
            if (cacheText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layout1_per_setting;
            RelativeLayout layout1PerSetting = ViewBindings.findChildViewById(rootView, id);
            if (layout1PerSetting == null) {
                break missingId;
            }

            id = R.id.layout2_per_setting;
            RelativeLayout layout2PerSetting = ViewBindings.findChildViewById(rootView, id);
            if (layout2PerSetting == null) {
                break missingId;
            }

            id = R.id.layout3_per_setting;
            RelativeLayout layout3PerSetting = ViewBindings.findChildViewById(rootView, id);
            if (layout3PerSetting == null) {
                break missingId;
            }

            id = R.id.layout4_per_setting;
            RelativeLayout layout4PerSetting = ViewBindings.findChildViewById(rootView, id);
            if (layout4PerSetting == null) {
                break missingId;
            }

            id = R.id.login_device_icon;
            ImageView loginDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (loginDeviceIcon == null) {
                break missingId;
            }

            id = R.id.login_device_ount;
            RelativeLayout loginDeviceOunt = ViewBindings.findChildViewById(rootView, id);
            if (loginDeviceOunt == null) {
                break missingId;
            }

            id = R.id.login_device_tv;
            TextView loginDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (loginDeviceTv == null) {
                break missingId;
            }

            id = R.id.logout_per_setting;
            TextView logoutPerSetting = ViewBindings.findChildViewById(rootView, id);
            if (logoutPerSetting == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if
            // rootView is not a LinearLayout, for example when bind is handed the root of another
            // layout.
            return new ActivityPerSettingBinding((LinearLayout) rootView, arr1Seting, cacheText,
                    icon, layout1PerSetting, layout2PerSetting, layout3PerSetting, layout4PerSetting,
                    loginDeviceIcon, loginDeviceOunt, loginDeviceTv, logoutPerSetting);
        }
        // getResourceName turns the int into a package:type/entry name, so a missing cacheText
        // view gives the message "Missing required view with ID: <package>:id/cacheText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
