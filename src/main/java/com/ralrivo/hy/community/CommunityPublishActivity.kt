/*
 * Runs the post-composing screen. The user picks a region (loaded through CommunityPublishVM), may
 * pick a nav tag, types a title and builds text and image content in mRichEditor. Publishing first
 * checks the input in doPublish. It then uploads image items through vm.upLoad, writes the
 * returned URLs back into mDates by their recorded index, and sends a PostsPostBean through
 * vm.doPostsPublish. RxBus events from the editor change the remaining image quota and the image
 * button's state, and isCanPublish restyles the publish button whenever the region, title or
 * content changes.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ActivityCloseEvent
import com.ralrivo.hy.base.model.CanChooseImageEvent
import com.ralrivo.hy.base.model.CanPublishEvent
import com.ralrivo.hy.base.model.ImageDeleteEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.PostsPostBean
import com.ralrivo.hy.base.model.RefreshCommunityList
import com.ralrivo.hy.base.model.RefreshCommunityTagList
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.widgets.xricheditor.EditItem
import com.ralrivo.hy.community.adapter.CommunityPublishNavItemAdapter
import com.ralrivo.hy.community.adapter.CommunityPublishNavTagItemAdapter
import com.ralrivo.hy.community.vm.CommunityPublishVM
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.wrapper.GlideApp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_community_publish.*

class CommunityPublishActivity : BaseActivity() {

    // Created only when the region list loads with at least one entry. btn_fenqu_choose stays
    // unclickable until then, so its click handler does not reach this property before it is set.
    lateinit var fenAdapter: CommunityPublishNavItemAdapter

    // Rebuilt each time the nav tag observer gets a successful result, with navTagList as its
    // data.
    lateinit var tagAdapter: CommunityPublishNavTagItemAdapter

    // The trimmed title, stored by doPublish and read later by requestPublish, which may run only
    // after the upload result arrives.
    private var titleStr: String? = null

    // The latest batch of paths from the picker, replaced on each selection.
    var imgPath: ArrayList<String>? = null

    // True while the region list rv_fenqu is expanded. btn_fenqu_choose toggles it, and picking a
    // region resets it to false.
    var isClicked = false

    // Starts from the "arg_param_item_id" extra and is replaced when a region is tapped. doPublish
    // stops with a toast while it is empty.
    var regionId: String? = null

    // Starts from the "arg_param_item_id2" extra. Tapping the "all" tag sets it to "", and
    // requestPublish then leaves nav_id unset.
    var navId: String? = null

    // Replaced by the data list of each successful region load. fenAdapter and its click handler
    // index into it.
    var fenTagList = mutableListOf<NavigationBean>()

    // After a successful load, the list holds a synthetic "all" entry followed by the loaded tags.
    // A size of 1 therefore means there are no real tags, and tag_layout is hidden.
    val navTagList = arrayListOf<NavigationBean>()

    // The number of images the picker may still return. It starts at 9, drops by each batch size
    // and rises by one per ImageDeleteEvent. Example: picking 3 and then 4 leaves 2. At 0 the
    // button shows an error toast instead of opening the picker.
    var maxImageChooseNum = 9

    // The editor items taken by doPublish. The upload observer writes remote URLs into it by
    // index, and requestPublish serialises it as the post content.
    private var mDates: MutableList<EditItem> = mutableListOf()

    // The image items of mDates that have a url, each tagged with its position. Refilled on every
    // doPublish and passed to vm.upLoad.
    private val imageLocalPath: MutableList<EditItem> = mutableListOf()

    // Shown while uploading or publishing, and dismissed by both result observers.
    val dialog: FProgressDialog by lazy { FProgressDialog() }

    // Created on first use, from this activity's ViewModelProviders scope.
    val vm: CommunityPublishVM by lazy {
        ViewModelProviders.of(this).get(CommunityPublishVM::class.java)
    }


    // Reads the region and nav tag extras, starts the entrance animation after a delay, and wires
    // the back, publish, image, region and title controls. The image and region buttons start
    // unclickable. A CanChooseImageEvent enables the image button, and a successful region load
    // enables the region button.
    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        regionId = intent.getStringExtra("arg_param_item_id")
        navId = intent.getStringExtra("arg_param_item_id2")
        // Emits once after 200 ms and then runs runEnterAnimation on the main thread.
        Observable.just("").delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    @Throws(Exception::class)
                    override fun accept(s: String) {
                        runEnterAnimation()
                    }
                })

        iv_back.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Unit> {
                    @Throws(Exception::class)
                    override fun accept(unit: Unit) {
                        finish()
                    }
                })


        // throttleFirst lets only the first tap in each 2-second window through, so fast repeated
        // taps start at most one doPublish per window.
        tv_publish.clicks().throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    @Throws(Exception::class)
                    override fun accept(unit: Unit) {
                        doPublish()
                    }
                })

        btn_chose_img.setOnClickListener {
            if(maxImageChooseNum==0){
                showErrorToast("图片上限为9张")
            }else{
                // Opens the picker with the remaining quota. Each returned path becomes an "image"
                // EditItem whose body.url holds the local path. The batch is added to the editor
                // and the quota drops by its size. Example: a quota of 9 and 4 picked paths leave
                // 5.
                PhotoUtils.doSelectPhotoOrCamera(this@CommunityPublishActivity, maxImageChooseNum, object : io.reactivex.Observer<ArrayList<String>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ArrayList<String>) {

                        imgPath = t

                        maxImageChooseNum -= imgPath!!.size

                        val list = arrayListOf<EditItem>()
                        for (i in imgPath!!.indices) {

                            val editItem = EditItem()
                            editItem.body.url=imgPath!![i]
                            editItem.type="image"

                            list.add(editItem)
                        }

                        mRichEditor.addImage(list)

                        isCanPublish()

                    }

                    override fun onError(e: Throwable) {
                    }

                })
            }

        }
        // setOnClickListener marks the view clickable, so this line must come after it. It keeps
        // the button disabled until a CanChooseImageEvent enables it.
        btn_chose_img.isClickable = false

        // Toggles the region list. Opening resets the adapter's animation state so the items
        // animate again, and hides the tag row. Closing shows the tag row only if navTagList holds
        // more than the "all" entry.
        btn_fenqu_choose.setOnClickListener {
            if (!isClicked) {
                rv_fenqu.visibility = View.VISIBLE
                fenAdapter.animationsLocked = false
                fenAdapter.lastAnimatedPosition = -1
                fenAdapter.notifyDataSetChanged()
                iv_arrow.setImageResource(R.mipmap.icon_gray_arrow_top)
                tag_layout.visibility=View.GONE
                isClicked = true
            } else {
                rv_fenqu.visibility = View.GONE
                iv_arrow.setImageResource(R.mipmap.icon_gray_arrow_bottom)
                if(navTagList.size<=1){
                    tag_layout.visibility=View.GONE
                }else{
                    tag_layout.visibility=View.VISIBLE
                }
                isClicked = false
            }

        }
        // Placed after setOnClickListener for the same reason as the image button, so the button
        // stays disabled until fenAdapter exists.
        btn_fenqu_choose.isClickable = false

        // On touch-down, the title shows its cursor and the image button is greyed and disabled.
        // Returning false lets the EditText still handle the touch itself.
        ed_title.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ed_title.setCursorVisible(true)
                btn_chose_img.setImageResource(R.mipmap.btn_check_img_gray)
                btn_chose_img.isClickable = false
            }
            false
        }

        // Swallow the Enter key so the title stays on one line
        ed_title.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                true
            } else {
                false
            }
        }

        // Every title edit re-runs isCanPublish so the publish button's style follows the text.
        ed_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                isCanPublish()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }


    // Slides the region, title and editor sections in from 40, 50 and 60 dp to the right while
    // fading them from 0 to 1. Each animation lasts 300 ms, and their starts are staggered by 0,
    // 50 and 100 ms.
    private fun runEnterAnimation() {

        fenqu_layout.setTranslationX(40.getDp2px().toFloat())
        fenqu_layout.setAlpha(0f)
        fenqu_layout.animate().translationX(0f).alpha(1f).setStartDelay(0).setInterpolator(DecelerateInterpolator())
                .setDuration(300).start()

        title_layout.setTranslationX(50.getDp2px().toFloat())
        title_layout.setAlpha(0f)
        title_layout.animate().translationX(0f).alpha(1f).setStartDelay(50).setInterpolator(DecelerateInterpolator())
                .setDuration(300).start()
        editLayout.setTranslationX(60.getDp2px().toFloat())
        editLayout.setAlpha(0f)
        editLayout.animate().translationX(0f).alpha(1f).setStartDelay(100).setInterpolator(DecelerateInterpolator())
                .setDuration(300).start()
    }

    // Handles events from the editor. ImageDeleteEvent returns one slot to the image quota,
    // CanChooseImageEvent enables or greys the image button, and CanPublishEvent re-runs
    // isCanPublish.
    override fun registerEvent() {

        addRxBusEvent(ImageDeleteEvent::class.java, object : Consumer<ImageDeleteEvent> {
            @Throws(Exception::class)
            override fun accept(event: ImageDeleteEvent) {
                val i=maxImageChooseNum+1
                maxImageChooseNum =i
            }
        })

        addRxBusEvent(CanChooseImageEvent::class.java, object : Consumer<CanChooseImageEvent> {
            @Throws(Exception::class)
            override fun accept(event: CanChooseImageEvent) {
                if (event.isCan) {
                    btn_chose_img.setImageResource(R.mipmap.btn_check_img)
                    btn_chose_img.isClickable = true
                } else {
                    btn_chose_img.setImageResource(R.mipmap.btn_check_img_gray)
                    btn_chose_img.isClickable = false

                }
            }
        })


        addRxBusEvent(CanPublishEvent::class.java, object : Consumer<CanPublishEvent> {
            @Throws(Exception::class)
            override fun accept(event: CanPublishEvent) {
                isCanPublish()
            }
        })
    }

    // Requests the region list and observes four results: regions, nav tags, image upload and
    // publish. The region result builds fenAdapter and, if the intent's regionId matches an entry,
    // shows that region and requests its nav tags.
    override fun onInitData() {
        vm.getCommunityPublishTag()

        vm.fenqutagList.observe(this, Observer<DataStatus<List<NavigationBean>>> {

            if (it is LoadSuccessStatus) {
                fenTagList.clear()
                if (it.data != null) {
                    fenTagList = it.data as MutableList<NavigationBean>
                    if (fenTagList.size > 0) {
                        // Preselects the region from the intent. The matching entry's icon and
                        // name are shown, and its nav tags are requested. isCanPublish treats a
                        // visible fenqu_icon as "region chosen".
                        if (!TextUtils.isEmpty(regionId)) {
                            for (i in 0 until fenTagList.size) {
                                if (regionId == fenTagList.get(i).id) {
                                    fenqu_icon.visibility = View.VISIBLE
                                    GlideApp.with(this).load(fenTagList[i].user_post_img).dontAnimate().error(R.mipmap.common_default_avatar)
                                            .into(fenqu_icon)
                                    tv_fenqu.text=fenTagList[i].name
                                    tv_fenqu.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
                                    vm.getCommunityPostTag(regionId!!)
                                }
                            }
                        }

                        rv_fenqu.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                        fenAdapter = CommunityPublishNavItemAdapter()
                        btn_fenqu_choose.isClickable = true
                        fenAdapter.setNewData(fenTagList)
                        rv_fenqu.adapter = fenAdapter
                        // Tapping a region shows its icon and name, collapses the list, stores its
                        // id, loads its nav tags and restyles the publish button.
                        fenAdapter.setOnItemClickListener { adapter, view, position ->
                            fenqu_icon.visibility = View.VISIBLE
                            GlideApp.with(this).load(fenTagList[position].user_post_img).dontAnimate().error(R.mipmap.common_default_avatar)
                                    .into(fenqu_icon)
                            tv_fenqu.text=fenTagList[position].name
                            tv_fenqu.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
                            rv_fenqu.visibility = View.GONE
                            iv_arrow.setImageResource(R.mipmap.icon_gray_arrow_bottom)
                            isClicked = false
                            regionId = fenTagList[position].id
                            vm.getCommunityPostTag(regionId!!)
                            isCanPublish()
                        }
                    } else {
                        // Shown when the load succeeds but returns an empty list. The adapter is
                        // not created and the region button stays disabled.
                        showErrorToast("暂无分区数据")
                    }

                }

            } else if (it is LoadFailStatus) {
                showErrorToast("获取分区失败")
            }
        })

        vm.navtagList.observe(this, Observer<DataStatus<List<NavigationBean>>> {

            if (it is LoadSuccessStatus) {
                navTagList.clear()
                // The "all" entry has an empty id, is inserted first and is marked chosen on every
                // load.
                val allTag = NavigationBean()
                allTag.name = resources.getString(R.string.community_all_str2)
                allTag.id=""
                allTag.choosed = true
                navTagList.add(allTag)


                navTagList.addAll(it.data!!)
                if(navTagList.size<=1){
                    tag_layout.visibility=View.GONE
                }else{
                    tag_layout.visibility=View.VISIBLE
                }
                rv_tag.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                tagAdapter = CommunityPublishNavTagItemAdapter()
                tagAdapter.setNewData(navTagList)
                rv_tag.adapter = tagAdapter

                // Single selection: only the tapped index is marked chosen, and navId takes its
                // id. Choosing "all" gives "".
                tagAdapter.setOnItemClickListener { adapter, view, position ->

                    for(i in 0 until navTagList.size){
                        if(i==position){
                            navTagList[i].choosed=true
                            navId=navTagList[i].id
                        }else{
                            navTagList[i].choosed=false
                        }
                        tagAdapter.notifyDataSetChanged()


                        isCanPublish()
                    }
                }

            } else if (it is LoadFailStatus) {
                // A failed tag load hides the tag row. navId keeps whatever value it had.
                tag_layout.visibility=View.GONE

            }
        })


        // On success, each returned item's body.imageItemIndex points back to its slot in mDates,
        // so its remote url replaces the local path there before requestPublish runs. Example:
        // images at positions 1 and 3 come back with indices 1 and 3. On failure, publishing stops
        // with a toast.
        vm.uploadListResult.observe(this, Observer<DataCase<MutableList<EditItem>?>> {
            // Dismiss only when the dialog is attached, so a result arriving while it is not
            // shown does not try to dismiss it.
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            if (it is SuccessCase) {
                // Write the uploaded URLs back into the matching editor items
                for (i in 0 until it.data!!.size) {
                    mDates[it.data!![i]!!.body!!.imageItemIndex].body.url = it.data!![i]!!.body?.url
                }
                requestPublish()
            } else if (it is FailCase) {
                val failMsg = resources.getString(R.string.upload_fail_text)
                showErrorToast(failMsg)
            }
        })

        // On success, shows a toast, posts ActivityCloseEvent and a refresh event, finishes, and
        // opens CommunityGameDetailActivity for regionId. The refresh event is
        // RefreshCommunityTagList when "arg_param_from" is "postTagList", and RefreshCommunityList
        // otherwise, including when the extra is absent.
        vm.postsPublishgResult.observe(this, Observer<DataCase<Any>> {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            if (it is SuccessCase) {
                val publishSuccessMsg = resources.getString(R.string.publish_posts_success_str)
                showSuccessToast(publishSuccessMsg)
                RxBus.getDefault().post(ActivityCloseEvent())
                RxBus.getDefault().post(if (intent.getStringExtra("arg_param_from") == "postTagList") RefreshCommunityTagList() else RefreshCommunityList())
                finish()
                CommunityGameDetailActivity.startActivity(this, regionId!!)
            } else if (it is ErrorCodeCase<*>) {
                // Two server codes get their own string resources, and any other code gets the
                // generic failure message.
                if (it.code == 20422012) {
                    val toastStr = resources.getString(R.string.publish_posts_too_more_str)
                    showErrorToast(toastStr)
                } else if (it.code == 20400003) {
                    val errorMsg = resources.getString(R.string.publish_posts_title_empty_str)
                    showErrorToast(errorMsg)
                } else {
                    val publishFailMsg = resources.getString(R.string.publish_posts_fail_str)
                    showErrorToast(publishFailMsg)
                }
            }
        })
    }

    // Checks run in order and each stops with a toast. First a region must be set, then the
    // trimmed title must be non-empty with a StringUtils.getLength between 2 and 25. The content
    // rules follow. The editor items are then collected, and images are uploaded before
    // publishing, or the post is published at once.
    private fun doPublish() {

        if (TextUtils.isEmpty(regionId)) {
            val tipStr = resources.getString(R.string.community_choose_fenqu_str)
            showErrorToast(tipStr)
            return
        }

        titleStr = ed_title.text.toString().trim()

        if (TextUtils.isEmpty(titleStr)) {
            val tips = resources.getString(R.string.no_input_title_str)
            showErrorToast(tips)
            return
        }

        if (StringUtils.getLength(titleStr) < 2) {
            val minNumTip = resources.getString(R.string.title_min_str)
            showErrorToast(minNumTip)
            return
        }
        if (StringUtils.getLength(titleStr) > 25) {
            val maxNumTip = resources.getString(R.string.title_max_str)
            showErrorToast(maxNumTip)
            return
        }


        // Content rules apply only when the editor has items. There must be an image or a
        // non-empty text item, and also an image or a text item with a length of at least 10.
        // Example: a single text "hello" of length 5 passes the first rule and fails the second.
        if (mRichEditor.richData.size > 0) {
            var imgContent = false
            var seriousTextContent = false
            var allTextContent = false
            for (i in 0 until mRichEditor.richData.size) {
                if (mRichEditor.richData[i].type == "image") {
                    imgContent = true
                }

                if (mRichEditor.richData[i].type == "text") {
                    if (!TextUtils.isEmpty(mRichEditor.richData[i].body.content)) {
                        allTextContent = true
                    }
                }

                if (mRichEditor.richData[i].type == "text") {
                    if (StringUtils.getLength(mRichEditor.richData[i].body.content) >= 10) {
                        seriousTextContent = true
                    }
                }
            }

            if (imgContent || allTextContent) {

            } else {
                val contentTips = resources.getString(R.string.no_input_content_str)
                showErrorToast(contentTips)
                return
            }

            if (imgContent || seriousTextContent) {

            } else {
                val contentMinTips = resources.getString(R.string.content_min_str)
                showErrorToast(contentMinTips)
                return
            }
        }


        // This is the list that the upload observer patches by index and that requestPublish
        // serialises.
        mDates = mRichEditor.richData
        imageLocalPath.clear()


        // Only image items with a non-empty url are collected. Each stores its position i so the
        // upload result can find its slot again.
        for (i in 0 until mDates.size) {
            if (mDates[i].type == "image"
                    && !TextUtils.isEmpty(mDates[i].body.url)) {
                mDates[i].body.imageItemIndex = i
                mDates[i].type = "image"
                imageLocalPath.add(mDates[i])
            }
        }

        // With images, publishing waits for the upload observer to call requestPublish. Without
        // images, it publishes at once. The progress dialog is shown in both cases.
        if (imageLocalPath.size > 0) {
            vm.upLoad(imageLocalPath)
            dialog.show(supportFragmentManager)
        } else {
            requestPublish()
            dialog.show(supportFragmentManager)
        }
    }

    // Builds the post from titleStr, regionId, navId (only when non-empty), type "0", and the JSON
    // of mDates when it has items. The server's answer arrives at the postsPublishgResult
    // observer.
    private fun requestPublish() {
        val postsPostBean = PostsPostBean()
        postsPostBean.title = titleStr
        postsPostBean.region = regionId
        if(!TextUtils.isEmpty(navId)){
            postsPostBean.nav_id=navId
        }
        postsPostBean.type = "0"
        if (mDates.isNotEmpty()) {
            postsPostBean.content = GsonUtils.toJson(mDates)
        }
        vm.doPostsPublish(postsPostBean)
    }

    // Only changes the publish button's look, and doPublish checks the input again on its own. The
    // button is bold and dark when the region icon is visible, the trimmed title is non-empty, and
    // the editor has an image or a non-empty text item. It is grey and normal when the region or
    // title is missing, or when every item is empty text. If the region and title are set but the
    // editor has no items, the style is left unchanged.
    fun isCanPublish() {

        if (fenqu_icon.visibility == View.VISIBLE
                && !TextUtils.isEmpty(ed_title.text.toString().trim())) {
            var isInput = false
            if (mRichEditor.richData.size > 0) {
                for (i in 0 until mRichEditor.richData.size) {
                    if (mRichEditor.richData[i].type == "image") {
                        isInput= true
                    } else if (mRichEditor.richData[i].type == "text") {
                        if (!TextUtils.isEmpty(mRichEditor.richData[i].body.content)) {
                            isInput = true
                        }
                    }
                }
                if (isInput) {
                    tv_publish.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
                    tv_publish.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                } else {

                    tv_publish.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
                    tv_publish.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

        } else {
            tv_publish.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            tv_publish.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }

    // The layout bound to the synthetic view properties used throughout.
    override fun getContentResource(): Int {
        return R.layout.activity_community_publish
    }

    companion object {
        /**
         * Starts the screen for a result with request code 10, passing only the region id. The
         * context is cast to Activity, so any other context throws ClassCastException. With no
         * "arg_param_from" extra, a successful publish posts RefreshCommunityList.
         */
        fun startActivity(context: Context, region_id: String) {
            val intent = Intent(context, CommunityPublishActivity::class.java)
            intent.putExtra("arg_param_item_id", region_id)
            (context as Activity).startActivityForResult(intent, 10)
        }

        /** From a community tab or topic: classifyId, a tab's nav_id (may be empty), tags the post; from_page ("postList" or "postTagList") names the list to refresh. */
        fun startActivity(context: Context, region_id: String, classifyId: String?, from_page: String) {
            // Also passes the nav tag id and the source page that decides which refresh event is
            // posted after publishing.
            val intent = Intent(context, CommunityPublishActivity::class.java)
            intent.putExtra("arg_param_item_id", region_id)
            intent.putExtra("arg_param_item_id2", classifyId)
            intent.putExtra("arg_param_from", from_page)
            (context as Activity).startActivityForResult(intent, 10)
        }
    }
}

/** The image post screen is the rich-text publish screen (text and up to 9 images). */
typealias CommunityImgPublishActivity = CommunityPublishActivity
