/*
 * Finds the root and ten id-tagged views of the team apply change layout in one mapBindings pass.
 * It passes them to the abstract binding in the order its constructor declares them. No variables
 * exist, so setVariable, onFieldChange and executeBindings have nothing to apply to the views. The
 * only mutable state is a dirty flag guarded by the instance lock.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchActivityTeamApplyChangeBindingImpl extends MatchActivityTeamApplyChangeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id is given its own slot in the bindings array, filling slots 1 to 10. Slot 0 is the
    // root, so mapBindings is asked for 11 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297689, 1);
    sViewsWithIds.put(2131297034, 2);
    sViewsWithIds.put(2131297591, 3);
    sViewsWithIds.put(2131298089, 4);
    sViewsWithIds.put(2131297073, 5);
    sViewsWithIds.put(2131298009, 6);
    sViewsWithIds.put(2131298025, 7);
    sViewsWithIds.put(2131297733, 8);
    sViewsWithIds.put(2131297486, 9);
    sViewsWithIds.put(2131297906, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public MatchActivityTeamApplyChangeBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MatchActivityTeamApplyChangeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots come from the id table, not from field order. For example, slot 1 becomes toolbar,
    // slot 2 becomes ivBack and slot 5 becomes ivLogo. A mismatch between a slot and its cast type
    // would fail with a ClassCastException here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RoundedImageView) bindings[5]
        , (RecyclerView) bindings[9]
        , (SmartRefreshLayout) bindings[3]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting the flag to 0x1 and requesting a rebind makes hasPendingBindings return true until
    // executeBindings clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flag is read and reset in one locked step. An invalidateAll that arrives during the step
    // is either consumed by it or sets the flag again and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
