// Stand-in for ypx ImagePicker's MultiSelectConfig: the multi-pick options (preview of the picked items).
package com.ypx.imagepicker.bean.selectconfig;

public class MultiSelectConfig extends BaseSelectConfig {
    private boolean preview = true;

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }
}
