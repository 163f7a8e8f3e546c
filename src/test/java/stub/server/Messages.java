/*
 * Seeds the stub server's message list with unread messages for one member. It works under the
 * server's lock, so other access to the same store cannot interleave.
 */
package stub.server;

import com.google.gson.JsonObject;

/** Tests' way to give a member more unread messages of one kind. */
public final class Messages {

    private Messages() {
    }

    public static void addUnread(StubServer server, long memberId, String type, int count) {
        synchronized (server) {
            // A count of zero or less adds nothing.
            for (int i = 0; i < count; i++) {
                JsonObject message = new JsonObject();
                message.addProperty("id", server.nextId("messages"));
                message.addProperty("memberId", memberId);
                message.addProperty("type", type);
                message.addProperty("content", "消息" + i);
                // Each message is a minute older than the last: count 3 gives now, now−60 s and
                // now−120 s.
                message.addProperty("create_date", System.currentTimeMillis() - i * 60_000L);
                message.addProperty("read", false);
                server.list("messages").add(message);
            }
        }
    }
}
