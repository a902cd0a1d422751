package app.bridarix.com.e4e.models.customReport;

/** Only named by AppConfig's lists here. */
public class CustomReport {
}
