/*
 * Checks under Robolectric where the splash screen sends the app. Each routeAfterSplash call
 * builds a fresh SplashActivity and polls its shadow for the next started activity. Between calls
 * the test changes the Hawk values, so the three runs go to the agreement, login and main screens
 * in turn. A last splash that is destroyed at once must start nothing.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ProtocolActivity;
import com.dorronor.shbstaff.activity.SplashActivity;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * After the 3 s splash, first run without token goes to the agreement, a later run
     * without token to login, a stored token to the main screen; a splash left early opens nothing.
     */
    @Test
    public void routesByFirstRunAndStoredToken() throws Exception {
        TestSupport.server();
        assertEquals(ProtocolActivity.class.getName(), routeAfterSplash());
        Hawk.put("is_first_enter", false);
        assertEquals(NewLoginActivity.class.getName(), routeAfterSplash());
        Hawk.put("token", "stored-token");
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(MainActivity.class.getName(), routeAfterSplash());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // Waits past the 3 s splash delay, so any start the destroyed splash still had scheduled
        // would be recorded by now.
        Thread.sleep(3500);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    private String routeAfterSplash() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls every 100 ms for at most 10 s; if nothing starts, next stays null and the test
        // fails when the class name is read.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Rejects a route taken before the 3 s splash delay had passed.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        return next.getComponent().getClassName();
    }
}
