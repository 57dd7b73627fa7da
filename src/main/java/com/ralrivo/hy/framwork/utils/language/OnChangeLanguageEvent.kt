package com.ralrivo.hy.framwork.utils.language

/** Posted when the user picks another language. */
class OnChangeLanguageEvent(val languageType: Int)
