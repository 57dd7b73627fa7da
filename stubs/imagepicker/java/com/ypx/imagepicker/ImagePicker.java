// Stand-in for ypx ImagePicker's ImagePicker: opens the picker over the device's images and videos.
package com.ypx.imagepicker;

import android.content.Context;

import com.ypx.imagepicker.activity.MultiImagePickerDialog;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {
    /** presenter loads the thumbnails; null: the picker decodes them itself. */
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static class MultiPickerBuilder {
        private final IPickerPresenter presenter;
        private final MultiSelectConfig config = new MultiSelectConfig();

        MultiPickerBuilder(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        public MultiPickerBuilder setMaxCount(int maxCount) {
            config.setMaxCount(maxCount);
            return this;
        }

        public MultiPickerBuilder setSinglePickAutoComplete(boolean autoComplete) {
            config.setSinglePickAutoComplete(autoComplete);
            return this;
        }

        public MultiPickerBuilder setPreview(boolean preview) {
            config.setPreview(preview);
            return this;
        }

        public MultiPickerBuilder setOnlyShowVideo(boolean onlyShowVideo) {
            config.setOnlyShowVideo(onlyShowVideo);
            return this;
        }

        /** Shows the picker (context: an activity); listener gets the picked items when the user completes. */
        public void pick(Context context, OnImagePickCompleteListener listener) {
            new MultiImagePickerDialog(context, presenter, config, listener).show();
        }
    }
}
