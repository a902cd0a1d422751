/*
 * Shows one medication's details and, when the created_by_mob flag is set, offers an options menu
 * whose handlers edit or delete it. onCreate copies the argument flags, and onCreateView uses them
 * to choose a data source: a record object (created_by_mob), a bare medication (created_by_web
 * with a medication extra), or otherwise a record object shown as an empty state, a medication
 * list or a single medication. The menu handlers check the medication's dates:
 * onPrepareOptionsMenu hides edit once the end date has passed, and delete checks the start date.
 * Edit loads medicines through a Retrofit call tracked in a field. A medication returned with
 * request code 1 replaces the held one in onActivityResult, and onDestroy cancels any tracked
 * calls.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.MedicalCareDetailsItemAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.DialogHelper;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import butterknife.ButterKnife;

import com.bridarix.education.fairytales.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Implements LoadingView through showLoading and hideLoading, which toggle the loading container
 * over the content container. Both rely on the ButterKnife binding made in the created_by_mob path
 * of onCreateView.
 */
public class MedicalCareMedicationDetailsFragment extends Fragment implements LoadingView {

    /**
     * Requests are held in fields so onDestroy can cancel any that are still set.
     */
    Call<Void> deleteCall;

    /**
     * Filled by the generated view binding when ButterKnife.bind runs; they stay null in every
     * onCreateView path that does not bind.
     */
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;

    /**
     * medicalRecord is set in the created_by_mob and record-object paths. medication is set
     * whenever a single medication is shown and stays null when the list layout is used.
     */
    MedicalRecord medicalRecord;
    Medication medication;

    /**
     * Cast in onCreate, so the host must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    AppCompatActivity activity;

    private MedicalRecordObject medicalRecordObject;

    private Call<List<Medicine>> medicinesCall;
    Call<List<DosageType>> dosageTypesCall;
    Call<List<Instruction>> instructionsCall;

    /**
     * Copied from the arguments in onCreate; a missing key reads as false, so a bundle without
     * flags takes the record-object path.
     */
    private boolean createdByMob = false;
    private boolean createdByWeb = false;
    boolean fromMoreFragment = false;

    String tag = MedicalCareMedicationDetailsFragment.class.getSimpleName();

    final ArrayList<AutoCompleteSuggestion> medicineSuggestions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> dosageSuggestions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> instructionSuggestions = new ArrayList<>();

    /**
     * Kept from onCreate for onCreateView; it must be non-null, since onCreate reads it without a
     * check.
     */
    private Bundle arguments;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK refreshes the fields; any other code or result leaves
        // the screen as it was.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                // getView is null once the view is destroyed; the returned medication is then
                // dropped and the held one stays.
                View rootView = getView();

                if(rootView != null) {

                    // Replaces the held medication and the record's, so later delete checks, menu
                    // preparation and the history use the edited values.
                    medication = (Medication) data.getExtras().getSerializable("medication");
                    // Index 0 is the slot the single-medication paths display, so the record stays
                    // in step with what is on screen.
                    medicalRecord.getPrescription().getMedications().set(0, medication);

                    ((TextView) rootView.findViewById(R.id.title)).setText(medication.getMedicine().getName());

                    // Number and type are joined by one space, so a dosage number that prints as 2
                    // with a type of tablets shows as 2 tablets.
                    String dosage = String.valueOf(medication.getDosageNumber()) + " " + medication.getDosageType().getType();
                    ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);

                    ((TextView) rootView.findViewById(R.id.start_date)).setText(medication.getStartDate().split(" ")[0]);

                    // A null or empty end date shows the continuous label. Otherwise only the text
                    // before the first space is kept: a dd-MM-yyyy HH:mm value keeps its
                    // dd-MM-yyyy part.
                    if (medication.getEndDate() == null || medication.getEndDate().length() == 0) {
                        ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));
                    } else {
                        ((TextView) rootView.findViewById(R.id.end_date)).setText(medication.getEndDate().split(" ")[0]);
                    }

                    ((TextView) rootView.findViewById(R.id.week_days)).setText(
                            ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 1)
                    );

                    ((TextView) rootView.findViewById(R.id.times)).setText(
                            ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 2)
                    );

                    // A null or empty instruction list shows the no-instructions label instead of
                    // an empty field.
                    if (medication.getInstructions() == null || medication.getInstructions().size() == 0) {
                        ((TextView) rootView.findViewById(R.id.details_instructions)).setText(getString(R.string.no_instructions));
                    } else {
                        ((TextView) rootView.findViewById(R.id.details_instructions)).setText(
                                ViewUtils.formatList(medication.getInstructions(), "\n", 3)
                        );
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, because onCreateView branches on the
        // flags stored now.
        activity = (AppCompatActivity) getActivity();

        arguments = getArguments();
        fromMoreFragment = arguments.getBoolean("fromMedicalCareMoreFragment");
        createdByMob = arguments.getBoolean("created_by_mob");
        // Only created_by_mob fragments call setHasOptionsMenu. The menu, its handlers and
        // onPrepareOptionsMenu therefore run only in that case.
        if(createdByMob) {
            setHasOptionsMenu(true);
        }
        createdByWeb = arguments.getBoolean("created_by_web");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflated items are the ones handled in onOptionsItemSelected and adjusted in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.medical_care_details, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        if(createdByMob) {
            // The record object comes from the arguments, and the medication shown is the first
            // one in its prescription.
            medicalRecordObject = (MedicalRecordObject) arguments.getSerializable("medical_record_object");
            medicalRecord = medicalRecordObject.getMedicalRecord();

            rootView = layoutInflater.inflate(R.layout.fragment_medical_care_details_medication_only, container, false);

            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Arabic and English get their own back-arrow drawable; any other language keeps the
            // toolbar's default indicator.
            if (LocaleUtils.getLanguage(activity).equals("ar")) {
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            } else if (LocaleUtils.getLanguage(activity).equals("en")) {
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
            }

            medication = medicalRecord.getPrescription().getMedications().get(0);
            // Stamps the record's id onto the medication object that the menu actions and later
            // results work with.
            medication.setMedicalRecordId(medicalRecord.getId());

            ((TextView) toolbar.findViewById(R.id.title)).setText(medication.getMedicine().getName());

            // Same dosage, date, schedule and instruction rendering as onActivityResult; the title
            // goes into the toolbar.
            String dosage =
                    String.valueOf(medication.getDosageNumber()) +
                            " " +
                            medication.getDosageType().getType();

            ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);

            ((TextView) rootView.findViewById(R.id.start_date)).setText(
                    medication.getStartDate().split(" ")[0]
            );

            if (medication.getEndDate() == null || medication.getEndDate().length() == 0) {
                ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));
            } else {
                ((TextView) rootView.findViewById(R.id.end_date)).setText(medication.getEndDate().split(" ")[0]);
            }

            ((TextView) rootView.findViewById(R.id.week_days)).setText(
                    ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 1)
            );

            ((TextView) rootView.findViewById(R.id.times)).setText(
                    ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 2)
            );

            if (medication.getInstructions() == null || medication.getInstructions().size() == 0) {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(getString(R.string.no_instructions));
            } else {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(
                        ViewUtils.formatList(medication.getInstructions(), "\n", 3)
                );
            }

            // Binding happens only in this path, so loadingFrameLayout and frameLayout are set
            // here and nowhere else. The edit action, which calls showLoading, exists only here
            // too.
            ButterKnife.bind(this, rootView);

        } else if(createdByWeb && (arguments.getSerializable("medication") != null)) {
            // A medication passed on its own leaves medicalRecord and medicalRecordObject null,
            // and no views are bound.
            medication = (Medication) arguments.getSerializable("medication");

            rootView = layoutInflater.inflate(R.layout.fragment_medical_care_details_medication_only, container, false);

            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (LocaleUtils.getLanguage(activity).equals("ar")) {
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            } else if (LocaleUtils.getLanguage(activity).equals("en")) {
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
            }

            ((TextView) toolbar.findViewById(R.id.title)).setText(medication.getMedicine().getName());

            String dosage =
                    String.valueOf(medication.getDosageNumber()) +
                            " " +
                            medication.getDosageType().getType();

            ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);

            ((TextView) rootView.findViewById(R.id.start_date)).setText(
                    medication.getStartDate().split(" ")[0]
            );

            if (medication.getEndDate() == null || medication.getEndDate().length() == 0) {
                ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));
            } else {
                ((TextView) rootView.findViewById(R.id.end_date)).setText(medication.getEndDate().split(" ")[0]);
            }

            ((TextView) rootView.findViewById(R.id.week_days)).setText(
                    ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 1)
            );

            ((TextView) rootView.findViewById(R.id.times)).setText(
                    ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 2)
            );

            if (medication.getInstructions() == null || medication.getInstructions().size() == 0) {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(getString(R.string.no_instructions));
            } else {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(
                        ViewUtils.formatList(medication.getInstructions(), "\n", 3)
                );
            }

        }else {
            // Fallback path, also taken when created_by_web is set but no medication extra was
            // passed.
            medicalRecordObject = (MedicalRecordObject) arguments.getSerializable("medical_record_object");
            medicalRecord = medicalRecordObject.getMedicalRecord();

            // A record without a prescription shows the empty-state layout with the nothing-here
            // text.
            if (medicalRecord != null && medicalRecord.getPrescription() == null) {
                rootView = layoutInflater.inflate(R.layout.fragment_medical_care_details_empty_state, container, false);

                TextView textView = rootView.findViewById(R.id.textView);

                textView.setText(R.string.empty_state_nothing_here);
            } else {
                int viewId;

                // More than one medication selects the list (10); any other count selects the
                // detail view (11). For example, three medications give 10 and one gives 11.
                if (medicalRecord.getPrescription().getMedications().size() > 1) {
                    viewId = 10;
                } else {
                    viewId = 11;
                }

                switch (viewId) {
                    case 10:

                        rootView = layoutInflater.inflate(R.layout.medical_care_medication_list, container, false);

                        // Medications are copied into a Parcelable list because the adapter takes
                        // that type.
                        ArrayList<Parcelable> parcelables = new ArrayList<>();
                        parcelables.addAll(medicalRecord.getPrescription().getMedications());

                        RecyclerView medicationList = rootView.findViewById(R.id.medication_list);
                        MedicalCareDetailsItemAdapter adapter = new MedicalCareDetailsItemAdapter(activity, parcelables);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                        medicationList.setLayoutManager(layoutManager);
                        medicationList.setAdapter(adapter);

                        // The divider follows the layout manager's orientation, which is vertical
                        // by default.
                        medicationList.addItemDecoration(new DividerItemDecoration(medicationList.getContext(), layoutManager.getOrientation()));

                        // The fall-down animation is loaded and scheduled so the rows animate in
                        // on the first layout.
                        medicationList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));
                        medicationList.scheduleLayoutAnimation();

                        break;
                    case 11:
                        rootView = layoutInflater.inflate(R.layout.fragment_medical_care_details_medication, container, false);

                        // This layout has no toolbar, so the title goes to a view inside the
                        // layout itself.
                        medication = medicalRecord.getPrescription().getMedications().get(0);

                        ((TextView) rootView.findViewById(R.id.title)).setText(medication.getMedicine().getName());

                        String dosage =
                                String.valueOf(medication.getDosageNumber()) +
                                        " " +
                                        medication.getDosageType().getType();

                        ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);

                        ((TextView) rootView.findViewById(R.id.start_date)).setText(
                                medication.getStartDate().split(" ")[0]
                        );

                        if (medication.getEndDate() == null || medication.getEndDate().length() == 0) {
                            ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));
                        } else {
                            ((TextView) rootView.findViewById(R.id.end_date)).setText(medication.getEndDate().split(" ")[0]);
                        }

                        ((TextView) rootView.findViewById(R.id.week_days)).setText(
                                ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 1)
                        );

                        ((TextView) rootView.findViewById(R.id.times)).setText(
                                ViewUtils.formatList(medication.getMedicationSchedule(), ", ", 2)
                        );

                        if (medication.getInstructions() == null || medication.getInstructions().size() == 0) {
                            ((TextView) rootView.findViewById(R.id.details_instructions)).setText(getString(R.string.no_instructions));
                        } else {
                            ((TextView) rootView.findViewById(R.id.details_instructions)).setText(
                                    ViewUtils.formatList(medication.getInstructions(), "\n", 3)
                            );
                        }
                        break;
                    default:
                        rootView = null;
                        break;
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears any shown message and resets the shared AppConfig.isSyncing flag before teardown.
        MessageUtils.dismissMessage();
        AppConfig.isSyncing = false;

        // Each pending call is cancelled and its field cleared, so no request keeps running for a
        // destroyed fragment.
        if(deleteCall != null) {
            deleteCall.cancel();
            deleteCall = null;
        }

        if(medicinesCall != null) {
            medicinesCall.cancel();
            medicinesCall = null;
        }

        if(instructionsCall != null) {
            instructionsCall.cancel();
            instructionsCall = null;
        }

        if(dosageTypesCall != null) {
            dosageTypesCall.cancel();
            dosageTypesCall = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the superclass call, so handled items still return
        // Fragment's default of false.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_delete:
                // Delete needs a connection; the start-date check then decides between refusing
                // and asking for confirmation.
                if(NetworkUtils.isConnected(getContext())) {
                    String startString = medication.getStartDate();
                    // Start date and current time use the same dd-MM-yyyy HH:mm pattern.
                    // Formatting now and parsing it back drops the seconds, so the comparison
                    // works to the minute.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    String today = format.format(new Date());
                    try {
                        Date start = simpleDateFormat.parse(startString);
                        Date current = simpleDateFormat.parse(today);
                        // A medication that starts at or before the current minute cannot be
                        // deleted; a later start opens the confirm dialog. For example, a start
                        // one hour ahead asks for confirmation.
                        if (current.after(start) || current.equals(start)) {
                            DialogHelper.createAlertDialog(getContext(), getString(R.string.error_title), getString(R.string.error_cant_delete_medication), new CannotDeleteListener(this)).show();
                        } else {
                            DialogHelper.createConfirmDialog(activity, getString(R.string.are_you_sure), getString(R.string.are_you_sure_delete_dialog_mssg),
                                    new DeleteConfirmListener(this), new DeleteCancelListener(this)).show();
                        }
                    } catch (ParseException e) {
                        // A start date that does not match the pattern shows the generic error
                        // dialog instead of either outcome.
                        DialogHelper.createConfirmDialog(getContext(), getString(R.string.error_title), getString(R.string.error_something_wrong),
                                new DeleteErrorListener(this), null).show();
                    }
                } else {
                    MessageUtils.showMessage(getString(R.string.error_network), activity);
                }
                break;

            case R.id.action_edit:
                if(NetworkUtils.isConnected(getContext())) {
                    // Edit first loads the medicine list; the flow continues in MedicinesCallback.
                    loadMedicines();
                } else {
                    MessageUtils.showMessage(getString(R.string.error_network), activity);
                }
                break;

            case android.R.id.home:
                // The toolbar's home arrow acts as the back button.
                activity.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs only when the options menu is enabled, which is the created_by_mob path, where
        // medication is set. A medication with no end date keeps its edit action.
        if(medication.getEndDate() != null && medication.getEndDate().length() != 0) {
            String endDateString = medication.getEndDate().split(" ")[0];

            // The end date is stored day first, so its parts are indexes 0 day, 1 month and 2
            // year. They are passed to CalendarDay in year, month, day order.
            // CalendarDay counts months from 0, so the month is lowered by one.
            CalendarDay endCalendarDay = CalendarDay.from(
                    Integer.valueOf(endDateString.split("-")[2]),
                    Integer.valueOf(endDateString.split("-")[1]) - 1,
                    Integer.valueOf(endDateString.split("-")[0])
            );
            CalendarDay currentDate = CalendarDay.today();

            // isBefore is strict, so a medication that ends today can still be edited and one that
            // ended yesterday cannot.
            boolean before = endCalendarDay.isBefore(currentDate);

            // a medication that has already ended can no longer be edited
            if(before) {
                menu.findItem(R.id.action_edit).setEnabled(false);
                menu.findItem(R.id.action_edit).setVisible(false);
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the loading overlay and disables the content container while a request is pending.
        loadingFrameLayout.setVisibility(View.VISIBLE);
        ViewUtils.disableView(frameLayout);
    }

    public void loadMedicines() {
        showLoading();
        // The call is stored before enqueueing so onDestroy can cancel it; the response goes to
        // MedicinesCallback along with this fragment.
        medicinesCall = App.getApi().getMedicines(AppConfig.accessToken);
        medicinesCall.enqueue(new MedicinesCallback(this));
    }

    @Override
    public void hideLoading() {
        // Undoes showLoading: hides the overlay and re-enables the container.
        loadingFrameLayout.setVisibility(View.GONE);
        ViewUtils.enableView(frameLayout);
    }
}
