/*
 * An RxJava consumer that runs the fragment's isForbiddenWords check at once if the user is logged
 * in. Otherwise it starts login and hands that check to LoginSuccessHandler.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

import io.reactivex.functions.Consumer

import kotlin.Unit

class LoginClickConsumer(private val fragment: CommunityMainFragment):Consumer<Unit>{
    override fun accept(t: Unit?) {
        if (isLogin()) {
            fragment.isForbiddenWords()
        } else {
            login(fragment.activity!!, LoginSuccessHandler(fragment))
        }
    }
}
