/*
 * Fills the league-info view fields from the inflated tree and applies the bound adapter to three
 * RecyclerViews. mapBindings fills a 51-slot array in which slot 0 is the root, slots 1 to 3 are
 * the RecyclerViews and slots 4 to 50 come from the id table; the constructor passes these slots
 * to the base class. setAdapter or setVariable stores the adapter, sets dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets bit 0x2. executeBindings then clears the flags and, if either
 * bit was set, passes mAdapter to all three RecyclerViews through DataBindingAdapterKt.setAdapter.
 */
package com.ralrivo.hy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;
import com.ralrivo.hy.framwork.base.binding.DataBindingAdapterKt;

public class MatchFragmentLeagueInfoBindingImpl extends MatchFragmentLeagueInfoBinding  {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots. For example, R.id.clBottom maps to slot 47,
     * which the constructor passes as clBottom. Slots 1 to 3 are absent because mapBindings finds
     * those views by the tags the layout gives to bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297591, 4);
        sViewsWithIds.put(2131296529, 5);
        sViewsWithIds.put(2131296998, 6);
        sViewsWithIds.put(2131298075, 7);
        sViewsWithIds.put(2131298072, 8);
        sViewsWithIds.put(R.id.tv_join_type_line, 9);
        sViewsWithIds.put(2131297993, 10);
        sViewsWithIds.put(2131297981, 11);
        sViewsWithIds.put(2131296552, 12);
        sViewsWithIds.put(R.id.clResultHeader, 13);
        sViewsWithIds.put(R.id.tvResult, 14);
        sViewsWithIds.put(2131297845, 15);
        sViewsWithIds.put(R.id.tv_zhubanfang_title, 16);
        sViewsWithIds.put(R.id.clOrganizer, 17);
        sViewsWithIds.put(2131296996, 18);
        sViewsWithIds.put(2131297815, 19);
        sViewsWithIds.put(2131296549, 20);
        sViewsWithIds.put(R.id.tvQQGroupName, 21);
        sViewsWithIds.put(2131297830, 22);
        sViewsWithIds.put(2131297732, 23);
        sViewsWithIds.put(2131297392, 24);
        sViewsWithIds.put(2131296548, 25);
        sViewsWithIds.put(2131297832, 26);
        sViewsWithIds.put(2131297829, 27);
        sViewsWithIds.put(2131297731, 28);
        sViewsWithIds.put(2131296863, 29);
        sViewsWithIds.put(2131296546, 30);
        sViewsWithIds.put(R.id.tv_process_title, 31);
        sViewsWithIds.put(2131298030, 32);
        sViewsWithIds.put(2131298029, 33);
        sViewsWithIds.put(2131298031, 34);
        sViewsWithIds.put(2131296544, 35);
        sViewsWithIds.put(R.id.tvPlayerTitle, 36);
        sViewsWithIds.put(2131296543, 37);
        sViewsWithIds.put(2131297814, 38);
        sViewsWithIds.put(2131297809, 39);
        sViewsWithIds.put(2131296517, 40);
        sViewsWithIds.put(2131297720, 41);
        sViewsWithIds.put(2131297719, 42);
        sViewsWithIds.put(2131296530, 43);
        sViewsWithIds.put(2131297777, 44);
        sViewsWithIds.put(2131296554, 45);
        sViewsWithIds.put(2131297849, 46);
        sViewsWithIds.put(R.id.clBottom, 47);
        sViewsWithIds.put(2131297095, 48);
        sViewsWithIds.put(2131298061, 49);
        sViewsWithIds.put(2131297906, 50);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MatchFragmentLeagueInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 covers slots 0 through 50.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private MatchFragmentLeagueInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // the first argument, clAward, is slot 40, and rvAwards, rvPlayer and rvResult are slots
        // 3, 2 and 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[29]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (android.widget.ImageView) bindings[48]
            , (android.view.View) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 is the root ConstraintLayout, kept privately because the base class has no field
        // for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the three tag-located RecyclerViews have their lookup tags cleared once
        // mapping is done.
        this.mboundView0.setTag(null);
        this.rvAwards.setTag(null);
        this.rvPlayer.setTag(null);
        this.rvResult.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first rebind. If no adapter has been stored by the time it runs, mAdapter
        // is still null and null is what gets passed to the three RecyclerViews.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the
                // 0x3 test in executeBindings, so the adapter is applied anyway.
                mDirtyFlags = 0x2L;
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
        // 1 is the same property id that setAdapter announces with notifyPropertyChanged. Any
        // other id leaves the binding unchanged and returns false, and a value that is not a
        // RecyclerView.Adapter passed with id 1 fails the cast with a ClassCastException.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // ORed so that a pending full-invalidation bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 1, the adapter, has changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings. Several calls made before it runs collapse into one pass, and
        // the last adapter stored is the one applied.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing inside the same lock means a setAdapter arriving afterwards sets
        // bit 0x1 again and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that all three RecyclerViews get the same instance in this pass.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;

        // After setAdapter alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero. After invalidateAll
        // it is 0x2, which is also nonzero. A pass with flags 0 writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same adapter object goes to rvAwards, rvPlayer and rvResult, so any change to it
            // affects all three lists.
            DataBindingAdapterKt.setAdapter(this.rvAwards, (androidx.recyclerview.widget.RecyclerView.Adapter)adapter);
            DataBindingAdapterKt.setAdapter(this.rvPlayer, (androidx.recyclerview.widget.RecyclerView.Adapter)adapter);
            DataBindingAdapterKt.setAdapter(this.rvResult, (androidx.recyclerview.widget.RecyclerView.Adapter)adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
