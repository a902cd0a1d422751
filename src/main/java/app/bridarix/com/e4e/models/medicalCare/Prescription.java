/*
 * A serializable wrapper around a record's medication list, with no setter.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.List;

public class Prescription implements Serializable {
    private List<Medication> medications;

    public List<Medication> getMedications() { return medications; }
}
