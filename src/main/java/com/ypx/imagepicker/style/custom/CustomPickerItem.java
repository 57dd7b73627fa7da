/*
 * Renders one grid cell of the media picker. initView binds the child views once, then initItem
 * loads the thumbnail and stores the selection config. enableItem reads that stored config, so
 * initItem must run before it. enableItem sets the duration label, the checkbox and badge
 * visibility, and a red pressed mask. disableItem instead dims the cell with a translucent mask.
 * getCameraView builds a separate camera tile whose label follows video-only mode.
 */
package com.ypx.imagepicker.style.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PCornerUtils;
import com.ypx.imagepicker.views.base.PickerItemView;

public class CustomPickerItem extends PickerItemView {
    private ImageView mIvImage;
    private TextView mRectView;
    private TextView mTvDuration;
    private View mVMask;
    private View mVSelect;
    private TextView mTvIndex;

    public CustomPickerItem(Context context) {
        super(context);
    }

    /**
     * 设置布局文件
     *
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_item;
    }

    /**
     * View初始化
     *
     * @param itemView inflate的根布局
     */
    @Override
    protected void initView(View itemView) {
        mIvImage = itemView.findViewById(R.id.iv_image);
        mRectView = itemView.findViewById(R.id.mRectView);
        mTvDuration = itemView.findViewById(R.id.mTvDuration);
        mVMask = itemView.findViewById(R.id.v_mask);
        mVSelect = itemView.findViewById(R.id.v_select);
        mTvIndex = itemView.findViewById(R.id.mTvIndex);
    }

    /**
     * 自定义相机View
     *
     * @param config     配置对象
     * @param mPresenter 图片加载presenter
     * @return 相机View
     */
    @Override
    public View getCameraView(BaseSelectConfig config, IPickerPresenter mPresenter) {
        // Inflating with a null parent means the layout params declared on the XML root are not
        // applied to the returned view.
        View cameraView = LayoutInflater.from(getContext()).inflate(R.layout.picker_item_camera, null);
        TextView tv_take = cameraView.findViewById(R.id.tv_camera);
        // A video-only config gets the take-video label; every other config gets the take-photo
        // label.
        tv_take.setText(config.isOnlyShowVideo() ? getContext().getString(R.string.picker_str_item_take_video) : getContext().getString(R.string.picker_str_item_take_photo));
        return cameraView;
    }

    /**
     * 获取选中View
     *
     * @return getCheckBoxView()
     */
    @Override
    public View getCheckBoxView() {
        // The v_select overlay, not the mTvIndex badge, is exposed as the checkbox view; both are
        // shown and hidden together elsewhere.
        return mVSelect;
    }


    /**
     * Written by initItem and dereferenced by enableItem, so it is null until initItem has been
     * called.
     */
    private BaseSelectConfig selectConfig;

    /**
     * @param imageItem    当前Item的媒体文件
     * @param mPresenter   图片加载工具对象
     * @param selectConfig 图片选择设置配置
     */
    @Override
    public void initItem(ImageItem imageItem, IPickerPresenter mPresenter, BaseSelectConfig selectConfig) {
        this.selectConfig = selectConfig;
        // The requested size is the view's current width, which is 0 before the cell has been laid
        // out.
        mPresenter.displayImage(mIvImage, imageItem, mIvImage.getWidth(), true);
        if (imageItem.isGif()) {
            mRectView.setVisibility(VISIBLE);
        } else {
            mRectView.setVisibility(GONE);
        }
    }

    /**
     * 不可点击状态改变
     *
     * @param imageItem item媒体文件
     * @param cantClick 不能点击的类型，为2时不做处理
     */
    @Override
    public void disableItem(ImageItem imageItem, int cantClick) {
        // A cantClick of 2 leaves the cell exactly as it was, with no mask and no change to the
        // checkbox.
        if (cantClick == 2) {
            return;
        }
        mVMask.setVisibility(VISIBLE);
        mVMask.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        mTvIndex.setVisibility(GONE);
        mVSelect.setVisibility(GONE);
    }

    /**
     * 可点击状态改变
     *
     * @param imageItem     自定义的媒体文件（包含了isDefaultSelected，time等）
     * @param isDefaultItem 是否是该选择规则中默认的媒体文件（点开图片预览界面并不在已选列表也属于）
     * @param selectIndex   当前被点击后，所处于已经选择列表中的位置。（小于0标识未被选中，大于等于0时已添加进已选列表里面）
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void enableItem(ImageItem imageItem, boolean isDefaultItem, int selectIndex) {
        if (imageItem.isVideo()) {
            mTvDuration.setVisibility(VISIBLE);
            mTvDuration.setText(imageItem.getDurationFormat());
        } else {
            mTvDuration.setVisibility(GONE);
        }
        // Because && binds tighter than ||, the checkbox hides for a video under video single-pick
        // auto-complete, under any single-pick auto-complete, or when maxCount is 1 or less. For
        // example, a maxCount of 1 hides it even for photos.
        boolean hideCheckBox = imageItem.isVideo() && selectConfig.isVideoSinglePickAndAutoComplete()
                || selectConfig.isSinglePickAutoComplete() || selectConfig.getMaxCount() <= 1;

        if (hideCheckBox) {
            mTvIndex.setVisibility(GONE);
            mVSelect.setVisibility(GONE);
        } else {
            mTvIndex.setVisibility(VISIBLE);
            mVSelect.setVisibility(VISIBLE);
            // Only the badge background changes with selection; no index number is written into
            // mTvIndex here.
            if (selectIndex >= 0) {
                mTvIndex.setBackground(getResources().getDrawable(R.mipmap.picker_icon_selected));
            } else {
                mTvIndex.setBackground(getResources().getDrawable(R.mipmap.picker_icon_unselect));
            }
        }
        // The mask is reused from disableItem, so a non-pressed enabled item hides it, clearing
        // any earlier dimming.
        if (imageItem.isPress()) {
            mVMask.setVisibility(View.VISIBLE);
            // Fills with red at alpha 100 of 255, adds no corner radius, and draws a 2dp solid red
            // stroke.
            Drawable bg = PCornerUtils.cornerDrawableAndStroke(
                    Color.argb(100, Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED)),
                    0, dp(2), Color.RED
            );
            mVMask.setBackground(bg);
        } else {
            mVMask.setVisibility(View.GONE);
        }
    }
}
