/*
 * A public-field record that moves between components as a Parcelable. CREATOR reads the four
 * fields back in exactly the order writeToParcel writes them.
 */
package app.bridarix.com.e4e.models.bustracker;

import android.os.Parcel;
import android.os.Parcelable;

/** A ride change request: on date (yyyy-MM-dd) no pickup or dropoff ride (type). */
public class RideChangeRequest implements Parcelable {
    public int id;
    public String date;
    public String type;
    public String status;

    public static final Creator<RideChangeRequest> CREATOR = new Creator<RideChangeRequest>() {
        @Override
        public RideChangeRequest createFromParcel(Parcel in) {
            RideChangeRequest request = new RideChangeRequest();
            request.id = in.readInt();
            request.date = in.readString();
            request.type = in.readString();
            request.status = in.readString();
            return request;
        }

        @Override
        public RideChangeRequest[] newArray(int size) {
            return new RideChangeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // The record holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is id, date, type, status. It must match createFromParcel, or values land
        // in the wrong fields.
        out.writeInt(id);
        out.writeString(date);
        out.writeString(type);
        out.writeString(status);
    }
}
