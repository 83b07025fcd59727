/*
 * A dialog button handler whose only action is to dismiss the dialog, shared through the stateless
 * INSTANCE.
 */
package app.home;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final DismissClickListener INSTANCE = new DismissClickListener();
}
