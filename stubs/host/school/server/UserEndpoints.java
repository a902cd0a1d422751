package school.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Sign-in: a parent's or a student's record, looked up in the seeded users. */
class UserEndpoints {
    static void register(SchoolServer server) {
        server.handle("/authentication/authenticator.ent", request -> {
            String username = request.param("username");
            String password = request.param("password");
            JsonObject user = findUser(server, username);
            if (user == null) {
                request.error(401, "No user with that username");
            } else if (!user.get("password").getAsString().equals(password)) {
                request.error(401, "Wrong password");
            } else {
                request.json(200, user);
            }
        });
    }

    /** The parent or student with that username. */
    static JsonObject findUser(SchoolServer server, String username) {
        for (JsonElement parent : server.users.getAsJsonArray("parents")) {
            if (parent.getAsJsonObject().get("username").getAsString().equals(username)) {
                return parent.getAsJsonObject();
            }
        }
        return findStudent(server, "username", username);
    }

    /** A student, also one of a parent's, whose field has that value (e.g. "id", "12"). */
    static JsonObject findStudent(SchoolServer server, String field, String value) {
        for (JsonElement student : server.users.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get(field).getAsString().equals(value)) {
                return student.getAsJsonObject();
            }
        }
        for (JsonElement parent : server.users.getAsJsonArray("parents")) {
            for (JsonElement student : parent.getAsJsonObject().getAsJsonArray("studentsList")) {
                if (student.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return student.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
