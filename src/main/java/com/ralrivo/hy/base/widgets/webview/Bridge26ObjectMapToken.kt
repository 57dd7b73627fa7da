/*
 * TypeToken for a JSON object with mixed value types, parsed as Map<String, Any>.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken

class Bridge26ObjectMapToken : TypeToken<Map<String, Any>>()
