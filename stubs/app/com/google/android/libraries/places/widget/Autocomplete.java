package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

/** Stands in for the Places SDK's Autocomplete (the served SDK has none): the place the stand-in picker returns. */
public final class Autocomplete {
    public static Place getPlaceFromIntent(Intent data) {
        // Reads plain extras; a missing latitude or longitude gives 0.
        return new Place(new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)),
                data.getStringExtra("address"));
    }
}
