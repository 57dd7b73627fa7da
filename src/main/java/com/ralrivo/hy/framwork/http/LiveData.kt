package com.ralrivo.hy.framwork.http

typealias MutableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

/** A value with the message of its last failure. */
class Resource<T>(val data: T? = null, val msg: String? = null)
