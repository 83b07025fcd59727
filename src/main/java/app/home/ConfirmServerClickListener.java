package app.home;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.e20;

import norvitix.fast.free.proxy.model.ServerGroupBean;
import norvitix.fast.free.proxy.ui.home.HomeFragment;

import util.Lazies;

/**
 * Confirming dismisses the dialog, applies the chosen server and sets autoConnect. Only then is
 * the disconnect coroutine created, so the flag is already set when that coroutine is built.
 */
public final class ConfirmServerClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment home;
    public final ServerGroupBean server;

    public ConfirmServerClickListener(HomeFragment home, ServerGroupBean server) {
        this.home = home;
        this.server = server;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeFragment home = this.home;
        ServerGroupBean server = this.server;

        e20.h(home, "this$0");

        dialog.dismiss();

        home.applyServer(server);

        home.autoConnect = true;

        kotlinx.coroutines.a_2.a(Lazies.scope(), null, null,
                new VpnDisconnectCoroutine(home, false, null),
                3, null);
    }
}
