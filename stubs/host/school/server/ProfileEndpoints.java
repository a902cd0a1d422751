package school.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Profile: details (operationId 1), password (2), photos kept and served. */
class ProfileEndpoints {
    static void register(SchoolServer server) {
        Map<String, byte[]> photos = new ConcurrentHashMap<>();
        server.handle("/authentication/student.ent/mobileApp.ent", request -> {
            JsonObject student = UserEndpoints.findStudent(server, "id", request.param("studentId"));
            if ("1".equals(request.param("operationId"))) {
                for (String field : new String[]{"username", "address", "telephone", "email"}) {
                    student.addProperty(field, request.param(field));
                }
            } else if (student.get("password").getAsString().equals(request.param("currentPassword"))) {
                student.addProperty("password", request.param("newPassword"));
            } else {
                request.error(403, "Current password does not match");
                return;
            }
            request.json(200, student);
        });
        server.handle("/authentication/uploadDownload.ent/mobileApp.ent", request -> {
            JsonObject student = UserEndpoints.findStudent(server, "id", request.param("studentId"));
            String name = student.get("id") + "-" + photos.size() + ".png";
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            String boundary = request.exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
            int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"file\"")) + 4;
            photos.put(name, Arrays.copyOfRange(request.body, start, body.indexOf("\r\n--" + boundary, start)));
            student.addProperty("profileImg", server.url() + "/uploadDownload.ent?operationId=1&fileName=" + name);
            JsonObject answer = new JsonObject();
            answer.add("url", student.get("profileImg"));
            request.json(200, answer);
        });
        server.handle("/uploadDownload.ent", request -> request.send(200, "image/png", photos.get(request.param("fileName"))));
    }
}
