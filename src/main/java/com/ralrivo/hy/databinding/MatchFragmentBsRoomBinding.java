/*
 * Holds typed references to the views of the match_fragment_bs_room layout and offers static
 * factories that inflate that layout or attach to an existing one. A concrete subclass finds the
 * views and passes them to the constructor, which stores each one in a final field. The overloads
 * without a component parameter delegate to the deprecated ones using DataBindingUtil's default
 * component. Those deprecated overloads call inflateInternal or bind with this layout's id.
 */
package com.ralrivo.hy.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;
import com.ralrivo.hy.base.widgets.RiseNumberTextView;

public abstract class MatchFragmentBsRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnWait;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedImageView ivMap;

  @NonNull
  public final LinearLayout lyPaiming;

  @NonNull
  public final LinearLayout lyRemaining;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final ConstraintLayout mapLayout;

  @NonNull
  public final TextView mapName;

  @NonNull
  public final LinearLayout mapTitle;

  @NonNull
  public final TextView resultA;

  @NonNull
  public final TextView resultB;

  @NonNull
  public final ConstraintLayout roomLayout;

  @NonNull
  public final ScrollView roomScroll;

  @NonNull
  public final ConstraintLayout roomTitle;

  @NonNull
  public final RecyclerView rvTeamA;

  @NonNull
  public final RecyclerView rvTeamB;

  @NonNull
  public final ImageView scoreLayout;

  @NonNull
  public final TextView titleStr;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPaiming;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final RiseNumberTextView tvScore;

  @NonNull
  public final TextView tvTips;

  /**
   * Arguments arrive in a fixed positional order chosen by the subclass. Swapping two views of the
   * same type compiles but silently swaps the fields. _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected MatchFragmentBsRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, TextView btnWait, ImageView ivBack, RoundedImageView ivMap,
      LinearLayout lyPaiming, LinearLayout lyRemaining, ImageView mapIcon,
      ConstraintLayout mapLayout, TextView mapName, LinearLayout mapTitle, TextView resultA,
      TextView resultB, ConstraintLayout roomLayout, ScrollView roomScroll,
      ConstraintLayout roomTitle, RecyclerView rvTeamA, RecyclerView rvTeamB, ImageView scoreLayout,
      TextView titleStr, ConstraintLayout toolbar, TextView tvCountDown, TextView tvPaiming,
      TextView tvRemaining, RiseNumberTextView tvScore, TextView tvTips) {
    // The base class must be set up before any field is written.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnWait = btnWait;
    this.ivBack = ivBack;
    this.ivMap = ivMap;
    this.lyPaiming = lyPaiming;
    this.lyRemaining = lyRemaining;
    this.mapIcon = mapIcon;
    this.mapLayout = mapLayout;
    this.mapName = mapName;
    this.mapTitle = mapTitle;
    this.resultA = resultA;
    this.resultB = resultB;
    this.roomLayout = roomLayout;
    this.roomScroll = roomScroll;
    this.roomTitle = roomTitle;
    this.rvTeamA = rvTeamA;
    this.rvTeamB = rvTeamB;
    this.scoreLayout = scoreLayout;
    this.titleStr = titleStr;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.tvPaiming = tvPaiming;
    this.tvRemaining = tvRemaining;
    this.tvScore = tvScore;
    this.tvTips = tvTips;
  }

  /**
   * Like LayoutInflater, attachToRoot decides whether the new view is added to root. When it is
   * false, root is still used to build the layout params for the inflated root.
   */
  @NonNull
  public static MatchFragmentBsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentBsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated view, which must come from match_fragment_bs_room for
    // the cast to hold.
    return ViewDataBinding.<MatchFragmentBsRoomBinding>inflateInternal(inflater, R.layout.match_fragment_bs_room, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. As with LayoutInflater, the root's layout_
   * attributes then have no parent to produce params from.
   */
  @NonNull
  public static MatchFragmentBsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentBsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<MatchFragmentBsRoomBinding>inflateInternal(inflater, R.layout.match_fragment_bs_room, null, false, component);
  }

  /**
   * The view must be the root of an inflated match_fragment_bs_room. Any other layout makes the
   * cast fail.
   */
  public static MatchFragmentBsRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchFragmentBsRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can pick and check the binding type for this view.
    return (MatchFragmentBsRoomBinding)bind(component, view, R.layout.match_fragment_bs_room);
  }
}
