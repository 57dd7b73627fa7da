/*
 * TypeToken that gives Gson Map<String, String> for parsing flat JSON of strings.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge9StringMapToken : TypeToken<Map<String, String>>()
