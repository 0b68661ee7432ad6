/*
 * Shows the splash layout and prepares shared state in Variable and Constant before the app moves
 * on. It may start notification setup, chooses Constant.APP_ID, reads a notification flag from the
 * launching intent, records the time zone name, shows the package version and restores saved login
 * fields from the "login" preferences. It then starts fetchProductDetailTask, which carries the
 * flow on from there. All these steps sit in one try block with an empty catch, so any failure
 * silently skips the steps after it.
 */
package com.talsaza.customerengage5_plymart.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.TimeZone;

public class SplashScreen extends Activity {

	
	Context context;
	
	TextView txt_version;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);

		try {
			context = this;

			// Notification setup starts only while no registration id is held;
			// fetchProductDetailTask makes the same check again after its reply.
			if (Variable.regId.equals("")) {
				Utils.notificationCall(context);
			}

			// Pick the Facebook app id for this product and brand
			if (Integer.parseInt("1") == 21) {
				if (Integer.parseInt("4") == 1) {
					Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_1";
				} else {
					Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_2";
				}
			} else if (Integer.parseInt("1") == 31) {
				Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_3";
			} else if (Integer.parseInt("1") == 2) {
				Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_4";
			} else if (Integer.parseInt("1") == 1) {
				// The compared values are literals, so the result is fixed: "1" parses to 1, which
				// selects this branch, and "4" parses to 4, which selects the assignment two
				// branches below.
				if (Integer.parseInt("4") == 3) {
					Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_5";
				} else if (Integer.parseInt("4") == 4) {
					Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_6";
				} else if (Integer.parseInt("4") == 5) {
					Constant.APP_ID = "YOUR_FACEBOOK_APP_ID_7";
				}
			} else {
				Utils.showAlert(context,
						"Developer error: Need to put facebook app id");
			}

			// Getting calling activity intent
			Intent i = getIntent();

			// Gets the data from the intent
			try {
				if (i != null) {
					if (getIntent().getExtras() != null) {
						// The extra is read as a string, and Boolean.parseBoolean gives true only
						// for "true" in any letter case, and false for null or any other text.
						String flag = getIntent().getExtras().getString("flag");

						Variable.flag_for_notification = Boolean
								.parseBoolean(flag);

						if (Variable.flag_for_notification) {
							// Changes flag_for_stack only for a notification launch; otherwise it
							// keeps whatever value it had.
							Variable.flag_for_stack = 20;
						}
					}
				}
			} catch (Exception e) {
			}

			TimeZone tz = TimeZone.getDefault();

			// Stores the long standard-time display name of the default zone rather than its id.
			Variable.var_TimeZone = TimeZone.getTimeZone(tz.getID())
					.getDisplayName(false, TimeZone.LONG);

			Log.e("TEST", "current_Time_Zone" + Variable.var_TimeZone);

			SharedPreferences pref = getSharedPreferences("login", 0);
			// An empty reg_cell means no saved login, and the customer fields below are restored
			// only when it is set.
			String userString = pref.getString("reg_cell", "");
			
			txt_version = (TextView) findViewById(R.id.txt_version);
			 PackageInfo pInfo;
			// If the package lookup fails, the version text is left unset and the remaining steps
			// still run.
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				String version = pInfo.versionName;
				txt_version.setText("Version: " + version);
			} catch (Exception e) {
			}

			if (!userString.equalsIgnoreCase("")) {
				Variable.var_registercell = userString;

				Variable.var_brandShortName = pref.getString("brand_name", "");
				Variable.var_custName = pref.getString("custName", "");
				Variable.var_custId = pref.getString("custId", "");
				Variable.var_custEmailId = pref.getString("custEmailId", "");
				Variable.var_password = pref.getString("password", "");
			}

			// If this task succeeds, it replaces the restored Variable.var_brandShortName with the
			// server's value.
			fetchProductDetailTask task = new fetchProductDetailTask(context);
			task.execute();

		} catch (Exception e) {
		}
	}

}
