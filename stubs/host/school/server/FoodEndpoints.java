package school.server;

/** The stand-in server's Food endpoints. */
class FoodEndpoints {
    static void register(SchoolServer server) {
    }
}
