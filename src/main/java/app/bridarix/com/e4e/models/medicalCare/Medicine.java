/*
 * A medicine suggestion whose shown text is its name, the same value getName returns.
 */
package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

public class Medicine implements AutoCompleteSuggestion {
    private String name;

    public String getName() { return name; }

    @Override
    public String getText() { return name; }
}
