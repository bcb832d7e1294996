package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.UserLogin;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Runs the app against the backend stand-in: one server for the test JVM, back to its seed data
 * before each test, with the app's setting (system property backend.url) pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so all test classes in the same class loader share one server; startBackend makes it
     * only once.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
        }
        // Set on every call, not only when the server is made, so each test class runs with the
        // property pointing at the shared server.
        System.setProperty("backend.url", backend.url());
    }

    @Before
    public void resetBackend() {
        // The seed data comes back before every test, so one test's status changes or removals
        // never reach the next.
        backend.reset();
        // a device has shared storage; Robolectric starts without one
        ShadowEnvironment.addExternalDir("sdcard");
        // the app's folder, which SplashActivity makes at every start
        new File(AppContext.AppDirectory).mkdirs();
    }

    protected static void idle() {
        // Runs only the main-looper tasks that are due now; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipe-to-refresh as the user's pull ends: the layout calls its refresh listener. */
    protected static void swipe(Activity screen) {
        try {
            // Reads SwipeRefreshLayout's private mListener field. If the library renames it, this
            // throws AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeToRefresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The last request the stand-in received for the endpoint, or null. */
    protected static BackendServer.Req last(String endpoint) {
        BackendServer.Req found = null;
        // Later matches overwrite earlier ones, so the match furthest down the request list is the
        // one returned.
        for (BackendServer.Req r : backend.requests())
            if (r.endpoint.equals(endpoint))
                found = r;
        return found;
    }

    /** The stand-in's record of a user. */
    protected static JsonObject user(String username) {
        for (JsonElement u : backend.data().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("username").getAsString().equals(username))
                return u.getAsJsonObject();
        // A missing user fails the test here instead of returning null.
        throw new AssertionError(username);
    }

    /** The stand-in's record of a consignment (its "cons" and where it stands). */
    protected static JsonObject consignment(String number) {
        for (JsonElement c : backend.data().getAsJsonArray("consignments"))
            if (c.getAsJsonObject().getAsJsonObject("cons").get("ConsignmentNo").getAsString().equals(number))
                return c.getAsJsonObject();
        throw new AssertionError(number);
    }

    /** Runs the main looper until the condition holds, while HTTP answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows 20 s in all, checking every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // HTTP answers arrive on other threads and post their callbacks to the main looper, so
            // those callbacks run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that {@code from} started last, set up as the system would start it. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // This takes the intent off Robolectric's queue, so the next call sees the activity
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, the same steps the system
        // takes.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in at the stand-in and stores the user as LoginViewModel does. */
    protected static User logIn(String username, String password) {
        try {
            // Username and password go in as they are, so they must not contain a quote or a
            // backslash.
            String input = "{\"user\":{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}}";
            // The login JSON travels URL-encoded in the query string, not in the body.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "server1/login?input="
                    + URLEncoder.encode(input, "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // Sends a POST with an empty body, since all the data is in the query.
                out.write(new byte[0]);
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            ApiResponse<UserLogin> answer = new Gson().fromJson(body, new TypeToken<ApiResponse<UserLogin>>() {
            }.getType());
            User user = answer.getObjects().getUser();
            // Clears the stored users first, so afterwards only this user is stored.
            User.deleteAll(User.class);
            user.save();
            return user;
        } catch (Exception e) {
            // A non-2xx answer makes getInputStream throw, so it fails the test here too.
            throw new AssertionError(e);
        }
    }
}
