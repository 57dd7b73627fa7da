package com.ralrivo.hy.framwork.http.model

/** A reply carrying one object under "data". */
class DataEntity<T> {
    var data: T? = null
    var paging: Paging? = null
}

/** A reply carrying a list under "data" and its paging. */
class DataListEntity<T> {
    var data: List<T>? = null
    var paging: Paging? = null
}

/** The generic reply envelope. */
class BaseEntity<T> {
    var data: T? = null
    var paging: Paging? = null
}

class Paging {
    var total: Int = 0
    var limit: Int = 0
    var offset: Int = 0
}

/** A reply without data: its code and message. */
class VModel {
    var code: Int = 0
    var message: String? = null
}

/** The tokens of a login, and the body of a token refresh. */
class RefreshToken {
    var access_token: String? = null
    var refresh_token: String? = null
}

/** Posted when the tokens are no longer valid: the user has to log in again. */
class ReLoginEvent(val msg: String? = null)

/** Posted when the IM login has to be redone. */
class ReLoginIMEvent
