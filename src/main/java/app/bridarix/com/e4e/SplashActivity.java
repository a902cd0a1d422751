/*
 * Runs once at launch: onCreate posts a password-grant form, with the account name and password
 * read from string resources, to AppConfig.oauthTokenUrl through Ion, and TokenCallback handles
 * the JSON reply. With a token it sets AppConfig.accessToken, saves it with the time it was
 * fetched, restores the saved session and then picks the next screen, so nothing else happens
 * until that reply arrives.
 */
package app.bridarix.com.e4e;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * The launcher: gets the app's token for the school account, restores a saved session, then opens
 * the home screen for a saved student or the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Ion.with(this)
                .load(AppConfig.oauthTokenUrl)
                .setBodyParameter("grant_type", "password")
                .setBodyParameter("username", getString(R.string.schoolUserName))
                .setBodyParameter("password", getString(R.string.schoolUserPassword))
                .asJsonObject()
                .setCallback(new TokenCallback());
    }

    class TokenCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            // A reply that lands after the user left the screen is dropped, so no activity is
            // started from a closing one.
            if (isFinishing()) {
                return;
            }
            // Ion hands over a null result when the request fails; with no token the splash stays
            // open behind the error message.
            if (result == null || result.get("access_token") == null) {
                MessageUtils.showMessage(getString(R.string.error), SplashActivity.this);
                return;
            }
            // E.g. access_token "abc" is kept as "bearer abc", the string other calls here pass on
            // unchanged.
            AppConfig.accessToken = "bearer " + result.get("access_token").getAsString();
            ViewUtils.getPreferences(SplashActivity.this).edit()
                    .putString("accessToken", AppConfig.accessToken)
                    .putLong("OAUTHStartDate", System.currentTimeMillis())
                    .apply();
            ViewUtils.restoreSession(SplashActivity.this);
            Class<?> next = AppConfig.currentStudent != null ? MainActivity.class : RegisterActivity.class;
            startActivity(new Intent(SplashActivity.this, next));
            // Finishing takes the splash off the back stack, so Back does not return to it.
            finish();
        }
    }
}
