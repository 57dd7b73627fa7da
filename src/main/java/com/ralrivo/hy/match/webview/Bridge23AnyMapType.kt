/*
 * Gson TypeToken keeping Map<String, Any?> so values may be any JSON type.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken

class Bridge23AnyMapType : TypeToken<Map<String, Any?>?>()
