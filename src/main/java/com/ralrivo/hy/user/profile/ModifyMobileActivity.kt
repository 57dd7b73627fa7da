/*
 * Hosts the mobile-number change flow in fl_container, picks the first screen from the stored user
 * record, and sends the back icon through the fragment stack.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import kotlinx.android.synthetic.main.user_activity_modify.*
import me.yokeyword.fragmentation.SupportHelper

class ModifyMobileActivity : BaseActivity() {
    override fun onInitView(savedInstanceState: Bundle?) {

        val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        val userInfo = box.query().build().findFirst()
        userInfo?.let {
            // A record with a mobile number opens the modify flow, while a null or empty number
            // opens binding instead; with no stored record, no fragment is loaded.
            if (!it.mobile.isNullOrEmpty()) {
                loadRootFragment(R.id.fl_container, ModifyMobileFirstFragment.newInstance(userInfo))
            } else {
                loadRootFragment(R.id.fl_container, BindMobileFragment.newInstance(userInfo))
            }
        }

    }

    override fun onInitData() {
        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val topF = topFragment
                // If the top fragment has none beneath it, back acts as the activity's back press;
                // otherwise only that fragment is popped.
                if (SupportHelper.getPreFragment((topF as? Fragment)) == null) onBackPressedSupport() else pop()
            }
        })

    }

    override fun registerEvent() {

    }

    override fun getContentResource(): Int = R.layout.user_activity_modify

}
