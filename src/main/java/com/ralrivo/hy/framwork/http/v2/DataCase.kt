package com.ralrivo.hy.framwork.http.v2

import com.ralrivo.hy.framwork.http.ApiException

/** The outcome of a request, as a view model hands it to its screen. */
open class DataCase<T>

class SuccessCase<T>(val data: T? = null) : DataCase<T>()
class FailCase<T>(val msg: String? = null) : DataCase<T>()
class ErrorCase<T>(val msg: String? = null) : DataCase<T>()
class ErrorCodeCase<T>(val msg: String? = null, val code: Int = 0) : DataCase<T>()
class ErrorThrowableCase<T>(val throwable: ApiException? = null) : DataCase<T>()
