/*
 * Turns an object into a map of its instance fields by reflection, walking from its class up to,
 * not including, Object.
 */
package com.ralrivo.hy.framwork.utils

import android.content.Context

object MapUtils {
    /** The bean's fields by name, with their values (null fields left out). */
    @JvmStatic
    fun convertBean(context: Context, bean: Any): Map<String, Any> {
        val map = HashMap<String, Any>()
        var cls: Class<*>? = bean.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                // Subclasses are read first, so putIfAbsent keeps the subclass's value when a
                // superclass has a field of the same name.
                field.get(bean)?.let { map.putIfAbsent(field.name, it) }
            }
            cls = cls.superclass
        }
        return map
    }
}
