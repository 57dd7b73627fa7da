package com.ralrivo.hy.welfare

import android.content.Context
import android.content.Intent
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity

/**
 * 我的现金: the cash page of the welfare H5 (balance, withdrawals and their record).
 */
class MyProfitActivity : DynamicHeaderWebViewActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyProfitActivity::class.java)
                .putExtra("arg_param_item_url", H5URLUtils.getH5TournamentWebUrl() + "activity/welfare/record").putExtra("arg_param_type", 3))
        }
    }
}
