/*
 * Mutable holder pairing an integer count with a name string.
 */
package com.ralrivo.hy.base.model

class GetTopPostNum(
    var num: Int,
    var name: String
)
