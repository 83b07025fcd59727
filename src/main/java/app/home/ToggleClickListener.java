/*
 * The click handler for the home toggle: it ignores clicks while the fragment is busy, opens the
 * server list when no server is selected, and otherwise increments the shared IntRef and toggles
 * the VPN.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Ref.IntRef;

import norvitix.fast.free.proxy.ui.home.HomeFragment;
import norvitix.fast.free.proxy.ui.slist.ServerListActivity;

import app.network.LogUtils;

public final class ToggleClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final IntRef ref;

    public ToggleClickListener(HomeFragment home, IntRef ref) {
        this.home = home;
        this.ref = ref;
    }

    @Override
    public final void onClick(View view) {
        if (home.isBusy()) {
            return;
        }

        if (home.selectedServer == null) {
            home.startActivity(new Intent(home.getActivity(), ServerListActivity.class));
        } else {
            LogUtils.logInfo("toggle...");

            ref.element++;
            home.toggleVpn();
        }
    }
}
