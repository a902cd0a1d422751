package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** Stands in for the Places SDK's Place (the served one lacks these getters): an address and its coordinates. */
public class Place {
    private final LatLng latLng;
    private final String address;

    /**
     * The SDK's Place has no public constructor; this one takes both values.
     */
    public Place(LatLng latLng, String address) {
        this.latLng = latLng;
        this.address = address;
    }

    public LatLng getLatLng() { return latLng; }
    public String getAddress() { return address; }
}
