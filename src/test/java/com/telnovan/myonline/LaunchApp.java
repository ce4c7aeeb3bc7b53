package com.telnovan.myonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start, not a test (its name matches none of Surefire's patterns): under
 * Robolectric, with the replacement server in this process (see AppTestSupport), it boots
 * MyApplication and the manifest's LAUNCHER activity, prints the screen (the foreground activity
 * and the dialogs shown over it: each shown view's class, id name and text; toasts as they come),
 * then reads commands from standard input and prints the screen after each:
 * click ID [N] (the N-th shown view with that id, 0 first; ID/K is its K-th child; a view that
 * takes no clicks passes the click to the nearest clickable parent, as a touch does), type ID TEXT,
 * link ID [N] (the N-th link in a text), pull ID (pull a list down to refresh it), scroll ID
 * (scroll a list to its end), back, wait MS, screen, quit. The main looper's clock follows real
 * time, so delays, timers and HTTP answers arrive as on a device.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.telnovan.myonline.LaunchApp
 */
@Config(qualifiers = "w411dp-h891dp")
public class LaunchApp extends AppTestSupport {
    private int toastsSeen;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("replacement server: " + System.getProperty("myonline.server"));
        launch();
        settle(1000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            if (System.console() == null) {
                System.out.println(line); // input from a pipe: the command beside its screen
            }
            String[] w = line.trim().split(" ", 3);
            long settle = 1000;
            try {
                switch (w[0]) {
                    case "click":
                        click(find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0));
                        break;
                    case "type":
                        type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "link":
                        link(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "pull":
                        pull(w[1]);
                        break;
                    case "scroll":
                        scroll(w[1]);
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
                        System.out.print("commands: click ID [N] | type ID TEXT | link ID [N] | pull ID | scroll ID | back | wait MS | screen | quit\n> ");
                        continue;
                }
                settle(settle);
            } catch (NoSuchElementException e) {
                System.out.print(e.getMessage() + "\n> ");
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
            step();
        }
        shadowOf(Looper.getMainLooper()).idle();
        sync();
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
        System.out.print("> ");
        System.out.flush();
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
            line.append(" url=").append(((WebView) v).getUrl()).append(" title=\"").append(((WebView) v).getTitle()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
