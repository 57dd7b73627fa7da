/*
 * Gson TypeToken preserving nullable Map<String, String?> for payload parsing at runtime.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken

class Bridge27StringMapType : TypeToken<Map<String, String?>?>()
