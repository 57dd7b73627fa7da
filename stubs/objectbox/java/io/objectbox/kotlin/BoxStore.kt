// Stand-in for ObjectBox's Kotlin extensions: boxFor with the entity class as a type argument.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.BoxStore

inline fun <reified T> BoxStore.boxFor(): Box<T> = boxFor(T::class.java)
