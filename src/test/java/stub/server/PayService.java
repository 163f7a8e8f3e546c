package stub.server;

/** Tests' way to have the pay services find the customer paid (the till's scan-to-pay, the platform's fees); they answer unpaid otherwise. */
public final class PayService {

    private PayService() {
    }

    public static void customerPays(StubServer server) {
        synchronized (server) {
            server.store.addProperty("customerPays", true);
        }
    }

    /** The stored value of a top-level object's field, e.g. wallet.cashBalance. */
    public static double number(StubServer server, String object, String field) {
        synchronized (server) {
            return server.store.getAsJsonObject(object).get(field).getAsDouble();
        }
    }

    public static int count(StubServer server, String list) {
        synchronized (server) {
            return server.list(list).size();
        }
    }
}
