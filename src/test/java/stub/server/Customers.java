package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Tests' way to give a guide more members, and to see the chat messages the server kept. */
public final class Customers {

    private Customers() {
    }

    /** Adds one member of tenant 1, store 12, brought in by guideId, created a year ago. */
    public static void add(StubServer server, long guideId, String nickName) {
        synchronized (server) {
            JsonObject customer = new JsonObject();
            customer.addProperty("id", server.nextId("customers"));
            customer.addProperty("tenantId", 1);
            customer.addProperty("deliveryCenterId", 12);
            customer.addProperty("guideId", guideId);
            customer.addProperty("nickName", nickName);
            customer.addProperty("headImg", "");
            customer.addProperty("createDate", System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
            server.list("customers").add(customer);
        }
    }

    public static JsonArray chatMessages(StubServer server) {
        synchronized (server) {
            return server.list("chatMessages").deepCopy();
        }
    }
}
