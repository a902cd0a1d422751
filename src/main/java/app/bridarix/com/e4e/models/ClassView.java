/*
 * A read-only holder whose four fields are all strings, so cEnabled holds text such as "true"
 * rather than a boolean.
 */
package app.bridarix.com.e4e.models;

/** A class camera: cEnabled is "true" while live. */
public class ClassView {
    private String id;
    private String cName;
    private String cEnabled;
    private String streamUrl;

    public String getId() { return id; }
    public String getcName() { return cName; }
    public String getcEnabled() { return cEnabled; }
    public String getStreamUrl() { return streamUrl; }
}
