/*
 * Exposes the views of the match_activity_team_list layout as non-null final fields: a
 * RecyclerView, refresh layout, toolbar, back icon and title. The inflate and bind factories all
 * route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource.
 * Overloads that take no component use DataBindingUtil.getDefaultComponent().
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;

public abstract class MatchActivityTeamListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views located by a subclass. _localFieldCount goes to ViewDataBinding as the number
   * of local fields that subclass tracks.
   */
  protected MatchActivityTeamListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView groupList, ImageView ivBack, SmartRefreshLayout srl,
      ConstraintLayout toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupList = groupList;
    this.ivBack = ivBack;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MatchActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the inflated layout joins root depends only on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchActivityTeamListBinding>inflateInternal(inflater, R.layout.match_activity_team_list, root, attachToRoot, component);
  }

  @NonNull
  public static MatchActivityTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller is responsible for adding the returned root
    // view.
    return ViewDataBinding.<MatchActivityTeamListBinding>inflateInternal(inflater, R.layout.match_activity_team_list, null, false, component);
  }

  public static MatchActivityTeamListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchActivityTeamListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view and layout id go to ViewDataBinding.bind, and the result is cast to this binding
    // type.
    return (MatchActivityTeamListBinding)bind(component, view, R.layout.match_activity_team_list);
  }
}
