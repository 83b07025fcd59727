/*
 * Exercises the home screen inside MainActivity under Robolectric, against the local BackendServer
 * and the shadowsocks Core service. The tests cover connecting with the VPN permission,
 * disconnecting, the reconnect prompt when another server is picked, and dialogs chosen by fetch
 * error codes. They also cover the start dialog, the busy state and the default server. open()
 * rebuilds MainActivity with the given groups, and pick() stands for a tap in the server list.
 * Host moves the clock so background requests and state changes land before each check.
 */
package norvitix.fast.free.proxy.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdConfigHolder;
import app.ads.ConnectNativeAd;
import app.ads.ResultAdRenderer;
import app.api.ApiService;
import app.home.FetchServerErrorKt;
import app.network.JsonUtils;
import app.network.LiveDataRegistry;
import app.network.PreferenceHelper;
import app.network.ServerRepository;
import backend.BackendServer;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService.State;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;
import databinding.HomeBinding;
import kotlin.Unit;
import norvitix.fast.free.proxy.Host;
import norvitix.fast.free.proxy.MainActivity;
import norvitix.fast.free.proxy.R;
import norvitix.fast.free.proxy.model.AdBaseBean;
import norvitix.fast.free.proxy.model.ServerGroupBean;
import norvitix.fast.free.proxy.ui.report.ReportActivity;
import norvitix.fast.free.proxy.ui.slist.ServerListActivity;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<MainActivity> main;
    private HomeFragment home;
    /**
     * Set by open() for each test; b is the home fragment's view binding.
     */
    private HomeBinding b;

    @Before
    public void setUp() {
        Host.startBackend();
        PreferenceHelper.instance.getPreferences().edit().clear().commit();
        // One source id for each of the connect, home and report native slots, so every ad place
        // has something to load.
        AdConfigHolder.INSTANCE.setAdBean(JsonUtils.fromJson("{\"connect_native\":{\"sources\":[{\"id\":\"c\"}]},\"home_native\":{\"sources\":[{\"id\":\"h\"}]},\"report_native\":{\"sources\":[{\"id\":\"r\"}]}}", AdBaseBean.class));
        // Cleared so that show counts from earlier tests carry no weight here.
        AdConfigHolder.totalShowTimes = 0;
        ProfileManager.INSTANCE.clear();
        // Profile id 0 leaves no profile selected until a test stores one.
        DataStore.INSTANCE.setProfileId(0);
        // A null prepare result makes VpnService.prepare report the permission as already given.
        ShadowVpnService.setPrepareResult(null);
        // Animations off (a user setting): Robolectric would move the clock through Lottie's frames
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    @After
    public void tearDown() {
        close();
        Core.INSTANCE.stopService();
        // Stopping the core and settling lets its background work end before the next test starts.
        Host.settle();
    }

    private void close() {
        // Runs the old activity down to destroy, so the next open() gets a fresh one.
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    private void open(String... groups) {
        close();
        // Filled before setup, so home sees these groups when it is created.
        ServerRepository.servers = new ArrayList<>();
        for (String f : groups) ServerRepository.servers.add(group(f));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets home's own request at start answer and post its result.
        Host.settle();
        home = main.get().getHomeFragment();
        b = home.getBinding();
    }

    /** What the server list does when a row is tapped. */
    private static void pick(String f) {
        // Posts to the country LiveData that the home screen reacts to.
        LiveDataRegistry.instance.getOrCreate("country").setValue(group(f));
        Host.settle();
    }

    private static ServerGroupBean group(String f) {
        // The name is the code upper-cased plus " land", so the status string shows which group is
        // current; the group has no colons.
        return new ServerGroupBean(f, f.toUpperCase() + " land", f, null);
    }

    /** A stored profile; connected: the core runs before home opens. */
    private static void stored(String nc, boolean connected) {
        DataStore.INSTANCE.setProfileId(ProfileManager.INSTANCE.createProfile(new Profile(nc, null, "h", 1, null, "m", true, 0)).getId());
        // Starting the core before home opens makes home begin in the Connected state.
        if (connected) Core.INSTANCE.startService();
        Host.settle();
    }

    private String status() {
        // Joins the state text and the country name into one string, for example "Connected US
        // land".
        return b.tvConnectStatus.getText() + " " + b.tvCountryName.getText();
    }

    private static String host() {
        return ProfileManager.INSTANCE.getProfile(DataStore.INSTANCE.getProfileId()).getHost();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        return shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user closes the connect ad; the result screen opens. */
    private void closeAdOpensResult() {
        // The latest dialog is the connect ad shown after the state change.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        Host.settle();
        assertEquals(ReportActivity.class.getName(), nextScreen());
    }

    /** Taps the menu image and runs the drawer's frames (Robolectric draws none). */
    private boolean menuOpensDrawer() {
        DrawerLayout drawer = main.get().binding.drawerInner;
        main.get().binding.content.image.performClick();
        // Four steps of 200 ms, 800 ms in all; computeScroll advances the drawer's slide because
        // nothing is drawn.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        Host.settle();
        return drawer.isDrawerOpen(Gravity.START);
    }

    @Test
    public void connectAsksPermissionFetchesSortedServersAndOpensResult() {
        // A non-null prepare intent makes home ask for the VPN permission first.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        open("us");
        assertEquals("Disconnected US land", status());
        b.btnConnect.performClick();
        Intent ask = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Answered as if the user granted the permission.
        shadowOf(main.get()).receiveResult(ask, Activity.RESULT_OK, null);
        Host.settle();
        assertEquals("Connecting US land", status());
        assertEquals(View.VISIBLE, b.lottieConnecting.getVisibility());
        // The menu does not open the drawer while a connect is under way.
        assertFalse(menuOpensDrawer());
        Host.advance(3);
        assertEquals("Connected US land", status());
        // The host is the first address of the sorted server list that the fetch returned.
        assertEquals("203.0.113.3", host()); // before 203.0.113.20
        // The start_time preference mirrors the core's start time.
        assertEquals(DataStore.INSTANCE.getStartTime(), (long) PreferenceHelper.instance.get("start_time", 0L));
        closeAdOpensResult();
        assertTrue(menuOpensDrawer());
    }

    @Test
    public void disconnectStopsTheCoreResetsTheTimerAndOpensResult() {
        PreferenceHelper.instance.put("start_time", System.currentTimeMillis() - 363725_000L); // 101 h 2 min 5 s
        stored("us", true);
        open("us");
        assertEquals("Connected US land", status());
        // Hours are not cut to two digits; the last digit is left open because seconds pass during
        // setup.
        assertTrue(b.timeText.getText().toString().matches("101:02:0\\d"));
        b.btnConnect.performClick();
        Host.advance(1);
        // The status shows Disconnecting after one second and Disconnected by three, with the
        // timer back at zero.
        assertEquals("Disconnecting US land", status());
        Host.advance(2);
        assertEquals("Disconnected US land", status());
        assertEquals("00:00:00", b.timeText.getText().toString());
        closeAdOpensResult();
    }

    @Test
    public void serverPickedWhileConnectedAsksToReconnect() {
        stored("us", true);
        open("us", "gb");
        pick("de");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        // The negative button closes the prompt and keeps the current connection.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Connected US land", status());

        long before = DataStore.INSTANCE.getProfileId();
        pick("gb");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming stops the current connection and then connects to the picked group.
        Host.advance(1);
        assertEquals("Disconnecting GB land", status());
        Host.advance(6);
        assertEquals("Connected GB land", status());
        assertEquals("198.51.100.7", host());
        // The profile of the previous connection is deleted once the new connection is made.
        assertNull(ProfileManager.INSTANCE.getProfile(before));
    }

    @Test
    public void fetchErrors403Restricts401AsksToUpdateOthersStop() throws Exception {
        open("us");
        pick("sg");
        Host.advance(1);
        // The fetch for this group ends in a restriction dialog that can't be cancelled; its
        // button only closes it, and the state stays Disconnected.
        Dialog restriction = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(restriction).isCancelable());
        restriction.findViewById(R.id.see_pro).performClick();
        assertFalse(restriction.isShowing());
        assertEquals("Disconnected SG land", status());

        // No ad answers: the connect goes on after 8 s, then a 404
        AdConfigHolder.INSTANCE.setAdBean(null);
        AdConfigHolder.INSTANCE.setAdData(null);
        ConnectNativeAd.INSTANCE.loadedAd = null;
        ResultAdRenderer.INSTANCE.loadedAd = null;
        pick("xx");
        // The status shows Connecting at 7 seconds and Disconnected by 9, once the fetch fails.
        Host.advance(7);
        assertEquals("Connecting XX land", status());
        Host.advance(2);
        assertEquals("Disconnected XX land", status());

        // A copy of the backend data with every "1.0" turned into "9.0", served by a second
        // BackendServer on a free port; with it the fetch ends in the update dialog checked below.
        String json = Files.readString(Paths.get("stubs/backend/data/backend.json")).replace("\"1.0\"", "\"9.0\"");
        BackendServer newer = new BackendServer(0, Files.writeString(Paths.get("target/backend-401.json"), json));
        // setProperty returns the old value, which the finally block puts back.
        String url = System.setProperty("backend.url", newer.url());
        try {
            ApiService.ServiceHolder.INSTANCE.setService(null);
            pick("us");
            Host.advance(10);
        } finally {
            System.setProperty("backend.url", url);
            ApiService.ServiceHolder.INSTANCE.setService(null);
            // The second server is stopped so that its port is released.
            newer.stop();
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Update required", text(update, R.id.tv_title));
        assertTrue(text(update, R.id.tv_info).startsWith("This version is no longer supported."));
        // The close button is hidden for this dialog.
        assertEquals(View.GONE, update.findViewById(R.id.tv_close).getVisibility());
        assertEquals("Disconnected US land", status());
    }

    @Test
    public void updateDialogAtStartShowsTextAndConfirmOpensTheStore() {
        open("us");
        // Home shows this dialog at start, from the answer to its own request.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", text(info, R.id.tv_title));
        assertEquals("Pick a location and tap START to connect.", text(info, R.id.tv_info));
        info.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens the store page of the app's own package.
        assertEquals("market://details?id=norvitix.fast.free.proxy", shadowOf(main.get()).getNextStartedActivity().getDataString());
        info.findViewById(R.id.tv_close).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void updateAnswerAlreadyThereWhenHomeOpensStillShowsTheDialog() {
        ApiService.ServiceHolder.INSTANCE.setService((ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[] {ApiService.class}, (proxy, method, args) -> BackendServer.encode("[\"-\",\"At once\",\"No wait.\",\"1.0\"]")));
        open("us");
        assertEquals("At once", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
    }

    @Test
    public void busyWhileConnectingStoppingOrShowingTheConnectAd() {
        open("us");
        for (State s : State.values()) {
            home.setState(s);
            // Only Connecting and Stopping count as busy; the state name labels any failing case.
            assertEquals(s.name(), s == State.Connecting || s == State.Stopping, home.isBusy());
        }
        home.setAdShowing(true);
        // A showing connect ad also counts as busy, whatever the state.
        assertTrue(home.isBusy());
    }

    @Test
    public void fetchServerErrorGivesOtherCodesAFixedTextAndOtherFailures999() {
        List<String> got = new ArrayList<>();
        for (Exception e : new Exception[] {new HttpException(Response.error(500, ResponseBody.create(null, ""))), new IOException()}) {
            // The callback returns Unit because ArrayList.add returns true. A 500 gives its code
            // with the text error, and a plain IOException gives 999.
            FetchServerErrorKt.fetchServerError(e, (code, msg) -> got.add(code + " " + msg) ? Unit.INSTANCE : null);
        }
        assertEquals("[500 error, 999 unkonwn error]", got.toString());
    }

    @Test
    public void defaultServerIsTheStoredProfilesElseRandomElseNone() {
        stored("gb", false);
        open("us", "gb");
        assertEquals("Disconnected GB land", status());
        // A stored profile selects its group, and the flag is shown as a bitmap.
        assertTrue(b.ivC.getDrawable() instanceof BitmapDrawable);

        DataStore.INSTANCE.setProfileId(0);
        open("us", "gb");
        // With no profile selected, one of the groups is picked at random.
        assertTrue(status(), status().matches("Disconnected (US|GB) land"));

        open();
        // With no groups there is nothing to show, and both connect and select open the server
        // list.
        assertEquals("Disconnected Choose Location", status());
        b.btnConnect.performClick();
        assertEquals(ServerListActivity.class.getName(), nextScreen());
        b.btnSelect.performClick();
        assertEquals(ServerListActivity.class.getName(), nextScreen());
    }
}
