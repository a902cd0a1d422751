/*
 * Fetches the menu days with the access token, lists their names in the spinner, and shows the
 * chosen day's meals. days is assigned before the item listener is attached, so onItemSelected can
 * always index it. Spinner positions map straight to days because the names were added in the same
 * order.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.FoodMenuAdapter;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;
import app.bridarix.com.e4e.session.AppConfig;

import com.bridarix.education.fairytales.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Locale;

/** The meals of the day chosen in the spinner, today's first. */
public class FoodMenuActivity extends AppCompatActivity implements FutureCallback<FoodMenuDaysList[]>, AdapterView.OnItemSelectedListener {
    RecyclerView rvMeals;
    FoodMenuDaysList[] days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_menu);
        rvMeals = findViewById(R.id.rvMeals);
        rvMeals.setLayoutManager(new LinearLayoutManager(this));
        Ion.with(this).load(AppConfig.authFoodMenuUrl).setHeader("Authorization", AppConfig.accessToken)
                .as(FoodMenuDaysList[].class).setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, FoodMenuDaysList[] result) {
        // A failed request leaves the spinner empty and no meals shown; e is not reported.
        if (result == null) {
            return;
        }
        days = result;
        Spinner spDays = findViewById(R.id.spDays);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        for (FoodMenuDaysList day : days) {
            names.add(day.getDayName());
        }
        spDays.setAdapter(names);
        // Today (the server names days in English), else the first day.
        spDays.setSelection(Math.max(0, names.getPosition(String.format(Locale.ENGLISH, "%tA", System.currentTimeMillis()))));
        spDays.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection builds a new adapter that replaces the previous day's list.
        rvMeals.setAdapter(new FoodMenuAdapter(days[position], this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
