/*
 * Lists a student's ride change requests and lets the user cancel one. onBindViewHolder tags each
 * cancel button with its request and routes its tap to onClick, which calls cancelRideChange; the
 * adapter is also the Retrofit callback, so onResponse removes the request held in cancelled and
 * redraws, while onFailure only hides the loading view and shows an error.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Ride change rows (date, kind, state); if cancellable, those of a kind that may change have a cancel. */
public class BusTrackerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, Callback<Void> {
    boolean pickupCancellable;
    boolean dropoffCancellable;
    BusTrackerListFragment fragment;
    Activity activity;
    ArrayList<RideChangeRequest> requests;
    /**
     * The request whose cancel call is in flight, read back in onResponse to remove the right row.
     */
    RideChangeRequest cancelled;

    public BusTrackerListAdapter(AccountBusConfiguration configuration, Boolean canChangePickup, Boolean canChangeDropoff,
            BusTrackerListFragment fragment, Activity activity, ArrayList<RideChangeRequest> requests, boolean cancellable) {
        // E.g. cancellable true but canChangePickup false hides the cancel button on every pickup
        // row while dropoff rows keep theirs.
        pickupCancellable = cancellable && canChangePickup;
        dropoffCancellable = cancellable && canChangeDropoff;
        this.fragment = fragment;
        this.activity = activity;
        this.requests = requests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.ride_change_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RideChangeRequest request = requests.get(position);
        // Any type other than "pickup" is shown and judged as a dropoff.
        boolean pickup = "pickup".equals(request.type);
        ((TextView) holder.itemView.findViewById(R.id.tvRideChange)).setText(request.date + "   "
                + activity.getString(pickup ? R.string.ride_pickup : R.string.ride_dropoff) + "   " + request.status);
        View cancel = holder.itemView.findViewById(R.id.btnRideCancel);
        cancel.setVisibility((pickup ? pickupCancellable : dropoffCancellable) ? View.VISIBLE : View.GONE);
        // The tag is how the shared click listener knows which request to cancel.
        cancel.setTag(request);
        cancel.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /** Cancel: the server drops the request, then its row goes. */
    @Override
    public void onClick(View view) {
        cancelled = (RideChangeRequest) view.getTag();
        fragment.showLoading();
        App.getService().cancelRideChange(AppConfig.currentStudent.getId(), cancelled.id, AppConfig.accessToken)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // Removes by equals from the same list the fragment passed in, then showEmptyState
            // gets the shortened list, e.g. an empty one once the last request is gone.
            requests.remove(cancelled);
            notifyDataSetChanged();
            fragment.hideLoading();
            fragment.showEmptyState(requests);
        } else {
            // A non-2xx reply takes the failure path with no throwable, leaving the list
            // untouched.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        fragment.hideLoading();
        MessageUtils.showMessage(activity.getString(R.string.error), activity);
    }
}
