/*
 * Wraps a fixed spinner layout in a DialogFragment whose show and dismiss can be called repeatedly
 * without checking state first. showRequested covers the gap between show, which commits
 * asynchronously, and the moment isAdded becomes true.
 */
package com.ralrivo.hy.component.fragmentdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralrivo.hy.R

/**
 * The loading dialog shown while a request runs: a spinner that back or an outside touch doesn't close.
 */
class FProgressDialog : DialogFragment() {

    private var showRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.VDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.component_dialog_progress, container, false)

    fun show(manager: FragmentManager?) {
        // Skips a null manager, a dialog that is already added, and a manager that has saved its
        // state, where committing would throw.
        if (manager == null || isAdded || manager.isStateSaved) return
        show(manager, "FProgressDialog")
        showRequested = true
    }

    override fun dismiss() {
        // showRequested lets a dismiss right after show, before the commit has run, still remove
        // the dialog. Allowing state loss keeps a dismiss after the host has saved its state from
        // throwing.
        if (isAdded || showRequested) {
            showRequested = false
            dismissAllowingStateLoss()
        }
    }
}
