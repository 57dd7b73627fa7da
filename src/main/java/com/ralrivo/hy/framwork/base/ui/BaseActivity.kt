package com.ralrivo.hy.framwork.base.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralrivo.hy.framwork.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The screens' base: lays out [getContentResource], then [setStatusBar], [onInitView],
 * [registerEvent] and [onInitData]; holds the screen's subscriptions until it is destroyed.
 */
abstract class BaseActivity : AbsActivity() {

    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private val disposables = CompositeDisposable()

    abstract fun getContentResource(): Int

    abstract fun onInitView(savedInstanceState: Bundle?)

    abstract fun onInitData()

    open fun setStatusBar() {}

    open fun registerEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        setContentView(getContentResource())
        setStatusBar()
        onInitView(savedInstanceState)
        registerEvent()
        onInitData()
    }

    fun addSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Receives the RxBus events of [eventType] on the main thread while the screen lives. */
    fun <T> addRxBusEvent(eventType: Class<T>, consumer: Consumer<T>) {
        addSubscription(RxBus.getDefault().toObservable(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
