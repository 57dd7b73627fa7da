/*
 * A login callback that continues the flow by calling the fragment's isForbiddenWords after login
 * succeeds.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.LoginSuccessListener

class LoginSuccessHandler(private val fragment: CommunityMainFragment):LoginSuccessListener {
    override fun onLoginSuccess() {
        fragment.isForbiddenWords()
    }
}
