/*
 * Binds the attendance group detail layout to typed view fields, so screen code can reach each
 * view without its own ID lookups. The inflate methods build the view tree from
 * R.layout.activity_attendance_group_detail and hand its root to bind. bind finds every required
 * child by ID and passes them all to the private constructor, which stores them in final fields.
 * Each instance therefore describes exactly one view tree, fixed at bind time. If any required
 * view is absent, bind throws instead of returning a partly filled binding, and getRoot hands back
 * the ScrollView at the top of the tree.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Instances come only from inflate or bind, because the constructor is private. Every field except
 * the root is public and final, so callers read views directly and can never reassign them.
 */
public final class ActivityAttendanceGroupDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It holds the same object bind received, cast to
   * ScrollView, so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and the fields below are all set once by the constructor, each from a lookup in bind that
   * refused null, so none of them is ever null on a built instance.
   */
  @NonNull
  public final ConstraintLayout attendChooseCl;

  @NonNull
  public final TextView attendChooseDesTv;

  @NonNull
  public final ConstraintLayout attendContainCl;

  @NonNull
  public final TextView attendDesTv;

  /**
   * SwitchButton comes from the com.kyleduo.switchbutton library rather than the platform. The
   * layout must declare that class at this ID, or the typed assignment in bind fails.
   */
  @NonNull
  public final SwitchButton attendSwitchBtn;

  @NonNull
  public final ConstraintLayout attendanceTimeLayout;

  @NonNull
  public final ConstraintLayout cameraContainCl;

  @NonNull
  public final TextView cameraDesTv;

  @NonNull
  public final SwitchButton cameraSwitchBtn;

  @NonNull
  public final TextView clockTodo;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final TextView dateMust;

  @NonNull
  public final ImageView dateNextIv;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout depLayout;

  @NonNull
  public final ImageView depNextIv;

  @NonNull
  public final TextView depText;

  @NonNull
  public final TextView depTitle;

  @NonNull
  public final ConstraintLayout locationLayout;

  /**
   * The only RecyclerView in the binding. Nothing here sets an adapter on it, so the screen code
   * has to attach one before it can show items.
   */
  @NonNull
  public final RecyclerView locationListRev;

  @NonNull
  public final ImageView locationNextIv;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final TextView locationTodo;

  /**
   * The only EditText in the binding. Every other text field is a read-only TextView.
   */
  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final TextView nameMust;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final ConstraintLayout personLayout;

  @NonNull
  public final ImageView personNextIv;

  @NonNull
  public final TextView personText;

  @NonNull
  public final TextView personTodo;

  @NonNull
  public final ConstraintLayout rangeLayout;

  @NonNull
  public final ImageView rangeNextIv;

  @NonNull
  public final TextView rangeText;

  /**
   * Typed as plain View, so the layout may use any view class at this ID. Callers get only the
   * base View methods without a cast.
   */
  @NonNull
  public final View scopeTopLine;

  @NonNull
  public final ConstraintLayout specialDateLayout;

  @NonNull
  public final ImageView specialDateNextIv;

  @NonNull
  public final TextView specialDateText;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final TextView timeMust;

  @NonNull
  public final ImageView timeNextIv;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout wifiLayout;

  @NonNull
  public final ImageView wifiNextIv;

  @NonNull
  public final TextView wifiText;

  @NonNull
  public final TextView wifiTitle;

  /**
   * Only bind calls this, passing arguments by position. Many parameters share the TextView or
   * ConstraintLayout type, so if the order of this list and of bind's call ever differ, the code
   * still compiles and silently puts views in the wrong fields.
   */
  private ActivityAttendanceGroupDetailBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout attendChooseCl, @NonNull TextView attendChooseDesTv,
      @NonNull ConstraintLayout attendContainCl, @NonNull TextView attendDesTv,
      @NonNull SwitchButton attendSwitchBtn, @NonNull ConstraintLayout attendanceTimeLayout,
      @NonNull ConstraintLayout cameraContainCl, @NonNull TextView cameraDesTv,
      @NonNull SwitchButton cameraSwitchBtn, @NonNull TextView clockTodo,
      @NonNull ConstraintLayout dateLayout, @NonNull TextView dateMust,
      @NonNull ImageView dateNextIv, @NonNull TextView dateText,
      @NonNull ConstraintLayout depLayout, @NonNull ImageView depNextIv, @NonNull TextView depText,
      @NonNull TextView depTitle, @NonNull ConstraintLayout locationLayout,
      @NonNull RecyclerView locationListRev, @NonNull ImageView locationNextIv,
      @NonNull TextView locationText, @NonNull TextView locationTitle,
      @NonNull TextView locationTodo, @NonNull EditText nameEdit,
      @NonNull ConstraintLayout nameLayout, @NonNull TextView nameMust,
      @NonNull TextView nameTitle, @NonNull ConstraintLayout personLayout,
      @NonNull ImageView personNextIv, @NonNull TextView personText,
      @NonNull TextView personTodo, @NonNull ConstraintLayout rangeLayout,
      @NonNull ImageView rangeNextIv, @NonNull TextView rangeText, @NonNull View scopeTopLine,
      @NonNull ConstraintLayout specialDateLayout, @NonNull ImageView specialDateNextIv,
      @NonNull TextView specialDateText, @NonNull ConstraintLayout timeLayout,
      @NonNull TextView timeMust, @NonNull ImageView timeNextIv, @NonNull TextView timeText,
      @NonNull ConstraintLayout wifiLayout, @NonNull ImageView wifiNextIv,
      @NonNull TextView wifiText, @NonNull TextView wifiTitle) {
    this.rootView = rootView;
    this.attendChooseCl = attendChooseCl;
    this.attendChooseDesTv = attendChooseDesTv;
    this.attendContainCl = attendContainCl;
    this.attendDesTv = attendDesTv;
    this.attendSwitchBtn = attendSwitchBtn;
    this.attendanceTimeLayout = attendanceTimeLayout;
    this.cameraContainCl = cameraContainCl;
    this.cameraDesTv = cameraDesTv;
    this.cameraSwitchBtn = cameraSwitchBtn;
    this.clockTodo = clockTodo;
    this.dateLayout = dateLayout;
    this.dateMust = dateMust;
    this.dateNextIv = dateNextIv;
    this.dateText = dateText;
    this.depLayout = depLayout;
    this.depNextIv = depNextIv;
    this.depText = depText;
    this.depTitle = depTitle;
    this.locationLayout = locationLayout;
    this.locationListRev = locationListRev;
    this.locationNextIv = locationNextIv;
    this.locationText = locationText;
    this.locationTitle = locationTitle;
    this.locationTodo = locationTodo;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.nameMust = nameMust;
    this.nameTitle = nameTitle;
    this.personLayout = personLayout;
    this.personNextIv = personNextIv;
    this.personText = personText;
    this.personTodo = personTodo;
    this.rangeLayout = rangeLayout;
    this.rangeNextIv = rangeNextIv;
    this.rangeText = rangeText;
    this.scopeTopLine = scopeTopLine;
    this.specialDateLayout = specialDateLayout;
    this.specialDateNextIv = specialDateNextIv;
    this.specialDateText = specialDateText;
    this.timeLayout = timeLayout;
    this.timeMust = timeMust;
    this.timeNextIv = timeNextIv;
    this.timeText = timeText;
    this.wifiLayout = wifiLayout;
    this.wifiNextIv = wifiNextIv;
    this.wifiText = wifiText;
    this.wifiTitle = wifiTitle;
  }

  /**
   * Returns the tree's top view. After the one-argument inflate, this is what the caller must
   * attach or set as content, because nothing else has placed it on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the root's layout attributes from
   * the XML cannot be resolved, which is acceptable when the caller hands getRoot to an activity
   * as its content.
   */
  @NonNull
  public static ActivityAttendanceGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it and
   * a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityAttendanceGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving LayoutInflater false for attachment still lets the inflater
    // build layout params matching the parent's type. Keeping attachment false here also makes the
    // inflater return the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_attendance_group_detail, parent, false);
    // Attaching by hand after inflation gives the same on-screen result as letting the inflater
    // attach, while root still refers to the ScrollView and not to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as binding an already inflated view, so a missing required view fails
    // here with the same exception.
    return bind(root);
  }

  /**
   * Works on any existing view tree, for example one inflated elsewhere, but the tree must contain
   * every ID below and its root must be a ScrollView.
   */
  @NonNull
  public static ActivityAttendanceGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The labeled block has two exits. Success returns from inside it, so the statements after the
    // block run only after a break, and id then still holds the ID whose lookup came back null.
    missingId: {
      // Assigning id before each lookup is what lets the error path name the right view. If this
      // assignment were dropped, a failure would report the previous ID instead.
      id = R.id.attend_choose_cl;
      // findChildViewById is generic, so its result takes the type of the local variable. A view
      // of a different class at this ID passes the null check but throws ClassCastException at
      // this assignment.
      ConstraintLayout attendChooseCl = ViewBindings.findChildViewById(rootView, id);
      if (attendChooseCl == null) {
        break missingId;
      }

      id = R.id.attend_choose_des_tv;
      TextView attendChooseDesTv = ViewBindings.findChildViewById(rootView, id);
      if (attendChooseDesTv == null) {
        break missingId;
      }

      id = R.id.attend_contain_cl;
      ConstraintLayout attendContainCl = ViewBindings.findChildViewById(rootView, id);
      if (attendContainCl == null) {
        break missingId;
      }

      id = R.id.attend_des_tv;
      TextView attendDesTv = ViewBindings.findChildViewById(rootView, id);
      if (attendDesTv == null) {
        break missingId;
      }

      id = R.id.attend_switch_btn;
      SwitchButton attendSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (attendSwitchBtn == null) {
        break missingId;
      }

      // The ID name is written with a capital L here, unlike the camel-case names that follow. It
      // must match the resource entry exactly, or this line does not compile.
      id = R.id.attendance_time_Layout;
      ConstraintLayout attendanceTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceTimeLayout == null) {
        break missingId;
      }

      id = R.id.camera_contain_cl;
      ConstraintLayout cameraContainCl = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainCl == null) {
        break missingId;
      }

      id = R.id.camera_des_tv;
      TextView cameraDesTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesTv == null) {
        break missingId;
      }

      id = R.id.camera_switch_btn;
      SwitchButton cameraSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchBtn == null) {
        break missingId;
      }

      id = R.id.clockTodo;
      TextView clockTodo = ViewBindings.findChildViewById(rootView, id);
      if (clockTodo == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. If several IDs are missing, only
      // the earliest one in this sequence is reported, for example dateLayout before wifiTitle.
      id = R.id.dateLayout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateMust;
      TextView dateMust = ViewBindings.findChildViewById(rootView, id);
      if (dateMust == null) {
        break missingId;
      }

      id = R.id.dateNextIv;
      ImageView dateNextIv = ViewBindings.findChildViewById(rootView, id);
      if (dateNextIv == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.depLayout;
      ConstraintLayout depLayout = ViewBindings.findChildViewById(rootView, id);
      if (depLayout == null) {
        break missingId;
      }

      id = R.id.depNextIv;
      ImageView depNextIv = ViewBindings.findChildViewById(rootView, id);
      if (depNextIv == null) {
        break missingId;
      }

      id = R.id.depText;
      TextView depText = ViewBindings.findChildViewById(rootView, id);
      if (depText == null) {
        break missingId;
      }

      id = R.id.depTitle;
      TextView depTitle = ViewBindings.findChildViewById(rootView, id);
      if (depTitle == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationListRev;
      RecyclerView locationListRev = ViewBindings.findChildViewById(rootView, id);
      if (locationListRev == null) {
        break missingId;
      }

      id = R.id.locationNextIv;
      ImageView locationNextIv = ViewBindings.findChildViewById(rootView, id);
      if (locationNextIv == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.locationTodo;
      TextView locationTodo = ViewBindings.findChildViewById(rootView, id);
      if (locationTodo == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameMust;
      TextView nameMust = ViewBindings.findChildViewById(rootView, id);
      if (nameMust == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.personLayout;
      ConstraintLayout personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }

      id = R.id.personNextIv;
      ImageView personNextIv = ViewBindings.findChildViewById(rootView, id);
      if (personNextIv == null) {
        break missingId;
      }

      id = R.id.personText;
      TextView personText = ViewBindings.findChildViewById(rootView, id);
      if (personText == null) {
        break missingId;
      }

      id = R.id.personTodo;
      TextView personTodo = ViewBindings.findChildViewById(rootView, id);
      if (personTodo == null) {
        break missingId;
      }

      id = R.id.rangeLayout;
      ConstraintLayout rangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeLayout == null) {
        break missingId;
      }

      id = R.id.rangeNextIv;
      ImageView rangeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (rangeNextIv == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      // Found as a plain View, so any view class at this ID satisfies both the lookup and the null
      // check.
      id = R.id.scopeTopLine;
      View scopeTopLine = ViewBindings.findChildViewById(rootView, id);
      if (scopeTopLine == null) {
        break missingId;
      }

      id = R.id.specialDateLayout;
      ConstraintLayout specialDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialDateLayout == null) {
        break missingId;
      }

      id = R.id.specialDateNextIv;
      ImageView specialDateNextIv = ViewBindings.findChildViewById(rootView, id);
      if (specialDateNextIv == null) {
        break missingId;
      }

      id = R.id.specialDateText;
      TextView specialDateText = ViewBindings.findChildViewById(rootView, id);
      if (specialDateText == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeMust;
      TextView timeMust = ViewBindings.findChildViewById(rootView, id);
      if (timeMust == null) {
        break missingId;
      }

      id = R.id.timeNextIv;
      ImageView timeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (timeNextIv == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.wifiLayout;
      ConstraintLayout wifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.wifiNextIv;
      ImageView wifiNextIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiNextIv == null) {
        break missingId;
      }

      id = R.id.wifiText;
      TextView wifiText = ViewBindings.findChildViewById(rootView, id);
      if (wifiText == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every one of the lookups found
      // its view.
      id = R.id.wifiTitle;
      TextView wifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is a ScrollView. If bind is given some other view whose
      // descendants carry all these IDs, the lookups succeed and this cast throws
      // ClassCastException.
      return new ActivityAttendanceGroupDetailBinding((ScrollView) rootView, attendChooseCl,
          attendChooseDesTv, attendContainCl, attendDesTv, attendSwitchBtn, attendanceTimeLayout,
          cameraContainCl, cameraDesTv, cameraSwitchBtn, clockTodo, dateLayout, dateMust,
          dateNextIv, dateText, depLayout, depNextIv, depText, depTitle, locationLayout,
          locationListRev, locationNextIv, locationText, locationTitle, locationTodo, nameEdit,
          nameLayout, nameMust, nameTitle, personLayout, personNextIv, personText, personTodo,
          rangeLayout, rangeNextIv, rangeText, scopeTopLine, specialDateLayout, specialDateNextIv,
          specialDateText, timeLayout, timeMust, timeNextIv, timeText, wifiLayout, wifiNextIv,
          wifiText, wifiTitle);
    }
    // getResourceName returns the full package:type/entry form. A missing wifiTitle, for example,
    // yields com.belrizo.work:id/wifiTitle, so the message names the exact layout ID to check.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a null return. A caller that
    // wants to survive a mismatched layout must catch that type, and the message always begins
    // with the fixed prefix shown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
