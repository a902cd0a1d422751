/*
 * Holds the process-wide Application and a single Retrofit instance aimed at whichever server
 * AppConfig currently names. onCreate publishes the instance, gives AppConfig its preferences and
 * installs a Picasso singleton. The service getters then build Retrofit lazily, and rebuild it
 * whenever the base URL derived from AppConfig.oauthTokenUrl has changed. A service a caller
 * already holds stays bound to the Retrofit that created it, so callers should fetch a fresh one
 * after the server changes.
 */
package app.bridarix.com.e4e.helper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.bridarix.com.e4e.services.BusTrackerService;
import app.bridarix.com.e4e.services.MedicalCareService;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.squareup.picasso.Picasso;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: it is set before AppConfig first loads, and it hands out the Retrofit services,
 * rebuilt whenever AppConfig.setBaseUrl has pointed the app at another server.
 */
public class App extends Application {
    private static App instance;
    private static Retrofit retrofit;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.preferences = ViewUtils.getPreferences(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // A process keeps its first Picasso.
        }
    }

    /** The server that AppConfig.setBaseUrl named last, read back from its token URL. */
    public static String baseUrl() {
        // Cuts the length of "/oauth/token" off the end, so a token URL of base + "/oauth/token"
        // gives back base; the token URL must end with that suffix.
        return AppConfig.oauthTokenUrl.substring(0, AppConfig.oauthTokenUrl.length() - "/oauth/token".length());
    }

    private static synchronized Retrofit retrofit() {
        // Builds on first use, and again whenever the existing base URL differs from the current
        // server plus "/". Retrofit keeps that trailing slash, which is why the slash is added
        // before comparing. The method is synchronized so two threads cannot both rebuild.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl() + "/")) {
            // Callbacks are posted to the main looper, so enqueue() handlers run on the UI thread.
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }

    public static BusTrackerService getService() {
        return retrofit().create(BusTrackerService.class);
    }

    public static MedicalCareService getApi() {
        return retrofit().create(MedicalCareService.class);
    }
}
