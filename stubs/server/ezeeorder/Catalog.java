package ezeeorder;

import static ezeeorder.EzeeOrderServer.customer;
import static ezeeorder.EzeeOrderServer.find;
import static ezeeorder.EzeeOrderServer.list;
import static ezeeorder.EzeeOrderServer.message;
import static ezeeorder.EzeeOrderServer.nextId;
import static ezeeorder.EzeeOrderServer.page;
import static ezeeorder.EzeeOrderServer.rows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/** Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. */
final class Catalog {
    static void register(EzeeOrderServer s) {
        s.register("GetInventoryList_json", c -> {
            JSONObject db = c.db();
            String cust = custId(c);
            String store = c.p("storeno"), text = c.p("SearchText").trim().toLowerCase(Locale.US);
            double from = dbl(c.p("PromoDisc_Start")), to = dbl(c.p("PromoDisc_End"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject it : rows(list(db, "items"))) {
                JSONObject r = row(db, it, cust);
                if (!atStore(store, it)
                        || !match(c.i("DeptID", 0), it, "DeptID") || !match(c.i("StyleID", 0), it, "StyleID")
                        || !match(c.i("SizeID", 0), it, "BrandID") || !match(c.i("SpecialOfferID", 0), it, "SpecialOfferID")
                        || (from > 0 || to > 0) && !(it.optString("Promo").equals("P") && it.optDouble("PromoDisc") >= from
                                && (to <= 0 || it.optDouble("PromoDisc") <= to))
                        || c.p("JustForYouflag").equals("true") && !it.optString("JustForYou").equals("True")
                        || c.p("NewArrivalflag").equals("true") && !it.optString("Arrival").contains("A")
                        || c.p("YourLikeflag").equals("true") && !r.getString("LikeStatus").equals("True")
                        || !c.p("ItemType").isEmpty() && !c.p("ItemType").equals(it.optString("ItemType"))
                        || !text.isEmpty() && !(r.getString("ItemDesc") + " " + r.getString("DeptDesc") + " " + r.getString("Style")
                                + " " + r.getString("Size") + " " + r.getString("OutLetName")).toLowerCase(Locale.US).contains(text)) {
                    continue;
                }
                out.add(r);
            }
            String[] sort = (c.p("SortColumn").isEmpty() ? "Itemdesc" : c.p("SortColumn")).split(",");
            out.sort((a, b) -> {
                for (String part : sort) {
                    String[] w = part.trim().split("\\s+");
                    String x = field(a, w[0]), y = field(b, w[0]);
                    int d;
                    try {
                        d = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                    } catch (NumberFormatException e) {
                        d = x.compareToIgnoreCase(y);
                    }
                    if (d != 0) {
                        return w.length > 1 && w[1].equalsIgnoreCase("DESC") ? -d : d;
                    }
                }
                return 0;
            });
            if (out.isEmpty()) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "No items found."));
            }
            return new JSONObject().put("Inventory-Details", new JSONObject().put("OuterModule", new JSONObject()
                    .put("NoOfRecords", String.valueOf(out.size()))
                    .put("InnerModule", page(out, c.i("NoofRows", 20), c.i("Currentpage", 1)))));
        });
        s.register("GetInventoryDetails_Json", c -> {
            JSONObject it = find(list(c.db(), "items"), "ItemID", c.p("Inventory_id"));
            if (it == null) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "Item not found."));
            }
            JSONObject o = outlet(c.db(), it.optString("OutLetNo")), urls = new JSONObject(), descs = new JSONObject();
            JSONArray g = it.optJSONArray("Gallery") == null ? new JSONArray() : it.optJSONArray("Gallery");
            for (int i = 0; i < g.length(); i++) {
                urls.put("ImageURL" + i, g.getJSONObject(i).optString("ImageURL"));
                descs.put("ImageDesc" + i, g.getJSONObject(i).optString("ImageDesc"));
            }
            JSONObject d = new JSONObject().put("DetailedDescription", it.optString("DetailedDesc"))
                    .put("OutLetAddress", o.optString("address")).put("OutLetCity", o.optString("City"))
                    .put("MultiImages", new JSONObject().put("InnerModule", g.length() == 0 ? new JSONArray() : new JSONArray().put(urls)));
            if (g.length() > 0) {
                d.put("ImagesRemarks", new JSONObject().put("InnerModule", new JSONArray().put(descs)));
            }
            return new JSONObject().put("Outermodule", new JSONObject().put("InnerModule", new JSONArray().put(d)));
        });
        s.register("LikeInventory_Json", c -> {
            JSONArray likes = list(c.db(), "likes");
            int at = -1;
            for (int i = 0; i < likes.length(); i++) {
                if (likes.getJSONObject(i).optString("ItemID").equals(c.p("SKU"))
                        && likes.getJSONObject(i).optString("CustomerID").equals(c.p("CustomerID"))) {
                    at = i;
                }
            }
            if (at >= 0) {
                likes.remove(at);
            } else {
                likes.put(new JSONObject().put("ItemID", c.i("SKU", 0)).put("CustomerID", c.p("CustomerID")));
            }
            return new JSONObject().put("NewDataSet", new JSONObject().put("Table", new JSONObject()
                    .put("IsLike", at >= 0 ? "0" : "1").put("STATUS", String.valueOf(count(likes, c.p("SKU"), null)))));
        });
        s.register("AddEditDeleteComments_Json", c -> {
            JSONArray comments = list(c.db(), "comments");
            for (int i = comments.length() - 1; i >= 0; i--) {
                JSONObject o = comments.getJSONObject(i);
                if (o.optString("ItemID").equals(c.p("SKU")) && o.optString("CustomerID").equals(c.p("CustomerID"))) {
                    comments.remove(i);
                }
            }
            if (!c.p("comments").trim().isEmpty()) {
                comments.put(new JSONObject().put("ItemID", c.i("SKU", 0)).put("CustomerID", c.p("CustomerID"))
                        .put("StoreNo", c.p("StoreNo")).put("Comment", c.p("comments")));
            }
            return new JSONObject().put("NewDataSet", new JSONObject().put("Table", new JSONObject().put("status", "success")));
        });
        s.register("GetAllBusinessInquiries_Json", c -> {
            JSONArray out = new JSONArray(), all = list(c.db(), "inquiries");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject o = all.getJSONObject(i);
                if (o.optString("ItemID").equals(c.p("SKU")) && o.optString("CustID").equals(c.p("CustID"))) {
                    out.put(new JSONObject().put("InquiryDetails", o.optString("InquiryDetails")).put("DateOfInquiry", o.optString("DateOfInquiry")));
                }
            }
            return new JSONObject().put("BusinessInquiries", new JSONObject().put("InnerModule", out));
        });
        s.register("SaveProductInquiries_Json", c -> {
            JSONArray all = list(c.db(), "inquiries");
            all.put(new JSONObject().put("InquiryID", nextId(all, "InquiryID")).put("ItemID", c.i("SKU", 0)).put("CustID", c.p("CustID"))
                    .put("StoreNo", c.p("StoreNo")).put("InquiryDetails", c.p("InquiryDetails"))
                    .put("DateOfInquiry", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(new Date())));
            return message("Your inquiry has been sent to the store.");
        });
        s.register("SendInventoryEmail_Json", c -> {
            c.server.send("Mail to " + c.p("ToEmail").replace(':', ',') + " from " + c.p("FromEmail") + ", subject: "
                    + c.p("Subject") + "\n" + c.p("Body"));
            return message("Mail sent successfully.");
        });
        s.register("GetInventoryImage_Json", c -> {
            JSONObject it = find(list(c.db(), "items"), "ItemID", c.p("Inventory_id"));
            return it == null ? message("Item not found.")
                    : new JSONObject().put("Records", new JSONObject().put("Path", it.optString("ImageURL")));
        });
        s.register("SocialMediaCount_Json", c -> {
            JSONArray shares = list(c.db(), "shares");
            JSONObject o = null;
            for (int i = 0; i < shares.length(); i++) {
                JSONObject x = shares.getJSONObject(i);
                if (x.optString("ItemID").equals(c.p("SKU")) && x.optString("Type").equals(c.p("Type"))) {
                    o = x;
                }
            }
            if (o == null) {
                shares.put(o = new JSONObject().put("ItemID", c.i("SKU", 0)).put("Type", c.p("Type")).put("Count", 0));
            }
            o.put("Count", o.getInt("Count") + 1);
            return new JSONObject().put("NewDataSet", new JSONObject().put("Table", new JSONObject()
                    .put("status", "success").put("Count", String.valueOf(o.getInt("Count")))));
        });
        EzeeOrderServer.Method catalog = c -> {
            JSONObject db = c.db();
            JSONArray out = new JSONArray();
            for (JSONObject cat : rows(list(db, "categories"))) {
                JSONArray styles = new JSONArray();
                for (JSONObject st : rows(list(db, "styles"))) {
                    if (st.optInt("DeptID") == cat.optInt("DeptID")) {
                        int n = 0;
                        for (JSONObject it : rows(list(db, "items"))) {
                            if (it.optInt("StyleID") == st.optInt("StyleID") && atStore(c.p("storeno"), it)) {
                                n++;
                            }
                        }
                        styles.put(new JSONObject().put("CategoryId", cat.optString("DeptID")).put("StyleId", st.optString("StyleID"))
                                .put("StyleName", st.optString("Style")).put("InventoryCount", String.valueOf(n)));
                    }
                }
                out.put(new JSONObject().put("CategoryName", cat.optString("DeptDesc")).put("Innermodule", styles));
            }
            return new JSONObject().put("Category-SubCategory", new JSONObject().put("InnerModule", out));
        };
        s.register("GetCatalogListForIndependentStore_Json", catalog);
        s.register("GetCatalogList_Json", catalog);
        EzeeOrderServer.Method brands = c -> {
            JSONObject db = c.db();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : rows(list(db, "brands"))) {
                boolean stocked = false;
                for (JSONObject it : rows(list(db, "items"))) {
                    stocked |= it.optInt("BrandID") == b.optInt("BrandID") && atStore(c.p("storeno"), it);
                }
                if (stocked && b.optString("BrandName").toLowerCase(Locale.US).contains(c.p("SearchText").trim().toLowerCase(Locale.US))) {
                    out.add(new JSONObject().put("BrandID", b.optString("BrandID")).put("BrandName", b.optString("BrandName"))
                            .put("BrandIcon", b.optString("BrandIcon")));
                }
            }
            out.sort((a, b) -> a.optString("BrandName").compareToIgnoreCase(b.optString("BrandName")));
            if (out.isEmpty()) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "2").put("Result", "No brands found."));
            }
            return new JSONObject().put("BrandList", new JSONObject().put("TotalNoofRows", String.valueOf(out.size()))
                    .put("InnerModule", page(out, c.i("pagesize", 50), c.i("pageindex", 1))));
        };
        s.register("GetBrandList_Json", brands);
        s.register("GetBrandListForStore_Json", brands);
        s.register("GetPromotionList_Json", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : rows(list(c.db(), "promotions"))) {
                out.put(new JSONObject().put("DiscFrom", p.optString("DiscFrom")).put("DiscTo", p.optString("DiscTo"))
                        .put("PromotionText", p.optString("PromotionText")));
            }
            return new JSONObject().put("PromotionList", new JSONObject().put("InnerModule", out));
        });
        s.register("GetSpecialOffersList_Json", c -> {
            JSONObject db = c.db();
            String store = c.p("storeno");
            JSONArray out = new JSONArray();
            for (JSONObject o : rows(list(db, "outlets"))) {
                if (!store.isEmpty() && !store.equals("2") && !store.equals(o.optString("storeno"))) {
                    continue;
                }
                JSONArray offers = new JSONArray();
                for (JSONObject so : rows(list(db, "specialoffers"))) {
                    if (so.optString("OutLetNo").equals(o.optString("storeno"))) {
                        offers.put(new JSONObject().put("OutLetNo", so.optString("OutLetNo"))
                                .put("SpecialOfferID", so.optString("SpecialOfferID")).put("SpecialOfferName", so.optString("SpecialOfferName")));
                    }
                }
                if (offers.length() == 0) {
                    continue;
                }
                // a chosen store shows one open group only: with "2" (the whole shop) every outlet's offers go in it
                if (!store.isEmpty() && out.length() > 0) {
                    for (int i = 0; i < offers.length(); i++) {
                        out.getJSONObject(0).getJSONArray("Innermodule").put(offers.get(i));
                    }
                } else {
                    out.put(new JSONObject().put("OutLetName", o.optString("StoreName")).put("ImageURL", o.optString("ImageURL"))
                            .put("Innermodule", offers));
                }
            }
            if (out.length() == 0) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "2").put("Result", "No special offers found."));
            }
            return new JSONObject().put("SpecialOffersList", new JSONObject().put("InnerModule", out));
        });
        s.register("GetStoreDirectoryList_json", c -> {
            List<JSONObject> out = new ArrayList<>();
            String text = c.p("searchtext").trim().toLowerCase(Locale.US);
            for (JSONObject o : rows(list(c.db(), "outlets"))) {
                if ((o.optString("StoreName") + " " + o.optString("City")).toLowerCase(Locale.US).contains(text)) {
                    JSONObject r = new JSONObject();
                    for (String k : new String[] {"address", "AutoApproval", "HomeDel", "ImageURL", "OutDesc", "phone", "Status", "StoreName", "storeno", "Tag", "Terms"}) {
                        r.put(k, o.optString(k));
                    }
                    out.add(r);
                }
            }
            JSONObject me = customer(c);
            return new JSONObject().put("StoreDirectory", new JSONObject()
                    .put("LastLoginStore", me == null ? "" : me.optString("LastLoginStore"))
                    .put("TotalNoofRows", String.valueOf(out.size())).put("InnerModule", page(out, 50, c.i("pageindex", 1))));
        });
    }

    /** The CustomerID of the signed-in customer ("" for none); likes and comments are kept under it. */
    static String custId(EzeeOrderServer.Call c) throws JSONException {
        JSONObject me = customer(c);
        return me != null ? me.optString("CustomerID") : c.session.optString("CustomerID");
    }

    /** One item-list row: the item's fields as text, with its category, brand, outlet, offer and the customer's like/comment. */
    static JSONObject row(JSONObject db, JSONObject it, String cust) throws JSONException {
        JSONObject r = new JSONObject();
        for (Iterator<String> k = it.keys(); k.hasNext();) {
            String key = k.next();
            if (!key.equals("Gallery")) {
                r.put(key, it.optString(key));
            }
        }
        JSONObject cat = find(list(db, "categories"), "DeptID", it.optString("DeptID"));
        JSONObject st = find(list(db, "styles"), "StyleID", it.optString("StyleID"));
        JSONObject br = find(list(db, "brands"), "BrandID", it.optString("BrandID"));
        JSONObject so = it.optInt("SpecialOfferID") > 0 ? find(list(db, "specialoffers"), "SpecialOfferID", it.optString("SpecialOfferID")) : null;
        JSONObject o = outlet(db, it.optString("OutLetNo"));
        JSONObject mine = null;
        for (JSONObject cm : rows(list(db, "comments"))) {
            if (cm.optString("ItemID").equals(it.optString("ItemID")) && !cust.isEmpty() && cm.optString("CustomerID").equals(cust)) {
                mine = cm;
            }
        }
        return r.put("Price", money(it.optDouble("Price", 0))).put("PromoPrice", money(it.optDouble("PromoPrice", 0)))
                .put("PromoDisc", money(it.optDouble("PromoDisc", 0)))
                .put("DeptDesc", cat == null ? "" : cat.optString("DeptDesc")).put("Style", st == null ? "" : st.optString("Style"))
                .put("Size", br == null ? "" : br.optString("BrandName")).put("BrandIcon", br == null ? "" : br.optString("BrandIcon"))
                .put("DiscGroup_Id", so == null ? "0" : so.optString("SpecialOfferID"))
                .put("DiscGroupName", so == null ? "" : so.optString("SpecialOfferName"))
                .put("SOStart", so == null ? "" : so.optString("SOStart")).put("SOEnd", so == null ? "" : so.optString("SOEnd"))
                .put("OutLetName", o.optString("StoreName")).put("OutLetAddress", o.optString("address"))
                .put("OutLetCity", o.optString("City")).put("OutLetState", o.optString("State")).put("OutLetZip", o.optString("Zip"))
                .put("LikeCount", String.valueOf(count(list(db, "likes"), it.optString("ItemID"), null)))
                .put("LikeStatus", !cust.isEmpty() && count(list(db, "likes"), it.optString("ItemID"), cust) > 0 ? "True" : "False")
                .put("CommentCount", String.valueOf(count(list(db, "comments"), it.optString("ItemID"), null)))
                .put("Comment", mine == null ? "" : mine.optString("Comment")).put("CommentStatus", mine == null ? "0" : "1");
    }

    /** Records of likes/comments on the item (by that customer when cust is not null). */
    static int count(JSONArray list, String item, String cust) throws JSONException {
        int n = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.optString("ItemID").equals(item) && (cust == null || o.optString("CustomerID").equals(cust))) {
                n++;
            }
        }
        return n;
    }

    static JSONObject outlet(JSONObject db, String storeno) throws JSONException {
        JSONObject o = find(list(db, "outlets"), "storeno", storeno);
        return o == null ? new JSONObject() : o;
    }

    /** "" and "2" (the shop itself) mean every outlet. */
    static boolean atStore(String store, JSONObject it) {
        return store.isEmpty() || store.equals("2") || store.equals(it.optString("OutLetNo"));
    }

    static boolean match(int wanted, JSONObject it, String key) {
        return wanted <= 0 || it.optInt(key) == wanted;
    }

    /** The row's value of a SortColumn name (names compared ignoring case, e.g. "Itemdesc", "outletName", "Discgroup_Id"). */
    static String field(JSONObject r, String name) {
        for (Iterator<String> k = r.keys(); k.hasNext();) {
            String key = k.next();
            if (key.equalsIgnoreCase(name)) {
                return r.optString(key);
            }
        }
        return "";
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
