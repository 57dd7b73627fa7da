/*
 * Gson TypeToken for Map<String, String>, so string-keyed bridge JSON parses as a map.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge48StringMapToken : TypeToken<Map<String, String>>()
