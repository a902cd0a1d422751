package school.server;

/** The stand-in server's Profile endpoints. */
class ProfileEndpoints {
    static void register(SchoolServer server) {
    }
}
