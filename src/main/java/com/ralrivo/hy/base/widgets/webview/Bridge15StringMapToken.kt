/*
 * Anonymous-subclass TypeToken that carries Map<String, String>, which Gson needs to parse into
 * string values.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge15StringMapToken : TypeToken<Map<String, String>>()
