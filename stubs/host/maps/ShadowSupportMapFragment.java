package maps;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.internal.*;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.*;

import java.lang.reflect.*;
import java.util.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Google Maps' renderer, which needs Play services (they can't run here):
 * getMapAsync hands the callback a GoogleMap whose delegate keeps the markers, the camera and a
 * flat projection (micro-degrees); the map's view lists the visible markers.
 */
@Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
public class ShadowSupportMapFragment {
    /** A camera update or icon: the factory's argument. */
    private static final InvocationHandler FIRST = (p, m, a) -> ObjectWrapper.wrap(a == null ? null : a[0]);
    public final List<Marker> markers = new ArrayList<>();
    public CameraPosition camera;
    private GoogleMap map;
    private zzh windowAdapter;
    private zzab windowClick;
    private View window;
    /** The map's view: a label for each visible marker (a tap shows its info window), then that window (a tap reaches its listener). */
    public FrameLayout view;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return view = new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // Unlike Play services, the factories here just wrap their first argument, so a
        // CameraUpdate holds the CameraPosition or LatLng it was built from.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, FIRST));
        BitmapDescriptorFactory.zza(delegate(zze.class, FIRST));
        if (map == null) {
            map = new GoogleMap(delegate(IGoogleMapDelegate.class, this::onMap));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    private static <T> T delegate(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /** null, false or 0. */
    private static Object zero(Method method) {
        Class<?> type = method.getReturnType();
        return type == void.class ? null : Array.get(Array.newInstance(type, 1), 0);
    }

    private Object onMap(Object proxy, Method method, Object[] a) {
        String name = method.getName();
        if (name.equals("addMarker")) {
            return addMarker((MarkerOptions) a[0]);
        } else if (name.startsWith("moveCamera") || name.startsWith("animateCamera")) {
            Object update = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
            // Only updates built from a CameraPosition move the camera; one built from a LatLng
            // leaves it unchanged, unlike a real map.
            camera = update instanceof CameraPosition ? (CameraPosition) update : camera;
        } else if (name.equals("setInfoWindowAdapter")) {
            windowAdapter = (zzh) a[0];
        } else if (name.equals("setOnInfoWindowClickListener")) {
            windowClick = (zzab) a[0];
        } else if (name.equals("getCameraPosition")) {
            return camera;
        } else if (name.equals("getProjection")) {
            return delegate(IProjectionDelegate.class, (p, m, args) -> {
                if (args[0] instanceof LatLng) {
                    LatLng at = (LatLng) args[0];
                    // A flat projection, not screen pixels: LatLng(1.5, 2) maps to Point(2000000,
                    // -1500000), and back again.
                    return ObjectWrapper.wrap(new Point((int) Math.round(at.longitude * 1e6), (int) Math.round(-at.latitude * 1e6)));
                }
                Point at = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return new LatLng(-at.y / 1e6, at.x / 1e6);
            });
        } else {
            // Every other map call does nothing and gives null, false or 0.
            return zero(method);
        }
        return null;
    }

    /** A marker's delegate keeps what is set: after setTitle(t), getTitle() gives t. */
    private zzt addMarker(MarkerOptions options) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("Position", options.getPosition());
        properties.put("Title", options.getTitle());
        properties.put("Visible", options.isVisible());
        zzt marker = delegate(zzt.class, (p, m, a) -> {
            String name = m.getName();
            if (name.endsWith("InfoWindow")) {
                window = name.startsWith("show") ? infoWindow((zzt) p) : null;
                properties.put("InfoWindowShown", window != null);
            } else if (name.startsWith("set")) {
                properties.put(name.substring(3), a[0]);
            } else {
                Object value = properties.get(name.replaceFirst("^(get|is)", ""));
                return value == null ? zero(m) : value;
            }
            draw();
            return null;
        });
        markers.add(new Marker(marker));
        draw();
        return marker;
    }

    /** The adapter's window, else its contents, else the marker's title. */
    private View infoWindow(zzt marker) throws RemoteException {
        View shown = null;
        if (windowAdapter != null) {
            shown = ObjectWrapper.unwrap(windowAdapter.zzh(marker));
            if (shown == null) {
                shown = ObjectWrapper.unwrap(windowAdapter.zzi(marker));
            }
        }
        if (shown == null) {
            shown = new TextView(view.getContext());
            ((TextView) shown).setText(new Marker(marker).getTitle());
        }
        shown.setOnClickListener(tapped -> {
            try {
                if (windowClick != null) {
                    windowClick.zze(marker);
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        });
        return shown;
    }

    private void draw() {
        view.removeAllViews();
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                TextView label = new TextView(view.getContext());
                label.setText(marker.getTitle() + " @ " + marker.getPosition().latitude + ", " + marker.getPosition().longitude);
                label.setOnClickListener(tapped -> marker.showInfoWindow());
                view.addView(label);
            }
        }
        if (window != null) {
            view.addView(window);
        }
    }
}
