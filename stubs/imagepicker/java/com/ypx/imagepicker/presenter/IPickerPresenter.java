// Stand-in for ypx ImagePicker's IPickerPresenter: the app's image loading for the picker.
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    /** Shows item in view (an ImageView); size is the wanted width in px, fromThumb asks for a small version. */
    void displayImage(View view, ImageItem item, int size, boolean fromThumb);
}
