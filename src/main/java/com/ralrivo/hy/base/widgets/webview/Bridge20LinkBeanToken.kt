/*
 * Gson TypeToken for LinkBean, used when JSON must be parsed through a Type.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.LinkBean

class Bridge20LinkBeanToken : TypeToken<LinkBean>()
