/*
 * Gson TypeToken keeping the nullable Map<String, String?> type at runtime.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken

class Bridge42StringMapType : TypeToken<Map<String, String?>?>()
