/*
 * TypeToken that gives Gson the LinkBean type for parsing a bridge payload.
 */
package com.ralrivo.hy.base.widgets.webview

import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.base.model.LinkBean

class Bridge28LinkBeanToken : TypeToken<LinkBean>()
