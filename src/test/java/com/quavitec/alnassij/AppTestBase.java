package com.quavitec.alnassij;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.Splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web-service stand-in once and points the app at it; the app's Realm store starts
 * empty in each test (App.onCreate), so a test that needs data goes through launch() or signIn().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MOBILE = "0500000001";
    public static final String PASSWORD = "123456";
    protected static WebServiceStub server;

    @Before
    public void startServer() throws Exception {
        if (server == null)
            server = WebServiceStub.start(0);
        // Each Robolectric sandbox (another graphics mode, say) has its own stand-in: point the app at this one
        System.setProperty("server.url", "http://127.0.0.1:" + server.getPort() + "/WebService/Service.svc/");
    }

    /** Subscribers and sticky events of one test must not reach the next. */
    @After
    public void clearEventBus() throws Exception {
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getDefault())).clear();
        }
    }

    /** Runs the main looper until the condition holds (replies come through OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for Picasso to show a picture in the view; it hands out finished loads 200 ms apart. */
    public static void waitForImage(final ImageView view) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent waitForNextActivity(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher fills the store (system activity, countries, banks, activities) and opens Login. */
    public Intent launch() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        return waitForNextActivity(splash);
    }

    /** Launches, then signs in the seeded customer, as a user does; returns the Main intent. */
    public Intent signIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.mobile_no)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.btn_signin).performClick();
        Intent main = waitForNextActivity(login);
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The lines the stand-in printed: what it received. */
    public static String serverLog() {
        return String.join("\n", server.getLog());
    }
}
