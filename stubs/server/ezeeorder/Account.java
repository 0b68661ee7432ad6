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
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. */
final class Account {
    private static final Random RANDOM = new Random();

    static void register(EzeeOrderServer s) {
        s.register("GetProductDetails_Json_V1", c -> {
            for (JSONObject p : rows(list(c.db(), "products"))) {
                if (p.optString("ProductID").equals(c.p("ProductID")) && p.optString("BrandID").equals(c.p("BrandID"))) {
                    return new JSONObject().put("Message", new JSONObject(p.toString()).put("Result", "Success"));
                }
            }
            return message("Invalid product or brand.");
        });
        s.register("CustomerLoginForSubDB_Json", c -> {
            JSONObject u = byPhone(c, c.p("Username"));
            if (u == null) {
                return message("Invalid username.");
            }
            return new JSONObject().put("Message", new JSONObject().put("Result", "Success").put("CustID", u.optString("CustID"))
                    .put("CustomerID", u.optString("CustomerID")).put("StoreCurrencySymbol", u.optString("StoreCurrencySymbol"))
                    .put("StorePermitUnlike", u.optString("StorePermitUnlike")));
        });
        s.register("GetAdvertisementListAdminPortal_Json", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : rows(list(c.db(), "advertisements"))) {
                if ((c.p("Status").isEmpty() || a.optString("Status").equals(c.p("Status")))
                        && (c.p("AdvertisementType").isEmpty() || a.optString("AdvertisementType").equals(c.p("AdvertisementType")))
                        && contains(a.optString("Title"), c.p("SearchText"))) {
                    out.put(a);
                }
            }
            return new JSONObject().put("GetAdvertisementList", new JSONObject().put("InnerModule", out));
        });
        s.register("CustomerLoginByTimeZone_Json", c -> {
            JSONObject u = byPhone(c, c.p("Username"));
            if (u == null || !u.optString("Password").equals(c.p("Password"))) {
                return message("Invalid username or password.");
            }
            u.put("DeviceID", c.p("DeviceID")).put("TimeZone", c.p("TimeZone"));
            c.session.put("CustID", u.optString("CustID")).put("CustomerID", u.optString("CustomerID"));
            JSONObject m = new JSONObject().put("Result", "Success");
            for (String k : new String[] {"customername", "CustID", "CustomerID", "Email", "AccountStatus", "AppRateStatus", "CountryID",
                    "StoreCurrencySymbol", "CustStoreNo", "CustStatus", "UserType", "StorePermitUnlike", "MinimumOrderAmount", "Tinnumber"}) {
                m.put(k, u.optString(k));
            }
            int unread = 0;
            for (JSONObject n : notifications(c, u)) {
                unread += n.getString("Flag").equals("0") ? 1 : 0;
            }
            return new JSONObject().put("Message", m.put("IsShare", u.optString("IsShare", "false"))
                    .put("StoreOrderFlag", u.optString("StoreOrderFlag", "true")).put("NotificationCount", String.valueOf(unread))
                    .put("LoyaltyPoint", String.valueOf(loyalty(c, u))).put("awarddollar", String.valueOf(u.optDouble("awarddollar", 0))));
        });
        s.register("ActivateLogin_Json", c -> {
            JSONObject u = byPhone(c, c.p("UserName"));
            if (u == null || u.optString("ActivationCode").isEmpty() || !u.optString("ActivationCode").equals(c.p("ActivationCode").trim())) {
                return new JSONObject().put("Message", new JSONObject().put("Confirmation", "false").put("Result", "Invalid activation code."));
            }
            u.put("AccountStatus", "1").put("ActivationCode", "");
            return new JSONObject().put("Message", new JSONObject().put("Confirmation", "true")
                    .put("Result", "Your account has been activated successfully."));
        });
        s.register("RegenerateActivationCode_Json", c -> {
            JSONObject u = byPhone(c, c.p("UserName"));
            if (u == null) {
                return message("This cell number is not registered with us.");
            }
            u.put("ActivationCode", String.valueOf(100000 + RANDOM.nextInt(900000)));
            c.server.send("SMS to " + u.optString("Phone") + " and mail to " + u.optString("Email") + ": your activation code is "
                    + u.optString("ActivationCode"));
            return message("A new activation code has been sent on your registered cell and email.");
        });
        s.register("GetWelcomeMessageForStore_Json", c -> welcome(c, c.p("StoreNo")));
        s.register("GetWelcomeMessage_Json", c -> welcome(c, ""));
        s.register("GetPasswordForCustomer_Json", c -> {
            JSONObject u = byPhone(c, c.p("MobileNo"));
            if (u == null) {
                return message("This cell number is not registered with us.");
            }
            c.server.send("SMS to " + u.optString("Phone") + " and mail to " + u.optString("Email") + ": your password is "
                    + u.optString("Password"));
            return message("Password will be sent on your registered cell and email.");
        });
        s.register("ChangePassword_Json", c -> {
            JSONObject u = byPhone(c, c.p("UserName"));
            if (u == null || !u.optString("Password").equals(c.p("CurrentPassword"))) {
                return message("Current password is incorrect.");
            }
            u.put("Password", c.p("NewPassword"));
            return message("Password changed successfully.");
        });
        s.register("RegisterCustomerForV43_Json", c -> {
            if (c.p("Phone").trim().isEmpty() || byPhone(c, c.p("Phone")) != null) {
                return message("This cell number is already registered.");
            }
            JSONArray customers = list(c.db(), "customers");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            JSONObject u = new JSONObject().put("CustID", String.valueOf(nextId(customers, "CustID")))
                    .put("CustomerID", String.valueOf(nextId(customers, "CustomerID"))).put("Phone", c.p("Phone").trim())
                    .put("Password", c.p("Password")).put("customername", (c.p("Firstname") + " " + c.p("Lastname")).trim())
                    .put("Email", c.p("Email")).put("AccountStatus", "0").put("ActivationCode", code).put("AppRateStatus", "0")
                    .put("CountryID", c.p("country")).put("StoreCurrencySymbol", "Rs.").put("StorePermitUnlike", "true")
                    .put("awarddollar", 10).put("MinimumOrderAmount", "100").put("CustStoreNo", c.p("storeno"))
                    .put("CustStatus", c.p("storeno").isEmpty() ? "4" : "1").put("UserType", "0").put("UnitNo", c.p("UnitNo"))
                    .put("Address1", c.p("Address1")).put("Address2", c.p("Address2")).put("City", c.p("City")).put("State", c.p("State"))
                    .put("Zip", c.p("Zip")).put("Gender", "").put("Organization", "").put("Designation", "").put("BirthDate", "")
                    .put("ImageURL", "").put("Billname", "").put("Billaddress", "").put("Tinnumber", "")
                    .put("DeviceType", c.p("DeviceType")).put("DeviceID", c.p("DeviceID")).put("ReadNotifs", new JSONArray());
            customers.put(u);
            c.server.send("SMS to " + u.optString("Phone") + " and mail to " + u.optString("Email") + ": welcome "
                    + u.optString("customername") + ", your activation code is " + code);
            return message("Success");
        });
        s.register("GetCountryList_json", c -> new JSONObject().put("CountryList",
                new JSONObject().put("OuterModule", list(c.db(), "countries"))));
        s.register("GetMenuList_Json", c -> menus(c, ""));
        s.register("GetMenuListForStore_Json", c -> menus(c, c.p("StoreNo")));
        s.register("sendQuotationEmail_Json_V1", c -> {
            JSONObject u = byId(c, c.p("CustomerID"));
            int size = c.p("AttachImage").trim().isEmpty() ? 0 : Base64.getMimeDecoder().decode(c.p("AttachImage").trim()).length;
            list(c.db(), "quotations").put(new JSONObject().put("StoreNo", c.p("StoreNo")).put("CustomerID", c.p("CustomerID"))
                    .put("Title", c.p("Title")).put("Description", c.p("Description")).put("AttachmentSize", size));
            c.server.send("Mail to store " + c.p("StoreNo") + " from " + (u == null ? "customer " + c.p("CustomerID")
                    : u.optString("customername") + " (" + u.optString("Phone") + ")") + ": " + c.p("Title") + " - " + c.p("Description")
                    + (size > 0 ? " [attachment " + size + " bytes]" : ""));
            return new JSONObject().put("Records", new JSONObject().put("ResultFlag", "1"));
        });
        s.register("GetCustomerProfileDetails_Json", c -> {
            JSONObject u = byId(c, c.p("CustomerID"));
            if (u == null) {
                return error("No record found.");
            }
            JSONObject country = find(list(c.db(), "countries"), "CountryID", u.optString("CountryID"));
            JSONObject project = find(list(c.db(), "projects"), "storeno", u.optString("CustStoreNo"));
            return new JSONObject().put("CustomerProfile", new JSONObject().put("Name", u.optString("customername"))
                    .put("phone", u.optString("Phone")).put("email", u.optString("Email"))
                    .put("Country", country == null ? "" : country.optString("Country")).put("zip", u.optString("Zip"))
                    .put("city", u.optString("City")).put("State", u.optString("State")).put("Gender", u.optString("Gender"))
                    .put("Organization", u.optString("Organization")).put("birthdate", u.optString("BirthDate"))
                    .put("ImageURL", u.optString("ImageURL")).put("Designation", u.optString("Designation"))
                    .put("UnitNo", u.optString("UnitNo")).put("StoreName", project == null ? "" : project.optString("StoreName"))
                    .put("CountryID", u.optString("CountryID").isEmpty() ? "0" : u.optString("CountryID"))
                    .put("Billaddress", u.optString("Billaddress")).put("Billname", u.optString("Billname"))
                    .put("Tinnumber", u.optString("Tinnumber")));
        });
        s.register("GetProjectList_Json", c -> new JSONObject().put("ProjectList",
                new JSONObject().put("InnerModule", list(c.db(), "projects"))));
        s.register("EditCustomerProfileBillingDetails_Json", c -> editProfile(c, true));
        s.register("EditCustomerProfileDetailsNew_Json", c -> editProfile(c, false));
        s.register("GetCustomerRequestList_Json", c -> {
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject u : rows(list(c.db(), "customers"))) {
                if (u.optString("CustStoreNo").equals(c.p("StoreNo")) && !c.p("StoreNo").isEmpty()
                        && !u.optString("UserType").equals("1") && !u.optString("UserType").equals("2")) {
                    members.add(member(u));
                }
            }
            String col = members.isEmpty() || !members.get(0).has(c.p("SortColumn")) ? "CustName" : c.p("SortColumn");
            members.sort(Comparator.comparing((JSONObject m) -> m.optString(col).toLowerCase(Locale.US)));
            if (c.p("SortStatus").equalsIgnoreCase("DESC")) {
                java.util.Collections.reverse(members);
            }
            return new JSONObject().put("CustomerList", new JSONObject().put("TotalNoofRecord", String.valueOf(members.size()))
                    .put("InnerModule", page(members, c.i("PageSize", 20), c.i("CurrentPage", 1))));
        });
        s.register("ReplyCustomerRequest_Json", c -> {
            JSONObject u = find(list(c.db(), "customers"), "CustID", c.p("CustID"));
            if (u == null || !u.optString("CustStoreNo").equals(c.p("StoreNo"))) {
                return error("No such join request.");
            }
            u.put("CustStatus", c.p("Status"));
            if (!c.p("UnitNo").isEmpty()) {
                u.put("UnitNo", c.p("UnitNo"));
            }
            String result = c.p("Status").equals("1") ? "Request approved." : c.p("Status").equals("2") ? "Request rejected."
                    : "Request status updated.";
            return new JSONObject().put("CustomerList", new JSONObject().put("InnerModule", new JSONArray().put(new JSONObject()
                    .put("CustStatus", c.p("Status")).put("Result", result).put("ResultFlag", "1").put("Status", c.p("Status")))));
        });
        s.register("CustomerLogout_Json", c -> {
            c.session.remove("CustID");
            c.session.remove("CustomerID");
            return message("Logout successfully.");
        });
        s.register("UpdateCustomerGCMID_Json", c -> {
            JSONObject u = find(list(c.db(), "customers"), "CustID", c.p("CustID"));
            if (u == null) {
                return message("Invalid customer.");
            }
            u.put("RegistrationID", c.p("RegistrationID"));
            return message("Success");
        });
        s.register("GetNotificationList_Json", c -> {
            JSONObject u = byId(c, c.p("CustomerID"));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject n : notifications(c, u)) {
                if (contains(n.getString("Title"), c.p("SearchText"))) {
                    all.add(n);
                }
            }
            if (c.p("SortColumn").equalsIgnoreCase("Title")) {
                all.sort(Comparator.comparing((JSONObject n) -> n.optString("Title").toLowerCase(Locale.US)));
            }
            if (c.p("SortStatus").equalsIgnoreCase("ASC")) {
                java.util.Collections.reverse(all);
            }
            return new JSONObject().put("NotificationList", new JSONObject().put("TotalNoofRecord", String.valueOf(all.size()))
                    .put("InnerModule", page(all, c.i("PageSize", 10), c.i("CurrentPage", 1))));
        });
        s.register("UpdateNotificationFlag_Json", c -> {
            JSONObject u = byId(c, c.p("CustomerID"));
            if (u == null) {
                return message("Invalid customer.");
            }
            JSONArray read = u.optJSONArray("ReadNotifs");
            if (read == null) {
                u.put("ReadNotifs", read = new JSONArray());
            }
            if (!read.toString().contains("\"" + c.p("NotifID") + "\"")) {
                read.put(c.p("NotifID"));
            }
            return message("Success");
        });
        s.register("UpdateAppRateStatus_Json", c -> {
            JSONObject u = byId(c, c.p("CustID"));
            if (u == null) {
                return message("Invalid customer.");
            }
            u.put("AppRateStatus", c.p("Status"));
            return message("Success");
        });
    }

    private static JSONObject byPhone(EzeeOrderServer.Call c, String phone) throws JSONException {
        return phone.trim().isEmpty() ? null : find(list(c.db(), "customers"), "Phone", phone.trim());
    }

    /** The customer with that CustomerID or CustID (the app sends either); the session's when none is sent. */
    private static JSONObject byId(EzeeOrderServer.Call c, String id) throws JSONException {
        if (id.trim().isEmpty()) {
            return customer(c);
        }
        JSONObject u = find(list(c.db(), "customers"), "CustomerID", id.trim());
        return u != null ? u : find(list(c.db(), "customers"), "CustID", id.trim());
    }

    private static boolean contains(String text, String search) {
        return text.toLowerCase(Locale.US).contains(search.trim().toLowerCase(Locale.US));
    }

    private static JSONObject error(String text) throws JSONException {
        return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "0").put("Result", text));
    }

    /** The customer's loyalty balance: the sum of the loyalty ledger's rows for the customer (GetLoyaltyList_Json lists them). */
    static double loyalty(EzeeOrderServer.Call c, JSONObject u) throws JSONException {
        double sum = 0;
        for (JSONObject l : rows(list(c.db(), "loyalty"))) {
            if (l.optString("CustomerID").equals(u.optString("CustomerID"))) {
                sum += l.optDouble("LoyaltyPoint", 0);
            }
        }
        return sum;
    }

    private static JSONObject welcome(EzeeOrderServer.Call c, String storeNo) throws JSONException {
        JSONObject w = find(list(c.db(), "welcomemessages"), "StoreNo", storeNo);
        return new JSONObject().put("Message", new JSONObject().put("WelcomeMessage", w == null ? "" : w.optString("WelcomeMessage"))
                .put("WelcomeTitle", w == null ? "" : w.optString("WelcomeTitle")));
    }

    private static JSONObject menus(EzeeOrderServer.Call c, String storeNo) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject m : rows(list(c.db(), "menus"))) {
            if (m.optString("StoreNo").equals(storeNo)) {
                out.put(m);
            }
        }
        return new JSONObject().put("MenuList", new JSONObject().put("InnerModule", out));
    }

    private static JSONObject editProfile(EzeeOrderServer.Call c, boolean billing) throws JSONException {
        JSONObject u = byId(c, c.p("CustomerID"));
        if (u == null) {
            return error("No record found.");
        }
        for (String k : new String[] {"CountryID", "Zip", "City", "State", "Gender", "BirthDate", "Organization", "Designation", "UnitNo"}) {
            u.put(k, c.p(k));
        }
        if (!c.p("StoreNo").isEmpty()) {
            u.put("CustStoreNo", c.p("StoreNo"));
        }
        if (billing) {
            u.put("Billname", c.p("Billname")).put("Billaddress", c.p("Billaddress")).put("Tinnumber", c.p("Tinnumber"));
        }
        if (!c.p("CustImage").trim().isEmpty()) {
            u.put("ImageURL", c.server.keepImage(c.p("CustImage")));
        }
        return message("Profile updated successfully.");
    }

    private static JSONObject member(JSONObject u) throws JSONException {
        return new JSONObject().put("CustName", u.optString("customername")).put("CustStatus", u.optString("CustStatus"))
                .put("Phone", u.optString("Phone")).put("Status", u.optString("CustStatus")).put("UnitNo", u.optString("UnitNo"))
                .put("CustID", u.optString("CustID"));
    }

    /**
     * The customer's notifications, newest first: one per announcement (NotifType 1), event (2) and forum post (3).
     * NotifID is the announcement's own id (an announcement row marks it read by that id), or 200000 / 300000 plus
     * the event's / post's id; Flag "1" once the customer has read it.
     */
    private static List<JSONObject> notifications(EzeeOrderServer.Call c, JSONObject u) throws JSONException {
        JSONArray read = u == null ? null : u.optJSONArray("ReadNotifs");
        String readText = read == null ? "" : read.toString();
        List<JSONObject> out = new ArrayList<>();
        String[][] kinds = {{"announcements", "1", "AnnouncementID", "0"}, {"events", "2", "EventID", "200000"},
            {"posts", "3", "PostID", "300000"}};
        for (String[] k : kinds) {
            for (JSONObject r : rows(list(c.db(), k[0]))) {
                String id = r.optString(k[2]);
                String notifId = String.valueOf(Integer.parseInt(k[3]) + r.optInt(k[2]));
                out.add(new JSONObject().put("NotifID", notifId).put("Title", r.optString("Title"))
                        .put("AddDate", r.optString("AddDate")).put("Flag", readText.contains("\"" + notifId + "\"") ? "1" : "0")
                        .put("NotifType", k[1]).put("Postid", k[1].equals("3") ? id : "0")
                        .put("Posttype", k[1].equals("3") ? r.optString("PostTypeID", "0") : "0").put("Id", id)
                        .put("Announcement_type", k[1].equals("1") ? r.optString("AnnouncementType", "1") : "0"));
            }
        }
        out.sort(Comparator.comparing((JSONObject n) -> time(n.optString("AddDate"))).reversed());
        return out;
    }

    private static Date time(String addDate) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse(addDate);
        } catch (Exception e) {
            return new Date(0);
        }
    }
}
