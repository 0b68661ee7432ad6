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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. Cart, pincodes, orders, order history. */
final class Orders {
    static void register(EzeeOrderServer s) {
        s.register("InsertUpdateCartDataWithItems_Json", c -> {
            JSONArray carts = list(c.db(), "carts");
            String cust = c.p("Cust_mst_id");
            JSONObject line = find(carts, "Cart_id", c.p("Cart_id"));
            if (line != null && line.optString("CustomerID").equals(cust)) {
                if (c.p("IsDelete").equalsIgnoreCase("true") || num(c.p("Qty")) <= 0) {
                    remove(carts, line);
                } else {
                    line.put("Qty", qty(num(c.p("Qty"))));
                }
            } else if (c.p("Cart_id").equals("0") && find(list(c.db(), "items"), "ItemID", c.p("Item_mst_id")) != null
                    && num(c.p("Qty")) > 0) {
                carts.put(new JSONObject().put("Cart_id", String.valueOf(nextId(carts, "Cart_id"))).put("CustomerID", cust)
                        .put("Item_mst_id", c.p("Item_mst_id")).put("StoreNo", c.p("storeno")).put("Qty", qty(num(c.p("Qty"))))
                        .put("ItemLength", money(num(c.p("ItemLength")))).put("ItemWidth", money(num(c.p("ItemWidth"))))
                        .put("ItemThikness", money(num(c.p("ItemThickness")))).put("ItemQtyNos", qty(num(c.p("ItemQtyNos")))));
            }
            JSONArray inner = new JSONArray();
            double grand = 0;
            for (JSONObject l : rows(carts)) {
                if (l.optString("CustomerID").equals(cust)) {
                    JSONObject it = item(c, l.optString("Item_mst_id"));
                    double total = unit(it) * num(l.optString("Qty"));
                    grand += total;
                    inner.put(new JSONObject().put("Cart_id", l.optString("Cart_id")).put("Item_mst_id", l.optString("Item_mst_id"))
                            .put("ItemDesc", it.optString("ItemDesc")).put("ImageURL", it.optString("ImageURL"))
                            .put("UOMType", it.optString("UOM")).put("price", money(it.optDouble("Price", 0)))
                            .put("PromoPrice", money(promo(it))).put("Qty", l.optString("Qty")).put("Total", money(total))
                            .put("ItemLength", l.optString("ItemLength")).put("ItemThikness", l.optString("ItemThikness"))
                            .put("ItemWidth", l.optString("ItemWidth")).put("ItemQtyNos", l.optString("ItemQtyNos")));
                }
            }
            // an empty cart answers so that the app drops its cart (and leaves the cart screen)
            return inner.length() == 0 ? message("Your cart is empty")
                    : new JSONObject().put("OuterModule", new JSONObject().put("GrandTotal", money(grand)).put("InnerModule", inner));
        });

        s.register("CheckPinCodeDetail_Json", c -> {
            JSONObject pin = find(list(c.db(), "pincodes"), "PinCode", c.p("PinCode").trim());
            JSONArray inner = new JSONArray();
            if (pin != null) {
                inner.put(new JSONObject().put("PinCode", pin.optString("PinCode")).put("City", pin.optString("City"))
                        .put("Transport_Fees", money(pin.optDouble("Transport_Fees", 0))));
            }
            return new JSONObject().put("CheckPinCodeDetail", new JSONObject().put("InnerModule", inner));
        });

        s.register("GetTermsConditionsForOrder_Json", c ->
                new JSONObject().put("Message", new JSONObject().put("Terms", settings(c).optString("Terms"))));

        s.register("InsertOrderDataPlymart_Json", c -> {
            JSONArray carts = list(c.db(), "carts");
            JSONArray lines = new JSONArray();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject l : rows(carts)) {
                if (l.optString("CustomerID").equals(c.p("CustomerId"))) {
                    mine.add(l);
                    lines.put(line(item(c, l.optString("Item_mst_id")), l.optString("Item_mst_id"), num(l.optString("Qty")),
                            l.optString("ItemLength"), l.optString("ItemWidth"), l.optString("ItemThikness"), l.optString("ItemQtyNos")));
                }
            }
            if (mine.isEmpty()) {
                return refusal("Your cart is empty");
            }
            Object reply = place(c, lines);
            if (reply instanceof JSONObject && ((JSONObject) reply).has("Records")) {
                for (JSONObject l : mine) {
                    remove(carts, l);
                }
            }
            return reply;
        });

        s.register("InsertBuyNowDataPlymart_Json", c -> {
            JSONObject it = find(list(c.db(), "items"), "ItemID", c.p("item_mst_id"));
            if (it == null || num(c.p("Qty")) <= 0) {
                return refusal("This product is not available");
            }
            return place(c, new JSONArray().put(line(it, c.p("item_mst_id"), num(c.p("Qty")), "0.00", "0.00", "0.00", "0")));
        });

        s.register("GetOrderHistory_Json", c -> {
            JSONObject me = customer(c);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : rows(list(c.db(), "orders"))) {
                if (me != null && o.optString("CustomerID").equals(me.optString("CustomerID"))
                        && (c.p("Status").isEmpty() || c.p("Status").equalsIgnoreCase(o.optString("Status")))) {
                    found.add(o);
                }
            }
            if (found.isEmpty()) {
                return "";
            }
            boolean desc = !c.p("SortStatus").equalsIgnoreCase("ASC");
            found.sort((a, b) -> {
                int r = Long.compare(time(a), time(b));
                r = r != 0 ? r : Integer.compare(a.optInt("OrderNo"), b.optInt("OrderNo"));
                return desc ? -r : r;
            });
            JSONArray inner = new JSONArray();
            JSONArray pg = page(found, c.i("Pagesize", 20), c.i("CurrentPage", 1));
            for (int i = 0; i < pg.length(); i++) {
                JSONObject o = pg.getJSONObject(i);
                inner.put(new JSONObject().put("OrderNo", o.getInt("OrderNo")).put("OrderDate", o.optString("OrderDate"))
                        .put("Status", o.optString("Status")).put("subtotal", o.optString("subtotal"))
                        .put("totaltax", o.optString("totaltax")).put("Transport_Fees", o.optString("Transport_Fees"))
                        .put("TotalAmt", o.optString("TotalAmt")));
            }
            return new JSONObject().put("OrderHistoryList", new JSONObject().put("TotalNoofRows", found.size()).put("InnerModule", inner));
        });

        s.register("GetOrderDetail_Json", c -> {
            JSONObject o = find(list(c.db(), "orders"), "OrderNo", String.valueOf(c.i("orderno", 0)));
            if (o == null) {
                return refusal("No record found");
            }
            return new JSONObject().put("OrderHistoryDetailList", new JSONObject().put("InnerModule", o.getJSONArray("Lines")));
        });
    }

    /** Writes the order of these lines for the customer CustomerId and answers the Records the app shows. */
    private static Object place(EzeeOrderServer.Call c, JSONArray lines) throws JSONException {
        JSONObject pin = find(list(c.db(), "pincodes"), "PinCode", c.p("DelZip").trim());
        if (pin == null) {
            return refusal("Currently we do not deliver products in this area");
        }
        JSONObject cust = find(list(c.db(), "customers"), "CustomerID", c.p("CustomerId"));
        cust = cust != null ? cust : customer(c);
        int points = (int) num(c.p("Loyaltypoint"));
        if (points > 0 && (cust == null || points > Account.loyalty(c, cust))) {
            return refusal("You don't have enough Loyalty Points.");
        }
        double sub = 0;
        for (int i = 0; i < lines.length(); i++) {
            sub += lines.getJSONObject(i).getDouble("Total");
        }
        double tax = sub * settings(c).optDouble("TaxRate", 0) / 100;
        double transport = pin.optDouble("Transport_Fees", 0);
        // points count per full hundred, as the app shows them
        double rewards = points <= 0 ? 0 : points / 100
                * cust.optDouble("awarddollar", settings(c).optDouble("LoyaltyValuePer100", 0));
        double grand = Math.max(0, sub + tax + transport - rewards);
        JSONArray orders = list(c.db(), "orders");
        int no = nextId(orders, "OrderNo");
        String now = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(new Date());
        String custId = cust != null ? cust.optString("CustomerID") : c.p("CustomerId");
        orders.put(new JSONObject().put("OrderNo", no).put("InvoiceNo", "INV-" + no).put("CustomerID", custId).put("OrderDate", now).put("Status", "Submitted")
                .put("StoreNo", c.p("StoreNo")).put("DelAddress1", c.p("DelAddress1")).put("DelAddress2", c.p("DelAddress2"))
                .put("DelCity", c.p("DelCity")).put("DelState", c.p("DelState")).put("DelZip", c.p("DelZip"))
                .put("CustomerEmail", c.p("CustomerEmail")).put("Tinnumber", c.p("Tinnumber")).put("LoyaltyPoint", points)
                .put("LoyaltyAmount", money(rewards)).put("subtotal", money(sub)).put("totaltax", money(tax))
                .put("Transport_Fees", money(transport)).put("TotalAmt", money(grand)).put("Lines", lines));
        if (points > 0) {
            list(c.db(), "loyalty").put(new JSONObject().put("CustomerID", custId).put("InvoiceNo", "INV-" + no)
                    .put("LoyaltyDate", now.substring(0, 10)).put("LoyaltyPoint", -points));
        }
        c.server.send("Mail to " + c.p("CustomerEmail") + ": order INV-" + no + " placed, amount " + money(grand));
        return new JSONObject().put("Records", new JSONObject().put("Message", "Your order has been placed successfully")
                .put("OrderInvoiceNo", "INV-" + no).put("SubTotal", money(sub)).put("TaxTotal", money(tax))
                .put("Transport_Fees", money(transport)).put("LoyaltyAmount", money(rewards)).put("GrandTotal", money(grand)));
    }

    /** One order line as GetOrderDetail_Json answers it. */
    private static JSONObject line(JSONObject it, String id, double q, String l, String w, String t, String nos) throws JSONException {
        return new JSONObject().put("SKU", id).put("Description", it.optString("ItemDesc")).put("price", money(unit(it)))
                .put("orderqty", qty(q)).put("Total", money(unit(it) * q)).put("ItemLength", l).put("ItemWidth", w)
                .put("ItemThikness", t).put("ItemQtyNos", nos);
    }

    private static JSONObject item(EzeeOrderServer.Call c, String id) throws JSONException {
        JSONObject it = find(list(c.db(), "items"), "ItemID", id);
        return it != null ? it : new JSONObject();
    }

    /** The promotion price, or 0 when the item is not on promotion. */
    private static double promo(JSONObject it) {
        return "P".equals(it.optString("Promo")) ? it.optDouble("PromoPrice", 0) : 0;
    }

    private static double unit(JSONObject it) {
        return promo(it) > 0 ? promo(it) : it.optDouble("Price", 0);
    }

    private static JSONObject settings(EzeeOrderServer.Call c) {
        JSONObject s = c.db().optJSONObject("orderSettings");
        return s != null ? s : new JSONObject();
    }

    private static JSONObject refusal(String text) throws JSONException {
        return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "0").put("Result", text));
    }

    private static void remove(JSONArray a, JSONObject o) {
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == o) {
                a.remove(i);
                return;
            }
        }
    }

    private static long time(JSONObject o) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse(o.optString("OrderDate")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static double num(String s) {
        s = s.trim().replace(',', '.');
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String qty(double d) {
        return new BigDecimal(money(d)).stripTrailingZeros().toPlainString();
    }
}
