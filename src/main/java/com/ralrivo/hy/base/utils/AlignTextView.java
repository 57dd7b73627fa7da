/*
 * Draws TextView text justified across the full width by spreading characters apart. onDraw reuses
 * the line breaks of the normal layout and passes each non-final line, with its natural width, to
 * drawScaledText. That method divides the leftover width evenly between characters and draws them
 * one at a time. The last line is drawn unstretched, unless alignOnlyOneLine, read once from XML,
 * applies to single-line text. Text that is not a plain String uses normal TextView drawing.
 */
package com.ralrivo.hy.base.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrivo.hy.R;

/**
 * 重绘支持两端对齐的textview
 *
 * 其中 alignOnlyOneLine 属性控制只有一行时是否也两端对齐
 */

public class AlignTextView extends AppCompatTextView {

    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // 下标 1：只有一行时是否两端对齐
        alignOnlyOneLine = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence content = getText();
        // Spanned or styled text goes to normal drawing, because the per-character path below uses
        // one Paint and would drop the spans.
        if (!(content instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) content;
        int paddingTop = getPaddingTop();

        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {

            // Layout baselines are relative to the layout, so the top padding is added to place
            // the text inside the view.
            int lineBaseline = paddingTop + layout.getLineBaseline(i);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            // This can only hold on the first pass, since the layout then has exactly one line.
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String lineString = text.substring(lineStart, lineEnd);
                float desiredWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                drawScaledText(canvas, lineString, lineBaseline, desiredWidth);

            } else if (i == layout.getLineCount() - 1) { //最后一行（换行符结尾可以不用管）
                // substring(lineStart) takes everything to the end of the text; the return ends
                // drawing after this final line.
                String lastLineStr = text.substring(lineStart);

                canvas.drawText(lastLineStr, getPaddingLeft(), lineBaseline, getPaint());
                return;
            } else {
                String lineString = text.substring(lineStart, lineEnd);
                float desiredWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                drawScaledText(canvas, lineString, lineBaseline, desiredWidth);
            }
        }
    }

    private void drawScaledText(Canvas canvas, String lineString, float lineBaseline, float desiredWidth) {
        if (lineString.length() < 1) return;

        float x = getPaddingLeft();

        boolean lastCharIsLineSeparator = lineString.charAt(lineString.length() - 1) == '\n';
        // Gaps between characters number one fewer than the characters.
        int spaceNum = lineString.length() - 1;

        if (lastCharIsLineSeparator || spaceNum == 0) { // 最后一个字符是换行符或者只有一个字，直接在原位置绘制文字
            canvas.drawText(lineString, x, lineBaseline, getPaint());
            return;
        }

        // 把剩余宽度平均分配到每两个字之间，逐字绘制
        float gap = (getMeasuredWidth() - desiredWidth - getPaddingLeft() - getPaddingRight()) / (spaceNum);

        for (int i = 0; i < lineString.length(); i++) {
            String curChar = String.valueOf(lineString.charAt(i));
            float curCharWidth = StaticLayout.getDesiredWidth(curChar, getPaint());

            canvas.drawText(curChar, x, lineBaseline, getPaint());
            // Each character advances by its own measured width plus the same gap.
            x += (curCharWidth + gap);
        }
    }
}
