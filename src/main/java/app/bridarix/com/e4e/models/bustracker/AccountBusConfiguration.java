/*
 * A serializable, getter-only holder of four boxed flags. Each flag is null when it was never set,
 * so callers should test it with Boolean.TRUE.equals rather than unboxing it.
 */
package app.bridarix.com.e4e.models.bustracker;

import java.io.Serializable;

/**
 * The school's rules for ride change requests: which period a request may fall in (the same day,
 * the week, the month, or tomorrow only).
 */
public class AccountBusConfiguration implements Serializable {
    private Boolean periodDay;
    private Boolean periodWeek;
    private Boolean periodMonth;
    private Boolean periodTomorrow;

    public Boolean getPeriodDay() {
        return periodDay;
    }

    public Boolean getPeriodWeek() {
        return periodWeek;
    }

    public Boolean getPeriodMonth() {
        return periodMonth;
    }

    public Boolean getPeriodTomorrow() {
        return periodTomorrow;
    }
}
