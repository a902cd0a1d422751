package school.server;

/** The stand-in server's Bus endpoints. */
class BusEndpoints {
    static void register(SchoolServer server) {
    }
}
