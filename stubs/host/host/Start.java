/*
 * The start command: runs the app under Robolectric (the stand-in for an Android device) from
 * WelcomeActivity, or from the activity named first (its class name, with or without the package), with extras given as extra:key=value, and
 * follows the steps on the command line: tap:id (tap:id@n for the n-th), text:words, type:id=text,
 * pick:id=n, drag:id=dp, back, wait:ms, open:activity (with its extra:key=value items). After each
 * step it prints the current screen as text (view tree with id names, texts and visibility, the latest
 * toast) and writes a screenshot to target/screens/. See README for the command.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\u0001", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("start.args", "");
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
        int at = 0;
        String first = "com.sollevel.concertapp.activitys.login.WelcomeActivity";
        if (args.length > 0 && !args[0].contains(":") && !args[0].equals("back")) {
            first = activity(args[0]);
            at = 1;
        }
        Intent intent = new Intent();
        at = extras(args, at, intent);
        Host.start(Class.forName(first).asSubclass(Activity.class), intent);
        show(0, "start " + first);
        for (int step = 1; at < args.length; step++, at++) {
            String arg = args[at];
            String verb = arg.contains(":") ? arg.substring(0, arg.indexOf(':')) : arg;
            String rest = arg.substring(verb.length() + (arg.contains(":") ? 1 : 0));
            String[] pair = rest.split("=", 2);
            switch (verb) {
                case "tap": Host.tap(rest); break;
                case "text": Host.tapText(rest); break;
                case "type": Host.type(pair[0], pair[1]); break;
                case "pick": Host.pick(pair[0], Integer.parseInt(pair[1])); break;
                case "drag": Host.drag(pair[0], Integer.parseInt(pair[1])); break;
                case "back": Host.back(); break;
                case "wait": Host.await(Long.parseLong(rest)); break;
                case "open": {
                    Intent extras = new Intent();
                    at = extras(args, at + 1, extras) - 1;
                    Host.open(Class.forName(activity(rest)).asSubclass(Activity.class), extras);
                    break;
                }
                default: throw new IllegalArgumentException("unknown step " + arg);
            }
            show(step, arg);
        }
    }

    /** The app's activity of that class name, with or without the package. */
    private static String activity(String name) throws Exception {
        String found = name;
        for (ActivityInfo activity : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (activity.name.endsWith("." + name)) {
                found = activity.name;
            }
        }
        return found;
    }

    /** Puts the extra:key=value items from args[at] on into the intent; the index after them. */
    private static int extras(String[] args, int at, Intent intent) {
        while (at < args.length && args[at].startsWith("extra:")) {
            String[] pair = args[at++].substring(6).split("=", 2);
            intent.putExtra(pair[0], pair[1]);
        }
        return at;
    }

    private static void show(int step, String what) throws Exception {
        Activity top = Host.top();
        StringBuilder out = new StringBuilder("\n=== step " + step + ": " + what + "\nscreen: " + (top == null ? "(none)" : top.getClass().getName()) + "\n");
        for (Activity activity : Host.activities()) {
            out.append("stack: ").append(activity.getClass().getSimpleName()).append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        }
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            tree(root, "", out);
        }
        out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        for (Intent intent : Host.outside) {
            out.append("sent outside the app: ").append(intent).append(intent.getData() == null ? "" : " to " + intent.getData()).append('\n');
        }
        if (top != null) {
            View decor = top.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View root : roots) {
                if (root.isShown()) {
                    root.draw(canvas);
                }
            }
            File file = new File("target/screens/step-" + step + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            out.append("screenshot: ").append(file.getPath()).append('\n');
        }
        System.out.print(out);
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" (invisible)");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(" \"").append(text.getText()).append('"');
            if (text.getText().length() == 0 && text.getHint() != null) {
                out.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        out.append('\n');
        for (View child : Host.children(view)) {
            tree(child, indent + "  ", out);
        }
    }
}
