package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.advertisement;
import com.talsaza.customerengage5_plymart.splash.SplashScreen;

import ezeeorder.EzeeOrderServer;

/** The account jobs: start, sign in, register and activate, welcome, password and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    EzeeOrderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
    }

    @Test
    public void startShowsSplashThenAdvertisementThenLogin() throws Exception {
        SplashScreen splash = AppRunner.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(((TextView) splash.findViewById(R.id.txt_version)).getText().toString().startsWith("Version"));
        Activity ad = AppRunner.follow("the advertisement");
        assertEquals(advertisement.class, ad.getClass());
        assertTrue(Variable.img_url_adv.startsWith(server.images()));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class, AppRunner.follow("the login screen").getClass());
    }
}
