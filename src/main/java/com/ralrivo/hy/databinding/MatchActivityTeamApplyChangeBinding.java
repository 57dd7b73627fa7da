/*
 * Exposes the views of the match_activity_team_apply_change layout as non-null final fields.
 * Static factories either inflate that layout or attach to a view that is already inflated. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout resource, and every
 * bind overload ends in ViewDataBinding.bind. The concrete binding object is therefore built by
 * the data binding library, and this class only names its type. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;

public abstract class MatchActivityTeamApplyChangeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayers;

  @NonNull
  public final TextView tvTournamentName;

  /**
   * Receives views already located by a subclass and stores them unchanged. _localFieldCount goes
   * to ViewDataBinding as the number of local fields that subclass tracks.
   */
  protected MatchActivityTeamApplyChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RoundedImageView ivLogo, RecyclerView rv,
      SmartRefreshLayout srl, ConstraintLayout toolbar, TextView tvApply, TextView tvCount,
      TextView tvName, TextView tvPlayers, TextView tvTournamentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.rv = rv;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvPlayers = tvPlayers;
    this.tvTournamentName = tvTournamentName;
  }

  @NonNull
  public static MatchActivityTeamApplyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through. With true, the inflated layout is added to root.
    // With false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamApplyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchActivityTeamApplyChangeBinding>inflateInternal(inflater, R.layout.match_activity_team_apply_change, root, attachToRoot, component);
  }

  @NonNull
  public static MatchActivityTeamApplyChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamApplyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false. The returned root therefore has no layout
    // parameters from a parent, and the caller must add it to a view hierarchy.
    return ViewDataBinding.<MatchActivityTeamApplyChangeBinding>inflateInternal(inflater, R.layout.match_activity_team_apply_change, null, false, component);
  }

  public static MatchActivityTeamApplyChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchActivityTeamApplyChangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view is expected to come from. The
    // result is then cast to this binding type.
    return (MatchActivityTeamApplyChangeBinding)bind(component, view, R.layout.match_activity_team_apply_change);
  }
}
