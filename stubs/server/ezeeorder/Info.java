package ezeeorder;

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

/**
 * Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. About us, recommendations, contact us, branches,
 * loyalty, coupons, projects (types, sub-projects, features), membership form, join request, advertising.
 */
final class Info {
    static void register(EzeeOrderServer s) {
        s.register("CompanyProfileList_ForMobile_Json", c -> {
            JSONArray inner = new JSONArray();
            for (JSONObject p : sorted(of(c, "profiles", "storeno", c.p("StoreNo")), "SequenceNo", "asc")) {
                inner.put(pick(p, "Id", "Title"));
            }
            return wrap("CompanyProfile-List", inner);
        });

        s.register("CompanyProfileDetails_ForMobile_Json", c -> {
            JSONObject p = find(list(c.db(), "profiles"), "Id", c.p("ProfileID"));
            return p == null ? refusal("No record found")
                    : wrap("CompanyProfile-Details", new JSONArray().put(pick(p, "Description", "Id", "PictureName", "PictureURL",
                            "SequenceNo", "storeno", "Title")));
        });

        s.register("GetRecommendationList_Json", c -> {
            JSONArray inner = new JSONArray();
            for (JSONObject r : of(c, "recommendations", "StoreNo", c.p("StoreNo"))) {
                inner.put(pick(r, "RecommendationID", "Title"));
            }
            return wrap("Recommendation", inner);
        });

        s.register("GetRecommendationDetails_Json", c -> {
            JSONObject r = find(list(c.db(), "recommendations"), "RecommendationID", c.p("RecommendationID"));
            return r == null ? refusal("No record found")
                    : wrap("Recommendation", new JSONArray().put(pick(r, "Description", "RecommendationID", "ImageURL", "Title")));
        });

        s.register("SendContactUsEmail_Json", c -> {
            JSONObject cust = cust(c, c.p("CustomerID"));
            String name = cust == null ? "customer " + c.p("CustomerID") : cust.optString("customername") + " <" + cust.optString("Email") + ">";
            list(c.db(), "contactmails").put(new JSONObject().put("CustomerID", c.p("CustomerID")).put("StoreNo", c.p("storeno"))
                    .put("Subject", c.p("Subject")).put("Message", c.p("Message")).put("Date", today()));
            c.server.send("Mail to store " + c.p("storeno") + " from " + name + ": " + c.p("Subject") + " / " + c.p("Message"));
            return message("Thank you for contacting us. We will get back to you soon.");
        });

        s.register("GetBranchesList_Json", c -> {
            String text = c.p("searchtext").trim().toLowerCase(Locale.US);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject b : of(c, "branches", "StoreNo", c.p("storeno"))) {
                if ((b.optString("BranchName") + " " + b.optString("City") + " " + b.optString("Address")).toLowerCase(Locale.US).contains(text)) {
                    found.add(b);
                }
            }
            found = sorted(found, c.p("sortcolumn").equalsIgnoreCase("city") ? "City" : "BranchName", c.p("sortstatus"));
            JSONArray inner = new JSONArray();
            for (JSONObject b : rows(page(found, c.i("pagesize", 1000), c.i("currentpage", 1)))) {
                inner.put(pick(b, "BranchID", "BranchName", "City", "Address", "Phone"));
            }
            return new JSONObject().put("BranchList", new JSONObject().put("TotalNoofRows", String.valueOf(found.size())).put("InnerModule", inner));
        });

        s.register("GetLoyaltyList_Json", c -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject l : rows(list(c.db(), "loyalty"))) {
                if (l.optString("CustomerID").equals(c.p("CustomerID"))) {
                    found.add(l);
                }
            }
            found.sort((a, b) -> Long.compare(day(b.optString("LoyaltyDate")), day(a.optString("LoyaltyDate"))));
            JSONArray inner = new JSONArray();
            for (JSONObject l : found) {
                inner.put(new JSONObject().put("InvoiceNo", l.optString("InvoiceNo")).put("LoyaltyDate", l.optString("LoyaltyDate"))
                        .put("LoyaltyPoint", new BigDecimal(String.valueOf(l.optDouble("LoyaltyPoint", 0))).stripTrailingZeros().toPlainString()));
            }
            return wrap("Loyaltypoint", inner);
        });

        s.register("GetAllCouponList_json_V1", c -> {
            JSONArray inner = new JSONArray();
            for (JSONObject k : rows(list(c.db(), "coupons"))) {
                if (k.optString("CustID").equals(c.p("CustID"))) {
                    inner.put(pick(k, "AssignCoupanID", "AssignDate", "CouponName", "Description", "StatusVal", "TermsAndConditions",
                            "UsedDate", "ValidFromDate", "ValidToDate", "ImageURL", "StoreNo")
                            .put("Status", k.optString("StatusVal").equals("1") ? "Used" : "Assigned"));
                }
            }
            return new JSONObject().put("GetAssignCouponList", new JSONObject().put("InnerModule", inner));
        });

        s.register("UpdateAssignedCouponForStore_Json", c -> {
            JSONObject k = find(list(c.db(), "coupons"), "AssignCoupanID", c.p("AssignCoupanID"));
            if (k == null || !k.optString("StoreNo").equals(c.p("storeno"))) {
                return refusal("This coupon was not found");
            }
            if (k.optString("StatusVal").equals("1")) {
                return refusal("This coupon was already used on " + k.optString("UsedDate"));
            }
            k.put("StatusVal", "1").put("UsedDate", today()).put("Remarks", c.p("Remarks"));
            return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "Coupon used successfully"));
        });

        s.register("Get_PropertyType_list41_Json", c -> {
            JSONArray inner = new JSONArray();
            for (JSONObject t : rows(list(c.db(), "propertytypes"))) {
                inner.put(pick(t, "PropertyTypeID", "PropertyType", "ImageURL"));
            }
            return wrap("ProjectTypeList", inner);
        });

        EzeeOrderServer.Method subs = c -> {
            JSONArray inner = new JSONArray();
            for (JSONObject p : rows(list(c.db(), "subproperties"))) {
                if (any(c.p("Storeno"), p.optString("Storeno")) && any(c.p("PropertyID"), p.optString("PropertyTypeID"))
                        && any(c.p("Status"), p.optString("Status"))) {
                    inner.put(pick(p, "SubPropertyID", "SubProperty", "ImageURL", "Storeno"));
                }
            }
            return wrap("SubPropertyList", inner);
        };
        s.register("GetSubPropertyList_Org_Json", subs);
        s.register("GetSubPropertyList41_Json", subs);

        s.register("GetPropertyFeatureList_Json", c -> {
            String text = c.p("SearchText").trim().toLowerCase(Locale.US);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject f : rows(list(c.db(), "features"))) {
                JSONObject p = find(list(c.db(), "subproperties"), "SubPropertyID", f.optString("SubPropertyID"));
                if (p != null && any(c.p("SubPropertyID"), p.optString("SubPropertyID")) && any(c.p("StoreNo"), p.optString("Storeno"))
                        && any(c.p("PropertyTypeID"), p.optString("PropertyTypeID"))
                        && (f.optString("Dept_desc") + " " + f.optString("Description") + " " + f.optString("DetailedDescription"))
                                .toLowerCase(Locale.US).contains(text)) {
                    found.add(f);
                }
            }
            found = sorted(found, "SKU", c.p("sortorder"));
            JSONArray inner = new JSONArray();
            for (JSONObject f : rows(page(found, c.i("NoofRows", 20), c.i("Currentpage", 1)))) {
                inner.put(pick(f, "Comment", "CommentStatus", "Dept_desc", "Description", "DetailedDescription", "ImageURL", "SKU",
                        "Status", "Style", "Location", "LikeCount", "LikeStatus"));
            }
            return new JSONObject().put("PropertyFeature", new JSONObject().put("TotalNoofRecord", String.valueOf(found.size()))
                    .put("Outermodule", new JSONObject().put("InnerModule", inner)));
        });

        s.register("sendGICEAMemberShipForm_Json", c -> {
            JSONObject t = find(list(c.db(), "membershiptypes"), "MembershipType", c.p("MembershipType"));
            if (t == null) {
                return refusal("Please select membership form type");
            }
            list(c.db(), "membershiprequests").put(new JSONObject().put("ToEmail", c.p("ToEmail"))
                    .put("MembershipType", c.p("MembershipType")).put("Date", today()));
            c.server.send("Mail to " + c.p("ToEmail") + ": " + t.optString("Name") + " membership form");
            return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1")
                    .put("Result", "The " + t.optString("Name") + " membership form has been sent to " + c.p("ToEmail")));
        });

        s.register("CustomerRegistrationRequest_Json", c -> {
            JSONObject cust = cust(c, c.p("CustID"));
            cust = cust != null ? cust : cust(c, c.p("CustomerID"));
            if (cust == null) {
                return refusal("Please login again");
            }
            cust.put("CustStatus", c.p("Status")).put("CustStoreNo", c.p("StoreNo")).put("UnitNo", c.p("UnitNo"));
            JSONArray regs = list(c.db(), "registrations");
            regs.put(new JSONObject().put("RequestID", String.valueOf(nextId(regs, "RequestID"))).put("CustID", cust.optString("CustID"))
                    .put("StoreNo", c.p("StoreNo")).put("UnitNo", c.p("UnitNo")).put("Status", c.p("Status")).put("Date", today()));
            c.server.send("Mail to project " + c.p("StoreNo") + ": " + cust.optString("customername") + " (unit " + c.p("UnitNo")
                    + ") asks to join the forum");
            return new JSONObject().put("Message", new JSONObject().put("Result", "Your request for joining the forum has been sent for approval")
                    .put("CustStatus", c.p("Status")).put("StoreNo", c.p("StoreNo")).put("UnitNo", c.p("UnitNo")));
        });

        s.register("GetAdvtDetailsForGICEA_Json", c ->
                new JSONObject().put("Records", pick(c.db().getJSONObject("advertoptions"), "Option1", "Option2", "Option3")));

        s.register("SendAdvtInquiryMail_Json", c -> {
            JSONObject opts = c.db().getJSONObject("advertoptions");
            StringBuilder chosen = new StringBuilder();
            for (String o : new String[] {"Option1", "Option2", "Option3"}) {
                if (c.p(o).equals("true")) {
                    chosen.append(chosen.length() > 0 ? ", " : "").append(opts.optString(o));
                }
            }
            JSONObject cust = cust(c, c.p("CustID"));
            list(c.db(), "advtinquiries").put(new JSONObject().put("CustID", c.p("CustID")).put("Option1", c.p("Option1"))
                    .put("Option2", c.p("Option2")).put("Option3", c.p("Option3")).put("Date", today()));
            c.server.send("Mail to advertising desk: " + (cust == null ? "customer " + c.p("CustID") : cust.optString("customername"))
                    + " is interested in: " + chosen);
            return message("Thank you for your interest in advertising with us");
        });
    }

    /** The records of the collection whose key equals the value (all of them when the value is blank). */
    private static List<JSONObject> of(EzeeOrderServer.Call c, String name, String key, String value) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(list(c.db(), name))) {
            if (value.trim().isEmpty() || o.optString(key).equals(value.trim())) {
                out.add(o);
            }
        }
        return out;
    }

    /** A filter param matches when blank, "0" or "-1" (all), else when equal. */
    private static boolean any(String param, String value) {
        return param.trim().isEmpty() || param.trim().equals("0") || param.trim().equals("-1") || param.trim().equals(value);
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, String key, String order) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> {
            String x = a.optString(key), y = b.optString(key);
            int d;
            try {
                d = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                d = x.compareToIgnoreCase(y);
            }
            return order.equalsIgnoreCase("desc") ? -d : d;
        });
        return out;
    }

    /** The customer whose CustomerID or CustID is that id. */
    private static JSONObject cust(EzeeOrderServer.Call c, String id) throws JSONException {
        JSONObject o = find(list(c.db(), "customers"), "CustomerID", id);
        return o != null ? o : find(list(c.db(), "customers"), "CustID", id);
    }

    private static JSONObject pick(JSONObject o, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : keys) {
            out.put(k, o.optString(k));
        }
        return out;
    }

    private static JSONObject wrap(String name, JSONArray inner) throws JSONException {
        return new JSONObject().put(name, new JSONObject().put("InnerModule", inner));
    }

    private static JSONObject refusal(String text) throws JSONException {
        return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "0").put("Result", text));
    }

    private static String today() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    private static long day(String mmddyyyy) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(mmddyyyy).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
