package com.beldavia.cbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would, inside Robolectric: it starts the activities that the screens
 * start (Robolectric only records them), finishes those that finish, and reads and taps what is on
 * screen. Used by the tests and by the README's start command.
 */
public final class ScreenDriver {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every intent the app started, in order (also outside apps' and screens not in this build). */
    public final List<Intent> opened = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        runningTask();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            top().pause();
        }
        stack.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** The app's task is the running one, as getRunningTasks reports it on a device (the table asks). */
    private static void runningTask() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), LoginActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        return type.isInstance(current()) ? (T) current() : null;
    }

    /** Runs what is due on the main thread and follows the screens started and finished. */
    public void settle() {
        boolean changed = true;
        for (int round = 0; changed && round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Application app = RuntimeEnvironment.getApplication();
            List<Intent> started = new ArrayList<>();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                Intent next;
                while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                    started.add(next);
                }
            }
            Intent fromApp;
            while ((fromApp = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(fromApp);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    c.pause().stop().destroy();
                    changed = true;
                    if (wasTop && !stack.isEmpty() && started.isEmpty()) {
                        top().resume();
                    }
                }
            }
            for (Intent intent : started) {
                launch(intent);
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        opened.add(intent);
        ComponentName component = intent.getComponent();
        if (component == null) {
            return; // an outside app (mail, share, camera): nothing of ours to start
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) {
                        while (stack.size() > i + 1) {
                            stack.remove(stack.size() - 1).pause().stop().destroy();
                        }
                        stack.get(i).newIntent(intent).resume();
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                top().pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            // a screen of another area, not in this build yet: recorded in opened only
        }
    }

    /**
     * Waits, running the main thread, until the condition holds (replies come over a socket); the
     * main thread's clock moves on with the time waited.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    public <T extends Activity> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName(), () -> current(type) != null);
        return current(type);
    }

    /** The dialog showing over the screen in front (a background screen's dialog is not seen). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            android.content.Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == current() || !(owner instanceof Activity))) {
                return dialog;
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /**
     * The view with this id name (or, failing that, this text or image name) on the dialog or screen
     * in front; "NAME N" is the Nth of the views of that name, in the order the screen print shows.
     */
    public View find(String name) {
        View view = find(name, 1);
        int space = name.lastIndexOf(' ');
        if (view == null && name.matches(".* \\d+")) {
            view = find(name.substring(0, space), Integer.parseInt(name.substring(space + 1)));
        }
        if (view == null) {
            throw new AssertionError("no view " + name + " on\n" + screen());
        }
        return view;
    }

    private View find(String name, int n) {
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) {
            findAll(root(), id, name, found);
        }
        if (found.isEmpty()) {
            findAll(root(), 0, name, found);
        }
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    /** The visible views with this id (or, for id 0, this text or image name), in screen order. */
    private static void findAll(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                        || view instanceof ImageView && text.equals(imageName((ImageView) view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findAll(group.getChildAt(i), id, text, found);
            }
        }
    }

    /** A tap, a little over a second after the last one (screens ignore faster repeats). */
    public void tap(String idOrText) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        View view = find(idOrText);
        View target = cell(view);
        // as on a device, the nearest view that takes clicks has the tap (nothing while disabled)
        if ((target == null || target.isEnabled() && !target.performClick()) && !touch(view)) {
            throw new AssertionError(idOrText + " does nothing when tapped");
        }
        settle();
    }

    /** The view itself or its nearest parent that takes clicks (a row or cell), or null. */
    private static View cell(View view) {
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** A finger down and up on a view that takes touches rather than clicks (the table's cards). */
    private static boolean touch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        boolean down = view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        return view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0)) && down;
    }

    public void type(String idOrText, String text) {
        ((EditText) find(idOrText)).setText(text);
        settle();
    }

    public String text(String idOrText) {
        return ((TextView) find(idOrText)).getText().toString();
    }

    /** The toast the screen print showed last (each is shown once). */
    private Toast shownToast;

    /** What the user sees: the screen's (or dialog's) visible texts and controls, one a line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (current() == null) {
            return "(no screen)";
        }
        out.append("== ").append(current().getClass().getSimpleName()).append(" ==\n");
        describe(current().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            out.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The name of the drawable resource an image shows, where it came from one. */
    private static String imageName(ImageView view) {
        if (view.getDrawable() == null) {
            return null;
        }
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        try {
            return res > 0 ? view.getResources().getResourceEntryName(res) : loadedName(view.getDrawable());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file name of a picture loaded from an address in a circle (the avatars), found by its
     * pixels in the image loader's memory cache, whose keys are "address_WIDTHxHEIGHT".
     */
    private static String loadedName(Drawable drawable) throws Exception {
        Field shader = drawable.getClass().getDeclaredField("bitmapShader");
        Field bitmap = BitmapShader.class.getDeclaredField("mBitmap");
        shader.setAccessible(true);
        bitmap.setAccessible(true);
        Bitmap shown = (Bitmap) bitmap.get(shader.get(drawable));
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            if (shown.sameAs(cache.get(key))) {
                return key.replaceAll(".*/|\\.[^.]*$", "");
            }
        }
        return null;
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "";
            }
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("[input").append(id).append("] ").append(edit.getText())
                    .append(edit.getHint() != null ? " (hint: " + edit.getHint() + ")" : "")
                    .append(edit.getError() != null ? " (error: " + edit.getError() + ")" : "").append('\n');
        } else if (view instanceof CompoundButton) {
            out.append("[").append(((CompoundButton) view).isChecked() ? "x" : " ").append("]").append(id)
                    .append(' ').append(((CompoundButton) view).getText()).append('\n');
        } else if (view instanceof Button || (view instanceof TextView && view.isClickable())) {
            out.append("[button").append(id).append("] ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        } else if (view instanceof ImageView) {
            String image = imageName((ImageView) view);
            View cell = cell(view);
            if (cell != null) {
                out.append("[button").append(id).append("] (").append(image == null ? "image" : image).append(")")
                        .append(cell.isSelected() ? " (selected)\n" : "\n");
            } else if (image != null && image.startsWith("card_")) {
                out.append("(").append(image).append(")").append(id).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
