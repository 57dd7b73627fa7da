/*
 * Finds the root and five id-tagged views of the team list layout in one mapBindings pass and
 * passes them to the abstract binding. Nothing in the layout is bound to data, so executeBindings
 * only resets the dirty flag held under the instance lock.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchActivityTeamListBindingImpl extends MatchActivityTeamListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Five ids fill slots 1 to 5, and slot 0 is the root, so mapBindings is asked for 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297689, 1);
    sViewsWithIds.put(2131297034, 2);
    sViewsWithIds.put(2131297879, 3);
    sViewsWithIds.put(2131297591, 4);
    sViewsWithIds.put(2131296882, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public MatchActivityTeamListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MatchActivityTeamListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each index follows the id table. For example, groupList is read from slot 5, and tvTitle is
    // read from slot 3.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[5]
        , (ImageView) bindings[2]
        , (SmartRefreshLayout) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty with 0x1 and asks for a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
      // Any nonzero flag value, including the all-ones starting value, counts as pending.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
