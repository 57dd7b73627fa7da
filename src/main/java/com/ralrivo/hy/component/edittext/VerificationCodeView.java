/*
 * Builds a fixed number of single-character EditText boxes in code, laid out with equal weight in
 * one horizontal row. Each box has its own text watcher and key listener that know its index, and
 * these move focus through the shared boxes array. Every change that fills a box ends in
 * checkFinish. checkFinish joins the boxes' text and notifies the listener only when no box is
 * empty.
 */
package com.ralrivo.hy.component.edittext;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-character boxes for an invite code. Typing moves to the next box, delete on an
 * empty box moves back, and once every box is filled the listener receives the whole code.
 */
public class VerificationCodeView extends LinearLayout {
    /**
     * Sets both the number of boxes and the length of the code, with indexes running from 0 to 5.
     */
    private static final int COUNT = 6;

    /** Called with the full code once every box holds a character. */
    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private final EditText[] boxes = new EditText[COUNT];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This is 4 dp in pixels, used as the side margin and the corner radius and, halved, as
        // the stroke width. At density 2 that gives 8 px, 8 px and 4 px.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // Each box holds one character, so a filled box rejects further typing and the watcher
            // sees at most one character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            box.setSingleLine(true);
            box.setCursorVisible(false);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setStroke(gap / 2, 0xFF8A94A8);
            bg.setCornerRadius(gap);
            box.setBackground(bg);
            // Width 0 with weight 1 splits the row's width equally among the boxes.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            addView(box, lp);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as the delete handling and clearText do, also fires this
                    // watcher; the early return keeps that from moving focus forward.
                    if (s.length() == 0) return;
                    if (index < COUNT - 1) {
                        // boxes is read only when text changes, after the constructor has filled
                        // the array, so the next box already exists. The last box keeps the focus.
                        boxes[index + 1].requestFocus();
                    }
                    // Runs after every filled box, not just the last, so filling an earlier gap
                    // while the rest are full also completes the code.
                    checkFinish();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Delete on an empty box clears the previous box and moves back to it. Delete on a
                // box that holds a character is left to the EditText, which removes the character
                // without moving focus.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].getText().length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
        }
    }

    private void checkFinish() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // Any empty box stops the check, so the listener receives only a full six-character
            // code. It fires again if a box is emptied and refilled.
            if (box.getText().length() == 0) return;
            code.append(box.getText());
        }
        if (listener != null) listener.onComplete(code.toString());
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /** Empties every box and puts the focus back on the first one. */
    public void clearText() {
        // Each clear fires that box's watcher, which returns at once on empty text, so no focus
        // moves or completions happen during the loop.
        for (int i = COUNT - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        boxes[0].requestFocus();
    }

    public EditText getFirstEdittext() {
        return boxes[0];
    }
}
