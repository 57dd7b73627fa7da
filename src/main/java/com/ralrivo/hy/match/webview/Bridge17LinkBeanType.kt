/*
 * Gson TypeToken preserving the nullable LinkBean type for JSON parsing.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.LinkBean

class Bridge17LinkBeanType : TypeToken<LinkBean?>()
