/*
 * A serializable, getter-only snapshot of one student's transport: the pickup and dropoff buses,
 * the route, tour and stop names, today's times and windows, and the flags that govern tracking
 * and ride changes. Times stay as unparsed text, and every Boolean is boxed and may be null, so
 * callers must parse and null-check them. Bus is nested and serializable, so the whole object
 * graph serializes together.
 */
package app.bridarix.com.e4e.models.bustracker;

import java.io.Serializable;

/** A student's buses, stops, today's times ("HH:mm[:ss]") and ride change rules. */
public class StudentBusInformation implements Serializable {
    private Bus pickupBus, dropOffBus;
    private String routeName, tourName, pickupStopName, dropoffStopName, pickupTime, dropoffTime;
    private String pickupStartTime, pickupEndTime, dropoffStartTime, dropoffEndTime;
    /**
     * These are boxed, so a value that was never set stays null instead of defaulting to false.
     */
    private Boolean trackingEnabled, pickupRestricted, dropoffRestricted, canChangePickup, canChangeDropoff;
    private AccountBusConfiguration busConfiguration;

    /**
     * A bus is its numeric system id and display name. It must be Serializable too, or serializing
     * the outer object fails.
     */
    public static class Bus implements Serializable {
        private Integer systemId;
        private String name;

        public Integer getSystemId() { return systemId; }
        public String getName() { return name; }
    }

    public Bus getPickupBus() { return pickupBus; }
    public Bus getDropOffBus() { return dropOffBus; }
    public String getRouteName() { return routeName; }
    public String getTourName() { return tourName; }
    public String getPickupStopName() { return pickupStopName; }
    public String getDropoffStopName() { return dropoffStopName; }
    public String getPickupTime() { return pickupTime; }
    public String getDropoffTime() { return dropoffTime; }
    public String getPickupStartTime() { return pickupStartTime; }
    public String getPickupEndTime() { return pickupEndTime; }
    public String getDropoffStartTime() { return dropoffStartTime; }
    public String getDropoffEndTime() { return dropoffEndTime; }
    public Boolean getTrackingEnabled() { return trackingEnabled; }
    public Boolean getPickupRestricted() { return pickupRestricted; }
    public Boolean getDropoffRestricted() { return dropoffRestricted; }
    public Boolean getCanChangePickup() { return canChangePickup; }
    public Boolean getCanChangeDropoff() { return canChangeDropoff; }
    public AccountBusConfiguration getBusConfiguration() { return busConfiguration; }
}
