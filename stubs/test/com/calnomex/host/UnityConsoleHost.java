// Stand-in for the Unity engine: runs MainActivity under Robolectric and drives it from a script, as the game's scripts and the player would, and does the system's part for links, pushes and the gallery or camera.
package com.calnomex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.ew.intl.firebase.EwFireBaseService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code mvn -B -q test -Dtest=UnityConsoleHost -Dhost.script=FILE} runs the script's lines (README.md);
 * without {@code host.script} it returns at once. The Unity player stand-in prints each UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityConsoleHost {
    private static final Pattern TOKEN = Pattern.compile("'([^']*)'|(\\S+)");

    /** An entry of the activity stack the system keeps: the activity, who started it and for which request. */
    private record Frame(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
    }

    private final Deque<Frame> stack = new ArrayDeque<>();
    private Activity main;
    private int toasts;
    private int notifications;
    /** The last activity started outside the app for a result, and the activity waiting for it. */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.script", "");
        if (script.isEmpty()) {
            return;
        }
        StandInServer.start();
        main = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.prilavo.MainActivity"), null, -1);
        rest();
        try (BufferedReader in = Files.newBufferedReader(Paths.get(script), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    command(line);
                    shadowOf(Looper.getMainLooper()).idle();
                    manage();
                } catch (Exception e) {
                    // The failure and its frames down to the host's call, as the player's log shows them.
                    for (Throwable t = e instanceof InvocationTargetException ? e.getCause() : e; t != null; t = t.getCause()) {
                        System.out.println(t);
                        for (StackTraceElement f : t.getStackTrace()) {
                            if (f.getClassName().startsWith("jdk.internal.reflect") || f.getClassName().equals(getClass().getName())) {
                                break;
                            }
                            System.out.println("\tat " + f);
                        }
                    }
                }
            }
        }
    }

    private void command(String line) throws Exception {
        String[] word = line.split("\\s+", 3);
        String rest = line.substring(word[0].length()).trim();
        switch (word[0]) {
            case "call" -> call(rest);
            case "wait" -> rest();
            case "screen" -> screen();
            // "mail:<address>" types the last code the stand-in mailed to that address, as its reader would
            case "type" -> ((TextView) find(word[1])).setText(word.length < 3 ? "" : word[2].startsWith("mail:")
                    ? EwBackend.SENT_CODES.getOrDefault(word[2].substring(5), "") : word[2]);
            case "click" -> click(find(rest), rest);
            case "back" -> {
                if (topDialog() != null) {
                    topDialog().onBackPressed();
                } else {
                    top().onBackPressed();
                }
            }
            case "shot" -> shot(rest);
            // a tapped link: the system starts the activity that resolves its VIEW intent
            case "link" -> RuntimeEnvironment.getApplication().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            case "push" -> push(rest);
            case "pick" -> pick(rest);
            default -> System.out.println("unknown command: " + word[0]);
        }
    }

    /** Calls MainActivity's public method (or a com.prilavo class's static, "Class.method") as the Unity scripts do. */
    private void call(String text) throws Exception {
        List<MatchResult> tokens = new ArrayList<>();
        for (Matcher m = TOKEN.matcher(text); m.find(); ) {
            tokens.add(m.toMatchResult());
        }
        String name = tokens.get(0).group();
        int dot = name.lastIndexOf('.'), given = tokens.size() - 1;
        Class<?> cls = Class.forName(dot < 0 ? "com.prilavo.MainActivity" : "com.prilavo." + name.substring(0, dot));
        Method method = null;
        for (Method m : cls.getMethods()) {
            int n = m.getParameterCount();
            // The last parameter may take the rest of the line, so JSON and sentences need no quotes.
            if (m.getName().equals(name.substring(dot + 1)) && (dot < 0 || Modifier.isStatic(m.getModifiers()))
                    && (n == given || n > 0 && n < given && (method == null || method.getParameterCount() != given))) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("no public method " + name + " taking " + given + " argument(s)");
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            MatchResult t = tokens.get(i + 1);
            boolean restOfLine = i == types.length - 1 && given > types.length;
            args[i] = convert(types[i], restOfLine ? text.substring(t.start()) : t.group(1) != null ? t.group(1) : t.group(2));
        }
        Object result = method.invoke(dot < 0 ? main : null, args);
        if (method.getReturnType() != void.class) {
            System.out.println(name + " = " + result);
        }
    }

    /** A script word as the parameter's type; a String[] is comma-separated, a byte[] is a file's bytes. */
    private static Object convert(Class<?> type, String s) throws Exception {
        if (type == int.class) return Integer.parseInt(s);
        if (type == long.class) return Long.parseLong(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == double.class) return Double.parseDouble(s);
        if (type == boolean.class) return Boolean.parseBoolean(s);
        if (type == String[].class) return s.isEmpty() ? new String[0] : s.split(",");
        if (type == byte[].class) return Files.readAllBytes(Paths.get(s));
        return s;
    }

    /** Firebase hands a data message ("title", "body") to the app's messaging service. */
    private static void push(String text) {
        Matcher m = TOKEN.matcher(text);
        m.find();
        Map<String, String> data = Map.of("title", m.group(1) != null ? m.group(1) : m.group(2), "body", text.substring(m.end()).trim());
        Robolectric.buildService(EwFireBaseService.class).create().get().onMessageReceived(new RemoteMessage(UUID.randomUUID().toString(), data, null));
    }

    /** The gallery or camera answers with the picture: the camera writes it to EXTRA_OUTPUT, the gallery returns its Uri. */
    private void pick(String file) throws Exception {
        ShadowActivity.IntentForResult s = Objects.requireNonNull(outside, "nothing started outside the app for a result");
        outside = null;
        Uri output = s.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(Paths.get(file), out);
            }
        } else {
            result.setData(Uri.fromFile(new File(file).getAbsoluteFile()));
        }
        shadowOf(outsideCaller).callOnActivityResult(s.requestCode, Activity.RESULT_OK, result);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    private Activity launch(Intent intent, Activity caller, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().controller.pause();
        }
        stack.push(new Frame(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode));
        return top();
    }

    /** Does the system's part: launches the app's activities that were started, closes those that finished. */
    private boolean manage() throws Exception {
        boolean changed = false;
        for (ShadowActivity.IntentForResult s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
            if (s.intent.hasCategory(Intent.CATEGORY_LAUNCHER) && main != null) {
                continue; // the app's task is running: its launch intent brings it forward
            }
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(s.intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("started outside the app: " + s.intent + (s.intent.getData() != null ? " " + s.intent.getData() : ""));
                if (s.requestCode >= 0) {
                    outside = s;
                    outsideCaller = top();
                }
                continue;
            }
            launch(new Intent(s.intent).setClassName(info.activityInfo.packageName, info.activityInfo.name), top(), s.requestCode);
            changed = true;
        }
        for (Frame f : new ArrayList<>(stack)) {
            Activity a = f.controller.get();
            if (a.isFinishing()) {
                boolean wasTop = a == top();
                stack.remove(f);
                f.controller.pause().stop().destroy();
                if (f.caller != null && f.requestCode >= 0) {
                    shadowOf(f.caller).callOnActivityResult(f.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.peek().controller.resume();
                }
                changed = true;
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notifications < shown.size(); notifications++) {
            Notification n = shown.get(notifications);
            System.out.println("notification: " + shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText());
        }
        return changed;
    }

    /**
     * Runs the main looper, its clock in step with real time, and the background work to rest: until 500 ms
     * pass with nothing to do and no task due within 3 s (20 s at most).
     */
    private void rest() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long last = System.currentTimeMillis(), end = last + 20_000, quiet = last;
        for (long now = last; now < end && now - quiet < 500; now = System.currentTimeMillis()) {
            boolean busy = !looper.isIdle();
            looper.idleFor(now - last, TimeUnit.MILLISECONDS);
            last = now;
            long next = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (manage() || busy || next > 0 && next <= 3_000) {
                quiet = now;
            }
            Thread.sleep(10);
        }
    }

    /** The last dialog shown over the top activity: one of an activity below is hidden with it. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == top())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void screen() {
        System.out.println(stack.isEmpty() ? "no activity" : "activity " + top().getClass().getName());
        if (topDialog() != null) {
            System.out.println("dialog " + topDialog().getClass().getName());
        }
        if (!stack.isEmpty()) {
            walk(window(), null);
        }
    }

    private View find(String name) {
        return Objects.requireNonNull(walk(window(), name), "no view #" + name + " on the screen");
    }

    /**
     * A list's item is clicked through its list, as a tap on it would be; a link in a text runs its span,
     * as LinkMovementMethod does on a tap; any other view by itself.
     */
    private static void click(View v, String name) {
        if (link(v, name) != null) {
            link(v, name).onClick(v);
            return;
        }
        for (View item = v; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView<?> list) {
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** The top dialog's window, else the top activity's. */
    private View window() {
        return (topDialog() != null ? topDialog().getWindow() : top().getWindow()).getDecorView();
    }

    /** Prints each shown view that has an id or a text (name null), or returns the first shown view of that id name or text. */
    private static View walk(View v, String name) {
        if (!v.isShown()) {
            return null;
        }
        String id = null;
        try {
            id = v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // an id made at run time has no name
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (text.length() == 0 && v instanceof TextView && ((TextView) v).getHint() != null) {
            text = "[" + ((TextView) v).getHint() + "]";
        }
        if (name == null && (id != null || text.length() > 0)) {
            System.out.println("  " + (id != null ? "#" + id + " " : "") + v.getClass().getSimpleName()
                    + (text.length() > 0 ? " \"" + text + "\"" : ""));
        } else if (name != null && (name.equals(id) || name.contentEquals(text) || link(v, name) != null)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = walk(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The link (clickable span) of a view's text that shows that text, or null. */
    private static ClickableSpan link(View v, String name) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned s) {
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (name.contentEquals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)))) {
                    return span;
                }
            }
        }
        return null;
    }

    /** Saves the top activity's window, with the top dialog drawn over it centred, as a PNG. */
    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (topDialog() != null) {
            View top = topDialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
