package com.ralrivo.hy.framwork.base.ui

import android.app.Dialog
import android.view.Gravity
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import me.yokeyword.fragmentation.ISupportFragment

/**
 * The app's activity base: a stack of fragments in one container (load a root, start, pop), back
 * handling that asks the top fragment first, and a loading indicator.
 */
abstract class AbsActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    /** The fragment on top of the stack: the last one shown, or null when none is loaded. */
    val topFragment: Fragment?
        get() = supportFragmentManager.fragments.lastOrNull { !it.isHidden && it.isAdded && it.id != 0 }

    fun loadRootFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(containerId, fragment, fragment.javaClass.name).commit()
    }

    /** Shows [fragment] above the current top; [launchMode] SINGLETASK returns to an existing one of its class. */
    @JvmOverloads
    fun start(fragment: Fragment, launchMode: Int = ISupportFragment.STANDARD) {
        val top = topFragment ?: return
        if (launchMode == ISupportFragment.SINGLETASK && findFragment(fragment.javaClass) != null) {
            popTo(fragment.javaClass, false)
            return
        }
        supportFragmentManager.beginTransaction()
            .hide(top)
            .add(top.id, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    fun pop() {
        supportFragmentManager.popBackStack()
    }

    fun popTo(targetClass: Class<*>, includeTargetFragment: Boolean) {
        val fm = supportFragmentManager
        fm.executePendingTransactions()
        val entries = (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it) }
        val index = entries.indexOfLast { it.name == targetClass.name }
        if (index < 0) {
            // the target is the root (not on the back stack): pop everything above it
            if (!includeTargetFragment && entries.isNotEmpty()) fm.popBackStack(entries[0].id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        val flags = if (includeTargetFragment) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        fm.popBackStack(entries[index].id, flags)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> findFragment(fragmentClass: Class<T>): T? =
        supportFragmentManager.findFragmentByTag(fragmentClass.name) as T?

    override fun onBackPressed() {
        onBackPressedSupport()
    }

    /** Back: the top fragment handles it first, then the fragment stack pops, then the activity finishes. */
    open fun onBackPressedSupport() {
        val top = topFragment
        if (top is BaseFragment && top.onBackPressedSupport()) return
        if (supportFragmentManager.backStackEntryCount > 0) pop() else finish()
    }

    open fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@AbsActivity))
                window?.setGravity(Gravity.CENTER)
                setCancelable(false)
            }
        }
        if (!isFinishing) loadingDialog?.show()
    }

    open fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
