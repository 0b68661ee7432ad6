/*
 * Robolectric tests that sign in the demo customer, open one drawer screen each and check what its
 * lists, dialogs and web pages show, plus what the fake order server records. The static helpers
 * do the shared work: open navigates, rows waits for a list and reads the text of each rendered
 * row, tap and dialogText drive rows and popups, page reads the HTML a WebView was given, and
 * scrollStops fakes the end of a scroll. Most screens are reached through static fields of their
 * fragments, so each check reads the instance the last open created. Tests that change seed data
 * through AppRunner.db do so before open, so the screen loads the altered rows.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talsaza.customerengage5_plymart.ItemListProjects.projectlistFragment;
import com.talsaza.customerengage5_plymart.aboutus.aboutusFragmentdetail;
import com.talsaza.customerengage5_plymart.aboutus.aboutusFragmentnew;
import com.talsaza.customerengage5_plymart.branch.branchFragment;
import com.talsaza.customerengage5_plymart.contactus.contactusFragment;
import com.talsaza.customerengage5_plymart.coupon_MonM.couponFragmentGicea_MONM;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectFragment;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectFragment_types;
import com.talsaza.customerengage5_plymart.loyaltypoint.loyaltypointsFragment;
import com.talsaza.customerengage5_plymart.recommendation.recommendationFragmentdetail;
import com.talsaza.customerengage5_plymart.recommendation.recommendationFragmentnew;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import ezeeorder.EzeeOrderServer;

/** About us, recommendations, contact us, branches, loyalty points, coupons and projects. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * The fake backend; its log list holds one entry per recorded request, which the contact-us
     * test checks before and after the valid send.
     */
    EzeeOrderServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test reads the server through this field.
        server = AppRunner.server();
    }

    /** Signs the demo customer in and picks the drawer entry of that screen id. */
    static MainActivity open(int id) throws Exception {
        // The sign-in must come first because the drawer items and drawer list read below are
        // static fields of MainActivity.
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        // The loop does not stop at the first match, so each item carrying the id gets a click;
        // with no match nothing is clicked and the default screen stays.
        for (int i = 0; i < MainActivity.navDrawerItems.size(); i++) {
            if (MainActivity.navDrawerItems.get(i).getId() == id) {
                MainActivity.mDrawerList.performItemClick(null, i, i);
            }
        }
        // Lets posted work run so the chosen fragment is attached before callers look it up.
        AppRunner.idle();
        return main;
    }

    /**
     * Returns whatever fragment sits in the main frame container of the given activity, or null
     * when none has been added.
     */
    static Fragment screen(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits until the list has that many rows and returns the texts of all its rows. */
    static String rows(String what, ListView list, int count) {
        // The count must match exactly, so a list showing one row more or less than expected keeps
        // the wait going until it times out.
        AppRunner.waitUntil(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        StringBuilder out = new StringBuilder();
        // Each row is built fresh with no recycled view and its texts appended, so three titles
        // come back as "About PlyMart\nOur Mission\nQuality Promise\n".
        for (int i = 0; i < count; i++) {
            out.append(AppRunner.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    static void tap(ListView list, int position) {
        // Clicks a freshly built row view, which fires that row's own click listener rather than
        // the ListView's item click listener.
        list.getAdapter().getView(position, null, list).performClick();
    }

    static String dialogText(String what, String expected) {
        // Waits for an open dialog whose text contains the expected words, then returns all its
        // text so callers can check more than that phrase.
        AppRunner.waitUntil(what, () -> AppRunner.dialog() != null && AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains(expected));
        return AppRunner.texts(AppRunner.dialog().getWindow().getDecorView());
    }

    static String page(WebView wv) {
        // Reads the data last passed to loadDataWithBaseURL as recorded by the Robolectric shadow;
        // a page loaded any other way is not seen here.
        return shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutUsListsProfileTitlesAndOpensAPage() throws Exception {
        open(11);
        String titles = rows("the profile titles", aboutusFragmentnew.lst_view, 3);
        assertEquals("About PlyMart\nOur Mission\nQuality Promise\n", titles);
        // Row 1 is "Our Mission"; tapping it starts a new activity, which follow returns.
        tap(aboutusFragmentnew.lst_view, 1);
        Activity detail = AppRunner.follow("the profile page");
        aboutusFragmentdetail f = (aboutusFragmentdetail) screen(detail);
        TextView header = f.getView().findViewById(R.id.txt_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Our Mission", header.getText().toString());
        assertTrue(page(aboutusFragmentdetail.wv_aboutus).contains("To make quality building materials easy to choose"));
    }

    @Test
    public void recommendationOpensItsPageWithPicture() throws Exception {
        open(32);
        String titles = rows("the recommendations", recommendationFragmentnew.lst_view, 3);
        assertEquals("Choosing marine plywood\nLaminate care tips\nHinges for heavy doors\n", titles);
        tap(recommendationFragmentnew.lst_view, 0);
        Activity detail = AppRunner.follow("the recommendation page");
        View v = screen(detail).getView();
        // The picture appears later than the page, hence the wait; once it shows, the big header
        // is hidden and the title moves to the sub-header.
        AppRunner.waitUntil("the picture", () -> v.findViewById(R.id.img_header).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.txt_header).getVisibility());
        assertEquals("Choosing marine plywood", ((TextView) v.findViewById(R.id.txt_header_sub)).getText().toString());
        assertTrue(page(recommendationFragmentdetail.wv_aboutus).contains("BWP (marine) grade plywood"));
    }

    @Test
    public void contactUsNeedsSubjectAndMessageAndShowsTheServersAnswer() throws Exception {
        // The same send button is clicked three times, so each alert comes from one validation
        // step in order: subject first, then message.
        View send = screen(open(12)).getView().findViewById(R.id.btn_sendquery);
        send.performClick();
        assertTrue(dialogText("the subject alert", "Please enter subject").contains("Please enter subject"));
        AppRunner.dialog().dismiss();
        contactusFragment.et_subject.setText("Delivery time");
        send.performClick();
        assertTrue(dialogText("the message alert", "Please enter message").contains("Please enter message"));
        AppRunner.dialog().dismiss();
        // Both rejected sends must leave the server untouched.
        assertTrue(server.log.isEmpty());
        contactusFragment.et_message.setText("How soon can you deliver 20 sheets to Baner?");
        send.performClick();
        dialogText("the server's answer", "Thank you for contacting us");
        assertEquals(1, server.log.size());
        // The recorded request joins subject and message with " / " and carries the signed-in
        // customer's name.
        assertTrue(server.log.get(0).contains("Delivery time / How soon can you deliver 20 sheets to Baner?"));
        assertTrue(server.log.get(0).contains("Demo Customer"));
        // A successful send clears the subject field.
        assertEquals("", contactusFragment.et_subject.getText().toString());
    }

    @Test
    public void branchesShowNameAddressAndPhoneAlsoInRecycledRows() throws Exception {
        open(25);
        // Four branches plus one extra row; the seeded "Riverside" branch must not appear.
        String all = rows("the branches", branchFragment.list, 4 + 1);
        assertTrue(all.contains("PlyMart Andheri\n12 Link Road, Andheri West, Mumbai 400053\n022-26730022\n"));
        assertTrue(all.contains("PlyMart Kothrud\n45 Paud Road, Kothrud, Pune 411038\n020-25430011\n"));
        assertFalse(all.contains("Riverside"));
        ListAdapter a = branchFragment.adapter;
        // Positions are found by title because the order of rows is not asserted; a missing title
        // leaves -1 and the later getView call fails.
        int nashik = -1, kothrud = -1;
        for (int i = 0; i < a.getCount(); i++) {
            String t = AppRunner.texts(a.getView(i, null, branchFragment.list));
            nashik = t.startsWith("PlyMart Nashik Road") ? i : nashik;
            kothrud = t.startsWith("PlyMart Kothrud") ? i : kothrud;
        }
        View row = a.getView(nashik, null, branchFragment.list);
        // The Nashik Road branch has no phone, so its row ends after the address.
        assertEquals("PlyMart Nashik Road\n8 Station Road, Nashik Road, Nashik 422101\n", AppRunner.texts(row));
        // Rendering Kothrud into the Nashik row as the recycled view checks that the phone line
        // comes back rather than staying hidden.
        assertTrue(AppRunner.texts(a.getView(kothrud, row, branchFragment.list)).contains("020-25430011"));
    }

    @Test
    public void sixtyBranchesComeInOneLoadAndScrollingToTheEndLoadsNothingMore() throws Exception {
        JSONArray branches = AppRunner.db("branches");
        // Adds 56 branches (ids 6 to 61) with empty phones, giving 60 listed branches plus the
        // extra row.
        for (int i = 6; i <= 61; i++) {
            branches.put(new JSONObject().put("BranchID", "" + i).put("StoreNo", "2").put("BranchName", "Depot " + i)
                    .put("City", "Pune").put("Address", "Lane " + i).put("Phone", ""));
        }
        open(25);
        rows("the branches", branchFragment.list, 60 + 1);
        // Kept by reference so the identity check below shows that no second load replaced the
        // list.
        Object shown = Variable.arr_branchlist;
        CatalogTest.scrollToEnd(branchFragment.list);
        AppRunner.idle();
        assertTrue("the list was loaded again", shown == Variable.arr_branchlist);
        // The page counter stays at 1, so reaching the end asked for no further page.
        assertEquals(1, branchFragment.curretPage);
    }

    @Test
    public void loyaltyPointsShowEarnedGreenSpentRedAndTheTotal() throws Exception {
        open(33);
        ListView list = loyaltypointsFragment.list;
        String all = rows("the loyalty entries", list, 4 + 1);
        // Entries run newest first with signed points; 100 - 40 + 90 + 100 gives the 250 in the
        // total row.
        assertTrue(all.startsWith("INV-1012\n03/18/2024\n+100\nINV-1010\n03/02/2024\n-40\nINV-1007\n02/20/2024\n+90\nINV-1001\n01/15/2024\n+100\n"));
        assertTrue(all.endsWith("Total  Loyalty Points:   Rs. 250.0\n"));
        TextView spent = loyaltypointsFragment.adapter.getView(1, null, list).findViewById(R.id.txt_phone);
        TextView earned = loyaltypointsFragment.adapter.getView(0, null, list).findViewById(R.id.txt_phone);
        assertEquals(Color.RED, spent.getCurrentTextColor());
        // Row 1 spends points and is red; row 0 earns them and uses this green.
        assertEquals(Color.rgb(13, 168, 66), earned.getCurrentTextColor());
    }

    @Test
    public void couponUsedFromFullScreenIsShownUsedAndCannotBeUsedAgain() throws Exception {
        open(8);
        String all = rows("the coupons", couponFragmentGicea_MONM.lst_dashboard, 3);
        assertTrue(all.contains("Flat 10% off on plywood\nPLY10\nValidity: 01/01/2024 To 12/31/2030\nCoupon code: 11\n"));
        // An already used coupon shows its use date and a "Used" line.
        assertTrue(all.contains("FREEDEL\nValidity: 01/01/2024 To 06/30/2024\nCoupon code: 13\nUsed on Mar 10, 2024\nUsed\n"));
        tap(couponFragmentGicea_MONM.lst_dashboard, 0);
        Dialog full = AppRunner.dialog();
        String shown = AppRunner.texts(full.getWindow().getDecorView());
        assertTrue(shown.contains("**Terms and conditions apply \n\rValid on purchases above Rs. 5000."));
        // The full-screen use button opens a confirmation dialog rather than using the coupon at
        // once.
        full.findViewById(R.id.bt_use_zoom).performClick();
        AlertDialog sure = (AlertDialog) AppRunner.dialog();
        // The negative button is the one that carries out the use, as the reloaded list below
        // proves.
        sure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.follow("the reloaded coupons");
        // Formatted in the default locale like the rows' "Used on" text, so the check holds only
        // when the test runs on the same day it marks the coupon.
        String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        String after = rows("the reloaded coupons", couponFragmentGicea_MONM.lst_dashboard, 3);
        assertTrue(after, after.contains("PLY10\nValidity: 01/01/2024 To 12/31/2030\nCoupon code: 11\nUsed on " + today + "\nUsed\n"));
        // Once used, the row's use button is disabled.
        assertFalse(couponFragmentGicea_MONM.lst_dashboard.getAdapter().getView(0, null, couponFragmentGicea_MONM.lst_dashboard)
                .findViewById(R.id.bt_use).isEnabled());
    }

    @Test
    public void couponWithoutStatusHasNoUseButtonInItsRowNorFullScreen() throws Exception {
        // Blanking the status of coupon 12 before the screen loads is what hides its use button.
        EzeeOrderServer.find(AppRunner.db("coupons"), "AssignCoupanID", "12").put("StatusVal", "");
        open(8);
        ListView list = couponFragmentGicea_MONM.lst_dashboard;
        rows("the coupons", list, 3);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(AppRunner.texts(row).contains("LAM500\n"));
        assertEquals(View.GONE, row.findViewById(R.id.bt_use).getVisibility());
        // Row 0 built into the row with the hidden button shows it again, so recycled rows reset
        // the button's visibility.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, row, list).findViewById(R.id.bt_use).getVisibility());
        tap(list, 1);
        Dialog full = AppRunner.dialog();
        assertTrue(AppRunner.texts(full.getWindow().getDecorView()).contains("LAM500"));
        assertEquals(View.GONE, full.findViewById(R.id.bt_use_zoom).getVisibility());
    }

    @Test
    public void projectsByTypeThenFeaturesWithPagingSearchAndDetail() throws Exception {
        open(17);
        assertEquals("Residential\nCommercial\nVillas\nPlotted Land\n", rows("the project types", projectFragment_types.lst_dashboard, 4));
        tap(projectFragment_types.lst_dashboard, 3);
        // Position 3 is "Plotted Land", which has no projects and gets a popup instead of a list.
        assertTrue(dialogText("the empty-type popup", "No projects available to view").contains("No projects available to view"));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        AppRunner.follow("the project types again");
        rows("the project types", projectFragment_types.lst_dashboard, 4);
        tap(projectFragment_types.lst_dashboard, 0);
        AppRunner.follow("the residential projects");
        assertEquals("Green Meadows\nLake View Towers\n", rows("the sub-projects", projectFragment.lst_dashboard, 2));
        tap(projectFragment.lst_dashboard, 0);
        Activity features = AppRunner.follow("the features of Green Meadows");
        ListView list = projectlistFragment.expListView;
        // The first page holds 20 rows, each giving a feature name and then its location.
        String first = rows("the first page of features", list, 20);
        assertTrue(first.startsWith("Clubhouse\nBaner, Pune\nSwimming pool\n"));
        // Selecting the last row, laying the list out and reporting the scroll as idle makes the
        // fragment fetch the next page, growing the list to 25.
        list.setSelection(19);
        list.layout(0, 0, 480, 800);
        scrollStops(list);
        String more = rows("the second page of features", list, 25);
        assertTrue(more.endsWith("UPVC windows\nBaner, Pune\nPiped gas\nBaner, Pune\nYoga deck\nBaner, Pune\n"));

        EditText search = screen(features).getView().findViewById(R.id.et_serach);
        // The search runs from the keyboard's search action, not from a button.
        search.setText("amenities");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.follow("the search result");
        list = projectlistFragment.expListView;
        rows("the first page found", list, 20);
        list.setSelection(19);
        list.layout(0, 0, 480, 800);
        scrollStops(list);
        // The search matches 21 features, so the second page adds one row.
        assertTrue(rows("the second page found", list, 21).endsWith("Branded sanitary ware\nBaner, Pune\nConcealed copper wiring\nBaner, Pune\n"));
        tap(list, 1);
        Dialog detail = AppRunner.dialog();
        // The detail dialog holds its own list, whose first row names the tapped feature.
        ListView one = detail.findViewById(R.id.lst_view);
        String shown = AppRunner.texts(one.getAdapter().getView(0, null, one));
        assertTrue(shown, shown.contains("Swimming pool"));
    }

    /** The list comes to rest where it is, as after a fling to its end. */
    static void scrollStops(ListView list) throws Exception {
        // Reads AbsListView's private scroll listener by reflection; if the screen set no listener
        // the cast call throws a NullPointerException.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
