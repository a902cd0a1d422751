package school.server;

/** The stand-in server's Medical endpoints. */
class MedicalEndpoints {
    static void register(SchoolServer server) {
    }
}
