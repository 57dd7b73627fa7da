/*
 * Shows a two-page pager of follow and fans lists and opens it on the page chosen by a boolean
 * extra. The companion launcher puts that extra on the intent, and onInitView reads it, builds two
 * title beans and calls initAdapter to wire the adapter, tab strip and page listener. Going back
 * posts RefreshFollowState on RxBus, and coming back to a stopped activity posts
 * RefreshFollowAndFansList.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MineTitleBean
import com.ralrivo.hy.base.model.RefreshFollowAndFansList
import com.ralrivo.hy.base.model.RefreshFollowState
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.mine.adapter.MyFollowAndFansAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_my_follow_and_fans.*

class FollowAndFansListActivity : BaseActivity() {

    // Set from the launching intent: true starts on page 0, false starts on page 1.
    private var isFollow:Boolean = false
    private var titleList = mutableListOf<MineTitleBean>()
    lateinit var adapter: MyFollowAndFansAdapter

    companion object {
        fun startActivity(context: Context, isFollow: Boolean ) {
            val intent = Intent(context, FollowAndFansListActivity::class.java)
            // This key must match the key read in onInitView.
            intent.putExtra("bundle_key_boolean", isFollow)
            context.startActivity(intent)
        }
    }
    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {
        // Defaults to false, so a launch without the extra opens the second page.
        isFollow = intent.getBooleanExtra("bundle_key_boolean",false)
        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onBackPressedSupport()
            }
        // The order of titleList sets the page order: index 0 is the follow entry, and index 1 is
        // the fans entry.
        var bean = MineTitleBean()
        bean.titleName = resources.getString(R.string.user_mine_follow)
        bean.isFollow = true
        titleList.add(bean)

        var bean2 = MineTitleBean()
        bean2.titleName = resources.getString(R.string.user_mine_fans)
        bean2.isFollow = false
        titleList.add(bean2)
        initAdapter()
    }

    private fun initAdapter() {
        adapter = MyFollowAndFansAdapter(this.supportFragmentManager,titleList)
        this.viewPager.setAdapter(adapter)
        // The limit equals the page count, here 2, so both pages stay loaded while switching.
        this.viewPager.setOffscreenPageLimit(titleList.size)

        tab.setViewPager(this.viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            // Any position other than 0 gets the second fixed title.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    tv_title.text = "关注列表"
                }else{
                    tv_title.text = "我的粉丝"
                }

            }

        })

        if (isFollow){
            tab.currentTab = 0
        }else{
            tab.currentTab = 1
        }
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        RxBus.getDefault().post(RefreshFollowState())
    }

    override fun getContentResource(): Int {
        return R.layout.activity_my_follow_and_fans

    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only after the activity was stopped and then returns, so the lists
        // refresh on return but not on first creation.
        RxBus.getDefault().post(RefreshFollowAndFansList())
    }

    override fun onInitData() {

    }


}
