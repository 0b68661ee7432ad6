/*
 * Drives the community screens (forum, posting, announcement and blog lists with their details,
 * notifications and events) under Robolectric against AppRunner's test server. Helpers wait on
 * static state the screens set: forumFragment, allannoucementFragment and eventFragment adapters,
 * and Variable lists such as arr_forum and arr_eventlist. A screen counts as loaded when its
 * adapter has been replaced, the expected row count is reached and no progress dialog shows.
 * Several tests edit the server's records through AppRunner.db before signing in, then read the
 * same records back to confirm what a post, like, comment or registration stored.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.annoucement.allannoucementFragment;
import com.talsaza.customerengage5_plymart.annoucement.announcementDetailActivity;
import com.talsaza.customerengage5_plymart.event.eventFragment;
import com.talsaza.customerengage5_plymart.forum.forumFragment;
import com.talsaza.customerengage5_plymart.forum.forumFragment1;
import com.talsaza.customerengage5_plymart.forum.forumFragment2;
import com.talsaza.customerengage5_plymart.forum.forumFragment3;
import com.talsaza.customerengage5_plymart.notification.notificationFragment;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import ezeeorder.EzeeOrderServer;

/** The community jobs: forum, posting, announcements and blog, events. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Reset before each test; the mail checks expect its log to be empty until this test sends a
     * mail.
     */
    EzeeOrderServer server;

    /**
     * Gets a freshly seeded server for each test, so record counts such as two stored comments
     * hold at the start.
     */
    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
    }

    /**
     * Unlike the catalogue helper, this one idles after the click, so the new screen is in place
     * before the caller reads its views.
     */
    static void drawer(int id) {
        for (int i = 0; i < MainActivity.navDrawerItems.size(); i++) {
            if (MainActivity.navDrawerItems.get(i).getId() == id) {
                MainActivity.mDrawerList.performItemClick(null, i, i);
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + id);
    }

    /**
     * True while any ProgressDialog is showing; dismissed dialogs stay in the shadow's list but do
     * not count.
     */
    static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles so pending fragment transactions are applied before frame_container is read.
     */
    static Fragment screen() {
        AppRunner.idle();
        return ((Activity) MainActivity.context).getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Looks the id up in whichever fragment is in the frame right now, so it follows each step
     * screen of the posting flow.
     */
    static View view(int id) {
        return screen().getView().findViewById(id);
    }

    /** Waits for the popup that shows the text and returns it. */
    static Dialog popup(String text) {
        // Waits until no load is running and the top dialog's texts contain the message, then
        // returns that dialog so the caller can dismiss it.
        AppRunner.waitUntil("the popup " + text, () -> !busy() && AppRunner.dialog() != null
                && AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains(text));
        return AppRunner.dialog();
    }

    /** Waits for the list dialog with that title and returns the texts of its rows. */
    static List<String> listDialog(String title) {
        // Requires an AlertDialog whose texts contain the title, draws every row of its list, then
        // dismisses it so the next dialog() call does not return it again.
        AppRunner.waitUntil("the " + title + " list", () -> !busy() && AppRunner.dialog() instanceof AlertDialog
                && AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains(title));
        ListView list = ((AlertDialog) AppRunner.dialog()).getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(AppRunner.texts(list.getAdapter().getView(i, null, list)));
        }
        AppRunner.dialog().dismiss();
        return out;
    }

    /**
     * Moves to the last row, then calls the list's private scroll listener with the idle state,
     * which starts the next page.
     */
    static void scrollToEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        AppRunner.idle();
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Draws the row with no parent and no recycled view and joins its texts.
     */
    static String rowText(ListAdapter adapter, int position) {
        return AppRunner.texts(adapter.getView(position, null, null));
    }

    /** Runs the step and waits for the forum list that it shows. */
    static List<String> forum(Runnable step, int rows) {
        // The exact row count is part of the wait, so a tab holding a single post is not mistaken
        // for the 20-row first page.
        Object before = forumFragment.adapter;
        step.run();
        AppRunner.waitUntil("the forum posts", () -> !busy() && forumFragment.adapter != null && forumFragment.adapter != before
                && Variable.arr_forum.size() == rows);
        return postTitles();
    }

    /**
     * Post titles come from getDeptDesc() of each forum model, in list order.
     */
    static List<String> postTitles() {
        List<String> out = new ArrayList<>();
        for (itemlistmodel m : Variable.arr_forum) {
            out.add(m.getDeptDesc());
        }
        return out;
    }

    /**
     * Counts every dialog shown so far that contains the bubble view, whether or not it is still
     * showing, so the total staying 1 shows that a second opening did not add another.
     */
    static int bubbles() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(R.id.tb_bubble) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Signs in as the demo account and waits for the forum's first page of 20 posts.
     */
    static MainActivity openForum() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        forum(() -> drawer(15), 20);
        return main;
    }

    /**
     * Renames post type 4 on the server first: the tabs keep their own fixed label, while
     * arr_forumtype carries the server's text, each type's id being its position plus one.
     */
    @Test
    public void forumShowsTypesPostsByTabAndPagesFromPageOneEachTime() throws Exception {
        AppRunner.db("posttypes").getJSONObject(4).put("PostType", "Lost & Found");
        openForum();
        List<String> tabs = new ArrayList<>();
        for (int id : new int[] {R.id.txt_general, R.id.txt_achievements, R.id.txt_recruitment, R.id.txt_projects, R.id.txt_contracts,
                R.id.txt_events, R.id.txt_academic}) {
            tabs.add(((TextView) view(id)).getText().toString());
        }
        assertEquals("[General, Buy and Sell, Suggestions, Complaints, Lost and Found, Events, Help]", tabs.toString());
        List<String> types = new ArrayList<>();
        for (int i = 0; i < Variable.arr_forumtype.size(); i++) {
            assertEquals(i + 1, Variable.arr_forumtype.get(i).getCountryId());
            types.add(Variable.arr_forumtype.get(i).getCountryTitle());
        }
        assertEquals("[General, Buy and Sell, Suggestions, Complaints, Lost & Found, Events, Help]", types.toString());
        assertEquals("Forum > General", forumFragment.et_title.getText().toString());
        assertEquals("Acrylic sheet shine", postTitles().get(0));
        String row = rowText(forumFragment.adapter, 0);
        // The row joins poster, time, title and text, with line breaks, before the like and
        // comment buttons.
        assertTrue(row, row.contains("Ravi Kumar\nMar 23, 2024 03:15 PM\nAcrylic sheet shine\nPlease share your experience: Acrylic sheet shine"));
        assertTrue(row, row.contains("2 Likes") && row.contains("2 Comments"));
        assertEquals(1, bubbles());
        scrollToEnd(forumFragment.lst_view);
        // Page two adds 3 posts, making 23.
        AppRunner.waitUntil("page 2", () -> !busy() && Variable.arr_forum.size() == 23);
        assertEquals("Best glue for laminates?", postTitles().get(22));

        // Opened again, the forum pages from page 1 once more, and the login bubble is not shown again.
        forum(() -> drawer(15), 20);
        scrollToEnd(forumFragment.lst_view);
        AppRunner.waitUntil("page 2 again", () -> !busy() && Variable.arr_forum.size() == 23);
        assertEquals("Best glue for laminates?", postTitles().get(22));
        assertEquals(1, bubbles());

        // The second tab lists only its one post and renames both the tab label and the title
        // line.
        assertEquals("[Selling spare 18mm ply sheets]", forum(() -> view(R.id.btn_2).performClick(), 1).toString());
        assertEquals("Buy and Sell", ((TextView) view(R.id.txt_achievements)).getText().toString());
        assertEquals("Forum > Buy and Sell", forumFragment.et_title.getText().toString());
    }

    /**
     * A like raises the first post's count from 2 to 3 and is stored with that post's id and the
     * signed-in customer id.
     */
    @Test
    public void forumPostLikeCommentListsAndPosterProfile() throws Exception {
        openForum();
        View row = forumFragment.adapter.getView(0, null, forumFragment.lst_view);
        Button likes = row.findViewById(R.id.btn_likes), comments = row.findViewById(R.id.btn_comments);
        row.findViewById(R.id.btn_like).performClick();
        AppRunner.waitUntil("the new like count", () -> !busy() && likes.getText().toString().equals("3 Likes"));
        JSONObject like = AppRunner.db("postlikes").getJSONObject(AppRunner.db("postlikes").length() - 1);
        assertEquals(23, like.getInt("PostID"));
        assertEquals("1", like.getString("CustID"));

        // An empty comment brings up an alert and stores nothing, so the server still holds its 2
        // seeded comments.
        row.findViewById(R.id.btn_comment).performClick();
        Dialog box = AppRunner.dialog();
        box.findViewById(R.id.btn_ok).performClick();
        popup("Please add some comment for this post").dismiss();
        assertEquals(2, AppRunner.db("postcomments").length());
        ((EditText) box.findViewById(R.id.et_comment)).setText("Wax polish works well for me.");
        box.findViewById(R.id.btn_ok).performClick();
        AppRunner.waitUntil("the new comment count", () -> !busy() && comments.getText().toString().equals("3 Comments"));
        assertEquals("Wax polish works well for me.", AppRunner.db("postcomments").getJSONObject(2).getString("Comment"));

        // The newest comment and like are first in their lists, so the new entries sit at index 0.
        comments.performClick();
        List<String> list = listDialog("Comments");
        assertEquals(3, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("Demo Customer\nWax polish works well for me.\n on "));
        likes.performClick();
        list = listDialog("Likes");
        assertEquals(3, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("Demo Customer\n"));

        // Tapping the poster's picture opens a profile popup with the poster's phone and email.
        row.findViewById(R.id.img_user).performClick();
        String profile = AppRunner.texts(popup("Ravi Kumar's Profile").getWindow().getDecorView());
        assertTrue(profile, profile.contains("9811100002, ravi@example.com"));
    }

    @Test
    public void postInThreeStepsIsKeptAndListedFirst() throws Exception {
        // Posting takes three activities, each followed in turn; the screen check confirms which
        // step fragment is showing.
        openForum();
        view(R.id.btn_post_forum).performClick();
        AppRunner.follow("step 1");
        assertTrue(screen() instanceof forumFragment1);
        RadioGroup types = (RadioGroup) view(R.id.rgb_abt);
        assertEquals(7, types.getChildCount());
        // RadioGroup.check takes a view id, and the stored PostTypeID is later 2, so the button
        // with id 2 picks that type.
        types.check(2);
        view(R.id.btn_post).performClick();
        AppRunner.follow("step 2");
        assertTrue(screen() instanceof forumFragment2);
        view(R.id.btn_post).performClick();
        // Title is checked before description, and a missing description also moves focus to its
        // field.
        popup("You must have to define title").dismiss();
        ((EditText) view(R.id.et_title)).setText("Spare laminate sheets");
        view(R.id.btn_post).performClick();
        popup("You must have to define description").dismiss();
        assertTrue(view(R.id.et_description).hasFocus());
        ((EditText) view(R.id.et_description)).setText("Ten sheets of teak laminate, unused.");
        view(R.id.btn_post).performClick();
        Activity step3 = AppRunner.follow("step 3");
        assertTrue(screen() instanceof forumFragment3);

        // The image pick is answered by hand: an 8x8 PNG is registered under a content Uri in the
        // shadow resolver and returned as the pick result; the screen then shows the Uri's last
        // path segment.
        view(R.id.btn_image).performClick();
        Intent pick = shadowOf(step3).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/laminate.png");
        shadowOf(step3.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(step3).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("laminate.png", ((TextView) view(R.id.txt_img)).getText().toString());

        // After posting, the forum reloads its 20-row first page and the newest stored post holds
        // every field entered, including a non-empty image.
        view(R.id.btn_post).performClick();
        AppRunner.follow("the forum after posting");
        AppRunner.waitUntil("the forum", () -> !busy() && Variable.arr_forum.size() == 20);
        JSONObject post = AppRunner.db("posts").getJSONObject(AppRunner.db("posts").length() - 1);
        assertEquals("Spare laminate sheets", post.getString("Title"));
        assertEquals("Ten sheets of teak laminate, unused.", post.getString("Description"));
        assertEquals(2, post.getInt("PostTypeID"));
        assertEquals("1", post.getString("CustID"));
        assertFalse(post.getString("PostImage").isEmpty());
        // The new post is listed first in its tab, above the one seeded post, with its picture
        // shown.
        List<String> titles = forum(() -> view(R.id.btn_2).performClick(), 2);
        assertEquals("[Spare laminate sheets, Selling spare 18mm ply sheets]", titles.toString());
        View first = forumFragment.adapter.getView(0, null, forumFragment.lst_view);
        assertTrue(AppRunner.texts(first).startsWith("Demo Customer\n"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_post).getVisibility());
    }

    /**
     * Each entry pairs a screen id with its expected row titles as a list string; screens 24 and
     * 26, and 18 and 27, are expected to show the same rows.
     */
    static final Object[][] ANNOUNCEMENTS = {
        {19, "[Store timings extended, New laminates collection]"},
        {24, "[Holiday on Gudi Padwa, Revised price list for plywood]"},
        {26, "[Holiday on Gudi Padwa, Revised price list for plywood]"},
        {18, "[PlyMart News, April 2024]"},
        {27, "[PlyMart News, April 2024]"},
        {23, "[Choosing plywood for your kitchen, Five ways to care for veneer]"},
    };

    /**
     * Waits until the list view shows a replaced adapter, then returns each row's texts, trimmed.
     */
    static List<String> announcements(int id) {
        Object before = allannoucementFragment.adapter;
        drawer(id);
        AppRunner.waitUntil("the list of screen " + id, () -> !busy() && allannoucementFragment.adapter != before
                && allannoucementFragment.listView.getAdapter() == allannoucementFragment.adapter);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < allannoucementFragment.adapter.getCount(); i++) {
            out.add(rowText(allannoucementFragment.adapter, i).trim());
        }
        return out;
    }

    /**
     * Taps the row and follows the activity it starts, cast to the detail screen.
     */
    static announcementDetailActivity open(int row) throws Exception {
        allannoucementFragment.adapter.getView(row, null, allannoucementFragment.listView).performClick();
        return (announcementDetailActivity) AppRunner.follow("the detail");
    }

    /**
     * Returns "(hidden)" for a view that is not visible, so one assertion covers both text and
     * visibility.
     */
    static String text(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "(hidden)";
    }

    @Test
    public void announcementsCircularsNewsAndBlogListAndOpen() throws Exception {
        // The forum's paging leaves flag_loadmore at 1: the announcement screens still show their own rows.
        openForum();
        scrollToEnd(forumFragment.lst_view);
        AppRunner.waitUntil("page 2", () -> !busy() && Variable.arr_forum.size() == 23);
        // Each failure message names the screen id it came from.
        for (Object[] screen : ANNOUNCEMENTS) {
            assertEquals("screen " + screen[0], screen[1], announcements((Integer) screen[0]).toString());
        }

        announcements(19);
        // An announcement shows its picture, HTML body and no circular number, and hides the
        // blog's like and share bar.
        announcementDetailActivity a = open(0);
        assertEquals("Store timings extended", text(a, R.id.title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_ann_detail).getVisibility());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data.startsWith("From April our Central"));
        assertEquals("(hidden)", text(a, R.id.txt_circularno));
        assertEquals(View.GONE, a.findViewById(R.id.ll_blob).getVisibility());

        announcements(24);
        // The second row of screen 24 has no picture and shows a circular number and date.
        a = open(1);
        assertEquals("Revised price list for plywood", text(a, R.id.title));
        assertEquals(View.GONE, a.findViewById(R.id.img_ann_detail).getVisibility());
        assertEquals("Circular No: CIR-2024-07", text(a, R.id.txt_circularno));
        assertEquals("Circular Date: Mar 28, 2024 11:00 AM", text(a, R.id.txt_circulardate));

        announcements(18);
        // Screen 18 uses the same fields with a different label for the number.
        a = open(0);
        assertEquals("reference No: NL-2024-04", text(a, R.id.txt_circularno));
        assertEquals("Date: Apr 10, 2024 08:00 AM", text(a, R.id.txt_circulardate));

        announcements(23);
        a = open(0);
        assertEquals("Choosing plywood for your kitchen", text(a, R.id.title));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data.startsWith("BWP grade plywood"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_blob).getVisibility());
        assertEquals("(hidden)", text(a, R.id.txt_circularno));

        // The blog row marked its notification (the newest one) read.
        drawer(20);
        // Waits for the ten notifications and the adapter, after which the newest entry is the
        // blog post just opened, with flag "1".
        AppRunner.waitUntil("the notifications", () -> !busy() && Variable.arr_notification.size() == 10
                && notificationFragment.adapter != null);
        assertEquals("Choosing plywood for your kitchen", Variable.arr_notification.get(0).getTitle());
        assertEquals("1", Variable.arr_notification.get(0).getFlag());
    }

    /**
     * Likes, comments and shares a blog post from its detail activity, checking counts, list
     * dialogs, the stored comments and the mail log.
     */
    @Test
    public void blogLikeCommentListsAndShare() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        announcements(23);
        announcementDetailActivity a = open(0);
        TextView likes = a.findViewById(R.id.btn_2), comments = a.findViewById(R.id.btn_4);
        assertEquals("2 Likes", likes.getText().toString());
        assertEquals("2 Comments", comments.getText().toString());
        a.findViewById(R.id.btn_1).performClick();
        AppRunner.waitUntil("the new like count", () -> !busy() && likes.getText().toString().equals("3 Likes"));
        likes.performClick();
        List<String> list = listDialog("Likes");
        assertEquals(3, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("Demo Customer\n"));

        a.findViewById(R.id.btn_3).performClick();
        Dialog box = AppRunner.dialog();
        // An empty blog comment leaves the box open and stores nothing.
        box.findViewById(R.id.btn_ok).performClick();
        AppRunner.idle();
        assertTrue(box.isShowing());
        assertEquals(2, AppRunner.db("blogcomments").length());
        ((EditText) box.findViewById(R.id.et_comment)).setText("Good advice for bathrooms too.");
        box.findViewById(R.id.btn_ok).performClick();
        AppRunner.waitUntil("the new comment count", () -> !busy() && comments.getText().toString().equals("3 Comments"));
        comments.performClick();
        list = listDialog("Comments");
        assertEquals(3, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("Demo Customer\nGood advice for bathrooms too.\n on "));

        // Share by e-mail: the From address is required.
        a.findViewById(R.id.btn_5).performClick();
        AppRunner.dialog().findViewById(R.id.tableRow2).performClick();
        Dialog mail = AppRunner.dialog();
        EditText from = mail.findViewById(R.id.et_emailid);
        assertEquals("demo@example.com", from.getText().toString());
        from.setText("");
        ((EditText) mail.findViewById(R.id.et_to)).setText("friend@example.com");
        mail.findViewById(R.id.btn_submit).performClick();
        popup("From Email ID Can't be blank.").dismiss();
        assertTrue(server.log.isEmpty());
        from.setText("demo@example.com");
        EditText to = mail.findViewById(R.id.et_to);
        to.setText("friend@example");
        mail.findViewById(R.id.btn_submit).performClick();
        popup("Invalid Email Format").dismiss();
        assertTrue(mail.isShowing());
        assertTrue(server.log.isEmpty());
        to.setText("friend@example.com");
        mail.findViewById(R.id.btn_submit).performClick();
        popup("Mail sent successfully.").dismiss();
        assertEquals(1, server.log.size());
        assertTrue(server.log.get(0), server.log.get(0).startsWith("Mail from Demo Customer <demo@example.com> to friend@example.com: Choosing plywood for your kitchen"));

        a.findViewById(R.id.btn_5).performClick();
        AppRunner.dialog().findViewById(R.id.tableRow3).performClick();
        // The second share channel leaves an access token in the "AndroidSSO_data" preferences.
        assertNotNull(a.getSharedPreferences("AndroidSSO_data", 0).getString("access_token", null));

        a.findViewById(R.id.btn_5).performClick();
        AppRunner.dialog().findViewById(R.id.tableRow4).performClick();
        // The third channel starts a chooser wrapping an intent for one fixed package, whose text
        // ends with " Mobile APP".
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Mobile APP"));
    }

    @Test
    public void guestSeesTheBlogWithoutLikeCommentOrShare() throws Exception {
        // A guest can open the blog post, but its like, comment and share bar is hidden.
        AppRunner.signIn(AppRunner.GUEST, AppRunner.GUEST);
        announcements(23);
        announcementDetailActivity a = open(0);
        assertEquals("Choosing plywood for your kitchen", text(a, R.id.title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_blob).getVisibility());
    }

    /**
     * Waits for a replaced adapter and an exact row count, then returns event titles from
     * getDeptDesc().
     */
    static List<String> events(Runnable step, int rows) {
        Object before = eventFragment.adapter;
        step.run();
        AppRunner.waitUntil("the events", () -> !busy() && eventFragment.adapter != null && eventFragment.adapter != before
                && Variable.arr_eventlist.size() == rows);
        List<String> out = new ArrayList<>();
        for (itemlistmodel m : Variable.arr_eventlist) {
            out.add(m.getDeptDesc());
        }
        return out;
    }

    @Test
    public void eventsPageAndQuickRegistrationIsRecordedAndShown() throws Exception {
        // Adds 20 copies of the third seeded event with ids 101 to 120, numbered titles and dates
        // built from i, making 23 events: a first page of 20 and 3 on page two.
        JSONArray all = AppRunner.db("events");
        for (int i = 1; i <= 20; i++) {
            all.put(new JSONObject(all.getJSONObject(2).toString()).put("EventID", 100 + i).put("Title", "Members' evening " + i)
                    .put("StartDate", "08/" + (10 + i) + "/2031").put("EndDate", "08/" + (10 + i) + "/2031"));
        }
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        List<String> titles = events(() -> drawer(16), 20);
        assertEquals("[Interior Design Expo, Carpentry Workshop, Monsoon Home Care Talk]", titles.subList(0, 3).toString());
        String row = rowText(eventFragment.adapter, 1);
        // The second row joins title, time span, venue, fees, registration window and description,
        // with line breaks.
        assertTrue(row, row.startsWith("Carpentry Workshop\nJun 15, 2030 10:00 AM - Jun 15, 2030 01:00 PM\n"
                + "PlyMart Central, 45 Paud Road, Kothrud ,Pune ,Maharashtra\nFees: 500\nRegistration: Apr 01, 2024 - Jun 14, 2030\n"
                + "Hands-on cabinet making with master carpenters."));
        scrollToEnd(eventFragment.lst_view);
        AppRunner.waitUntil("page 2", () -> !busy() && Variable.arr_eventlist.size() == 23);
        assertEquals("Members' evening 20", Variable.arr_eventlist.get(22).getDeptDesc());

        // A closed registration is refused and not recorded.
        eventFragment.adapter.getView(0, null, eventFragment.lst_view).findViewById(R.id.btn_register).performClick();
        // The server still holds only its one seeded registration.
        popup("Registration for this event is closed.").dismiss();
        assertEquals(1, AppRunner.db("eventregistrations").length());

        // Registering for the second event starts a new activity that reloads the 20-row first
        // page.
        eventFragment.adapter.getView(1, null, eventFragment.lst_view).findViewById(R.id.btn_register).performClick();
        events(() -> {
            try {
                AppRunner.follow("the events after registering");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20);
        // Index 1 is the new registration, stored with event id 2, the customer id and the
        // account's email; the redrawn button reads "Registered" and is disabled.
        JSONObject reg = AppRunner.db("eventregistrations").getJSONObject(1);
        assertEquals(2, reg.getInt("EventID"));
        assertEquals("1", reg.getString("CustID"));
        assertEquals("demo@example.com", reg.getString("EmailID"));
        Button register = eventFragment.adapter.getView(1, null, eventFragment.lst_view).findViewById(R.id.btn_register);
        assertEquals("Registered", register.getText().toString());
        assertFalse(register.isEnabled());
    }
}
