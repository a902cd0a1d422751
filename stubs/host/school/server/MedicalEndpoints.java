package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/** Medical care: the students' records, the editor's lists, and a medication's update and delete. */
class MedicalEndpoints {
    static void register(SchoolServer server) throws IOException {
        String path = "/authentication/medical.ent/";
        // The seed's "dayN" dates are N days from now.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String seed = new String(SchoolServer.class.getResourceAsStream("/school/medical.json").readAllBytes(), "UTF-8");
        JsonObject data = JsonParser.parseString(Pattern.compile("\"day(-?\\d+)").matcher(seed).replaceAll(
                day -> "\"" + format.format(new Date(System.currentTimeMillis() + Long.parseLong(day.group(1)) * 86400000)))).getAsJsonObject();
        JsonObject records = data.getAsJsonObject("records");
        server.handle(path + "records.ent", request -> {
            JsonElement list = records.get(request.param("studentId"));
            request.json(200, list == null ? new JsonArray() : list);
        });
        for (String list : new String[] {"medicines", "dosageTypes", "instructions"}) {
            server.handle(path + list + ".ent", request -> request.json(200, data.get(list)));
        }
        // POST stores the sent medication in place of the one with its id; DELETE ?id= removes it,
        // and its record once that has no medication left.
        server.handle(path + "medication.ent", request -> {
            boolean delete = request.method().equals("DELETE");
            JsonObject sent = delete ? null : request.jsonBody();
            String id = delete ? request.param("id") : sent.get("id").getAsString();
            for (JsonElement list : records.asMap().values()) {
                for (JsonElement record : list.getAsJsonArray()) {
                    JsonElement prescription = record.getAsJsonObject().getAsJsonObject("medicalRecord").get("prescription");
                    JsonArray medications = prescription == null ? new JsonArray() : prescription.getAsJsonObject().getAsJsonArray("medications");
                    for (int i = 0; i < medications.size(); i++) {
                        if (medications.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                            if (!delete) {
                                medications.set(i, sent);
                                request.json(200, sent);
                                return;
                            }
                            medications.remove(i);
                            if (medications.size() == 0) {
                                list.getAsJsonArray().remove(record);
                            }
                            request.send(204, "text/plain", new byte[0]);
                            return;
                        }
                    }
                }
            }
            request.error(404, "No such medication");
        });
    }
}
