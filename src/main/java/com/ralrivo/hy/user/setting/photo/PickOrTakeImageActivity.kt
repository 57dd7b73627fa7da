package com.ralrivo.hy.user.setting.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

/**
 * Picks up to "extra_nums" images and returns their paths as the string list "data"; a pick
 * left without a choice returns RESULT_CANCELED.
 */
class PickOrTakeImageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        PhotoUtils.doSelectPhotoOrCamera(this, true, 3, intent.getIntExtra("extra_nums", 1), object : OnImagePickCompleteListener {
            override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("data", ArrayList(items.map { it.path })))
                finish()
            }
        })
    }
}
