// Stand-in for the company's server: the social feed, my profile and the message centre.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

/**
 * Feed: "feedPosts" are posts of staff accounts (memberId), newest first; a member's friends' feed
 * holds their own posts and those of the accounts they follow ("follows" {memberId, followId}); a
 * post's images are file names under root + "upload/feed/". Profile: member/update sets one field
 * of the signed-in account; its tags come from "tags" {id, name, type guide|interest}. Messages:
 * "messages" {memberId, type order|account|message|review|activity, content, create_date, read};
 * listing a type marks that member's messages of the type read.
 */
class FeedRoutes {

    private static final String[] MESSAGE_TYPES = {"order", "account", "message", "review", "activity"};

    private final StubServer server;
    private final StubServer.Handler savedShare;

    FeedRoutes(StubServer server) {
        this.server = server;
        // Created after the goods paths: contact/share.jhtml answers a share kept by contact/save there.
        savedShare = server.routes.get("member/contact/share.jhtml");
        server.routes.put("member/contact/view.jhtml", this::contactView);
        server.routes.put("member/contact/friendListNew.jhtml", this::friendList);
        server.routes.put("member/contact/guideListNew.jhtml", this::guideList);
        server.routes.put("member/contact/delete.jhtml", this::delete);
        server.routes.put("member/contact/share.jhtml", this::postShare);
        server.routes.put("member/contact/personal/share.jhtml", this::personalShare);
        server.routes.put("member/guide/view.jhtml", this::guideView);
        server.routes.put("member/update.jhtml", this::update);
        server.routes.put("tag/list.jhtml", this::tags);
        server.routes.put("member/contact/updateTag.jhtml", r -> updateTags(r, "guide", "occupationTags"));
        server.routes.put("member/contact/updatePersonalityTag.jhtml", r -> updateTags(r, "interest", "personalityTags"));
        server.routes.put("member/message/count.jhtml", this::messageCount);
        server.routes.put("member/message/list.jhtml", this::messageList);
    }

    // ---- the feed ----

    /** GET {id}: a staff member's card; fans are the customers they brought in. */
    private JsonObject contactView(Request r) {
        JsonObject account = server.byId("accounts", r.longParam("id", -1));
        if (account == null) {
            return error("会员不存在");
        }
        int fans = 0;
        for (JsonElement c : server.list("customers")) {
            fans += num(c.getAsJsonObject(), "guideId") == num(account, "id") ? 1 : 0;
        }
        JsonObject card = new JsonObject();
        card.add("memberId", account.get("id"));
        card.add("name", account.get("nickName"));
        card.add("headImg", account.get("headImg"));
        card.addProperty("fansCount", fans);
        card.addProperty("myFollow", followed(num(account, "id")).size());
        card.add("currentMemberId", server.signedIn(r).get("id"));
        card.addProperty("openParter", "success".equals(str(account, "partnerStatus")));
        return ok("", card);
    }

    private List<Long> followed(long memberId) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : server.list("follows")) {
            if (num(e.getAsJsonObject(), "memberId") == memberId) {
                ids.add(num(e.getAsJsonObject(), "followId"));
            }
        }
        return ids;
    }

    /** The posts of the given members, newest first, as the app reads them. */
    private JsonArray posts(List<Long> memberIds) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("feedPosts")) {
            if (memberIds.contains(num(e.getAsJsonObject(), "memberId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(num(b, "createDate"), num(a, "createDate")));
        JsonArray result = new JsonArray();
        for (JsonObject post : found) {
            JsonObject item = post.deepCopy();
            JsonObject poster = server.byId("accounts", num(post, "memberId"));
            item.add("memberName", poster.get("nickName"));
            item.add("headImg", poster.get("headImg"));
            JsonObject tenant = server.tenant(num(poster, "tenantId"));
            item.addProperty("tenantName", tenant == null ? "" : str(tenant, "name"));
            JsonArray images = new JsonArray();
            for (JsonElement name : post.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("thumbnail", server.root() + "upload/feed/" + name.getAsString());
                images.add(image);
            }
            item.add("images", images);
            result.add(item);
        }
        return result;
    }

    /** GET {pageNumber, pageSize}: my posts and those of whom I follow. */
    private JsonObject friendList(Request r) {
        long me = num(server.signedIn(r), "id");
        List<Long> ids = followed(me);
        ids.add(me);
        return page(posts(ids), r);
    }

    /** GET {id, pageNumber, pageSize}: one member's posts. */
    private JsonObject guideList(Request r) {
        List<Long> ids = new ArrayList<>();
        ids.add(r.longParam("id", -1));
        return page(posts(ids), r);
    }

    /** POST {ids}: deletes my own post. */
    private JsonObject delete(Request r) {
        JsonObject post = server.byId("feedPosts", r.longParam("ids", -1));
        if (post == null || num(post, "memberId") != num(server.signedIn(r), "id")) {
            return error("说说不存在");
        }
        server.list("feedPosts").remove(post);
        return ok("删除成功", null);
    }

    /** GET {id}: what sharing a post sends: its text, its page and its first image; other ids are shares kept by contact/save. */
    private JsonObject postShare(Request r) throws Exception {
        JsonObject post = server.byId("feedPosts", r.longParam("id", -1));
        if (post == null) {
            return savedShare == null ? error("说说不存在") : savedShare.handle(r);
        }
        JsonArray images = post.getAsJsonArray("images");
        return ok("", share(post.get("content").getAsString(), str(post, "content"),
                server.root() + "feed/" + num(post, "id") + ".html",
                images.size() == 0 ? "" : server.root() + "upload/feed/" + images.get(0).getAsString()));
    }

    /** GET {id}: a member's card to share: name, signature and their page. */
    private JsonObject personalShare(Request r) {
        JsonObject account = server.byId("accounts", r.longParam("id", -1));
        if (account == null) {
            return error("会员不存在");
        }
        String signature = str(account, "signature");
        return ok("", share(str(account, "nickName") + "的主页", signature == null ? "" : signature,
                server.root() + "contact/" + num(account, "id") + ".html", str(account, "headImg")));
    }

    private static JsonObject share(String title, String description, String url, String thumbnail) {
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("description", description);
        share.addProperty("url", url);
        share.addProperty("thumbnail", thumbnail);
        return share;
    }

    // ---- my profile ----

    /** GET: the signed-in member's profile fields; the area is the chosen one, else the address. */
    private JsonObject guideView(Request r) {
        JsonObject account = server.signedIn(r);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"headImg", "gender", "nickName", "authStatus", "signature", "constellation"}) {
            data.add(key, account.get(key));
        }
        data.add("permanentArea", account.has("area") ? account.getAsJsonObject("area").get("fullName") : account.get("address"));
        return ok("", data);
    }

    /** POST one of sex (0 male, 1 female), areaId, constellation, signature, nickName, headImg. */
    private JsonObject update(Request r) {
        JsonObject account = server.signedIn(r);
        if (r.param("sex") != null) {
            account.addProperty("gender", "1".equals(r.param("sex")) ? "female" : "male");
        } else if (r.param("areaId") != null) {
            JsonObject area = server.byId("areas", r.longParam("areaId", -1));
            if (area == null) {
                return error("地区不存在");
            }
            account.add("area", area.deepCopy());
        } else {
            String key = null;
            for (String k : new String[]{"constellation", "signature", "nickName", "headImg"}) {
                key = !r.params(k).isEmpty() ? k : key;
            }
            if (key == null) {
                return error("没有要修改的资料");
            }
            account.addProperty(key, r.params(key).get(0));
        }
        return ok("修改成功", null);
    }

    /** GET {type}: the tags of one kind. */
    private JsonObject tags(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("tags")) {
            if (String.valueOf(r.param("type")).equals(str(e.getAsJsonObject(), "type"))) {
                result.add(e);
            }
        }
        return ok("", result);
    }

    /** POST {tagIds "[1, 2]", employeeId for job tags}: the member's tags of that kind become these. */
    private JsonObject updateTags(Request r, String type, String field) {
        JsonObject account = server.signedIn(r);
        if ("guide".equals(type) && r.longParam("employeeId", -1) != num(account, "id")) {
            return error("员工不存在");
        }
        JsonArray chosen = new JsonArray();
        for (String id : String.valueOf(r.param("tagIds")).replaceAll("[\\[\\]\\s]", "").split(",")) {
            JsonObject tag = id.matches("\\d+") ? server.byId("tags", Long.parseLong(id)) : null;
            if (tag != null && type.equals(str(tag, "type"))) {
                chosen.add(tag);
            } else if (!id.isEmpty()) {
                return error("标签不存在");
            }
        }
        account.add(field, chosen);
        return ok("保存成功", null);
    }

    // ---- the message centre ----

    private List<JsonObject> messages(Request r, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "memberId") == num(server.signedIn(r), "id") && type.equals(str(m, "type"))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(num(b, "create_date"), num(a, "create_date")));
        return found;
    }

    /** GET: per type, the unread count and the newest message (first + Type, or absent). */
    private JsonObject messageCount(Request r) {
        JsonObject data = new JsonObject();
        for (String type : MESSAGE_TYPES) {
            List<JsonObject> found = messages(r, type);
            int unread = 0;
            for (JsonObject m : found) {
                unread += m.get("read").getAsBoolean() ? 0 : 1;
            }
            data.addProperty(type, unread);
            if (!found.isEmpty()) {
                data.add("first" + Character.toUpperCase(type.charAt(0)) + type.substring(1), found.get(0));
            }
        }
        return ok("", data);
    }

    /** GET {type, pageNumber, pageSize}: that kind of message, newest first; they are read now. */
    private JsonObject messageList(Request r) {
        String type = r.param("type");
        if (type == null || !java.util.Arrays.asList(MESSAGE_TYPES).contains(type)) {
            return error("消息类型不正确");
        }
        JsonArray result = new JsonArray();
        for (JsonObject m : messages(r, type)) {
            result.add(m.deepCopy());
            m.add("read", new JsonPrimitive(true));
        }
        return page(result, r);
    }
}
