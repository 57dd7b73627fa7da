/*
 * TypeToken that captures Map<String, String> so Gson can read a flat JSON object of strings.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge17StringMapToken : TypeToken<Map<String, String>>()
