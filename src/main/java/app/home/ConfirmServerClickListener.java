/*
 * Handles the confirm button of a server dialog: it closes the dialog, applies the chosen server
 * group to the home fragment, turns on its auto-connect flag, and then launches a coroutine on the
 * shared scope that runs vpnDisconnectCoroutine for that fragment.
 */
package app.home;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import norvitix.fast.free.proxy.model.ServerGroupBean;
import norvitix.fast.free.proxy.ui.home.HomeFragment;

import util.Lazies;

public final class ConfirmServerClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment home;
    public final ServerGroupBean server;

    public ConfirmServerClickListener(HomeFragment home, ServerGroupBean server) {
        this.home = home;
        this.server = server;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        home.applyServer(server);

        // The flag is set before the launch, so the coroutine already sees it.
        home.autoConnect = true;

        BuildersKt.launch(Lazies.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> VpnDisconnectCoroutineKt.vpnDisconnectCoroutine(home, false, c));
    }
}
