package com.ralrivo.hy.base.model

class SignedEvent(var isSigned: Boolean)
