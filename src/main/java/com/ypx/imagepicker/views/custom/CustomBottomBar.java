/*
 * Bottom control bar holding a preview button and a complete button. initView caches the localized
 * labels and two text colors. refreshCompleteViewState receives the current selection and
 * recomputes both buttons' text, color, visibility and enabled state from scratch. The bar
 * provides no folder toggle, and its title and folder callbacks do nothing.
 */
package com.ypx.imagepicker.views.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class CustomBottomBar extends PickerControllerView {
    public CustomBottomBar(Context context) {
        super(context);
    }

    @Override
    public int getViewHeight() {
        // The bar's height is fixed at 50dp regardless of its layout content.
        return dp(50);
    }

    /**
     * 设置布局文件
     *
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.picker_custom_bottombar;
    }

    private TextView mCompleteBtn;
    private TextView mPreview;

    private String previewText;
    private String completeText;

    private int selectColor;
    private int unSelectColor;

    /**
     * 初始化View
     *
     * @param view 根布局
     */
    @Override
    protected void initView(View view) {
        mPreview = (TextView) view.findViewById(R.id.mPreview);
        mCompleteBtn = (TextView) view.findViewById(R.id.tv_rightBtn);
        previewText = getContext().getString(R.string.picker_str_bottom_preview);
        mPreview.setText(previewText);
        completeText = getContext().getString(R.string.picker_str_title_right);
        // Gray marks an empty selection and white a non-empty one; both buttons use this same
        // pair.
        unSelectColor = Color.GRAY;
        selectColor = Color.WHITE;
    }

    /**
     * @return 点击后完成选择的View
     */
    @Override
    public View getCanClickToCompleteView() {
        return mCompleteBtn;
    }

    /**
     * @return 获取当前已选媒体进入预览界面的控制View
     */
    @Override
    public View getCanClickToIntentPreviewView() {
        return mPreview;
    }

    /**
     * @return 获取相册列表切换View，不需要时返回null
     */
    @Override
    public View getCanClickToToggleFolderListView() {
        return null;
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * @param itemList     当前已选中的媒体文件
     * @param selectConfig 选择配置
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void refreshCompleteViewState(ArrayList<ImageItem> itemList, BaseSelectConfig selectConfig) {
        // Visibility is reset first so each refresh starts from the visible state. Only a
        // MultiSelectConfig with preview turned off hides it; other config types always keep it.
        mPreview.setVisibility(VISIBLE);
        if (selectConfig instanceof MultiSelectConfig) {
            if (!((MultiSelectConfig) selectConfig).isPreview()) {
                //不需要预览功能
                mPreview.setVisibility(GONE);
            }
        }

        if (itemList != null && itemList.size() > 0) {
            // For example, three selected items give the preview label followed by "(3)" in white.
            mPreview.setText(String.format("%s(%d)", previewText, itemList.size()));
            mPreview.setTextColor(selectColor);
        } else {
            // The "%s" format yields the bare preview label, dropping any count left by an earlier
            // refresh.
            mPreview.setText(String.format("%s", previewText));
            mPreview.setTextColor(unSelectColor);
        }

        // The button hides only when both conditions hold. A maxCount of 1 without single-pick
        // auto-complete still shows it.
        if (selectConfig.getMaxCount() <= 1 && selectConfig.isSinglePickAutoComplete()) {
            mCompleteBtn.setVisibility(GONE);
        } else {
            mCompleteBtn.setVisibility(VISIBLE);
            if (itemList != null && itemList.size() != 0) {
                mCompleteBtn.setEnabled(true);
                mCompleteBtn.setTextColor(selectColor);
                // For example, 2 items selected with a maxCount of 9 give the complete label
                // followed by "(2/9)".
                mCompleteBtn.setText(String.format("%s(%d/%d)", completeText, itemList.size(), selectConfig.getMaxCount()));
            } else {
                // A null or empty list disables the button, so completing cannot be triggered with
                // nothing selected.
                mCompleteBtn.setEnabled(false);
                mCompleteBtn.setText(completeText);
                mCompleteBtn.setTextColor(unSelectColor);
            }
        }
    }

    /**
     * 文件夹被选中时的回调，此处无需处理
     *
     * @param selectSet 当前选中的itemSet
     */
    @Override
    public void onImageSetSelected(ImageSet selectSet) {

    }

    /**
     * 此处无需处理
     */
    @Override
    public void onTransitImageSet(boolean isSystemAlbum) {

    }
}
