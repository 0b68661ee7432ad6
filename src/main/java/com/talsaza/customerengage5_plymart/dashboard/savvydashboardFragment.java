/*
 * Builds a dashboard of tappable tiles and decides, from the user type and membership status held
 * in static Variable fields, whether the join-forum label, the forum label and the members tile
 * are visible. Each tile's click handler writes navigation flags into Variable, chiefly
 * flag_for_stack and sometimes a fresh empty list, and then calls Utils.callMainActivity with
 * those flags set. Members whose request is pending get a popup instead of navigation. The share
 * helpers build a message from the store links and send it through WhatsApp, a Facebook feed
 * dialog or an email chooser. context is captured in onCreateView and must be set before any
 * listener or helper runs.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.featuredproject.joinFormActivity;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;

public class savvydashboardFragment extends Fragment {

	/**
	 * Tile containers bound in onCreateView; each one gets exactly one click listener there.
	 */
	LinearLayout ll_forum, ll_projects, ll_events, ll_tell_frnd,
			ll_annoucement, ll_notification, ll_contactus, ll_news,
			ll_profile, ll_aboutus, ll_members;
	/**
	 * Hosting activity captured in onCreateView and used by every listener, dialog and share
	 * helper; shareViaWhatsApp and shareViaFacebook cast it to Activity.
	 */
	Context context;
	Fragment fragment = null;
	/**
	 * Its visibility is set from the user type and status, and the forum click handler later reads
	 * it through isShown() to choose between the join flow and the direct forum flow.
	 */
	TextView txt_join_forum;
	/**
	 * Static, so it is shared by every instance; the share popup's row listeners dismiss it before
	 * starting the chosen share.
	 */
	public static AlertDialog alertDialog;
	/**
	 * Plain-text share message composed by showAlert and handed to the WhatsApp and Facebook
	 * helpers; shareViaEmail builds its own HTML text in a local variable with the same name.
	 */
	String message1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dashboard_plymart_savvy,
				container, false);

		context = getActivity();

		ll_forum = (LinearLayout) rootView.findViewById(R.id.ll_forum);
		ll_projects = (LinearLayout) rootView.findViewById(R.id.ll_projects);
		ll_events = (LinearLayout) rootView.findViewById(R.id.ll_events);
		ll_tell_frnd = (LinearLayout) rootView.findViewById(R.id.ll_tellafriend);

		ll_annoucement = (LinearLayout) rootView
				.findViewById(R.id.ll_annoucements);
		ll_notification = (LinearLayout) rootView
				.findViewById(R.id.ll_notification);
		ll_contactus = (LinearLayout) rootView.findViewById(R.id.ll_contactus);

		ll_news = (LinearLayout) rootView.findViewById(R.id.ll_news);
		ll_profile = (LinearLayout) rootView.findViewById(R.id.ll_profile);
		ll_aboutus = (LinearLayout) rootView.findViewById(R.id.ll_aboutus);

		ll_members = (LinearLayout) rootView.findViewById(R.id.ll_members);

		TextView txt_forum = (TextView) rootView.findViewById(R.id.txt_forum);
		txt_join_forum = (TextView) rootView.findViewById(R.id.txt_joinforum);

		// Type "1" shows the forum label without members, type "2" shows the forum label plus the
		// members tile, and any other type falls to the membership checks. For example, type "3"
		// with status "4" shows the join label and hides members.
		if (Variable.var_usertype.equals("1")) { // Manager
			// Login
			txt_join_forum.setVisibility(View.GONE);
			txt_forum.setVisibility(View.VISIBLE);
			ll_members.setVisibility(View.GONE);
		} else if (Variable.var_usertype.equals("2")) { // Forum Owner Login

			txt_join_forum.setVisibility(View.GONE);
			txt_forum.setVisibility(View.VISIBLE);
			ll_members.setVisibility(View.VISIBLE);

		} else { // Member Login
			// For a pending request, a guest (registercell equal to the guest id, ignoring case)
			// is offered the join label, while a registered pending user sees the forum label.
			if (Variable.var_isMember.equals("0")) { // Member_status = 0 = request pending

				if (Variable.var_registercell
						.equalsIgnoreCase(Constant.guest_user_id)) {
					txt_join_forum.setVisibility(View.VISIBLE);
					txt_forum.setVisibility(View.GONE);
					ll_members.setVisibility(View.GONE);
				} else {
					txt_join_forum.setVisibility(View.GONE);
					txt_forum.setVisibility(View.VISIBLE);
					ll_members.setVisibility(View.GONE);
				}

			} else if (Variable.var_isMember.equals("4")) {
				txt_join_forum.setVisibility(View.VISIBLE); // Member_status =
															// 4= not send
															// request>show join
															// forum

				txt_forum.setVisibility(View.GONE);
				ll_members.setVisibility(View.GONE);
			} else {
				txt_join_forum.setVisibility(View.GONE); // Member_status =
															// approved
				txt_forum.setVisibility(View.VISIBLE);
				ll_members.setVisibility(View.GONE);
			}
		}

		ll_forum.setOnClickListener(new View.OnClickListener() {
			// Forum
			@Override
			public void onClick(View v) {
				// These resets run before any branch, so the next page does not start from an
				// earlier notification id or a previous load-more position.
				Variable.about_type = 0;
				Variable.flag_isFrom_buildmart = false;
				Variable.flag_loadmore = 0;
				Variable.isFromNotify = false;
				Variable.id_from_notify = 0;

				// isShown() is true only while the label and all its ancestors are visible. Guests
				// go to registration, status "0" gets the pending popup, status "4" opens the join
				// form, and anything else goes straight to the forum page.
				if (txt_join_forum.isShown()) {
					// join forum
					if (Variable.var_registercell
							.equalsIgnoreCase(Constant.guest_user_id)) {
						Intent i = new Intent(getActivity(),
								RegistratinActivity.class);
						getActivity().startActivity(i);

					} else if (Variable.var_isMember.equals("0")) {
						// Untitled dialog with a transparent window background, so only the
						// popup_global layout is drawn. It closes on back, on an outside touch or
						// on OK. The same popup is built in three handlers.
						final Dialog dialoglayout = new Dialog(context);
						dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialoglayout.setContentView(R.layout.popup_global);
						dialoglayout.setCancelable(true);
						dialoglayout.setCanceledOnTouchOutside(true);
						dialoglayout.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
						TextView txt_message = (TextView) dialoglayout
								.findViewById(R.id.txt_message);
						txt_message
								.setText("Your request for joining the forum is pending for approval");
						Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);

						btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialoglayout.dismiss();
							}
						});
						dialoglayout.show();
					} else if (Variable.var_isMember.equals("4")) {
						Intent i = new Intent(getActivity(),
								joinFormActivity.class);
						getActivity().startActivity(i);

					} else {
						// navitate to forum post page
						Variable.flag_isFrom_buildmart = false;
						// Stack value 15 selects the forum post page; the forum list is replaced
						// with an empty one so no earlier entries carry over.
						Variable.flag_for_stack = 15;
						Variable.arr_forum = new ArrayList<>();
						// callback to navigate to forum post page
						Utils.callMainActivity(context);
					};

				} else {

					// This check looks only at var_isMember, so a manager or forum owner whose
					// status is "0" also gets the pending popup. Every other status goes to the
					// forum page.
					if (Variable.var_isMember.equals("0")) {
						final Dialog dialoglayout = new Dialog(context);
						dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialoglayout.setContentView(R.layout.popup_global);
						dialoglayout.setCancelable(true);
						dialoglayout.setCanceledOnTouchOutside(true);
						dialoglayout.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
						TextView txt_message = (TextView) dialoglayout
								.findViewById(R.id.txt_message);
						txt_message
								.setText("Your request for joining the forum is pending for approval");
						Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);

						btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialoglayout.dismiss();

							}
						});

						dialoglayout.show();

					} else {

						Variable.flag_isFrom_buildmart = false;
						Variable.flag_for_stack = 15;
						Variable.arr_forum = new ArrayList<>();
						// callback to navigate to forum post page
						Utils.callMainActivity(context);

					};

				}
			}
		});

		ll_projects.setOnClickListener(new View.OnClickListener() {
			// Projects

			@Override
			public void onClick(View v) {// navitate to projects page

				// Stack value 17 is the projects page; flag_isFrom_buildmart is cleared as it is
				// in the forum and events handlers.
				Variable.flag_isFrom_buildmart = false;
				Variable.flag_for_stack = 17;
				// callback to navigate to Projects page
				Utils.callMainActivity(context);
			}
		});

		ll_events.setOnClickListener(new View.OnClickListener() {
			// Events

			@Override
			public void onClick(View v) {
				// navitate to forum event page
				Variable.flag_isFrom_buildmart = false;
				// Stack value 16 is the events page, the same value the options menu uses for its
				// event item.
				Variable.flag_for_stack = 16;
				// callback to navigate to event page
				Utils.callMainActivity(context);
			}
		});

		ll_tell_frnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tell-a-friend tile delegates to Utils.shareapp, not to this class's
				// showAlert popup.
				Utils.shareapp(context);
			}
		});

		ll_annoucement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Integer.parseInt("1") == 21) {
					Variable.flag_isFrom_buildmart = false;
				}
				// Announcements and news share arr_allannouncements_list; this handler uses stack
				// 19 with announcement type 1, and the news handler uses stack 18 with type 3.
				Variable.flag_for_stack = 19;
				Variable.flag_itemlist_disp = 0;
				Variable.flag_announcement_type = 1;

				Variable.arr_allannouncements_list = new ArrayList<>();

				// navitate to announcements page
				Utils.callMainActivity(context);
			}
		});

		ll_notification.setOnClickListener(new View.OnClickListener() {
			// Notification

			@Override
			public void onClick(View v) {
				if (Integer.parseInt("1") == 31
						&& Variable.var_registercell
								.equalsIgnoreCase(Constant.guest_user_id)) {
					Utils.showAlert(context, msg_for_guestuser);
				} else if (Variable.var_isMember.equals("0")) {
					// A pending member gets the same popup as in the forum handler; otherwise
					// stack value 20 is set with an empty notification list.
					final Dialog dialoglayout = new Dialog(context);
					dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialoglayout.setContentView(R.layout.popup_global);
					dialoglayout.setCancelable(true);
					dialoglayout.setCanceledOnTouchOutside(true);
					dialoglayout.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					TextView txt_message = (TextView) dialoglayout
							.findViewById(R.id.txt_message);
					txt_message
							.setText("Your request for joining the forum is pending for approval");
					Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);

					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialoglayout.dismiss();

						}
					});

					dialoglayout.show();

				} else {
					// navitate to notification page
					if (Integer.parseInt("1") == 21) {
						Variable.flag_isFrom_buildmart = false;
					}
					Variable.flag_for_stack = 20;
					Variable.arr_notification = new ArrayList<>();

					// callback to navigate to notification page
					Utils.callMainActivity(context);
				}

			}
		});

		ll_contactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// navitate to contact us page
				Variable.flag_for_stack = 12;
				// Contact us uses stack value 12 and resets the item-list display mode to 0 before
				// navigating.
				Variable.flag_itemlist_disp = 0;

				Utils.callMainActivity(context);
			}
		});

		ll_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Integer.parseInt("1") == 21) {
					Variable.flag_isFrom_buildmart = false;
				}

				Variable.flag_for_stack = 18;
				Variable.flag_itemlist_disp = 0;
				Variable.flag_announcement_type = 3;
				Variable.arr_allannouncements_list = new ArrayList<>();

				// navitate to news page
				Utils.callMainActivity(context);
			}
		});

		ll_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Integer.parseInt("1") == 31
						&& Variable.var_registercell
								.equalsIgnoreCase(Constant.guest_user_id)) {
					Utils.showAlert(context, msg_for_guestuser);

				} else {

					// navitate to profile page
					if (Integer.parseInt("1") == 21) {
						Variable.flag_isFrom_buildmart = false;
					}
					// Stack value 21 selects the profile page.
					Variable.flag_for_stack = 21;
					// callback to navigate to profile page
					Utils.callMainActivity(context);

				}
			}
		});

		ll_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// navitate to about us page
				Variable.flag_for_stack = 11;

				// About us uses stack value 11, with no other flags changed.
				Utils.callMainActivity(context);
			}
		});

		ll_members.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This tile is visible only for user type "2". Stack value 31 with an empty
				// members list opens the members page.
				Variable.flag_for_stack = 31;
				Variable.arr_members = new ArrayList<>();

				Utils.callMainActivity(context);
			}
		});

		return rootView;
	}

	// Facebook variable
	private Facebook facebook;
	/**
	 * Preferences file named by FILENAME, opened in shareViaFacebook; it keeps access_token and
	 * access_expires between runs.
	 */
	private SharedPreferences mPrefs;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * msg_for_guestuser is the text passed to Utils.showAlert for guest users.
	 */
	String FILENAME = "AndroidSSO_data", msg_for_guestuser = "This feature is available to only Registered Users.";

	// Show share popup====================================
	private void showAlert() {
		final Uri play_store = Uri.parse("" + Variable.var_playstore);
		final Uri app_store = Uri.parse("" + Variable.var_appstore);

		// trim() makes whitespace-only links count as absent, so exactly one of four texts is
		// chosen. For example, a blank Play Store link with a non-blank App Store link gives the
		// startup message, the App Store link and "Coming soon for Android".
		if (Variable.var_playstore.trim().length() <= 0
				&& Variable.var_appstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "\n" + "Coming soon for Android"
					+ "\n\n" + "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() > 0
				&& Variable.var_appstore.trim().length() > 0) {
			message1 = Variable.var_startUpMsg + "\n" + "\n"
					+ "\nGet it from Play Store:" + Variable.var_playstore
					+ "\n\nGet it from App Store:" + Variable.var_appstore;

		} else if (Variable.var_appstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "\n"
					+ "\n\nGet it from Play Store: " + Variable.var_playstore
					+ " \n \n Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "\n"
					+ "\n\nGet it from App Store: " + Variable.var_appstore
					+ "\n\n" + "Coming soon for Android";
		}

		// The FrameLayout is set as the view before create(), and the share layout is inflated
		// into it using the dialog's own inflater. Rows 4, 3 and 2 map to WhatsApp, Facebook and
		// email.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("Tell a friend");

		final FrameLayout frameView = new FrameLayout(context);
		builder.setView(frameView);

		alertDialog = builder.create();

		LayoutInflater inflater = alertDialog.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.alert_shareevent,
				frameView);
		TableRow tb_whatsapp = (TableRow) dialoglayout
				.findViewById(R.id.tableRow4);
		TableRow tb_facebook = (TableRow) dialoglayout
				.findViewById(R.id.tableRow3);
		TableRow tb_email = (TableRow) dialoglayout.findViewById(R.id.tableRow2);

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

	public void shareViaWhatsApp(String position) {
		// ACTION_SEND restricted to the com.whatsapp package with plain text; the "" + position
		// concatenation turns a null message into the text "null".
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setPackage("com.whatsapp");
		waIntent.setType("text/plain");

		String data = "" + position;
		waIntent.putExtra(Intent.EXTRA_TEXT, data);
		((Activity) context).startActivity(Intent.createChooser(waIntent,
				"Share with"));

	}

	// Facebook code======================================================
	public void shareViaFacebook(final String dataShare)

	{
		// Restores the saved token and expiry (mode 0 is private) into the Facebook client, and
		// starts authorization only when the session is not valid. postToWall is called straight
		// after authorize returns, not from its onComplete callback.
		mPrefs = context.getSharedPreferences(FILENAME, 0);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize((Activity) context, new String[] { "email",
					"publish_stream" }, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					// On successful authorization, the new token and expiry are written back and
					// committed synchronously for the next share.
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires",
							facebook.getAccessExpires());
					editor.commit();

				}

				@Override
				public void onFacebookError(FacebookError error) {
				}

				@Override
				public void onError(DialogError e) {
				}

				@Override
				public void onCancel() {
				}
			});
		}

		postToWall(dataShare);
	}

	public void postToWall(String position) {
		// The feed dialog gets the message as description, the app name from resources, and a Play
		// Store link built from this package's name.
		Bundle parameters = new Bundle();

		parameters.putString("description", "" + position);
		String APPNAME = getResources().getString(R.string.app_name);
		parameters.putString("name", "" + APPNAME);

		parameters
				.putString("link",
						"http://play.google.com/store/apps/details?id=" + context.getPackageName());

		// Opens the stream.publish dialog. Errors are only printed, and completion or cancel do
		// nothing, so the caller learns nothing about the outcome.
		facebook.dialog(context, "stream.publish", parameters,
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

	// Email code=======================================
	public void shareViaEmail() {
		// Uses the same four link cases as showAlert but joins the lines with <br/> tags.
		// Html.fromHtml turns the text into styled text for EXTRA_TEXT, and the subject comes from
		// var_share_app_Title.
		String subject = Variable.var_share_app_Title;
		String message1 = "";
		if (Variable.var_playstore.trim().length() <= 0
				&& Variable.var_appstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "<br/>"
					+ "Coming soon for Android" + "<br/><br/>"
					+ "Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() > 0
				&& Variable.var_appstore.trim().length() > 0) {
			message1 = Variable.var_startUpMsg + "<br/>" + "<br/>"
					+ "<br/>Get it from Play Store:" + Variable.var_playstore
					+ "<br/><br/>Get it from App Store:"
					+ Variable.var_appstore;

		} else if (Variable.var_appstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "<br/>"
					+ "<br/><br/>Get it from Play Store: "
					+ Variable.var_playstore + " <br/> <br/> Coming soon for iOS";
		} else if (Variable.var_playstore.trim().length() <= 0) {

			message1 = Variable.var_startUpMsg + "<br/>"
					+ "<br/><br/>Get it from App Store: <a href="
					+ Variable.var_appstore + ">" + Variable.var_appstore
					+ "<br/><br/>" + "Coming soon for Android";
		}

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(message1));
		// Started through the fragment's own startActivity, not through context; the chooser lets
		// the user pick which app sends the message.
		startActivity(Intent.createChooser(emailIntent,
				"Choose an Email client :"));
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.

		if (Integer.parseInt("1") == 21) {

			inflater.inflate(R.menu.menu_pid21_forum, menu);
		} else if (Integer.parseInt("1") == 31) {
			inflater.inflate(R.menu.menu_savvy_new, menu);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item sets flag_for_stack and flag_itemlist_disp before navigating. Home and
		// forum both use 0 and 0, post uses 0 with display mode 1, and notification uses 6, unlike
		// the tile's 20.
		int id = item.getItemId();

		switch (id) {
		case R.id.home:
			Variable.flag_itemlist_disp = 0;

			Variable.flag_for_stack = 0;
			Utils.callMainActivity(context);
			break;
		case R.id.notification:
			Variable.flag_for_stack = 6;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;
		case R.id.event:
			Variable.flag_for_stack = 16;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		case R.id.forum:
			Variable.flag_for_stack = 0;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			break;

		case R.id.post:
			Variable.flag_for_stack = 0;
			Variable.flag_itemlist_disp = 1;
			Utils.callMainActivity(context);
			break;

		default:
			// Unknown ids go to the superclass; returning true below marks the handled items as
			// consumed.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
