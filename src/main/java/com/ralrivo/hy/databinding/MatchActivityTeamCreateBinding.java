/*
 * Exposes the views of the match_activity_team_create layout as non-null final fields. One of them
 * is the app's own EditTextField, the team name input. Static factories either inflate the layout
 * or attach to a view that already exists. All four inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout resource, and both bind overloads reach
 * ViewDataBinding.bind. Callers that pass no component get DataBindingUtil.getDefaultComponent().
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;
import com.ralrivo.hy.component.edittext.EditTextField;

public abstract class MatchActivityTeamCreateBinding extends ViewDataBinding {
  @NonNull
  public final EditTextField edtTeamName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RoundedImageView ivTeamLogo;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout rlCreate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvTipType;

  /**
   * Takes the views a subclass has already found and assigns each one to its field once.
   * _localFieldCount goes to ViewDataBinding as the number of local fields the subclass tracks.
   */
  protected MatchActivityTeamCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextField edtTeamName, ImageView ivBack, ImageView ivClear,
      RoundedImageView ivTeamLogo, LinearLayout llNote, LinearLayout rlCreate,
      ConstraintLayout toolbar, TextView tvAdd, TextView tvCreate, TextView tvTipType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtTeamName = edtTeamName;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivTeamLogo = ivTeamLogo;
    this.llNote = llNote;
    this.rlCreate = rlCreate;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvCreate = tvCreate;
    this.tvTipType = tvTipType;
  }

  @NonNull
  public static MatchActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root. The view is added to root only when attachToRoot is true; otherwise
    // root is used just for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchActivityTeamCreateBinding>inflateInternal(inflater, R.layout.match_activity_team_create, root, attachToRoot, component);
  }

  @NonNull
  public static MatchActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<MatchActivityTeamCreateBinding>inflateInternal(inflater, R.layout.match_activity_team_create, null, false, component);
  }

  public static MatchActivityTeamCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchActivityTeamCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed to ViewDataBinding.bind along with the view, and the binding it
    // returns is cast to this type.
    return (MatchActivityTeamCreateBinding)bind(component, view, R.layout.match_activity_team_create);
  }
}
