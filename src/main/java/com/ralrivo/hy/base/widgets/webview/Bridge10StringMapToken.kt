/*
 * Gson TypeToken that keeps the Map<String, String> generic type, so bridge JSON parses into a
 * string map.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge10StringMapToken : TypeToken<Map<String, String>>()
