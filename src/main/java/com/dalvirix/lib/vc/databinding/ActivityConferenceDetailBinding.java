/*
 * Gives typed access to the views of the activity_conference_detail layout. The layout holds a
 * header block, several title/value rows and three lists. Both inflate overloads expand the layout
 * and pass its root to bind. bind looks up twenty-four required child ids in a fixed order, and
 * the first id it cannot find ends the search with an exception naming that id. When all are
 * found, the root and the twenty-four views go to the private constructor. Since bind is the only
 * caller of that constructor, each public field of an existing instance is non-null and fixed.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;

public final class ActivityConferenceDetailBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts it to ConstraintLayout, so a layout whose root
   * has another type fails with a ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationSubject;

  @NonNull
  public final TextView conversationTag;

  @NonNull
  public final ConstraintLayout conversationType;

  @NonNull
  public final TextView enterConversation;

  /**
   * One of three RecyclerView fields, with joinedRv and unJoinRv. This class only finds them and
   * sets no adapter or layout manager, so the caller must configure each list before it shows
   * anything.
   */
  @NonNull
  public final RecyclerView joinRv;

  @NonNull
  public final ConstraintLayout joinStatusLayout;

  @NonNull
  public final TextView joinStatusTitle;

  @NonNull
  public final TextView joinTitle;

  @NonNull
  public final RecyclerView joinedRv;

  @NonNull
  public final TextView joinedTitle;

  @NonNull
  public final ConstraintLayout planTime;

  @NonNull
  public final TextView planTimeText;

  @NonNull
  public final TextView planTimeTitle;

  @NonNull
  public final ConstraintLayout remark;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final ConstraintLayout startTime;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final ConstraintLayout topInfoLayout;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final RecyclerView unJoinRv;

  @NonNull
  public final TextView unJoinTitle;

  /**
   * Private and called only from bind once every lookup has succeeded. It just copies each
   * argument into the field of the same name.
   */
  private ActivityConferenceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationSubject, @NonNull TextView conversationTag,
      @NonNull ConstraintLayout conversationType, @NonNull TextView enterConversation,
      @NonNull RecyclerView joinRv, @NonNull ConstraintLayout joinStatusLayout,
      @NonNull TextView joinStatusTitle, @NonNull TextView joinTitle, @NonNull RecyclerView joinedRv,
      @NonNull TextView joinedTitle, @NonNull ConstraintLayout planTime,
      @NonNull TextView planTimeText, @NonNull TextView planTimeTitle,
      @NonNull ConstraintLayout remark, @NonNull TextView remarkText,
      @NonNull TextView remarkTitle, @NonNull ConstraintLayout startTime,
      @NonNull TextView startTimeText, @NonNull TextView startTimeTitle,
      @NonNull ConstraintLayout topInfoLayout, @NonNull TextView typeText,
      @NonNull TextView typeTitle, @NonNull RecyclerView unJoinRv, @NonNull TextView unJoinTitle) {
    this.rootView = rootView;
    this.conversationSubject = conversationSubject;
    this.conversationTag = conversationTag;
    this.conversationType = conversationType;
    this.enterConversation = enterConversation;
    this.joinRv = joinRv;
    this.joinStatusLayout = joinStatusLayout;
    this.joinStatusTitle = joinStatusTitle;
    this.joinTitle = joinTitle;
    this.joinedRv = joinedRv;
    this.joinedTitle = joinedTitle;
    this.planTime = planTime;
    this.planTimeText = planTimeText;
    this.planTimeTitle = planTimeTitle;
    this.remark = remark;
    this.remarkText = remarkText;
    this.remarkTitle = remarkTitle;
    this.startTime = startTime;
    this.startTimeText = startTimeText;
    this.startTimeTitle = startTimeTitle;
    this.topInfoLayout = topInfoLayout;
    this.typeText = typeText;
    this.typeTitle = typeTitle;
    this.unJoinRv = unJoinRv;
    this.unJoinTitle = unJoinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given. After inflate this is the inflated root, attached to the
    // parent only if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ActivityConferenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then gets no LayoutParams from its layout_ attributes
    // until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants attaching. The inflater then
    // returns the layout root itself, with LayoutParams built for parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.activity_conference_detail, parent, false);
    // Attaching happens by hand here. parent must be non-null whenever attachToParent is true,
    // because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConferenceDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block. A missing view breaks out with id left at that view's id. Full success
    // returns from inside, so only the failure path reaches the code below.
    missingId: {
      // The order of these lookups decides which id the error names. If remark and typeText were
      // both missing, the block would exit at remark, the fourteenth lookup, and only remark would
      // be reported.
      id = R.id.conversationSubject;
      TextView conversationSubject = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubject == null) {
        break missingId;
      }

      id = R.id.conversationTag;
      TextView conversationTag = ViewBindings.findChildViewById(rootView, id);
      if (conversationTag == null) {
        break missingId;
      }

      id = R.id.conversationType;
      ConstraintLayout conversationType = ViewBindings.findChildViewById(rootView, id);
      if (conversationType == null) {
        break missingId;
      }

      id = R.id.enterConversation;
      TextView enterConversation = ViewBindings.findChildViewById(rootView, id);
      if (enterConversation == null) {
        break missingId;
      }

      // Besides matching the id, each lookup's result is assigned to the declared type. A view
      // found under joinRv that is not a RecyclerView throws a ClassCastException here instead of
      // the missing-view error.
      id = R.id.joinRv;
      RecyclerView joinRv = ViewBindings.findChildViewById(rootView, id);
      if (joinRv == null) {
        break missingId;
      }

      id = R.id.joinStatusLayout;
      ConstraintLayout joinStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusLayout == null) {
        break missingId;
      }

      id = R.id.joinStatusTitle;
      TextView joinStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusTitle == null) {
        break missingId;
      }

      id = R.id.joinTitle;
      TextView joinTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinTitle == null) {
        break missingId;
      }

      // joinedRv is a separate id from joinRv. A layout that lacks only joinedRv passes the joinRv
      // check and fails at this, the ninth lookup.
      id = R.id.joinedRv;
      RecyclerView joinedRv = ViewBindings.findChildViewById(rootView, id);
      if (joinedRv == null) {
        break missingId;
      }

      id = R.id.joinedTitle;
      TextView joinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinedTitle == null) {
        break missingId;
      }

      id = R.id.planTime;
      ConstraintLayout planTime = ViewBindings.findChildViewById(rootView, id);
      if (planTime == null) {
        break missingId;
      }

      id = R.id.planTimeText;
      TextView planTimeText = ViewBindings.findChildViewById(rootView, id);
      if (planTimeText == null) {
        break missingId;
      }

      id = R.id.planTimeTitle;
      TextView planTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTimeTitle == null) {
        break missingId;
      }

      id = R.id.remark;
      ConstraintLayout remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remarkText;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.remarkTitle;
      TextView remarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.startTime;
      ConstraintLayout startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.startTimeTitle;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.topInfoLayout;
      ConstraintLayout topInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (topInfoLayout == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.unJoinRv;
      RecyclerView unJoinRv = ViewBindings.findChildViewById(rootView, id);
      if (unJoinRv == null) {
        break missingId;
      }

      id = R.id.unJoinTitle;
      TextView unJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (unJoinTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view. The root's cast to
      // ConstraintLayout is the one unchecked assumption left.
      return new ActivityConferenceDetailBinding((ConstraintLayout) rootView, conversationSubject,
          conversationTag, conversationType, enterConversation, joinRv, joinStatusLayout,
          joinStatusTitle, joinTitle, joinedRv, joinedTitle, planTime, planTimeText, planTimeTitle,
          remark, remarkText, remarkTitle, startTime, startTimeText, startTimeTitle, topInfoLayout,
          typeText, typeTitle, unJoinRv, unJoinTitle);
    }
    // Converts the int id into its full resource name for a readable message. getResourceName
    // itself throws Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the first missing view. No binding is built, so callers never
    // see a half-filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
