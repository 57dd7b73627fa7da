package com.ralrivo.hy.base.utils

import android.graphics.Color
import com.ralrivo.hy.base.db.model.AppColorBean
import com.ralrivo.hy.base.db.model.AppColorBean_
import com.ralrivo.hy.framwork.base.ui.BaseApplication

/**
 * The app colours the server sets per page type ("home", "community") and navigation id, stored as
 * AppColorBean rows: color_code ("Color1".."Color6"), color_value ("#rrggbb") and alpha_value (0..1).
 */
object ColorUtils {
    /** The colours used where no row is stored for a code. */
    private val defaults = mapOf("Color1" to "#1e1e1e", "Color2" to "#ff8a00", "Color3" to "#888888",
            "Color4" to "#ffb300", "Color5" to "#1e88e5", "Color6" to "#42a5f5")

    @JvmStatic
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int =
            (Math.round(Color.alpha(baseColor) * alpha).coerceIn(0, 255) shl 24) or (baseColor and 0x00ffffff)

    /** The colour of one row, or null when its value doesn't parse. */
    private fun colorOf(bean: AppColorBean): Int? = try {
        getColorWithAlpha(bean.alpha_value?.toFloatOrNull() ?: 1f, Color.parseColor(bean.color_value))
    } catch (e: Exception) {
        null
    }

    /** Each code of [list] to its colour, over the defaults. */
    @JvmStatic
    fun appColorSetting(list: List<AppColorBean>?): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        defaults.forEach { (code, value) -> map[code] = Color.parseColor(value) }
        list?.forEach { bean -> colorOf(bean)?.let { map[bean.color_code ?: return@forEach] = it } }
        return map
    }

    /** The stored colour [code] of page [type] and navigation [naviId]. */
    @JvmStatic
    fun getAppColor(type: String, naviId: String?, code: String): Int {
        val list = BaseApplication.getBoxStore().boxFor(AppColorBean::class.java).query()
                .equal(AppColorBean_.type, type).equal(AppColorBean_.navi_id, naviId ?: "")
                .equal(AppColorBean_.color_code, code).build().find()
        return appColorSetting(list)[code] ?: Color.TRANSPARENT
    }
}
