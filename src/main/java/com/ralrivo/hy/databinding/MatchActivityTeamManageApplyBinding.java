/*
 * Exposes the views of the match_activity_team_manage_apply layout as non-null final fields:
 * header images, a list, a refresh layout and several text views. Static factories either inflate
 * that layout or attach to a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout resource, and every bind overload ends in
 * ViewDataBinding.bind. The concrete binding object is therefore produced by the data binding
 * library, and this class only declares its type. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class MatchActivityTeamManageApplyBinding extends ViewDataBinding {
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
   * Stores views already found by a subclass. _localFieldCount goes to ViewDataBinding as the
   * number of local fields the subclass tracks.
   */
  protected MatchActivityTeamManageApplyBinding(Object _bindingComponent, View _root,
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
  public static MatchActivityTeamManageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamManageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchActivityTeamManageApplyBinding>inflateInternal(inflater, R.layout.match_activity_team_manage_apply, root, attachToRoot, component);
  }

  @NonNull
  public static MatchActivityTeamManageApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamManageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // into a hierarchy.
    return ViewDataBinding.<MatchActivityTeamManageApplyBinding>inflateInternal(inflater, R.layout.match_activity_team_manage_apply, null, false, component);
  }

  public static MatchActivityTeamManageApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchActivityTeamManageApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view is expected to come from, and
    // the returned binding is cast to this type.
    return (MatchActivityTeamManageApplyBinding)bind(component, view, R.layout.match_activity_team_manage_apply);
  }
}
