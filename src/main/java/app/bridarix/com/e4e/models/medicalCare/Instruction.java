/*
 * An instruction suggestion; its only field is the text it shows.
 */
package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

public class Instruction implements AutoCompleteSuggestion {
    private String text;

    @Override
    public String getText() { return text; }
}
