/*
 * Abstract binding for the tournament game layout that exposes three views with ids as final
 * fields, set once in the constructor. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with the same layout resource. The bind overloads attach to a
 * view that is already inflated and cast what the base bind returns. Overloads without a component
 * argument fill in DataBindingUtil's default component and delegate to the deprecated Object
 * overload. Callers get instances only through these factories, since the class is abstract.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivo.hy.R;

public abstract class TournamentActivityGameSavorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNext;

  /**
   * The subclass passes 0 for _localFieldCount and supplies the views it pulled from its mapped
   * array, in this parameter order.
   */
  protected TournamentActivityGameSavorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNext, RecyclerView rv, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNext = clNext;
    this.rv = rv;
    this.tvNext = tvNext;
  }

  @NonNull
  public static TournamentActivityGameSavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload so that all inflation with a parent goes through
    // one call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityGameSavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TournamentActivityGameSavorBinding>inflateInternal(inflater, R.layout.tournament_activity_game_savor, root, attachToRoot, component);
  }

  @NonNull
  public static TournamentActivityGameSavorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater)}
   */
  @Deprecated
  @NonNull
  public static TournamentActivityGameSavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TournamentActivityGameSavorBinding>inflateInternal(inflater, R.layout.tournament_activity_game_savor, null, false, component);
  }

  public static TournamentActivityGameSavorBinding bind(@NonNull View view) {
    // The view must have been inflated from this same layout, because the base bind is told this
    // layout's id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View view)}
   */
  @Deprecated
  public static TournamentActivityGameSavorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the base bind is asked for tournament_activity_game_savor, the layout
    // this class stands for.
    return (TournamentActivityGameSavorBinding)bind(component, view, R.layout.tournament_activity_game_savor);
  }
}
