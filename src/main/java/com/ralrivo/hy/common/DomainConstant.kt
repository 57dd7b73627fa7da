package com.ralrivo.hy.common

import com.ralrivo.hy.BuildConfig
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/**
 * The app's server and H5 addresses for the environment stored under "base_url" (DevPathActivity):
 * "release" keeps BuildConfig's domains; "debug" (the default) and "vptest" point every domain at
 * the backend stand-in on this machine, whose address is the system property hy.server.url.
 */
object DomainConstant {

    const val SERVER_URL_PROPERTY = "hy.server.url"

    @JvmField var DOMIAN_V2 = ""
    @JvmField var DOMAIN_BASE = ""
    @JvmField var DOMOAN_AUTH = ""
    @JvmField var DOMAIN_CR = ""
    @JvmField var DOMAIN_AUTOCHESS = ""
    @JvmField var DOMAIN_GAME = ""
    @JvmField var DOMAIN_H5 = ""

    @JvmField var H5_REGISTER_AGREEMENT = ""
    @JvmField var H5_REGISTER_PRIVACY = ""
    @JvmField var h5_REGISTER_AGREEMENT = ""
    @JvmField var h5_REGISTER_PRIVACY = ""
    @JvmField var h5_FACEBACK_CENTER = ""
    @JvmField var H5_VMALL = ""
    @JvmField var H5_WELFARE_BIND = ""
    @JvmField var H5_WELFARE_INVITE = ""
    @JvmField var H5_WELFARE_RULE = ""

    /** The image host of uploads; the upload token's reply may name another. */
    @JvmField var OSS_HOST: String? = ""
    /** Appended to an image URL with "w_<px>": the host scales the image to that width. */
    const val OSS_RULE = "?x-oss-process=image/resize,"

    init {
        init()
    }

    /** Reads the environment again (at each start of the app). */
    @JvmStatic
    fun init() {
        val env = SPFactory.getFixSp()?.getString("base_url", "debug") ?: "debug"
        if (env == "release") {
            DOMIAN_V2 = BuildConfig.DOMIAN_V2
            DOMAIN_BASE = BuildConfig.DOMAIN_BASE
            DOMOAN_AUTH = BuildConfig.DOMOAN_AUTH
            DOMAIN_CR = BuildConfig.DOMAIN_CR
            DOMAIN_AUTOCHESS = BuildConfig.DOMAIN_AUTOCHESS
            DOMAIN_GAME = BuildConfig.DOMAIN_GAME
            DOMAIN_H5 = BuildConfig.DOMAIN_H5
            OSS_HOST = "https://oss.example"
        } else {
            val server = System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8090/").let { if (it.endsWith("/")) it else "$it/" }
            DOMIAN_V2 = server
            DOMAIN_BASE = server
            DOMOAN_AUTH = server
            DOMAIN_CR = server
            DOMAIN_AUTOCHESS = server
            DOMAIN_GAME = server
            DOMAIN_H5 = server + "h5/"
            OSS_HOST = server + "oss"
        }
        H5_REGISTER_AGREEMENT = DOMAIN_H5 + "agreement"
        H5_REGISTER_PRIVACY = DOMAIN_H5 + "privacy"
        h5_REGISTER_AGREEMENT = H5_REGISTER_AGREEMENT
        h5_REGISTER_PRIVACY = H5_REGISTER_PRIVACY
        h5_FACEBACK_CENTER = DOMAIN_H5 + "feedback"
        H5_VMALL = DOMAIN_H5 + "vmall"
        H5_WELFARE_BIND = DOMAIN_H5 + "welfare/bind"
        H5_WELFARE_INVITE = DOMAIN_H5 + "welfare/invite"
        H5_WELFARE_RULE = DOMAIN_H5 + "welfare/rule"
        H5URLUtils.h5TournamentWebUrl = DOMAIN_H5
    }
}
