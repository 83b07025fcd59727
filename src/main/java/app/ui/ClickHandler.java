/*
 * Serves four screens with one click-listener class. Each constructor stores its target together
 * with a kind tag from 0 to 3. onClick switches on that tag, casts the target back and acts: it
 * opens the navigation drawer, runs a Kotlin callback, launches ServerListActivity from the home
 * screen, or finishes ServerListActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.functions.Function0;
import norvitix.fast.free.proxy.MainActivity;
import norvitix.fast.free.proxy.ui.home.HomeFragment;
import norvitix.fast.free.proxy.ui.slist.ServerListActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The tag is fixed by the constructor and paired with target's runtime type, and onClick's
     * casts depend on that pairing.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public ClickHandler(Function0 block) {
        this.kind = 1;
        this.target = block;
    }

    public ClickHandler(HomeFragment homeFragment) {
        this.kind = 2;
        this.target = homeFragment;
    }

    public ClickHandler(ServerListActivity serverListActivity) {
        this.kind = 3;
        this.target = serverListActivity;
    }

    // The action depends on which constructor created this listener.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                DrawerLayout drawerLayout = mainActivity.binding.drawerInner;
                // Open the start drawer only when it is closed and the activity is not busy.
                if (!drawerLayout.isDrawerOpen(Gravity.START) && !mainActivity.getHomeFragment().isBusy()) {
                    drawerLayout.openDrawer(Gravity.START, true);
                }
                return;
            }
            case 1:
                ((Function0) this.target).invoke();
                return;
            case 2: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                // Clicks that arrive while the home fragment reports busy are dropped, and no
                // activity starts.
                if (!homeFragment.isBusy()) {
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), ServerListActivity.class));
                }
                return;
            }
            // The constructors set kind only to 0 through 3, so this branch handles kind 3, the
            // ServerListActivity target.
            default: {
                ((ServerListActivity) this.target).finish();
                return;
            }
        }
    }
}
