/*
 * Binds the activity_company_digital_report3 layout, a LinearLayout root holding one WebView, to a
 * single public field. Both inflate overloads build the tree and pass its root to bind, which
 * either returns the holder or throws if the WebView is missing.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class ActivityCompanyDigitalReport3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webSimple;

    private ActivityCompanyDigitalReport3Binding(@NonNull LinearLayout rootView,
            @NonNull WebView webSimple) {
        this.rootView = rootView;
        this.webSimple = webSimple;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCompanyDigitalReport3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanyDigitalReport3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to the parent separately, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_company_digital_report3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanyDigitalReport3Binding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block: the failure is checked and thrown
        // right here.
        int id = R.id.web_simple;
        WebView webSimple = ViewBindings.findChildViewById(rootView, id);
        if (webSimple == null) {
            // The id becomes its package:id/entry name so the message identifies the missing
            // WebView entry.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the bound root to be a LinearLayout and throws ClassCastException
        // otherwise.
        return new ActivityCompanyDigitalReport3Binding((LinearLayout) rootView, webSimple);
    }
}
