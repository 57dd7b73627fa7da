package com.ralrivo.hy.framwork.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app's event bus: an event posted reaches every subscriber of its class. */
class RxBus private constructor() {

    private val bus = PublishSubject.create<Any>().toSerialized()

    /** Posts [event] to its subscribers; a null event reaches no one. */
    fun post(event: Any?) {
        bus.onNext(event ?: return)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
