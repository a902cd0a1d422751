/*
 * A shared getText lets one suggestion list show any of these types.
 */
package app.bridarix.com.e4e.interfaces;

import java.io.Serializable;

/** A choice the medication editor offers: a medicine, a dosage type or an instruction. */
public interface AutoCompleteSuggestion extends Serializable {
    String getText();
}
