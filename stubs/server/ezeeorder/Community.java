/*
 * Registers the forum, announcement, blog and event web methods on the server as handlers that
 * read request parameters and answer with nested JSON replies. Lists such as posts, events,
 * announcements and like or comment rows are filtered by optional parameters and a
 * case-insensitive search, sorted with the shared sort helper (dates in either of two US formats,
 * otherwise text, reversed for DESC), then paged. Writes add rows to the collections returned by
 * the server's db, taking new ids from nextId, and like toggles a customer's like by removing it
 * if present or adding it otherwise. Customers are resolved by CustomerID, then CustID, falling
 * back to the session's customer when no id is sent. Mail is not sent; its text is handed to the
 * server's send method.
 */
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. */
final class Community {
    static final String STAMP = "MM/dd/yyyy hh:mm:ss aa";

    static void register(EzeeOrderServer s) {
        // Forum
        s.register("GetPostTypeList_Json", c -> {
            List<JSONObject> types = rows(list(c.db(), "posttypes"));
            types.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("PostTypeId")));
            return new JSONObject().put("GetPostTypeList", new JSONObject().put("InnerModule", new JSONArray(types)));
        });
        s.register("GetPostDetailListWithPostID21_Json", c -> {
            JSONObject me = who(c, c.p("CustomerID"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : rows(list(c.db(), "posts"))) {
                if ((c.p("PostTypeId").matches("0?") || p.optString("PostTypeID").equals(c.p("PostTypeId")))
                        && (c.p("PostId").matches("0?") || p.optString("PostID").equals(c.p("PostId")))
                        && (c.p("PostByUser").matches("0?") || p.optString("CustID").equals(c.p("PostByUser")))
                        && (c.p("Status").isEmpty() || p.optString("Status").equals(c.p("Status")))
                        && has(p.optString("Title") + " " + p.optString("Description"), c.p("SearchText"))) {
                    found.add(p);
                }
            }
            sort(found, c.p("SortColumn").equalsIgnoreCase("PostDate") ? "AddDate" : c.p("SortColumn"), c.p("SortStatus"));
            JSONArray out = new JSONArray();
            for (JSONObject p : rows(page(found, c.i("PageSize", 20), c.i("CurrentPage", 1)))) {
                JSONObject by = find(list(c.db(), "customers"), "CustID", p.optString("CustID"));
                out.put(new JSONObject().put("PostId", p.getInt("PostID")).put("PostTypeId", p.getInt("PostTypeID"))
                        .put("Title", p.optString("Title")).put("Description", p.optString("Description"))
                        .put("PostDate", p.optString("AddDate")).put("PictureURL", p.optString("PictureURL"))
                        .put("StartDate", p.optString("StartDate")).put("EndDate", p.optString("EndDate"))
                        .put("StartTime", p.optString("StartTime")).put("EndTime", p.optString("EndTime"))
                        .put("FileName", p.optString("FileName")).put("FileURL", p.optString("FileURL"))
                        .put("ClientName", by == null ? "" : by.optString("customername"))
                        .put("UserImage", by == null ? "" : by.optString("ImageURL")).put("PostByUser", p.optString("CustID"))
                        .put("LikeCount", count(c, "postlikes", "PostID", p.optString("PostID"), null))
                        .put("CommentCount", count(c, "postcomments", "PostID", p.optString("PostID"), null))
                        .put("IsLike", me != null && count(c, "postlikes", "PostID", p.optString("PostID"), me) > 0 ? "True" : "False"));
            }
            return new JSONObject().put("GetPostDetailList", new JSONObject().put("TotalNoofRecord", found.size()).put("InnerModule", out));
        });
        s.register("AddPostDetail_Json", c -> {
            JSONObject me = who(c, c.p("CustomerID"));
            if (me == null || find(list(c.db(), "posttypes"), "PostTypeId", c.p("PostTypeId")) == null) {
                return error("Post not saved.");
            }
            JSONArray posts = list(c.db(), "posts");
            boolean pic = !c.p("PostImage").trim().isEmpty();
            JSONObject p = new JSONObject().put("PostID", nextId(posts, "PostID")).put("PostTypeID", c.i("PostTypeId", 1))
                    .put("Title", c.p("Title")).put("Description", c.p("Description")).put("AddDate", now())
                    .put("CustID", me.optString("CustID")).put("Status", c.p("Status").isEmpty() ? "1" : c.p("Status"))
                    .put("StartDate", c.p("StartDate")).put("EndDate", c.p("EndDate"))
                    .put("StartTime", c.p("StartTime")).put("EndTime", c.p("EndTime"))
                    .put("FileName", c.p("AttachmentName")).put("FileURL", "").put("Attachment", c.p("Attachment"))
                    .put("PostImage", c.p("PostImage")).put("PictureURL", pic ? c.server.keepImage(c.p("PostImage")) : "")
                    .put("ProductID", c.p("ProductID")).put("BrandID", c.p("BrandID"));
            posts.put(p);
            return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "Post added successfully.")
                    .put("PostId", p.getInt("PostID")));
        });
        s.register("LikePost_Json", c -> like(c, "posts", "PostID", c.p("PostId"), "postlikes"));
        s.register("AddPostComment_Json", c -> {
            JSONObject me = who(c, c.p("CustomerID"));
            if (me == null || find(list(c.db(), "posts"), "PostID", c.p("PostId")) == null || c.p("Comment").trim().isEmpty()) {
                return status("fail");
            }
            JSONArray all = list(c.db(), "postcomments");
            all.put(new JSONObject().put("CommentID", nextId(all, "CommentID")).put("PostID", c.i("PostId", 0))
                    .put("CustID", me.optString("CustID")).put("Comment", c.p("Comment")).put("CommentDate", now()));
            return status("success");
        });
        s.register("GetPostLikeList_Json", c -> people(c, "GetPostLikeList", "postlikes", "PostID", c.p("PostId"), "LikeDate", "DESC"));
        s.register("GetPostCommentList_Json", c -> people(c, "GetPostCommentList", "postcomments", "PostID", c.p("PostId"), "CommentDate", "DESC"));

        // Announcements, circulars, news and blog
        s.register("GetStoreAnnouncementsList_Json", Community::announcements);
        s.register("GetBlogAnnouncementsList_Json", Community::announcements);
        s.register("GetAnnouncementDetail_Json", c -> {
            JSONObject a = find(list(c.db(), "announcements"), "AnnouncementID", c.p("AnnouncementId"));
            if (a == null) {
                return error("No record found.");
            }
            return new JSONObject().put("GetAnnouncementDetail", new JSONObject().put("InnerModule", new JSONArray().put(new JSONObject()
                    .put("AnnouncementId", a.getInt("AnnouncementID")).put("AnnouncementType", a.optString("AnnouncementType"))
                    .put("Title", a.optString("Title")).put("Description", a.optString("Description"))
                    .put("PictureURL", a.optString("PictureURL")).put("StartDate", a.optString("StartDate"))
                    .put("CircularNo", a.optString("CircularNo")).put("CircularDate", a.optString("CircularDate")))));
        });
        s.register("GetBlogDetail_Json", c -> {
            JSONObject a = find(list(c.db(), "announcements"), "AnnouncementID", c.p("AnnouncementId")), me = who(c, c.p("CustomerID"));
            if (a == null) {
                return error("No record found.");
            }
            String id = a.optString("AnnouncementID");
            return new JSONObject().put("GetBlogDetail", new JSONObject().put("InnerModule", new JSONArray().put(new JSONObject()
                    .put("AnnouncementId", a.getInt("AnnouncementID")).put("Title", a.optString("Title"))
                    .put("Description", a.optString("Description")).put("PictureURL", a.optString("PictureURL"))
                    .put("StartDate", a.optString("StartDate"))
                    .put("CommentCount", count(c, "blogcomments", "AnnouncementID", id, null))
                    .put("LikeCount", count(c, "bloglikes", "AnnouncementID", id, null))
                    .put("IsLike", me != null && count(c, "bloglikes", "AnnouncementID", id, me) > 0 ? "True" : "False"))));
        });
        s.register("LikeBlogAnnouncement_Json", c -> like(c, "announcements", "AnnouncementID", c.p("AnnouncementId"), "bloglikes"));
        s.register("AddEditBlogComment_Json", c -> {
            JSONObject me = who(c, c.p("CustomerID"));
            if (me == null || find(list(c.db(), "announcements"), "AnnouncementID", c.p("AnnouncementId")) == null
                    || c.p("Comment").trim().isEmpty()) {
                return status("fail");
            }
            JSONArray all = list(c.db(), "blogcomments");
            JSONObject old = c.p("CommentId").matches("0?") ? null : find(all, "CommentID", c.p("CommentId"));
            if (old != null && old.optString("CustID").equals(me.optString("CustID"))) {
                old.put("Comment", c.p("Comment"));
            } else {
                all.put(new JSONObject().put("CommentID", nextId(all, "CommentID")).put("AnnouncementID", c.i("AnnouncementId", 0))
                        .put("CustID", me.optString("CustID")).put("Comment", c.p("Comment")).put("CommentDate", now())
                        .put("Status", c.p("Status")));
            }
            return status("success");
        });
        s.register("GetBlogLikeList_Json", c -> people(c, "GetBlogLikeList", "bloglikes", "AnnouncementID", c.p("AnnouncementId"),
                c.p("SortColumn"), c.p("SortStatus")));
        s.register("GetBlogCommentList_Json", c -> people(c, "GetBlogCommentList", "blogcomments", "AnnouncementID", c.p("AnnouncementId"),
                c.p("SortColumn"), c.p("SortStatus")));
        s.register("sendBlogSharingEmailToUser_Json", c -> {
            JSONObject a = find(list(c.db(), "announcements"), "AnnouncementID", c.p("BlogAnnouncementId"));
            if (a == null) {
                return message("Blog not found.");
            }
            JSONObject by = c.p("CustomerID").isEmpty() ? null : who(c, c.p("CustomerID"));
            String name = !c.p("FromName").isEmpty() || by == null ? c.p("FromName") : by.optString("customername");
            for (String to : c.p("ToEmail").split(":")) {
                if (!to.trim().isEmpty()) {
                    c.server.send("Mail from " + name + " <" + c.p("FromEmail") + "> to " + to.trim()
                            + ": " + a.optString("Title") + " - " + a.optString("Description"));
                }
            }
            return message("Mail sent successfully.");
        });

        // Events
        s.register("GetEventsListPortalAdmin_Json", c -> {
            JSONObject me = who(c, c.p("CustomerID"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject e : rows(list(c.db(), "events"))) {
                if ((c.p("Status").matches("0?") || e.optString("Status").equals(c.p("Status"))) && has(e.optString("Title"), c.p("SearchText"))) {
                    found.add(e);
                }
            }
            sort(found, c.p("SortColumn").equalsIgnoreCase("startdatevalue") ? "StartDate" : c.p("SortColumn"), c.p("SortStatus"));
            JSONArray out = new JSONArray();
            long today = when(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
            for (JSONObject r : rows(page(found, c.i("PageSize", 20), c.i("CurrentPage", 1)))) {
                JSONObject e = new JSONObject(r.toString());
                e.put("EventId", e.remove("EventID")).remove("AddDate");
                e.put("EventStatus", when(e.optString("EndDate")) < today ? "Completed" : when(e.optString("StartDate")) > today ? "Upcoming" : "Ongoing");
                e.put("IsRegistered", me != null && count(c, "eventregistrations", "EventID", e.optString("EventId"), me) > 0 ? "True" : "False");
                out.put(e);
            }
            return new JSONObject().put("GetEventsList", new JSONObject().put("TotalNoofRecord", found.size()).put("InnerModule", out));
        });
        s.register("EventRegistrationRequest_json", c -> {
            JSONObject me = who(c, c.p("CustomerID")), e = find(list(c.db(), "events"), "EventID", c.p("EventId"));
            if (me == null || e == null) {
                return error(me == null ? "Invalid customer." : "Event not found.");
            }
            if (count(c, "eventregistrations", "EventID", c.p("EventId"), me) > 0) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "You are already registered for this event."));
            }
            if (when(e.optString("RegEndDate")) < when(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()))) {
                return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "1").put("Result", "Registration for this event is closed."));
            }
            JSONArray all = list(c.db(), "eventregistrations");
            all.put(new JSONObject().put("RegistrationID", nextId(all, "RegistrationID")).put("EventID", c.i("EventId", 0))
                    .put("CustID", me.optString("CustID")).put("MembershipNo", c.p("MembershipNo")).put("Name", c.p("Name"))
                    .put("Phone", c.p("Phone")).put("EmailID", c.p("EmailID")).put("RegDate", now()));
            c.server.send("Mail to " + c.p("EmailID") + " (" + c.p("Name") + ", " + c.p("Phone") + "): registered for event "
                    + e.optString("Title") + " on " + e.optString("StartDate") + " " + e.optString("StartTime"));
            return new JSONObject().put("Records", new JSONObject().put("ResultFlag", "1").put("Result", "Registered successfully."));
        });
    }

    /** Announcement list of one type (1 announcements, 2 circulars, 3 news, 8 blog) for a store, sorted and searched. */
    static Object announcements(EzeeOrderServer.Call c) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : rows(list(c.db(), "announcements"))) {
            if ((c.p("AnnouncementType").isEmpty() || a.optString("AnnouncementType").equals(c.p("AnnouncementType")))
                    && (c.p("Status").isEmpty() || a.optString("Status").equals(c.p("Status")))
                    && (c.p("StoreNo").isEmpty() || a.optString("StoreNo").isEmpty() || a.optString("StoreNo").equals(c.p("StoreNo")))
                    && has(a.optString("Title"), c.p("SearchText"))) {
                found.add(a);
            }
        }
        sort(found, c.p("SortColumn").isEmpty() ? "StartDate" : c.p("SortColumn"), c.p("SortStatus"));
        JSONArray out = new JSONArray();
        for (JSONObject a : found) {
            out.put(new JSONObject().put("AnnouncementId", a.getInt("AnnouncementID")).put("Title", a.optString("Title"))
                    .put("StartDate", a.optString("StartDate")).put("AnnouncementType", a.optString("AnnouncementType")));
        }
        return new JSONObject().put("GetAnnouncementsList", new JSONObject().put("TotalNoofRecord", found.size()).put("InnerModule", out));
    }

    /** Likes or unlikes the record for the customer; replies with the new state and count. */
    static Object like(EzeeOrderServer.Call c, String things, String key, String id, String likes) throws JSONException {
        JSONObject me = who(c, c.p("CustomerID"));
        if (me == null || find(list(c.db(), things), key, id) == null) {
            return error(me == null ? "Invalid customer." : "No record found.");
        }
        JSONArray all = list(c.db(), likes);
        boolean liked = false;
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString(key).equals(id) && all.getJSONObject(i).optString("CustID").equals(me.optString("CustID"))) {
                all.remove(i);
                liked = true;
            }
        }
        if (!liked) {
            all.put(new JSONObject().put(key, Integer.parseInt(id)).put("CustID", me.optString("CustID")).put("LikeDate", now()));
        }
        return new JSONObject().put("NewDataSet", new JSONObject().put("Table", new JSONObject()
                .put("IsLike", liked ? 0 : 1).put("STATUS", count(c, likes, key, id, null))));
    }

    /** Who liked or commented on a record: name, comment and date rows, sorted and paged as asked. */
    static Object people(EzeeOrderServer.Call c, String reply, String from, String key, String id, String sortColumn, String sortStatus)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : rows(list(c.db(), from))) {
            JSONObject by = find(list(c.db(), "customers"), "CustID", r.optString("CustID"));
            String name = by == null ? "" : by.optString("customername");
            if (r.optString(key).equals(id) && has(name + " " + r.optString("Comment"), c.p("SearchText"))) {
                JSONObject row = new JSONObject().put("CustomerName", name).put("CustomerID", r.optString("CustID"));
                if (r.has("Comment")) {
                    row.put("Comment", r.optString("Comment")).put("CommentDate", r.optString("CommentDate"));
                } else {
                    row.put("LikeDate", r.optString("LikeDate"));
                }
                found.add(row);
            }
        }
        sort(found, sortColumn.isEmpty() ? (from.endsWith("likes") ? "LikeDate" : "CommentDate") : sortColumn, sortStatus);
        return new JSONObject().put(reply, new JSONObject().put("TotalNoofRecord", found.size())
                .put("InnerModule", page(found, c.i("PageSize", 10000), c.i("CurrentPage", 1))));
    }

    /** The customer by CustomerID or CustID (the app sends either), or the session's when none is sent. */
    static JSONObject who(EzeeOrderServer.Call c, String id) throws JSONException {
        if (id.trim().isEmpty()) {
            return customer(c);
        }
        JSONObject u = find(list(c.db(), "customers"), "CustomerID", id.trim());
        return u != null ? u : find(list(c.db(), "customers"), "CustID", id.trim());
    }

    /** Records of the collection with key = id, and of that customer when one is given. */
    static int count(EzeeOrderServer.Call c, String from, String key, String id, JSONObject who) throws JSONException {
        int n = 0;
        for (JSONObject r : rows(list(c.db(), from))) {
            if (r.optString(key).equals(id) && (who == null || r.optString("CustID").equals(who.optString("CustID")))) {
                n++;
            }
        }
        return n;
    }

    /** Sorts by the field: as dates when it holds dates, else as text; newest/largest first for DESC. */
    static void sort(List<JSONObject> rows, String field, String status) {
        Comparator<JSONObject> by = Comparator.comparingLong((JSONObject r) -> when(r.optString(field)))
                .thenComparing(r -> r.optString(field).toLowerCase(Locale.US));
        rows.sort(status.equalsIgnoreCase("DESC") ? by.reversed() : by);
    }

    static long when(String date) {
        for (String f : new String[] {STAMP, "MM/dd/yyyy"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(date).getTime();
            } catch (Exception e) {
                // next format
            }
        }
        return 0;
    }

    static boolean has(String text, String search) {
        return text.toLowerCase(Locale.US).contains(search.trim().toLowerCase(Locale.US));
    }

    static String now() {
        return new SimpleDateFormat(STAMP, Locale.US).format(new Date());
    }

    static JSONObject status(String s) throws JSONException {
        return new JSONObject().put("NewDataSet", new JSONObject().put("Table", new JSONObject().put("status", s)));
    }

    static JSONObject error(String text) throws JSONException {
        return new JSONObject().put("Message", new JSONObject().put("ResultFlag", "0").put("Result", text));
    }
}
