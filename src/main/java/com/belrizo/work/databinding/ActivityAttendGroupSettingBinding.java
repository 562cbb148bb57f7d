/*
 * Holds references to every required view of the activity_attend_group_setting layout, whose root
 * is a LinearLayout. inflate builds the view tree and passes it to bind. bind looks up 46 child
 * views one after another, with each lookup nested inside the success of the previous one, and it
 * calls the private constructor only when all of them exist. The constructor takes the views by
 * position, so the argument list in bind, the parameter list and the field assignments must stay
 * in the same order. Any missing view ends the chain and raises a NullPointerException that names
 * it.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Instances come only from bind, because the constructor is private. bind returns only after every
 * lookup succeeded, so each public field is non-null once an instance exists.
 */
public final class ActivityAttendGroupSettingBinding implements ViewBinding {
    /**
     * This is the view given to bind, cast to LinearLayout. It stays private, so callers reach it
     * through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Looked up first in bind, by R.id.attendance_time_Layout. The resource name keeps a capital L
     * that the field name drops, so a search in the layout must use the ID's spelling.
     */
    public final ConstraintLayout attendanceTimeLayout;
    /**
     * Like every field here, it is final and assigned once in the constructor. Rebinding means
     * calling bind again on a view and getting a new instance.
     */
    public final ConstraintLayout clAttendDate;
    public final ConstraintLayout clAttendOrder;
    public final ConstraintLayout clSpecailDayConfig;
    public final TextView clockTodo;
    public final TextView dateMust;
    /**
     * The eight ImageView fields are dateNextIv, depNextIv, locationNextIv, personNextIv,
     * rangeNextIv, specialDateNextIv, timeNextIv and wifiNextIv. Each is required, so a layout
     * without one of them cannot be bound.
     */
    public final ImageView dateNextIv;
    public final ConstraintLayout depLayout;
    public final ImageView depNextIv;
    public final TextView depText;
    public final TextView depTitle;
    /**
     * The only EditText in this binding, bound from R.id.et_group_name as the twelfth lookup.
     */
    public final EditText etGroupName;
    public final ConstraintLayout llGroupManage;
    public final ConstraintLayout locationLayout;
    /**
     * The only RecyclerView here, bound from R.id.locationListRev as the fifteenth lookup. bind
     * checks only that it is present and sets no adapter or layout manager on it.
     */
    public final RecyclerView locationListRev;
    public final ImageView locationNextIv;
    public final TextView locationText;
    public final TextView locationTitle;
    public final TextView locationTodo;
    public final ConstraintLayout nameLayout;
    public final TextView nameMust;
    public final TextView nameTitle;
    public final ConstraintLayout personLayout;
    public final ImageView personNextIv;
    public final TextView personText;
    public final TextView personTodo;
    public final ConstraintLayout rangeLayout;
    public final ImageView rangeNextIv;
    public final TextView rangeText;
    /**
     * Typed as a plain View because its lookup asks for no narrower type. In bind it arrives
     * through the local named findChildViewById and is the thirtieth view after the root.
     */
    public final View scopeTopLine;
    public final ImageView specialDateNextIv;
    public final TextView specialDateText;
    public final TextView timeMust;
    public final ImageView timeNextIv;
    public final TextView tvAttendDate;
    public final TextView tvAttendDateTitle;
    public final TextView tvAttendOrder;
    public final TextView tvAttendOrderTip;
    public final TextView tvAttendOrderTitle;
    /**
     * bind only stores tvGroupDel, tvGroupExport and tvGroupPreviewOrder. Any listeners on them
     * must be set by whoever holds the binding.
     */
    public final TextView tvGroupDel;
    public final TextView tvGroupExport;
    public final TextView tvGroupPreviewOrder;
    /**
     * The wifi views are the last four lookups, the 43rd to the 46th. A missing one is therefore
     * reported only after every other view was found.
     */
    public final ConstraintLayout wifiLayout;
    public final ImageView wifiNextIv;
    public final TextView wifiText;
    public final TextView wifiTitle;

    /**
     * Parameters match fields by position, not by type. There are eleven ConstraintLayouts,
     * twenty-four TextViews and eight ImageViews, plus one EditText, one RecyclerView and one
     * View. Swapping two parameters of the same type still compiles but stores the wrong view in a
     * field, so any added view must go in the same slot in all three lists.
     */
    private ActivityAttendGroupSettingBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView textView, TextView textView2, ImageView imageView, ConstraintLayout constraintLayout5, ImageView imageView2, TextView textView3, TextView textView4, EditText editText, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, RecyclerView recyclerView, ImageView imageView3, TextView textView5, TextView textView6, TextView textView7, ConstraintLayout constraintLayout8, TextView textView8, TextView textView9, ConstraintLayout constraintLayout9, ImageView imageView4, TextView textView10, TextView textView11, ConstraintLayout constraintLayout10, ImageView imageView5, TextView textView12, View view, ImageView imageView6, TextView textView13, TextView textView14, ImageView imageView7, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, ConstraintLayout constraintLayout11, ImageView imageView8, TextView textView23, TextView textView24) {
        // The root is stored first, matching its place as the first parameter. The 46 child views
        // follow in declaration order.
        this.rootView = linearLayout;
        this.attendanceTimeLayout = constraintLayout;
        this.clAttendDate = constraintLayout2;
        this.clAttendOrder = constraintLayout3;
        this.clSpecailDayConfig = constraintLayout4;
        this.clockTodo = textView;
        this.dateMust = textView2;
        this.dateNextIv = imageView;
        this.depLayout = constraintLayout5;
        this.depNextIv = imageView2;
        this.depText = textView3;
        this.depTitle = textView4;
        this.etGroupName = editText;
        this.llGroupManage = constraintLayout6;
        this.locationLayout = constraintLayout7;
        this.locationListRev = recyclerView;
        this.locationNextIv = imageView3;
        this.locationText = textView5;
        this.locationTitle = textView6;
        this.locationTodo = textView7;
        this.nameLayout = constraintLayout8;
        this.nameMust = textView8;
        this.nameTitle = textView9;
        this.personLayout = constraintLayout9;
        this.personNextIv = imageView4;
        this.personText = textView10;
        this.personTodo = textView11;
        this.rangeLayout = constraintLayout10;
        this.rangeNextIv = imageView5;
        this.rangeText = textView12;
        this.scopeTopLine = view;
        this.specialDateNextIv = imageView6;
        this.specialDateText = textView13;
        this.timeMust = textView14;
        this.timeNextIv = imageView7;
        this.tvAttendDate = textView15;
        this.tvAttendDateTitle = textView16;
        this.tvAttendOrder = textView17;
        this.tvAttendOrderTip = textView18;
        this.tvAttendOrderTitle = textView19;
        this.tvGroupDel = textView20;
        this.tvGroupExport = textView21;
        this.tvGroupPreviewOrder = textView22;
        this.wifiLayout = constraintLayout11;
        this.wifiNextIv = imageView8;
        this.wifiText = textView23;
        this.wifiTitle = textView24;
    }

    /**
     * The override narrows the ViewBinding return type to LinearLayout, so callers get the root
     * without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent. The root's layout_* attributes then have no container to resolve
     * against, and nothing is attached.
     */
    public static ActivityAttendGroupSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The returned binding's root is the inflated layout, never viewGroup. With attachToParent set
     * to true, viewGroup must be non-null, because addView is called on it directly.
     */
    public static ActivityAttendGroupSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root. With true it would return
        // viewGroup, and bind would cast and search the parent instead.
        View inflate = layoutInflater.inflate(R.layout.activity_attend_group_setting, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind runs. If bind then throws for a missing view, the
            // inflated tree stays added to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Accepts any view whose root is this layout, for example one inflated elsewhere. Its type
     * must be LinearLayout, otherwise the cast in the return throws ClassCastException, and that
     * happens only after all 46 lookups have succeeded.
     */
    public static ActivityAttendGroupSettingBinding bind(View view) {
        // id is reassigned before every lookup and never after one. When a lookup returns null and
        // control falls out of the nesting, id still holds the failed ID, and the final throw
        // names it.
        int id = R.id.attendance_time_Layout;
        // ViewBindings.findChildViewById returns null when no view under the root has the ID. Its
        // result type is inferred from the local it is assigned to, so a view with the right ID
        // but the wrong class fails with ClassCastException instead of taking the null path.
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        // Each check tests only for null. A view that is found but hidden still passes, because
        // presence in the tree is all that is checked.
        if (constraintLayout != null) {
            id = R.id.cl_attend_date;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
            if (constraintLayout2 != null) {
                id = R.id.cl_attend_order;
                ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(view, id);
                if (constraintLayout3 != null) {
                    id = R.id.cl_specail_day_config;
                    ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout4 != null) {
                        // Example: if the layout lacks clockTodo, the four ConstraintLayout
                        // lookups above succeed and id is set to R.id.clockTodo. That lookup
                        // returns null, every enclosing if is skipped, and the throw reports
                        // clockTodo's resource name. No later ID is looked up at all.
                        id = R.id.clockTodo;
                        TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.dateMust;
                            TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.dateNextIv;
                                ImageView imageView = ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = R.id.depLayout;
                                    ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout5 != null) {
                                        id = R.id.depNextIv;
                                        ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                                        if (imageView2 != null) {
                                            id = R.id.depText;
                                            TextView textView3 = ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.depTitle;
                                                TextView textView4 = ViewBindings.findChildViewById(view, id);
                                                if (textView4 != null) {
                                                    // Nesting depth equals the lookup count, so a view
                                                    // inserted partway along needs its own if, a
                                                    // matching closing brace further down, and a new
                                                    // argument in the same position of the final
                                                    // constructor call.
                                                    id = R.id.et_group_name;
                                                    EditText editText = ViewBindings.findChildViewById(view, id);
                                                    if (editText != null) {
                                                        id = R.id.ll_group_manage;
                                                        ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(view, id);
                                                        if (constraintLayout6 != null) {
                                                            id = R.id.locationLayout;
                                                            ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(view, id);
                                                            if (constraintLayout7 != null) {
                                                                id = R.id.locationListRev;
                                                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                                                if (recyclerView != null) {
                                                                    id = R.id.locationNextIv;
                                                                    ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                                                                    if (imageView3 != null) {
                                                                        id = R.id.locationText;
                                                                        TextView textView5 = ViewBindings.findChildViewById(view, id);
                                                                        if (textView5 != null) {
                                                                            id = R.id.locationTitle;
                                                                            TextView textView6 = ViewBindings.findChildViewById(view, id);
                                                                            if (textView6 != null) {
                                                                                id = R.id.locationTodo;
                                                                                TextView textView7 = ViewBindings.findChildViewById(view, id);
                                                                                if (textView7 != null) {
                                                                                    id = R.id.nameLayout;
                                                                                    ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(view, id);
                                                                                    if (constraintLayout8 != null) {
                                                                                        id = R.id.nameMust;
                                                                                        TextView textView8 = ViewBindings.findChildViewById(view, id);
                                                                                        if (textView8 != null) {
                                                                                            id = R.id.nameTitle;
                                                                                            TextView textView9 = ViewBindings.findChildViewById(view, id);
                                                                                            if (textView9 != null) {
                                                                                                id = R.id.personLayout;
                                                                                                ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(view, id);
                                                                                                if (constraintLayout9 != null) {
                                                                                                    id = R.id.personNextIv;
                                                                                                    ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                                                                                                    if (imageView4 != null) {
                                                                                                        id = R.id.personText;
                                                                                                        TextView textView10 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (textView10 != null) {
                                                                                                            id = R.id.personTodo;
                                                                                                            TextView textView11 = ViewBindings.findChildViewById(view, id);
                                                                                                            if (textView11 != null) {
                                                                                                                id = R.id.rangeLayout;
                                                                                                                ConstraintLayout constraintLayout10 = ViewBindings.findChildViewById(view, id);
                                                                                                                if (constraintLayout10 != null) {
                                                                                                                    id = R.id.rangeNextIv;
                                                                                                                    ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (imageView5 != null) {
                                                                                                                        id = R.id.rangeText;
                                                                                                                        TextView textView12 = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (textView12 != null) {
                                                                                                                            id = R.id.scopeTopLine;
                                                                                                                            // The local is named after the helper because this
                                                                                                                            // call returns a plain View. It is passed on
                                                                                                                            // unchanged and lands in scopeTopLine.
                                                                                                                            View findChildViewById = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (findChildViewById != null) {
                                                                                                                                id = R.id.specialDateNextIv;
                                                                                                                                ImageView imageView6 = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (imageView6 != null) {
                                                                                                                                    id = R.id.specialDateText;
                                                                                                                                    TextView textView13 = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (textView13 != null) {
                                                                                                                                        id = R.id.timeMust;
                                                                                                                                        TextView textView14 = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (textView14 != null) {
                                                                                                                                            id = R.id.timeNextIv;
                                                                                                                                            ImageView imageView7 = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (imageView7 != null) {
                                                                                                                                                // The tv_ IDs and several earlier ones use
                                                                                                                                                // snake_case, while others use camelCase. The fields
                                                                                                                                                // turn them all into camelCase, so the ID to search
                                                                                                                                                // for in the layout is the one written here, not the
                                                                                                                                                // field name.
                                                                                                                                                id = R.id.tv_attend_date;
                                                                                                                                                TextView textView15 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (textView15 != null) {
                                                                                                                                                    id = R.id.tv_attend_date_title;
                                                                                                                                                    TextView textView16 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (textView16 != null) {
                                                                                                                                                        id = R.id.tv_attend_order;
                                                                                                                                                        TextView textView17 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (textView17 != null) {
                                                                                                                                                            id = R.id.tv_attend_order_tip;
                                                                                                                                                            TextView textView18 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (textView18 != null) {
                                                                                                                                                                id = R.id.tv_attend_order_title;
                                                                                                                                                                TextView textView19 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                    id = R.id.tv_group_del;
                                                                                                                                                                    TextView textView20 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (textView20 != null) {
                                                                                                                                                                        id = R.id.tv_group_export;
                                                                                                                                                                        TextView textView21 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (textView21 != null) {
                                                                                                                                                                            id = R.id.tv_group_preview_order;
                                                                                                                                                                            TextView textView22 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (textView22 != null) {
                                                                                                                                                                                id = R.id.wifiLayout;
                                                                                                                                                                                ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (constraintLayout11 != null) {
                                                                                                                                                                                    id = R.id.wifiNextIv;
                                                                                                                                                                                    ImageView imageView8 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (imageView8 != null) {
                                                                                                                                                                                        id = R.id.wifiText;
                                                                                                                                                                                        TextView textView23 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (textView23 != null) {
                                                                                                                                                                                            id = R.id.wifiTitle;
                                                                                                                                                                                            TextView textView24 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            // This innermost branch runs only after all 46
                                                                                                                                                                                            // lookups returned non-null. It holds the only
                                                                                                                                                                                            // return in bind.
                                                                                                                                                                                            if (textView24 != null) {
                                                                                                                                                                                                // The arguments follow the lookup order, which is
                                                                                                                                                                                                // also the constructor's parameter order and the
                                                                                                                                                                                                // field order. The root is cast to LinearLayout only
                                                                                                                                                                                                // here, so a wrong root type shows up only once
                                                                                                                                                                                                // every child was found.
                                                                                                                                                                                                return new ActivityAttendGroupSettingBinding((LinearLayout) view, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, textView, textView2, imageView, constraintLayout5, imageView2, textView3, textView4, editText, constraintLayout6, constraintLayout7, recyclerView, imageView3, textView5, textView6, textView7, constraintLayout8, textView8, textView9, constraintLayout9, imageView4, textView10, textView11, constraintLayout10, imageView5, textView12, findChildViewById, imageView6, textView13, textView14, imageView7, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, constraintLayout11, imageView8, textView23, textView24);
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
        // Reached whenever any lookup fails, because a failed if skips to the end of its block and
        // none has an else. Example: if wifiTitle is missing, 45 lookups succeeded and the message
        // ends with the entry wifiTitle. getResourceName gives the package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
