/*
 * TypeToken that gives Gson the ParamsBean type when the JSON is parsed through a Type.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.ParamsBean

class Bridge33ParamsBeanToken : TypeToken<ParamsBean>()
