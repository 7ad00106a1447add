/*
 * Stand-in for the Android host (the device and its activity manager): under Robolectric it starts
 * the app's activities as the app asks (startActivity / startActivityForResult), keeps their back
 * stack and lifecycle, hands results back, lets the main looper and the network callbacks run, and
 * gives a user's hands: tap, type, pick, back, wait. Like a user who allows them, it grants the
 * permissions the manifest asks for. Used by the start command (Start) and the tests.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        /** 2 resumed, 1 paused, 0 stopped. */
        int state = 2;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static final List<Entry> stack = new ArrayList<>();
    /** Intents the app sent outside itself (dial, share, view), newest last. */
    public static final List<Intent> outside = new ArrayList<>();

    public static Activity start(Class<? extends Activity> type, Intent intent) {
        stack.clear();
        outside.clear();
        try {
            String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        launch(intent.setClass(RuntimeEnvironment.getApplication(), type), null, -1);
        settle();
        return top();
    }

    public static Activity start(Class<? extends Activity> type) {
        return start(type, new Intent());
    }

    /** Starts the activity over the top screen, as the activity manager does for a screen opened from outside the app. */
    public static Activity open(Class<? extends Activity> type, Intent intent) {
        launch(intent.setClass(RuntimeEnvironment.getApplication(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        settle();
        return top();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The back stack, bottom first. */
    public static List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (Entry entry : stack) {
            activities.add(entry.controller.get());
        }
        return activities;
    }

    /** Runs the main looper and follows navigation until nothing has happened for a while. */
    public static void settle() {
        long quiet = System.currentTimeMillis();
        long end = quiet + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 400) {
            boolean busy = follow();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            if (busy) {
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets time pass on the app's clock (delays, countdowns), then settles. */
    public static void await(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static void back() {
        top().onBackPressed();
        settle();
    }

    /**
     * The shown view with that id name, searched from the topmost window (dialogs, popups) down;
     * "id@n" is the n-th (from 0) such view of that window, e.g. a view in row n of a list.
     */
    public static View find(String idName) {
        int at = idName.indexOf('@');
        int nth = at < 0 ? 0 : Integer.parseInt(idName.substring(at + 1));
        String name = at < 0 ? idName : idName.substring(0, at);
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View found = search(view -> view.getId() == id, nth);
        if (found == null) {
            throw new AssertionError("no shown view " + idName + " on " + top());
        }
        return found;
    }

    /** The shown text view that says exactly this text, searched from the topmost window down. */
    public static View findText(String text) {
        View found = search(view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()), 0);
        if (found == null) {
            throw new AssertionError("no shown text " + text + " on " + top());
        }
        return found;
    }

    /** Searches the windows a user can reach: the top activity's and the dialogs and popups above it. */
    private static View search(Predicate<View> test, int nth) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View screen = top() == null ? null : top().getWindow().getDecorView();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> matches = new ArrayList<>();
            collect(roots.get(i), test, matches);
            if (matches.size() > nth) {
                return matches.get(nth);
            }
            if (roots.get(i) == screen) {
                break;
            }
        }
        return null;
    }

    private static void collect(View view, Predicate<View> test, List<View> matches) {
        if (!view.isShown()) {
            return;
        }
        if (test.test(view)) {
            matches.add(view);
        }
        for (View child : children(view)) {
            collect(child, test, matches);
        }
    }

    /** The children a user can see: of a pager, only the page in view. */
    public static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || (int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == ((ViewPager) view).getCurrentItem()) {
                    children.add(child);
                }
            }
        }
        return children;
    }

    public static void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    /** Taps where the text is shown: the row of a list it stands in, or its nearest clickable view. */
    public static void tapText(String text) {
        for (View view = findText(text); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            if (view.isClickable()) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    public static void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    /**
     * Picks item n of a list or grid, taps child n of another group (tags, tabs), or turns a wheel
     * by n rows (a drag of n times the wheel stand-in's 40 dp rows; negative turns it back).
     */
    public static void pick(String idName, int n) {
        View view = find(idName);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        } else if (view instanceof ViewGroup) {
            ((ViewGroup) view).getChildAt(n).performClick();
        } else {
            drag(idName, -n * 40);
            return;
        }
        settle();
    }

    /** Drags a finger down the view by dp (up when negative): pulls a list to refresh or load more. */
    public static void drag(String idName, int dp) {
        View view = find(idName);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float dy = dp * view.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        await(500);
    }

    private static boolean follow() {
        boolean changed = false;
        Activity top = top();
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            if (forResult != null) {
                // Robolectric records the same start in both lists.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                launch(forResult.intent, top, forResult.requestCode);
                return true;
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            launch(next, top, -1);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.controller.get().isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    private static void launch(Intent intent, Activity caller, int requestCode) {
        if (intent.getComponent() == null) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent().getClassName(), e);
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.state == 2) {
            below.controller.pause();
            below.state = 1;
        }
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), caller, intent, requestCode));
        if (below != null && below.state == 1) {
            below.controller.stop();
            below.state = 0;
        }
    }

    private static void finish(int index) {
        Entry entry = stack.remove(index);
        boolean wasTop = index == stack.size();
        ShadowActivity shadow = shadowOf(entry.controller.get());
        if (entry.state == 2) {
            entry.controller.pause();
        }
        if (entry.state >= 1) {
            entry.controller.stop();
        }
        entry.controller.destroy();
        if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isFinishing()) {
            shadowOf(entry.caller).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (below.state == 0 && !below.controller.get().isFinishing()) {
                below.controller.restart().resume();
                below.state = 2;
            }
        }
    }
}
