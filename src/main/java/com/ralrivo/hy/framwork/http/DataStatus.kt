/*
 * Twelve subclasses name the outcome of a first load, a refresh or a next page: success with more
 * to come, end of list, empty, or failure. A screen tells them apart by class; BaseListVm.loadPage
 * picks one from its mode and the reply's paging.
 */
package com.ralrivo.hy.framwork.http

/** The state of a loaded list or page, as a view model hands it to its screen. */
open class DataStatus<out T>(val data: T? = null, val msg: String? = null)

class LoadSuccessStatus<out T>(data: T? = null) : DataStatus<T>(data)
class LoadEndStatus<out T>(data: T? = null) : DataStatus<T>(data)
class LoadEmptyStatus<out T>(data: T? = null) : DataStatus<T>(data)
/**
 * Fail statuses carry only the message, passed by name because msg is the second parameter; data
 * stays null.
 */
class LoadFailStatus<out T>(msg: String? = null) : DataStatus<T>(msg = msg)

class RefreshSuccessStatus<out T>(data: T? = null) : DataStatus<T>(data)
class RefreshEndStatus<out T>(data: T? = null) : DataStatus<T>(data)
class RefreshEmptyStatus<out T>(data: T? = null) : DataStatus<T>(data)
class RefreshFailStatus<out T>(msg: String? = null) : DataStatus<T>(msg = msg)

class LoadMoreSuccessStatus<out T>(data: T? = null) : DataStatus<T>(data)
class LoadMoreEndStatus<out T>(data: T? = null) : DataStatus<T>(data)
class LoadMoreEmptyStatus<out T>(data: T? = null) : DataStatus<T>(data)
class LoadMoreFailStatus<out T>(msg: String? = null) : DataStatus<T>(msg = msg)
