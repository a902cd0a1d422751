/*
 * Shows a list of ride-change requests passed in through the fragment's arguments, or an
 * empty-state layout when there are none. The arguments also carry the bus configuration, the two
 * change-permission flags and a view id, which chooses how the list adapter is built. The loading
 * overlay disables the list while it is shown.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.BusTrackerListAdapter;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;

public class BusTrackerListFragment extends Fragment implements LoadingView {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.otherLayout) LinearLayout otherLayout;
  @BindView(R.id.loadingLayout) FrameLayout loadingLayout;

  private ArrayList<RideChangeRequest> rideChangeRequests;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(R.layout.fragment_bus_tracker_list, container,
            false);

    ButterKnife.bind(this, rootView);

    BusTrackerListAdapter adapter = null;

    // getArguments() must be non-null; every value this screen uses is read from that bundle.
    rideChangeRequests =
        getArguments().getParcelableArrayList("data");

    // Bundle.getBoolean returns false when the key is absent, so missing flags mean "cannot
    // change".
    Boolean canChangePickup =
        getArguments().getBoolean("canChangePickup");
    Boolean canChangeDropoff =
        getArguments().getBoolean("canChangeDropoff");
    AccountBusConfiguration accountBusConfiguration =
        (AccountBusConfiguration) getArguments().getSerializable(
            "accountBusConfiguration");

    // An empty or missing list skips adapter setup and shows the empty-state layout instead.
    if (rideChangeRequests != null && rideChangeRequests.size() != 0) {
      recyclerView.setVisibility(View.VISIBLE);
      otherLayout.setVisibility(View.GONE);

      int id = getArguments().getInt("view_id");
      // Only view ids 21 and 22 build an adapter, and the two differ only in the final boolean
      // argument. Any other id leaves adapter null.
      switch (id) {
        case 21:
          adapter =
              new BusTrackerListAdapter(accountBusConfiguration,
                  canChangePickup,
                  canChangeDropoff, BusTrackerListFragment.this,
                  getActivity(), rideChangeRequests, true);
          break;
        case 22:
          adapter =
              new BusTrackerListAdapter(accountBusConfiguration,
                  canChangePickup,
                  canChangeDropoff, BusTrackerListFragment.this,
                  getActivity(), rideChangeRequests, false);
          break;
        default:
          break;
      }

      // The fall-down layout animation is attached before the adapter is set and started after it,
      // so the first rows animate in.
      LayoutAnimationController controller =
          AnimationUtils.loadLayoutAnimation(
              getContext(),
              R.anim.layout_animation_fall_down);
      recyclerView.setLayoutAnimation(controller);
      recyclerView.setLayoutManager(new LinearLayoutManager(
          getContext()));
      recyclerView.setAdapter(adapter);
      recyclerView.getAdapter().notifyDataSetChanged();
      recyclerView.scheduleLayoutAnimation();
    } else {
      recyclerView.setVisibility(View.GONE);
      otherLayout.setVisibility(View.VISIBLE);
    }

    return rootView;
  }

  /**
   * Only switches to the empty state; a non-empty list leaves the current visibility unchanged.
   */
  public void showEmptyState(ArrayList<RideChangeRequest> rideChangeRequests) {
    if (rideChangeRequests == null || rideChangeRequests.size() == 0) {
      recyclerView.setVisibility(View.GONE);
      otherLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    // Paired with showLoading, which disables the list while the overlay is visible.
    loadingLayout.setVisibility(View.GONE);
    ViewUtils.enable(recyclerView);
  }

  @Override
  public void showLoading() {
    loadingLayout.setVisibility(View.VISIBLE);
    ViewUtils.disable(recyclerView);
  }
}
