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

/**
 * Typed view holder for R.layout.sample_layout_trasparent_list. The layout declares no variables,
 * so this binding only exposes views and never applies expressions.
 */
public abstract class SampleLayoutTrasparentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * Subclasses pass in views already found in the inflated tree. The fields are final, so they
   * keep pointing at those views for the binding's whole life.
   */
  protected SampleLayoutTrasparentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, SmartRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
  }

  @NonNull
  public static SampleLayoutTrasparentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @Deprecated
  @NonNull
  public static SampleLayoutTrasparentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class is created for the inflated tree.
    return ViewDataBinding.<SampleLayoutTrasparentListBinding>inflateInternal(inflater, R.layout.sample_layout_trasparent_list, root, attachToRoot, component);
  }

  @NonNull
  public static SampleLayoutTrasparentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater inflater)}
   */
  @Deprecated
  @NonNull
  public static SampleLayoutTrasparentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SampleLayoutTrasparentListBinding>inflateInternal(inflater, R.layout.sample_layout_trasparent_list, null, false, component);
  }

  /**
   * The view must be the root of sample_layout_trasparent_list, because the cast relies on the
   * layout id passed below.
   */
  public static SampleLayoutTrasparentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View view)}
   */
  @Deprecated
  public static SampleLayoutTrasparentListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SampleLayoutTrasparentListBinding)bind(component, view, R.layout.sample_layout_trasparent_list);
  }
}
