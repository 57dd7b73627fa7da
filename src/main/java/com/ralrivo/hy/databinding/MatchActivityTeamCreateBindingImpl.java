/*
 * Finds the root and ten id-tagged views of the team creation layout in one mapBindings pass. The
 * abstract binding receives them in its declared order. The layout has no variables or observed
 * fields, so the rebind cycle only resets a dirty flag, which is held under the instance lock.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;
import com.ralrivo.hy.component.edittext.EditTextField;

public class MatchActivityTeamCreateBindingImpl extends MatchActivityTeamCreateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids are placed in slots 1 to 10, and slot 0 holds the root, giving the 11 passed to
    // mapBindings. Slot 7 is keyed by R.id.tvTipType and is the view later stored as tvTipType.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297689, 1);
    sViewsWithIds.put(2131297034, 2);
    sViewsWithIds.put(2131297181, 3);
    sViewsWithIds.put(2131297043, 4);
    sViewsWithIds.put(2131296732, 5);
    sViewsWithIds.put(2131297014, 6);
    sViewsWithIds.put(R.id.tvTipType, 7);
    sViewsWithIds.put(2131297435, 8);
    sViewsWithIds.put(2131297710, 9);
    sViewsWithIds.put(2131297734, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public MatchActivityTeamCreateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MatchActivityTeamCreateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the abstract constructor's order, while indexes follow the id table. For
    // example, slot 5 is cast to EditTextField for edtTeamName, and slot 1 becomes toolbar.
    super(bindingComponent, root, 0
        , (EditTextField) bindings[5]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (RoundedImageView) bindings[6]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[8]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's mapping tag is removed, then setRootTag stores this binding on the root so the
    // binding can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Takes and zeroes the flags under the lock. After this, hasPendingBindings returns false
    // until invalidateAll runs again.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
