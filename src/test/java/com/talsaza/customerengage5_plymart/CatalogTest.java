/*
 * Drives the app's catalogue screens end to end under Robolectric and checks each result against
 * the records held by the test server from AppRunner. Each test signs in, opens a screen through
 * the slide menu, then waits with AppRunner.waitUntil until a new adapter is attached and no
 * progress dialog is showing. Rows are checked through the app's static state:
 * itemlistFragment.adpt and expListView, and the model list Variable.arr_itemList. Paging is
 * started by scrolling to the end. Actions such as like, comment, inquiry and share are checked
 * twice: once in the redrawn views and once in the server's stored records or mail log.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.brand.brandFragment;
import com.talsaza.customerengage5_plymart.category.categoryFragment;
import com.talsaza.customerengage5_plymart.outlets.outletFragment;
import com.talsaza.customerengage5_plymart.promotion.pramotionFragment;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.talsaza.customerengage5_plymart.specialoffers.specialofferFragment;

import ezeeorder.EzeeOrderServer;

/** The catalogue jobs: item lists, the screens that lead to them, item detail, like, comment, inquiry, share. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Set fresh before every test; the share test reads its mail log, which must start empty for
     * get(0) to be this test's mail.
     */
    EzeeOrderServer server;

    /**
     * Runs before each test, so every test starts against the server's seeded records rather than
     * ones an earlier test changed.
     */
    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
    }

    /** Picks a slide-menu entry by its screen id, as a person would. */
    static void drawer(int id) {
        // Matches on the entry's id rather than its position, and passes the found position as
        // both position and row id to performItemClick; an unknown id fails the test at once
        // instead of leaving the previous screen in place.
        for (int i = 0; i < MainActivity.navDrawerItems.size(); i++) {
            if (MainActivity.navDrawerItems.get(i).getId() == id) {
                MainActivity.mDrawerList.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + id);
    }

    /**
     * Counts a dialog only if it is a ProgressDialog that is still showing, so dismissed ones stay
     * in the shadow's list without blocking; every wait below adds !busy() so it does not read a
     * screen mid-load.
     */
    static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the step and waits for the item list that it shows (a new adapter with its rows). */
    static ListView itemList(Runnable step) {
        // Keeping the old adapter reference is what lets the wait tell a freshly loaded list from
        // the one already on screen; if the step reuses the same adapter object, the wait never
        // ends.
        BaseAdapter before = itemlistFragment.adpt;
        step.run();
        // All three must hold together: the adapter was replaced, the list view is now showing
        // that same adapter, and the load's progress dialog has closed.
        AppRunner.waitUntil("the item list", () -> itemlistFragment.adpt != before
                && itemlistFragment.expListView.getAdapter() == itemlistFragment.adpt && !busy());
        return itemlistFragment.expListView;
    }

    /** Follows the new MainActivity that a row tap starts and waits for its item list. */
    static ListView followToItemList() {
        // AppRunner.follow throws a checked exception, which a Runnable cannot, so it is rethrown
        // as an AssertionError that still fails the test.
        return itemList(() -> {
            try {
                AppRunner.follow("the item list screen");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Reads the model list behind the item list, in its order, so callers can compare first
     * titles, counts and, through a HashSet, duplicates across pages.
     */
    static List<String> titles() {
        List<String> out = new ArrayList<>();
        for (itemlistmodel m : Variable.arr_itemList) {
            out.add(m.getItemDesc());
        }
        return out;
    }

    /** One row of the item list, drawn by its adapter. */
    static View row(String title) {
        // Finds the first row whose item description equals the title exactly and has the adapter
        // draw it with no recycled view; the returned view is a fresh copy, not a child of the
        // list, and a missing title fails the test.
        ListView list = itemlistFragment.expListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((itemlistmodel) list.getAdapter().getItem(i)).getItemDesc().equals(title)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Idles first so pending fragment transactions are applied, then returns whatever fragment
     * sits in frame_container of the activity held in MainActivity.context.
     */
    static Fragment fragment() {
        AppRunner.idle();
        return ((Activity) MainActivity.context).getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Scrolls the list to its last row and lets it come to rest. */
    static void scrollToEnd(ListView list) throws Exception {
        // Selects the last row; on an empty list the position passed is -1.
        list.setSelection(list.getCount() - 1);
        AppRunner.idle();
        // The listener is read from AbsListView's private field and called with SCROLL_STATE_IDLE,
        // so the screen's own scroll handling runs as it would after a real fling; the "page 2"
        // waits that follow depend on this call.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The texts of the dialogs showing (alerts may sit under a later progress dialog). */
    static String dialogTexts() {
        // Waits for every progress dialog to close, then joins the texts of all dialogs still
        // showing, with no separator, so callers only test whether a message is contained.
        AppRunner.waitUntil("the server's answer", () -> !busy());
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append(AppRunner.texts(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /**
     * Screen 1 reports 30 records in all but shows a first page of 20; the scroll then loads the
     * remaining 10, and a set of 30 distinct titles shows that no row came back twice.
     */
    @Test
    public void allProductsPageSortAndSearch() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        ListView list = itemList(() -> drawer(1));
        assertEquals(30, itemlistFragment.totalrecord);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Auto Hinge 26mm", titles().get(0));

        scrollToEnd(list);
        // 20 rows from page one plus 10 from page two gives the 30 expected here.
        AppRunner.waitUntil("page 2", () -> Variable.arr_itemList.size() == 30 && !busy());
        assertEquals(30, new HashSet<>(titles()).size());
        assertEquals(30, list.getAdapter().getCount());

        // a sort after paging starts again from page 1 in the new order
        itemlistFragment f = (itemlistFragment) fragment();
        // The menu item replaces the adapter, so the count falls back from 30 to a first page of
        // 20, with different leading titles.
        list = itemList(() -> f.onOptionsItemSelected(new RoboMenuItem(R.id.action_pramotion)));
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Natural Veneer Teak 4mm", titles().get(0));
        assertEquals("Decorative Laminate Walnut 1mm", titles().get(1));

        // The search menu item must show the search bar before its text field and button are used.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        View root = f.getView();
        assertTrue(root.findViewById(R.id.tb_search).isShown());
        ((EditText) root.findViewById(R.id.et_serach)).setText("hinge");
        // The query is typed in lower case while every result is checked for a capitalised
        // "Hinge", so the search is expected to match whatever the case.
        list = itemList(() -> root.findViewById(R.id.btn_search).performClick());
        assertEquals(3, list.getAdapter().getCount());
        for (String t : titles()) {
            assertTrue(t, t.contains("Hinge"));
        }
    }

    /**
     * Draws single rows and checks their formatted text: regular price, promotion price with its
     * end, the label drawable, the offer line and the dimension line.
     */
    @Test
    public void rowsShowPricesOffersNewAndDimensions() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        itemList(() -> drawer(1));
        View promo = row("Commercial Plywood 12mm");
        assertEquals("1450.00", ((TextView) promo.findViewById(R.id.txt_new_price)).getText().toString());
        assertEquals(" 1305.00 per Sheet till Dec 31, 2030.", ((TextView) promo.findViewById(R.id.txt_promo_price)).getText().toString());
        // The label is compared by the resource id the shadow recorded when the background
        // drawable was created, since a Drawable has no id of its own.
        assertEquals(R.drawable.label_new_red, shadowOf(promo.findViewById(R.id.promo_img).getBackground()).getCreatedFromResId());
        View offer = row("Commercial Plywood 18mm");
        assertEquals("Buy 10 sheets get 1 free  till Jun 30, 2030.", ((TextView) offer.findViewById(R.id.txt_offer)).getText().toString());
        assertEquals("1980.00 per Sheet", ((TextView) offer.findViewById(R.id.txt_promo_price)).getText().toString());
        // The two dimension rows are only on page two, so the list is paged to all 30 rows first;
        // row() searches the adapter, which by then holds both pages.
        scrollToEnd(itemlistFragment.expListView);
        AppRunner.waitUntil("page 2", () -> Variable.arr_itemList.size() == 30 && !busy());
        View plank = row("Teak Wood Plank");
        // Trimmed because only the dimension string itself is asserted; this item's line has width
        // and thickness only, while the laminate below also carries a length.
        assertEquals("W 6.00\" x T 2.00\"", ((TextView) plank.findViewById(R.id.txt_extradata)).getText().toString().trim());
        assertTrue(plank.findViewById(R.id.tb_l).getVisibility() == View.VISIBLE);
        View laminate = row("Decorative Laminate Walnut 1mm");
        assertEquals("W 48.00\" x T 0.04\" x L 8.00 '", ((TextView) laminate.findViewById(R.id.txt_extradata)).getText().toString().trim());
    }

    /**
     * Screens 6 and 9 each load exactly five items, and every one carries the flag value that
     * screen filters on.
     */
    @Test
    public void newArrivalsAndJustForYou() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        itemList(() -> drawer(6));
        assertEquals(5, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertTrue(m.getarrival().contains("A"));
        }
        itemList(() -> drawer(9));
        assertEquals(5, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertEquals("True", m.getJustForYou());
        }
    }

    /**
     * A guest who opens screen 9 gets a prompt dialog instead of a list; its register button
     * starts the registration activity, read back as the activity's next started intent.
     */
    @Test
    public void guestGetsPromptPagesAllProductsButSeesFivePromotionRows() throws Exception {
        AppRunner.signIn(AppRunner.GUEST, AppRunner.GUEST);
        drawer(9);
        String prompt = dialogTexts();
        assertTrue(prompt, prompt.contains("Register now") && prompt.contains("Not now") && prompt.contains("Login"));
        AppRunner.dialog().findViewById(R.id.btn_register).performClick();
        assertEquals("com.talsaza.customerengage5_plymart.login.RegistratinActivity",
                shadowOf((Activity) MainActivity.context).getNextStartedActivity().getComponent().getClassName());

        // As a guest, screen 1 still lists and pages through all 30 items, with the register
        // subtitle hidden.
        ListView list = itemList(() -> drawer(1));
        assertEquals(View.GONE, fragment().getView().findViewById(R.id.tb_subtitle).getVisibility());
        scrollToEnd(list);
        AppRunner.waitUntil("page 2", () -> Variable.arr_itemList.size() >= 30 && !busy());
        assertEquals(30, Variable.arr_itemList.size());
        assertEquals(30, new HashSet<>(titles()).size());

        // The promotions screen sets its list view and adapter when it loads, so both are
        // null-checked before use.
        drawer(4);
        AppRunner.waitUntil("the promotions", () -> pramotionFragment.lst_dashboard != null
                && pramotionFragment.lst_dashboard.getAdapter() != null && !busy());
        ListView promos = pramotionFragment.lst_dashboard;
        assertEquals(4, promos.getAdapter().getCount());
        // The fourth promotion has 6 records but shows only 5 rows to a guest, along with the
        // register subtitle.
        promos.getAdapter().getView(3, null, promos).performClick();
        list = followToItemList();
        assertEquals(6, itemlistFragment.totalrecord);
        assertEquals(5, list.getAdapter().getCount());
        View subtitle = fragment().getView().findViewById(R.id.tb_subtitle);
        assertTrue(subtitle.isShown());
        assertTrue(AppRunner.texts(subtitle).contains("Register Now"));
        // Nothing new should arrive here, so the test only idles and then checks the count is
        // still 5 rather than waiting for a load.
        scrollToEnd(list);
        AppRunner.idle();
        assertEquals(5, Variable.arr_itemList.size());
    }

    /**
     * Every screen here lists entries whose tap opens a new item list; each list is checked so
     * that every row carries the value of the entry tapped.
     */
    @Test
    public void categoriesBrandsPromotionsOffersAndOutletsOpenTheirItemLists() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        drawer(2);
        AppRunner.waitUntil("the categories", () -> categoryFragment.expListView != null
                && categoryFragment.expListView.getExpandableListAdapter() != null && !busy());
        ExpandableListAdapter cats = categoryFragment.expListView.getExpandableListAdapter();
        assertEquals("Plywood", cats.getGroup(0).toString());
        // The child row shows its style with a count in brackets, and the three rows that follow
        // match that count.
        View style = cats.getChildView(0, 1, false, null, categoryFragment.expListView);
        assertEquals("Marine Plywood (3)", AppRunner.texts(style).trim());
        style.performClick();
        followToItemList();
        assertEquals(3, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertEquals("Marine Plywood", m.getStyle());
        }

        drawer(3);
        // Brands are compared against getSize(), the model field that holds them.
        AppRunner.waitUntil("the brands", () -> brandFragment.list.getAdapter() != null && !busy());
        ListView brands = brandFragment.list;
        View brand = brands.getAdapter().getView(0, null, brands);
        assertTrue(AppRunner.texts(brand).contains("Crestline Laminates"));
        brand.performClick();
        followToItemList();
        assertEquals(7, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertEquals("Crestline Laminates", m.getSize());
        }

        drawer(4);
        AppRunner.waitUntil("the promotions", () -> pramotionFragment.lst_dashboard.getAdapter() != null && !busy());
        // Every row of this promotion has the flag "P" and a discount between 10 and 20,
        // inclusive; a non-numeric discount makes parseDouble throw and fails the test.
        pramotionFragment.lst_dashboard.getAdapter().getView(1, null, pramotionFragment.lst_dashboard).performClick();
        followToItemList();
        assertEquals(3, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            double d = Double.parseDouble(m.getPromoDisc());
            assertTrue(m.getPromo().equals("P") && d >= 10 && d <= 20);
        }

        drawer(5);
        AppRunner.waitUntil("the special offers", () -> specialofferFragment.expListView.getExpandableListAdapter() != null && !busy());
        ExpandableListAdapter offers = specialofferFragment.expListView.getExpandableListAdapter();
        // The first offer of the first group opens three rows, each naming that offer as its
        // discount group.
        View offer = offers.getChildView(0, 0, false, null, specialofferFragment.expListView);
        assertEquals("Buy 10 sheets get 1 free", AppRunner.texts(offer).trim());
        offer.performClick();
        followToItemList();
        assertEquals(3, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertEquals("Buy 10 sheets get 1 free", m.getDiscGroupName());
        }

        drawer(7);
        AppRunner.waitUntil("the outlets", () -> outletFragment.list.getAdapter() != null && !busy());
        ListView outlets = outletFragment.list;
        // The first outlet opens twelve rows, all from that outlet.
        View outlet = outlets.getAdapter().getView(0, null, outlets);
        assertEquals("Plymart Central", AppRunner.texts(outlet).trim());
        outlet.performClick();
        followToItemList();
        assertEquals(12, Variable.arr_itemList.size());
        for (itemlistmodel m : Variable.arr_itemList) {
            assertEquals("Plymart Central", m.getoutletName());
        }
    }

    /**
     * Tapping a row's image opens a detail dialog whose first list row holds the title, promotion
     * price, description, gallery and captions.
     */
    @Test
    public void itemDetailShowsGalleryCaptionsAndFullScreenPager() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        itemList(() -> drawer(1));
        row("Commercial Plywood 12mm").findViewById(R.id.webImg).performClick();
        AppRunner.waitUntil("the item detail", () -> AppRunner.dialog() != null && AppRunner.dialog().findViewById(R.id.lst_view) != null && !busy());
        Dialog detail = AppRunner.dialog();
        ListView lst = (ListView) detail.findViewById(R.id.lst_view);
        View d = lst.getAdapter().getView(0, null, lst);
        assertEquals("Commercial Plywood 12mm", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(" 1305.00 per Sheet till Dec 31, 2030.", ((TextView) d.findViewById(R.id.txt_promo_price)).getText().toString());
        // The description is loaded into a WebView as HTML, so the shadow's last loaded data is
        // checked instead of a text view.
        assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.txt_desc)).getLastLoadDataWithBaseURL().data
                .contains("Quality commercial plywood 12mm"));
        assertEquals(3, Variable.arr_gallery.size());
        assertEquals("[Front view, Close-up of the finish, Edge profile]", Variable.arr_gallery_desc.toString());

        Gallery gallery = (Gallery) d.findViewById(R.id.gallery1);
        // The gallery listener is called directly with position 1, and the heading shows the
        // caption at index 1 of arr_gallery_desc.
        gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 1, 1);
        assertEquals("Close-up of the finish", ((TextView) d.findViewById(R.id.txt_heading)).getText().toString());
        // Clicking picture 2 opens a full-screen pager over all three pictures, starting at index
        // 2, with zoomable image views.
        gallery.performItemClick(null, 2, 2);
        AppRunner.idle();
        ViewPager pager = (ViewPager) AppRunner.dialog().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0).findViewById(R.id.imgDisplay) instanceof TouchImageView);
    }

    /**
     * A like raises the row's count from 3 to 4 and leaves the button enabled for this account;
     * screen 10 then lists only the liked item, and liking it again takes the count back to 3.
     */
    @Test
    public void likeUnlikeAndComment() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        itemList(() -> drawer(1));
        View r = row("Commercial Plywood 12mm");
        TextView count = (TextView) r.findViewById(R.id.txt_count);
        assertEquals("3", count.getText().toString());
        r.findViewById(R.id.Button1).performClick();
        AppRunner.waitUntil("the like", () -> count.getText().toString().equals("4") && !busy());
        assertTrue(r.findViewById(R.id.Button1).isEnabled());
        itemList(() -> drawer(10));
        assertEquals("[Commercial Plywood 12mm]", titles().toString());

        View liked = row("Commercial Plywood 12mm");
        TextView count2 = (TextView) liked.findViewById(R.id.txt_count);
        liked.findViewById(R.id.Button1).performClick();
        AppRunner.waitUntil("the unlike", () -> count2.getText().toString().equals("3") && !busy());

        // An empty comment shows an alert and leaves the comment popup open; only a non-empty one
        // is sent.
        liked.findViewById(R.id.Button2).performClick();
        Dialog popup = AppRunner.dialog();
        popup.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogTexts().contains("Please add some comment for this product"));
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.et_comment)).setText("Straight sheets.");
        popup.findViewById(R.id.btn_ok).performClick();
        // The liked screen holds a single row, so item 0 is the commented item; its comment status
        // turns "1" once the server accepts.
        AppRunner.waitUntil("the comment", () -> !busy() && "1".equals(((itemlistmodel) itemlistFragment.adpt.getItem(0)).getCommentStatus()));
        // The newest stored comment is the last array entry; it must carry the typed text and the
        // signed-in customer's id.
        JSONObject mine = AppRunner.db("comments").getJSONObject(AppRunner.db("comments").length() - 1);
        assertEquals("Straight sheets.", mine.getString("Comment"));
        assertEquals("101", mine.getString("CustomerID"));
        itemList(() -> drawer(1));
        assertEquals("2", ((TextView) row("Commercial Plywood 12mm").findViewById(R.id.txt_comment_count)).getText().toString());

        // Asha Patel's store does not permit unliking: after her like the button is off
        MainActivity.displayView(29);
        AppRunner.follow("the login screen after logout");
        AppRunner.signIn("9811100001", "member1");
        itemList(() -> drawer(1));
        View hers = row("Commercial Plywood 12mm");
        TextView count3 = (TextView) hers.findViewById(R.id.txt_count);
        hers.findViewById(R.id.Button1).performClick();
        AppRunner.waitUntil("her like", () -> count3.getText().toString().equals("4") && !busy());
        // The count still rises to 4, but for this account the like button is disabled afterwards.
        assertFalse(hers.findViewById(R.id.Button1).isEnabled());
    }

    @Test
    public void inquiryListsEarlierOnesAndAddsOne() throws Exception {
        // Asha Patel's store takes no orders (StoreOrderFlag false), so her rows offer an inquiry instead
        AppRunner.signIn("9811100001", "member1");
        itemList(() -> drawer(1));
        View r = row("Commercial Plywood 12mm");
        // The inquiry button must be visible on the row before it can be used.
        assertEquals(View.VISIBLE, r.findViewById(R.id.buttoninquiry).getVisibility());
        r.findViewById(R.id.buttoninquiry).performClick();
        // The popup loads earlier inquiries on its own, so the test waits for its list adapter
        // before counting one.
        Dialog popup = AppRunner.dialog();
        ListView earlier = (ListView) popup.findViewById(R.id.list);
        AppRunner.waitUntil("the earlier inquiries", () -> !busy() && earlier.getAdapter() != null);
        assertEquals(1, earlier.getAdapter().getCount());
        assertTrue(AppRunner.texts(earlier.getAdapter().getView(0, null, earlier)).contains("Is this also sold in BWR grade?"));
        // An empty inquiry is refused with a toast rather than an alert dialog.
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals("Need to fill some inqury", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_comment)).setText("Can you deliver 20 sheets on Monday?");
        popup.findViewById(R.id.btn_ok).performClick();
        // The earlier list grows from 1 to 2 and a confirmation alert shows; the stored record at
        // index 1 is the new one, since one existed before.
        AppRunner.waitUntil("the inquiry", () -> !busy() && earlier.getAdapter().getCount() == 2);
        assertTrue(dialogTexts().contains("Your inqury for this product is sent to store!"));
        JSONObject added = AppRunner.db("inquiries").getJSONObject(1);
        assertEquals("Can you deliver 20 sheets on Monday?", added.getString("InquiryDetails"));
        assertEquals("104", added.getString("CustID"));
        assertEquals(101, added.getInt("ItemID"));
    }

    /**
     * The share button offers three channels; each is used once for the same item, and each use is
     * recorded on the server.
     */
    @Test
    public void shareByEmailFacebookAndWhatsApp() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        itemList(() -> drawer(1));
        View r = row("Commercial Plywood 12mm");

        r.findViewById(R.id.button7).performClick();
        // The mail dialog opens with the account's address as sender and the item title as
        // subject; a recipient without a valid address is refused before anything is sent.
        AppRunner.dialog().findViewById(R.id.tableRow2).performClick();
        Dialog mail = AppRunner.dialog();
        assertEquals("demo@example.com", ((EditText) mail.findViewById(R.id.et_emailid)).getText().toString());
        assertEquals("Commercial Plywood 12mm", ((EditText) mail.findViewById(R.id.et_subject)).getText().toString());
        ((EditText) mail.findViewById(R.id.et_to)).setText("friend.example.com:site@example.net");
        mail.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogTexts().contains("Invalid Email Format"));
        ((EditText) mail.findViewById(R.id.et_to)).setText("friend@example.com");
        mail.findViewById(R.id.btn_submit).performClick();
        AppRunner.waitUntil("the mail", () -> !busy() && !server.log.isEmpty());
        assertTrue(dialogTexts().contains("Mail sent successfully."));
        // Nothing else was mailed in this test, so the server log's first entry is this mail's
        // summary.
        assertTrue(server.log.get(0).startsWith("Mail to friend@example.com from demo@example.com, subject: Commercial Plywood 12mm"));

        r.findViewById(R.id.button7).performClick();
        AppRunner.dialog().findViewById(R.id.tableRow3).performClick();
        // The second channel is done once an access token with the expected prefix is stored in
        // the "AndroidSSO_data" preferences.
        AppRunner.waitUntil("the Facebook post", () -> !busy()
                && main.getSharedPreferences("AndroidSSO_data", 0).getString("access_token", "").startsWith("standin-token-"));

        r.findViewById(R.id.button7).performClick();
        AppRunner.dialog().findViewById(R.id.tableRow4).performClick();
        // The third channel starts a chooser wrapping an intent for one fixed package whose text
        // begins with the item title.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent wa = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", wa.getPackage());
        assertTrue(wa.getStringExtra(Intent.EXTRA_TEXT).startsWith("Commercial Plywood 12mm"));
        AppRunner.waitUntil("the counts", () -> !busy());

        // One share record per channel, three in all, each for item 101 with a count of 1.
        JSONArray shares = AppRunner.db("shares");
        assertEquals(3, shares.length());
        for (int i = 0; i < 3; i++) {
            assertEquals(101, shares.getJSONObject(i).getInt("ItemID"));
            assertEquals(1, shares.getJSONObject(i).getInt("Count"));
        }
    }
}
