/*
 * Lets a Serializable model go into a Parcel by writing the whole object graph as one serialized
 * value.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A model that is parcelled in its serialized form (CREATOR is found on the subclasses too). */
public abstract class SerialParcelable implements Serializable, Parcelable {
    /**
     * Returns whatever readSerializable yields, so the receiving side casts the result to the type
     * it expects.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        public Object createFromParcel(Parcel in) {
            return in.readSerializable();
        }

        public Object[] newArray(int size) {
            return new Object[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
