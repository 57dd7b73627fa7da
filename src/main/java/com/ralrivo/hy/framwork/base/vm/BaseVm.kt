package com.ralrivo.hy.framwork.base.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ralrivo.hy.framwork.utils.Utils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A view model whose requests are disposed of when it is cleared. */
open class BaseVm : ViewModel() {

    private val disposables = CompositeDisposable()

    /** The app's context, for the texts a view model hands on. */
    val context: Context
        get() = Utils.getApp()

    fun addSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
