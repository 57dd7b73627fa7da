/*
 * Concrete binding for the team detail layout. The constructor walks the inflated tree into a
 * nineteen-slot array, with slot 0 as the RelativeLayout root and slots 1 to 18 chosen by the id
 * table below. It hands eighteen of those views to the superclass, tags the root and marks itself
 * dirty. A single dirty bit, guarded by the instance lock, links invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public class TournamentActivityTeamDetailBindingImpl extends TournamentActivityTeamDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry puts the view with that id into the given slot. Entries written as numeric
        // literals match only that exact value, not any R.id field.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(2131297096, 4);
        sViewsWithIds.put(2131296964, 5);
        sViewsWithIds.put(2131296687, 6);
        sViewsWithIds.put(2131297187, 7);
        sViewsWithIds.put(2131296721, 8);
        sViewsWithIds.put(2131297193, 9);
        sViewsWithIds.put(R.id.textview1, 10);
        sViewsWithIds.put(2131297183, 11);
        sViewsWithIds.put(2131297164, 12);
        sViewsWithIds.put(R.id.tv_member, 13);
        sViewsWithIds.put(2131297188, 14);
        sViewsWithIds.put(2131297094, 15);
        sViewsWithIds.put(R.id.rv, 16);
        sViewsWithIds.put(2131296905, 17);
        sViewsWithIds.put(R.id.tvShare, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TournamentActivityTeamDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: index 0 for the root plus the eighteen entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TournamentActivityTeamDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the superclass parameter order, not slot order. For example, toolbar
        // comes from slot 1 (R.id.toolbar), textview1 from slot 10, rv from slot 16 and tvShare
        // from slot 18; the remaining views come from slots keyed by the numeric entries.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        // The root RelativeLayout is a separate view from rlBottom, which sits in slot 17.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly the 0x1 bit, then asks the base class to schedule a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1L the field holds before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without keeping the value.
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
            // Clearing under the lock means a concurrent invalidateAll either runs before this
            // clear or sets the bit again afterwards.
            mDirtyFlags = 0;
        }
    }
}
