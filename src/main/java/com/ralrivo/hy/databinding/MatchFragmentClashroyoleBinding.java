/*
 * Holds typed references to the two views of the match_fragment_clashroyole layout, a RecyclerView
 * and a SmartRefreshLayout. It also offers static factories that either inflate that layout or
 * bind an existing root view of it. Overloads without a component delegate to the deprecated ones
 * using DataBindingUtil's default component.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;

public abstract class MatchFragmentClashroyoleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecommened;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * A subclass supplies the two views in this order. Both fields are final, so they are fixed for
   * the binding's lifetime.
   */
  protected MatchFragmentClashroyoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRecommened, SmartRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecommened = rvRecommened;
    this.srl = srl;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root, as with LayoutInflater.
   */
  @NonNull
  public static MatchFragmentClashroyoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentClashroyoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchFragmentClashroyoleBinding>inflateInternal(inflater, R.layout.match_fragment_clashroyole, root, attachToRoot, component);
  }

  @NonNull
  public static MatchFragmentClashroyoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and does not attach. The caller must add the returned root itself.
   */
  @Deprecated
  @NonNull
  public static MatchFragmentClashroyoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MatchFragmentClashroyoleBinding>inflateInternal(inflater, R.layout.match_fragment_clashroyole, null, false, component);
  }

  /**
   * The view must be the root of match_fragment_clashroyole, or the cast fails.
   */
  public static MatchFragmentClashroyoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchFragmentClashroyoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (MatchFragmentClashroyoleBinding)bind(component, view, R.layout.match_fragment_clashroyole);
  }
}
