/*
 * TypeToken that keeps the Map<String, String> type for Gson parsing of a bridge payload.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge49StringMapToken : TypeToken<Map<String, String>>()
