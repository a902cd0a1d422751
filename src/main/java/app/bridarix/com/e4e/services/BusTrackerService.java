/*
 * Declares the bus tracker's HTTP calls as a Retrofit interface, and App builds the
 * implementation. Relative paths resolve against App.baseUrl() plus "/", while getBusLocation
 * takes a full address through @Url instead. Every call sends the token in an Authorization
 * header. Both ride change read and create answer with request lists keyed by period.
 */
package app.bridarix.com.e4e.services;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The bus tracker's calls to the school's server (helper.App.getService()). */
public interface BusTrackerService {
    /** The server the app talks to now: it follows AppConfig.setBaseUrl. */
    Object BASE_URL = new Object() {
        // A String constant would be fixed when the interface loads. This object instead calls
        // App.baseUrl() each time it is turned into text, so it sees the latest server.
        @Override
        public String toString() {
            return App.baseUrl();
        }
    };

    @GET("authentication/bus.ent/studentBusInformation.ent")
    Call<StudentBusInformation> getStudentBusInformation(@Query("accountId") String accountId,
                                                         @Query("studentId") String studentId,
                                                         @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("authentication/bus.ent/homeLocation.ent")
    Call<Void> updateHomeLocation(@Field("studentId") String studentId, @Field("longitude") Double longitude,
                                  @Field("latitude") Double latitude, @Field("address") String address,
                                  @Header("Authorization") String token);

    @GET
    Call<JsonObject> getBusLocation(@Url String url, @Query("start") String start, @Query("end") String end,
                                    @Query("busSystemId") Integer busSystemId, @Header("Authorization") String token);

    /** A student's ride change requests, "current" and "past" (also a new one's answer). */
    @GET("authentication/bus.ent/rideChanges.ent")
    Call<Map<String, ArrayList<RideChangeRequest>>> getRideChanges(@Query("studentId") int studentId,
            @Header("Authorization") String token);

    /**
     * Form-encoded, so studentId, type and date are sent in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("authentication/bus.ent/newRideChange.ent")
    Call<Map<String, ArrayList<RideChangeRequest>>> newRideChange(@Field("studentId") int studentId,
            @Field("type") String type, @Field("date") String date, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("authentication/bus.ent/cancelRideChange.ent")
    Call<Void> cancelRideChange(@Field("studentId") int studentId, @Field("id") int id,
            @Header("Authorization") String token);
}
