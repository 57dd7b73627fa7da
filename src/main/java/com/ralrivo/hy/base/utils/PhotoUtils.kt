package com.ralrivo.hy.base.utils

import android.app.Activity
import android.content.Context
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/** Picking images from the device with the image picker. */
object PhotoUtils {
    /**
     * Picks up to [maxCount] images ([spanCount] the picker's grid columns, where it has them;
     * [preview] lets a picked image be looked at first); a single pick completes at once.
     */
    @JvmStatic
    fun doSelectPhotoOrCamera(activity: Activity, preview: Boolean, spanCount: Int, maxCount: Int, listener: OnImagePickCompleteListener) {
        ImagePicker.withMulti(null)
                .setMaxCount(maxCount)
                .setSinglePickAutoComplete(maxCount == 1)
                .setPreview(preview)
                .pick(activity, listener)
    }

    /** Picks up to [maxCount] images and hands them to [listener]. */
    @JvmStatic
    fun doSelectPhotoOrCamera(context: Context, maxCount: Int, listener: OnImagePickCompleteListener) {
        ImagePicker.withMulti(null)
                .setMaxCount(maxCount)
                .pick(context, listener)
    }

    /** Picks up to [maxCount] images and hands their paths to [observer]. */
    @JvmStatic
    fun doSelectPhotoOrCamera(context: Context, maxCount: Int, observer: Observer<ArrayList<String>>) {
        observer.onSubscribe(Disposables.empty())
        ImagePicker.withMulti(null)
                .setMaxCount(maxCount)
                .pick(context) { items ->
                    observer.onNext(ArrayList(items.map { it.path }))
                    observer.onComplete()
                }
    }
}
