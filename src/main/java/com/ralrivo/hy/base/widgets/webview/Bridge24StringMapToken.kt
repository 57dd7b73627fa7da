/*
 * TypeToken that gives Gson the Map<String, String> type which Bridge24Handler needs for its
 * payload.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge24StringMapToken : TypeToken<Map<String, String>>()
