package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bus: a student's information, times built around now for the seed's period; the home, kept
 * on the student; the fixes a bus's tracker posts (after the seeded ones); a bus's latest fix.
 */
class BusEndpoints {
    static void register(SchoolServer server) {
        JsonObject bus = SchoolServer.load("bus");
        List<JsonObject> fixes = new CopyOnWriteArrayList<>();
        for (JsonElement seed : bus.getAsJsonArray("fixes")) {
            JsonObject fix = seed.getAsJsonObject().deepCopy();
            fix.addProperty("time", LocalDateTime.now().minusMinutes(fix.remove("minutesAgo").getAsLong()).toString());
            fixes.add(fix);
        }
        server.handle("/authentication/bus.ent/studentBusInformation.ent", request -> {
            JsonObject info = bus.getAsJsonObject(request.param("accountId")).getAsJsonObject(request.param("studentId")).deepCopy();
            // Hours from now, kept within today.
            JsonArray hours = bus.getAsJsonObject("periodHours").getAsJsonArray(info.get("period").getAsString());
            String[] names = {"pickupStartTime", "pickupEndTime", "dropoffStartTime", "dropoffEndTime", "pickupTime", "dropoffTime"};
            for (int i = 0; i < 6; i++) {
                long second = LocalTime.now().toSecondOfDay() + (long) (hours.get(i).getAsDouble() * 3600);
                info.addProperty(names[i], LocalTime.ofSecondOfDay(Math.max(0, Math.min(86399, second))).toString());
            }
            info.add("busConfiguration", bus.get("busConfiguration"));
            request.json(200, info);
        });
        server.handle("/authentication/bus.ent/homeLocation.ent", request -> {
            JsonObject student = UserEndpoints.findStudent(server, "id", request.param("studentId"));
            student.addProperty("home_latitude", Double.parseDouble(request.param("latitude")));
            student.addProperty("home_longitude", Double.parseDouble(request.param("longitude")));
            student.addProperty("address", request.param("address"));
            request.send(200, "text/plain", new byte[0]);
        });
        // A tracker posts busSystemId, latitude and longitude; the server stamps the time.
        server.handle("/authentication/bus.ent/busFix.ent", request -> {
            JsonObject fix = new JsonObject();
            for (String name : new String[] {"busSystemId", "latitude", "longitude"}) {
                fix.addProperty(name, Double.parseDouble(request.param(name)));
            }
            fix.addProperty("time", LocalDateTime.now().toString());
            fixes.add(fix);
            request.json(200, fix);
        });
        server.handle("/authentication/bus.ent/busLocation.ent", request -> {
            JsonObject latest = new JsonObject();
            for (JsonObject fix : fixes) {
                String time = fix.get("time").getAsString();
                if (fix.get("busSystemId").getAsInt() == Integer.parseInt(request.param("busSystemId"))
                        && time.compareTo(request.param("start")) >= 0 && time.compareTo(request.param("end")) <= 0) {
                    latest = fix;
                }
            }
            request.json(200, latest);
        });
    }
}
