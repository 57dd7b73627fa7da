/*
 * Turns the outcome of a DataCase into user feedback: on success it shows a success toast and
 * posts a CommunityListRefreshEvent on RxBus so subscribers reload the community list; on failure
 * it shows an error toast; null or other cases are ignored.
 */
package com.ralrivo.hy.community

import androidx.lifecycle.Observer
import com.ralrivo.hy.base.model.CommunityListRefreshEvent
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast

object DataCaseObserver : Observer<DataCase<Any>> {
    override fun onChanged(t: DataCase<Any>?) {
        if (t is SuccessCase) {
            showSuccessToast("操作成功")
            RxBus.getDefault().post(CommunityListRefreshEvent())
        } else if (t is FailCase) {
            showErrorToast("操作失败")
        }
    }
}
