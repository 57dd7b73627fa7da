/*
 * TypeToken that keeps Map<String, String> so Gson can parse a string-keyed JSON object.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge31StringMapToken : TypeToken<Map<String, String>>()
