/*
 * Wraps the views of the activity_file_detail layout so callers get typed references instead of
 * repeated findViewById calls. inflate builds the view tree from the layout and hands it to bind.
 * bind looks up four required children and returns a binding holding them with the root, or throws
 * naming the first one missing. Fields are set once in the private constructor, so a binding
 * exists only when every view is present.
 */
package com.norrarix.library.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.library.im.R;

public final class ActivityFileDetailBinding implements ViewBinding {
    public final TextView chooseOtherApp;
    public final ImageView failFileIconIv;
    public final TextView failFileNameTv;
    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final TextView tvFailFileDes;

    private ActivityFileDetailBinding(RelativeLayout rootView, TextView chooseOtherApp, ImageView failFileIconIv, TextView failFileNameTv, TextView tvFailFileDes) {
        this.rootView = rootView;
        this.chooseOtherApp = chooseOtherApp;
        this.failFileIconIv = failFileIconIv;
        this.failFileNameTv = failFileNameTv;
        this.tvFailFileDes = tvFailFileDes;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityFileDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityFileDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false means the inflater uses viewGroup only for layout params; attaching is
        // done by hand below, so a null viewGroup with attachToParent true throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activity_file_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityFileDetailBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.choose_other_app;
        TextView chooseOtherApp = (TextView) ViewBindings.findChildViewById(view, R.id.choose_other_app);
        if (chooseOtherApp != null) {
            id = R.id.fail_file_icon_iv;
            ImageView failFileIconIv = (ImageView) ViewBindings.findChildViewById(view, R.id.fail_file_icon_iv);
            if (failFileIconIv != null) {
                id = R.id.fail_file_name_tv;
                TextView failFileNameTv = (TextView) ViewBindings.findChildViewById(view, R.id.fail_file_name_tv);
                if (failFileNameTv != null) {
                    id = R.id.tv_fail_file_des;
                    TextView tvFailFileDes = (TextView) ViewBindings.findChildViewById(view, R.id.tv_fail_file_des);
                    if (tvFailFileDes != null) {
                        return new ActivityFileDetailBinding((RelativeLayout) view, chooseOtherApp, failFileIconIv, failFileNameTv, tvFailFileDes);
                    }
                }
            }
        }
        // id holds the last id tried, so the message names the first view not found; for example,
        // a missing fail_file_name_tv leaves id at that value because the two checks before it
        // passed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
