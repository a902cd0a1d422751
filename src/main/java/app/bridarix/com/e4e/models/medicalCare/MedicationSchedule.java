/*
 * Both fields stay raw strings. ViewUtils.formatList joins the distinct week days or times from a
 * list of these.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

/** One dose time of a medication. */
public class MedicationSchedule implements Serializable {
    private String weekDay;
    private String time;

    public String getWeekDay() { return weekDay; }

    public String getTime() { return time; }
}
