/*
 * Drives the app's session flows under Robolectric against a stub backend. It covers the splash
 * screen's token refresh, account check, version gate and server failover, login with a chosen
 * server, and the new-user profile form. It also covers the drawer's server switch, logout and a
 * forced logout on a 403. Each test sets up backend data and a stored user through inherited
 * helpers, builds an activity, and polls with waitFor until background requests finish. It then
 * checks the next started activity, toasts, stored User rows and the requests the backend
 * recorded. Some tests rewrite the static AppContext.BaseUrl and server slots directly.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravimex.deliver.UI.EditProfileActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.SplashActivity;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;


/** Issue 6: start, log in, complete profile, switch server, log out, forced logout. */
public class SessionJobsTest extends AppTest {

    /**
     * Starting from a logged-in user, the splash must swap the stored token for the one the
     * backend now holds and then hand over to the runsheet.
     */
    @Test
    public void startRefreshesTheStoredUserAndOpensTheRunsheet() {
        // The token is kept before the splash runs so the test can prove the refresh really
        // replaced it rather than keeping it.
        String oldToken = logIn("driver1", "pass1").getToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peeking leaves the intent in place, so the getNextStartedActivity call below can still
        // take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MyRunshitActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        String token = User.first(User.class).getToken();
        assertNotEquals(oldToken, token);
        assertEquals(user("driver1").get("token").getAsString(), token);
        // The status check must carry the stored user's number, which is 101 for driver1 in the
        // backend data.
        assertEquals("101", last("checkStatus").input.getAsJsonObject().get("user_no").getAsString());
    }

    @Test
    public void startClosesForADisabledAccountAndLogsOutOnARejectedRefresh() {
        logIn("driver2", "pass2");
        // The account is switched off on the backend after login, so only the splash's check can
        // notice it.
        user("driver2").addProperty("active", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals("Your account is disabled", ShadowToast.getTextOfLatestToast());
        // A disabled account gets a toast and the splash closes without opening any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        logIn("driver1", "pass1");
        // An expiry of 1 makes the backend reject the refresh, which must log out and delete every
        // stored User row.
        user("driver1").addProperty("token_expires", 1);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, User.count(User.class));
    }

    @Test
    public void aRefreshThatGetsNoAnswerKeepsTheUser() throws Exception {
        logIn("driver1", "pass1");
        // a server whose probe answers but whose refresh_token connection drops without an answer
        try (ServerSocket flaky = new ServerSocket(0)) {
            // The serving loop ends only when accept throws, which happens once the
            // try-with-resources closes the socket at the end of the test.
            Thread serve = new Thread(() -> {
                while (true) {
                    try (java.net.Socket s = flaky.accept()) {
                        String line = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream())).readLine();
                        // Every request except refresh_token gets a 200 with an empty JSON body,
                        // so the probe passes. The refresh connection is closed with nothing
                        // written.
                        if (line != null && !line.contains("refresh_token"))
                            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes());
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            });
            // As a daemon, the thread cannot keep the JVM alive if accept is still blocked.
            serve.setDaemon(true);
            serve.start();
            // The chained assignment points both the active URL and the server-1 slot at the flaky
            // server, so no fallback reaches the real stub.
            AppContext.BaseUrl = AppContext.server[1] = "http://127.0.0.1:" + flaky.getLocalPort() + "/";
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, User.count(User.class));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    /**
     * Three failed probes must all reuse one Volley queue, and destroying the splash must stop
     * both the queue and the probing.
     */
    @Test
    public void aDeadServerIsProbedOnOneQueueUntilTheSplashCloses() throws Exception {
        // The socket is opened only to get a free port and is closed at once, so connections to
        // that port are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            AppContext.BaseUrl = AppContext.server[1] = AppContext.server[2] = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        // The thread count is measured before the splash starts because other queues may already
        // be running.
        int before = volleyDispatchers();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int probe = 1; probe <= 3; probe++) {
            int toasts = probe;
            // Each failed probe shows one toast, so after the n-th probe the count is n. The copy
            // into toasts gives the lambda a value it can capture.
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
            // Advancing the main looper by two seconds releases the delayed next probe.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Four more dispatcher threads mean exactly one new queue for all three probes.
        assertEquals(before + 4, volleyDispatchers());

        splash.pause().stop().destroy();
        // Tearing the activity down must stop that queue's dispatchers.
        waitFor(() -> volleyDispatchers() == before);
        int toasts = ShadowToast.shownToastCount();
        // Time is advanced well past the probe delay, both on the looper and in real time, and no
        // further toast may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(500);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anOutdatedAppCanOnlyUpdateOrQuit() {
        // Raising the backend's minimum version is expected to mark the running app as outdated.
        backend.data().getAsJsonObject("app").addProperty("min_version", 118);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be cancelled, so the driver cannot dismiss it and carry on.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The positive button opens the APK link under the backend's root URL and closes the
        // splash.
        assertEquals(backend.url() + "app/latest.apk", update.getDataString());
        assertTrue(splash.isFinishing());
        // The empty-name lookup, which in the failover test finds the probe of the server root,
        // must come back null here.
        assertNull(last(""));
    }

    @Test
    public void aDeadServer1FailsOverToServer2AndTheChoiceIsSaved() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            // Only server 1 is pointed at a closed port; server 2 keeps its path on the stub.
            AppContext.server[1] = "http://127.0.0.1:" + free.getLocalPort() + "/server1/";
        }
        AppContext.BaseUrl = AppContext.server[1];
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the server-1 probe fails, the splash announces the switch and waits before trying
        // server 2. The two-second idle below releases that retry.
        waitFor(() -> "trying to connect server 2".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(AppContext.server[2], AppContext.BaseUrl);
        assertEquals("/server2/", last("").path);
        // The working server's number must be persisted, not only set in BaseUrl.
        assertEquals(2, DataHelper.fetchServerNumber(splash));
    }

    @Test
    public void logInWithTheChosenServerStoresTheUserAndOpensTheRunsheet() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the radio button switches BaseUrl at once, before any login request.
        login.findViewById(R.id.server2_radioBtn_loginActivity).performClick();
        assertEquals(AppContext.server[2], AppContext.BaseUrl);

        type(login, R.id.email, "driver1");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected login stores no user and opens nothing.
        assertEquals(0, User.count(User.class));

        type(login, R.id.password, "pass1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(user("driver1").get("token").getAsString(), User.first(User.class).getToken());
        // The path proves the login went to server 2, the one chosen by the radio button.
        assertEquals("/server2/login", last("login").path);
        // the credentials travel in the POST body, not in the URL
        assertNull(last("login").query.get("input"));
        assertEquals("pass1", last("login").input.getAsJsonObject().getAsJsonObject("user").get("password").getAsString());
    }

    @Test
    public void aNewUserCompletesTheProfileBeforeTheRunsheet() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "newuser");
        type(login, R.id.password, "pass17");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A user without a complete profile is sent to the profile form, and nothing is stored
        // until that form succeeds.
        EditProfileActivity profile = started(login, EditProfileActivity.class);
        assertEquals(0, User.count(User.class));

        // A null result means the form showed no toast, so every check passed.
        assertNull(fillProfile(profile, "09127777777", "0013542419", "Nima", "Rahimi"));
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("09127777777", User.first(User.class).getMobileNumber());
        // The national code reaches the backend, while the mobile number is checked on the locally
        // stored user.
        assertEquals("0013542419", user("newuser").get("national_code").getAsString());
    }

    @Test
    public void theProfileChecksShowTheirMessagesAndSendNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("user", logIn("newuser", "pass17"));
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();

        // A ten-digit number and an 08 prefix both fail the mobile check.
        assertEquals("شماره موبایل معتبر نمیباشد", fillProfile(profile, "0912777777", "0013542419", "Nima", "Rahimi"));
        assertEquals("شماره موبایل معتبر نمیباشد", fillProfile(profile, "08127777777", "0013542419", "Nima", "Rahimi"));
        // National codes differing only in the last digit, or containing a letter, fail the
        // national-code check.
        assertEquals("کد ملی معتبر نمیباشد", fillProfile(profile, "09127777777", "0013542418", "Nima", "Rahimi"));
        assertEquals("کد ملی معتبر نمیباشد", fillProfile(profile, "09127777777", "00135424a9", "Nima", "Rahimi"));
        assertEquals("نام خود را وارد کنید", fillProfile(profile, "09127777777", "0013542419", "", "Rahimi"));
        assertEquals("نام خانوادگی خود را وارد کنید", fillProfile(profile, "09127777777", "0013542419", "Nima", ""));
        // None of the rejected forms may send an update_profile request.
        assertNull(last("update_profile"));
    }

    @Test
    public void theServerChosenInTheDrawerLastsAcrossAStart() {
        logIn("driver1", "pass1");
        MyRunshitActivity main = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        main.findViewById(R.id.server_select_layout).performClick();
        main.findViewById(R.id.server2_radioBtn_drawer).performClick();
        assertEquals(2, DataHelper.fetchServerNumber(main));

        // Clearing BaseUrl and rerunning the application's onCreate simulates a fresh start, which
        // must restore server 2 from the saved choice.
        AppContext.BaseUrl = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppContext.server[2], AppContext.BaseUrl);
    }

    @Test
    public void logOutClearsTheTokenOnTheServerAndTheStoredUser() {
        logIn("driver1", "pass1");
        MyRunshitActivity main = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        // Without this, getNextStartedActivity would return the permission request instead of the
        // screen opened by logout.
        shadowOf(main).clearNextStartedActivities(); // the location permission request
        main.findViewById(R.id.fragment_drawer_other_logout_parent).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, User.count(User.class));
        // Logout also blanks the push token the backend holds for the driver.
        assertEquals("", user("driver1").get("fcm_token").getAsString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void a403FromTheRunsheetLogsTheUserOut() {
        logIn("driver1", "pass1");
        // Changing the token on the backend makes the stored one invalid, so the runsheet request
        // gets a 403.
        user("driver1").addProperty("token", "tok-issued-elsewhere");
        Robolectric.buildActivity(MyRunshitActivity.class).setup();
        // The login screen is started from the application context, so the check is made there
        // rather than on the activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, User.count(User.class));
        assertEquals("توکن نامعتبر است", ShadowToast.getTextOfLatestToast());
    }

    /** Volley's network dispatcher threads alive now: four for each running request queue. */
    private static int volleyDispatchers() {
        // Threads are matched by Volley's NetworkDispatcher class and must still be alive.
        // Finished threads can linger in the stack-trace map briefly.
        return (int) Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills and sends the profile form; the toast it shows, or null. */
    private static String fillProfile(EditProfileActivity profile, String mobile, String nationalCode, String first, String last) {
        // Resetting the toasts first means the returned text can only come from this submit.
        ShadowToast.reset();
        type(profile, R.id.phoneNumber, mobile);
        type(profile, R.id.nationalCode, nationalCode);
        type(profile, R.id.firstName, first);
        type(profile, R.id.lastName, last);
        profile.findViewById(R.id.email_sign_in_button).performClick();
        // Idling runs the work the click posted, so any validation toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

}
