/*
 * A serializable, getter-only clinic record. Its date stays an unparsed string, and callers must
 * null-check getPrescription before reading any medications.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

/** A clinic record; its prescription is null when nothing was prescribed. */
public class MedicalRecord implements Serializable {
    private int id;
    private String date;
    private String title;
    private Prescription prescription;

    public int getId() { return id; }

    public String getDate() { return date; }

    public String getTitle() { return title; }

    public Prescription getPrescription() { return prescription; }
}
