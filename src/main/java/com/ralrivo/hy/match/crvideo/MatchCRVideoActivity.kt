/*
 * Lets the user search cards, build a set of picked cards and list the matching replays. Taps on
 * search results and taps on picked cards both go through pick. pick rewrites the shared cards
 * list, rebuilds the picked grid from it and asks the view model for videos. The view model's list
 * and videos LiveData feed the other two adapters. Cards handed in through the intent extra seed
 * the picked list, and onInitData runs a first pick so the videos load at start.
 */
package com.ralrivo.hy.match.crvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRCardBean
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.DataStatus
import java.util.HashMap

/**
 * CR replays by deck: a card search whose results are tapped into the picked cards (the bridge may hand
 * some in), and the replays where one side played every picked card.
 */
class MatchCRVideoActivity : BaseActivity() {
    val vm: MatchCRCardSearchVM by lazy { ViewModelProviders.of(this).get(MatchCRCardSearchVM::class.java) }
    private val cards = arrayListOf<String>()
    private val cardAdapter = MatchCRCardAdapter()
    private val pickedAdapter = MatchCRCardAdapter()
    private val videoAdapter = MatchCRVideoAdapter()

    companion object {
        fun startActivity(context: Context) = startActivity(context, arrayListOf())

        fun startActivity(context: Context, cards: ArrayList<String>) {
            context.startActivity(Intent(context, MatchCRVideoActivity::class.java).putStringArrayListExtra("arg_param_item", cards))
        }
    }

    override fun getContentResource() = R.layout.match_activity_cr_video

    override fun onInitView(savedInstanceState: Bundle?) {
        // A missing extra leaves the picked list empty instead of failing.
        cards.addAll(intent.getStringArrayListExtra("arg_param_item") ?: arrayListOf())
        findViewById<RecyclerView>(R.id.rv_card).apply { layoutManager = GridLayoutManager(this@MatchCRVideoActivity, 8); adapter = cardAdapter }
        findViewById<RecyclerView>(R.id.rv_picked).apply { layoutManager = GridLayoutManager(this@MatchCRVideoActivity, 8); adapter = pickedAdapter }
        findViewById<RecyclerView>(R.id.rv_video).apply { layoutManager = LinearLayoutManager(this@MatchCRVideoActivity); adapter = videoAdapter }
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        // Only the IME search action starts a fresh search, from offset 0 with the view model's
        // page size. Returning true consumes that action, and every other action falls through to
        // the default handling.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) vm.doInitLoad(mutableMapOf("keyword" to v.text.toString(), "limit" to vm.limit, "offset" to 0))
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        cardAdapter.setOnItemClickListener { _, _, position ->
            val card = cardAdapter.data[position]
            // A card without a name, or one already picked, is ignored, so the picked list never
            // holds duplicates.
            if (card.name != null && !cards.contains(card.name)) pick(cards + card.name)
        }
        // Tapping a picked card removes it. Because the picked grid is rebuilt from cards,
        // position indexes the same list.
        pickedAdapter.setOnItemClickListener { _, _, position -> pick(cards - cards[position]) }
        videoAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_cr_video_share) ShareUtils.showShareCrMatchVideoDialog(this, videoAdapter.data[position], object : PlatformActionListener {
                // The share outcome is not acted on, since all three callbacks are empty.
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {}
                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {}
                override fun onCancel(p0: Platform?, p1: Int) {}
            })
        }
    }

    /**
     * Every change to the picked set goes through here. picked is a new list made by + or -, so
     * clearing cards first does not empty it. The picked grid keeps only the card names.
     */
    private fun pick(picked: List<String>) {
        cards.clear()
        cards.addAll(picked)
        pickedAdapter.setNewData(cards.map { MatchCRCardBean().apply { name = it } })
        vm.getVideoList(cards)
    }

    override fun onInitData() {
        vm.list.observe(this, Observer { cardAdapter.setNewData(items(it)) })
        vm.videos.observe(this, Observer { videoAdapter.setNewData(items(it)) })
        // A copy is passed because pick clears cards before adding picked back; passing cards
        // itself would leave the set empty.
        pick(ArrayList(cards))
    }

    /**
     * A status with null data yields an empty list, so the grid is cleared rather than keeping the
     * old items.
     */
    private fun <T> items(status: DataStatus<List<T>>): MutableList<T> = status.data?.toMutableList() ?: mutableListOf()
}
