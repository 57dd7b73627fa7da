package com.ralrivo.hy.framwork.utils.language

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import java.util.Locale

/** The app's language: 0 follows the system, 1 English, 2 Chinese; kept in the preferences. */
class MultiLanguageUtil private constructor() {

    val languageType: Int
        get() = SPFactory.getFixSp().getInt(KEY_LANGUAGE_TYPE, 0)

    /** The system's own locale, whatever the app shows. */
    @Suppress("DEPRECATION")
    val sysLocale: Locale
        get() = if (Build.VERSION.SDK_INT >= 24) android.content.res.Resources.getSystem().configuration.locales[0]
        else android.content.res.Resources.getSystem().configuration.locale

    /** Stores [type], applies its locale to the app and posts [OnChangeLanguageEvent]. */
    fun updateLanguage(type: Int) {
        SPFactory.getFixSp().edit().putInt(KEY_LANGUAGE_TYPE, type).apply()
        val resources = Utils.getApp().resources
        val config = Configuration(resources.configuration)
        config.setLocale(getLanguageLocale())
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        RxBus.getDefault().post(OnChangeLanguageEvent(type))
    }

    fun getLanguageLocale(): Locale = when (languageType) {
        1 -> Locale.US
        2 -> Locale.SIMPLIFIED_CHINESE
        else -> if (sysLocale.language == "zh") Locale.SIMPLIFIED_CHINESE else Locale.US
    }

    /** The language name sent to the server: "zh_CN" or "en_US". */
    fun getLanguageName(context: Context): String = getLanguageLocale().toString()

    companion object {
        private const val KEY_LANGUAGE_TYPE = "language_type"
        private val instance = MultiLanguageUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
