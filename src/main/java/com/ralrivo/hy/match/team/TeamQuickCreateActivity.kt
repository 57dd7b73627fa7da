/*
 * Creates a team for a game from a name and a logo image, then returns the new team to whoever
 * started the screen. The game id arrives in the launching intent, onInitView wires the clicks and
 * text changes, and onInitData observes the view model's result. The picked image is kept in item;
 * its path and a non-blank name together enable the submit buttons. Submitting passes either an
 * existing url or the item itself to createTeamInfo and shows a progress dialog. On success the
 * activity sets RESULT_OK with the team id and name and finishes.
 */
package com.ralrivo.hy.match.team

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.match_activity_team_create.*
import java.util.concurrent.TimeUnit

class TeamQuickCreateActivity : BaseActivity() {
    /**
     * Holds the picked logo: path is set by the image picker, and a non-empty url lets creation
     * skip passing the image item.
     */
    var item: MultipleItem = MultipleItem(2)
    private var game_id: String = ""
    val vm by lazy {
        ViewModelProviders.of(this).get(MatchTeamManageVM::class.java)
    }
    val dialog by lazy { FProgressDialog() }
    private var teamId: String = ""
    private var name: String = ""
    private var url: String = ""
    private lateinit var tabsBox: Box<UserInfoBean>
    private var userId: String = ""

    companion object {
        /**
         * The game id is stored under the same key that onInitView reads back, so the two strings
         * must stay equal.
         */
        fun startActivity(context: Activity, game_id: String) {
            context.startActivity(Intent(context, TeamQuickCreateActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("arg_param_item_id2", game_id)
                })
            })

        }
    }

    override fun getContentResource(): Int {
        return R.layout.match_activity_team_create
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f)
            .init()
    }

    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {
        game_id =
            intent.extras?.getString("arg_param_item_id2") ?: ""
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // Takes the first stored UserInfoBean record and falls back to an empty id when the box
        // has none.
        userId = tabsBox.query().build().findFirst()?.user_id ?: ""

        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe { finish() }
        edtTeamName.afterTextChangeEvents().subscribe {
            var inputTest = it.editable.toString().trim()
            // Team names are limited to 15 characters
            if (StringUtils.charNum(inputTest) > 15) {
                // setText fires another afterTextChangeEvents emission, which rechecks the
                // shortened text; setSelection then moves the cursor to the end because setText
                // resets it.
                inputTest = StringUtils.subByCharNum(inputTest, 15)
                edtTeamName.setText(inputTest)
                edtTeamName.setSelection(inputTest.length)
            }
            // Both buttons need a non-blank name and a picked logo path, so typing alone never
            // enables them.
            tvAdd.isEnabled = !it.editable.toString().isBlank() && item.path.isNullOrEmpty().not()
            tvCreate.isEnabled = !it.editable.toString().isBlank() && item.path.isNullOrEmpty().not()
        }
        // throttleFirst keeps only the first tap in each one-second window, here and on the logo
        // and create clicks.
        iv_clear.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            ll_note.setVisibleOrGone(false)
        }

        ivTeamLogo.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {

            PhotoUtils.doSelectPhotoOrCamera(this, true, 2, 1, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: java.util.ArrayList<ImageItem>?) {
                    // Only the first picked image is used; its path must be stored before display,
                    // since the enable checks and submit read item.path.
                    item.path = items!![0].path
                    ImageLoad.displayImage(this@TeamQuickCreateActivity, item.path, ivTeamLogo)
                    // A logo was just picked, so only the name decides whether the buttons are
                    // enabled.
                    tvAdd.isEnabled = !edtTeamName.text.toString().isBlank()
                    tvCreate.isEnabled = !edtTeamName.text.toString().isBlank()
                }

            })
        }
        rlCreate.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            name = edtTeamName.text.toString().trim()
            // The name is checked before the logo, so with both missing only the name error toast
            // appears.
            if (name.isEmpty()) {
                showErrorToast(getString(R.string.tournament_team_manage_name_requiment))
                return@subscribe
            }
            if (item.path.isNullOrEmpty()) {
                showErrorToast(getString(R.string.tournament_team_manage_image))
                return@subscribe
            }
            // Reuse an already uploaded logo url, otherwise let the VM upload the picked image
            if (!item.url.isNullOrEmpty()) {
                vm.createTeamInfo(game_id, name, item.url)
            } else {
                vm.createTeamInfo(game_id, name, item)
            }
            // The dialog is shown after the request starts; the mCase observer dismisses it when a
            // result arrives.
            dialog.show(supportFragmentManager)
        }

    }

    override fun onInitData() {
        vm.mCase.observe(this, Observer {
            // Dismiss only while the dialog is added, so a result arriving when it is not shown
            // leaves it untouched.
            if (dialog.isAdded) dialog.dismiss()
            // A success sends the new team's id as "team_id" and its name as "arg_param_title"
            // back with RESULT_OK and closes the screen; a failure shows its message and keeps the
            // form open for another try.
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.tournament_team_manage_success))
                    val intent = Intent()
                    intent.putExtra("team_id", it.data!!.id)
                    intent.putExtra("arg_param_title", it.data!!.name)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is FailCase -> showErrorToast(it.msg!!)
            }
        })
    }
}
