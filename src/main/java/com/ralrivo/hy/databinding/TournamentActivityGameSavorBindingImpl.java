/*
 * Concrete binding for the tournament game layout. It maps the inflated tree into a four-slot
 * array. Three slots go to the superclass as clNext, rv and tvNext, and the root is kept
 * privately. After tagging the root it calls invalidateAll, which sets the lone dirty bit and
 * requests a rebind. executeBindings later clears that bit under the same lock that
 * hasPendingBindings reads.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public class TournamentActivityGameSavorBindingImpl extends TournamentActivityGameSavorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide which array index each view lands in: list 1, container 2,
        // label 3, with slot 0 taken by the root.
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.clNext, 2);
        sViewsWithIds.put(R.id.tvNext, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TournamentActivityGameSavorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TournamentActivityGameSavorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (clNext, rv, tvNext), so the indexes
        // read 2, 1, 3, not in slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag left on the root view before setRootTag attaches this instance to
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at -1L, but this sets exactly bit 0x1, so every call leaves the
                // same single pending bit.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset to zero while holding the lock, so hasPendingBindings returns false
            // afterwards; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
}
