/*
 * Gives typed access to the views of an attendance clock layout, arranged in three numbered groups
 * named One, Two and Three. Each group has an Up part (ConstraintLayout, ImageView, text and title
 * TextViews), a Down part (ConstraintLayout, ImageView, TextView) and a group title. Two and Three
 * also have a group-level ConstraintLayout. There is no inflate method, so an instance comes only
 * from passing an existing view tree to bind. bind finds all 26 child views by ID and either
 * returns them together or throws a NullPointerException naming the first one missing. Every field
 * is final and set once, so a binding never changes after bind returns.
 */
package com.belrizo.work.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

/**
 * Fields, constructor parameters and lookups in bind all follow alphabetical order by name.
 * Because "Three" sorts before "Two", group Three's views sit between One's and Two's everywhere
 * in this class.
 */
public final class AttendClockLayoutBinding implements ViewBinding {
    /**
     * Group One has eight fields: Down layout, ImageView and text; a group title; and Up layout,
     * ImageView, text and title. Unlike Two and Three, it has no group-level ConstraintLayout.
     */
    public final ConstraintLayout clockOneDownLayout;
    public final ImageView clockOneDownNextIv;
    public final TextView clockOneDownText;
    public final TextView clockOneTitle;
    public final ConstraintLayout clockOneUpLayout;
    public final ImageView clockOneUpNextIv;
    public final TextView clockOneUpText;
    public final TextView clockOneUpTitle;
    /**
     * Group Three has nine fields, one more than group One because of its own clockThreeLayout
     * container. It comes before group Two only because of the name ordering.
     */
    public final ConstraintLayout clockThreeDownLayout;
    public final ImageView clockThreeDownNextIv;
    public final TextView clockThreeDownText;
    public final ConstraintLayout clockThreeLayout;
    public final TextView clockThreeTitle;
    public final ConstraintLayout clockThreeUpLayout;
    public final ImageView clockThreeUpNextIv;
    public final TextView clockThreeUpText;
    public final TextView clockThreeUpTitle;
    /**
     * Group Two matches group Three field for field, with clockTwoLayout as its container.
     */
    public final ConstraintLayout clockTwoDownLayout;
    public final ImageView clockTwoDownNextIv;
    public final TextView clockTwoDownText;
    public final ConstraintLayout clockTwoLayout;
    public final TextView clockTwoTitle;
    public final ConstraintLayout clockTwoUpLayout;
    public final ImageView clockTwoUpNextIv;
    public final TextView clockTwoUpText;
    public final TextView clockTwoUpTitle;
    /**
     * The view given to bind, stored after the cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes rootView, then the 26 views in field order, and only stores them. Many parameters
     * share a type: twelve TextViews, six ImageViews and eight ConstraintLayouts. An argument out
     * of place in the call from bind would still compile but wire the wrong view to a field.
     */
    private AttendClockLayoutBinding(ConstraintLayout rootView, ConstraintLayout clockOneDownLayout, ImageView clockOneDownNextIv, TextView clockOneDownText, TextView clockOneTitle, ConstraintLayout clockOneUpLayout, ImageView clockOneUpNextIv, TextView clockOneUpText, TextView clockOneUpTitle, ConstraintLayout clockThreeDownLayout, ImageView clockThreeDownNextIv, TextView clockThreeDownText, ConstraintLayout clockThreeLayout, TextView clockThreeTitle, ConstraintLayout clockThreeUpLayout, ImageView clockThreeUpNextIv, TextView clockThreeUpText, TextView clockThreeUpTitle, ConstraintLayout clockTwoDownLayout, ImageView clockTwoDownNextIv, TextView clockTwoDownText, ConstraintLayout clockTwoLayout, TextView clockTwoTitle, ConstraintLayout clockTwoUpLayout, ImageView clockTwoUpNextIv, TextView clockTwoUpText, TextView clockTwoUpTitle) {
        this.rootView = rootView;
        this.clockOneDownLayout = clockOneDownLayout;
        this.clockOneDownNextIv = clockOneDownNextIv;
        this.clockOneDownText = clockOneDownText;
        this.clockOneTitle = clockOneTitle;
        this.clockOneUpLayout = clockOneUpLayout;
        this.clockOneUpNextIv = clockOneUpNextIv;
        this.clockOneUpText = clockOneUpText;
        this.clockOneUpTitle = clockOneUpTitle;
        this.clockThreeDownLayout = clockThreeDownLayout;
        this.clockThreeDownNextIv = clockThreeDownNextIv;
        this.clockThreeDownText = clockThreeDownText;
        this.clockThreeLayout = clockThreeLayout;
        this.clockThreeTitle = clockThreeTitle;
        this.clockThreeUpLayout = clockThreeUpLayout;
        this.clockThreeUpNextIv = clockThreeUpNextIv;
        this.clockThreeUpText = clockThreeUpText;
        this.clockThreeUpTitle = clockThreeUpTitle;
        this.clockTwoDownLayout = clockTwoDownLayout;
        this.clockTwoDownNextIv = clockTwoDownNextIv;
        this.clockTwoDownText = clockTwoDownText;
        this.clockTwoLayout = clockTwoLayout;
        this.clockTwoTitle = clockTwoTitle;
        this.clockTwoUpLayout = clockTwoUpLayout;
        this.clockTwoUpNextIv = clockTwoUpNextIv;
        this.clockTwoUpText = clockTwoUpText;
        this.clockTwoUpTitle = clockTwoUpTitle;
    }

    /**
     * Returns the same object passed to bind, typed as ConstraintLayout so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Runs 26 lookups in constructor order, each behind its own null check, and builds the binding
     * only when every one is non-null. The given view must be a ConstraintLayout; otherwise the
     * cast at the end throws ClassCastException even after every lookup has succeeded.
     */
    public static AttendClockLayoutBinding bind(View rootView) {
        // id is overwritten just before each lookup, so after a null result it names the failing
        // view. Example: if clockOneUpLayout is absent, the first four lookups succeed and id is
        // left at R.id.clockOneUpLayout. The message then names that view, and the 22 later IDs
        // are never checked.
        int id = R.id.clockOneDownLayout;
        // findChildViewById returns the view under its declared type; a view with this ID but a
        // different class fails with ClassCastException instead of the NullPointerException below.
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            // Each later step repeats the same pattern: set id, look up, and descend only on a
            // non-null result.
            id = R.id.clockOneDownNextIv;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.clockOneDownText;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.clockOneTitle;
                    TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.clockOneUpLayout;
                        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
                        if (constraintLayout2 != null) {
                            id = R.id.clockOneUpNextIv;
                            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                            if (imageView2 != null) {
                                id = R.id.clockOneUpText;
                                TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                    id = R.id.clockOneUpTitle;
                                    TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView4 != null) {
                                        // Group Three's eight lookups start here, following group
                                        // One and coming before group Two, to match the field
                                        // order.
                                        id = R.id.clockThreeDownLayout;
                                        ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
                                        if (constraintLayout3 != null) {
                                            id = R.id.clockThreeDownNextIv;
                                            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                                            if (imageView3 != null) {
                                                id = R.id.clockThreeDownText;
                                                TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView5 != null) {
                                                    // clockThreeLayout is the group-level container that
                                                    // group One does not have, so it needs its own
                                                    // lookup in this group.
                                                    id = R.id.clockThreeLayout;
                                                    ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (constraintLayout4 != null) {
                                                        id = R.id.clockThreeTitle;
                                                        TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView6 != null) {
                                                            id = R.id.clockThreeUpLayout;
                                                            ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
                                                            if (constraintLayout5 != null) {
                                                                id = R.id.clockThreeUpNextIv;
                                                                ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                                                                if (imageView4 != null) {
                                                                    id = R.id.clockThreeUpText;
                                                                    TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView7 != null) {
                                                                        id = R.id.clockThreeUpTitle;
                                                                        TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView8 != null) {
                                                                            // Group Two's eight lookups come last. A missing
                                                                            // view here is reported only after all of groups One
                                                                            // and Three were found.
                                                                            id = R.id.clockTwoDownLayout;
                                                                            ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (constraintLayout6 != null) {
                                                                                id = R.id.clockTwoDownNextIv;
                                                                                ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (imageView5 != null) {
                                                                                    id = R.id.clockTwoDownText;
                                                                                    TextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView9 != null) {
                                                                                        // clockTwoLayout is looked up between the Down and
                                                                                        // Up parts, as its name sorts there.
                                                                                        id = R.id.clockTwoLayout;
                                                                                        ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (constraintLayout7 != null) {
                                                                                            id = R.id.clockTwoTitle;
                                                                                            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView10 != null) {
                                                                                                id = R.id.clockTwoUpLayout;
                                                                                                ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (constraintLayout8 != null) {
                                                                                                    id = R.id.clockTwoUpNextIv;
                                                                                                    ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (imageView6 != null) {
                                                                                                        id = R.id.clockTwoUpText;
                                                                                                        TextView textView11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView11 != null) {
                                                                                                            id = R.id.clockTwoUpTitle;
                                                                                                            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView12 != null) {
                                                                                                                // Arguments must line up with the constructor
                                                                                                                // parameters one for one. For example, textView2 is
                                                                                                                // clockOneTitle and textView3 is clockOneUpText;
                                                                                                                // swapping these two TextViews would compile but
                                                                                                                // show each one's content in the other's place.
                                                                                                                return new AttendClockLayoutBinding((ConstraintLayout) rootView, constraintLayout, imageView, textView, textView2, constraintLayout2, imageView2, textView3, textView4, constraintLayout3, imageView3, textView5, constraintLayout4, textView6, constraintLayout5, imageView4, textView7, textView8, constraintLayout6, imageView5, textView9, constraintLayout7, textView10, constraintLayout8, imageView6, textView11, textView12);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the 26 lookups returned null. getResourceName gives the full
        // resource name of the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException needs no throws clause, so a missing view surfaces as
        // a crash at bind time unless a caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
