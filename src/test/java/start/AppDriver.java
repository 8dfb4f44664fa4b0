package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric as a device would: starts the stand-in server, launches the app's launcher
 * activity and every activity it starts, and drives the views on screen (tap, type, back, wait, print,
 * screenshot). It names no class of the app: activities come from the manifest and the app's intents.
 */
public final class AppDriver {
    /** How long (wall clock) a step waits for its view or for the screen to settle; a loaded machine needs long. */
    private static final long SETTLE_MILLIS = 90000;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Activity> started = new ArrayList<>();
    private final StringBuilder output = new StringBuilder();
    /** Where the settle's frames are drawn. */
    private Bitmap frame;
    /** A picker the app opened (a gallery's GET_CONTENT), until a pick step answers it. */
    private Intent picker;

    /** Starts the stand-in server on a free port and points the native-lib settings at it; before the app starts. */
    public static StubServer startServer() throws IOException {
        // Android's runtime always has a default handler, which the app hands its crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        if (!System.getProperty("server.settings", "").isEmpty()) { // a server already running (README "Start")
            System.setProperty("native-lib.settings", System.getProperty("server.settings"));
            return null;
        }
        StubServer server = new StubServer(0, StubServer.DEFAULT_GRANT, 0);
        server.start();
        // accounts that exist before the app starts: ACCOUNTS=nick:password,nick2:password2
        for (String account : System.getenv().getOrDefault("ACCOUNTS", "").split(",")) {
            if (account.contains(":")) {
                server.register(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
            }
        }
        File settings = File.createTempFile("native-lib", ".properties");
        settings.deleteOnExit();
        server.writeNativeLibSettings(settings.getPath());
        System.setProperty("native-lib.settings", settings.getPath());
        return server;
    }

    /** Launches the manifest's launcher activity and waits until the screen settles. */
    public AppDriver launch() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's media player plays only sources it is told of: the app's sounds, as a device would.
        for (String sound : app.getAssets().list("sounds")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(app.getFilesDir(), "sounds/" + sound))),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** What print wrote. */
    public String output() {
        return output.toString();
    }

    /** Runs one step: tap X, type FIELD TEXT, enter, back, wait, turn, pick FILE, print, shot FILE. */
    public void step(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                if (arg.contains(" until ")) { // tap NAME until TEXT: taps until TEXT shows in the middle of the screen
                    String[] nameAndText = arg.split(" until ", 2);
                    for (int i = 0; i < 30 && !centredStill(nameAndText[1]); i++) {
                        tap(await(nameAndText[0], false));
                        settle();
                    }
                    break;
                }
                tap(await(arg, false));
                break;
            case "type": {
                String[] fieldAndText = arg.split("\\s+", 2);
                TextView field = await(fieldAndText[0], true);
                field.requestFocus();
                field.setText(fieldAndText.length > 1 ? fieldAndText[1] : "");
                break;
            }
            case "touch": { // touch NAME ACROSS DOWN: e.g. touch tabBarControl 0.1 0.5, a tab the bar draws itself
                String[] nameAndPlace = arg.split("\\s+");
                touch(await(nameAndPlace[0], false), Float.parseFloat(nameAndPlace[1]), Float.parseFloat(nameAndPlace[2]));
                break;
            }
            case "back":
                View root = windows().get(windows().size() - 1);
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "enter": { // the keyboard's Enter in the field that has the focus (topmost window that has one)
                View focused = null;
                for (int w = windows().size() - 1; w >= 0 && focused == null; w--) {
                    focused = windows().get(w).findFocus();
                }
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "pick": // pick FILE.png: the open picker hands the app that image, as a device's gallery does
                pick(new File(arg).exists() ? new File(arg) : new File(new File(System.getProperty("steps")).getParentFile(), arg));
                break;
            case "push": // push KEY=VALUE ...: a message from the messaging service; its notification is tapped
                push(arg);
                break;
            case "wait": // wait TEXT: until TEXT shows on screen (another player's doing), up to the settle time
                for (long deadline = System.currentTimeMillis() + SETTLE_MILLIS; !arg.isEmpty()
                        && !texts().contains(arg) && System.currentTimeMillis() < deadline; ) {
                    settle();
                }
                break;
            case "turn": // the device turns to the orientation the top activity asks for (a game asks landscape)
                turn();
                break;
            case "print":
                print();
                return;
            case "shot":
                screenshot(new File(arg));
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    /**
     * Hands a message (its data, KEY=VALUE each; a value may hold spaces) to the app's messaging service, the
     * manifest's MESSAGING_EVENT service, as the service's host does; then taps the notification the app posts.
     */
    private void push(String pairs) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // a device's startup provider sets it up from the library's manifest
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        RemoteMessage.Builder message = new RemoteMessage.Builder("server");
        for (String pair : pairs.split("\\s+(?=\\w+=)")) {
            message.addData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        try {
            String service = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
            Robolectric.setupService(Class.forName(service).asSubclass(FirebaseMessagingService.class))
                    .onMessageReceived(message.build());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        List<Notification> now = before;
        for (long deadline = System.currentTimeMillis() + SETTLE_MILLIS; now.equals(before)
                && System.currentTimeMillis() < deadline; now = shadowOf(notifications).getAllNotifications()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (now.equals(before)) {
            throw new IllegalStateException("the app posted no notification");
        }
        Notification shown = now.get(now.size() - 1);
        System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        try {
            shown.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps away what a first start shows over the lobby, in whatever order it comes (what's new, onboarding). */
    public void dismiss(String... names) throws IOException {
        for (int round = 0; round < 3; round++) {
            for (String name : names) {
                try {
                    find(name, false);
                } catch (IllegalArgumentException notShown) {
                    continue;
                }
                step("tap " + name);
            }
        }
    }

    /** The view named so, once it shows: the app may still wait for its server (up to 30 s). */
    private <T extends View> T await(String name, boolean field) {
        long deadline = System.currentTimeMillis() + SETTLE_MILLIS;
        while (true) {
            try {
                return find(name, field);
            } catch (IllegalArgumentException notYet) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalArgumentException(notYet.getMessage() + "; on screen:\n" + texts(), notYet);
                }
                settle();
            }
        }
    }

    /**
     * Runs the main looper (and the app's threads) until the screen stays the same for four seconds of its clock,
     * drawing the windows as a device's frames do (a drawer's slide, a scroll or an animation that settles in the
     * draw pass settles).
     */
    public AppDriver settle() {
        long deadline = System.currentTimeMillis() + SETTLE_MILLIS;
        String last = "";
        for (int same = 0; same < 40 && System.currentTimeMillis() < deadline; ) {
            idle100();
            drawFrame();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(started);
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().isFinishing()) {
                    Activity done = activities.get(i).get();
                    activities.remove(i).close();
                    if (i == activities.size() && i > 0) {
                        deliverResult(activities.get(i - 1).get(), done);
                        activities.get(i - 1).restart().resume();
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String now = texts().replaceAll("\\d+:\\d\\d", "m:ss"); // a running clock (a countdown) is no change
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
        return this;
    }

    /**
     * Runs the main looper's tasks due within the next 100 ms of its clock, as idleFor does, one by one: each frame
     * runs the clock on by itself (Robolectric's vsync), so an endless animation (the VIP club's badge sweep) ends
     * this at the 100 ms, where idleFor's idle never ends.
     */
    private static void idle100() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 100;
        // at most 10000 tasks: a looping clip of Robolectric's media player can post its next event at once, endlessly
        for (int n = 0; n < 10000; n++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > end) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** One frame: each window on screen draws itself (off screen), as the device's draw pass does. */
    private void drawFrame() {
        if (activities.isEmpty()) {
            return;
        }
        for (View window : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                    frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                }
                window.draw(new Canvas(frame));
            }
        }
    }

    /** The result a finished activity set goes to the activity that started it for one, as Android hands it back. */
    private static void deliverResult(Activity caller, Activity done) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        if (asked != null && asked.intent.filterEquals(done.getIntent())) {
            shadowOf(caller).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /** The picker's result: a content uri whose stream is the image file, as a gallery's provider serves it. */
    private void pick(File image) {
        Uri uri = Uri.parse("content://media/external/images/media/" + image.getName());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(image);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(top()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        picker = null;
    }

    private void start(Intent intent) {
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) { // a picker: no activity of the app's, a pick step answers
            System.out.println("picker: " + intent.getType());
            picker = intent;
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!activities.isEmpty() && !top().isFinishing()) {
                activities.get(activities.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            activities.add(controller);
            started.add(controller.get());
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /**
     * Turns the device, as its sensor does, to the orientation the top activity asks for (a landscape or a portrait
     * kind); the activity takes the new configuration as its manifest entry says (configChanges).
     */
    private void turn() {
        String to;
        switch (top().getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                to = "land";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT: case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                to = "port";
                break;
            default:
                System.out.println("not turned: the activity asks for " + top().getRequestedOrientation());
                return;
        }
        System.out.println("turned: " + to);
        RuntimeEnvironment.setQualifiers("+" + to);
        activities.get(activities.size() - 1).configurationChange();
    }

    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** The windows of the top activity (its own, then its dialogs), bottom first. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                Activity owner = activityOf(root.getContext());
                boolean otherActivity = started.stream().anyMatch(a -> a != top() && a.getWindow().peekDecorView() == root);
                if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && !otherActivity
                        && (owner == null || owner == top())) {
                    result.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * A shown view whose text, hint or id name is the given one (or "idName: text" as print shows it, both to
     * match), topmost window first; else one of that class
     * (a view the app builds with no id or text, such as the lists' floating button FloatingButtonControl).
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name, boolean field) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (View view : shown(windows.get(w), new ArrayList<>())) {
                if (field && !(view instanceof EditText)) {
                    continue;
                }
                int colon = name.indexOf(": ");
                if (colon > 0 && view instanceof TextView && name.substring(0, colon).equalsIgnoreCase(idName(view))
                        && name.substring(colon + 2).equalsIgnoreCase(text((TextView) view))) {
                    return (T) view;
                }
                if (name.equalsIgnoreCase(idName(view)) || view instanceof TextView
                        && (name.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())
                        || name.equalsIgnoreCase(String.valueOf(((TextView) view).getHint()).trim()))) {
                    return (T) view;
                }
            }
        }
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (View view : shown(windows.get(w), new ArrayList<>())) {
                if (!field && name.equals(view.getClass().getSimpleName())) {
                    return (T) view;
                }
            }
        }
        throw new IllegalArgumentException("nothing on screen named \"" + name + "\"");
    }

    /** TEXT is centred and stays there for a second of the app's clock (no scroll moves it). */
    private boolean centredStill(String text) {
        Float before = centre(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return before != null && before.equals(centre(text));
    }

    /** Where a shown text TEXT whose centre is in the middle third of its window's width (a carousel's current item) is. */
    private Float centre(String text) {
        for (View root : windows()) {
            for (View view : shown(root, new ArrayList<>())) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float middle = at[0] + view.getWidth() / 2f;
                if (view instanceof TextView && text.equalsIgnoreCase(text((TextView) view))
                        && Math.abs(middle - root.getWidth() / 2f) < root.getWidth() / 6f) {
                    return middle;
                }
            }
        }
        return null;
    }

    private static List<View> shown(View view, List<View> into) {
        if (view.getVisibility() == View.VISIBLE) {
            into.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A finger's tap at the view's centre, through its window; a view that takes clicks (or whose nearest
     * clickable parent does), or one not laid out, is clicked.
     */
    private void tap(View view) {
        // a text inside a row that takes clicks (a list's item, off screen until the user scrolls) clicks the row
        View row = view;
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        if (row.hasOnClickListeners()) {
            view = row;
        }
        if (!view.isEnabled()) { // a finger's tap on a disabled view clicks nothing
            return;
        }
        if (view.hasOnClickListeners() || view.getWidth() == 0 || view.getHeight() == 0) {
            view.performClick();
            return;
        }
        touch(view, 0.5f, 0.5f);
    }

    /** A finger's touch on the view at the given fractions of its width and height. */
    private void touch(View view, float across, float down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() * down;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(TextView view) {
        CharSequence text = view.getText();
        if (view.getTransformationMethod() != null && text.length() > 0) {
            text = view.getTransformationMethod().getTransformation(text, view);
        }
        return String.valueOf(text).replace('\u2022', '*').trim();
    }

    /** The texts shown, window by window. */
    private String texts() {
        StringBuilder texts = new StringBuilder("== " + (activities.isEmpty() ? "" : top().getClass().getSimpleName()) + "\n");
        for (View window : windows()) {
            texts.append(window == top().getWindow().getDecorView() ? "" : "-- dialog\n");
            for (View view : shown(window, new ArrayList<>())) {
                if (view instanceof TextView && !text((TextView) view).isEmpty()) {
                    String id = idName(view);
                    texts.append(id.isEmpty() ? "" : id + ": ").append(text((TextView) view)).append('\n');
                } else if (view instanceof RenderSurfaceView) {
                    sceneTexts(view, texts);
                } else if (view instanceof GLSurfaceView20) {
                    gdxTexts((GLSurfaceView20) view, texts);
                }
            }
        }
        return texts.toString();
    }

    /**
     * The texts a game surface's scene shows (AndEngine's visible text entities, which the stand-in draws on no
     * screenshot), as "idName scene: text".
     */
    private static void sceneTexts(View surface, StringBuilder into) {
        try {
            Field engine = RenderSurfaceView.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Object running = engine.get(surface);
            if (running instanceof Engine) {
                entityTexts(((Engine) running).getScene(), idName(surface) + " scene: ", into);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void entityTexts(IEntity entity, String prefix, StringBuilder into) {
        if (!(entity instanceof Entity) || !((Entity) entity).isVisible() || ((Entity) entity).getAlpha() <= 0) {
            return;
        }
        if (entity instanceof Text && ((Text) entity).getText().toString().trim().length() > 0) {
            into.append(prefix).append(((Text) entity).getText().toString().trim()).append('\n');
        }
        for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
            entityTexts(((Entity) entity).getChild(i), prefix, into);
        }
    }

    /**
     * The texts a libGDX view's scene shows (the visible labels within the views of the stages that take its input,
     * which the stand-in backend draws on no screenshot), as "idName scene: text" with the id of the view or its
     * container; read on the scene's loop thread while it runs.
     */
    private static void gdxTexts(GLSurfaceView20 view, StringBuilder into) {
        View named = view;
        while (idName(named).isEmpty() && named.getParent() instanceof View) {
            named = (View) named.getParent();
        }
        String prefix = idName(named) + " scene: ";
        AndroidFragmentApplication.Loop gdx = (AndroidFragmentApplication.Loop) view.getApplication();
        List<String> onLoop = new ArrayList<>();
        CountDownLatch read = new CountDownLatch(1);
        // a running loop is read on its thread, however long its frame takes; one that is paused, not started or
        // ended changes nothing in the scene, which is read here then
        if (gdx.isRunning()) {
            gdx.postRunnable(() -> {
                processorTexts(gdx.getInput().getInputProcessor(), onLoop);
                read.countDown();
            });
        }
        try {
            while (read.getCount() > 0 && gdx.isRunning()) {
                read.await(100, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<String> found = read.getCount() == 0 ? onLoop
                : processorTexts(gdx.getInput().getInputProcessor(), new ArrayList<>());
        for (String text : found) {
            into.append(prefix).append(text).append('\n');
        }
    }

    private static List<String> processorTexts(InputProcessor processor, List<String> into) {
        if (processor instanceof Stage) {
            actorTexts((Stage) processor, ((Stage) processor).getRoot(), into);
        } else if (processor instanceof InputMultiplexer) {
            for (InputProcessor each : ((InputMultiplexer) processor).getProcessors()) {
                processorTexts(each, into);
            }
        }
        return into;
    }

    private static void actorTexts(Stage stage, Actor actor, List<String> into) {
        if (!actor.isVisible() || actor.getColor().a <= 0) {
            return;
        }
        if (actor instanceof Label && String.valueOf(((Label) actor).getText()).trim().length() > 0
                && inView(stage.getViewport(), actor)) {
            into.add(String.valueOf(((Label) actor).getText()).trim().replace('\n', ' '));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                actorTexts(stage, child, into);
            }
        }
    }

    /** Whether an actor's bounds, on screen, overlap its stage's view there (where the user sees the stage). */
    private static boolean inView(Viewport view, Actor actor) {
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (int corner = 0; corner < 4; corner++) {
            Vector2 at = view.project(actor.localToStageCoordinates(
                    new Vector2(corner % 2 * actor.getWidth(), corner / 2 * actor.getHeight())));
            left = Math.min(left, at.x);
            right = Math.max(right, at.x);
            bottom = Math.min(bottom, at.y);
            top = Math.max(top, at.y);
        }
        return left < view.getScreenX() + view.getScreenWidth() && right > view.getScreenX()
                && bottom < view.getScreenY() + view.getScreenHeight() && top > view.getScreenY();
    }

    private void print() {
        String texts = texts();
        output.append(texts);
        System.out.print(texts);
        System.out.flush();
    }

    /** A PNG of the windows on screen, each drawn by Robolectric's native graphics where it stands. */
    private void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (window != decor) {
                canvas.drawColor(0x96000000);
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }
}
