/*
 * RadioGroup only manages buttons that are its direct children. This group instead walks each
 * added child's subtree and gives every RadioButton its own checked-change listener. A button that
 * becomes checked unchecks every other RadioButton in the tree, then reports its id to the single
 * stored listener. The protecting flag is set while others are being unchecked, and any checked
 * event arriving meanwhile is ignored.
 */
package com.ralrivo.hy.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others and
 * reports its id to the listener.
 */
public class CommonRadioGroup extends RadioGroup {
    private OnCheckedChangeListener listener;
    private boolean protecting;

    public CommonRadioGroup(Context context) {
        super(context);
    }

    public CommonRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is not passed to super, so only the callbacks set up by wire call it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Buttons are wired when their branch is added here; the subtree is walked as it stands at
        // that moment.
        wire(child);
    }

    private void wire(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener((button, checked) -> {
                if (!checked || protecting) return;
                protecting = true;
                // Buttons are told apart by id: every RadioButton whose id differs from the
                // checked one is set unchecked.
                uncheckOthers(this, button.getId());
                protecting = false;
                if (listener != null) listener.onCheckedChanged(this, button.getId());
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) wire(group.getChildAt(i));
        }
    }

    private void uncheckOthers(View view, int checkedId) {
        if (view instanceof RadioButton) {
            if (view.getId() != checkedId) ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) uncheckOthers(group.getChildAt(i), checkedId);
        }
    }

    @Override
    public void check(int id) {
        // Finds the button anywhere in the subtree and checks it, which runs its wired callback.
        // An id that is not a RadioButton does nothing.
        View button = findViewById(id);
        if (button instanceof RadioButton) ((RadioButton) button).setChecked(true);
    }
}
