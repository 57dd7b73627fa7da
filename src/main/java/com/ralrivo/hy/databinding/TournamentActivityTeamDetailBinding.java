/*
 * Abstract binding for the tournament team detail layout that holds eighteen views as final,
 * non-null fields. These include a toolbar, a scroll view, a list, a rounded logo image and many
 * text views. The constructor stores each view exactly once. After that, callers reach the views
 * only through these fields. Inflation always targets tournament_activity_team_detail. The
 * non-deprecated overloads supply DataBindingUtil's default component and forward to the
 * deprecated Object overloads, which call inflateInternal. bind attaches to a view tree that was
 * already inflated from this same layout.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;

public abstract class TournamentActivityTeamDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the makeramen RoundedImageView, unlike ivBack and ivTeamLogo, which are plain
   * ImageViews.
   */
  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final ImageView ivTeamLogo;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textview1;

  /**
   * An appcompat Toolbar, so it must be one in the XML or the subclass cast fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDisaband;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTeamNum;

  @NonNull
  public final TextView tvTournamentName;

  /**
   * Parameters run in the same order as the fields. A subclass must pass its mapped views in
   * exactly this order, because adjacent parameters share a type (for example, ten TextViews in a
   * row) and a swap would still compile.
   */
  protected TournamentActivityTeamDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, ImageView ivBack,
      RoundedImageView ivLogo, ImageView ivTeamLogo, RelativeLayout rlBottom, RecyclerView rv,
      ScrollView scrollview, TextView textview1, Toolbar toolbar, TextView tvDisaband,
      TextView tvEdit, TextView tvMember, TextView tvReason, TextView tvShare, TextView tvStatus,
      TextView tvTeamName, TextView tvTeamNum, TextView tvTournamentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivTeamLogo = ivTeamLogo;
    this.rlBottom = rlBottom;
    this.rv = rv;
    this.scrollview = scrollview;
    this.textview1 = textview1;
    this.toolbar = toolbar;
    this.tvDisaband = tvDisaband;
    this.tvEdit = tvEdit;
    this.tvMember = tvMember;
    this.tvReason = tvReason;
    this.tvShare = tvShare;
    this.tvStatus = tvStatus;
    this.tvTeamName = tvTeamName;
    this.tvTeamNum = tvTeamNum;
    this.tvTournamentName = tvTournamentName;
  }

  @NonNull
  public static TournamentActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the three-argument and four-argument forms inflate
    // identically.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values go straight to inflateInternal; with attachToRoot true, the
    // inflated tree is added to root.
    return ViewDataBinding.<TournamentActivityTeamDetailBinding>inflateInternal(inflater, R.layout.tournament_activity_team_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TournamentActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so passing null there would give the same result as the two-argument call
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, which leaves the new tree detached for the caller to place.
    return ViewDataBinding.<TournamentActivityTeamDetailBinding>inflateInternal(inflater, R.layout.tournament_activity_team_detail, null, false, component);
  }

  public static TournamentActivityTeamDetailBinding bind(@NonNull View view) {
    // Intended for a view already inflated from the team detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View view)}
   */
  @Deprecated
  public static TournamentActivityTeamDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here is what lets the cast to this type succeed.
    return (TournamentActivityTeamDetailBinding)bind(component, view, R.layout.tournament_activity_team_detail);
  }
}
