/*
 * Shows the login form. A non-blank login is trimmed, stored and leads to MainActivity, while a
 * blank one only shows a message.
 */
package com.dalrirel.cinetotal.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.R;

/**
 * Acceso: pide el login del usuario, lo guarda como preferencia "user_name" y abre la pantalla
 * principal.
 */
public class AccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_activity);
        Constants.cambioColorStatusBar(this);

        final EditText editLogin = (EditText) findViewById(R.id.editLogin);
        findViewById(R.id.buttonAcceder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming saves "  abc " as "abc", and input made only of spaces counts as empty.
                String login = editLogin.getText().toString().trim();
                if (login.isEmpty()) {
                    Toast.makeText(AccessActivity.this, R.string.login_vacio, Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored through apply, which writes to disk asynchronously but makes the value
                // readable at once from the same preferences.
                Constants.setSharedPreferences(getApplicationContext(), "user_name", login);
                Intent intent = new Intent(AccessActivity.this, MainActivity.class);
                // These flags clear the task, so Back from the main screen doesn't return here;
                // finish also ends this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
