package app.dialog

import android.app.Dialog
import android.view.View

/** Closes the dialog; kind tells the dialogs apart (0 the info dialog, 1 the restriction dialog). */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
