/*
 * A medication as the server sends it and as the editor builds it. The editor sets the fields it
 * changes through setters, and MedicalCareService.updateMedication posts the result as JSON. It
 * moves between screens in serialized form through SerialParcelable, so every nested type here
 * must stay Serializable.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.util.List;

/** A prescribed medicine; dates read "dd-MM-yyyy HH:mm", and an empty end date means it goes on. */
public class Medication extends SerialParcelable {
    /**
     * An int, so it defaults to 0 when the JSON carries no id; deleteMedication takes this id.
     */
    private int id;
    /**
     * Boxed, so it can be null while no record is linked.
     */
    private Integer medicalRecordId;
    private Medicine medicine;
    private int dosageNumber;
    private DosageType dosageType;
    private String startDate;
    private String endDate;
    private List<MedicationSchedule> medicationSchedule;
    private List<Instruction> instructions;

    public int getId() { return id; }

    public void setMedicalRecordId(Integer medicalRecordId) { this.medicalRecordId = medicalRecordId; }

    public Medicine getMedicine() { return medicine; }

    public void setMedicine(Medicine medicine) { this.medicine = medicine; }

    public int getDosageNumber() { return dosageNumber; }

    public void setDosageNumber(int dosageNumber) { this.dosageNumber = dosageNumber; }

    public DosageType getDosageType() { return dosageType; }

    public void setDosageType(DosageType dosageType) { this.dosageType = dosageType; }

    public String getStartDate() { return startDate; }

    public String getEndDate() { return endDate; }

    public List<MedicationSchedule> getMedicationSchedule() { return medicationSchedule; }

    public List<Instruction> getInstructions() { return instructions; }

    public void setInstructions(List<Instruction> instructions) { this.instructions = instructions; }
}
