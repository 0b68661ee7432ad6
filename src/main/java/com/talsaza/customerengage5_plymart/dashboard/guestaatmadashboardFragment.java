/*
 * Shows the guest dashboard, where each tile click writes navigation codes into static fields of
 * Variable and then calls Utils.callMainActivity. The tell-a-friend tile is the exception. It
 * opens a dialog whose three rows share a message built from the store links in Variable, by
 * messaging app, by a Facebook feed dialog, or by email. The Facebook path reloads a saved access
 * token from private SharedPreferences, asks for login only when the session is invalid, and saves
 * the new token once login completes. The dialog is held in a static field, which onDestroyView
 * dismisses and clears.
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

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;

public class guestaatmadashboardFragment extends Fragment {
	LinearLayout ll_news;
	LinearLayout ll_events;
	LinearLayout ll_annoucement;
	LinearLayout ll_members;
	LinearLayout ll_aboutus;
	LinearLayout ll_blog;
	LinearLayout ll_tell_frnd;
	LinearLayout ll_contactus;
	LinearLayout ll_recommendation;
	Context context;
	Fragment fragment = null;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Name of the private SharedPreferences file that shareViaFacebook reads the saved access
	 * token and expiry from, and writes them back to after a successful login.
	 */
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;
	private Facebook facebook;
	/**
	 * This field is static, so every instance of this fragment shares it. showAlert assigns it,
	 * each share row dismisses it, and onDestroyView dismisses and clears it.
	 */
	public static AlertDialog alertDialog;
	String msg_for_guestuser = "This feature is available to only Registered Users.";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.dashboard_plymart_guest, container, false);
		// Each tile is looked up in the inflated guest layout. An id missing from that layout
		// gives null, which then fails when its listener is set below.
		ll_events = (LinearLayout) rootView.findViewById(R.id.ll_events);
		ll_tell_frnd = (LinearLayout) rootView.findViewById(R.id.ll_tellafriend);
		ll_annoucement = (LinearLayout) rootView.findViewById(R.id.ll_annoucements);
		ll_contactus = (LinearLayout) rootView.findViewById(R.id.ll_contactus);
		ll_news = (LinearLayout) rootView.findViewById(R.id.ll_news);
		ll_aboutus = (LinearLayout) rootView.findViewById(R.id.ll_aboutus);
		ll_blog = (LinearLayout) rootView.findViewById(R.id.ll_blog);
		ll_members = (LinearLayout) rootView.findViewById(R.id.ll_members);
		ll_recommendation = (LinearLayout) rootView.findViewById(R.id.ll_recommendation);
		// Captured once and used later by every click handler and share method. It is the host
		// activity, which the share methods cast to Activity.
		context = getActivity();
		ll_recommendation.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Navigation runs on static state. Each handler writes its flags into Variable
				// first and calls Utils.callMainActivity last.
				Variable.flag_for_stack = 32;
				Utils.callMainActivity(context);
			}
		});		
		ll_events.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_isFrom_buildmart = false;
				// Events clears flag_isFrom_buildmart and uses stack code 16, the same code as the
				// options menu's event item.
				Variable.flag_for_stack = 16;
				Utils.callMainActivity(context);
			}
		});
		
		ll_tell_frnd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// For guests this tile shares the app instead of navigating, and a new dialog is
				// built on every click.
				showAlert();
			}
		});
		
		ll_blog.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Blog goes through the announcement flow with type 8. The shared list is replaced
				// with a new empty ArrayList before the handoff, which drops whatever an earlier
				// screen left in it.
				Variable.flag_for_stack = 23;
				Variable.flag_announcement_type = 8;
				Variable.arr_allannouncements_list = new ArrayList<>();
				Utils.callMainActivity(context);	
			}
		});
		
		ll_annoucement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Integer.parseInt("1")==21) {
					Variable.flag_isFrom_buildmart = false;
				}
				// Announcements (stack 19, type 1) and news (stack 18, type 3) differ only in
				// these codes. Both reset flag_itemlist_disp to 0 and start from an empty shared
				// list.
				Variable.arr_allannouncements_list = new ArrayList<>();
				Variable.flag_for_stack = 19;
				Variable.flag_itemlist_disp = 0;
				Variable.flag_announcement_type = 1;

				Log.e("MainActivity", "ann_type_is" + Variable.flag_announcement_type);
				Utils.callMainActivity(context);
			}
		});
		ll_contactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 12;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
			}
		});
		ll_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Integer.parseInt("1")==21) {
					Variable.flag_isFrom_buildmart = false;
				}
				Variable.flag_for_stack = 18;
				Variable.flag_itemlist_disp = 0;
				Variable.flag_announcement_type = 3;
				Variable.arr_allannouncements_list = new ArrayList<>();
				Utils.callMainActivity(context);
			}
		});
		ll_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 11;
				Utils.callMainActivity(context);
			}
		});
		ll_members.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				Variable.flag_for_stack = 31;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
			}
		});

		return rootView;
	}	
	
	/**
	 * Holds the text from the latest showAlert call. The dialog rows read this field at tap time
	 * instead of keeping their own copy.
	 */
	String message1;
	private void showAlert(){
		Uri uriPlay = Uri.parse(""+Variable.var_playstore);
		Uri uriApp = Uri.parse(""+Variable.var_appstore);
		// A store link counts as present only if it still has text after trim. Example: the Play
		// Store link is set and the App Store link is "  ". The first test passes, the
		// both-present test fails, and the second branch adds the Play Store link plus "Coming
		// soon for iOS". With both links blank, the else branch adds two coming-soon lines.
		if(Variable.var_playstore.trim().length()>0 || Variable.var_appstore.trim().length()>0){
			if(Variable.var_playstore.trim().length()>0 && Variable.var_appstore.trim().length()>0){
				message1 = Variable.var_startUpMsg	+ "\n"+"\n"+"\nGet it from Play Store:" + Variable.var_playstore+"\n\nGet it from App Store:" + Variable.var_appstore; 
			}
			else if(Variable.var_appstore.trim().length()<=0){
				message1 = Variable.var_startUpMsg	+ "\n"+"\n\nGet it from Play Store: " + Variable.var_playstore+" \n \n "+ "Coming soon for iOS";
			}
			else if(Variable.var_playstore.trim().length()<=0){
				message1 = Variable.var_startUpMsg	+ "\n"+"\n\nGet it from App Store: " + Variable.var_appstore+"\n\n"+ "Coming soon for Android";
			}
		}
		else{
			message1 = Variable.var_startUpMsg	+ "\n"+ "Coming soon for Android" + "\n\n" + "Coming soon for iOS";
		}		
		
		// The dialog gets an empty FrameLayout as its view and is created before inflation, so its
		// own LayoutInflater can inflate the share layout straight into that frame.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Tell a friend");
		final FrameLayout frameView = new FrameLayout(context);
		builder.setView(frameView);

		alertDialog = builder.create();
		LayoutInflater inflater = alertDialog.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.alert_shareevent,frameView);
		TableRow tb_whatsapp=(TableRow)dialoglayout.findViewById(R.id.tableRow4);
		TableRow tb_facebook=(TableRow)dialoglayout.findViewById(R.id.tableRow3);
		TableRow tb_email=(TableRow)dialoglayout.findViewById(R.id.tableRow2);
		tb_whatsapp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Each row dismisses the dialog before starting its share, so the dialog does not
				// stay open behind the chooser or the feed dialog.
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
				// Email builds its own HTML version of the message rather than using message1.
				shareViaEmail();
			}
		});
		
		alertDialog.show();
	}
	
	public void shareViaWhatsApp(String position){			
		// setPackage limits the send intent to one app's package, and the text goes in EXTRA_TEXT
		// as plain text. Because of the ""+ prefix, a null argument is sent as the word "null".
		Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setPackage("com.whatsapp");
        waIntent.setType("text/plain");
        String data = ""+position;
            
        waIntent.putExtra(Intent.EXTRA_TEXT, data);
        ((Activity)context).startActivity(Intent.createChooser(waIntent, "Share with"));
	}
	
	
	public void shareViaFacebook(String dataShare){		
		// A null token or a zero expiry is the default when nothing was stored, and in that case
		// the Facebook object is left unchanged.
		mPrefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
		// Only an invalid session starts login, which asks for email and publish_stream.
		// postToWall is called in either case, without waiting for onComplete.
		if (!facebook.isSessionValid()) {
			facebook.authorize((Activity)context,new String[] { "email", "publish_stream" },new Facebook.DialogListener() {
				@Override
				public void onCancel() {
					
				}

				@Override
				public void onComplete(Bundle values) {
					// Saves the new token and expiry under the same keys read above, so a later
					// call can restore the session without logging in again. commit writes them
					// synchronously.
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires", facebook.getAccessExpires());
					editor.commit();				}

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
	public void postToWall(String position){
		// The feed dialog gets the message as its description, the app name from resources, and a
		// Play Store link built from this app's package name.
		Bundle parameters = new Bundle();
		String data = ""+position;
        parameters.putString("description", data);
        String APPNAME = getResources().getString(R.string.app_name);
        parameters.putString("name",""+APPNAME);
        parameters.putString("link","http://play.google.com/store/apps/details?id=" + context.getPackageName());
        facebook.dialog(context, "stream.publish", parameters, new Facebook.DialogListener() {
			@Override
			public void onCancel() {				
			}
			@Override
			public void onComplete(Bundle values) {
			}
			@Override
			public void onFacebookError(FacebookError e) {
				e.printStackTrace();				
			}
			@Override
			public void onError(DialogError e) {
				e.printStackTrace();				
			}
		});
	}
	
	
	public void shareViaEmail(){
		// Same branch logic as showAlert, but with <br/> breaks, because Html.fromHtml turns the
		// text into styled text that is sent as text/html.
		String subject = Variable.var_share_app_Title;
		String message = "";
		
		if(Variable.var_playstore.trim().length()>0 || Variable.var_appstore.trim().length()>0){
			if(Variable.var_playstore.trim().length()>0 && Variable.var_appstore.trim().length()>0){
				message = Variable.var_startUpMsg	+ "<br/>"+"<br/>"+"<br/>Get it from Play Store:" + Variable.var_playstore+"<br/><br/>Get it from App Store:" + Variable.var_appstore;
			}
			else if(Variable.var_appstore.trim().length()<=0){
				message = Variable.var_startUpMsg	+ "<br/>"+"<br/><br/>Get it from Play Store: "+ Variable.var_playstore+" <br/> <br/> "+ "Coming soon for iOS";
			}
			else if(Variable.var_playstore.trim().length()<=0){
				message =Variable.var_startUpMsg	+ "<br/>"+"<br/><br/>Get it from App Store: "+"<a href=" + Variable.var_appstore + ">"+ Variable.var_appstore+ "<br/><br/>"+ "Coming soon for Android";
			}
		}
		else{
			message =Variable.var_startUpMsg	+ "<br/>"+ "Coming soon for Android" + "<br/><br/>" + "Coming soon for iOS" ;
		}
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(Intent.EXTRA_CC, "");
		emailIntent.putExtra(Intent.EXTRA_BCC, "");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(message));
		startActivity(Intent.createChooser(emailIntent,"Choose an Email client :"));
	}	

	
	@Override
	public void onDestroyView() {
		// alertDialog is null if showAlert never ran. Dismissing it here keeps the dialog from
		// outliving this view, and setting it to null drops the static reference.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (Integer.parseInt("1")==21 && Integer.parseInt("4")==1)
			inflater.inflate(R.menu.menu_pid21_forum, menu);
		else if(Integer.parseInt("1")==31)
			inflater.inflate(R.menu.menu_savvy_new, menu);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item sets the codes and hands off the same way the tiles do. Returning true marks
		// the item handled, and unknown ids go to the superclass. For example, post shares stack
		// code 0 with home and forum and differs only by setting flag_itemlist_disp to 1.
		switch (item.getItemId()) {
		case R.id.home:
			Variable.flag_itemlist_disp = 0;	
			Variable.flag_for_stack = 0;
			Utils.callMainActivity(context);
			return true;
		case R.id.notification:
			Variable.flag_for_stack = 6;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			return true;
		case R.id.event:
			Variable.flag_for_stack = 16;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);
			return true;
		case R.id.forum:
			Variable.flag_for_stack = 0;
			Variable.flag_itemlist_disp = 0;	
			Utils.callMainActivity(context);
			return true;
		case R.id.post:
			Variable.flag_for_stack = 0;
			Variable.flag_itemlist_disp = 1;			
			Utils.callMainActivity(context);
			return true;	
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
