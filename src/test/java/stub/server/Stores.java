package stub.server;

import com.google.gson.JsonObject;

/** Tests' way to give the seeded tenant more stores than one page holds, or to have an account without a store. */
public final class Stores {

    private Stores() {
    }

    /** Adds count stores, "门店1" … "门店&lt;count&gt;", with ids from 1001, to tenant 1. */
    public static void add(StubServer server, int count) {
        synchronized (server) {
            for (int i = 1; i <= count; i++) {
                JsonObject store = new JsonObject();
                store.addProperty("id", 1000 + i);
                store.addProperty("tenantId", 1);
                store.addProperty("name", "门店" + i);
                store.addProperty("address", "文三路" + i + "号");
                server.list("deliveryCenters").add(store);
            }
        }
    }

    /** Adds an account that has no store yet (as registration leaves it), password 123456. */
    public static void addAccountWithoutStore(StubServer server, String mobile) {
        synchronized (server) {
            JsonObject account = new JsonObject();
            account.addProperty("id", server.nextId("accounts"));
            account.addProperty("mobile", mobile);
            account.addProperty("password", "123456");
            account.addProperty("name", mobile);
            account.add("roles", new com.google.gson.JsonArray());
            server.list("accounts").add(account);
        }
    }

    /** The seeded tenant's logo address. */
    public static String logo(StubServer server) {
        synchronized (server) {
            return StubServer.str(server.tenant(1), "logo");
        }
    }

    /** The seeded tenant's opening has run out (StoreStateActivity then offers a renewal). */
    public static void expire(StubServer server) {
        synchronized (server) {
            server.tenant(1).addProperty("status", "fail");
        }
    }
}
