/*
 * A view model with four LiveData holders, each carrying a DataCase: one wraps a list of
 * AccountTypeBean and the other three wrap String results.
 */
package com.ralrivo.hy.game

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.AccountTypeBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.v2.DataCase

class TeamManagerVm : BaseVm() {
    val mCase: MutableLiveData<DataCase<List<AccountTypeBean>>> = MutableLiveData()
    val mBindCase: MutableLiveData<DataCase<String>> = MutableLiveData()
    val mBindUrlCase: MutableLiveData<DataCase<String>> = MutableLiveData()
    val socilCase: MutableLiveData<DataCase<String>> = MutableLiveData()

}
