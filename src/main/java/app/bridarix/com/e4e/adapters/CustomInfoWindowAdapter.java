/*
 * Supplies the contents of the map's marker info windows. Each call inflates a fresh layout
 * showing the marker's title, with an edit button that only the home marker keeps visible.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridarix.education.fairytales.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity context;

    public CustomInfoWindowAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map call
        // getInfoContents for the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Inflated with no parent, since the map places the returned view itself; a new view is
        // built on every call.
        View view = context.getLayoutInflater().inflate(R.layout.custominfowindow, null);

        TextView title = view.findViewById(R.id.title);
        ImageButton imgBtn = view.findViewById(R.id.btn_edit);
        title.setText(marker.getTitle());
        // The edit button appears only when the marker's title equals the home string exactly.
        // Every other marker hides it and frees its space.
        if (marker.getTitle().equals(context.getString(R.string.home))) {
            imgBtn.setVisibility(View.VISIBLE);
        } else {
            imgBtn.setVisibility(View.GONE);
        }
        return view;
    }
}
