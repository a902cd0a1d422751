/*
 * Shows one category of medical-care history items in a list, chosen by the view_id argument: 1
 * for medications, 2 for incidents and 3 for checkup reports, each read from its own parcelable
 * list key. onCreateView binds the views, sets up the toolbar with a locale-specific back arrow
 * and an optional title from view_title. It then passes the items, the whole argument bundle and
 * this fragment to a MedicalCareHistoryItemAdapter. showLoading and hideLoading toggle a loading
 * overlay over the content container.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.MedicalCareHistoryItemAdapter;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import butterknife.ButterKnife;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;

public class MedicalCareMoreFragment extends Fragment implements LoadingView {

    /**
     * Only the list that matches view_id is filled; the others stay null.
     */
    private ArrayList<Parcelable> medicationItems;
    private ArrayList<Parcelable> incidentItems;
    private ArrayList<Parcelable> checkupItems;

    RecyclerView history_list;

    FrameLayout loadingFrameLayout;

    FrameLayout frameLayout;
    /**
     * The incident and checkup adapters are kept in fields; the medication adapter goes straight
     * onto the list.
     */
    private MedicalCareHistoryItemAdapter incidentAdapter;
    private MedicalCareHistoryItemAdapter checkupAdapter;

    @Override
    public void hideLoading() {
        // Hides the overlay and re-enables the container; showLoading does the reverse.
        loadingFrameLayout.setVisibility(View.GONE);
        ViewUtils.enableView(frameLayout);
    }

    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        ViewUtils.disableView(frameLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_care_history_list, container, false);

        // Binds this fragment to the inflated view before the toolbar and list are set up.
        ButterKnife.bind(this, view);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Arabic and English get their own back arrow; other languages keep the default indicator.
        if (LocaleUtils.getLanguage(getActivity()).equals("ar")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
        } else if (LocaleUtils.getLanguage(getActivity()).equals("en")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }

        Bundle args = getArguments();
        Context context = view.getContext();

        // The action bar title is replaced only when a view_title string is passed.
        if (args != null && args.getString("view_title") != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(args.getString("view_title"));
        }

        RecyclerView historyList = view.findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(context));

        if (args != null) {
            // Each case reads its own list key and gives the adapter the whole bundle and this
            // fragment.
            switch (args.getInt("view_id")) {
                case 3:
                    checkupItems = args.getParcelableArrayList("checkup_report_more");
                    checkupAdapter = new MedicalCareHistoryItemAdapter(getActivity(), checkupItems, args, this);
                    historyList.setAdapter(checkupAdapter);
                    break;

                case 1:
                    medicationItems = args.getParcelableArrayList("medication_more");
                    historyList.setAdapter(new MedicalCareHistoryItemAdapter(getActivity(), medicationItems, args, this));
                    break;

                case 2:
                    incidentItems = args.getParcelableArrayList("incident_more");
                    incidentAdapter = new MedicalCareHistoryItemAdapter(getActivity(), incidentItems, args, this);
                    historyList.setAdapter(incidentAdapter);
                    break;
            }
        }

        // The animation is set before notifyDataSetChanged and scheduled after it, so the rows
        // fall in on the next layout pass.
        historyList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down));
        historyList.getAdapter().notifyDataSetChanged();
        historyList.scheduleLayoutAnimation();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's home arrow acts as the back button.
                getActivity().onBackPressed();
                break;
        }

        // Returns Fragment's default result, even for the handled home item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
