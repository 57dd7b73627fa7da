/*
 * Binds the views of a room screen that has no variables and no observed data. The constructor
 * collects 25 views plus the root into a 26-slot array, using a static table from view ids to
 * slots, and passes them to the superclass. It then schedules one bind. invalidateAll sets the
 * single dirty bit, and executeBindings just reads and clears it without touching any view. As a
 * result, the bind cycle only records whether a pass is pending.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;
import com.ralrivo.hy.base.widgets.RiseNumberTextView;

public class MatchFragmentBsRoomBindingImpl extends MatchFragmentBsRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is found by id, in slots 1 to 25. None is found through a
        // binding tag, so the constructor clears only the root's tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297689, 1);
        sViewsWithIds.put(2131297034, 2);
        sViewsWithIds.put(2131297471, 3);
        sViewsWithIds.put(R.id.score_layout, 4);
        sViewsWithIds.put(2131298057, 5);
        sViewsWithIds.put(R.id.ly_remaining, 6);
        sViewsWithIds.put(2131298047, 7);
        sViewsWithIds.put(R.id.ly_paiming, 8);
        sViewsWithIds.put(2131298019, 9);
        sViewsWithIds.put(R.id.map_layout, 10);
        sViewsWithIds.put(R.id.map_title, 11);
        sViewsWithIds.put(2131296992, 12);
        sViewsWithIds.put(2131297262, 13);
        sViewsWithIds.put(2131297261, 14);
        sViewsWithIds.put(R.id.room_layout, 15);
        sViewsWithIds.put(R.id.room_title, 16);
        sViewsWithIds.put(2131297419, 17);
        sViewsWithIds.put(R.id.titleStr, 18);
        sViewsWithIds.put(2131297420, 19);
        sViewsWithIds.put(2131297500, 20);
        sViewsWithIds.put(2131297501, 21);
        sViewsWithIds.put(2131298074, 22);
        sViewsWithIds.put(2131297943, 23);
        sViewsWithIds.put(2131296435, 24);
        sViewsWithIds.put(2131296444, 25);
    }
    /**
     * The root, at slot 0, is a RelativeLayout here, unlike the ConstraintLayout root in the
     * league-info binding.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public MatchFragmentBsRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 26 is slot 25 plus one. It covers the 25 id-mapped views and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private MatchFragmentBsRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the superclass parameter order. For example, bindings[24] becomes btnNext
        // and bindings[5] becomes the RiseNumberTextView tvScore. Reordering them breaks that
        // match.
        super(bindingComponent, root, 0
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (ImageView) bindings[2]
            , (RoundedImageView) bindings[12]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[13]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (ConstraintLayout) bindings[15]
            , (ScrollView) bindings[3]
            , (ConstraintLayout) bindings[16]
            , (RecyclerView) bindings[20]
            , (RecyclerView) bindings[21]
            , (ImageView) bindings[4]
            , (TextView) bindings[18]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[23]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (RiseNumberTextView) bindings[5]
            , (TextView) bindings[22]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag, which was its marker for mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass. That pass only resets the flag, because no view values are
        // bound.
        invalidateAll();
    }

    /**
     * 0x1 is the only flag this binding defines, so assigning it replaces whatever was pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, since the field starts with
     * all bits set and invalidateAll then sets 0x1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is discarded whatever the id, and true is returned every time.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields exist, so no change notification can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock. There is nothing after that step, so no view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
