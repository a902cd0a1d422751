/*
 * Requires both trimmed fields to be filled, completes the username with AppConfig.atUsername when
 * it has no "@", and posts the credentials to the authenticator URL with the access token header.
 * The progress dialog cannot be cancelled and is shown before the request. RegisterCallback is
 * given this activity, so it can reach username, progressDialog and the fields, which are
 * package-private.
 */
package app.bridarix.com.e4e;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.StringUtils;

import com.bridarix.education.fairytales.R;
import com.koushikdutta.ion.Ion;

/** Sign in: sends the username and password to the server; RegisterCallback takes the reply. */
public class RegisterActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Set only when sign in is pressed, to the completed name that was sent.
     */
    String username;
    EditText etUsername;
    EditText etPassword;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        findViewById(R.id.btnSignIn).setOnClickListener(new SignInClickListener());
    }

    class SignInClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String name = etUsername.getText().toString().trim();
            // The password is trimmed as well, so leading or trailing spaces are never sent.
            String password = etPassword.getText().toString().trim();
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
                MessageUtils.showMessage(getString(R.string.enter_username_password), context);
                return;
            }
            // "abc" is sent as "abc" followed by atUsername, while "abc@d" is sent as typed.
            username = name.contains("@") ? name : name + AppConfig.atUsername;
            progressDialog.show();
            Ion.with(context)
                    .load(AppConfig.authAuthenticatorUrl)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setBodyParameter("username", username)
                    .setBodyParameter("password", password)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new RegisterCallback(RegisterActivity.this));
        }
    }
}
