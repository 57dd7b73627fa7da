// Stand-in for the IM UI kit's GlideEngine: loads a picture into a view with Glide.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {
    public static void loadImage(ImageView imageView, Uri uri) {
        if (uri == null) return;
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
