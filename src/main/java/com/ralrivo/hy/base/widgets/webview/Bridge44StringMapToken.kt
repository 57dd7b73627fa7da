/*
 * Gson TypeToken for Map<String, String>, used to read flat string-valued JSON objects.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge44StringMapToken : TypeToken<Map<String, String>>()
