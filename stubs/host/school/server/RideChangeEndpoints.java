package school.server;

/** The stand-in server's RideChange endpoints. */
class RideChangeEndpoints {
    static void register(SchoolServer server) {
    }
}
