package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Each student's ride change requests (seed: "days" from today): the list, a new one, a cancel. */
class RideChangeEndpoints {
    static void register(SchoolServer server) {
        JsonObject requests = SchoolServer.load("ride");
        for (String student : requests.keySet()) {
            for (JsonElement each : requests.getAsJsonArray(student)) {
                JsonObject request = each.getAsJsonObject();
                request.addProperty("date", LocalDate.now().plusDays(request.remove("days").getAsInt()).toString());
            }
        }
        // "current" from today on, "past" before.
        SchoolServer.Handler list = request -> {
            JsonObject answer = new JsonObject();
            answer.add("current", new JsonArray());
            answer.add("past", new JsonArray());
            for (JsonElement each : requests.getAsJsonArray(request.param("studentId"))) {
                boolean past = each.getAsJsonObject().get("date").getAsString().compareTo(LocalDate.now().toString()) < 0;
                answer.getAsJsonArray(past ? "past" : "current").add(each);
            }
            request.json(200, answer);
        };
        server.handle("/authentication/bus.ent/rideChanges.ent", list);
        int[] nextId = {100};
        server.handle("/authentication/bus.ent/newRideChange.ent", request -> {
            if (request.param("date") == null) {
                request.error(400, "No date");
                return;
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("id", nextId[0]++);
            stored.addProperty("date", request.param("date"));
            stored.addProperty("type", request.param("type"));
            stored.addProperty("status", "pending");
            requests.getAsJsonArray(request.param("studentId")).add(stored);
            list.handle(request);
        });
        server.handle("/authentication/bus.ent/cancelRideChange.ent", request -> {
            if (requests.getAsJsonArray(request.param("studentId")).asList()
                    .removeIf(each -> each.getAsJsonObject().get("id").getAsString().equals(request.param("id")))) {
                list.handle(request);
            } else {
                request.error(404, "No such ride change request");
            }
        });
    }
}
