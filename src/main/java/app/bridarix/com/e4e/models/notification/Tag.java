package app.bridarix.com.e4e.models.notification;

/** Only named by AppConfig's lists here. */
public class Tag {
}
