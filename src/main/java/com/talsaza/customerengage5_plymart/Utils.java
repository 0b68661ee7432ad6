/*
 * Static helpers shared across the app's screens: date reformatting between MM/dd/yyyy text and
 * display forms, input checks, connectivity and geocoding lookups, board-volume arithmetic, and a
 * family of one-button popups on the popup_global layout that differ only in what OK does next.
 * Several popups and the rating and sharing dialogs read and write static flags on Variable, so
 * the state MainActivity rebuilds from depends on those values at the moment OK is pressed.
 * Sharing runs through static state: shareapp stores the Context in con and the text in message1,
 * and the share methods read them later, so shareapp must run first. Push registration keeps one
 * receiver per application context and a single static wake lock.
 */
package com.talsaza.customerengage5_plymart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talsaza.customerengage5_plymart.forum.ratenowTask;
import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gcm.GCMRegistrar;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {
	/**
	 * Context saved by shareapp and read by shareViaWhatsApp, shareViaFacebook, postToWall and
	 * shareViaEmail; it is null until shareapp runs and then holds the Context passed last.
	 */
	public static Context con;
	/**
	 * Per-instance name equal to the preferences file that shareViaFacebook opens by literal; the
	 * static methods do not read this field.
	 */
	String FILENAME = "AndroidSSO_data";
	/**
	 * Rating chosen in the ratenow dialog: -1 means none, otherwise 1, 2 or 3 as set by the check
	 * box listeners; being static it keeps its value between dialogs.
	 */
	public static int status = -1;
	/**
	 * Set to 1 only when the second rating box is checked; nothing in this class resets it.
	 */
	public static int ratenow = 0;
	/**
	 * Dialog most recently built by ratenow or shareapp; their click listeners dismiss whatever
	 * this holds at click time.
	 */
	public static AlertDialog alertDialog;
	/**
	 * Share text built by shareapp and handed to the share targets by its row listeners.
	 */
	public static String message1;
	/**
	 * Casts to Activity, so the Context must be one. CLEAR_TOP finishes activities above an
	 * existing MainActivity in the task, and the caller then finishes itself.
	 */
	public final static void callMainActivity(Context mContext) {
		Intent i = new Intent(mContext, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivity(i);
		((Activity) mContext).finish();
	}

	/**
	 * Reformats MM/dd/yyyy to abbreviated month and two-digit day, dropping the year. A parse
	 * failure is logged and gives "", so bad input returns an empty string rather than throwing.
	 * Parsing is lenient by default, so a month of 13 rolls into the following year instead of
	 * failing.
	 */
	public final static String parseDateTodayMM(String time) {
		String INPUT_FORMAT = "MM/dd/yyyy";
		String OUTPUT_FORMAT = "MMM dd";
		SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_FORMAT);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_FORMAT);
		Date date;
		String str = "";
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			Log.d("RESULT", "" + e.getMessage());
		}
		return str;
	}

	/**
	 * Reads Message.ResultFlag as an integer and shows Message.Result. Flags 1 and 0 get the plain
	 * alert; flag 2 clears Variable.var_user_selection and shows the popup that navigates back.
	 * Any other flag shows nothing, and a missing key or non-numeric flag is swallowed by the
	 * catch, which also shows nothing.
	 */
	public final static void showResultMessage(JSONObject jObj, Context mContext) {
		try {
			JSONObject jData = jObj.getJSONObject("Message");
			int flag = Integer.parseInt(jData.getString("ResultFlag"));
			if (flag == 1) {
				String str = jData.getString("Result");
				Utils.showAlert(mContext, "" + str);
			} else if (flag == 2) {
				String str = jData.getString("Result");
				// Cleared before the popup so the selection is already reset when its OK handler
				// rebuilds MainActivity.
				Variable.var_user_selection = 0;
				Utils.showAlert_norecordfound(mContext, "" + str);
			} else if (flag == 0) {
				String str = jData.getString("Result");
				Utils.showAlert(mContext, "" + str);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * &amp; is replaced first, so a doubly escaped "&amp;lt;" becomes "&lt;" and then "<" in the
	 * same call. A null input throws.
	 */
	public final static String formateString(String img_URL) {
		String regExp = img_URL.replaceAll("&amp;", "&")
				.replaceAll("&apos;", "'").replaceAll("&quot;", "\"")
				.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		return regExp;
	}

	/**
	 * Same input as parseDateTodayMM, but the year is kept in the output; "" on a parse failure.
	 */
	public final static String parseDateTodayMMyyyy(String time) {
		String INPUT_FORMAT = "MM/dd/yyyy";
		String OUTPUT_FORMAT = "MMM dd, yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_FORMAT);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_FORMAT);
		Date date;
		String str = "";
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);

		} catch (ParseException e) {
			Log.d("RESULT", "" + e.getMessage());
		}
		return str;
	}

	/**
	 * Reverse of parseDateTodayMMyyyy: takes the display form with a month name and returns
	 * MM/dd/yyyy. Month names are matched in the default locale, so text written under another
	 * locale can fail and give "".
	 */
	public final static String parseDateToday(String time) {
		String INPUT_FORMAT = "MMM dd, yyyy";
		String OUTPUT_FORMAT = "MM/dd/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_FORMAT);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_FORMAT);
		Date date;
		String str = "";
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			Log.d("RESULT", "" + e.getMessage());
		}
		return str;
	}

	/**
	 * Takes a 12-hour timestamp with seconds and an AM/PM marker and drops the seconds on output.
	 * Every field of the input pattern must be present, so text without the marker fails and gives
	 * "".
	 */
	public final static String parseDateTodayMMyyyy_post(String time) {
		String INPUT_FORMAT = "MM/dd/yyyy hh:mm:ss aa";
		String OUTPUT_FORMAT = "MMM dd, yyyy hh:mm aa";
		SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_FORMAT);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_FORMAT);
		Date date;
		String str = "";
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);

		} catch (ParseException e) {
			Log.d("RESULT", "" + e.getMessage());
		}
		return str;
	}

	/**
	 * Same formats and behaviour as parseDateTodayMMyyyy.
	 */
	public final static String parseDateTodayMMyyyy_ann(String time) {
		String INPUT_FORMAT = "MM/dd/yyyy";
		String OUTPUT_FORMAT = "MMM dd, yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_FORMAT);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_FORMAT);
		Date date;
		String str = "";
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			Log.d("RESULT", "" + e.getMessage());
		}
		return str;
	}

	public final static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True only when the confirmation field is non-empty and its text equals the password text
	 * exactly, with case and spaces included. The confirmation length test is what rejects two
	 * empty fields.
	 */
	public final static boolean checkForMatchPass(EditText et_password,
			EditText conf_pass) {
		if (et_password.getText().toString() != null
				&& conf_pass.getText().toString().length() > 0
				&& et_password.getText().toString()
						.equals(conf_pass.getText().toString())) {
			return true;
		}
		return false;

	}

	/**
	 * Asks Geocoder for at most one address at the point and returns its country name. An empty
	 * result makes get(0) throw; that, a geocoder IOException, or any other failure is caught and
	 * gives "". getCountryName itself may return null.
	 */
	public final static String getCountryName(Context context,
			double latitude, double longitude) {
		String countryname = "";
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			Address address = geocoder.getFromLocation(latitude, longitude, 1)
					.get(0);
			countryname = address.getCountryName();

		} catch (Exception e) {
		}
		return countryname;
	}

	/**
	 * Uses the shared popup_global layout with a transparent window background. OK, the back key
	 * or a touch outside only closes the popup.
	 */
	public final static void showAlert(Context context, String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
			}
		});

		dialoglayout.show();

	}

	/**
	 * Same popup, but OK moves navigation state back one step before reopening MainActivity
	 * through callMainActivity.
	 */
	public final static void showAlert_norecordfound(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Within screen 28, each press steps one level back: itemlist_disp 3 becomes 2, 2
				// becomes 1, 1 becomes 0. Once it is 0, a non-zero flag_buildmart is cleared, and
				// only after both are 0 does the stack flag move to the first drawer entry.
				// Example: itemlist_disp 2 with flag_buildmart 5 leaves 1 and 5 after a press.
				if (Variable.flag_for_stack == 28) {
					if (Variable.flag_itemlist_disp == 3) {
						Variable.flag_itemlist_disp = 2;
					} else if (Variable.flag_itemlist_disp == 2) {
						Variable.flag_itemlist_disp = 1;
					} else if (Variable.flag_itemlist_disp == 1) {
						Variable.flag_itemlist_disp = 0;
					} else if (Variable.flag_buildmart != 0) {
						Variable.flag_buildmart = 0;
					} else {
						Variable.flag_for_stack = MainActivity.navDrawerItems
								.get(0).getId();
					}
					dialoglayout.dismiss();
					Utils.callMainActivity(context);
				} else {
					Variable.flag_loadmore = 0;
					Variable.flag_itemlist_disp = 0;
					Variable.flag_buildmart = 0;
					Variable.flag_for_stack = MainActivity.navDrawerItems
							.get(0).getId();
					dialoglayout.dismiss();
					Utils.callMainActivity(context);
				}
			}
		});

		dialoglayout.show();

	}

	/**
	 * OK dismisses the popup and finishes the calling Activity; back or a touch outside only
	 * closes the popup, and the Activity stays.
	 */
	public final static void showAlert_finish(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				((Activity) context).finish();
			}
		});

		dialoglayout.show();

	}

	/**
	 * OK clears the load-more and list-display flags, then reopens MainActivity with CLEAR_TOP and
	 * finishes the caller, so MainActivity rebuilds with both flags at 0.
	 */
	public final static void showAlert_itemlist(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				Variable.flag_loadmore = 0;
				Variable.flag_itemlist_disp = 0;
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(intent);
				((Activity) context).finish();
			}
		});

		dialoglayout.show();

	}

	/**
	 * OK opens LoginActivity, clearing activities above any existing instance, and finishes the
	 * caller; saved login data is kept, unlike in showAlert_finish_login.
	 */
	public final static void showAlert_login(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				Intent intent = new Intent(context, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(intent);
				((Activity) context).finish();
			}
		});

		dialoglayout.show();

	}

	/**
	 * Like showAlert_itemlist, but it also selects the first drawer entry, so MainActivity reopens
	 * on that entry.
	 */
	public final static void showAlert_homelist(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				Variable.flag_loadmore = 0;
				Variable.flag_itemlist_disp = 0;
				Variable.flag_for_stack = MainActivity.navDrawerItems.get(0)
						.getId();
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(intent);
				((Activity) context).finish();
			}
		});

		dialoglayout.show();

	}

	/**
	 * Same behaviour as showAlert_finish.
	 */
	public final static void showAlert_finish_activity(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				((Activity) context).finish();
			}
		});
		dialoglayout.show();
	}

	/**
	 * OK wipes the whole "login" preferences file before opening LoginActivity; a failure to clear
	 * is ignored, so navigation still happens.
	 */
	public final static void showAlert_finish_login(final Context context,
			String messageToShow) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_global);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title.setText(messageToShow);
		Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					SharedPreferences settings = context.getSharedPreferences(
							"login", Context.MODE_PRIVATE);
					// commit writes before returning, so the cleared state is stored before the
					// next screen starts.
					settings.edit().clear().commit();
				} catch (Exception e) {

				}
				Intent intent = new Intent(context, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(intent);
				((Activity) context).finish();
			}
		});

		dialoglayout.show();
	}

	/**
	 * Returns the MAC string reported in WifiManager's current connection info.
	 */
	public static final String fetchMacId(final Context context) {

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		return wInfo.getMacAddress();

	}

	/**
	 * True as soon as any network listed by getAllNetworkInfo is CONNECTED, whatever its type;
	 * false when the service or list is missing. This reflects a local connection, not whether a
	 * server can be reached.
	 */
	public final static boolean isConnectingToInternet(Context mContext) {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * Whitespace-only input counts as empty because the text is trimmed before the length test.
	 */
	public final static boolean hasText(EditText et_name) {
		if (et_name.getText().toString() != null
				&& et_name.getText().toString().trim().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Local part: letters, digits, underscore and hyphen in dot-separated runs. Domain: letters
	 * and digits only, in dot-separated labels ending with a label of at least two letters. A
	 * domain with a hyphen or with no dot-separated final label therefore fails.
	 */
	public final static boolean isValidEmail(String target) {
		String ePattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(ePattern);
		Matcher matcher = pattern.matcher(target);
		return matcher.matches();
	}

	/**
	 * Checks GCM support and the manifest, registers mHandleMessageReceiver for
	 * DISPLAY_MESSAGE_ACTION, and stores the registration id in Variable.regId. Any exception,
	 * including those the checks throw on an unsupported device, is swallowed, and the return
	 * value is always "".
	 */
	public final static String notificationCall(Context context) {
		// Make sure the device has the proper dependencies.
		try {

			GCMRegistrar.checkDevice(context);
			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(context);
			// Comparing against the application context keeps the receiver registered once per
			// process however many Activities call this, and registering on that context ties it
			// to the application rather than to the caller.
			if (receiverContext != context.getApplicationContext()) {
				receiverContext = context.getApplicationContext();
				receiverContext.registerReceiver(mHandleMessageReceiver, new IntentFilter(
						Config.DISPLAY_MESSAGE_ACTION));
			}

			// An empty id means not yet registered; registration starts only when a sender id is
			// configured, otherwise regId stays "".
			Variable.regId = GCMRegistrar.getRegistrationId(context);
			if (Variable.regId.equals("")) {
				if (Variable.GOOGLE_SENDER_ID.equals("")) {

					Variable.regId = "";
				} else {

					GCMRegistrar.register(context, Variable.GOOGLE_SENDER_ID);
					Variable.regId = GCMRegistrar.getRegistrationId(context);

				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	private static Context receiverContext;

	/**
	 * On each display-message broadcast it acquires a full wake lock with ACQUIRE_CAUSES_WAKEUP
	 * and releases it at once; ON_AFTER_RELEASE keeps the screen on briefly after release. If the
	 * intent has no extras, getExtras() is null and the call throws.
	 */
	private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(Config.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			Utils.acquireWakeLock(context);
			Utils.releaseWakeLock();
		}
	};

	/**
	 * Holds at most one lock at a time: a lock left from an earlier call is released before a new
	 * one replaces it in the static field.
	 */
	public static void acquireWakeLock(Context context) {
		if (wakeLock != null) {
			wakeLock.release();
		}

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WakeLock");

		wakeLock.acquire();
	}

	/**
	 * Releasing wake lock
	 */
	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Clearing the field after release stops acquireWakeLock from releasing the same lock a
		// second time.
		wakeLock = null;
	}

	/**
	 * Shared by acquireWakeLock and releaseWakeLock; null when no lock is held.
	 */
	private static PowerManager.WakeLock wakeLock;

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the count actually read. Any
	 * exception ends the copy silently, possibly after a partial write. Neither stream is closed
	 * or flushed here, so the caller owns both.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	public static double calculateCBM(double width, double length,
			double thickness, int qty) {
		double cuft;
		// Multiplies the three dimensions by the quantity, applies the 1.1 factor and divides by
		// 144. Example: width 12, length 12, thickness 1, qty 1 gives 144 × 1.1 / 144 = 1.1.
		cuft = (((width * length * thickness) * qty) * 1.1) / 144.0;
		return cuft;
	}

	/**
	 * Same formula added to a running total. prev_val is a boxed Double, so null throws on
	 * unboxing. Example: prev 1.1 plus the 12, 12, 1, 1 case gives 2.2.
	 */
	public static double calculateCBM_prev(Double prev_val, double width,
			double length, double thickness, int qty) {
		double cuft;
		cuft = prev_val
				+ (((width * length * thickness) * qty) * 1.1) / 144.0;
		return cuft;
	}

	/**
	 * Picks the background from fixed parsed literals. As they stand, 1 and 4 satisfy the second
	 * test, so plymartbg1 is set; the other branches are reached only if those literals change.
	 */
	public static void setBackground(LinearLayout ll_detail_cart) {
		if (Integer.parseInt("1") == 31) {
			ll_detail_cart.setBackgroundResource(R.drawable.background_savvy);
		} else if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 4) {
			ll_detail_cart.setBackgroundResource(R.drawable.plymartbg1);
		} else if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 5) {
			ll_detail_cart.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else if (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 4) {
			ll_detail_cart.setBackgroundResource(R.drawable.atma_fynalbg2);
		} else if (Integer.parseInt("1") == 2) {
			ll_detail_cart.setBackgroundResource(R.drawable.splash);
		}
	}

	/**
	 * With the same literals, the last clause of the first condition holds, so the translucent
	 * black overlay is used; the translucent white one applies only for other values.
	 */
	public static void setBackground_black(LinearLayout ll_detail_cart) {
		if (Integer.parseInt("1") == 31
				|| (Integer.parseInt("1") == 21 && Integer
						.parseInt("4") == 4)
				|| (Integer.parseInt("1") == 1 && Integer
						.parseInt("4") == 4)) {
			ll_detail_cart.setBackgroundColor(Color.parseColor("#70000000"));
		} else {
			ll_detail_cart.setBackgroundColor(Color.parseColor("#70FFFFFF"));
		}

	}

	/**
	 * Clamps a count at zero and hides the badge view when the count is zero or less. Example: -3
	 * gives 0 with the view gone; 5 gives 5 with it visible.
	 */
	public static int convertMinusToPluscheck(int val, TextView txt_notify) {
		int val1;
		if (val <= 0) {
			val1 = 0;
			txt_notify.setVisibility(View.GONE);
		} else {
			txt_notify.setVisibility(View.VISIBLE);
			val1 = val;
		}
		return val1;

	}

	/**
	 * Clears Variable.isFromLogin, then builds the rating dialog in the static alertDialog with
	 * four check boxes that set the static status. The rate button sends Variable.var_custIdfirst
	 * and status to ratenowTask.
	 */
	public static void ratenow(final Context mContext) {
		Variable.isFromLogin = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle("Rate Now");
		FrameLayout frameView = new FrameLayout(mContext);
		builder.setView(frameView);

		alertDialog = builder.create();
		LayoutInflater inflater = alertDialog.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.rating, frameView);
		// The boxes are not a radio group: checking one only swaps the other boxes' drawables, not
		// their checked state, so several can stay checked and status holds the value of the box
		// changed last. Unchecking any box sets status to -1 even if another is still checked.
		final CheckBox cb1, cb2, cb3, cb4;
		cb1 = (CheckBox) dialoglayout.findViewById(R.id.checkBox1);
		cb2 = (CheckBox) dialoglayout.findViewById(R.id.CheckBox2);
		cb3 = (CheckBox) dialoglayout.findViewById(R.id.CheckBox3);
		cb4 = (CheckBox) dialoglayout.findViewById(R.id.CheckBox4);
		final Button ratedone = (Button) dialoglayout
				.findViewById(R.id.btn_rate);
		ratedone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pressing while status is -1 disables the button; checking a box re-enables it.
				if (status == -1) {
					ratedone.setEnabled(false);
				} else {
					alertDialog.dismiss();
					ratedone.setEnabled(true);
					ratenowTask task = new ratenowTask(mContext);
					task.execute(Variable.var_custIdfirst, String.valueOf(status));
				}
			}
		});

		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Box one maps to 3, box three to 2, and boxes two and four both map to 1.
					status = 3;
					ratedone.setEnabled(true);
					cb1.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb1.setButtonDrawable(R.drawable.uncheck);
					status = -1;
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status = 1;
					ratenow = 1;
					ratedone.setEnabled(true);
					cb2.setButtonDrawable(R.drawable.checked);
					cb1.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb2.setButtonDrawable(R.drawable.uncheck);
					status = -1;
				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status = 2;
					ratedone.setEnabled(true);
					cb3.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb1.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb3.setButtonDrawable(R.drawable.uncheck);
					status = -1;
				}
			}
		});
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status = 1;
					ratedone.setEnabled(true);
					cb4.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb1.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb4.setButtonDrawable(R.drawable.uncheck);
					status = -1;
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Shows the popup_yes_no layout. Login and register open their screens without finishing the
	 * caller, so back returns to the caller with the popup already dismissed.
	 */
	public static void guest_user_signup(final Context context) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_yes_no);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialoglayout
				.findViewById(R.id.txt_message);
		txt_title
				.setText("You need to Sign Up first to place order\nIf you have account with us then sign in now else you need to register first");
		Button btn_notnow = (Button) dialoglayout
				.findViewById(R.id.btn_not_now);
		Button btn_login = (Button) dialoglayout.findViewById(R.id.btn_login);
		Button btn_register = (Button) dialoglayout
				.findViewById(R.id.btn_register);

		btn_notnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				Intent i = new Intent(context, LoginActivity.class);
				((Activity) context).startActivity(i);
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.dismiss();
				Intent i = new Intent(context, RegistratinActivity.class);
				((Activity) context).startActivity(i);
			}
		});

		dialoglayout.show();

	}
	/**
	 * Must run before any share target: it saves context into con, builds message1 from Variable's
	 * store links, then opens the "Tell a friend" dialog whose rows call the share methods.
	 */
	public static void shareapp(Context context) {
		con=context;
		Uri playstore = Uri.parse("" + Variable.var_playstore);
		Uri appstore = Uri.parse("" + Variable.var_appstore);
		// Four cases on which store links are blank after trimming: both blank, both set, only the
		// Play Store link, only the App Store link. A null link would throw on trim.
		if (Variable.var_playstore.trim().length() <= 0
				&& Variable.var_appstore.trim().length() <= 0) {
			message1 = Variable.var_startUpMsg
					+ "\n" + "Coming soon for Android" + "\n\n"
					+ "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() > 0
				&& Variable.var_appstore.trim().length() > 0) {
			message1 = Variable.var_startUpMsg
						+ " \nShared through "
						+ Variable.var_brandShortName
						+ " Mobile APP." + "\nGet it from Play Store:"
						+ Variable.var_playstore + "\nGet it from App Store:"
						+ Variable.var_appstore ;
		} else if (Variable.var_appstore.trim().length() <= 0) {
			message1 = Variable.var_startUpMsg
					+ " \nShared through "
					+ Variable.var_brandShortName
					+ " Mobile APP." + "\nGet it from Play Store: "
					+ Variable.var_playstore + " \n  " + "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() <= 0) {
			message1 = Variable.var_startUpMsg + "\n" +"\n\nGet it from App Store: "
					+ " \nShared through "+Variable.var_brandShortName
					+ " Mobile APP."+Variable.var_appstore
					+ "\n" + "Coming soon for Android";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("Tell a friend");
		FrameLayout frameView = new FrameLayout(context);
		builder.setView(frameView);

		alertDialog = builder.create();
		LayoutInflater inflater = alertDialog.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.alert_shareevent,
				frameView);
		TableRow tb_whatsapp = (TableRow) dialoglayout
				.findViewById(R.id.tableRow4);
		TableRow tb_facebook = (TableRow) dialoglayout
				.findViewById(R.id.tableRow3);
		TableRow tb_email = (TableRow) dialoglayout
				.findViewById(R.id.tableRow2);

		// tableRow4 shares message1 through the app fixed in shareViaWhatsApp, tableRow3 through
		// the Facebook SDK, and tableRow2 by email, which builds its own HTML text instead of
		// using message1.
		tb_whatsapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareViaWhatsApp(message1);
			}
		});
		tb_facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareViaFacebook(message1);
			}
		});
		tb_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareViaEmail();
			}
		});
		alertDialog.show();
	}

	/**
	 * Sends plain text to the single package set on the intent, still through a chooser. Casts
	 * con, so shareapp must have stored an Activity.
	 */
	public static void shareViaWhatsApp(String position)
	{
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setPackage("com.whatsapp");
		waIntent.setType("text/plain");
		String data = "" + position;
		waIntent.putExtra(Intent.EXTRA_TEXT, data);

		((Activity) con).startActivity(Intent.createChooser(waIntent,
				"Share with"));
	}

	/**
	 * Replaced on each shareViaFacebook and postToWall call; mAsyncRunner wraps the instance
	 * created in the same call.
	 */
	public static Facebook facebook;
	public static AsyncFacebookRunner mAsyncRunner;

	/**
	 * Restores the saved token and expiry from the AndroidSSO_data preferences, with an expiry of
	 * 0 meaning none. When the session is not valid it starts authorization for email and
	 * publish_stream, and a successful login saves the new token and expiry back. postToWall is
	 * called right after authorize returns, not from onComplete, so the wall dialog opens without
	 * waiting for the login result.
	 */
	public static void shareViaFacebook(String dataShare)
	{
		mPrefs = con.getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);

		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize((Activity) con, new String[] { "email",
					"publish_stream" }, new Facebook.DialogListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Bundle values) {
					// Store the new facebook access token and expiry
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token",
							facebook.getAccessToken());
					editor.putLong("access_expires",
							facebook.getAccessExpires());
					editor.commit();
				}

				@Override
				public void onError(DialogError error) {

				}

				@Override
				public void onFacebookError(FacebookError fberror) {

				}

			});
		}
		postToWall(dataShare);
	}

	/**
	 * Opens the stream.publish dialog through a newly created Facebook instance, with the text as
	 * description, the app_name string as name and the Play Store link as link; errors are only
	 * printed.
	 */
	public static void postToWall(final String position) {

		Bundle parameters = new Bundle();
		parameters.putString("description", "" + position);
		final String  APPNAME=con.getResources().getString(R.string.app_name);
		parameters.putString("name", "" + APPNAME);
		parameters.putString("link", Variable.var_playstore);

		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		facebook.dialog(con, "stream.publish", parameters,
				new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						e.printStackTrace();
					}

					@Override
					public void onError(DialogError e) {
						e.printStackTrace();
					}

					@Override
					public void onComplete(Bundle values) {

					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Preferences holding the saved token; set in shareViaFacebook and written by its login
	 * callback.
	 */
	public static SharedPreferences mPrefs;

	/**
	 * Builds the same four store-link cases as shareapp, but in HTML with br tags, and
	 * Html.fromHtml turns that into styled text for the mail body. The text/html type and the
	 * chooser let the user pick a client, and the recipient extras are blank strings.
	 */
	public static void shareViaEmail() {
		String subject = Variable.var_share_app_Title;
		String message="";
		if (Variable.var_playstore.trim().length() <= 0
				&& Variable.var_appstore.trim().length() <= 0) {
			 message = Variable.var_startUpMsg
					+ "<br/>" + "Coming soon for Android" + "<br/><br/>"
					+ "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() > 0
				&& Variable.var_appstore.trim().length() > 0) {
			message = Variable.var_startUpMsg
						+ "<br/>"
						+ "<br/>"
						+ "<br/>Get it from Play Store:"
						+ Variable.var_playstore + "<br/><br/>Get it from App Store:"
						+ Variable.var_appstore;
		} else if (Variable.var_appstore.trim().length() <= 0) {
			 message = Variable.var_startUpMsg
					+ "<br/>"
					+ "<br/><br/>Get it from Play Store: "
					+ Variable.var_playstore + " <br/> <br/> "
					+ "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() <= 0) {
			 message = Variable.var_startUpMsg + "<br/>"
					+ "<br/><br/>Get it from App Store: <a href="
					+ Variable.var_appstore + ">" + Variable.var_appstore + "<br/><br/>"
					+ "Coming soon for Android";
		}
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, "");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
		// con is the starting Context here, so shareapp must have run first.
		con.startActivity(Intent.createChooser(emailIntent,
				"Choose an Email client :"));
	}
}
