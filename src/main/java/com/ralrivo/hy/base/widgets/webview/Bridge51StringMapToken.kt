/*
 * Captures Map<String, String> for Gson, because a plain Map class would lose its generics.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge51StringMapToken : TypeToken<Map<String, String>>()
