/*
 * Robolectric tests for the server-location list: it shows one row per group the back end serves,
 * each with its flag image, draws a plain GradientDrawable when a group has no flag, reloads about
 * one second after a pull-to-refresh, closes from its back control, and hands a picked group to
 * the home screen. That screen shows the group only once it is resumed. open() and flag() poll the
 * main looper with a cap of 100 passes, because the first request and Glide's decoding finish off
 * the main thread.
 */
package norvitix.fast.free.proxy.ui.slist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.network.ServerRepository;
import norvitix.fast.free.proxy.Host;
import norvitix.fast.free.proxy.MainActivity;
import norvitix.fast.free.proxy.R;
import norvitix.fast.free.proxy.model.ServerGroupBean;
import norvitix.fast.free.proxy.ui.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {
    @Before
    public void setUp() {
        Host.startBackend();
        ServerRepository.servers = new ArrayList<>();
    }

    /** Opens the list and waits (real time: the first request and Glide start slowly) for its rows. */
    private static ServerListActivity open(ServerListActivity list) {
        // At most 100 settle passes, so a load that never fills the adapter fails the assertions
        // that follow instead of hanging the test.
        for (int i = 0; i < 100 && list.adapter.getItemCount() == 0; i++) Host.settle();
        Host.advance(1);
        return list;
    }

    /** The row's flag once Glide has finished its request (decoded off the main thread). */
    private static Drawable flag(ServerListActivity list, int row) {
        ImageView view = list.binding.recyclerView.getChildAt(row).findViewById(R.id.flag);
        // Glide keeps the row's request in this view tag; polling stops once it no longer runs, or
        // after 100 passes.
        for (int i = 0; i < 100 && ((Request) view.getTag(R.id.glide_custom_view_target_tag)).isRunning(); i++) Host.settle();
        return view.getDrawable();
    }

    @Test
    public void showsOneRowPerFreeGroupWithItsFlag() {
        ServerListActivity list = open(Robolectric.buildActivity(ServerListActivity.class).setup().get());
        String screen = Host.screen(list);
        // The dump must end with the title and the four groups, each on its own line indented two
        // spaces, in the order served.
        assertTrue(screen, screen.endsWith("Select Location\n  United States\n  United Kingdom\n  Germany\n  Singapore"));
        assertTrue(flag(list, 0) instanceof BitmapDrawable);
    }

    @Test
    public void aMissingFlagShowsTheUnknownImage() {
        ServerListActivity list = open(Robolectric.buildActivity(ServerListActivity.class).setup().get());
        // The rows are replaced by a single group whose last field is null; its flag must then be
        // a GradientDrawable of colour 0xFF757575, not a bitmap.
        list.getViewModel().getGroups().setValue(Collections.singletonList(new ServerGroupBean("xx", "Nowhere", "xx", null)));
        Host.advance(1);
        assertEquals(0xFF757575, ((GradientDrawable) flag(list, 0)).getColor().getDefaultColor());
    }

    @Test
    public void pullToRefreshReloadsAfterOneSecond() throws Exception {
        ShadowChoreographer.setPaused(true); // else the spinner's frames run the clock on
        ServerListActivity list = open(Robolectric.buildActivity(ServerListActivity.class).setup().get());
        // Emptying the groups first means the four rows counted at the end can only come from the
        // reload.
        list.getViewModel().getGroups().setValue(new ArrayList<>());
        SwipeRefreshLayout refresh = list.binding.refreshLayout;
        long t = SystemClock.uptimeMillis();
        // One touch stream at a single timestamp: down at y 10, a move every 20 px down to 800,
        // then up, a drag far longer than a refresh needs.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        // Robolectric draws nothing, so the spinner's animation end (which calls onRefresh) is called here
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(refresh.getChildAt(1));
        // 900 ms after the spinner ends, the reload is still pending; the next second passes the
        // one-second mark and ends it.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertTrue(refresh.isRefreshing());
        Host.advance(1);
        assertFalse(refresh.isRefreshing());
        Host.advance(1);
        assertEquals(4, list.binding.recyclerView.getChildCount());
    }

    @Test
    public void backClosesTheList() {
        ServerListActivity list = open(Robolectric.buildActivity(ServerListActivity.class).setup().get());
        list.binding.image.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pickingARowHandsTheGroupToHomeAndClosesTheList() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment fragment = home.get().getHomeFragment();
        assertEquals("Choose Location", fragment.getBinding().tvCountryName.getText().toString());
        fragment.getBinding().btnSelect.performClick();
        ServerListActivity list = open((ServerListActivity) Host.startNext(home).get());
        // Stopping home mimics it lying behind the list, so the pick cannot change its screen
        // until it restarts.
        home.pause().stop();
        // Row 1 is United Kingdom, the second group in the served order.
        list.binding.recyclerView.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals("Choose Location", fragment.getBinding().tvCountryName.getText().toString());
        home.restart().resume();
        assertEquals("United Kingdom", fragment.getBinding().tvCountryName.getText().toString());
    }
}
