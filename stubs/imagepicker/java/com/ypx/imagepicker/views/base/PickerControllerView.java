// Stand-in for ypx ImagePicker's PickerControllerView: the base of the picker's title or bottom bar.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.ArrayList;

public abstract class PickerControllerView extends FrameLayout {
    public PickerControllerView(Context context) {
        super(context);
        initView(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    /** Height of the bar in px. */
    public abstract int getViewHeight();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /** Tapping it completes the pick. */
    public abstract View getCanClickToCompleteView();

    /** Tapping it previews the picked items. */
    public abstract View getCanClickToIntentPreviewView();

    /** Tapping it shows the album list; null when the bar has none. */
    public abstract View getCanClickToToggleFolderListView();

    public abstract void setTitle(String title);

    public abstract void refreshCompleteViewState(ArrayList<ImageItem> itemList, BaseSelectConfig selectConfig);

    public abstract void onImageSetSelected(ImageSet selectSet);

    public abstract void onTransitImageSet(boolean isSystemAlbum);

    public int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
