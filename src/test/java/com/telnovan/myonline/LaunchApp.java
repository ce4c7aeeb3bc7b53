package com.telnovan.myonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.ReplacementServer;

/**
 * The program's start, not a test (its name matches none of Surefire's patterns): under
 * Robolectric, with the replacement server in this process, it boots MyApplication and the
 * manifest's LAUNCHER activity, prints the screen (the foreground activity and the dialogs shown
 * over it: each shown view's class, id name and text; toasts as they come), then reads commands
 * from standard input and prints the screen after each:
 * click ID [N] (the N-th shown view with that id, 0 first; a view that takes no clicks passes the
 * click to the nearest clickable parent, as a touch does), type ID TEXT, link ID [N] (the N-th
 * link in a text), back, wait MS, screen, quit. The main looper's clock follows real time, so
 * delays, timers and HTTP answers arrive as on a device.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.telnovan.myonline.LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LaunchApp {
    /** Started activities, the foreground one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private ActivityController<? extends Activity> resumed;
    private int toastsSeen;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("replacement server: " + ReplacementServer.start());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        sync();
        print();
        settle(1000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            long settle = 1000;
            try {
                switch (w[0]) {
                    case "click":
                        click(find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0));
                        break;
                    case "type":
                        ((TextView) find(w[1], 0)).setText(w.length > 2 ? w[2] : "");
                        break;
                    case "link":
                        TextView text = (TextView) find(w[1], 0);
                        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
                        links[w.length > 2 ? Integer.parseInt(w[2]) : 0].onClick(text);
                        break;
                    case "back":
                        Dialog dialog = topDialog();
                        if (dialog != null) {
                            dialog.onBackPressed();
                        } else {
                            resumed.get().onBackPressed();
                        }
                        break;
                    case "wait":
                        settle = Long.parseLong(w[1]);
                        break;
                    case "screen":
                        settle = 0;
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: click ID [N] | type ID TEXT | link ID [N] | back | wait MS | screen | quit");
                        continue;
                }
                settle(settle);
            } catch (NoSuchElementException e) {
                System.out.println(e.getMessage());
                continue;
            } catch (Exception e) {
                // a mistyped command or a fault of the app: show it and go on
                e.printStackTrace(System.out);
            }
            print();
        }
        System.out.println(stack.isEmpty() ? "(the app has closed)" : "(end of input)");
    }

    /** Runs the main looper for about ms of real time, its clock moving with it. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sync();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        sync();
    }

    /** Follows startActivity and finish: the foreground is the latest activity not finished. */
    private void sync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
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

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The roots on screen: the dialogs shown (the latest first), then the foreground activity. */
    private List<View> roots() {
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

    private View find(String id, int index) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found);
        }
        if (found.size() <= index) {
            throw new NoSuchElementException("no shown view #" + id + (index > 0 ? " " + index : ""));
        }
        return found.get(index);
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

    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private void print() {
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            boolean activity = resumed != null && i == roots.size() - 1;
            System.out.println("==== " + (activity ? resumed.get().getClass().getSimpleName() : "dialog"));
            dump(roots.get(i), "");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            View view = toasts.get(toastsSeen).getView();
            System.out.println("toast: " + (view == null ? "" : texts(view)));
        }
        System.out.println("> ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            line.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
            if (text.length() == 0 && text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
            if (v instanceof CompoundButton) {
                line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            }
            if (!v.isEnabled()) {
                line.append(" (disabled)");
            }
        }
        if (v instanceof WebView) {
            line.append(" url=").append(((WebView) v).getUrl());
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String texts(View v) {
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

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
