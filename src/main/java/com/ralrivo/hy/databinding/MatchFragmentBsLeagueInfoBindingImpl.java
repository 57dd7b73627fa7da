/*
 * Binds a league-info screen to its views and pushes one adapter into its five lists. The
 * constructor walks the inflated tree once into a 62-slot array, passes the typed views to the
 * superclass, and schedules a first bind. setAdapter stores the adapter and sets dirty bit 0.
 * invalidateAll sets bit 1. executeBindings reads and clears the bits under the instance lock, and
 * if either bit was set it hands the current adapter to all five RecyclerViews. mDirtyFlags is the
 * only state shared between callers and the bind pass, and every access to it synchronizes on
 * this.
 */
package com.ralrivo.hy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;
import com.ralrivo.hy.framwork.base.binding.DataBindingAdapterKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchFragmentBsLeagueInfoBindingImpl extends MatchFragmentBsLeagueInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array, covering slots 6 to 61. Slot 0 is the
        // root, and slots 1 to 5 have no entry here, so mapBindings finds those views by their
        // binding tags instead. That is why the constructor clears the tags of the five lists
        // afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297591, 6);
        sViewsWithIds.put(2131296529, 7);
        sViewsWithIds.put(2131296998, 8);
        sViewsWithIds.put(2131298075, 9);
        sViewsWithIds.put(2131298072, 10);
        sViewsWithIds.put(R.id.layout_txt, 11);
        sViewsWithIds.put(2131297993, 12);
        sViewsWithIds.put(R.id.join_line, 13);
        sViewsWithIds.put(2131297981, 14);
        sViewsWithIds.put(2131296366, 15);
        sViewsWithIds.put(2131296367, 16);
        sViewsWithIds.put(2131297979, 17);
        sViewsWithIds.put(2131296552, 18);
        sViewsWithIds.put(R.id.clResultHeader, 19);
        sViewsWithIds.put(R.id.tvResult, 20);
        sViewsWithIds.put(R.id.rlResult, 21);
        sViewsWithIds.put(2131296546, 22);
        sViewsWithIds.put(R.id.tv_process_title, 23);
        sViewsWithIds.put(R.id.tv_zhubanfang_title, 24);
        sViewsWithIds.put(R.id.clOrganizer, 25);
        sViewsWithIds.put(2131296996, 26);
        sViewsWithIds.put(2131297815, 27);
        sViewsWithIds.put(2131296549, 28);
        sViewsWithIds.put(R.id.tvQQGroupName, 29);
        sViewsWithIds.put(2131297830, 30);
        sViewsWithIds.put(2131297732, 31);
        sViewsWithIds.put(2131297392, 32);
        sViewsWithIds.put(2131296548, 33);
        sViewsWithIds.put(2131297832, 34);
        sViewsWithIds.put(2131297829, 35);
        sViewsWithIds.put(2131297731, 36);
        sViewsWithIds.put(2131296863, 37);
        sViewsWithIds.put(2131296518, 38);
        sViewsWithIds.put(R.id.clAwardsHeader, 39);
        sViewsWithIds.put(2131297719, 40);
        sViewsWithIds.put(R.id.rlAwards, 41);
        sViewsWithIds.put(2131296544, 42);
        sViewsWithIds.put(2131296542, 43);
        sViewsWithIds.put(2131298101, 44);
        sViewsWithIds.put(2131296543, 45);
        sViewsWithIds.put(2131297814, 46);
        sViewsWithIds.put(2131297733, 47);
        sViewsWithIds.put(2131297809, 48);
        sViewsWithIds.put(2131296533, 49);
        sViewsWithIds.put(2131297564, 50);
        sViewsWithIds.put(2131297563, 51);
        sViewsWithIds.put(2131297262, 52);
        sViewsWithIds.put(2131297565, 53);
        sViewsWithIds.put(2131296530, 54);
        sViewsWithIds.put(2131297777, 55);
        sViewsWithIds.put(2131296554, 56);
        sViewsWithIds.put(2131297849, 57);
        sViewsWithIds.put(R.id.clBottom, 58);
        sViewsWithIds.put(2131297095, 59);
        sViewsWithIds.put(2131298061, 60);
        sViewsWithIds.put(2131297906, 61);
    }
    /**
     * The root ConstraintLayout, taken from slot 0. Only its tag is touched, and that happens
     * once, in the constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public MatchFragmentBsLeagueInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 62 must be the highest slot index plus one (61 + 1); a smaller array would fail
        // when mapBindings stores a view in slot 61.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private MatchFragmentBsLeagueInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must line up with the superclass parameter order. A mismatch throws
        // ClassCastException, or it silently binds the wrong view when the two types agree. The 0
        // means no observable fields are tracked, which matches onFieldChange.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[15]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[39]
            , (ConstraintLayout) bindings[58]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[54]
            , (ConstraintLayout) bindings[49]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[43]
            , (ConstraintLayout) bindings[45]
            , (ConstraintLayout) bindings[42]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[33]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[19]
            , (ConstraintLayout) bindings[56]
            , (TextView) bindings[37]
            , (CircleImageView) bindings[26]
            , (RoundedImageView) bindings[8]
            , (ImageView) bindings[59]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[52]
            , (View) bindings[32]
            , (RelativeLayout) bindings[41]
            , (RelativeLayout) bindings[21]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[1]
            , (RoundedImageView) bindings[51]
            , (ConstraintLayout) bindings[50]
            , (TextView) bindings[53]
            , (SmartRefreshLayout) bindings[6]
            , (TextView) bindings[61]
            , (TextView) bindings[40]
            , (TextView) bindings[36]
            , (TextView) bindings[31]
            , (TextView) bindings[47]
            , (TextView) bindings[55]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[48]
            , (TextView) bindings[46]
            , (TextView) bindings[27]
            , (TextView) bindings[23]
            , (TextView) bindings[35]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (TextView) bindings[34]
            , (TextView) bindings[20]
            , (TextView) bindings[57]
            , (TextView) bindings[60]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[44]
            , (TextView) bindings[24]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root and the five lists were found through their binding tags. Clearing those tags
        // leaves each view's tag free for other uses.
        this.mboundView0.setTag(null);
        this.rvAwards.setTag(null);
        this.rvMap.setTag(null);
        this.rvPlayer.setTag(null);
        this.rvProcess.setTag(null);
        this.rvResult.setTag(null);
        // Stores this binding on the root so a later bind or lookup on that view returns the same
        // instance.
        setRootTag(root);
        // Runs after every field is set, so the first bind pass sees all the views.
        invalidateAll();
    }

    /**
     * Assigns 0x2 outright instead of OR-ing it in, which replaces any pending bits. Because
     * executeBindings tests 0x3, this alone reapplies the current adapter, even a null one, to
     * every list.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Before the constructor's invalidateAll runs, the field initializer leaves all 64 bits set,
     * so this already returns true.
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
     * Id 1 is routed to setAdapter. Any other id returns false and stores nothing. A non-null
     * value that is not a RecyclerView.Adapter throws ClassCastException, while null is accepted
     * and later clears the lists' adapter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set. Then property 1 is announced, and a bind is
     * requested. For example, setAdapter(a) makes the flags 0x1, and the next pass finds 0x1 & 0x3
     * != 0 and gives a to all five lists.
     */
    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable objects are registered, so a change notification never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step. A setAdapter call that arrives during the
     * pass therefore marks fresh work instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the adapter once, so all five lists receive the same instance even if setAdapter
        // runs mid-pass.
        RecyclerView.Adapter adapter = mAdapter;

        // Bit 0 (adapter changed) and bit 1 (full invalidate) both lead here. Each of the five
        // lists is given the identical adapter object.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapterKt.setAdapter(this.rvAwards, adapter);
            DataBindingAdapterKt.setAdapter(this.rvMap, adapter);
            DataBindingAdapterKt.setAdapter(this.rvPlayer, adapter);
            DataBindingAdapterKt.setAdapter(this.rvProcess, adapter);
            DataBindingAdapterKt.setAdapter(this.rvResult, adapter);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
