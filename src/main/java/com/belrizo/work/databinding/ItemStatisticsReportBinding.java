/*
 * Binds a statistics-report item with fourteen required child views under a ConstraintLayout root:
 * four ConstraintLayouts, eight TextViews and two ImageViews. Both inflate overloads inflate
 * item_statistics_report and pass the root to bind. bind walks the fourteen ids in a fixed order,
 * with one nested check per view, and calls the private constructor only at the innermost level.
 * Any missing view ends the walk early with a NullPointerException naming it, so every instance
 * carries all its fields non-null.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemStatisticsReportBinding implements ViewBinding {
    public final ConstraintLayout commitLayout;
    public final TextView commitTv;
    /**
     * bind requires both havePermissionLayout and noPermissionLayout. The layout must contain both
     * views at once, because bind treats neither as optional.
     */
    public final ConstraintLayout havePermissionLayout;
    public final TextView lateCommitTv;
    public final ImageView next;
    public final ConstraintLayout noPermissionLayout;
    public final TextView noPermissionTv;
    public final ImageView peronIv;
    public final ConstraintLayout personLayout;
    public final TextView reportTimeText;
    /**
     * Private; getRoot hands back the same view that was passed to bind.
     */
    private final ConstraintLayout rootView;
    public final TextView rulePersonNameTv;
    public final TextView startWriteReport;
    public final TextView title;
    public final TextView unCommitTv;

    private ItemStatisticsReportBinding(ConstraintLayout rootView, ConstraintLayout commitLayout, TextView commitTv, ConstraintLayout havePermissionLayout, TextView lateCommitTv, ImageView next, ConstraintLayout noPermissionLayout, TextView noPermissionTv, ImageView peronIv, ConstraintLayout personLayout, TextView reportTimeText, TextView rulePersonNameTv, TextView startWriteReport, TextView title, TextView unCommitTv) {
        this.rootView = rootView;
        this.commitLayout = commitLayout;
        this.commitTv = commitTv;
        this.havePermissionLayout = havePermissionLayout;
        this.lateCommitTv = lateCommitTv;
        this.next = next;
        this.noPermissionLayout = noPermissionLayout;
        this.noPermissionTv = noPermissionTv;
        this.peronIv = peronIv;
        this.personLayout = personLayout;
        this.reportTimeText = reportTimeText;
        this.rulePersonNameTv = rulePersonNameTv;
        this.startWriteReport = startWriteReport;
        this.title = title;
        this.unCommitTv = unCommitTv;
    }

    /**
     * Inflates with a null parent and no attach, so the view is detached and has no layout params
     * from a parent.
     */
    public static ItemStatisticsReportBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is passed as false so layout params from viewGroup apply, while attaching stays
     * under the attachToParent flag. attachToParent true with a null viewGroup throws
     * NullPointerException at addView.
     */
    public static ItemStatisticsReportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_statistics_report, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemStatisticsReportBinding bind(View view) {
        // Ids are checked in the same order as the constructor parameters, and id is overwritten
        // before each lookup so it always holds the id being tried. Example: if commitLayout,
        // commitTv and havePermissionLayout are found but lateCommitTv is not, all later checks
        // are skipped and the exception names lateCommitTv.
        int id = R.id.commitLayout;
        ConstraintLayout commitLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (commitLayout != null) {
            id = R.id.commitTv;
            TextView commitTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (commitTv != null) {
                id = R.id.havePermissionLayout;
                ConstraintLayout havePermissionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (havePermissionLayout != null) {
                    id = R.id.lateCommitTv;
                    TextView lateCommitTv = (TextView) ViewBindings.findChildViewById(view, id);
                    if (lateCommitTv != null) {
                        id = R.id.next;
                        // next must be an ImageView. A view with this id of another class makes
                        // the cast throw ClassCastException rather than yielding null.
                        ImageView next = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (next != null) {
                            id = R.id.noPermissionLayout;
                            // bind checks no visibility or state here; it only needs the view to
                            // exist somewhere below the root.
                            ConstraintLayout noPermissionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (noPermissionLayout != null) {
                                id = R.id.noPermissionTv;
                                TextView noPermissionTv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (noPermissionTv != null) {
                                    id = R.id.peronIv;
                                    ImageView peronIv = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (peronIv != null) {
                                        id = R.id.personLayout;
                                        ConstraintLayout personLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (personLayout != null) {
                                            id = R.id.reportTimeText;
                                            TextView reportTimeText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (reportTimeText != null) {
                                                id = R.id.rulePersonNameTv;
                                                TextView rulePersonNameTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (rulePersonNameTv != null) {
                                                    id = R.id.startWriteReport;
                                                    TextView startWriteReport = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (startWriteReport != null) {
                                                        id = R.id.title;
                                                        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (title != null) {
                                                            id = R.id.unCommitTv;
                                                            TextView unCommitTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (unCommitTv != null) {
                                                                // The innermost branch is the only success path. The
                                                                // root cast also needs the bound view itself to be a
                                                                // ConstraintLayout.
                                                                return new ItemStatisticsReportBinding((ConstraintLayout) view, commitLayout, commitTv, havePermissionLayout, lateCommitTv, next, noPermissionLayout, noPermissionTv, peronIv, personLayout, reportTimeText, rulePersonNameTv, startWriteReport, title, unCommitTv);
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
        // Reached from any of the fourteen failed checks. getResourceName resolves id to its full
        // resource name, and would itself throw Resources.NotFoundException for an id unknown to
        // the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * getRoot is declared to return ConstraintLayout rather than View, so callers get the typed
     * root without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
