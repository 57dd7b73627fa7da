/*
 * Lets the user rename a team and optionally replace its logo for one tournament, then returns
 * RESULT_OK to the screen that opened it. The logged-in user id is read from the local ObjectBox
 * store, and the tournament, team id, name and logo URL come from the launching intent's extras.
 * Picking an image from the camera or the album stores its path in tempPath, and checkImg then
 * recomputes the isPng and isSmallSize flags. Save checks those flags and the name, asks
 * TeamManageVM to upload the image or update the team, and shows a progress dialog. The mCase
 * observer ends the flow by closing the dialog and then either finishing the screen or showing the
 * error. Touches outside the focused input while the soft keyboard is open only hide the keyboard.
 */
package com.ralrivo.hy.tournament.myteam

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.TeamDetailBean.TournamentBean
import com.ralrivo.hy.base.model.UpdateTeamEvent
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.user.setting.photo.CommonUtil
import com.ralrivo.hy.user.setting.photo.PickOrTakeImageActivity

import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.tournament_activity_team_manage.*

import me.yokeyword.fragmentation.SupportHelper

/**
 * 我的战队->战队管理
 */
class MyTeamManageActivity : BaseActivity() {

    companion object {
        /**
         * Writes the bean and strings under the same keys onInitView reads back, and starts the
         * screen for a result with request code 10, so the caller receives RESULT_OK after a
         * successful save.
         */
        fun startActivity(context: Activity, bean: TournamentBean, teamId: String, teamName: String, teamLogo: String) {
            val intent = Intent(context, MyTeamManageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("arg_param_item", bean)
            bundle.putString("arg_param_item_id", teamId)
            bundle.putString("arg_param_title", teamName)
            bundle.putString("arg_param_item_url", teamLogo)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 10)
        }
    }

    private var tournamentBean: TournamentBean? = null
    /**
     * Local ObjectBox box; only its first UserInfoBean is read, and that record is treated as the
     * logged-in user.
     */
    private lateinit var tabsBox: Box<UserInfoBean>
    val vm by lazy { ViewModelProviders.of(this).get(TeamManageVM::class.java) }

    override fun getContentResource(): Int {
        return R.layout.tournament_activity_team_manage
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // With no stored user, userId stays an empty string and is still sent with the save
        // requests.
        val isLogin = tabsBox.query().build().findFirst()
        userId = isLogin?.user_id ?: ""
        tournamentBean = intent.extras.getParcelable("arg_param_item")
        teamId = intent.extras.getString("arg_param_item_id")
        name = intent.extras.getString("arg_param_title")
        url = intent.extras.getString("arg_param_item_url")
        ImageLoad.displayCircleImage(this@MyTeamManageActivity, tournamentBean?.game_icon, R.mipmap.common_default_logo, iv_logo)
        tvTournamentName.text = tournamentBean?.name
        edtTeamName.setText(name)
        // Puts the cursor after the preset name instead of at its start.
        edtTeamName.setSelection(name.length)
        GlideApp.with(this@MyTeamManageActivity).load(url).dontAnimate().placeholder(R.mipmap.common_default_logo).into(ivTeamLogo)
    }

    override fun onInitData() {
        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }
        // Keeps Save disabled while the name field is empty.
        edtTeamName.textChanges().subscribe {
            tvSave.setEnabled(it.toString().isNotEmpty())
        }
        // throttleFirst drops further taps for one second, so a quick double tap opens only one
        // action sheet.
        ivTeamLogo.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    selectPhotoOrCamera()
                }

        tvSave.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Both flags start true, so saving without choosing a new image passes this
                    // check; only checkImg can set them false.
                    if (!isPng || !isSmallSize) {
                        val msg = getString(R.string.tournament_team_manage_image)
                        showErrorToast(msg)
                        return@subscribe
                    }
                    if (edtTeamName.text.toString().isEmpty()) {
                        val msg = getString(R.string.tournament_team_manage_name_requiment)
                        showErrorToast(msg)
                        return@subscribe
                    }

                    name = edtTeamName.text.toString()
                    // A null or empty tempPath updates name and existing url only; otherwise the
                    // image is uploaded first, for example after an album pick of "/sdcard/a.png".
                    tempPath?.let {
                        val path = if (it.isNotEmpty()) it else null
                        path?.let {
                            vm.upLoadImage(path, userId, teamId, name)
                        } ?: vm.updateTeamInfo(userId, teamId, name, url)
                    } ?: vm.updateTeamInfo(userId, teamId, name, url)
                    // The dialog is shown after the request starts; the mCase observer below is
                    // what closes it.
                    dialog.show(supportFragmentManager)
                }
        vm.mCase.observe(this@MyTeamManageActivity, Observer {
            // Dismiss only while the dialog is attached.
            if (dialog.isAdded) dialog.dismiss()
            when (it) {
                is LoadSuccessStatus<String> -> {
                    val msg = getString(R.string.tournament_team_manage_success)
                    showSuccessToast(msg)
                    // Other screens listening on RxBus get an UpdateTeamEvent, and the result code
                    // reaches the caller of startActivity.
                    RxBus.getDefault().post(UpdateTeamEvent())
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is LoadFailStatus<String> -> showErrorToast(it.msg)
            }
        })
    }

    val CODE_FOR_TAKE_PIC = 1
    val CODE_FOR_ALBUM = 2
    val MAX_SIZE = 5
    /**
     * 200 * 1024 = 204800 bytes, the largest image checkImg accepts.
     */
    val MAX_LENGTH = 200 * 1024
    /**
     * Path of the newly chosen or captured image; null until the user picks one.
     */
    private var tempPath: String? = null
    /**
     * Value of tempPath before the latest camera launch, restored if that capture is cancelled.
     */
    private var previousPath: String? = null
    val dialog by lazy { FProgressDialog() }
    private var teamId: String = ""
    private var name = ""
    private var url = ""
    private var userId = ""
    private var isPng = true
    private var isSmallSize = true

    /**
     * 拍照
     */
    fun takePic() {
        if (!File(CommonUtil.getDataPath()).exists()) {
            File(CommonUtil.getDataPath()).mkdirs()
        }
        // Saved before tempPath is overwritten so a cancelled capture can fall back to the earlier
        // selection.
        previousPath = tempPath
        // A millisecond timestamp gives each capture its own file name in the data directory.
        tempPath = CommonUtil.getDataPath() + System.currentTimeMillis() + ".jpg"
        val file = File(tempPath)
        try {
            // Leaves an empty file at the target path for the camera app to write into.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //Android 7.0拍照权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.ralrivo.hy.fileprovider", file))
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            // Older versions accept a plain file URI to the same file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(CommonUtil.getDataPath(), file.name)))
        }
        startActivityForResult(intent, CODE_FOR_TAKE_PIC)
    }

    /**
     * 选择相片或拍照
     */
    private fun selectPhotoOrCamera() {
        ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(
                        resources.getString(R.string.perofile_take_photo),
                        ActionSheetDialog.OnSheetItemClickListener {
                            // The camera is launched only after storage permission is granted; a
                            // refusal is just logged.
                            val permission = RxPermissions(this)
                            permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe { having ->
                                        if (having) {
                                            takePic()
                                        } else {
                                            Logger.e("无权限！！")
                                        }
                                    }

                        })
                .addSheetItem(
                        resources.getString(R.string.perofile_select_photo),
                        ActionSheetDialog.OnSheetItemClickListener {
                            // The picker's result comes back as a string list under "data" and is
                            // handled in onActivityResult.
                            val intent = Intent(this, PickOrTakeImageActivity::class.java)
                            intent.putExtra("extra_nums", 1)
                            startActivityForResult(intent, CODE_FOR_ALBUM)
                        })
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_FOR_TAKE_PIC) {
            if (resultCode == Activity.RESULT_OK) {
                // Asks the media scanner to index the new photo so it shows up in the gallery.
                val intentBc = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intentBc.data = Uri.fromFile(File(tempPath))
                sendBroadcast(intentBc)
                GlideApp.with(this).load(tempPath).dontAnimate().placeholder(R.mipmap.common_default_logo).into(ivTeamLogo)
                checkImg()
            } else {
                // On cancel, the previous selection stays in effect for Save.
                tempPath = previousPath
            }
        } else if (requestCode == CODE_FOR_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first returned path is used.
                val images = data?.getStringArrayListExtra("data")
                if (images != null && !images.isEmpty()) {
                    val multipleItem = MultipleItem(2)
                    multipleItem.path = images[0]
                    this.tempPath = images[0]
                    GlideApp.with(this).load(tempPath).dontAnimate().placeholder(R.mipmap.common_default_logo).into(ivTeamLogo)
                    checkImg()
                }
            }
        }
    }


    /**
     * A path passes the format check when it ends with ".png" or ".jpg"; the match is
     * case-sensitive, so "a.PNG" fails. The size check uses File.length(): a 300 KB file is 307200
     * > 204800 and fails, while a missing file reports 0 and passes. A failed flag makes Save show
     * the image error toast.
     */
    private fun checkImg() {
        //检查文件格式
        Log.e("tempPath", this.tempPath)
        isPng =
                (this.tempPath != null && this.tempPath!!.endsWith(".png")) ||
                        (this.tempPath != null && this.tempPath!!.endsWith(".jpg"))
        Log.e("isPng", "${this.tempPath?.endsWith(".png") } ${this.tempPath?.endsWith(".jpg")}")
        isSmallSize = File(this.tempPath ?: "").length() <= MAX_LENGTH
        // The icon reflects only the format check, not the size check.
        if (isPng) {
            ivType.setImageResource(R.mipmap.icon_select_true)
        } else {
            ivType.setImageResource(R.mipmap.icon_select_error)
        }

    }

    /**
     * On a touch-down outside the focused input, the keyboard is hidden and true is returned. The
     * touch is then consumed, so that tap does not also reach the view beneath it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {   //把操作放在用户点击的时候
            val v = currentFocus      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                SupportHelper.hideSoftInput(window.decorView)
                return true
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only the vertical position is compared. For example, with an input whose top is at 300 and
     * whose height is 120, a touch at y 350 keeps the keyboard and a touch at y 500 hides it. A
     * touch exactly on the top or bottom edge also counts as outside.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {   //判断得到的焦点控件是否包含EditText
            if (isSoftShowing()) {
                val leftTop = intArrayOf(0, 0)
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop)
                val top = leftTop[1]
                val bottom = top + v.height
                if (event.y <= top || event.y >= bottom) {
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Subtracts the visible frame's bottom and the navigation bar height from the decor view
     * height; any remainder means the keyboard is covering part of the window. For example, 1920 -
     * 1080 - 0 = 840, so the keyboard is showing.
     */
    private fun isSoftShowing(): Boolean {
        //获取当屏幕内容的高度
        val screenHeight = window.decorView!!.height
        //获取View可见区域的bottom
        val rect = Rect()
        window.decorView!!.getWindowVisibleDisplayFrame(rect)

        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0
    }


    /**
     * Estimates the navigation bar height as real display height minus usable height, for example
     * 2160 - 2028 = 132, and returns 0 when the two are equal. getRealMetrics requires API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun getSoftButtonsBarHeight(): Int {
        val metrics = DisplayMetrics()
        //这个方法获取可能不是真实屏幕的高度
        windowManager!!.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        //获取当前屏幕的真实高度
        windowManager!!.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels
        return if (realHeight > usableHeight) {
            realHeight - usableHeight
        } else {
            0
        }

    }

}
