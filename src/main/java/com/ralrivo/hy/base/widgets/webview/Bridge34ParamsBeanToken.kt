/*
 * Gson TypeToken for ParamsBean, for parsing bridge JSON through a Type argument.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.ParamsBean

class Bridge34ParamsBeanToken : TypeToken<ParamsBean>()
