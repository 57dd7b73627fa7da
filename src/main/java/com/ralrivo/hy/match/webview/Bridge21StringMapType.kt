/*
 * Gson TypeToken for Map<String, String?>; CopyQqBridgeHandler parses its payload with it.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken

class Bridge21StringMapType : TypeToken<Map<String, String?>?>()
