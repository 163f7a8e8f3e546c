// Stand-in for the company's server: the goods paths (products, the store's categories, recommended
// goods, product shares and temporary uploads), answered from the store of StubServer.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

/**
 * Products live in the store's "products" (one tenant's goods, with isMarketable, sales, stock,
 * images, specifications, member prices and tags), categories in "productCategories", recommended
 * goods in "productPushes" (each naming a product), shares in "contacts", member ranks in
 * "memberRanks". Saving, updating, deleting or shelving a product changes what the next list shows.
 */
class GoodsRoutes {

    /**
     * The shared store and route table; every handler reads and changes the store's lists in
     * place, so a change is seen by the next request.
     */
    private final StubServer server;

    /**
     * Each put replaces any handler already under that path, so FeedRoutes must be made after this
     * constructor to find the contact/share handler registered here. Save and update share
     * productSave, which tells them apart by the path.
     */
    GoodsRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/product/list.jhtml", this::productList);
        server.routes.put("member/product/view.jhtml", this::productView);
        server.routes.put("member/product/save.jhtml", this::productSave);
        server.routes.put("member/product/update.jhtml", this::productSave);
        server.routes.put("member/product/delete.jhtml", this::productDelete);
        server.routes.put("member/product/set_marketable.jhtml", this::setMarketable);
        server.routes.put("member/product/move_category.jhtml", this::moveCategory);
        server.routes.put("member/product/share.jhtml", this::productShare);
        server.routes.put("member/product/appletShareImage.jhtml", this::appletShareImage);
        server.routes.put("member/product_category_tenant/roots.jhtml", this::categoryRoots);
        server.routes.put("member/product_category_tenant/save.jhtml", this::categorySave);
        server.routes.put("member/product_category_tenant/update.jhtml", this::categoryUpdate);
        server.routes.put("member/product_category_tenant/delete.jhtml", this::categoryDelete);
        server.routes.put("member/productpush/list.jhtml", this::pushList);
        server.routes.put("member/contact/save.jhtml", this::contactSave);
        server.routes.put("member/contact/share.jhtml", this::contactShare);
        server.routes.put("member/my/shareMakeMoney.jhtml", this::shareMakeMoney);
        server.routes.put("coupon/article.jhtml", this::article);
        server.routes.put("file/upload_to_temp.jhtml", this::uploadToTemp);
    }

    // ---- products ----

    /**
     * GET {pageNumber, pageSize, isMarketable (true/yes or false/no), keyword, productCategoryTenantId (0: all),
     * isGift}: the member's tenant's products that match, paged.
     */
    private JsonObject productList(Request r) {
        // Only products of the signed-in member's tenant are listed; those of other stores are
        // skipped.
        long tenantId = tenantId(r);
        // bool gives null for an absent or unrecognised value, which turns the filter off: for
        // example "1" lists products both on and off the shelf.
        Boolean marketable = bool(r.param("isMarketable"));
        Boolean gift = bool(r.param("isGift"));
        String keyword = r.param("keyword");
        // The default of -1, like 0, fails the categoryId > 0 test below, so every category is
        // listed.
        long categoryId = r.longParam("productCategoryTenantId", -1);
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("products")) {
            JsonObject p = e.getAsJsonObject();
            // The keyword matches a part of fullName or the whole barcode: "690" finds "Tea 690g"
            // but a barcode only when it is exactly "690".
            if (num(p, "tenantId") != tenantId
                    || marketable != null && p.get("isMarketable").getAsBoolean() != marketable
                    || gift != null && p.get("isGift").getAsBoolean() != gift
                    || categoryId > 0 && num(p, "productCategoryTenantId") != categoryId
                    || keyword != null && !str(p, "fullName").contains(keyword) && !keyword.equals(str(p, "barcode"))) {
                continue;
            }
            // Promotions are added to a copy so the stored product is not changed.
            JsonObject item = p.deepCopy();
            item.add("promotions", promotions(tenantId, num(p, "id")));
            result.add(item);
        }
        // Paging is applied after filtering, so pageSize counts matching products only.
        return page(result, r);
    }

    /** The promotions a product takes part in (the stored "promotions"); a timed discount (seckill) goes by 限时折扣. */
    private JsonArray promotions(long tenantId, long productId) {
        // A promotion belongs to the product when both its tenantId and productId match; a seckill
        // one is always named 限时折扣, whatever its stored name.
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") == tenantId && num(p, "productId") == productId) {
                JsonObject item = new JsonObject();
                item.add("id", p.get("id"));
                item.add("type", p.get("type"));
                item.addProperty("name", "seckill".equals(str(p, "type")) ? "限时折扣" : str(p, "name"));
                result.add(item);
            }
        }
        return result;
    }

    /** GET {id}: the product's detail (GoodDetailEntity). */
    private JsonObject productView(Request r) {
        // product() also gives null for another store's product, so that answers the same error as
        // a missing id.
        JsonObject p = product(r, r.longParam("id", -1));
        return p == null ? error("商品不存在") : ok("", detail(p));
    }

    /**
     * POST save.jhtml / update.jhtml {id (update), name, unit, price, stock, marketPrice, wholePrice,
     * fee, weight, barcode, sn, descriptionapp, productCategoryId, productCategoryTenantId,
     * isMarketable, tagIds…, memberPrice_&lt;rank&gt;, productImages[i].*, specificationTitles…,
     * specification_1…, specification_2…, specification_price…, specification_market_price…,
     * specification_stock…, specification_barcode…}.
     */
    private JsonObject productSave(Request r) {
        // The same handler serves save and update; only the path suffix decides which.
        boolean update = r.path.endsWith("update.jhtml");
        String name = r.param("name");
        String price = r.param("price");
        // Name and price are checked before the id, so an update without a name fails even for a
        // valid product.
        if (name == null) {
            return error("请输入商品名称");
        }
        if (price == null) {
            return error("请输入商品价格");
        }
        JsonObject p;
        if (update) {
            // An update edits the stored object in place; nothing is copied.
            p = product(r, r.longParam("id", -1));
            if (p == null) {
                return error("商品不存在");
            }
        } else {
            // A new product gets its id, tenant and zeroed counters here but joins the store only
            // at the end, after every field is set.
            p = new JsonObject();
            p.addProperty("id", server.nextId("products"));
            p.addProperty("tenantId", tenantId(r));
            p.addProperty("sales", 0);
            p.addProperty("allocatedStock", 0);
            p.addProperty("isGift", false);
        }
        // fullName is what the list's keyword search, shares and recommended goods read, so it
        // follows the name.
        p.addProperty("name", name);
        p.addProperty("fullName", name);
        p.addProperty("unit", r.param("unit"));
        p.addProperty("sn", r.param("sn"));
        p.addProperty("barcode", r.param("barcode"));
        p.addProperty("descriptionapp", r.param("descriptionapp"));
        // dbl turns a missing or unparsable number into 0, e.g. "abc" → 0.
        p.addProperty("price", dbl(price));
        p.addProperty("marketPrice", dbl(r.param("marketPrice")));
        p.addProperty("wholePrice", dbl(r.param("wholePrice")));
        p.addProperty("fee", dbl(r.param("fee")));
        p.addProperty("weight", dbl(r.param("weight")));
        p.addProperty("stock", r.longParam("stock", 0));
        // Only the exact text "true" puts the product on the shelf; "yes", which the list filter
        // accepts, saves it off the shelf.
        p.addProperty("isMarketable", "true".equals(r.param("isMarketable")));
        p.addProperty("productCategoryId", r.longParam("productCategoryId", -1));
        // The store's category falls back to productCategoryId, then to -1 when both are absent.
        p.addProperty("productCategoryTenantId", r.longParam("productCategoryTenantId", r.longParam("productCategoryId", -1)));
        p.addProperty("modify_date", System.currentTimeMillis());

        // Tags are replaced on every save; no tagIds gives an empty list, and a non-numeric id
        // throws NumberFormatException out of the handler.
        JsonArray tagIds = new JsonArray();
        for (String id : r.params("tagIds")) {
            tagIds.add(Long.parseLong(id));
        }
        p.add("tagIds", tagIds);

        // One member price per rank that has a memberPrice_<rank id> parameter, e.g. rank 3 reads
        // memberPrice_3; ranks without one are left out.
        JsonArray memberPrices = new JsonArray();
        for (JsonElement rank : server.list("memberRanks")) {
            String value = r.param("memberPrice_" + num(rank.getAsJsonObject(), "id"));
            if (value != null) {
                JsonObject mp = new JsonObject();
                mp.add("memberRank", rank.deepCopy());
                mp.addProperty("price", dbl(value));
                memberPrices.add(mp);
            }
        }
        p.add("memberPrices", memberPrices);

        // Images are read from index 0 up to the first index with none of local, source,
        // thumbnail, large or medium, so a gap ends the list: images 0 and 2 keep only 0.
        JsonArray images = new JsonArray();
        for (int i = 0; ; i++) {
            String prefix = "productImages[" + i + "].";
            String local = r.param(prefix + "local");
            // A local path, when given, stands for every size of the image.
            String source = local != null ? local : r.param(prefix + "source");
            String thumbnail = local != null ? local : r.param(prefix + "thumbnail");
            if (source == null && thumbnail == null && r.param(prefix + "large") == null && r.param(prefix + "medium") == null) {
                break;
            }
            JsonObject image = new JsonObject();
            // Source and thumbnail fall back to each other, so either one alone fills both.
            image.addProperty("source", source != null ? source : thumbnail);
            image.addProperty("large", local != null ? local : r.param(prefix + "large"));
            image.addProperty("medium", local != null ? local : r.param(prefix + "medium"));
            image.addProperty("thumbnail", thumbnail != null ? thumbnail : source);
            image.addProperty("title", r.param(prefix + "title"));
            image.addProperty("order", i);
            images.add(image);
        }
        p.add("productImages", images);
        // The product's own thumbnail is the first image's thumbnail, or "" without images.
        p.addProperty("thumbnail", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "thumbnail") : "");

        // Specifications: the first row is the product itself, the others its spec products.
        JsonArray titles = new JsonArray();
        for (String title : r.params("specificationTitles")) {
            titles.add(title);
        }
        p.add("specificationTitles", titles);
        JsonArray rows = new JsonArray();
        // The count of specification_price values sets the number of rows; missing names, colours
        // or other columns give null for that row.
        List<String> prices = r.params("specification_price");
        List<String> names = r.params("specification_1");
        List<String> colors = r.params("specification_2");
        for (int i = 0; i < prices.size(); i++) {
            JsonObject row = new JsonObject();
            // Row ids are the product id times 100 plus the row index: product 7, row 2 → 702.
            row.addProperty("id", p.get("id").getAsLong() * 100 + i);
            row.addProperty("name", i < names.size() ? names.get(i) : null);
            row.addProperty("color", i < colors.size() ? colors.get(i) : null);
            row.addProperty("price", dbl(prices.get(i)));
            row.addProperty("marketPrice", dbl(at(r.params("specification_market_price"), i)));
            // Stock is parsed as a double and truncated: "3.9" → 3, a missing value → 0.
            row.addProperty("stock", (long) dbl(at(r.params("specification_stock"), i)));
            row.addProperty("barcode", at(r.params("specification_barcode"), i));
            rows.add(row);
        }
        p.add("specRows", rows);
        // An updated product is already in the store, so only a new one is added.
        if (!update) {
            server.list("products").add(p);
        }
        return ok(update ? "修改成功" : "保存成功", null);
    }

    /** POST {id}: deletes a product that has never sold. */
    private JsonObject productDelete(Request r) {
        JsonObject p = product(r, r.longParam("id", -1));
        if (p == null) {
            return error("商品不存在");
        }
        // A product with sales is kept; it can only be taken off the shelf.
        if (num(p, "sales") > 0) {
            return error("销售出的商品不能删除只能下架");
        }
        server.list("products").remove(p);
        return ok("删除成功", null);
    }

    /** POST {id, isMarketable}: puts the product on or takes it off the shelf. */
    private JsonObject setMarketable(Request r) {
        JsonObject p = product(r, r.longParam("id", -1));
        // An unrecognised isMarketable value answers the same error as a missing product.
        Boolean marketable = bool(r.param("isMarketable"));
        if (p == null || marketable == null) {
            return error("商品不存在");
        }
        p.addProperty("isMarketable", marketable);
        p.addProperty("modify_date", System.currentTimeMillis());
        return ok(marketable ? "上架成功" : "下架成功", null);
    }

    /** POST {ids…, productCategoryTenantId}: moves the products into that category of the store. */
    private JsonObject moveCategory(Request r) {
        // The target category must belong to the member's store.
        JsonObject category = category(r, r.longParam("productCategoryTenantId", -1));
        if (category == null) {
            return error("分类不存在");
        }
        if (r.params("ids").isEmpty()) {
            return error("请选择商品");
        }
        // Ids of missing or other stores' products are skipped without error; a non-numeric id
        // throws NumberFormatException.
        for (String id : r.params("ids")) {
            JsonObject p = product(r, Long.parseLong(id));
            if (p != null) {
                p.add("productCategoryTenantId", category.get("id"));
            }
        }
        return ok("移动成功", null);
    }

    /** GET {id, type = app, preview or weixin}: the page of a product of the store, or of a store allied with it, as a ShareEntity. */
    private JsonObject productShare(Request r) {
        // Another store's product is taken only when no own product matched and some
        // unionMerchants entry lists both tenants; once p is set the later entries change nothing.
        JsonObject p = product(r, r.longParam("id", -1));
        JsonObject other = server.byId("products", r.longParam("id", -1));
        for (JsonElement e : server.list("unionMerchants")) {
            JsonArray tenants = e.getAsJsonObject().getAsJsonArray("tenantIds");
            if (p == null && other != null && tenants.contains(new JsonPrimitive(tenantId(r))) && tenants.contains(other.get("tenantId"))) {
                p = other;
            }
        }
        if (p == null) {
            return error("商品不存在");
        }
        String type = r.param("type");
        JsonObject share = new JsonObject();
        // Only type "preview" changes the address, adding "?preview=true"; the type is echoed back
        // as given.
        share.addProperty("url", server.root() + "product/content/" + num(p, "id") + ".jhtml"
                + ("preview".equals(type) ? "?preview=true" : ""));
        share.addProperty("title", str(p, "fullName"));
        // The price goes out as its stored text after a ¥ sign.
        share.addProperty("description", "¥" + p.get("price").getAsString());
        share.addProperty("thumbnail", str(p, "thumbnail"));
        share.addProperty("type", type);
        return ok("", share);
    }

    /** GET {id}: the mini-program image of a product; a store without a mini-program (appId) has none. */
    private JsonObject appletShareImage(Request r) {
        JsonObject p = product(r, r.longParam("id", -1));
        JsonObject tenant = server.tenant(tenantId(r));
        // A missing product, a missing tenant and a tenant without appId all answer the same
        // error.
        if (p == null || tenant == null || str(tenant, "appId") == null) {
            return error("店铺未开通小程序");
        }
        // The image address is root + "applet/" + appId + "/product_" + product id + ".png".
        return ok("", new JsonPrimitive(server.root() + "applet/" + str(tenant, "appId") + "/product_" + num(p, "id") + ".png"));
    }

    // ---- the store's categories ----

    /** GET {tenantId}: the store's categories, each with its count of products. */
    private JsonObject categoryRoots(Request r) {
        // A tenantId parameter overrides the member's own, so another store's categories can be
        // listed.
        long tenantId = r.longParam("tenantId", tenantId(r));
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("productCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "tenantId") == tenantId) {
                JsonObject item = c.deepCopy();
                // The count is taken over the whole products list, on and off the shelf.
                item.addProperty("products", count(num(c, "id")));
                result.add(item);
            }
        }
        return ok("", result);
    }

    /** POST {name}: a new category of the member's store. */
    private JsonObject categorySave(Request r) {
        String name = r.param("name");
        if (name == null) {
            return error("请输入分类名称");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", server.nextId("productCategories"));
        c.addProperty("tenantId", tenantId(r));
        c.addProperty("name", name);
        server.list("productCategories").add(c);
        return ok("保存成功", null);
    }

    /** POST {id, name}: renames a category. */
    private JsonObject categoryUpdate(Request r) {
        JsonObject c = category(r, r.longParam("id", -1));
        String name = r.param("name");
        if (c == null || name == null) {
            // A missing category is reported before a missing name.
            return error(c == null ? "分类不存在" : "请输入分类名称");
        }
        c.addProperty("name", name);
        return ok("修改成功", null);
    }

    /** POST {ids}: deletes an empty category. */
    private JsonObject categoryDelete(Request r) {
        // The id to delete comes in the "ids" parameter, read as one number.
        JsonObject c = category(r, r.longParam("ids", -1));
        if (c == null) {
            return error("分类不存在");
        }
        // A category still holding products, on or off the shelf, is kept.
        if (count(num(c, "id")) > 0) {
            return error("该分类下有商品，不能删除");
        }
        server.list("productCategories").remove(c);
        return ok("删除成功", null);
    }

    // ---- recommended goods ----

    /** GET {keyword, pageNumber, pageSize}: the recommended goods, each joined with its product. */
    private JsonObject pushList(Request r) {
        String keyword = r.param("keyword");
        JsonArray result = new JsonArray();
        // Recommended goods are not filtered by tenant; a push whose product no longer exists is
        // skipped.
        for (JsonElement e : server.list("productPushes")) {
            JsonObject push = e.getAsJsonObject();
            JsonObject p = server.byId("products", num(push, "productId"));
            // The keyword matches a part of the product's fullName or of the push's description.
            if (p == null || keyword != null && !str(p, "fullName").contains(keyword) && !str(push, "description").contains(keyword)) {
                continue;
            }
            // Name, thumbnail, unit, stock and price are read from the product now, so later
            // product edits show here.
            JsonObject item = push.deepCopy();
            item.add("name", p.get("fullName"));
            item.add("thumbnail", p.get("thumbnail"));
            item.add("unit", p.get("unit"));
            item.add("stock", p.get("stock"));
            item.add("price", p.get("price"));
            item.addProperty("url", server.root() + "product/content/" + num(p, "id") + ".jhtml");
            result.add(item);
        }
        return page(result, r);
    }

    // ---- shares ----

    /** POST {ids, type, content, images[k].*}: keeps a share of the product; data = {id}. */
    private JsonObject contactSave(Request r) {
        String content = r.param("content");
        if (content == null) {
            return error("请输入文案信息");
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("id", server.nextId("contacts"));
        contact.addProperty("memberId", num(server.signedIn(r), "id"));
        contact.addProperty("type", r.param("type"));
        // The product id comes from the "ids" parameter; without it the share names product -1.
        contact.addProperty("productId", r.longParam("ids", -1));
        contact.addProperty("content", content);
        contact.addProperty("createDate", System.currentTimeMillis());
        JsonArray images = new JsonArray();
        // Each image index takes local, then thumbnail, then source; the first index with none of
        // them ends the list.
        for (int k = 0; ; k++) {
            String prefix = "images[" + k + "].";
            String image = r.param(prefix + "local") != null ? r.param(prefix + "local") : r.param(prefix + "thumbnail");
            if (image == null) {
                image = r.param(prefix + "source");
            }
            if (image == null) {
                break;
            }
            images.add(image);
        }
        contact.add("images", images);
        server.list("contacts").add(contact);
        JsonObject data = new JsonObject();
        // Only the new id is answered; the app passes it to contact/share to get the share.
        data.add("id", contact.get("id"));
        return ok("保存成功", data);
    }

    /** GET {id}: the share kept by contact/save, as a ShareEntity. */
    private JsonObject contactShare(Request r) {
        // Any member's share is found by id; the owner is not checked.
        JsonObject contact = server.byId("contacts", r.longParam("id", -1));
        if (contact == null) {
            return error("分享不存在");
        }
        JsonObject p = server.byId("products", num(contact, "productId"));
        JsonArray images = contact.getAsJsonArray("images");
        JsonObject share = new JsonObject();
        share.addProperty("url", server.root() + "contact/content/" + num(contact, "id") + ".jhtml");
        // When the product is gone the share's content serves as its title.
        share.addProperty("title", p == null ? str(contact, "content") : str(p, "fullName"));
        share.addProperty("description", str(contact, "content"));
        // The thumbnail is the share's first image, else the product's thumbnail, else "".
        share.addProperty("thumbnail", images.size() > 0 ? images.get(0).getAsString() : p == null ? "" : str(p, "thumbnail"));
        share.addProperty("type", str(contact, "type"));
        return ok("", share);
    }

    /** POST {puductId, tenantId}: counts a share of the product by the member. */
    private JsonObject shareMakeMoney(Request r) {
        // The parameter is read as spelled, "puductId"; tenantId is not read.
        JsonObject p = product(r, r.longParam("puductId", -1));
        if (p == null) {
            return error("商品不存在");
        }
        // A shares value below zero counts as none, so the first share sets 1.
        p.addProperty("shares", num(p, "shares") < 0 ? 1 : num(p, "shares") + 1);
        return ok("", null);
    }

    /** GET {id, type = product}: the product's share text, title and images. */
    private JsonObject article(Request r) {
        if (!"product".equals(r.param("type"))) {
            return error("类型错误");
        }
        // Unlike the other product paths this looks the product up in every store, not only the
        // member's.
        JsonObject p = server.byId("products", r.longParam("id", -1));
        if (p == null) {
            return error("商品不存在");
        }
        // detail already copies the product, so adding title and description does not change the
        // store.
        JsonObject data = detail(p);
        data.add("title", p.get("fullName"));
        data.add("description", p.get("description"));
        return ok("", data);
    }

    /** FILE {file}: keeps the file and answers its address. */
    private JsonObject uploadToTemp(Request r) {
        // Only the first file under "file" is kept.
        List<Request.FilePart> files = r.files("file");
        if (files.isEmpty()) {
            return error("请选择文件");
        }
        Request.FilePart file = files.get(0);
        // The name is prefixed with the count of kept files plus one: with two kept, "a.jpg"
        // becomes "upload/temp/3_a.jpg".
        String path = "upload/temp/" + (server.files.size() + 1) + "_" + file.filename;
        server.files.put(path, file.bytes);
        return ok("", new JsonPrimitive(server.root() + path));
    }

    // ---- helpers ----

    /** A product as GoodDetailEntity reads it. */
    private JsonObject detail(JsonObject p) {
        JsonObject d = p.deepCopy();
        // The category is looked up by productCategoryTenantId; productCategory is always present
        // (name "" when not found), productCategoryTenant is null then.
        JsonObject category = server.byId("productCategories", num(p, "productCategoryTenantId"));
        JsonObject categoryRef = new JsonObject();
        categoryRef.addProperty("id", num(p, "productCategoryTenantId"));
        categoryRef.addProperty("name", category == null ? "" : str(category, "name"));
        d.add("productCategory", categoryRef);
        d.add("productCategoryTenant", category == null ? null : categoryRef);
        JsonArray tags = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("tagIds")) {
            JsonObject tag = new JsonObject();
            tag.add("id", id);
            // Tag names are fixed by id: 2 is named 新品, any other id 推荐; the "tags" list is not
            // read.
            tag.addProperty("name", id.getAsLong() == 2 ? "新品" : "推荐");
            tags.add(tag);
        }
        d.add("tags", tags);
        // The first spec row is the product itself; the other rows are its spec products.
        JsonArray titles = p.getAsJsonArray("specificationTitles");
        JsonArray rows = p.getAsJsonArray("specRows");
        JsonArray products = new JsonArray();
        // Specifications need both titles and rows; row 0 gives the product's own specification
        // and rows 1 onward become the "products" array.
        if (titles.size() > 0 && rows.size() > 0) {
            d.add("specification", specs(titles, rows.get(0).getAsJsonObject()));
            for (int i = 1; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
                row.add("specification", specs(titles, row));
                products.add(row);
            }
        }
        d.add("products", products);
        return d;
    }

    /**
     * Title i gets id i + 1; the first title takes the row's name and every later one its color,
     * so with three titles the second and third both show the color.
     */
    private static JsonArray specs(JsonArray titles, JsonObject row) {
        JsonArray specs = new JsonArray();
        for (int i = 0; i < titles.size(); i++) {
            JsonObject spec = new JsonObject();
            spec.addProperty("id", i + 1);
            spec.add("title", titles.get(i));
            spec.add("name", row.get(i == 0 ? "name" : "color"));
            specs.add(spec);
        }
        return specs;
    }

    /**
     * The signed-in member's tenant scopes every product and category lookup here.
     */
    private long tenantId(Request r) {
        return num(server.signedIn(r), "tenantId");
    }

    /** The product of the member's store with that id, or null. */
    private JsonObject product(Request r, long id) {
        // A product of another store gives null, so callers treat it as missing.
        JsonObject p = server.byId("products", id);
        return p != null && num(p, "tenantId") == tenantId(r) ? p : null;
    }

    /**
     * Same as product(): a category of another store gives null.
     */
    private JsonObject category(Request r, long id) {
        JsonObject c = server.byId("productCategories", id);
        return c != null && num(c, "tenantId") == tenantId(r) ? c : null;
    }

    /**
     * Counts products of every tenant whose store category id matches.
     */
    private int count(long categoryId) {
        int n = 0;
        for (JsonElement e : server.list("products")) {
            if (num(e.getAsJsonObject(), "productCategoryTenantId") == categoryId) {
                n++;
            }
        }
        return n;
    }

    /**
     * true/yes and false/no are the only recognised texts; anything else, null included, gives
     * null.
     */
    private static Boolean bool(String value) {
        if ("true".equals(value) || "yes".equals(value)) {
            return Boolean.TRUE;
        }
        return "false".equals(value) || "no".equals(value) ? Boolean.FALSE : null;
    }

    /**
     * Missing and unparsable values both give 0, never an exception.
     */
    private static double dbl(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gives null past the end of the list, so a short column leaves that row's value empty.
     */
    private static String at(List<String> values, int i) {
        return i < values.size() ? values.get(i) : null;
    }
}
