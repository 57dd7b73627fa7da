/*
 * Fills the cr-room binding's view fields from the inflated tree and runs the dirty-flag cycle for
 * a layout with no bound values. A static table maps view ids to slots in an array that
 * mapBindings fills, and the constructor hands those slots to the base class. Slot 0 is the root
 * ConstraintLayout and slots 1 to 14 come from the id table, which gives an array size of 15.
 * invalidateAll and the initial flag value make a rebind pending, but executeBindings only clears
 * the flags and writes nothing to the views.
 */
package com.ralrivo.hy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public class MatchFragmentCrRoomBindingImpl extends MatchFragmentCrRoomBinding {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are the array slots the constructor reads. For example,
     * R.id.iv_mmr maps to slot 9, and slot 9 is passed as ivMmr.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297689, 1);
        sViewsWithIds.put(2131297700, 2);
        sViewsWithIds.put(2131297661, 3);
        sViewsWithIds.put(2131297943, 4);
        sViewsWithIds.put(R.id.info_layout, 5);
        sViewsWithIds.put(2131297073, 6);
        sViewsWithIds.put(2131298009, 7);
        sViewsWithIds.put(2131297983, 8);
        sViewsWithIds.put(R.id.iv_mmr, 9);
        sViewsWithIds.put(2131298005, 10);
        sViewsWithIds.put(2131296571, 11);
        sViewsWithIds.put(R.id.tv_card_group, 12);
        sViewsWithIds.put(2131297486, 13);
        sViewsWithIds.put(2131296435, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MatchFragmentCrRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot in sViewsWithIds, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MatchFragmentCrRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the layout's root ConstraintLayout; it is kept privately because the base
        // class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view after mapBindings has finished using it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any earlier bits with the single
                // full-invalidation bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing inside the same lock keeps a bit set by another thread from being
        // lost between the two steps; after this runs, hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
