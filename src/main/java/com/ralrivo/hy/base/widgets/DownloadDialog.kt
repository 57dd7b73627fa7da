package com.ralrivo.hy.base.widgets

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UpdateInfoBean
import com.ralrivo.hy.framwork.utils.json.GsonUtils

/**
 * The new-version dialog: the version and what it brings; "update" downloads the package with the
 * system's download manager. An update of type 2 is forced: it has no "later" and can't be closed.
 */
class DownloadDialog() : DialogFragment() {

    /** The update is kept in the arguments, so the dialog the system makes again (after a rotation) still has it. */
    constructor(bean: UpdateInfoBean) : this() {
        arguments = Bundle().apply { putString("arg_param_update", GsonUtils.toJson(bean)) }
    }

    private val bean by lazy { GsonUtils.fromJson(requireArguments().getString("arg_param_update"), UpdateInfoBean::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.VDialogStyle)
        isCancelable = bean.update_type != 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_download, container, false)
        view.findViewById<TextView>(R.id.tv_download_version).text = getString(R.string.download_new_version, bean.latest_version)
        view.findViewById<TextView>(R.id.tv_download_desc).text = bean.desc
        view.findViewById<TextView>(R.id.tv_download_later).apply {
            visibility = if (bean.update_type == 2) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_download_update).setOnClickListener {
            download()
            if (bean.update_type == 2) (it as TextView).setText(R.string.download_started) else dismiss()
        }
        return view
    }

    private fun download() {
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(DownloadManager.Request(Uri.parse(bean.download_link))
                .setTitle(getString(R.string.app_name))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(requireContext(), Environment.DIRECTORY_DOWNLOADS, "hy-${bean.latest_version}.apk"))
    }
}
