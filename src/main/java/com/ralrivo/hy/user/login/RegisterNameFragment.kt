/*
 * An avatar tap opens the PhotoUtils picker; the chosen path is kept in avatarPath and previewed.
 * The next tap checks the nickname and passes it, with that path, to RegisterNameVm.setName.
 * avatarPath is the only state carried between the picker callback and the submit tap. A
 * SuccessCase on mCase hides the keyboard and pushes RegisterBirthdayFragment; a FailCase shows a
 * toast.
 */
package com.ralrivo.hy.user.login

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import java.util.concurrent.TimeUnit

/**
 * 注册第三步：昵称与头像（RegisterNameVm.setName），成功后进入生日页
 */
class RegisterNameFragment : BaseFragment() {

    companion object {
        fun newInstance(): RegisterNameFragment = RegisterNameFragment().apply { arguments = Bundle() }
    }

    val vm: RegisterNameVm by lazy { ViewModelProviders.of(this)[RegisterNameVm::class.java] }
    /**
     * Stays empty until an image is picked, and that empty path is sent if the user never picks
     * one.
     */
    private var avatarPath = ""

    override fun getContentResource(): Int = R.layout.user_fragment_register_name

    override fun registerEvent() {}

    override fun onInitView(savedInstanceState: Bundle?) {
        val ivAvatar = requireView().findViewById<ImageView>(R.id.ivAvatar)
        addSubscription(ivAvatar.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            PhotoUtils.doSelectPhotoOrCamera(activity!!, true, 1, 1, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    // A null or empty list returns early, keeping the previous path and preview.
                    avatarPath = items?.firstOrNull()?.path ?: return
                    ImageLoad.displayImage(context!!, avatarPath, ivAvatar)
                }
            })
        })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val name = requireView().findViewById<EditText>(R.id.edtName).text.toString()
            // A name of only spaces counts as blank and is refused here; any other name is sent
            // untrimmed.
            if (name.isBlank()) showErrorToast(getString(R.string.user_register_name_empty)) else vm.setName(name, avatarPath)
        })
    }

    override fun onInitData() {
        vm.mCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    hideSoftInput()
                    start(RegisterBirthdayFragment.newInstance())
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
