package school.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** The school's week menu, meal images (one stand-in PNG) and class cameras. */
public class FoodEndpoints {
    /** Meal images served by the newest server. */
    public static final AtomicInteger imageRequests = new AtomicInteger();

    static void register(SchoolServer server) {
        JsonObject food = SchoolServer.load("food");
        imageRequests.set(0);
        // Each answers its list in food.json; "$" stands for this server.
        for (String list : new String[] {"foodMenu", "camera"}) {
            server.handle("/authentication/" + list + ".ent", request ->
                    request.json(200, JsonParser.parseString(food.get(list).toString().replace("$", server.url()))));
        }
        for (JsonElement image : food.getAsJsonArray("images")) {
            server.handle("/food/" + image.getAsString(), request -> {
                imageRequests.incrementAndGet();
                request.send(200, "image/png", Base64.getDecoder().decode(food.get("png").getAsString()));
            });
        }
    }
}
