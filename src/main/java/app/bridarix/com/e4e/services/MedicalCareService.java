/*
 * Declares the medical care Retrofit calls, each made of PATH plus an endpoint name and resolved
 * against App's current base URL. Every call sends the token in an Authorization header. Reads
 * return the suggestion lists and a student's history. A medication is saved by posting it as a
 * Gson JSON body and removed by its id.
 */
package app.bridarix.com.e4e.services;

import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The medical care calls to the school's server (helper.App.getApi()). */
public interface MedicalCareService {
    /**
     * Relative and ending in a slash, so each endpoint name appends under it on the base URL's
     * path.
     */
    String PATH = "authentication/medical.ent/";

    @GET(PATH + "records.ent")
    Call<List<MedicalRecordObject>> getMedicalRecords(@Query("studentId") Integer studentId, @Header("Authorization") String token);

    @GET(PATH + "medicines.ent")
    Call<List<Medicine>> getMedicines(@Header("Authorization") String token);

    @GET(PATH + "dosageTypes.ent")
    Call<List<DosageType>> getDosageTypes(@Header("Authorization") String token);

    @GET(PATH + "instructions.ent")
    Call<List<Instruction>> getInstructions(@Header("Authorization") String token);

    // The server answers with the medication it holds now.
    @POST(PATH + "medication.ent")
    Call<Medication> updateMedication(@Body Medication medication, @Header("Authorization") String token);

    @DELETE(PATH + "medication.ent")
    Call<Void> deleteMedication(@Query("id") int id, @Header("Authorization") String token);
}
