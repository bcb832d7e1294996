/*
 * Launches the splash screen with nothing set up beforehand, waits until it starts another screen,
 * then checks that this screen is the login one and that the splash is finishing.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withNoStoredUserTheStartRoutesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        started(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
