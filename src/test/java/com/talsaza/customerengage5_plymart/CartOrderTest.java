/*
 * Runs the cart and ordering screens end to end under Robolectric against the shared replacement
 * server, signing in as the demo customer through AppRunner and tapping views as a user would.
 * Each test then checks both what the screens show and what the server's collections hold. setUp
 * puts the server back at its seed and resets Variable's statics before every test, so
 * Variable.arr_cart_order and the paging flags start fresh. Every wait goes through
 * AppRunner.waitUntil with conditions built from the helpers at the bottom, which read the app's
 * static fragment fields and treat a showing ProgressDialog as a server call still in flight.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
import com.talsaza.customerengage5_plymart.ItemList_order.OrderSummaryActivity;
import com.talsaza.customerengage5_plymart.ItemList_order.cartlistFragment;
import com.talsaza.customerengage5_plymart.ItemList_order.ordermodel;
import com.talsaza.customerengage5_plymart.ItemList_order.place_order_activity;
import com.talsaza.customerengage5_plymart.orderhistory.OrderHistoryDetailOnclickActivity;
import com.talsaza.customerengage5_plymart.orderhistory.orderhistoryFragment;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.talsaza.customerengage5_plymart.dashboard.plymartdashboardFragment;

import ezeeorder.EzeeOrderServer;

/** The cart and order jobs: add to cart, the cart, place order, buy now, order history and reorder. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

    /**
     * Set in setUp; the tests read server state through AppRunner.db rather than through this
     * field.
     */
    EzeeOrderServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any sign-in, otherwise cart lines, loyalty entries and orders written by
        // an earlier test would still be in the JVM-wide server and in Variable's statics.
        server = AppRunner.server();
    }

    @Test
    public void addToCartFromListAndDetail() throws Exception {
        // a comma-decimal device: the CBM quantity the app writes and sends keeps its dot
        Locale device = Locale.getDefault();
        // Germany formats decimals with a comma, so the asserts below that expect "1.83" and
        // "10.00" prove the app formats these numbers with a dot regardless of the device locale.
        Locale.setDefault(Locale.GERMANY);
        // The finally block restores the default locale even when an assertion fails, because
        // later tests share this JVM.
        try {
            addToCartFromListAndDetailOnDevice();
        } finally {
            Locale.setDefault(device);
        }
    }

    /**
     * The three ways to add a line: a plain quantity from the list, measured timber from the list,
     * and measured timber from the item detail dialog.
     */
    private void addToCartFromListAndDetailOnDevice() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        View row = itemRow(main, "Commercial Plywood 18mm");
        ((EditText) row.findViewById(R.id.et_qty)).setText("2");
        // The cart line comes from an asynchronous server call, so the test waits on the local
        // cart map's size instead of checking it straight away.
        row.findViewById(R.id.btn_cart).performClick();
        AppRunner.waitUntil("the first cart line", () -> Variable.arr_cart_order.size() == 1);
        assertEquals("1", badge(main));

        // length and piece count typed, width 6" and thickness 2" fixed by the item
        row = itemRow(main, "Teak Wood Plank");
        ((EditText) row.findViewById(R.id.et_l)).setText("10");
        ((EditText) row.findViewById(R.id.et_q)).setText("2");
        // The app derives this quantity from the typed length and piece count plus the item's
        // fixed width and thickness; the test pins the app's result rather than computing it.
        assertEquals("1.83", text(row, R.id.et_qty_plymart));
        row.findViewById(R.id.btn_cart).performClick();
        AppRunner.waitUntil("the second cart line", () -> Variable.arr_cart_order.size() == 2);

        itemRow(main, "Sal Wood Custom Cut").findViewById(R.id.webImg).performClick();
        // The wait looks for btn_buy in the dialog so that an alert or a progress dialog shown in
        // the meantime does not count as the detail.
        AppRunner.waitUntil("the item detail", () -> AppRunner.dialog() != null && AppRunner.dialog().findViewById(R.id.btn_buy) != null);
        Dialog detail = AppRunner.dialog();
        ((EditText) detail.findViewById(R.id.et_w)).setText("12");
        ((EditText) detail.findViewById(R.id.et_t)).setText("1");
        ((EditText) detail.findViewById(R.id.et_l)).setText("5");
        ((EditText) detail.findViewById(R.id.et_q)).setText("3");
        // Filling all four measures lets the detail dialog compute the quantity the same way the
        // list row does.
        assertEquals("1.38", ((EditText) detail.findViewById(R.id.et_qty_plymart)).getText().toString());
        detail.findViewById(R.id.btn_cart).performClick();
        AppRunner.waitUntil("the third cart line", () -> Variable.arr_cart_order.size() == 3);
        assertEquals("3", badge(main));
        // The contains checks below match exact JSON substrings, so they depend on the key order
        // and on the two-decimal formatting of the stored cart objects.
        String lines = AppRunner.db("carts").toString();
        assertTrue(lines, lines.contains("\"Item_mst_id\":\"102\",\"StoreNo\":\"2\",\"Qty\":\"2\""));
        assertTrue(lines, lines.contains("\"Item_mst_id\":\"109\",\"StoreNo\":\"2\",\"Qty\":\"1.83\",\"ItemLength\":\"10.00\",\"ItemWidth\":\"6.00\",\"ItemThikness\":\"2.00\",\"ItemQtyNos\":\"2\""));
        assertTrue(lines, lines.contains("\"Item_mst_id\":\"113\",\"StoreNo\":\"2\",\"Qty\":\"1.38\",\"ItemLength\":\"5.00\",\"ItemWidth\":\"12.00\",\"ItemThikness\":\"1.00\",\"ItemQtyNos\":\"3\""));

        // opening the list again refreshes the cart with all "0"s: nothing changes
        detail.findViewById(R.id.img_view_back).performClick();
        // The refresh swaps in a new map, so comparing object identity with this reference shows
        // when the refresh has finished.
        Map<String, ordermodel> before = Variable.arr_cart_order;
        MainActivity.displayView(1);
        AppRunner.waitUntil("the cart refresh", () -> Variable.arr_cart_order != before && settled());
        // The refresh sends "0" quantities; the server's lines must stay byte for byte the same as
        // before.
        assertEquals(lines, AppRunner.db("carts").toString());
        assertEquals(before.keySet(), Variable.arr_cart_order.keySet());
        assertEquals("3", badge(main));
    }

    @Test
    public void addToCartRefusesNoQuantityAndTooLongLength() throws Exception {
        // Every refusal here stops before the server, which the last two asserts confirm.
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        View row = itemRow(main, "Commercial Plywood 18mm");
        row.findViewById(R.id.btn_cart).performClick();
        // An empty quantity is refused; alert() also taps OK so that the next check starts with no
        // dialog.
        assertEquals("Please add quantity", alert());
        ((EditText) row.findViewById(R.id.et_qty)).setText("0");
        row.findViewById(R.id.btn_cart).performClick();
        // A quantity of "0" gets the same refusal as an empty one.
        assertEquals("Please add quantity", alert());

        row = itemRow(main, "Teak Wood Plank"); // at most 14 feet long
        EditText length = (EditText) row.findViewById(R.id.et_l);
        // The length check runs when the field loses focus, so it gets focus first and loses it
        // when et_q takes focus two lines down.
        length.requestFocus();
        length.setText("15");
        row.findViewById(R.id.et_q).requestFocus();
        assertEquals("Item not available in this length", alert());
        // The app clears a refused length.
        assertEquals("", length.getText().toString());
        row.findViewById(R.id.btn_cart).performClick();
        // With the length cleared, the cart button now reports a missing required field instead.
        assertEquals("Please fill required fields for order", alert());
        assertEquals(0, AppRunner.db("carts").length());
        assertTrue(Variable.arr_cart_order.isEmpty());
    }

    @Test
    public void cartEditsRemovesChecksPincodeAndRedeemsPoints() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        // 1305.00 × 2 = 2610.00 for the plywood.
        addToCart(main, "Commercial Plywood 12mm", "2"); // promotion: 1305.00 instead of 1450.00
        addToCart(main, "Soft-Close Hinge 35mm", "4");
        openCart(main);
        assertEquals("My Cart(2)", MainActivity.titleTV.getText().toString());
        String shown = AppRunner.texts(cartlistFragment.lst_view);
        // 290.0 equals (1450.00 − 1305.00) × 2, and 180.0 is the hinge's unit price.
        assertTrue(shown, shown.contains("Rs.1305.0") && shown.contains("Rs.290.0") && shown.contains("Rs.180.0"));
        // 2610.00 + 4 × 180.00 = 3330.00.
        assertEquals("Rs. 3330.00", cartlistFragment.txt_grandtotal.getText().toString());

        EditText qty = (EditText) cartRow("Soft-Close Hinge 35mm").findViewById(R.id.cart_item_et_qty2);
        qty.setText("5");
        // Pressing Done submits the edit, and the app then starts MainActivity again, which is why
        // the next step follows a new activity.
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainActivity cart = (MainActivity) AppRunner.follow("the cart after the edit");
        waitForCart();
        // 2610.00 + 5 × 180.00 = 3510.00.
        assertEquals("Rs. 3510.00", cartlistFragment.txt_grandtotal.getText().toString());
        // back home and to the list: its cart refresh stays on the list
        cart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity home = (MainActivity) AppRunner.follow("home");
        itemRow(home, "Soft-Close Hinge 35mm");
        // If the list's cart refresh started a screen, it would show here as a pending activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        openCart(home);

        cartRow("Commercial Plywood 12mm").findViewById(R.id.btn_remove).performClick();
        // Waits for both the smaller cart map and a closed progress dialog, so the totals read
        // below are the final ones.
        AppRunner.waitUntil("the line removed", () -> Variable.arr_cart_order.size() == 1 && settled());
        // Only the hinge line is left: 5 × 180.00 = 900.00.
        assertEquals("Rs. 900.00", cartlistFragment.txt_grandtotal.getText().toString());
        assertEquals("My Cart(1)", MainActivity.titleTV.getText().toString());
        assertEquals(1, AppRunner.db("carts").length());
        // The earlier edit of the hinge to 5 was stored on the server.
        assertEquals("5", AppRunner.db("carts").getJSONObject(0).getString("Qty"));

        // The pincode 999999 is not served, so ordering is blocked.
        checkPincode("999999");
        assertEquals("Currently we do not deliver products in this area", cartlistFragment.txt_msg.getText().toString());
        assertFalse(cartlistFragment.btn_place_order.isEnabled());
        checkPincode("411001");
        assertEquals("Shipping of products available in your area", cartlistFragment.txt_msg.getText().toString());
        assertEquals("+Rs. 25.00", cartlistFragment.txt_trasport_amt.getText().toString());
        // 900.00 + 25.00 of transport = 925.00.
        assertEquals("Rs. 925.00", cartlistFragment.txt_grandtotal.getText().toString());
        assertTrue(cartlistFragment.btn_place_order.isEnabled());

        cartlistFragment.et_reedem.setText("200"); // 250 held, 10.00 per hundred
        footer().findViewById(R.id.btn_apply_redeem).performClick();
        // 200 points at 10.00 per hundred is 20.00 off: 925.00 − 20.00 = 905.00.
        assertEquals("Rs. 905.00", cartlistFragment.txt_grandtotal.getText().toString());
        // more points than held after that: the discount is dropped from the total again
        cartlistFragment.et_reedem.setText("300");
        footer().findViewById(R.id.btn_apply_redeem).performClick();
        assertEquals("You don't have enough Loyalty Points.", alert());
        assertEquals("Rs. 925.00", cartlistFragment.txt_grandtotal.getText().toString());

        // Changing the pincode after a successful check, without checking again, blocks the order.
        cartlistFragment.et_pincode.setText("411002");
        cartlistFragment.btn_place_order.performClick();
        assertEquals("Please check for valid pincode to see products shipping in your area", alert());
    }

    @Test
    public void placeOrderFromCartShowsSummaryAndEmptiesCart() throws Exception {
        // A ledger entry for customer 101 so that 300 points can be redeemed, more than the 250
        // that cartEditsRemovesChecksPincodeAndRedeemsPoints has to work with.
        AppRunner.db("loyalty").put(new JSONObject().put("CustomerID", "101").put("InvoiceNo", "INV-1011").put("LoyaltyPoint", 100));
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        addToCart(main, "Commercial Plywood 12mm", "2");
        addToCart(main, "Soft-Close Hinge 35mm", "4");
        openCart(main);
        checkPincode("411001");
        cartlistFragment.et_reedem.setText("300"); // 350 on the ledger
        footer().findViewById(R.id.btn_apply_redeem).performClick();
        cartlistFragment.btn_place_order.performClick();

        place_order_activity form = (place_order_activity) AppRunner.follow("the order form");
        WebView terms = (WebView) form.findViewById(R.id.wv_msg);
        // The terms arrive asynchronously, so the test waits for the web view to be given data.
        AppRunner.waitUntil("the terms", () -> shadowOf(terms).getLastLoadData() != null);
        assertTrue(shadowOf(terms).getLastLoadData().data.contains("Terms and conditions of sale"));
        assertEquals("411001", text(form, R.id.zip));
        // The form takes the pincode checked in the cart and locks the field.
        assertFalse(form.findViewById(R.id.zip).isEnabled());
        // true: the zip came from the cart, so each address field's refusal is checked too.
        fillAddress(form, true);

        OrderSummaryActivity summary = (OrderSummaryActivity) AppRunner.follow("the order summary");
        assertEquals("INV-1013", text(summary, R.id.Item_no));
        assertEquals("Rs. 3330.00", text(summary, R.id.bag_total));
        // 5% of 3330.00 = 166.50.
        assertEquals("Rs. 166.50", text(summary, R.id.amt_tax));
        // The transport charge is shown in the field whose id is bag_discount.
        assertEquals("Rs. 25.00", text(summary, R.id.bag_discount));
        assertEquals("Rs. 3491.50", text(summary, R.id.total)); // less 30.00 for 300 points
        assertEquals(0, AppRunner.db("carts").length());
        // Index 1 is the new order, since the seed holds exactly one
        // (buyNowRefusedByTheServerOpensNoSummary asserts a count of 1).
        JSONObject order = AppRunner.db("orders").getJSONObject(1);
        assertEquals("101", order.getString("CustomerID"));
        assertEquals(2, order.getJSONArray("Lines").length());
        JSONObject redeemed = AppRunner.db("loyalty").getJSONObject(AppRunner.db("loyalty").length() - 1);
        // The redemption is stored as a negative ledger entry tied to the new invoice.
        assertEquals("INV-1013 -300", redeemed.getString("InvoiceNo") + " " + redeemed.getInt("LoyaltyPoint"));

        summary.findViewById(R.id.cont_shop).performClick();
        MainActivity home = (MainActivity) AppRunner.follow("home");
        // Waits for the dashboard and no progress dialog before checking that the local cart was
        // emptied too.
        AppRunner.waitUntil("home", () -> screen(home) instanceof plymartdashboardFragment && settled());
        assertTrue(Variable.arr_cart_order.isEmpty());
    }

    @Test
    public void buyNowFromListAndDetail() throws Exception {
        place_order_activity form = buyNowChecked();
        String msg = text(form, R.id.txt_del_avail_msg);
        // 3 sheets × 1980.00 = 5940.00, and + 30.00 transport for 411002 = 5970.00.
        assertTrue(msg, msg.contains("Subtotal Amount: Rs. 5940.0") && msg.contains("Transportation cost: Rs. 30.00")
                && msg.contains("Payable Amount: Rs. 5970.0"));
        ((EditText) form.findViewById(R.id.et_reedem)).setText("100");
        form.findViewById(R.id.btn_apply_redeem).performClick();
        // 100 points is 10.00 off: 5970.0 − 10.0 = 5960.0.
        assertTrue(text(form, R.id.txt_del_avail_msg).contains("Payable Amount: Rs. 5960.0"));
        // false: the zip was typed and checked on this form, so the address refusals are not
        // exercised.
        fillAddress(form, false);
        OrderSummaryActivity summary = (OrderSummaryActivity) AppRunner.follow("the order summary");
        assertEquals("Rs. 5940.00", text(summary, R.id.bag_total));
        assertEquals("Rs. 297.00", text(summary, R.id.amt_tax));
        assertEquals("Rs. 30.00", text(summary, R.id.bag_discount));
        // 5940.00 + 297.00 (5% tax) + 30.00 − 10.00 redeemed = 6257.00.
        assertEquals("Rs. 6257.00", text(summary, R.id.total));
        // The SKU equals the Item_mst_id that the cart test stores for the 18mm plywood.
        assertEquals("102", AppRunner.db("orders").getJSONObject(1).getJSONArray("Lines").getJSONObject(0).getString("SKU"));
        summary.findViewById(R.id.cont_shop).performClick();
        MainActivity home = (MainActivity) AppRunner.follow("home");

        itemRow(home, "Teak Wood Door Frame").findViewById(R.id.webImg).performClick();
        AppRunner.waitUntil("the item detail", () -> AppRunner.dialog() != null && AppRunner.dialog().findViewById(R.id.btn_buy) != null);
        Dialog detail = AppRunner.dialog();
        ((EditText) detail.findViewById(R.id.et_qty)).setText("1");
        // Buy now from the detail dialog goes straight to the form and adds no cart line.
        detail.findViewById(R.id.btn_buy).performClick();
        place_order_activity form2 = (place_order_activity) AppRunner.follow("the buy-now form from the detail");
        ((EditText) form2.findViewById(R.id.zip)).setText("400001");
        form2.findViewById(R.id.btn_check_zip).performClick();
        AppRunner.waitUntil("the pincode check", () -> text(form2, R.id.txt_del_avail_msg).startsWith("Shipping"));
        fillAddress(form2, false);
        summary = (OrderSummaryActivity) AppRunner.follow("the second order summary");
        assertEquals("Rs. 4080.00", text(summary, R.id.bag_total)); // the promotion price
        assertEquals("Rs. 40.00", text(summary, R.id.bag_discount));
        // Index 2: the seed order, then the first buy-now order, then this one.
        assertEquals("111", AppRunner.db("orders").getJSONObject(2).getJSONArray("Lines").getJSONObject(0).getString("SKU"));
    }

    /** Signs in, buys three sheets of the 18mm plywood from the list and checks pincode 411002 on the form. */
    static place_order_activity buyNowChecked() throws Exception {
        // Shared by the two buy-now tests, so both start from a checked form with the payable
        // message shown.
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        View row = itemRow(main, "Commercial Plywood 18mm");
        ((EditText) row.findViewById(R.id.et_qty)).setText("3");
        // Buy now opens the order form directly, without the cart screen.
        row.findViewById(R.id.btn_buy).performClick();
        place_order_activity form = (place_order_activity) AppRunner.follow("the buy-now form");
        ((EditText) form.findViewById(R.id.zip)).setText("411002");
        form.findViewById(R.id.btn_check_zip).performClick();
        // The check is answered asynchronously, and a message starting with "Shipping" means the
        // pincode is served.
        AppRunner.waitUntil("the pincode check", () -> text(form, R.id.txt_del_avail_msg).startsWith("Shipping"));
        return form;
    }

    @Test
    public void buyNowRefusedByTheServerOpensNoSummary() throws Exception {
        place_order_activity form = buyNowChecked();
        // the server stops delivering there between the check and the order
        JSONArray pincodes = AppRunner.db("pincodes");
        // Walks backwards so that remove(i) cannot shift an entry that has not been looked at yet.
        for (int i = pincodes.length() - 1; i >= 0; i--) {
            if (pincodes.getJSONObject(i).optString("PinCode").equals("411002")) {
                pincodes.remove(i);
            }
        }
        fillAddress(form, false);
        // Waits for a dialog with txt_message, which is an alert rather than the progress dialog.
        AppRunner.waitUntil("the refusal", () -> AppRunner.dialog() != null && AppRunner.dialog().findViewById(R.id.txt_message) != null);
        assertEquals("Currently we do not deliver products in this area", alert());
        // Idles once more so that a summary started late would still be caught by the null check
        // below.
        AppRunner.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Still only the seed order: the server refused to record it.
        assertEquals(1, AppRunner.db("orders").length());
    }

    @Test
    public void orderHistoryPagesOpensDetailAndReorders() throws Exception {
        JSONArray orders = AppRunner.db("orders");
        JSONObject seed = orders.getJSONObject(0);
        // Twenty-one copies of the seed order for the same customer, with numbers 1001 to 1021, so
        // customer 101 has 22 orders in total.
        for (int i = 1; i <= 21; i++) { // older orders of the demo customer
            orders.put(new JSONObject(seed.toString()).put("OrderNo", 1000 + i).put("OrderDate", String.format("01/%02d/2024 10:00:00 AM", i)));
        }
        // An order of customer 104, which must not appear in the demo customer's history.
        orders.put(new JSONObject(seed.toString()).put("OrderNo", 1100).put("CustomerID", "104").put("OrderDate", "04/01/2024 10:00:00 AM"));
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        // The history must load its first page even with the paging flag left at 1.
        Variable.flag_loadmore = 1; // as another screen's paging leaves it
        MainActivity.displayView(13);
        // The first page holds 20 orders.
        AppRunner.waitUntil("the order history", () -> Variable.arr_orderhistorylist.size() == 20 && orderhistoryFragment.expListView.getChildCount() > 0);
        assertEquals(1012, Variable.arr_orderhistorylist.get(0).getOrderNo());
        // After the first entry, 1012, come the newest copies from 1021 downwards, so this page
        // ends at 1003.
        assertEquals(1021, Variable.arr_orderhistorylist.get(1).getOrderNo());
        ListView history = orderhistoryFragment.expListView;
        history.setSelection(19);
        AppRunner.idle();
        // Selecting the last row and then reporting an idle scroll state makes the list ask for
        // the next page.
        shadowOf(history).getOnScrollListener().onScrollStateChanged(history, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 22 means every order of customer 101 is loaded and order 1100 of customer 104 was left
        // out.
        AppRunner.waitUntil("the second page", () -> Variable.arr_orderhistorylist.size() == 22);
        assertEquals(1001, Variable.arr_orderhistorylist.get(21).getOrderNo());

        history.setSelection(0);
        AppRunner.idle();
        history.getChildAt(0).performClick();
        OrderHistoryDetailOnclickActivity detail = (OrderHistoryDetailOnclickActivity) AppRunner.follow("the order detail");
        ListView lines = (ListView) detail.findViewById(R.id.orderhistoryonclick_listview);
        // The order's two lines load asynchronously into the detail list.
        AppRunner.waitUntil("the order lines", () -> lines.getChildCount() == 2);
        assertEquals("1012", text(detail, R.id.Item_no));
        assertEquals("Rs. 3330.00", text(detail, R.id.bag_total));
        // On this screen amt_tax shows 25.00, not a tax worked out from the total.
        assertEquals("Rs. 25.00", text(detail, R.id.amt_tax));
        String shown = AppRunner.texts(lines);
        assertTrue(shown, shown.contains("Commercial Plywood 12mm") && shown.contains("Soft-Close Hinge 35mm"));

        View hinge = lines.getChildAt(1);
        ((EditText) hinge.findViewById(R.id.quantity)).setText("6");
        // Reorder adds a cart line straight from the history detail, using the quantity typed on
        // that line.
        hinge.findViewById(R.id.btn_add_cart).performClick();
        AppRunner.waitUntil("the reorder", () -> Variable.arr_cart_order.size() == 1);
        JSONObject line = AppRunner.db("carts").getJSONObject(0);
        assertEquals("122", line.getString("Item_mst_id"));
        assertEquals("6", line.getString("Qty"));
        // The line is written for the signed-in customer, not for the customer stored with the
        // order.
        assertEquals("101", line.getString("CustomerID"));
    }

    // Helpers: the app's screens as a person reads them, and the server's state.

    static Fragment screen(Activity a) {
        // The screen that MainActivity currently shows in its frame_container.
        return a.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    static boolean settled() {
        // A showing ProgressDialog means a server call is still running; any other dialog, or
        // none, counts as settled.
        return !(AppRunner.dialog() instanceof ProgressDialog);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the alert showing, which is then closed with OK. */
    static String alert() {
        // Idles first so that an alert posted to the main looper is already showing.
        AppRunner.idle();
        Dialog d = AppRunner.dialog();
        assertNotNull("an alert", d);
        String message = ((TextView) d.findViewById(R.id.txt_message)).getText().toString();
        // Closing with OK keeps a stale alert from being returned by the next dialog() call.
        d.findViewById(R.id.btn_ok).performClick();
        return message;
    }

    /** The All products list narrowed by its search box to the one item; returns that item's row. */
    static View itemRow(MainActivity main, String title) {
        // Only switches screens when the item list is not already shown, so a list that is open is
        // reused.
        if (!(screen(main) instanceof itemlistFragment)) {
            MainActivity.displayView(1);
        }
        AppRunner.waitUntil("the item list", () -> screen(main) instanceof itemlistFragment
                && itemlistFragment.expListView.getChildCount() > 0 && settled());
        View v = screen(main).getView();
        ((EditText) v.findViewById(R.id.et_serach)).setText(title);
        v.findViewById(R.id.btn_search).performClick();
        // All four conditions are needed: the search leaves one item, its row is laid out, the row
        // really shows the title, and no progress dialog remains.
        AppRunner.waitUntil(title, () -> Variable.arr_itemList.size() == 1 && itemlistFragment.expListView.getChildCount() > 0
                && AppRunner.texts(itemlistFragment.expListView.getChildAt(0)).contains(title) && settled());
        return itemlistFragment.expListView.getChildAt(0);
    }

    static void addToCart(MainActivity main, String title, String qty) {
        View row = itemRow(main, title);
        ((EditText) row.findViewById(R.id.et_qty)).setText(qty);
        // Captured before the tap so the wait can look for exactly one more line.
        int before = Variable.arr_cart_order.size();
        row.findViewById(R.id.btn_cart).performClick();
        AppRunner.waitUntil("the cart with " + title, () -> Variable.arr_cart_order.size() == before + 1 && settled());
    }

    static TextView badgeView(Activity a) {
        // The badge lives in the action view of the options menu's cart item.
        return (TextView) shadowOf(a).getOptionsMenu().findItem(R.id.cart).getActionView().findViewById(R.id.count);
    }

    static String badge(Activity a) {
        return badgeView(a).getText().toString();
    }

    /** Taps the cart icon of the item list and returns the cart screen. */
    static MainActivity openCart(MainActivity main) throws Exception {
        ((View) badgeView(main).getParent()).findViewById(R.id.img_cart).performClick();
        // Tapping the cart icon starts a new MainActivity, which is expected to show
        // cartlistFragment.
        MainActivity cart = (MainActivity) AppRunner.follow("the cart");
        assertTrue(screen(cart) instanceof cartlistFragment);
        waitForCart();
        return cart;
    }

    static void waitForCart() {
        // "Greater than" because the footer from footer() is one more child of the list besides
        // the cart lines.
        AppRunner.waitUntil("the cart lines", () -> cartlistFragment.lst_view.getChildCount() > Variable.arr_cart_order.size() && settled());
    }

    static View cartRow(String title) {
        ListView lv = cartlistFragment.lst_view;
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppRunner.texts(lv.getChildAt(i)).contains(title)) {
                return lv.getChildAt(i);
            }
        }
        // The failure message lists everything the cart shows, to make a missing line easy to see.
        throw new AssertionError("no cart line " + title + " in " + AppRunner.texts(lv));
    }

    /** The cart's footer (pincode, loyalty, totals). */
    static View footer() {
        // Climbs from the pincode field to its ancestor that is a direct child of the ListView,
        // which is the footer holding the pincode, loyalty and totals views.
        View v = cartlistFragment.et_pincode;
        while (v.getParent() instanceof View && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void checkPincode(String pincode) {
        cartlistFragment.et_pincode.setText(pincode);
        footer().findViewById(R.id.btn_check_zip).performClick();
        // The check shows a progress dialog, so settled() returning true means the answer has
        // arrived.
        AppRunner.waitUntil("the pincode check", () -> settled());
    }

    /** Fills the address, each field refused while empty, and orders. */
    static void fillAddress(place_order_activity form, boolean zipGiven) {
        // Each row is a field id, the value typed into it, and the alert expected while it is
        // still empty, in the order the test expects the refusals.
        Object[][] fields = {{R.id.Name, "Demo Customer", "Please enter Name"}, {R.id.add1, "12 Market Road", "Please enter Address 1"},
                {R.id.city, "Pune", "Please enter city"}, {R.id.state, "Maharashtra", "Please enter state"}};
        for (Object[] f : fields) {
            if (zipGiven) {
                // Tries to order before this field is filled; alert() asserts that the refusal
                // names exactly this field.
                form.findViewById(R.id.ordernow).performClick();
                assertEquals(f[2], alert());
            }
            ((EditText) form.findViewById((Integer) f[0])).setText((String) f[1]);
        }
        // With every field filled this places the order; callers either follow to the summary or
        // wait for the server's refusal.
        form.findViewById(R.id.ordernow).performClick();
    }
}
