/*
 * Drives the app's account screens under Robolectric against a server object from AppRunner,
 * checking both the screens reached and the server's records. Each test starts at the splash or
 * login screen and acts through view clicks. It waits with AppRunner.waitUntil for background
 * replies and reads the shown alert through message(). Several tests first edit the server's data
 * through AppRunner.db to steer the path taken. The helpers customer and signedIn read server
 * state directly, signedIn through reflection on its private sessions map.
 */
package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gcm.GCMRegistrar;
import com.talsaza.customerengage5_plymart.login.ForgotpasswordActivity;
import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.talsaza.customerengage5_plymart.login.advertisement;
import com.talsaza.customerengage5_plymart.login.changepasswordFragmnt;
import com.talsaza.customerengage5_plymart.login.welcomeScreen;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.talsaza.customerengage5_plymart.splash.SplashScreen;

import ezeeorder.EzeeOrderServer;

/** The account jobs: start, sign in, register and activate, welcome, password and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Fetched anew in setUp before each test. Tests read its log of sent messages, and customer
     * and signedIn read its records.
     */
    EzeeOrderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
    }

    @Test
    public void startShowsSplashThenAdvertisementThenLogin() throws Exception {
        SplashScreen splash = AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // The version label is read right after launch, before any reply arrives, so it must be
        // set without the server.
        assertTrue(((TextView) splash.findViewById(R.id.txt_version)).getText().toString().startsWith("Version"));
        Activity ad = AppRunner.follow("the advertisement");
        assertEquals(advertisement.class, ad.getClass());
        assertTrue(Variable.img_url_adv.startsWith(server.images()));
        // Advances the main looper by five seconds so that delayed work queued by the
        // advertisement screen runs, after which the login screen is expected.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class, AppRunner.follow("the login screen").getClass());
    }

    @Test
    public void startShowsTheServersRefusalOfTheProductAndOkClosesTheSplash() throws Exception {
        // Setting the first product's BrandID to "5" makes the server refuse the start-up check,
        // as the expected message shows.
        AppRunner.db("products").getJSONObject(0).put("BrandID", "5");
        SplashScreen splash = AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        AppRunner.waitUntil("the refusal", () -> "Invalid product or brand.\n".equals(message()));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(splash.isFinishing());
        // No activity was started after OK, so the refusal ends at the splash.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedLoginSkipsFromTheAdvertisementStraightIntoTheApp() throws Exception {
        // These saved preferences act as an earlier login. With them, Skip on the advertisement
        // leads to the welcome screen instead of login.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("reg_cell", AppRunner.DEMO_PHONE)
                .putString("password", AppRunner.DEMO_PASSWORD).putString("b_id", "4").putString("p_id", "1")
                .putString("brand_name", "PlyMart").putString("custName", "Demo Customer").putString("custId", "101")
                .putString("custEmailId", "demo@example.com").commit();
        AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        AppRunner.follow("the advertisement").findViewById(R.id.btn_skip).performClick();
        Activity welcome = AppRunner.follow("the welcome message");
        assertEquals(welcomeScreen.class, welcome.getClass());
        welcome.findViewById(R.id.btn_welcome_continue).performClick();
        assertEquals(MainActivity.class, AppRunner.follow("the main screen").getClass());
        assertEquals("Demo Customer", Variable.var_custName);
    }

    @Test
    public void withoutAnAdvertisementTheStartGoesToLoginOrWithASavedLoginIntoTheApp() throws Exception {
        // Status "0" on the first advertisement record makes start-up go to login without showing
        // an advertisement.
        AppRunner.db("advertisements").getJSONObject(0).put("Status", "0");
        AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginActivity.class, AppRunner.follow("the login screen").getClass());
        // With the guest credentials saved, the next start signs in by itself as customer 102.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("reg_cell", AppRunner.GUEST)
                .putString("password", AppRunner.GUEST).commit();
        AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        pastWelcome(AppRunner.follow("the welcome message"));
        assertEquals("102", Variable.var_custId);
    }

    @Test
    public void signInShowsTheAlertsThenReachesTheMainScreen() throws Exception {
        LoginActivity login = AppRunner.startToLogin();
        login.findViewById(R.id.btn_signin).performClick();
        // The alert is read without waiting, so it comes from the form's own check before any
        // request.
        assertEquals("Please enter registered cell\n", message());
        submit(login, AppRunner.DEMO_PHONE, "wrong");
        AppRunner.waitUntil("the server's refusal", () -> "Invalid username or password.\n".equals(message()));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        login = (LoginActivity) AppRunner.follow("the login screen again");
        // The refused sign-in leaves the saved login empty. Only the successful one below stores
        // the phone number.
        assertTrue(login.getSharedPreferences("login", 0).getAll().isEmpty());
        submit(login, AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        pastWelcome(AppRunner.follow("the welcome message"));
        assertEquals("101", Variable.var_custId);
        assertEquals(AppRunner.DEMO_PHONE, login.getSharedPreferences("login", 0).getString("reg_cell", ""));
    }

    @Test
    public void guestSignsInWithTheGuestButton() throws Exception {
        LoginActivity login = AppRunner.startToLogin();
        login.findViewById(R.id.btn_guest).performClick();
        pastWelcome(AppRunner.follow("the welcome message"));
        assertEquals("102", Variable.var_custId);
        assertTrue(Variable.flag_for_activate_guest);
    }

    @Test
    public void registerThenActivateWithTheResentCode() throws Exception {
        AppRunner.startToLogin().findViewById(R.id.btn_createanaccount).performClick();
        RegistratinActivity reg = (RegistratinActivity) AppRunner.follow("the registration form");
        // The country picker can only offer countries once all three records have loaded.
        AppRunner.waitUntil("the countries", () -> Variable.arr_countryData.size() == 3);
        int[] ids = {R.id.et_reg_firstname, R.id.et_reg_lastname, R.id.et_reg_cell, R.id.et_reg_email, R.id.et_reg_password,
                R.id.et_reg_confirm_password, R.id.et_reg_city};
        String[] values = {"Nina", "Rao", "9822200001", "nina@example.com", "nina123", "nina123", "Pune"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) reg.findViewById(ids[i])).setText(values[i]);
        }
        reg.findViewById(R.id.txt_reg_country).performClick();
        // Taps the first country in the list dialog.
        shadowOf((AlertDialog) AppRunner.dialog()).clickOnItem(0);
        reg.findViewById(R.id.btn_reg_register).performClick();
        AppRunner.waitUntil("the registration", () -> message().startsWith("You are successfully registered"));
        // The first logged message is the welcome with the activation code, and code extracts its
        // six digits.
        String firstCode = code(server.log.get(0), "welcome Nina Rao");
        // The new account starts with AccountStatus "0". It becomes "1" only after activation, as
        // checked at the end.
        assertEquals("0", customer("9822200001").getString("AccountStatus"));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        LoginActivity login = (LoginActivity) AppRunner.follow("the login screen");

        submit(login, "9822200001", "nina123");
        // Signing in to an account that is not yet active opens the activation code dialog instead
        // of the app.
        AppRunner.waitUntil("the activation code dialog", () -> AppRunner.dialog() != null
                && AppRunner.dialog().findViewById(R.id.et_activationcode) != null);
        Dialog activation = AppRunner.dialog();
        activation.findViewById(R.id.btn_resend).performClick();
        AppRunner.waitUntil("the new code", () -> message().startsWith("A new activation code has been sent"));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        String code = code(server.log.get(1), "SMS to 9822200001 and mail to nina@example.com");
        // Resend must issue a different code. The next step shows that the first code is no longer
        // accepted.
        assertNotEquals(firstCode, code);
        enterCode(activation, firstCode);
        AppRunner.waitUntil("the refusal", () -> "Invalid activation code.\n".equals(message()));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        enterCode(activation, code);
        AppRunner.waitUntil("the activation", () -> "Your account has been activated successfully.\n".equals(message()));
        // A correct code closes the activation dialog before the success alert is dismissed.
        assertFalse(activation.isShowing());
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        pastWelcome(AppRunner.follow("the welcome message"));
        assertEquals("Nina Rao", Variable.var_custName);
        assertEquals("1", customer("9822200001").getString("AccountStatus"));
    }

    @Test
    public void welcomeMessageThenTheRegistrationIdIsKeptForTheCustomer() throws Exception {
        LoginActivity login = AppRunner.startToLogin();
        // Runs each service the app has started, one by one, until none is left, so a registration
        // id exists before sign-in.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            Robolectric.buildIntentService(GCMIntentService.class, i).create().handleIntent();
        }
        String regId = GCMRegistrar.getRegistrationId(login);
        assertTrue(regId.startsWith("standin-"));
        AppRunner.db("customers").getJSONObject(5).put("CustomerID", "1"); // the demo customer's CustID
        submit(login, AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        Activity welcome = AppRunner.follow("the welcome message");
        assertEquals("Welcome to PlyMart\nWelcome to PlyMart! Browse products, check offers and order from your phone.\nContinue\n",
                AppRunner.texts(welcome));
        pastWelcome(welcome);
        // After continuing past the welcome screen, the server holds the same registration id for
        // the demo customer.
        assertEquals(regId, customer(AppRunner.DEMO_PHONE).getString("RegistrationID"));
    }

    @Test
    public void aSharedAccountGoesPastTheWelcomeMessageStraightIntoTheApp() throws Exception {
        // IsShare "true" on the customer record makes sign-in go straight to the main screen,
        // without the welcome screen.
        customer(AppRunner.DEMO_PHONE).put("IsShare", "true");
        submit(AppRunner.startToLogin(), AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        assertEquals(MainActivity.class, AppRunner.follow("the main screen").getClass());
        assertEquals("Demo Customer", Variable.var_custName);
    }

    @Test
    public void forgotPasswordRefusesAnUnknownCellAndSendsTheDemoPassword() throws Exception {
        AppRunner.startToLogin().findViewById(R.id.txt_forgotpassword).performClick();
        ForgotpasswordActivity forgot = (ForgotpasswordActivity) AppRunner.follow("the forgot password screen");
        ((EditText) forgot.findViewById(R.id.et_email)).setText("5550001111");
        forgot.findViewById(R.id.btn_continue).performClick();
        AppRunner.waitUntil("the refusal", () -> "This cell number is not registered with us.\n".equals(message()));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        ((EditText) forgot.findViewById(R.id.et_email)).setText(AppRunner.DEMO_PHONE);
        forgot.findViewById(R.id.btn_continue).performClick();
        AppRunner.waitUntil("the answer", () -> "Password will be sent on your registered cell and email.\n".equals(message()));
        // The server logs the message it sends, and the test checks that it carries the demo
        // password.
        assertTrue(server.log.get(0).endsWith("your password is demo123"));
        AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordThenLogoutThenSignInWithTheNewOne() throws Exception {
        MainActivity main = AppRunner.signIn(AppRunner.DEMO_PHONE, AppRunner.DEMO_PASSWORD);
        // displayView(14) is expected to put changepasswordFragmnt into frame_container. Idling
        // lets the fragment transaction run before the lookup.
        MainActivity.displayView(14);
        AppRunner.idle();
        changepasswordFragmnt fragment = (changepasswordFragmnt) main.getFragmentManager().findFragmentById(R.id.frame_container);
        String[] wrong = {"nope", "newpass1", "newpass1"}, right = {AppRunner.DEMO_PASSWORD, "newpass1", "newpass1"};
        int[] ids = {R.id.et_currentpassword, R.id.et_newpassword, R.id.et_confirmpassword};
        // The form is submitted twice, first with a wrong current password and then with the right
        // one. values == wrong compares array identity, which works because both arrays are the
        // local ones declared above.
        for (String[] values : new String[][] {wrong, right}) {
            for (int i = 0; i < 3; i++) {
                ((EditText) fragment.getView().findViewById(ids[i])).setText(values[i]);
            }
            fragment.getView().findViewById(R.id.btn_submit).performClick();
            String expected = values == wrong ? "Current password is incorrect.\n" : "Password changed successfully.\n";
            AppRunner.waitUntil(expected, () -> expected.equals(message()));
            AppRunner.dialog().findViewById(R.id.btn_ok).performClick();
        }
        // Only the successful change is stored, both in the preferences and in Variable.
        assertEquals("newpass1", main.getSharedPreferences("login", 0).getString("password", ""));
        assertEquals("newpass1", Variable.var_password);

        // displayView(29) is expected to log out. The saved login is cleared at once, but the
        // server session ends later, hence the wait below.
        MainActivity.displayView(29);
        LoginActivity login = (LoginActivity) AppRunner.follow("the login screen");
        assertTrue(login.getSharedPreferences("login", 0).getAll().isEmpty());
        AppRunner.waitUntil("the logout on the server", () -> !signedIn());
        submit(login, AppRunner.DEMO_PHONE, "newpass1");
        pastWelcome(AppRunner.follow("the welcome message"));
        assertTrue(signedIn());
    }

    /**
     * Fills in phone and password and taps Sign in. The reply comes back later, so callers follow
     * an activity or wait for a message.
     */
    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
    }

    private static void pastWelcome(Activity welcome) throws Exception {
        assertEquals(welcomeScreen.class, welcome.getClass());
        welcome.findViewById(R.id.btn_welcome_continue).performClick();
        assertEquals(MainActivity.class, AppRunner.follow("the main screen").getClass());
    }

    private static void enterCode(Dialog activation, String code) {
        ((EditText) activation.findViewById(R.id.et_activationcode)).setText(code);
        activation.findViewById(R.id.btn_continue).performClick();
    }

    /** The text of the showing app alert (popup_global), "" when none. */
    private static String message() {
        Dialog d = AppRunner.dialog();
        // A dialog without txt_message, such as a list picker or the activation dialog, also reads
        // as "".
        return d == null || d.findViewById(R.id.txt_message) == null ? "" : AppRunner.texts(d.findViewById(R.id.txt_message));
    }

    private static String code(String sent, String start) {
        // The sent text is the assertion message, so a failure prints what was actually sent.
        assertTrue(sent, sent.contains(start));
        // The code must be six digits at the very end of the message. For example, "...activation
        // code is 482913" yields "482913".
        Matcher m = Pattern.compile("activation code is (\\d{6})$").matcher(sent);
        assertTrue(sent, m.find());
        return m.group(1);
    }

    /** The server's record of the customer (its state is not published otherwise). */
    private JSONObject customer(String phone) throws Exception {
        // Looks the customer up by the Phone field of the customers records.
        return EzeeOrderServer.find(AppRunner.db("customers"), "Phone", phone);
    }

    /** Whether some session on the server has the demo customer signed in. */
    private boolean signedIn() {
        try {
            Field f = EzeeOrderServer.class.getDeclaredField("sessions");
            f.setAccessible(true);
            // The sessions map is iterated while holding the server's monitor, so the loop cannot
            // overlap with server code that also synchronizes on server.
            synchronized (server) {
                for (Object s : ((Map<?, ?>) f.get(server)).values()) {
                    // The demo customer's CustID on the server is "1". optString gives "" for a
                    // session without one, which never matches.
                    if ("1".equals(((JSONObject) s).optString("CustID"))) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // A missing or renamed sessions field fails the test as an assertion error rather than
            // a checked exception.
            throw new AssertionError(e);
        }
    }
}
