/*
 * Shows the user's avatar, nickname and gender from the first locally stored UserInfoBean and
 * offers ways to change each one. Taps are throttled; avatar and gender taps open action sheets
 * whose choices call ProfileVM, while the nickname tap opens ModifyNicknameActivity. Only failures
 * from the view model are observed here, as toasts. The displayed values are redrawn when an
 * UpdateUserInfoEvent arrives on the Rx bus with a new bean. Click subscriptions go to
 * addSubscription so the base class holds them.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.dialog.ActionSheetDialog.OnSheetItemClickListener
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.user.profile.vm.ProfileVM
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import io.objectbox.Box
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_activity_profile.*
import java.util.concurrent.TimeUnit

class ProfileActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var userInfoBox: Box<UserInfoBean>
    /**
     * Holds the bean read in onInitView; bus events redraw the views but do not replace this
     * field.
     */
    private var userInfo: UserInfoBean? = null
    val dialog by lazy { FProgressDialog() }
    /**
     * Created on first access, which is the observe call in onInitData, and scoped to this
     * activity.
     */
    val vm: ProfileVM by lazy { ViewModelProviders.of(this).get(ProfileVM::class.java) }

    override fun getContentResource(): Int {
        return R.layout.user_activity_profile
    }

    override fun onInitView(saveInstanceState: Bundle?) {
        val boxStore = BaseApplication.boxStore
        userInfoBox = boxStore.boxFor(UserInfoBean::class.java)
        userInfo = userInfoBox.query().build().findFirst()
        initUserInfo(userInfo)
    }

    /**
     * Used both at start-up and for each bus event. A null bean passes a null avatar with the
     * default avatar resource to ImageLoad and sets a null nickname.
     */
    private fun initUserInfo(userInfo: UserInfoBean?) {
        ImageLoad.displayImage(this, userInfo?.avatar, R.mipmap.common_default_avatar, ivAvatar)
        tvNickname.text = userInfo?.nickname
        // A null or empty gender leaves tvSex unchanged, so an earlier label stays; any value
        // other than "M" or "F" clears it.
        if (!TextUtils.isEmpty(userInfo?.gender)) {
            when (userInfo?.gender) {
                "M" -> tvSex.text = "男"
                "F" -> tvSex.text = "女"
                else -> tvSex.text = ""
            }
        }
    }

    override fun onInitData() {
        iv_back.setOnClickListener { finish() }
        // Success cases are not handled here; only FailCase results produce an error toast.
        vm.getMCase().observe(this, Observer { if (it is FailCase) showErrorToast(it.msg) })
        // Each row is throttled on its own: a second tap on the same row within 2 seconds is
        // dropped.
        val disposableClick = clAvatar.clicks().throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { changeAvatar() }
        addSubscription(disposableClick)

        val disposableClickNicknameAction = clNickname.clicks()
            .throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { ModifyNicknameActivity.startActivity(this) }
        addSubscription(disposableClickNicknameAction)

        val disposableClickSexAction = clSex.clicks().throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { changeGender() }
        addSubscription(disposableClickSexAction)
    }

    private fun changeAvatar() {
        // Both sheet items hand the work to ProfileVM, either directly or through
        // selectPhotoOrCamera; cancelling the sheet changes nothing.
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem(resources.getString(R.string.perofile_random_photo), OnSheetItemClickListener {
                vm.setRandomAvatar()
            })
            .addSheetItem(resources.getString(R.string.perofile_select_photo), OnSheetItemClickListener {
                selectPhotoOrCamera()
            })
            .show()
    }

    private fun changeGender() {
        // The tapped item sends the gender code "M" or "F", the same codes that initUserInfo maps
        // back to a label.
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem("男", OnSheetItemClickListener {
                vm.setGender("M")
            })
            .addSheetItem("女", OnSheetItemClickListener {
                vm.setGender("F")
            })
            .show()
    }

    private fun selectPhotoOrCamera() {
        PhotoUtils.doSelectPhotoOrCamera(
            this,
            true,
            1,
            1,
            object : OnImagePickCompleteListener {
                // Only the first picked item is used. A null list throws a NullPointerException,
                // and an empty one throws an IndexOutOfBoundsException.
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    // The picked file path is wrapped in a MultipleItem so it can be passed to
                    // refreshAvatar.
                    val upgradeMultipleItem = MultipleItem(2)
                    upgradeMultipleItem.path = items!![0].path
                    vm.refreshAvatar(upgradeMultipleItem)
                }
            }
        )
    }

    override fun registerEvent() {
        // Each UpdateUserInfoEvent redraws avatar, nickname and gender from the bean it carries.
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer {
            val newUserInfo = it.bean
            initUserInfo(newUserInfo)
        })
    }
}
