/*
 * Defines SplashVM as a plain subclass of CommonVM, with no members of its own.
 */
package com.ralrivo.hy.main.vm

import com.ralrivo.hy.common.vm.CommonVM

class SplashVM : CommonVM()
