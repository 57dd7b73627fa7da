/*
 * Holds typed references to the fourteen views of the match_fragment_cr_room layout and provides
 * factory methods that either inflate that layout or attach to a view already inflated from it.
 * Every inflate and bind overload ends in a ViewDataBinding helper that is given
 * R.layout.match_fragment_cr_room. The concrete subclass resolves the views and passes them to the
 * protected constructor. The view fields are final and set once, so a binding stays tied to the
 * view tree it was created for, and a new tree needs a new binding.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivo.hy.R;

public abstract class MatchFragmentCrRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMmr;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView tvCardGroup;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMmr;

  @NonNull
  public final TextView tvName;

  /**
   * Receives each view already resolved and cast by the subclass, in exactly this parameter order;
   * swapping two arguments of the same type, such as two TextViews, would still compile and would
   * put the wrong view in a field.
   */
  protected MatchFragmentCrRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, ConstraintLayout clCard, ConstraintLayout infoLayout, ImageView ivLogo,
      ImageView ivMmr, RecyclerView rv, RelativeLayout timeLayout, ConstraintLayout toolbar,
      TextView topText, TextView tvCardGroup, TextView tvCountDown, TextView tvLabel, TextView tvMmr,
      TextView tvName) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.clCard = clCard;
    this.infoLayout = infoLayout;
    this.ivLogo = ivLogo;
    this.ivMmr = ivMmr;
    this.rv = rv;
    this.timeLayout = timeLayout;
    this.toolbar = toolbar;
    this.topText = topText;
    this.tvCardGroup = tvCardGroup;
    this.tvCountDown = tvCountDown;
    this.tvLabel = tvLabel;
    this.tvMmr = tvMmr;
    this.tvName = tvName;
  }

  @NonNull
  public static MatchFragmentCrRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent registered with DataBindingUtil, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentCrRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for the new tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.match_fragment_cr_room, root, attachToRoot, component);
  }

  @NonNull
  public static MatchFragmentCrRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root view is not attached to any ViewGroup and the
    // caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentCrRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MatchFragmentCrRoomBinding>inflateInternal(inflater, R.layout.match_fragment_cr_room, null, false, component);
  }

  /**
   * For a view that was already inflated from match_fragment_cr_room, such as a fragment's root
   * view.
   */
  public static MatchFragmentCrRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchFragmentCrRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (MatchFragmentCrRoomBinding)bind(component, view, R.layout.match_fragment_cr_room);
  }
}
