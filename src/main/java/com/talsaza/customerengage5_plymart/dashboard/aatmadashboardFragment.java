/*
 * Builds a dashboard of tappable tiles and opens the screen each tile stands for. Every tile, and
 * every options-menu item, follows one pattern: it writes values into static fields on Variable,
 * such as flag_for_stack, flag_announcement_type, flag_itemlist_disp and fresh empty lists, then
 * calls Utils.callMainActivity(context). The call passes only the context, so the values written
 * just before it are all that tells one tile from another. The tell-a-friend tile instead opens a
 * dialog offering three ways to share a promotional message: plain-text share to a given package,
 * a Facebook wall post after a stored-token check, or an HTML email.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;

public class aatmadashboardFragment extends Fragment {

	Fragment fragment = null;
	/**
	 * Set in onCreateView from getActivity(); every listener and share method uses it, so none of
	 * them may run before the view has been created.
	 */
	Context context;
	LinearLayout ll_profile,ll_tell_frnd,ll_events,ll_members,ll_notification,ll_contactus,ll_news,ll_annoucement,ll_circulars,ll_blog,ll_recommendation,ll_aboutus;
	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	private SharedPreferences mPrefs;
	/**
	 * Name of the SharedPreferences file that shareViaFacebook reads the access token and expiry
	 * from and writes them back to.
	 */
	String FILENAME = "AndroidSSO_data";
	String msg_for_guestuser="This feature is available to only Registered Users.";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		

		View rootView;
	
			// attachToRoot is false because the Fragment framework adds the returned view to the
			// container itself.
			rootView = inflater.inflate(R.layout.dashboard_plymart_atma, container,
					false);

			
			
			

			// Each lookup is cast straight to LinearLayout, so the layout must hold every one of
			// these ids as a LinearLayout; a missing id gives null and setOnClickListener below
			// throws.
			ll_events=(LinearLayout)rootView.findViewById(R.id.ll_events);
			ll_tell_frnd=(LinearLayout)rootView.findViewById(R.id.ll_tellafriend);
			ll_annoucement=(LinearLayout)rootView.findViewById(R.id.ll_annoucements);
			ll_notification=(LinearLayout)rootView.findViewById(R.id.ll_notification);
			ll_contactus=(LinearLayout)rootView.findViewById(R.id.ll_contactus);
			ll_news=(LinearLayout)rootView.findViewById(R.id.ll_news);
			ll_profile=(LinearLayout)rootView.findViewById(R.id.ll_profile);
			ll_aboutus=(LinearLayout)rootView.findViewById(R.id.ll_aboutus);
			ll_members=(LinearLayout)rootView.findViewById(R.id.ll_members);
			ll_circulars=(LinearLayout)rootView.findViewById(R.id.ll_circulars);
			ll_blog=(LinearLayout)rootView.findViewById(R.id.ll_blog);
			ll_recommendation=(LinearLayout)rootView.findViewById(R.id.ll_recommendation);
			context=getActivity();

			// Only flag_for_stack changes here; the other shared flags keep whatever values an
			// earlier tap left in them.
			ll_recommendation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_for_stack=32;
					Utils.callMainActivity(context);

				}
			});

			// flag_isFrom_buildmart is cleared before the events screen (stack 16) is requested.
			ll_events.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					
					Variable.flag_isFrom_buildmart=false;
					Variable.flag_for_stack=16;
					Utils.callMainActivity(context);

				}
			});

			// Blog uses announcement type 8. The shared announcement list is replaced with a new
			// empty one, so items left by a previous tile are dropped before the hand-off.
			ll_blog.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					Variable.flag_for_stack=23;
					Variable.flag_announcement_type=8;
					Variable.arr_allannouncements_list = new ArrayList<>();

					Utils.callMainActivity(context);

				}
			});
			// Circulars use stack 26 with announcement type 2, and list display is reset to 0.
			ll_circulars.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					Variable.flag_for_stack=26;
					Variable.flag_itemlist_disp=0;
					Variable.flag_announcement_type=2;
					Variable.arr_allannouncements_list = new ArrayList<>();

					Utils.callMainActivity(context);

				}
			});

			// Unlike the other tiles, this one stays on the dashboard and opens the share dialog.
			ll_tell_frnd.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					showAlert();


				}


			});


			// Announcements use stack 19 with type 1, after the shared list is emptied; the log
			// shows which type was chosen.
			ll_annoucement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(Integer.parseInt("1")==21){
						Variable.flag_isFrom_buildmart=false;
					}
					Variable.arr_allannouncements_list = new ArrayList<>();
					Variable.flag_for_stack=19;
					Variable.flag_itemlist_disp=0;
					Variable.flag_announcement_type=1;
					Log.e("MainActivity", "ann_type_is" + Variable.flag_announcement_type);
					Utils.callMainActivity(context);
				}
			});
			// Notifications get their own shared list, reset here, rather than the announcement
			// list.
			ll_notification.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					Variable.flag_for_stack=20;
					Variable.arr_notification=new ArrayList<>();
					Utils.callMainActivity(context);

				}
			});

			ll_contactus.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					Variable.flag_for_stack=12;
					Variable.flag_itemlist_disp=0;
					Utils.callMainActivity(context);

				}
			});

			// News uses stack 18 with announcement type 3 and the same list reset as announcements
			// and blog.
			ll_news.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					if(Integer.parseInt("1")==21){
						Variable.flag_isFrom_buildmart=false;
					}
					Variable.flag_for_stack=18;
					Variable.flag_itemlist_disp=0;
					Variable.flag_announcement_type=3;
					Variable.arr_allannouncements_list = new ArrayList<>();
					Utils.callMainActivity(context);

				}
			});

			ll_profile.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					if(Integer.parseInt("1")==31 && Variable.var_registercell.equalsIgnoreCase(Constant.guest_user_id)){
						Utils.showAlert(context, msg_for_guestuser);
					}
					else{
						if(Integer.parseInt("1")==21){
							Variable.flag_isFrom_buildmart=false;
						}
						// The profile screen is requested as stack 21.
						Variable.flag_for_stack=21;
						Utils.callMainActivity(context);
					}

				}
			});

			ll_aboutus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_for_stack=11;
					Utils.callMainActivity(context);
				}
			});
			// Members use stack 31, with list display reset to 0.
			ll_members.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variable.flag_for_stack=31;
					Variable.flag_itemlist_disp=0;
					Utils.callMainActivity(context);
				}
			});
		

		

		return rootView;
	}


	/**
	 * Static, so the latest dialog built by any instance replaces the reference; the row listeners
	 * dismiss through it before starting a share.
	 */
	public static AlertDialog alertDialog;
	/**
	 * Written by showAlert and read later by the row listeners, so both share routes that use it
	 * send the text built by the most recent showAlert call.
	 */
	String message1;
	/**
	 * Chooses one of four messages depending on which store links are non-blank. Example:
	 * var_playstore "x" and var_appstore "" fail the outer test, fail the both-present test and
	 * match the third branch, giving the start-up message, the Play Store link and "Coming soon
	 * for iOS".
	 */
	private void showAlert(){

		Uri appstore_uri = Uri.parse(""+Variable.var_playstore);
		Uri appstore_uri1 = Uri.parse(""+Variable.var_appstore);

		// trim() makes whitespace-only values count as absent. Because the else branch means at
		// least one link is present, exactly one inner branch matches.
		if (Variable.var_playstore.trim().length() <= 0 && Variable.var_appstore.trim().length() <= 0) {
			message1 = Variable.var_startUpMsg + "\n" + "Coming soon for Android" + "\n\n" + "Coming soon for iOS";
		} else {

			if (Variable.var_playstore.trim().length() > 0 && Variable.var_appstore.trim().length() > 0) {
				message1 = Variable.var_startUpMsg + "\n" + "\n" + "\nGet it from Play Store:" + Variable.var_playstore + "\n\nGet it from App Store:" + Variable.var_appstore;
			} else if (Variable.var_appstore.trim().length() <= 0) {
				message1 = Variable.var_startUpMsg + "\n" + "\n\nGet it from Play Store: " + Variable.var_playstore + " \n \n Coming soon for iOS";
			} else if (Variable.var_playstore.trim().length() <= 0) {
				message1 = Variable.var_startUpMsg + "\n" + "\n\nGet it from App Store: " + Variable.var_appstore + "\n\n" + "Coming soon for Android";
			}
		}
		// The dialog view is an empty FrameLayout; the share layout is inflated into it through
		// the dialog's own inflater so the rows can be wired before show().
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Tell a friend");
		FrameLayout fl = new FrameLayout(context);
		builder.setView(fl);
		alertDialog = builder.create();
		// With fl as root, inflate attaches the layout to fl and returns fl, so findViewById below
		// searches the whole dialog.
		View dialoglayout = alertDialog.getLayoutInflater().inflate(R.layout.alert_shareevent, fl);

		TableRow tb_whatsapp= (TableRow)dialoglayout.findViewById(R.id.tableRow4);
		TableRow tb_facebook=(TableRow)dialoglayout.findViewById(R.id.tableRow3);
		TableRow tb_email=(TableRow)dialoglayout.findViewById(R.id.tableRow2);

		// Each row dismisses the dialog first, so it does not stay on screen behind the share
		// target.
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
	 * Sends a text/plain ACTION_SEND limited to one package and wrapped in a chooser. The "" +
	 * prefix turns a null argument into the text "null". The Activity cast holds because context
	 * comes from getActivity().
	 */
	public void shareViaWhatsApp(String position) {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setPackage("com.whatsapp");
		waIntent.setType("text/plain");
		String data = "" + position;
		waIntent.putExtra(Intent.EXTRA_TEXT, data);
		((Activity)context).startActivity(Intent.createChooser(waIntent, "Share with"));

	}

	/**
	 * Restores any stored token and expiry, treating null and 0 as nothing stored. If the session
	 * is not valid, it starts authorisation, whose onComplete saves the new token and expiry.
	 * postToWall is called right after, in the same call, whether or not authorisation was
	 * started.
	 */
	public void shareViaFacebook(final String dataShare) {

		// Mode 0 is Context.MODE_PRIVATE.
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
			facebook.authorize((Activity)context,
					new String[] { "email", "publish_stream" },
					new Facebook.DialogListener() {

						public void onCancel() {
						}

						public void onComplete(Bundle values) {
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("access_token",
									facebook.getAccessToken());
							editor.putLong("access_expires",
									facebook.getAccessExpires());
							// commit() writes synchronously; its boolean result is not checked.
							editor.commit();
						}

						public void onError(DialogError error) {
						}

						public void onFacebookError(FacebookError fberror) {
						}

					});
		}

		postToWall(dataShare);

	}

	/**
	 * Posts through the "stream.publish" dialog. The description is the given text, the name is
	 * the app_name resource, and the link is built from this app's package name. Errors only print
	 * a stack trace; completion and cancel do nothing.
	 */
	public void postToWall(String position) {
		Bundle parameters = new Bundle();
		parameters.putString("description", "" + position);

		String APPNAME = getResources().getString(R.string.app_name);
		parameters.putString("name", "" + APPNAME);
		parameters.putString("link",
				"http://play.google.com/store/apps/details?id=" + context.getPackageName());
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

	/**
	 * Repeats showAlert's four-way choice of message, but with <br/> breaks, and converts the
	 * result with Html.fromHtml. The local message1 shadows the field, so the dialog's shared text
	 * is left unchanged.
	 */
	public void shareViaEmail() {
		String subject= Variable.var_share_app_Title;
		String message1 = "";

		if (Variable.var_playstore.trim().length() <= 0 && Variable.var_appstore.trim().length() <= 0) {
			message1 = Variable.var_startUpMsg + "<br/>" + "Coming soon for Android" + "<br/><br/>" + "Coming soon for iOS";
		} else {

			if (Variable.var_playstore.trim().length() > 0 && Variable.var_appstore.trim().length() > 0) {
				message1 = Variable.var_startUpMsg + "<br/>" + "<br/>" + "<br/>Get it from Play Store:" + Variable.var_playstore + "<br/><br/>Get it from App Store:" + Variable.var_appstore;
			} else if (Variable.var_appstore.trim().length() <= 0) {
				message1 = Variable.var_startUpMsg + "<br/>" + "<br/><br/>Get it from Play Store: " + Variable.var_playstore + " <br/> <br/> Coming soon for iOS";
			} else if (Variable.var_playstore.trim().length() <= 0) {
				message1 = Variable.var_startUpMsg + "<br/>" + "<br/><br/>Get it from App Store: <a href=" + Variable.var_appstore + ">" + Variable.var_appstore + "<br/><br/>" + "Coming soon for Android";
			}
		}
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The recipient, CC and BCC extras are empty strings, so the user fills in addresses in
		// the mail app.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message1));
		// Uses the Fragment's startActivity rather than casting context as the other share routes
		// do.
		startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

	}

	/**
	 * Inflates one of two menu resources according to the conditions below; when neither holds, no
	 * items are added.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		
		if(Integer.parseInt("1")==21 && Integer.parseInt("4")==1){
			inflater.inflate(R.menu.menu_pid21_forum, menu);
		}
		else if(Integer.parseInt("1")==31){
			inflater.inflate(R.menu.menu_savvy_new, menu);
		}
		
	}

	/**
	 * Each known item sets the stack and list-display flags, hands off, and returns true to
	 * consume the event. Home and forum both send 0/0, while post differs from them only by
	 * flag_itemlist_disp = 1. Unknown ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.home:

			Variable.flag_itemlist_disp=0;
			Variable.flag_for_stack=0;
			Utils.callMainActivity(context);


			return true;

		case R.id.notification:
			Variable.flag_for_stack=6;
			Variable.flag_itemlist_disp=0;
			Utils.callMainActivity(context);
			return true;
		case R.id.event:
			Variable.flag_for_stack=16;
			Variable.flag_itemlist_disp=0;

			Utils.callMainActivity(context);
			return true;

		case R.id.forum:
			Variable.flag_for_stack=0;
			Variable.flag_itemlist_disp=0;

			Utils.callMainActivity(context);
			return true;

		case R.id.post:
			Variable.flag_for_stack=0;
			Variable.flag_itemlist_disp=1;

			Utils.callMainActivity(context);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);


		}
		
	}

}
