/*
 * TypeToken that keeps the Map<String, String> type for Gson parsing of bridge payloads.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge23StringMapToken : TypeToken<Map<String, String>>()
