/*
 * Binds the activity_dep_set layout, rooted in a ScrollView, to typed references for its heads,
 * vice heads, upper department, member protection switch and related rows. Both inflate overloads
 * build the tree and pass the root to bind. bind resolves each id in a fixed order, turning the
 * included depHeadPersonLayout into a nested DepHeadItemLayoutBinding as it goes. The private
 * constructor runs only when every lookup succeeded; the first absent child makes bind throw a
 * NullPointerException naming that child's resource. The finished object keeps no other state, so
 * callers read its public fields and getRoot.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityDepSetBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it already typed as ScrollView.
   */
  private final ScrollView rootView;

  public final TextView aboveDep;

  public final ConstraintLayout aboveDepLayout;

  public final TextView aboveDepName;

  public final ImageView aboveDepNext;

  public final TextView abovePerson;

  public final ConstraintLayout addDepHeadLayout;

  public final ConstraintLayout addDepViceHeadLayout;

  public final TextView depHead;

  public final ConstraintLayout depHeadLayout;

  /**
   * Holds a nested binding rather than a View, so the views of the included block are reached
   * through this object's own fields.
   */
  public final DepHeadItemLayoutBinding depHeadPersonLayout;

  public final ConstraintLayout depMemberProtect;

  public final LinearLayout depMemberProtectRange;

  public final ConstraintLayout depNameLayout;

  public final TextView depViceHead;

  public final ConstraintLayout depViceHeadLayout;

  public final RecyclerView depViceHeadRv;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View lineRange;

  public final TextView name;

  public final ImageView next;

  public final SwitchButton sbDepMemberProtect;

  public final TextView tvDepMemberProtect;

  public final TextView tvProtectRange;

  public final ImageView viceNext;

  public final TextView vicePerson;

  /**
   * Called only from bind, so every argument, including the nested binding, has been found before
   * it is stored.
   */
  private ActivityDepSetBinding(ScrollView rootView, TextView aboveDep,
      ConstraintLayout aboveDepLayout, TextView aboveDepName, ImageView aboveDepNext,
      TextView abovePerson, ConstraintLayout addDepHeadLayout,
      ConstraintLayout addDepViceHeadLayout, TextView depHead, ConstraintLayout depHeadLayout,
      DepHeadItemLayoutBinding depHeadPersonLayout, ConstraintLayout depMemberProtect,
      LinearLayout depMemberProtectRange, ConstraintLayout depNameLayout, TextView depViceHead,
      ConstraintLayout depViceHeadLayout, RecyclerView depViceHeadRv, View lineRange, TextView name,
      ImageView next, SwitchButton sbDepMemberProtect, TextView tvDepMemberProtect,
      TextView tvProtectRange, ImageView viceNext, TextView vicePerson) {
    this.rootView = rootView;
    this.aboveDep = aboveDep;
    this.aboveDepLayout = aboveDepLayout;
    this.aboveDepName = aboveDepName;
    this.aboveDepNext = aboveDepNext;
    this.abovePerson = abovePerson;
    this.addDepHeadLayout = addDepHeadLayout;
    this.addDepViceHeadLayout = addDepViceHeadLayout;
    this.depHead = depHead;
    this.depHeadLayout = depHeadLayout;
    this.depHeadPersonLayout = depHeadPersonLayout;
    this.depMemberProtect = depMemberProtect;
    this.depMemberProtectRange = depMemberProtectRange;
    this.depNameLayout = depNameLayout;
    this.depViceHead = depViceHead;
    this.depViceHeadLayout = depViceHeadLayout;
    this.depViceHeadRv = depViceHeadRv;
    this.lineRange = lineRange;
    this.name = name;
    this.next = next;
    this.sbDepMemberProtect = sbDepMemberProtect;
    this.tvDepMemberProtect = tvDepMemberProtect;
    this.tvProtectRange = tvProtectRange;
    this.viceNext = viceNext;
    this.vicePerson = vicePerson;
  }

  /**
   * The covariant return spares callers a cast to ScrollView.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach.
   */
  public static ActivityDepSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDepSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the parent here only supplies layout parameters, and with
    // attachToParent true it must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_dep_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDepSetBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Twenty-four lookups follow in declaration order; since each sets id first, the reported id
    // is always the earliest missing one, so with both depViceHeadRv and name absent,
    // depViceHeadRv is reported.
    missingId: {
      id = R.id.aboveDep;
      // findChildViewById searches the children of rootView, and the declared type on the left
      // acts as the cast, so a view of the wrong class under an id fails with ClassCastException
      // rather than being treated as missing.
      TextView aboveDep = ViewBindings.findChildViewById(rootView, id);
      if (aboveDep == null) {
        break missingId;
      }

      id = R.id.aboveDepLayout;
      ConstraintLayout aboveDepLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboveDepLayout == null) {
        break missingId;
      }

      id = R.id.aboveDepName;
      TextView aboveDepName = ViewBindings.findChildViewById(rootView, id);
      if (aboveDepName == null) {
        break missingId;
      }

      id = R.id.aboveDepNext;
      ImageView aboveDepNext = ViewBindings.findChildViewById(rootView, id);
      if (aboveDepNext == null) {
        break missingId;
      }

      id = R.id.abovePerson;
      TextView abovePerson = ViewBindings.findChildViewById(rootView, id);
      if (abovePerson == null) {
        break missingId;
      }

      id = R.id.addDepHeadLayout;
      ConstraintLayout addDepHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDepHeadLayout == null) {
        break missingId;
      }

      id = R.id.addDepViceHeadLayout;
      ConstraintLayout addDepViceHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDepViceHeadLayout == null) {
        break missingId;
      }

      id = R.id.depHead;
      TextView depHead = ViewBindings.findChildViewById(rootView, id);
      if (depHead == null) {
        break missingId;
      }

      id = R.id.depHeadLayout;
      ConstraintLayout depHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (depHeadLayout == null) {
        break missingId;
      }

      id = R.id.depHeadPersonLayout;
      // Fetched as a plain View because only its presence is checked here; its contents are
      // handled by the next line.
      View depHeadPersonLayout = ViewBindings.findChildViewById(rootView, id);
      if (depHeadPersonLayout == null) {
        break missingId;
      }
      // The stored field is this nested binding, not the View found above. Anything this call
      // throws leaves bind unchanged, before the remaining ids are looked up.
      DepHeadItemLayoutBinding binding_depHeadPersonLayout = DepHeadItemLayoutBinding.bind(depHeadPersonLayout);

      id = R.id.depMemberProtect;
      ConstraintLayout depMemberProtect = ViewBindings.findChildViewById(rootView, id);
      if (depMemberProtect == null) {
        break missingId;
      }

      id = R.id.depMemberProtectRange;
      LinearLayout depMemberProtectRange = ViewBindings.findChildViewById(rootView, id);
      if (depMemberProtectRange == null) {
        break missingId;
      }

      id = R.id.depNameLayout;
      ConstraintLayout depNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (depNameLayout == null) {
        break missingId;
      }

      id = R.id.depViceHead;
      TextView depViceHead = ViewBindings.findChildViewById(rootView, id);
      if (depViceHead == null) {
        break missingId;
      }

      id = R.id.depViceHeadLayout;
      ConstraintLayout depViceHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (depViceHeadLayout == null) {
        break missingId;
      }

      id = R.id.depViceHeadRv;
      RecyclerView depViceHeadRv = ViewBindings.findChildViewById(rootView, id);
      if (depViceHeadRv == null) {
        break missingId;
      }

      id = R.id.line_range;
      // Accepted as any View, so whatever kind of view the layout uses under line_range, no
      // ClassCastException can arise here.
      View lineRange = ViewBindings.findChildViewById(rootView, id);
      if (lineRange == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.sb_dep_member_protect;
      // Typed with the SwitchButton widget class; a plain switch under this id would fail the
      // cast.
      SwitchButton sbDepMemberProtect = ViewBindings.findChildViewById(rootView, id);
      if (sbDepMemberProtect == null) {
        break missingId;
      }

      id = R.id.tvDepMemberProtect;
      TextView tvDepMemberProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvDepMemberProtect == null) {
        break missingId;
      }

      id = R.id.tv_protect_range;
      TextView tvProtectRange = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectRange == null) {
        break missingId;
      }

      id = R.id.viceNext;
      ImageView viceNext = ViewBindings.findChildViewById(rootView, id);
      if (viceNext == null) {
        break missingId;
      }

      id = R.id.vicePerson;
      TextView vicePerson = ViewBindings.findChildViewById(rootView, id);
      if (vicePerson == null) {
        break missingId;
      }

      // Every local is now non-null; the root cast requires the layout's top element to be a
      // ScrollView.
      return new ActivityDepSetBinding((ScrollView) rootView, aboveDep, aboveDepLayout,
          aboveDepName, aboveDepNext, abovePerson, addDepHeadLayout, addDepViceHeadLayout, depHead,
          depHeadLayout, binding_depHeadPersonLayout, depMemberProtect, depMemberProtectRange,
          depNameLayout, depViceHead, depViceHeadLayout, depViceHeadRv, lineRange, name, next,
          sbDepMemberProtect, tvDepMemberProtect, tvProtectRange, viceNext, vicePerson);
    }
    // Reached only by a break, and id then names the failing lookup, which getResourceName turns
    // into the readable name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
