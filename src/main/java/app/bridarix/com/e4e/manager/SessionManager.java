package app.bridarix.com.e4e.manager;

/** UserProfileActivity's unused appSession type. */
public class SessionManager {
}
