/*
 * A history entry that moves between screens as a Parcelable through SerialParcelable. Its record
 * and the prescription inside it must therefore stay Serializable.
 */
package app.bridarix.com.e4e.models.medicalCare;

/** A history entry: its kind (1 medication, 2 incident, 3 checkup), its record, whether the phone made it. */
public class MedicalRecordObject extends SerialParcelable {
    private int type;
    private boolean createdByMob;
    private MedicalRecord medicalRecord;

    public int getType() { return type; }

    public boolean isCreatedByMob() { return createdByMob; }

    public MedicalRecord getMedicalRecord() { return medicalRecord; }
}
