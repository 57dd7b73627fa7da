/*
 * Gson TypeToken for Map<String, Any>, so values may be strings, numbers or nested objects.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge25ObjectMapToken : TypeToken<Map<String, Any>>()
