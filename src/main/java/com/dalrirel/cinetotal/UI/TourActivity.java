/*
 * First-run screen whose only action opens AccessActivity.
 */
package com.dalrirel.cinetotal.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.R;

/**
 * Pantalla de primer uso: presenta la aplicación y lleva al acceso.
 */
public class TourActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_activity);
        Constants.cambioColorStatusBar(this);

        findViewById(R.id.buttonEmpezar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes the tour from the back stack, so Back from the access screen
                // doesn't return to it.
                startActivity(new Intent(TourActivity.this, AccessActivity.class));
                finish();
            }
        });
    }
}
