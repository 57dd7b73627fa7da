/*
 * Captures Map<String, Any> for Gson, so mixed JSON values parse without a fixed bean.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge27ObjectMapToken : TypeToken<Map<String, Any>>()
