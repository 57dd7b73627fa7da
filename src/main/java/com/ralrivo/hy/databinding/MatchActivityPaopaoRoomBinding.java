/*
 * Holds an inflated match_activity_paopao_room layout with its FrameLayout, and inflates or binds
 * that layout through the data binding library. Each overload without a component argument passes
 * DataBindingUtil's default component to the overload that takes one, and that overload does the
 * work. The layout id is fixed, so every factory returns a binding of this one layout.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public abstract class MatchActivityPaopaoRoomBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityFramelayout;

  /**
   * Receives the root view and the FrameLayout found in it, and keeps the FrameLayout for typed
   * access.
   */
  protected MatchActivityPaopaoRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout activityFramelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFramelayout = activityFramelayout;
  }

  @NonNull
  public static MatchActivityPaopaoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityPaopaoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchActivityPaopaoRoomBinding>inflateInternal(inflater, R.layout.match_activity_paopao_room, root, attachToRoot, component);
  }

  @NonNull
  public static MatchActivityPaopaoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchActivityPaopaoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout_ attributes are not applied.
    return ViewDataBinding.<MatchActivityPaopaoRoomBinding>inflateInternal(inflater, R.layout.match_activity_paopao_room, null, false, component);
  }

  public static MatchActivityPaopaoRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchActivityPaopaoRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (MatchActivityPaopaoRoomBinding)bind(component, view, R.layout.match_activity_paopao_room);
  }
}
