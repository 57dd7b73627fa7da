/*
 * Opens the welfare gift page in CommonH5Activity with its title string and the page address
 * DOMAIN_H5 + "welfare/gift"; the open_red_packet link in LinkUtilsTest lands here.
 */
package com.ralrivo.hy.welfare

import android.content.Context
import android.content.Intent
import com.ralrivo.hy.R
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.user.setting.CommonH5Activity

/**
 * 领取福利礼包：礼包页（H5）
 */
class MyWelfareGiftReceiveActivity : CommonH5Activity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyWelfareGiftReceiveActivity::class.java)
                .putExtra("arg_param_title", context.getString(R.string.welfare_gift_receive))
                .putExtra("arg_param_item_url", DomainConstant.DOMAIN_H5 + "welfare/gift"))
        }
    }
}
