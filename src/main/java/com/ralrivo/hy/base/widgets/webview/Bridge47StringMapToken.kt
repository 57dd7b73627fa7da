/*
 * TypeToken that captures Map<String, String> so Gson keeps the generic types when parsing.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge47StringMapToken : TypeToken<Map<String, String>>()
