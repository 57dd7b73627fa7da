/*
 * Gson TypeToken for Map<String, String>, used when parsing flat bridge JSON payloads.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge32StringMapToken : TypeToken<Map<String, String>>()
