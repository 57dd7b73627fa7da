/*
 * A no-op cancel listener for VDialog; choosing cancel takes no action here.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.component.dialog.VDialog

object DoUnFollowCancelListener : VDialog.OnCancelButtonListener {
    override fun onCancelClicked() {
    }
}
