/*
 * Robolectric tests that sign in against a local EzeeOrderServer and then drive the main screen's
 * drawer, home tiles, calculator and request dialogs, share dialog, notification list, push
 * service, profile and member list. Most checks read static state that the app keeps in Variable,
 * MainActivity and the fragments, so a step's result is asserted only after settle has waited out
 * the progress dialogs that the app's network work shows. tap, startAgain and AppRunner.follow
 * return whichever activity the app starts next, because going home or relaunching replaces the
 * MainActivity instance. popup and chosen pick out the dialog or started intent that a step
 * produced.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.welcomeScreen;
import com.talsaza.customerengage5_plymart.members.membersFragment;
import com.talsaza.customerengage5_plymart.notification.notificationFragment;
import com.talsaza.customerengage5_plymart.profile.fetchProfileDetail;
import com.talsaza.customerengage5_plymart.profile.profileFragment;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.talsaza.customerengage5_plymart.sliderMenu.NavDrawerItem;
import com.talsaza.customerengage5_plymart.splash.SplashScreen;

import ezeeorder.EzeeOrderServer;

/** Home, drawer, notifications, push, profile, member requests, sharing and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The local server the app talks to during a test; requestForQuotationWithAndWithoutPicture
     * reads its log to see what the app actually sent.
     */
    EzeeOrderServer server;

    @Before
    public void setUp() throws Exception {
        // Fetched before every test, so each test's log checks see the server that this run's
        // sign-in used.
        server = AppRunner.server();
    }

    /**
     * The fragment currently placed in frame_container, which is where every screen the tests
     * compare is shown.
     */
    static Fragment screen(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Assertions compare simple class names such as "plymartdashboardFragment"; if the container
     * holds no fragment, screen returns null and this throws NullPointerException.
     */
    static String screenName(Activity a) {
        return screen(a).getClass().getSimpleName();
    }

    /** Runs the main looper until no progress dialog shows. */
    static void settle() {
        // Only dialogs that are ProgressDialogs and still showing block, so progress dialogs
        // already dismissed but still in the shown list do not stall the wait.
        AppRunner.waitUntil("the app's tasks", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The showing dialog whose texts hold the text, once it shows. */
    static Dialog popup(String text) {
        // A one-slot array lets the lambda pass the match back out, because a lambda cannot assign
        // a local variable.
        Dialog[] found = new Dialog[1];
        AppRunner.waitUntil("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // AppRunner.texts returns the view tree's text as one String, so contains is a
                // substring match over every text in the dialog, not only its title.
                if (d.isShowing() && AppRunner.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        // When several showing dialogs match, the first one in shown order is returned.
        return found[0];
    }

    /**
     * The click may start a new activity, so the result of follow is returned and the caller must
     * use it in place of its old MainActivity; the cast fails with ClassCastException if some
     * other activity comes next.
     */
    static MainActivity tap(View v, String what) throws Exception {
        v.performClick();
        MainActivity next = (MainActivity) AppRunner.follow(what);
        settle();
        return next;
    }

    /** Starts the app again from its launcher screen (the account is saved) and follows it to the main screen. */
    static MainActivity startAgain(Intent intent) throws Exception {
        // The intent decides where the relaunch lands;
        // pushKeepsTheIdPostsANotificationAndBroadcasts passes the notification's saved intent
        // here.
        AppRunner.launch(SplashScreen.class, intent);
        Activity next = AppRunner.follow("the screen after the splash screen");
        // The splash screen can lead to the welcome screen before the main screen, so the loop
        // presses continue on it and follows again until a MainActivity appears.
        while (!(next instanceof MainActivity)) {
            if (next instanceof welcomeScreen) {
                next.findViewById(R.id.btn_welcome_continue).performClick();
            }
            // Idling five seconds of looper time lets delayed posts, such as a timed move to the
            // next screen, run before the next follow.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            next = AppRunner.follow("the main screen");
        }
        settle();
        return (MainActivity) next;
    }

    /** Lets the drawer's slide run (it moves as the screen is drawn) until the drawer is open or shut. */
    static void drawerSettles(Activity main, boolean open) {
        View decor = main.getWindow().getDecorView();
        // A 480×800 bitmap is only a surface to draw on; drawing the decor view is what advances
        // the drawer's slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        AppRunner.waitUntil("the drawer " + (open ? "open" : "shut"), () -> {
            // Each poll moves looper time on by 16 ms, about one frame, then draws, so the slide
            // moves step by step until isDrawerOpen matches the wanted state.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
            return MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.mDrawerList) == open;
        });
    }

    /**
     * The ids of MainActivity.navDrawerItems in list order, so a position in the drawer list maps
     * to ids.get(position).
     */
    static List<Integer> drawerIds() {
        List<Integer> ids = new ArrayList<>();
        for (NavDrawerItem item : MainActivity.navDrawerItems) {
            ids.add(item.getId());
        }
        return ids;
    }

    static Intent chosen() {
        // getNextStartedActivity consumes the started intent, so each share step must call this
        // once before the next share is started.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; the tests assert on that inner
        // intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerEntriesBackAndTitleNavigate() throws Exception {
        // Only the map reference is kept, so assertNotSame checks that sign-in put a new map into
        // arr_cart_order, not that its contents differ.
        Map<?, ?> cartBefore = Variable.arr_cart_order;
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        assertNotSame("the cart refresh replaced the cart", cartBefore, Variable.arr_cart_order);

        // The home button opens the drawer, which is then let slide fully open before its items
        // are read.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        drawerSettles(main, true);
        List<Integer> ids = drawerIds();
        // The expected order has no 28 or 30 and ends with 29 after 31 to 36.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
                26, 27, 31, 32, 33, 34, 35, 36, 29), ids);
        // The loop stops before the last position, so the final entry, id 29, is never clicked
        // here.
        for (int pos = 0; pos < ids.size() - 1; pos++) {
            Fragment before = screen(main);
            MainActivity.mDrawerList.performItemClick(null, pos, pos);
            settle();
            // Clicking position pos must set flag_for_stack to that entry's id; for example
            // position 28 is id 31.
            assertEquals("entry " + ids.get(pos), (int) ids.get(pos), Variable.flag_for_stack);
            // Entry 22 opens the share dialog instead of a new fragment, so it is checked by its
            // text and dismissed rather than by a changed screen.
            if (ids.get(pos) == 22) {
                assertTrue(AppRunner.texts(popup("WhatsApp").getWindow().getDecorView()).contains("E-mail"));
                AppRunner.dialog().dismiss();
            } else {
                assertNotSame("entry " + ids.get(pos), before, screen(main));
            }
            // Waiting for the drawer to shut keeps the next click from landing while it is still
            // moving.
            drawerSettles(main, false);
        }

        // back: depth 1 of the item list -> home -> the app leaves; the title goes home from anywhere
        MainActivity.mDrawerList.performItemClick(null, 1, 1);
        settle();
        // Entry 1 opens the item list at depth 1, which is what the back key below is expected to
        // leave.
        assertEquals(1, Variable.flag_itemlist_disp);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back from the item list starts a new home activity instead of popping a fragment, so the
        // new instance is followed.
        main = (MainActivity) AppRunner.follow("home after back");
        assertEquals("plymartdashboardFragment", screenName(main));
        // Entry 11 opens a screen other than home, so the title tap below has somewhere to come
        // back from.
        MainActivity.mDrawerList.performItemClick(null, 11, 11);
        settle();
        MainActivity.titleTV.performClick();
        main = (MainActivity) AppRunner.follow("home after the title tap");
        assertEquals("plymartdashboardFragment", screenName(main));
        // Back on the home screen finishes the activity rather than showing another screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestDrawerHasTheGuestEntries() throws Exception {
        // Compared with the signed-in list, the guest drawer lacks ids 13, 14, 21, 31 and 33.
        MainActivity main = AppRunner.signIn(AppRunner.GUEST, AppRunner.GUEST);
        settle();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, 32,
                34, 35, 36, 29), drawerIds());
        assertEquals("plymartdashboardFragment", screenName(main));
    }

    @Test
    public void homeTilesAndTabDashboardsOpenTheirScreens() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        // Each row is {screen to display first, view id of the tile, expected flag_for_stack,
        // expected fragment class}; screen 0 is home, 34 to 36 are the tab dashboards, and both 19
        // and 23 open allannoucementFragment.
        Object[][] tiles = {{0, R.id.ll_allproducts, 1, "itemlistFragment"}, {0, R.id.ll_aboutus, 11, "aboutusFragmentnew"},
                {0, R.id.ll_contactus, 12, "contactusFragment"}, {0, R.id.ll_recomendation, 32, "recommendationFragmentnew"},
                {34, R.id.n_txt_categories, 2, "categoryFragment"}, {34, R.id.n_txt_brands, 3, "brandFragment"},
                {34, R.id.n_txt_all_products, 1, "itemlistFragment"}, {35, R.id.n_txt_spoffer, 5, "specialofferFragment"},
                {35, R.id.n_txt_promo, 4, "pramotionFragment"}, {35, R.id.n_txt_coupons, 8, "couponFragmentGicea_MONM"},
                {36, R.id.n_txt_noyification, 20, "notificationFragment"}, {36, R.id.n_txt_annoucement, 19, "allannoucementFragment"},
                {36, R.id.n_txt_event, 16, "eventFragment"}, {36, R.id.n_txt_blog, 23, "allannoucementFragment"},
                {36, R.id.n_txt_myprofile, 21, "profileFragment"}, {36, R.id.n_txt_loyaltyrewards, 33, "loyaltypointsFragment"},
                {36, R.id.n_txt_contact, 12, "contactusFragment"}};
        for (Object[] t : tiles) {
            // Resetting the item-list depth means every tile starts from depth 0 whatever the
            // previous tile opened.
            Variable.flag_itemlist_disp = 0;
            MainActivity.displayView((Integer) t[0]);
            settle();
            // The tile is looked up inside the fragment just displayed, and main is replaced
            // because tapping starts a new activity.
            main = tap(screen(main).getView().findViewById((Integer) t[1]), "the screen of tile " + t[3]);
            assertEquals(t[2], Variable.flag_for_stack);
            assertEquals(t[3], screenName(main));
        }
    }

    @Test
    public void cbmCalculatorAddsUpAndRefusesAMissingField() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        main.findViewById(R.id.ll_cbmcalc).performClick();
        Dialog calc = AppRunner.dialog();
        TextView total = calc.findViewById(R.id.txt_fynal_result);
        // fill takes its values in the order w, l, t, q, here width 12, length 12, thickness 1 and
        // quantity 1.
        fill(calc, "12", "12", "1", "1");
        calc.findViewById(R.id.btn_cal).performClick();
        assertEquals("1.10", total.getText().toString());
        assertEquals("12 * 1 * 12 * 1", ((TextView) calc.findViewById(R.id.txt_result)).getText().toString());
        // Add moves the line into the running total and empties the fields for the next line, as
        // the empty et_w shows.
        calc.findViewById(R.id.btn_add).performClick();
        assertEquals("", ((EditText) calc.findViewById(R.id.et_w)).getText().toString());
        fill(calc, "24", "12", "1", "2");
        calc.findViewById(R.id.btn_cal).performClick();
        // 5.50 is the added 1.10 plus 4.40, four times the first result, since 24·12·1·2 = 576 is
        // four times 12·12·1·1 = 144.
        assertEquals("5.50", total.getText().toString());
        ((EditText) calc.findViewById(R.id.et_w)).setText(".");
        calc.findViewById(R.id.btn_cal).performClick();
        Dialog alert = AppRunner.dialog();
        assertEquals("Please enter valid numbers. Quantity must be a whole number.\n", AppRunner.texts(alert.findViewById(R.id.txt_message)));
        alert.findViewById(R.id.btn_ok).performClick();
        assertEquals("5.50", total.getText().toString());
        ((EditText) calc.findViewById(R.id.et_q)).setText("");
        calc.findViewById(R.id.btn_cal).performClick();
        assertEquals("0.00", total.getText().toString());
        assertEquals(View.INVISIBLE, calc.findViewById(R.id.btn_add).getVisibility());
        assertFalse(calc.findViewById(R.id.btn_add).isEnabled());
        // After Clear the calculate button stays disabled until the fields are filled again.
        calc.findViewById(R.id.btn_clear).performClick();
        assertEquals("0.00", total.getText().toString());
        assertFalse(calc.findViewById(R.id.btn_cal).isEnabled());
    }

    /**
     * The fields are set in the order w, l, t, q.
     */
    static void fill(Dialog d, String w, String l, String t, String q) {
        ((EditText) d.findViewById(R.id.et_w)).setText(w);
        ((EditText) d.findViewById(R.id.et_l)).setText(l);
        ((EditText) d.findViewById(R.id.et_t)).setText(t);
        ((EditText) d.findViewById(R.id.et_q)).setText(q);
    }

    /** The gallery as the app reads it: a picked image's file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every query
         * answers with this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One DATA column holding one row, whatever uri, projection or selection is asked for,
            // which is enough for the app to turn a picked uri into a file path.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports itself as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing: insert returns null and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void requestForQuotationWithAndWithoutPicture() throws Exception {
        // A real 8×8 PNG file is written so the app has bytes to attach and the server can log
        // their size.
        File png = File.createTempFile("sheet", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        // Registered under the authority gallery.test, the one pickPicture puts in the returned
        // uri.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        // a picture picked in a request that is closed unsent is not sent with the next one
        main.findViewById(R.id.ll_request).performClick();
        Dialog request = AppRunner.dialog();
        pickPicture(main, request);
        // Closing with back sends nothing; the first sent request's log line must then end with
        // subject and message alone, with no attachment note.
        request.findViewById(R.id.img_view_back).performClick();
        main.findViewById(R.id.ll_request).performClick();
        request = AppRunner.dialog();
        // Sending with both fields empty, then with only the subject, gives the same warning, so
        // both fields are required.
        request.findViewById(R.id.btn_sendquery).performClick();
        popup("Please add some subject and message").dismiss();
        ((EditText) request.findViewById(R.id.et_subject)).setText("18mm ply");
        request.findViewById(R.id.btn_sendquery).performClick();
        popup("Please add some subject and message").dismiss();

        ((EditText) request.findViewById(R.id.et_message)).setText("Price for 40 sheets?");
        request.findViewById(R.id.btn_sendquery).performClick();
        popup("Your request has been send successfully.").findViewById(R.id.btn_ok).performClick();
        // Pressing OK on the success popup also closes the request dialog.
        assertFalse(request.isShowing());
        // The server logs each request as "subject - message", so the last entry must end with
        // this request's text.
        assertTrue(server.log.get(server.log.size() - 1).endsWith("18mm ply - Price for 40 sheets?"));

        main.findViewById(R.id.ll_request).performClick();
        request = AppRunner.dialog();
        pickPicture(main, request);
        // After a pick, txt_img shows the picked file's name.
        assertEquals(png.getName(), ((TextView) request.findViewById(R.id.txt_img)).getText().toString());
        ((EditText) request.findViewById(R.id.et_subject)).setText("Laminate");
        ((EditText) request.findViewById(R.id.et_message)).setText("Have this colour?");
        request.findViewById(R.id.btn_sendquery).performClick();
        popup("Your request has been send successfully.").findViewById(R.id.btn_ok).performClick();
        // With a picture the log line gains an "[attachment N bytes]" suffix, N being the
        // attachment's size.
        assertTrue(server.log.get(server.log.size() - 1).matches(".*Laminate - Have this colour\\? \\[attachment \\d+ bytes\\]"));
    }

    static void pickPicture(Activity main, Dialog request) {
        request.findViewById(R.id.btn_img).performClick();
        // Item 1 of the picture-source list is the choice that leads to ACTION_PICK, which the
        // next line checks.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as the gallery would, with the uri that Gallery resolves to the temp
        // file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
    }

    @Test
    public void ratingIsKeptAndStopsThePrompt() throws Exception {
        // This test does not use signIn: it types an account that must be activated, so the
        // activation dialog can be driven.
        LoginActivity login = AppRunner.startToLogin();
        ((EditText) login.findViewById(R.id.et_email)).setText("9999900000");
        ((EditText) login.findViewById(R.id.et_password)).setText("pending1");
        login.findViewById(R.id.btn_signin).performClick();
        // Both waits check for a specific child view, so an earlier dialog still on top does not
        // satisfy them.
        AppRunner.waitUntil("the activation dialog", () -> AppRunner.dialog() != null
                && AppRunner.dialog().findViewById(R.id.et_activationcode) != null);
        Dialog activation = AppRunner.dialog();
        ((EditText) activation.findViewById(R.id.et_activationcode)).setText("123456");
        activation.findViewById(R.id.btn_continue).performClick();
        AppRunner.waitUntil("the activation popup", () -> AppRunner.dialog() != null
                && AppRunner.dialog().findViewById(R.id.btn_ok) != null);
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        Activity next = AppRunner.follow("the screen after activation");
        // The welcome screen may or may not appear after activation; if it does, continue is
        // pressed.
        if (!(next instanceof MainActivity)) {
            next.findViewById(R.id.btn_welcome_continue).performClick();
            next = AppRunner.follow("the main screen");
        }
        settle();
        // The rating prompt is the latest AlertDialog once the main screen has settled.
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.CheckBox3).performClick();
        rate.findViewById(R.id.btn_rate).performClick();
        // ratenow becomes 2 once the rating has been sent, and the prompt closes.
        AppRunner.waitUntil("the rating sent", () -> Variable.ratenow == 2);
        assertFalse(rate.isShowing());

        // a new start signs in again from the saved account; the server reports the rating
        AppRunner.resetStatics(Variable.class);
        // Resetting the shadow's record keeps the old prompt from being mistaken for a new one.
        ShadowAlertDialog.reset();
        startAgain(new Intent(Intent.ACTION_MAIN));
        assertEquals(2, Variable.ratenow);
        // Any showing dialog holding btn_rate would be the rating prompt again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the rating prompt shows again", d.isShowing() && d.findViewById(R.id.btn_rate) != null);
        }
    }

    @Test
    public void shareTheAppByWhatsAppFacebookAndEmail() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        // The store links that each shared message is expected to carry.
        String play = "https://play.example/store/apps/details?id=com.talsaza.customerengage5_plymart";
        String apps = "https://apps.example/app/plymart";

        // Screen 22 opens the share dialog, whose table rows each start a different kind of share.
        MainActivity.displayView(22);
        popup("WhatsApp").findViewById(R.id.tableRow4).performClick();
        // tableRow4 leads to a chooser whose inner intent is aimed at one app package and carries
        // the message as EXTRA_TEXT.
        Intent wa = chosen();
        assertEquals("com.whatsapp", wa.getPackage());
        String text = wa.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I use the PlyMart app") && text.contains("Shared through PlyMart Mobile APP.")
                && text.contains("Get it from Play Store:" + play) && text.contains("Get it from App Store:" + apps));

        // The share menu item of the current fragment opens the same dialog as screen 22.
        screen(main).onOptionsItemSelected(new RoboMenuItem(R.id.share));
        popup("WhatsApp").findViewById(R.id.tableRow3).performClick();
        // tableRow3 does not go through the chooser; what is checked is that it saves an access
        // token starting with the asserted prefix.
        assertTrue(main.getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE).getString("access_token", "")
                .startsWith("standin-token-"));

        MainActivity.displayView(22);
        // tableRow2 shares by e-mail: an HTML body with a subject, holding both store links.
        popup("WhatsApp").findViewById(R.id.tableRow2).performClick();
        Intent mail = chosen();
        assertEquals("text/html", mail.getType());
        assertEquals("Try the PlyMart app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains(play) && body.contains(apps));

        // a product record without an App Store link
        Variable.var_appstore = "";
        MainActivity.displayView(22);
        popup("WhatsApp").findViewById(R.id.tableRow4).performClick();
        text = chosen().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Get it from Play Store: " + play) && text.contains("Coming soon for iOS")
                && !text.contains("App Store"));
    }

    @Test
    public void notificationsPageMarkReadAndOpenWhatTheyName() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        // Screen 20 is the notification list, which loads its first page on opening.
        MainActivity.displayView(20);
        settle();
        ListView list = notificationFragment.listView;
        // The first page holds 10 of the 39 records that the server reports as its total.
        assertEquals(10, Variable.arr_notification.size());
        assertEquals(39, notificationFragment.totrecord);
        assertEquals("Choosing plywood for your kitchen", Variable.arr_notification.get(0).getTitle());
        TextView title = notificationFragment.adapter.getView(0, null, list).findViewById(R.id.title);
        // An unread notification's title is drawn bold.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Each pass scrolls to the last row and reports the scroll as idle, which is what asks for
        // the next page; 39 records at 10 a page fill four pages, so the last pass finds nothing
        // more and curretPage stays 4.
        for (int page = 2; page <= 5; page++) {
            list.setSelection(list.getCount() - 1);
            AppRunner.idle();
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
        }
        assertEquals(39, Variable.arr_notification.size());
        assertEquals(4, notificationFragment.curretPage);

        // row 0: a blog announcement (type 8) -> screen 23; it is read afterwards
        Object[][] rows = {{0, 23, 6, "allannoucementFragment"}, {2, 16, 3, "eventFragment"}, {4, 15, 29, "forumFragment"}};
        for (Object[] r : rows) {
            MainActivity.displayView(20);
            settle();
            // Reopening the list starts again from page 1.
            assertEquals(1, notificationFragment.curretPage);
            main = tap(notificationFragment.adapter.getView((Integer) r[0], null, notificationFragment.listView),
                    "the screen that notification " + r[0] + " names");
            assertEquals(r[1], Variable.flag_for_stack);
            assertEquals(r[2], Variable.id_from_notify);
            assertEquals(r[3], screenName(main));
        }
        MainActivity.displayView(20);
        settle();
        // Opening row 0 marked it read, so its flag is "1" while row 1, never opened, stays "0".
        assertEquals("1", Variable.arr_notification.get(0).getFlag());
        assertEquals("0", Variable.arr_notification.get(1).getFlag());
        title = notificationFragment.adapter.getView(0, null, notificationFragment.listView).findViewById(R.id.title);
        // getTypeface can be null when no typeface was set, and null counts as a normal title.
        assertEquals(Typeface.NORMAL, title.getTypeface() == null ? Typeface.NORMAL : title.getTypeface().getStyle());
    }

    @Test
    public void pushKeepsTheIdPostsANotificationAndBroadcasts() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        // Signing in starts the registration service, and the test takes that started intent from
        // the queue.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
        // The service is run directly on the registration intent, and its registration_id must end
        // up in Variable.regId.
        Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
        assertEquals(registration.getStringExtra("registration_id"), Variable.regId);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New announcement");
        // A receive intent with a message should broadcast it, take a wake lock and post a
        // notification.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        AppRunner.idle();
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Config.DISPLAY_MESSAGE_ACTION, broadcast.getAction());
        assertEquals("New announcement", broadcast.getStringExtra(Config.EXTRA_MESSAGE));
        assertTrue(ShadowPowerManager.getLatestWakeLock() != null);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New announcement", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The notification opens the splash screen, and the relaunch through startAgain with that
        // intent must land on the notification list.
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

        assertEquals("notificationFragment", screenName(startAgain(open)));
    }

    @Test
    public void profileShowsAndKeepsAChange() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        ImageLoader.getInstance().clearMemoryCache(); // the picture is not loaded yet
        MainActivity.displayView(21);
        settle();
        assertEquals("Demo Customer", profileFragment.name.getText().toString());
        assertEquals("9876543210", profileFragment.mob.getText().toString());
        assertEquals("PlyMart Central", profileFragment.et_proj.getText().toString());
        assertEquals("27123456789", profileFragment.et_tin_no.getText().toString());
        assertTrue(Variable.arr_countryData.size() > 0 && Variable.arr_profileProjectList.size() > 0);
        // The picture arrives after the text fields, so its Base64 string is waited for; the MIME
        // decoder accepts line breaks inside it.
        AppRunner.waitUntil("the profile picture", () -> !fetchProfileDetail.custImg.isEmpty());
        byte[] picture = Base64.getMimeDecoder().decode(fetchProfileDetail.custImg);
        assertEquals(128, ImageIO.read(new ByteArrayInputStream(picture)).getWidth()); // the customer's, not the 64 px stub

        // Tapping the project field opens a choice list, and item 1 becomes the new project.
        profileFragment.et_proj.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        profileFragment.city.setText("Nashik");
        profileFragment.et_bill_nm.setText("Demo Interiors LLP");
        // Saving the profile returns to the home screen.
        main = tap(screen(main).getView().findViewById(R.id.btn_prof_save), "home after saving");
        assertEquals("plymartdashboardFragment", screenName(main));

        MainActivity.displayView(21);
        settle();
        // Reopening shows the city, project and billing name kept from the save, with the name
        // unchanged.
        assertEquals("Nashik", profileFragment.city.getText().toString());
        assertEquals("PlyMart Riverside", profileFragment.et_proj.getText().toString());
        assertEquals("Demo Interiors LLP", profileFragment.et_bill_nm.getText().toString());
        assertEquals("Demo Customer", profileFragment.name.getText().toString());

        // A second save that changes only the zip keeps the project chosen before.
        profileFragment.zip.setText("422001");
        main = tap(screen(main).getView().findViewById(R.id.btn_prof_save), "home after saving again");
        MainActivity.displayView(21);
        settle();
        assertEquals("422001", profileFragment.zip.getText().toString());
        assertEquals("PlyMart Riverside", profileFragment.et_proj.getText().toString());
    }

    /**
     * The index of the first member with this exact name; an absent name fails the test with
     * AssertionError.
     */
    static int row(String name) {
        for (int i = 0; i < Variable.arr_members.size(); i++) {
            if (Variable.arr_members.get(i).getCustName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The status is read from a freshly built row view, so it shows what the adapter's data holds
     * now.
     */
    static String status(int row) {
        return ((TextView) membersFragment.adapter.getView(row, null, membersFragment.listView).findViewById(R.id.txt_member_status))
                .getText().toString();
    }

    @Test
    public void memberRequestsPageAndApproveOrReject() throws Exception {
        AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        settle();
        MainActivity.displayView(31);
        settle();
        // The first page holds 20 members; one scroll to the end adds a second page, bringing it
        // to 22.
        assertEquals(20, Variable.arr_members.size());
        assertEquals("Anita Menon", Variable.arr_members.get(0).getCustName());
        ListView list = membersFragment.listView;
        list.setSelection(list.getCount() - 1);
        AppRunner.idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(22, Variable.arr_members.size());
        assertEquals("Vikram Rao", Variable.arr_members.get(21).getCustName());

        assertEquals("Pending", status(row("Asha Patel")));
        // Approving shows a confirmation popup, and after OK the row reads Approved.
        membersFragment.adapter.getView(row("Asha Patel"), null, list).findViewById(R.id.btn_member_approve).performClick();
        popup("Request approved.").findViewById(R.id.btn_ok).performClick();
        assertEquals("Approved", status(row("Asha Patel")));
        membersFragment.adapter.getView(row("Ravi Kumar"), null, list).findViewById(R.id.btn_member_reject).performClick();
        popup("Request rejected.").findViewById(R.id.btn_ok).performClick();
        assertEquals("Rejected", status(row("Ravi Kumar")));
        // After approving and rejecting, var_isMember reads "1".
        assertEquals("1", Variable.var_isMember);

        // The list is reopened and its second page loaded again, and both statuses still show as
        // they were set.
        MainActivity.displayView(31);
        settle();
        list = membersFragment.listView;
        list.setSelection(list.getCount() - 1);
        AppRunner.idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals("Approved", status(row("Asha Patel")));
        assertEquals("Rejected", status(row("Ravi Kumar")));
    }
}
