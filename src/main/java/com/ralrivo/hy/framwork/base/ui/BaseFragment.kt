/*
 * Works out its own visibility from four inputs: resumed, not hidden, the user visible hint, and
 * the visibility of a parent BaseFragment. It recomputes that on each lifecycle or hint change.
 * Each change of the result is passed down to child BaseFragments, so a nested fragment turns
 * invisible along with its parent. Subscriptions added through addSubscription or addRxBusEvent
 * are cleared when the view is destroyed, and the navigation and loading calls do nothing under a
 * host that is not an AbsActivity.
 */
package com.ralrivo.hy.framwork.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralrivo.hy.framwork.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import me.yokeyword.fragmentation.SupportHelper

/**
 * The fragments' base: lays out [getContentResource], then [onInitView], [registerEvent] and
 * [onInitData]. It tells when it becomes visible to the user (shown, resumed and, inside a pager,
 * the current page): [onLazyInitView] and [onFragmentFirstVisible] the first time, [onSupportVisible]
 * each time.
 */
abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context
    private val disposables = CompositeDisposable()
    /**
     * The last computed visibility; updateVisibility fires callbacks only when this changes.
     */
    private var supportVisible = false
    /**
     * Set once and never reset, so the first-visible callbacks do not run again even after the
     * view is recreated.
     */
    private var firstVisibleDone = false
    /**
     * The state from onViewCreated, passed on to onLazyInitView when the fragment first becomes
     * visible.
     */
    private var savedState: Bundle? = null

    abstract fun getContentResource(): Int

    abstract fun onInitView(savedInstanceState: Bundle?)

    abstract fun onInitData()

    open fun registerEvent() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Inflated without attaching, since the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedState = savedInstanceState
        // These three run here, before any visibility callback, because visibility waits for
        // onResume.
        onInitView(savedInstanceState)
        registerEvent()
        onInitData()
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    /**
     * isResumed is already false here, so the fragment turns invisible.
     */
    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    private fun updateVisibility() {
        val parent = parentFragment
        // E.g. a resumed, shown child of an invisible parent stays invisible until the parent
        // turns visible and pushes the update down.
        val visible = isResumed && !isHidden && userVisibleHint &&
            (parent !is BaseFragment || parent.supportVisible)
        // An unchanged result fires nothing, so repeated lifecycle calls do not repeat
        // onSupportVisible.
        if (visible == supportVisible) return
        supportVisible = visible
        if (visible) {
            if (!firstVisibleDone) {
                firstVisibleDone = true
                // onLazyInitView runs before onFragmentFirstVisible, and both run before the first
                // onSupportVisible.
                onLazyInitView(savedState)
                onFragmentFirstVisible()
            }
            onSupportVisible()
        } else {
            onSupportInvisible()
        }
        // Children recompute after the new state is stored, since they read parent.supportVisible;
        // isAdded guards the childFragmentManager access.
        if (isAdded) childFragmentManager.fragments.forEach { (it as? BaseFragment)?.updateVisibility() }
    }

    fun isSupportVisible() = supportVisible

    open fun onLazyInitView(savedInstanceState: Bundle?) {}

    open fun onFragmentFirstVisible() {}

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

    /** Back pressed while this fragment is on top: true when it handled it. */
    open fun onBackPressedSupport(): Boolean = false

    /**
     * Opens the fragment above the activity's top fragment in the standard launch mode.
     */
    fun start(fragment: Fragment) {
        (activity as? AbsActivity)?.start(fragment)
    }

    fun pop() {
        (activity as? AbsActivity)?.pop()
    }

    fun getTopFragment(): Fragment? = (activity as? AbsActivity)?.topFragment

    /** The fragment's layout (null before it is created). */
    val rootView: View? get() = view

    fun hideSoftInput() {
        // Falls back to the fragment's own view when nothing has focus.
        SupportHelper.hideSoftInput(activity?.currentFocus ?: view)
    }

    fun showLoading() {
        (activity as? AbsActivity)?.showLoading()
    }

    fun dismissLoading() {
        (activity as? AbsActivity)?.dismissLoading()
    }

    fun addSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun <T> addRxBusEvent(eventType: Class<T>, consumer: Consumer<T>) {
        addSubscription(RxBus.getDefault().toObservable(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() }))
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the container usable, so registerEvent can add
        // subscriptions again when the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }
}
