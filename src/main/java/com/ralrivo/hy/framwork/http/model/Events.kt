package com.ralrivo.hy.framwork.http.model

/** Posted when the tokens are no longer valid: the user has to log in again. */
class ReLoginEvent(val msg: String? = null)

/** Posted when the IM login has to be redone. */
class ReLoginIMEvent
