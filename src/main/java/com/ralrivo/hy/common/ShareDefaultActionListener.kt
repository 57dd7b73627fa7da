package com.ralrivo.hy.common

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast

/**
 * The outcome of a share whose caller gave no listener: a toast for completion or failure.
 */
open class ShareDefaultActionListener : PlatformActionListener {
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        showSuccessToast(Utils.getApp().getString(R.string.ssdk_oks_share_completed))
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        showErrorToast(Utils.getApp().getString(R.string.ssdk_oks_share_failed))
    }

    override fun onCancel(platform: Platform?, i: Int) {
    }
}
