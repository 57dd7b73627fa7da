// Stand-in for ypx ImagePicker's PickerItemView: the base of a grid cell of the picker (its layout, image and check box).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerItemView extends FrameLayout {
    public PickerItemView(Context context) {
        super(context);
        initView(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View itemView);

    public abstract View getCameraView(BaseSelectConfig config, IPickerPresenter presenter);

    /** The view whose tap selects or unselects the item. */
    public abstract View getCheckBoxView();

    public abstract void initItem(ImageItem imageItem, IPickerPresenter presenter, BaseSelectConfig selectConfig);

    /** cantClick: 1, the item can't be added (the maximum is reached); 2, leave the item as it is. */
    public abstract void disableItem(ImageItem imageItem, int cantClick);

    /** selectIndex: the item's place among the picked ones, below 0 when not picked. */
    public abstract void enableItem(ImageItem imageItem, boolean isDefaultItem, int selectIndex);

    public int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
