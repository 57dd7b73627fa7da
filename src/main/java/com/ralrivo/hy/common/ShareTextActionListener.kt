package com.ralrivo.hy.common

/**
 * The outcome of a text share whose caller gave no listener.
 */
class ShareTextActionListener : ShareDefaultActionListener()
