/*
 * Sets up process-wide state when the app starts: it initialises Hawk storage, reads the saved
 * token and the vibrator and speech switches into Api and Global, and registers a default-network
 * callback that posts EventBus events when the connection is lost and when it returns. The static
 * cookieJar keeps cookies in memory only and is shared by any HTTP client given it. The static
 * context and userAgent fields are read from elsewhere once they are set.
 */
package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.simple.eventbus.EventBus;

public class BaseApplication extends Application {
    public static Context context;
    /**
     * The WebView user agent, set by SplashActivity.
     */
    public static String userAgent;
    /**
     * Keeps the server's cookies for as long as the app runs.
     */
    public static final CookieJar cookieJar = new CookieJar() {
        // Guarded by the two synchronized methods below; being held by a static final field, it
        // lives as long as the process.
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // A new cookie replaces any stored one with the same name and domain, whatever its
                // path, so the list never holds two such entries.
                cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()));
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                // OkHttp's Cookie.matches checks the domain, path and secure flag against the
                // request URL.
                if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Hawk must be initialised before the Hawk.get calls below; a missing key falls back to
        // the given default.
        Hawk.init(this).build();
        CommonUtilsKt.initThirdLibrary(this);
        Api.TOKEN = Hawk.get("token", "");
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
        watchNetwork();
    }

    /**
     * Tells the screens when the connection drops ("no_net") and when it returns
     * ("network_connected").
     */
    private void watchNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            // Starts false, so the onAvailable that follows registration posts nothing; only a
            // return after an onLost posts network_connected.
            private boolean lost;

            @Override
            public void onAvailable(Network network) {
                if (lost) {
                    lost = false;
                    EventBus.getDefault().post(true, "network_connected");
                }
            }

            @Override
            public void onLost(Network network) {
                lost = true;
                EventBus.getDefault().post(true, "no_net");
            }
        });
    }
}
