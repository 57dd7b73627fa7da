/*
 * Gson TypeToken preserving the nullable ParamsBean type for JSON parsing.
 */
package com.ralrivo.hy.match.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.ParamsBean

class Bridge28ParamsBeanType : TypeToken<ParamsBean?>()
