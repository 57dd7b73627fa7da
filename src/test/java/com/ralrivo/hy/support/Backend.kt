package com.ralrivo.hy.support

import com.ralrivo.hy.standin.StandInServer

/**
 * The backend stand-in (stubs/server) for the app under test: started once per JVM on a free port;
 * its address goes to the system property that common.DomainConstant reads.
 */
object Backend {
    const val URL_PROPERTY = "hy.server.url"
    // kept in the system properties, not in a field: Robolectric loads this class anew in each sandbox
    private const val SERVER = "hy.server.standin"

    /** Starts the stand-in unless this JVM runs one already; returns its address. */
    @JvmStatic
    fun start(): String = synchronized(System.getProperties()) {
        val server = System.getProperties()[SERVER] ?: StandInServer.start(0).also { System.getProperties()[SERVER] = it }
        val url = server.javaClass.getMethod("url").invoke(server) as String
        System.setProperty(URL_PROPERTY, url)
        url
    }

    /** Brings the stand-in's state back to its seed. */
    @JvmStatic
    fun reset() {
        start()
        val server = System.getProperties()[SERVER]!!
        server.javaClass.getMethod("reset").invoke(server)
    }

    /** The last SMS / e-mail code the stand-in "sent" to the account (as its log shows it). */
    @JvmStatic
    fun sentCode(account: String): String? {
        start()
        val server = System.getProperties()[SERVER]!!
        return server.javaClass.getMethod("sentCode", String::class.java).invoke(server, account) as String?
    }

    /** Sets a field of one of the stand-in's single objects (undone by [reset]). */
    @JvmStatic
    fun set(objectName: String, field: String, value: String) {
        start()
        val server = System.getProperties()[SERVER]!!
        server.javaClass.getMethod("set", String::class.java, String::class.java, String::class.java).invoke(server, objectName, field, value)
    }

    /** Appends a row (JSON text) to one of the stand-in's tables (undone by [reset]). */
    @JvmStatic
    fun add(table: String, json: String) {
        start()
        val server = System.getProperties()[SERVER]!!
        server.javaClass.getMethod("add", String::class.java, String::class.java).invoke(server, table, json)
    }

    /** One of the stand-in's tables as JSON text. */
    @JvmStatic
    fun rows(table: String): String {
        start()
        val server = System.getProperties()[SERVER]!!
        return server.javaClass.getMethod("rows", String::class.java).invoke(server, table) as String
    }
}
