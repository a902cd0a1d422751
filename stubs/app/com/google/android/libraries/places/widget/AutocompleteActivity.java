/*
 * The Places SDK's AutocompleteActivity searches places itself and returns a Place, while this
 * stub returns the typed text and two parsed doubles as address, latitude and longitude extras.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stands in for the Places SDK's picker (Google's place search can't be had): the user types an
 * address, its latitude and longitude, and confirms; the place is the result.
 */
public class AutocompleteActivity extends Activity implements View.OnClickListener {
    private final EditText[] fields = new EditText[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 3; i++) {
            form.addView(fields[i] = new EditText(this));
            fields[i].setHint(new String[] {"Address", "Latitude", "Longitude"}[i]);
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        form.addView(ok);
        setContentView(form);
    }

    @Override
    public void onClick(View view) {
        try {
            setResult(RESULT_OK, new Intent().putExtra("address", fields[0].getText().toString())
                    .putExtra("latitude", Double.parseDouble(fields[1].getText().toString()))
                    .putExtra("longitude", Double.parseDouble(fields[2].getText().toString())));
            finish();
        } catch (NumberFormatException e) {
            fields[1].setError("Latitude and longitude are numbers");
        }
    }
}
