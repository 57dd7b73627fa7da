/*
 * Binds the team item layout, whose root is a LinearLayout, to TournamentRecycleItemTeamBinding.
 * The public constructor maps the nine identified views into a 10-slot array using the id-to-slot
 * table. The private constructor casts them, passes them up in the superclass's parameter order
 * and calls invalidateAll. The only state is the dirty-flag word guarded by this object's lock;
 * executeBindings resets it and changes no view.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public class TournamentRecycleItemTeamBindingImpl extends TournamentRecycleItemTeamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in table order from 1, because index 0 holds the root; the 10 passed
        // to mapBindings is the highest slot, 9, plus one.
        sViewsWithIds.put(R.id.cl_item, 1);
        sViewsWithIds.put(R.id.ivPoster, 2);
        sViewsWithIds.put(R.id.tvTeamName, 3);
        sViewsWithIds.put(R.id.ivCaptain, 4);
        sViewsWithIds.put(R.id.ivJoinType, 5);
        sViewsWithIds.put(R.id.tvNum, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
        sViewsWithIds.put(R.id.ivLogo, 8);
        sViewsWithIds.put(R.id.tvTournamentName, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TournamentRecycleItemTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TournamentRecycleItemTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in superclass order: clItem is slot 1, then ivCaptain is slot 4. A change
        // to the table must be mirrored here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and requests a rebind.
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
            // Any nonzero bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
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
