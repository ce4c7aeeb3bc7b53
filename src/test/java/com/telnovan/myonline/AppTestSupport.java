package com.telnovan.myonline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telnovan.basekit.utils.ActivityStackManager;
import com.telnovan.basekit.utils.AppTaskStateManager;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.weldavex.ble.BleCore;
import com.weldavex.ble.BlePenStreamManager;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import replacement.pen.PenDevice;
import replacement.server.AppApi;
import replacement.server.ReplacementServer;
import replacement.web.WebEngine;

/**
 * What the start command (LaunchApp) and the tests share: the replacement server in this process
 * (the setting pointed at this class loader's one), a new install for each test, the main looper
 * run with its clock; the app started from its launcher under Robolectric, the activities it starts
 * followed as a device does (the foreground one first), and the shown views (the dialogs' and the
 * foreground activity's) found by id name and used as a user does; the classroom's users logging in
 * and joining through the SDK, and the pen stand-in behind the pen's licence check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public abstract class AppTestSupport {
    /** Started activities, the foreground one first. */
    protected final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    protected ActivityController<? extends Activity> resumed;
    private long lastTap;

    @BeforeClass
    public static void startServer() throws Exception {
        // a server of another class loader may hold the setting: point it at this one
        System.setProperty(ReplacementServer.SETTING, ReplacementServer.start());
    }

    /**
     * A new install. Robolectric gives each test a new Application, but the app's statics live on:
     * those that a new process starts without are reset.
     */
    @Before
    public void newInstall() throws Exception {
        // stores bound to an earlier test's files
        ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
        // activities and lifecycle callbacks of an earlier test's Application
        ActivityStackManager.getInstance().finishAllActivity();
        field(AppTaskStateManager.class, "hasInit").set(null, false);
        AppTaskStateManager.init(RuntimeEnvironment.getApplication());
        // this process's id, so that libraries reading /proc/<pid> find it
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // the pen manager of an earlier test
        field(BlePenStreamManager.class, "instance").set(null, null);
        field(BleCore.class, "instance").set(null, null);
    }

    protected static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** An account made on the server as another device would make it (an SMS code, then mobileReg). */
    protected static void newAccount(String mobile, String password) throws Exception {
        post("user/sendSms", "{\"type\": \"reg\", \"mobile\": \"" + mobile + "\"}");
        post("user/mobileReg", "{\"mobile\": \"" + mobile + "\", \"smsCode\": \"" + AppApi.sentCode(mobile, "reg")
                + "\", \"password\": \"" + password + "\", \"username\": \"学员\"}");
    }

    /** Posts to the app's API as the app does: the answer. */
    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(ReplacementServer.start() + "appApi/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the app as the launcher does. */
    protected void launch() {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** 20 ms of the main looper's clock and of real time, so that timers and HTTP answers arrive as on a device. */
    protected void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        sync();
        Thread.sleep(20);
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (failing after 20 s). */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; !done.call(); ) {
            if (System.currentTimeMillis() > end) {
                fail("waited 20 s in vain, last toast: " + lastToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, following the activities started, until the condition holds. */
    protected void idleUntil(String what, BooleanSupplier done) throws Exception {
        try {
            await(() -> {
                sync();
                return holds(done);
            });
        } catch (AssertionError e) {
            throw new AssertionError("waited for " + what + " on " + top() + ", last toast: " + lastToast(), e);
        }
    }

    /** A condition on views that aren't shown yet doesn't hold. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /** Waits for that screen in the foreground. */
    protected <T extends Activity> T await(Class<T> screen) throws Exception {
        idleUntil(screen.getSimpleName(), () -> screen.isInstance(top()));
        return screen.cast(top());
    }

    /** Waits for a toast with this text. */
    protected void awaitToast(String text) throws Exception {
        idleUntil("toast " + text, () -> text.equals(lastToast()));
    }

    protected static String lastToast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return toasts.isEmpty() ? null : texts(toasts.get(toasts.size() - 1).getView());
    }

    /** Starts the app as a new user and agrees to the privacy terms: the login screen. */
    protected LoginNewActivity toLogin() throws Exception {
        launch();
        idleUntil("the privacy dialog", () -> topDialog() != null);
        click("tvYes");
        return await(LoginNewActivity.class);
    }

    /** Starts the app and logs in by password through its screens. */
    protected MainActivity logIn(String mobile, String password) throws Exception {
        toLogin();
        return passwordLogin(mobile, password);
    }

    /** Logs in by password on the login screen shown: the main screen. */
    protected MainActivity passwordLogin(String mobile, String password) throws Exception {
        type("etPhone", mobile);
        type("etPassWord", password);
        click("btnLogin");
        return await(MainActivity.class);
    }

    protected Activity top() {
        return resumed == null ? null : resumed.get();
    }

    /** Follows startActivity and finish: the foreground is the latest activity not finished. */
    protected void sync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).peekNextStartedActivity()) != null; ) {
            shadowOf(app).getNextStartedActivity();
            if (intent.getComponent() == null) {
                System.out.println("(started outside the app: " + intent + ")");
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.forEach(c -> c.get().finish());
            }
            if (resumed != null) {
                resumed.pause().stop();
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            resumed = Robolectric.buildActivity(cls, intent).setup();
            stack.push(resumed);
        }
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                c.close();
                it.remove();
                if (c == resumed) {
                    resumed = null;
                }
            }
        }
        if (resumed == null && !stack.isEmpty()) {
            resumed = stack.peek().restart().resume();
        }
    }

    protected static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The roots on screen: the dialogs shown (the latest first), then the foreground activity. */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View content = shown.get(i).getWindow().getDecorView().findViewById(android.R.id.content);
            // a dialog shown again (its activity restarted) is listed again
            if (shown.get(i).isShowing() && !roots.contains(content)) {
                roots.add(content);
            }
        }
        if (resumed != null) {
            roots.add(resumed.get().findViewById(android.R.id.content));
        }
        return roots;
    }

    /** The index-th shown view with that id name; "id/k" is the k-th child of that view. */
    protected View find(String id, int index) {
        String[] path = id.split("/");
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, path[0], found);
        }
        if (found.size() <= index) {
            throw new NoSuchElementException("no shown view #" + id + (index > 0 ? " " + index : ""));
        }
        View v = found.get(index);
        return path.length > 1 ? ((ViewGroup) v).getChildAt(Integer.parseInt(path[1])) : v;
    }

    protected View find(String id) {
        return find(id, 0);
    }

    /** The text of the first shown view with that id name. */
    protected String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static void collect(View v, String id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** A view that takes no clicks passes the click to the nearest clickable parent, as a touch does; a disabled one takes none. */
    protected static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            throw new NoSuchElementException("#" + idName(v) + " is disabled");
        }
        v.performClick();
    }

    protected void click(String id) throws Exception {
        click(id, 0);
    }

    /** A tap at least 500 ms after the last one, as a user's (the app counts quicker taps once). */
    protected void click(String id, int index) throws Exception {
        while (System.currentTimeMillis() - lastTap < 500) {
            step();
        }
        click(find(id, index));
        lastTap = System.currentTimeMillis();
        step();
    }

    /** Opens the n-th link of a text. */
    protected void link(String id, int n) {
        TextView text = (TextView) find(id);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[n].onClick(text);
    }

    /** Scrolls a list to its end, as a swipe up does. */
    protected void scroll(String id) {
        RecyclerView list = (RecyclerView) find(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Pulls a list down to refresh it. */
    protected void pull(String id) {
        ((RefreshLayout) find(id)).autoRefresh();
    }

    /** The number of rows a list holds. */
    protected int rows(String id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) find(id)).getAdapter()).getData().size();
    }

    protected void type(String id, String text) {
        ((TextView) find(id)).setText(text);
    }

    protected static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    protected static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- the classroom and the pen ----

    /** The user grants what a room asks for. */
    protected static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A room's user logs in through the SDK, as CourseUtils does before a room opens: the session. */
    protected static String login(CCAtlasClient client, String room, String userId, int role, String name) throws Exception {
        String[] session = {null};
        client.login(room, userId, role, name, "", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                session[0] = s;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> session[0] != null);
        return session[0];
    }

    /** A room's user logs in and joins, through the SDK calls a room makes. */
    protected static CCAtlasClient join(CCAtlasClient client, String room, String userId, int role, String name) throws Exception {
        boolean[] joined = {false};
        client.join(login(client, room, userId, role, name), userId, "", false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean bean) {
                joined[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> joined[0]);
        return client;
    }

    /** A room's intent with the extras CourseUtils puts: landscape, the session, the account, the area. */
    protected static Intent roomIntent(Class<? extends Activity> room, String session, String account) {
        return new Intent(RuntimeEnvironment.getApplication(), room)
                .putExtra(CCRoomActivity.ScreenDirectionKey, CCRoomActivity.ORIENTATION_LANDSCAPE)
                .putExtra(CCRoomActivity.SeesionidKey, session)
                .putExtra(CCRoomActivity.UserAccountKey, account)
                .putExtra(CCRoomActivity.AreaCodeKey, "CN-N");
    }

    /** The first view of this type under root that passes the test, or null. */
    protected static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list at that position, scrolled to; a list whose data came again lays it out anew first. */
    protected static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger put down on a child and lifted, as the parent gets it. */
    protected static void tap(ViewGroup parent, View child) {
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static final String PEN_PASSWORD = "246810";

    /**
     * The pen stand-in advertising, with what BleCore.init keeps once a licence passes (none can
     * here) put in place, so that what lies behind the licence check runs.
     */
    protected static PenDevice penBehindTheLicence() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        field(BleCore.class, "context").set(BleCore.getInstance(), RuntimeEnvironment.getApplication());
        field(BleCore.class, "bluetoothAdapter").set(BleCore.getInstance(), adapter);
        PenDevice pen = new PenDevice("C0:FF:EE:60:30:01", "TD-603-A1",
                BlePenStreamManager.getInstance().encryptPassword(PEN_PASSWORD), "2.8.5");
        pen.advertise();
        return pen;
    }
}
