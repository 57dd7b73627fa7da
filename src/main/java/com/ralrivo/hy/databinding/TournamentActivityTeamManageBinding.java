/*
 * Abstract binding for the tournament team manage layout that exposes thirteen views as final
 * fields. These include a toolbar, two constraint layouts, an EditTextField, five image views and
 * four text views. Each field is assigned once in the constructor. Inflation always targets
 * tournament_activity_team_manage: the component-free overloads supply DataBindingUtil's default
 * component and forward to the deprecated Object overloads, which call inflateInternal. The bind
 * overloads wrap a view that was already inflated from this layout and cast the base result.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;
import com.ralrivo.hy.component.edittext.EditTextField;

public abstract class TournamentActivityTeamManageBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar appBar;

  @NonNull
  public final ConstraintLayout clFeedType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as the app's own EditTextField, so the layout must declare that class for this field to
   * be filled.
   */
  @NonNull
  public final EditTextField edtTeamName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final ImageView ivTeamLogo;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTipSize;

  @NonNull
  public final TextView tvTipType;

  @NonNull
  public final TextView tvTournamentName;

  /**
   * A subclass must pass its views in exactly this order. Several neighbours share a type (two
   * ConstraintLayouts, five ImageViews, four TextViews), so a swap would still compile but put the
   * wrong view in the field.
   */
  protected TournamentActivityTeamManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar appBar, ConstraintLayout clFeedType,
      ConstraintLayout constraintLayout, EditTextField edtTeamName, ImageView ivBack,
      ImageView ivLogo, ImageView ivSize, ImageView ivTeamLogo, ImageView ivType, TextView tvSave,
      TextView tvTipSize, TextView tvTipType, TextView tvTournamentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clFeedType = clFeedType;
    this.constraintLayout = constraintLayout;
    this.edtTeamName = edtTeamName;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivSize = ivSize;
    this.ivTeamLogo = ivTeamLogo;
    this.ivType = ivType;
    this.tvSave = tvSave;
    this.tvTipSize = tvTipSize;
    this.tvTipType = tvTipType;
    this.tvTournamentName = tvTournamentName;
  }

  @NonNull
  public static TournamentActivityTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards, so both parent-taking forms use one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added under root; with false, root only
    // supplies layout parameters, per LayoutInflater.
    return ViewDataBinding.<TournamentActivityTeamManageBinding>inflateInternal(inflater, R.layout.tournament_activity_team_manage, root, attachToRoot, component);
  }

  @NonNull
  public static TournamentActivityTeamManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument; this forwards to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach leave the returned tree detached, so the caller must add it to
    // a container itself.
    return ViewDataBinding.<TournamentActivityTeamManageBinding>inflateInternal(inflater, R.layout.tournament_activity_team_manage, null, false, component);
  }

  public static TournamentActivityTeamManageBinding bind(@NonNull View view) {
    // For a view tree inflated earlier from the team manage layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View view)}
   */
  @Deprecated
  public static TournamentActivityTeamManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the base bind resolving this layout's id to this binding type.
    return (TournamentActivityTeamManageBinding)bind(component, view, R.layout.tournament_activity_team_manage);
  }
}
