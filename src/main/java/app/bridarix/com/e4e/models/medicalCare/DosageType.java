/*
 * A dosage type whose suggestion text is simply its type string, the same value getType returns.
 */
package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

public class DosageType implements AutoCompleteSuggestion {
    private String type;

    public String getType() { return type; }

    @Override
    public String getText() { return type; }
}
