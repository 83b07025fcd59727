/*
 * Shows msg as a short toast; requireContext throws when the fragment has no context.
 */
package ext

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.showMessage(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}
