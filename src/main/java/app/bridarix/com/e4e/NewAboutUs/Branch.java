package app.bridarix.com.e4e.NewAboutUs;

/** Only named by AppConfig's lists here. */
public class Branch {
}
