package com.ralrivo.hy.framwork.base.vm

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A view model whose requests are disposed of when it is cleared. */
open class BaseVm : ViewModel() {

    private val disposables = CompositeDisposable()

    fun addSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
