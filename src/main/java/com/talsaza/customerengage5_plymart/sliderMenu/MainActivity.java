/*
 * Hosts one activity with a side drawer and swaps its content area between fragments according to
 * static navigation state held in Variable. onCreate sets up the action bar with a custom title
 * view and builds the drawer entries from parallel resource arrays, filtered and ordered by a
 * sequence array. It then wires the bottom bar, the back button and the drawer toggle, and ends by
 * calling displayView for the starting screen. displayView turns a screen id into a fragment
 * placed in frame_container, using the depth in Variable.flag_itemlist_disp and, for id 28,
 * Variable.flag_buildmart. Back navigation, from the header button or the hardware key, only edits
 * those flags and then calls Utils.callMainActivity, so the flags must be set before that call.
 */
package com.talsaza.customerengage5_plymart.sliderMenu;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.ImageLoader;
import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
import com.talsaza.customerengage5_plymart.ItemListProjects.projectlistFragment;
import com.talsaza.customerengage5_plymart.ItemList_order.cartlistFragment;
import com.talsaza.customerengage5_plymart.ItemList_order.sendOrderToCart;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.aatmamemberdirectory.memberFragmentdetail;
import com.talsaza.customerengage5_plymart.aatmamemberdirectory.membersListFragment;
import com.talsaza.customerengage5_plymart.aboutus.aboutusFragmentdetail;
import com.talsaza.customerengage5_plymart.aboutus.aboutusFragmentnew;
import com.talsaza.customerengage5_plymart.advertise.advertiseFragment;
import com.talsaza.customerengage5_plymart.annoucement.allannoucementFragment;
import com.talsaza.customerengage5_plymart.branch.branchFragment;
import com.talsaza.customerengage5_plymart.brand.brandFragment;
import com.talsaza.customerengage5_plymart.buidmart.martFragment;
import com.talsaza.customerengage5_plymart.category.categoryFragment;
import com.talsaza.customerengage5_plymart.contactus.contactusFragment;
import com.talsaza.customerengage5_plymart.coupon_GICEA.couponFragmentGicea;
import com.talsaza.customerengage5_plymart.coupon_MonM.couponFragmentGicea_MONM;
import com.talsaza.customerengage5_plymart.dashboard.aatmadashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.dashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.guestaatmadashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.monmdashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.moredashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.offerdashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.plymartdashboardFragment;
import com.talsaza.customerengage5_plymart.dashboard.savvydashboardFragment;
import com.talsaza.customerengage5_plymart.event.eventFragment;
import com.talsaza.customerengage5_plymart.featuredproject.featureprojectcategoryFragment;
import com.talsaza.customerengage5_plymart.featuredproject_types.profileFragmentdetail;
import com.talsaza.customerengage5_plymart.featuredproject_types.profileFragmentnew;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectFragment;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectFragment_types;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectdashboardFragment;
import com.talsaza.customerengage5_plymart.forum.forumFragment;
import com.talsaza.customerengage5_plymart.forum.forumFragment1;
import com.talsaza.customerengage5_plymart.forum.forumFragment2;
import com.talsaza.customerengage5_plymart.forum.forumFragment3;
import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.RegistratinActivity;
import com.talsaza.customerengage5_plymart.login.changepasswordFragmnt;
import com.talsaza.customerengage5_plymart.loyaltypoint.loyaltypointsFragment;
import com.talsaza.customerengage5_plymart.members.membersFragment;
import com.talsaza.customerengage5_plymart.notification.notificationFragment;
import com.talsaza.customerengage5_plymart.orderhistory.orderhistoryFragment;
import com.talsaza.customerengage5_plymart.outlets.outletFragment;
import com.talsaza.customerengage5_plymart.profile.profileFragment;
import com.talsaza.customerengage5_plymart.promotion.pramotionFragment;
import com.talsaza.customerengage5_plymart.recommendation.recommendationFragmentdetail;
import com.talsaza.customerengage5_plymart.recommendation.recommendationFragmentnew;
import com.talsaza.customerengage5_plymart.specialoffers.specialofferFragment;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Most view and list fields are static because displayView and the drawer listener reach them
 * without an instance. Each onCreate reassigns them, so they hold the views of the most recently
 * created instance, and static callers depend on onCreate having run first.
 */
public class MainActivity extends Activity  {
	
	public static ListView mDrawerList;
	public static DrawerLayout mDrawerLayout;
	public NavDrawerListAdapter adapter;
	/**
	 * Drawer entries after filtering and sorting. Index 0 acts as the home screen for case 0 of
	 * displayView, for both back handlers and for showorhidebacbutton.
	 */
	public static List<NavDrawerItem> navDrawerItems;
	/**
	 * Titles from nav_drawer_items. displayView indexes this array by screen id, not by drawer
	 * position, so it needs an entry at every id whose case copies a title into
	 * Variable.style_name.
	 */
	public static String[] navMenuTitles;
	/**
	 * Parallel to navMenuTitles. navMenuid gives each entry's screen id and navMenuseqid gives its
	 * order. A sequence value of -1 leaves the entry out of the drawer.
	 */
	public static int[] navMenuid;
	public int[] navMenuseqid;
	/**
	 * Assigned to the activity in onCreate. Static code uses it to build dialogs, run fragment
	 * transactions, start activities and finish, so it always refers to the last instance that ran
	 * onCreate.
	 */
	public static Context context;
	public TypedArray navMenuIcons;
	public ActionBarDrawerToggle mDrawerToggle;
	public static TextView titleTV;
	ImageView btn_back;
	ActionBar actionBar;
	public static AlertDialog alertDialog;
	public CharSequence mDrawerTitle;
	public CharSequence mTitle;
	String message1="";
	public Facebook facebook;
	public AsyncFacebookRunner mAsyncRunner;
	public SharedPreferences mPrefs;
	/**
	 * Same preferences file name that case 29 of displayView clears on logout.
	 */
	String FILENAME = "AndroidSSO_data";
	/**
	 * Layout params for the custom title view. onCreate chooses the width and gravity from the
	 * navigation flags, and the drawer listener adjusts the gravity again after each selection.
	 */
	LayoutParams lp;
	public static FrameLayout ff_layout;
	View v;
	/**
	 * Cart badge text. It is only assigned in onCreateOptionsMenu's main_pid3 branch, and
	 * changeNotificationBar writes to it.
	 */
	static TextView notifCount;
	View view;
	ImageView img_cart;
	/**
	 * Message that cases 20 and 21 of displayView pass to Utils.showAlert when a guest opens them
	 * under the literal-31 condition.
	 */
	public static String msg_for_guestuser="This feature is available to only Registered Users.";
	// aatma txt,btn and table
	public static Button btn_feature, btn_buildmart;
	/**
	 * Bottom-bar labels, looked up only when onCreate shows the bottom bar. displayView recolours
	 * them at the start of every call and in cases 17, 28 and 37.
	 */
	public static TextView txt_feature, txt_buildmart,txt_advertise;
	LinearLayout ll_buildmart, ll_featured,ll_adv;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be set before anything below reaches static code, because displayView and every
		// click handler build dialogs and run transactions through this context.
		context = MainActivity.this;
		mTitle = mDrawerTitle = getTitle();
		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		actionBar = getActionBar(); 
		
		// Only the custom view is displayed and the action bar title is turned off, so the visible
		// heading is titleTV. Home-as-up lets the drawer toggle draw its indicator.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		// Each Integer.parseInt of a fixed literal here yields a constant. With "1" the else
		// branch runs and the icon becomes a transparent drawable.
		int button=Integer.parseInt("1");
		if(button==2)
		{
			actionBar.setIcon(R.drawable.header);	
		}	
		else
		{
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		}
		
   
		// The layout is first set by resource id. A separate copy is then inflated so its title
		// and back views can be looked up, and that inflated copy v is what setCustomView(v, lp)
		// installs near the end of onCreate, replacing the first one.
		actionBar.setCustomView(R.layout.navigation_title);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.navigation_title, null);
		titleTV = (TextView) v.findViewById(R.id.title);
		
		int title_visibility=Integer.parseInt("1");
		
		if(title_visibility==1)
		{
			titleTV.setVisibility(View.VISIBLE);	
		}	
		else
		{
			titleTV.setVisibility(View.GONE);	
		}
		// Tapping the title clears both navigation flags and calls Utils.callMainActivity. If
		// Variable.flag_for_login_stack is false at that point, onCreate ends with displayView(0).
		titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Variable.flag_for_stack=0;
				Variable.flag_itemlist_disp=0;
				Utils.callMainActivity(context);
            }
        });
		
	   btn_back = (ImageView) v.findViewById(R.id.img_view_back);
	   
	   // With the literals "1" and "4" this condition is false, so the default back drawable
	   // stays.
	   if(Integer.parseInt("1")==1 && Integer.parseInt("4")==5)
	  	 btn_back.setBackgroundResource(R.drawable.back_black);
	   
	   // The bottom bar and all its listeners are set up only when the literal pair is 21 and 1.
	   // Otherwise the bar is hidden and none of the static bottom-bar fields are assigned by this
	   // call.
	   LinearLayout tb_bottombar = (LinearLayout) findViewById(R.id.tb_bottombar);
			if (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1)
			 {

				 tb_bottombar.setVisibility(View.VISIBLE);

				 ll_buildmart = (LinearLayout) findViewById(R.id.table_buildmart);
				 ll_featured = (LinearLayout) findViewById(R.id.tb_featured);
				 ll_adv = (LinearLayout) findViewById(R.id.tb_advertise);
				 btn_feature = (Button) findViewById(R.id.btn_feature);
				 txt_feature = (TextView) findViewById(R.id.txt_featured);
				 btn_buildmart = (Button) findViewById(R.id.btn_buildmart);
				 txt_buildmart = (TextView) findViewById(R.id.txt_buildmart);
				 txt_advertise = (TextView) findViewById(R.id.txt_adevrtise);
				
				 // Opens screen 37 at depth 0. displayView then highlights this label.
				 txt_advertise.setOnClickListener(new OnClickListener()
				 {
					@Override
					public void onClick(View v)
					{
						Variable.flag_for_stack = 37;
						Variable.flag_itemlist_disp=0;

						MainActivity.displayView(Variable.flag_for_stack);
					}
				});
				 // Opens the featured screen 17 at depth 0. Clearing flag_isFrom_buildmart first
				 // keeps that screen from acting as if it were opened from the mart.
				 btn_feature.setOnClickListener(new OnClickListener()
						{
					
							@Override
							public void onClick(View v)
							{
								Variable.flag_isFrom_buildmart=false;
								Variable.flag_for_stack = 17;
								Variable.flag_itemlist_disp=0;

								MainActivity.displayView(Variable.flag_for_stack);

							}
						});
				 
				 	// When Variable.var_buildmart_message has text, screen 28 opens only after the
				 	// OK button of a dialog showing that message. The OK handler resets
				 	// flag_buildmart to 0, so the mart landing page is chosen.
				 	btn_buildmart.setOnClickListener(new OnClickListener()
					{
				
						@Override
						public void onClick(View v)
						{
							if(Variable.var_buildmart_message.toString().length()>0 )
							  {
								  final Dialog dialoglayout=new Dialog(context);
								  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
								  dialoglayout.setContentView(R.layout.popup_global);
								  dialoglayout.setCancelable(true);
								  dialoglayout.setCanceledOnTouchOutside(true);
								  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								  
								 
								  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
								  
								  txt_title.setText(Variable.var_buildmart_message);

								  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
								  btn_ok.setOnClickListener(new OnClickListener()
								 	{

										@Override
										public void onClick(View v)
										{
											dialoglayout.dismiss();
											
											Variable.flag_for_stack = 28;
											Variable.flag_itemlist_disp=0;
											Variable.flag_isFrom_buildmart=true;
											Variable.flag_buildmart = 0;
											
											MainActivity.displayView(Variable.flag_for_stack);
										
										}
									});

								  dialoglayout.show();
							}

						}
					});

				 	// Same message dialog and hand-off to screen 28 as btn_buildmart, for taps
				 	// anywhere on the row.
				 	ll_buildmart.setOnClickListener(new OnClickListener()
					{
				
						@Override
						public void onClick(View v)
						{
							  if(Variable.var_buildmart_message.toString().length()>0 )
							  {
								  final Dialog dialoglayout=new Dialog(context);
								  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
								  dialoglayout.setContentView(R.layout.popup_global);
								  dialoglayout.setCancelable(true);
								  dialoglayout.setCanceledOnTouchOutside(true);
								  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

								 
								  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
								  txt_title.setText(Variable.var_buildmart_message);

								  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
								  btn_ok.setOnClickListener(new OnClickListener()
								 	{

										@Override
										public void onClick(View v)
										{
											dialoglayout.dismiss();
											
											Variable.flag_for_stack = 28;
											Variable.flag_itemlist_disp=0;
											Variable.flag_isFrom_buildmart=true;
											Variable.flag_buildmart = 0;
											
											MainActivity.displayView(Variable.flag_for_stack);
										
										}
									});

								  dialoglayout.show();
							}

						}
					});
				 	
					// Row counterpart of btn_feature, with the same flag changes.
					ll_featured.setOnClickListener(new OnClickListener()
					{
				
						@Override
						public void onClick(View v)
						{
							Variable.flag_isFrom_buildmart=false;

							Variable.flag_for_stack = 17;
							Variable.flag_itemlist_disp=0;

							MainActivity.displayView(Variable.flag_for_stack);

						}
					});
					ll_adv.setOnClickListener(new OnClickListener()
					{
				
						@Override
						public void onClick(View v)
						{	

						}
					});
			} 
			else
			{
				tb_bottombar.setVisibility(View.GONE);
			}
	
	// sendOrder to cart
		if(Integer.parseInt("1")==1 && Variable.flag_order){
		 sendOrderToCart sendOrder = new sendOrderToCart(context);
		 sendOrder.execute("0","0",Variable.var_custId,"0","0","False","0.00","0.00","0.00","0.00");
	 }
	 
		// layout params of the custom title view
		if(Integer.parseInt("1")==31 || (Integer.parseInt("1")==21 && Integer.parseInt("4")==4)){
			lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT
					, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
		}else{
			lp = new LayoutParams(
					LayoutParams.FILL_PARENT
					, LayoutParams.WRAP_CONTENT);
			if(Variable.flag_itemlist_disp == 2 || Variable.flag_itemlist_disp == 1){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			}
			else if(Variable.flag_for_stack==11 && Variable.flag_itemlist_disp == 1){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			}else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 1){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			}else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 2){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==1){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==0){
				lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==2){
				btn_back.setVisibility(View.VISIBLE);
			} 
			else{
				lp.gravity = Gravity.CENTER;
			}
		}
		
		// Item lists reached from id 1 or opened with the just-for-you or you-like filter replace
		// lp completely with wrap-content, left-aligned params, overriding the choice made above.
		if(Variable.flag_for_stack==1 || Variable.justforyouflag || Variable.youlikeflag){
			lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT
					, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}
		// Titles, ids, sequence numbers and icons are read with the same index i in the loop
		// below. The id, sequence and icon arrays therefore need at least as many entries as the
		// titles.
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuid = getResources().getIntArray(R.array.nav_drawer_id);
		
		 // The sequence array decides which entries appear and in what order. It is chosen by the
		 // literal pair and, in some branches, by the user: a guest is one whose var_registercell
		 // equals Constant.guest_user_id. With "1" and "4", the first two tests fail, the branch
		 // under the existing comment runs, and its inner 4 case picks the guest or the registered
		 // array.
		 if(Integer.parseInt("1")==21 && Integer.parseInt("4")==1)
		 {
			 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no);
		 }
		 else if(Integer.parseInt("1")==21 && Integer.parseInt("4")==4)
		 {
			 
			if(Variable.var_registercell.equals(Constant.guest_user_id))
			{
				navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_ATMA_guest);
			}
			else
			{
				navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_ATMA);

			}
		 }
		 else if(Integer.parseInt("1")==4 && Integer.parseInt("4")==1)
		 {
			 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_pid4);
		 }
		 else if(Integer.parseInt("1")==1) //plymart
		 {
			 if(Integer.parseInt("4")==4){
				 
				 if(Variable.var_registercell.equals(Constant.guest_user_id))
				 {
					 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_plymart_guest);
				 }
				 else
				 {
					 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_plymart);
				 }
				
			 }
			 else if(Integer.parseInt("4")==5)
			 {
				 if(Variable.var_registercell.equals(Constant.guest_user_id))
				 {
					 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_plymart_guest);
				 }
				 else
				 {
					 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_magenta);
				 }				
			 }
			 else
				 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_mangowala);
		 }
		 else if(Integer.parseInt("1")==4)
		 {
			 	 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_pid4_singlebrand);	
		 }
		 else if(Integer.parseInt("1")==3)
		 {
			 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_pid3);				
		 }
		 else if(Integer.parseInt("1")==31 || Integer.parseInt("1")==36)
		 {
			 // In this branch var_usertype picks the array first. For any other user type, a
			 // var_isMember of "0" or "4" selects the array without the forum entry, as the
			 // existing comment notes.
			 if(Variable.var_usertype.equals("1"))
			 {
				 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_Savvy);
			 }
			 else if(Variable.var_usertype.equals("2"))
			 {
				 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_Savvy_project_admin);
			 }
			 else
			 {
				 if(Variable.var_isMember.equals("0") || Variable.var_isMember.equals("4"))// no forum tab
				 {
					 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_Savvy_noforum);
					 
				 }
				 else
				 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_Savvy);
			 }
		 }
		 else 
		 {
			 navMenuseqid = getResources().getIntArray(R.array.nav_drawer_seq_no_monm);	
		 }
		 
		 // Icon resources are held in a TypedArray. It is read inside the loop and recycled after
		 // the last read.
		 navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		 mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout); 
		 mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		 navDrawerItems = new ArrayList<NavDrawerItem>(navMenuTitles.length);
		 
		 // Each index whose sequence value is not -1 becomes one NavDrawerItem with its sequence,
		 // id, title and icon resource. The icon is -1 when the icon array has no resource at that
		 // index. For example, sequence values {-1, 5, 2} over three titles keep only indexes 1
		 // and 2.
		 for (int i = 0; i < navMenuTitles.length; i++) 
		 {				
			 if(navMenuseqid[i] != -1)
			 { 
				 Log.d("TEST", "HERE : "+navMenuseqid[i]);
				 navDrawerItems.add(new NavDrawerItem(navMenuseqid[i],navMenuid[i], navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
			 }
		 }	 
	
		 // Sorted by NavDrawerItem's natural ordering. After this, navDrawerItems.get(0).getId()
		 // is the home id used throughout the file, and an empty list would make each of those
		 // get(0) calls throw IndexOutOfBoundsException.
		 Collections.sort(navDrawerItems);
		 
		 // For literal 31 or 36, when var_isMember is neither "0" nor "4", a saved screen of 30 is
		 // replaced by the first drawer id, so start-up lands on the first visible entry.
		 if((Integer.parseInt("1")==31 || Integer.parseInt("1")==36) && !Variable.var_isMember.equals("0") && !Variable.var_isMember.equals("4"))
		 {
			 if(Variable.flag_for_stack==30)
				 Variable.flag_for_stack=navDrawerItems.get(0).getId();
		 }

		// Back button and title visibility are set from the current flags here, and again by the
		// drawer listener after every selection.
		showorhidebacbutton(btn_back);
		 // Each press moves back by one level and calls Utils.callMainActivity with the updated
		 // flags. On the home screen at depth 0, it finishes the activity instead.
		 btn_back.setOnClickListener(new View.OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {
				 // Screen 28 unwinds its own levels, one per press. Trace from depth 2: the first
				 // press sets depth 1. The next sets depth 0 and flag_buildmart 0. The next, with
				 // flag_buildmart 0, leaves screen 28 for 0 under literal 31 or for the first
				 // drawer id otherwise. flag_buildmart alone is reset when depth is already 0.
				 if(Variable.flag_for_stack==28)
				 {
					 if(Variable.flag_itemlist_disp==3)
					 {
						 Variable.flag_itemlist_disp=2;
					 }
					 else if(Variable.flag_itemlist_disp==2)
					 {	
						 Variable.flag_itemlist_disp=1;
					 }
					 else if(Variable.flag_itemlist_disp==1)
					 {
						 Variable.flag_itemlist_disp=0;
						 Variable.flag_buildmart=0;
					 }
					
					 else if(Variable.flag_buildmart!=0)
					 {
						 Variable.flag_buildmart=0;
					 }
					 else if(Integer.parseInt("1")==31)
					 {
						 Variable.flag_for_stack=0;
					 }
					 else
					 {
						 Variable.flag_for_stack=navDrawerItems.get(0).getId();
					 }
					Utils.callMainActivity(context);
				 }
				 else if(Variable.flag_itemlist_disp==3)
				 {
					 Variable.flag_itemlist_disp=2;
					 Utils.callMainActivity(context);
				 }
				 else if(Variable.flag_itemlist_disp==2) 
				 { 
					 // Leaving the cart at depth 2: the user returns to a freshly emptied item
					 // list at depth 1, unless the current screen is the home id or id 1 while the
					 // literal is 1, in which case they go straight to depth 0. With the literal
					 // as written, a cart opened from id 1 returns to depth 0.
					 if(!((Variable.flag_for_stack==navDrawerItems.get(0).getId()) || (Variable.flag_for_stack==1))|| Integer.parseInt("1")!=1){ 
						 Variable.arr_itemList = new ArrayList<>();
						 Variable.flag_itemlist_disp=1;
						 
					 }
					 else
					 {
						 Variable.flag_itemlist_disp=0;
					 }
					 Utils.callMainActivity(context);
					 }
				 else if(Variable.flag_itemlist_disp==1)
				 {										
					 Variable.flag_itemlist_disp=0;
					 Utils.callMainActivity(context);
				 }
				 else if(Variable.flag_itemlist_disp==0)
				 {
					 // At depth 0 on a non-home screen, the user is sent home: id 0 under literal
					 // 31, otherwise the first drawer id. On the home screen the activity
					 // finishes.
					 if(Variable.flag_for_stack!=navDrawerItems.get(0).getId())
					 {
						 if(Integer.parseInt("1")==31)
						 {
							 Variable.flag_for_stack=0;
						 }
						 else
						 Variable.flag_for_stack=navDrawerItems.get(0).getId();
						Utils.callMainActivity(context);
					 }
					 else
						 ((Activity) context).finish();
						
				 }
			 }
		 });
		// Installs the inflated title view with the params chosen above. This is why titleTV and
		// btn_back, looked up in v, are the views that are actually shown.
		actionBar.setCustomView(v,lp);
		 // Recycled only after the loop has read every icon id. The typed array must not be read
		 // after this point.
		 navMenuIcons.recycle();  
		 // Drawer clicks go through SlideMenuClickListener, which resets the navigation flags
		 // before displaying.
		 mDrawerList.setOnItemClickListener(new SlideMenuClickListener());	 
		 adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
		 mDrawerList.setAdapter(adapter);  
		 // Drawer indicator drawable. The black variant and black title text are used only for the
		 // literal pair 1 and 5.
		 int icon=R.drawable.menuicon;
		
		 if(Integer.parseInt("1")==1 && Integer.parseInt("4")==5)
		 {
			 icon=R.drawable.menuicon_black; 
			 titleTV.setTextColor(Color.BLACK);
		 }	
		 
		 // Opening or closing the drawer invalidates the options menu, so onPrepareOptionsMenu
		 // runs again for the new drawer state.
		 mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				 icon, 
				 R.string.app_name, 
				 R.string.app_name
				 ) {
			 @Override
			 public void onDrawerClosed(View view) {
				 invalidateOptionsMenu();
			 }
			 @Override
			 public void onDrawerOpened(View drawerView) {
				 invalidateOptionsMenu();
			 } 
		 };
		 mDrawerLayout.setDrawerListener(mDrawerToggle);
			 // flag_for_login_stack marks the first display after login. displayView clears it, so
			 // later launches take the else branch. A pending notification opens id 20 and clears
			 // its own flag, so it is handled only once. Otherwise literal 31 starts at 0, an
			 // activated guest resumes flag_for_stack, and everyone else starts at the first
			 // drawer entry after about_type and id_from_notify are reset.
			 if(Variable.flag_for_login_stack)
			  {
					if(Variable.flag_for_notification)
					{
						Variable.flag_for_notification=false;
						
						displayView(20);
						
					}
					else
					{
						if(Integer.parseInt("1")==31)
						{
							displayView(0);
						}
						else
					  {
							Variable.about_type=-1;
							Variable.id_from_notify=0;
							
							if(Variable.flag_for_activate_guest)
							 displayView(Variable.flag_for_stack);
							else
							displayView(navDrawerItems.get(0).getId());
					  }
					}
			  }
			  else
			  {
				  // Outside the login path, a pending notification still takes priority. Otherwise
				  // the screen saved in flag_for_stack is shown again, which is how back
				  // navigation through Utils.callMainActivity lands on its target.
				  if(Variable.flag_for_notification)
				  {
					  Variable.flag_for_notification=false;
					  displayView(20);
					  
				  }
				  else
				  {
					  displayView(Variable.flag_for_stack);
				  }
				
			  }
	}
	
	/**
	 * The toggle opens or closes the drawer when the home icon is pressed. Its result is ignored,
	 * so the returned value always comes from super.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		mDrawerToggle.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}
	
	@Override 
	public boolean onPrepareOptionsMenu(Menu menu) {
		mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}
 
	/**
	 * Under literal 3, inflates main_pid3 and turns the cart item into a custom action view with a
	 * count badge. Its cart icon opens depth 2 through Utils.callMainActivity, and the badge is
	 * filled right away. A second menu is then inflated based on literal 21, so under literal 3
	 * both main_pid3 and share_white are added.
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			if(Integer.parseInt("1")==3)
			{		
				  inflater.inflate(R.menu.main_pid3, menu);
				  MenuItem item1 = menu.findItem(R.id.cart);
				    MenuItemCompat.setActionView(item1, R.layout.feed);
				    view = MenuItemCompat.getActionView(item1);
				    notifCount = (TextView) view.findViewById(R.id.count);
				    img_cart = (ImageView) view.findViewById(R.id.img_cart);
				    img_cart.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Variable.flag_itemlist_disp=2;
							Utils.callMainActivity(context);
						}
					});    
				    changeNotificationBar();
			}
			if(Integer.parseInt("1")==21){
				inflater.inflate(R.menu.menu_pid21, menu);
			}
			else{
				inflater.inflate(R.menu.share_white, menu);
				}
	}
	

	/**
	 * Shows the number of entries in Variable.arr_cart_order. notifCount is assigned only in the
	 * literal-3 branch of onCreateOptionsMenu, so that branch must have run first.
	 */
	public static  void changeNotificationBar()
	{
		notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
		
	}
		
	public static void openCartView() {
		
		
	}
	/**
	 * Static router from screen id to fragment. Each case records its id in flag_for_stack,
	 * empties the lists its fragment will reload, and picks a fragment by depth. Any combination
	 * with no matching branch leaves fragment null. Some paths show a dialog, an alert, a share
	 * action or a logout instead. Requires onCreate to have set context, titleTV, navMenuTitles,
	 * navDrawerItems and the drawer views.
	 */
	public static  void displayView(int position) {	
		Fragment fragment = null;
		// Cleared on every call, so only the first display after login follows the login branch in
		// onCreate.
		Variable.flag_for_login_stack=false;

		// With the bottom bar present, every call first greys all three entries. Cases 17, 28 and
		// 37 then highlight their own.
		if(Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1)
		{	
			btn_buildmart.setBackgroundResource(R.drawable.buildmart_gray);
			txt_buildmart.setTextColor(Color.parseColor("#000000"));
			btn_feature.setBackgroundResource(R.drawable.featured_gray);
			txt_feature.setTextColor(Color.parseColor("#000000"));
			txt_advertise.setTextColor(Color.parseColor("#000000"));
		}
		
		switch (position) {
			case 0:
				// As written the literals are 1 and 4, so this branch runs and shows the dashboard
				// fragment named after the existing comment.
				if(Integer.parseInt("1")==1 && Integer.parseInt("4")==4) //plymart
				{
					Variable.flag_for_stack=0;
						fragment=new plymartdashboardFragment();
						break;
				}	
				else if(Integer.parseInt("1")==31)
				{
					Variable.flag_for_stack=0;
						fragment=new savvydashboardFragment();
						break;
				}
				else if(Integer.parseInt("1") == 21 && Integer.parseInt("4") == 4)
				{	
					Variable.flag_for_stack=0;
					if(Variable.var_registercell.equals(Constant.guest_user_id))
					{
						fragment=new guestaatmadashboardFragment();
						break;
					}
					else
					{
						fragment=new aatmadashboardFragment();
						break;
					}
				}
				else
				{
						// In this branch home means the first drawer id, which is also stored as
						// the current screen. The dashboard is shown only when that id is 0 at
						// depth 0. Depths 1 and 2 reopen the item list or the cart.
						Variable.arr_itemList = new ArrayList<>();
						Variable.flag_loadmore=0;
						Variable.flag_for_stack=navDrawerItems.get(0).getId();
						Variable.flag_itemlist_search=0;
						
						if(Variable.flag_for_stack==0 &&  Variable.flag_itemlist_disp==0)
						{
							Variable.flag_itemlist_disp=0;
							fragment=new dashboardFragment();
						}
						else if(Variable.flag_itemlist_disp==1)
						{						
							fragment = new itemlistFragment();
						}
						else if(Variable.flag_itemlist_disp==2)
						{
							fragment = new cartlistFragment();
						}
				}
				break;
			case 1:
				// At depth 0, every list filter is reset to an unfiltered listing titled
				// navMenuTitles[1], with the search flag at 1. Depths 1 and 2 reopen the current
				// list or cart without resetting, so the previous filter and results stay in
				// effect.
				if(Variable.flag_itemlist_disp==0)
				{
					
					Variable.arr_itemList = new ArrayList<>();
					Variable.style_name=navMenuTitles[position];
					Variable.flag_for_stack=1;
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					Variable.promodisc_end=0;		
					Variable.specialofferid=0;
					Variable.justforyouflag=false;		
					Variable.newarrivalflag=false;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=false;
					Variable.flag_loadmore=0;
						fragment=new itemlistFragment();
					}
				else if(Variable.flag_itemlist_disp==1)
				{
						fragment = new itemlistFragment();
				  }
				else if(Variable.flag_itemlist_disp==2)
				{
						fragment = new cartlistFragment();
				  }
				break;
					
			case 2:
				// Cases 2 to 8 share a pattern: depth 0 shows the section's own screen, 1 the item
				// list and 2 the cart. The section's list is emptied first so its fragment loads
				// it again.
				Variable.flag_itemlist_search=0;
				Variable.arr_categoryList = new ArrayList<>(); 
				Variable. arr_subcategoryList = new ArrayList<>();
				Variable.flag_loadmore=0;
				Variable.flag_for_stack=2;
				
				if(Variable.flag_for_stack==2 &&  Variable.flag_itemlist_disp==0)
				{
					Variable.flag_itemlist_disp=0;
					fragment=new categoryFragment();
				}
				else if(Variable.flag_itemlist_disp==1)
				{						
					fragment = new itemlistFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new cartlistFragment();
				}
				break;
				
			case 3:
				Variable.flag_itemlist_search=0;
				Variable.arr_brandlist = new ArrayList<>(); 
				Variable.flag_for_stack=3;
				if(Variable.flag_for_stack==3 &&  Variable.flag_itemlist_disp==0)
				{
					Variable.flag_itemlist_disp=0;
					fragment=new brandFragment();	
					// Static page counter reset to 1 so the brand list pages again from the start.
					brandFragment.curretPage=1;
					Variable.flag_loadmore=0;
				}
				else if(Variable.flag_itemlist_disp==1)
				{						
					fragment = new itemlistFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new cartlistFragment();
				}
				break;
				
			case 4:
				Variable.flag_itemlist_search=0;
				Variable.arr_promotionlist = new ArrayList<>(); 
				Variable.flag_for_stack=4;
				if(Variable.flag_for_stack==4 &&  Variable.flag_itemlist_disp==0)
				{
					Variable.flag_itemlist_disp=0;					
					fragment=new pramotionFragment();
					Variable.flag_loadmore=0;
				}
				else if(Variable.flag_itemlist_disp==1)
				{						
					fragment = new itemlistFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new cartlistFragment();
				}
				break;
				
			case 5:
				Variable.flag_itemlist_search=0;
				Variable.arr_specialofferList = new ArrayList<>(); 
				Variable.flag_for_stack=5;
				if(Variable.flag_for_stack==5 &&  Variable.flag_itemlist_disp==0)
				{
					Variable.flag_itemlist_disp=0;				
					fragment=new specialofferFragment();
					Variable.flag_loadmore=0;
				}
				else if(Variable.flag_itemlist_disp==1)
				{						
					fragment = new itemlistFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new cartlistFragment();
				}
				break;
				
			case 6:
					// Depths above 0 reopen the cart at depth 2 and the item list at any other
					// depth, including 3, before any filter is touched. At depth 0, newarrivalflag
					// is the only filter set to true.
					if(Variable.flag_itemlist_disp>0)
					{
						fragment = Variable.flag_itemlist_disp==2 ? new cartlistFragment() : new itemlistFragment();
						break;
					}
					Variable.arr_itemList = new ArrayList<>();
					Variable.style_name=navMenuTitles[position];
					Variable.flag_for_stack=6;
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					Variable.promodisc_end=0;		
					Variable.specialofferid=0;
					Variable.justforyouflag=false;		
					Variable.newarrivalflag=true;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=false;
					Variable.flag_loadmore=0;
						fragment=new itemlistFragment();
						break;

			case 7:
					Variable.flag_itemlist_search=0;
					Variable.arr_outletlist = new ArrayList<>(); 
					Variable.flag_for_stack=7;
					if(Variable.flag_for_stack==7 &&  Variable.flag_itemlist_disp==0)
					{
						Variable.flag_itemlist_disp=0;
						fragment=new outletFragment();
						outletFragment.currentPage=1;
						Variable.flag_loadmore=0;
					}
					else if(Variable.flag_itemlist_disp==1)
					{						
						fragment = new itemlistFragment();
					}
					else if(Variable.flag_itemlist_disp==2)
					{
						fragment = new cartlistFragment();
					}
					break;
				
			case 8:
				// flag_isFrom_buildmart is cleared only under literal 21, the configuration that
				// has the mart bottom bar.
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.arr_assigncouponList_MONM=new ArrayList<>();
				Variable.flag_itemlist_search=0;
				Variable.flag_for_stack=8;
				Variable.flag_loadmore=0;
				
				if(Variable.flag_for_stack==8 &&  Variable.flag_itemlist_disp==0)
				{
					Variable.flag_itemlist_disp=0;					
					Variable.flag_loadmore=0;
					// The coupon fragment is chosen by literal 21, and its static page counter is
					// reset to 1 before it is created.
					if(Integer.parseInt("1")==21){
					couponFragmentGicea.curretPage=1;
					fragment=new couponFragmentGicea();}
					else
					{
						couponFragmentGicea_MONM.curretPage=1;
						fragment=new couponFragmentGicea_MONM();
					}
				}
				else if(Variable.flag_itemlist_disp==1)
				{						
					fragment = new itemlistFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new cartlistFragment();
				}
				break;
				
			case 9:
				// Guests get a register prompt instead of a screen. fragment stays null and
				// flag_for_stack is unchanged, so the drawer is not closed and the error at the
				// end is logged.
				if(Variable.var_registercell.equals(Constant.guest_user_id))
				{final Dialog dialoglayout=new Dialog(context);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.popup_yes_no);
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);
				dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
				txt_title.setText("Register now and get exclusive offers tailored for you.");
                
                  Button btn_notnow = (Button) dialoglayout.findViewById(R.id.btn_not_now);
                  Button btn_login = (Button) dialoglayout.findViewById(R.id.btn_login);
                  Button btn_register = (Button) dialoglayout.findViewById(R.id.btn_register);
                  
                  btn_notnow.setOnClickListener(new OnClickListener()
                 	{

						@Override
						public void onClick(View v)
						{
							dialoglayout.dismiss();
						}
					});
                  
                  // Each action button dismisses the dialog before starting LoginActivity or
                  // RegistratinActivity from the shared context.
                  btn_login.setOnClickListener(new OnClickListener()
                 	{
						
						@Override
						public void onClick(View v) {
							dialoglayout.dismiss();
							Intent i = new Intent(context, LoginActivity.class);
							((Activity) context).startActivity(i);
						}
					});
                  
                  btn_register.setOnClickListener(new OnClickListener()
                 	{
						
						@Override
						public void onClick(View v) {
							dialoglayout.dismiss();
							Intent i = new Intent(context, RegistratinActivity.class);
							((Activity) context).startActivity(i);
						}
					});
				
				dialoglayout.show();
				break;}
				else{
					if(Variable.flag_itemlist_disp>0)
					{
						fragment = Variable.flag_itemlist_disp==2 ? new cartlistFragment() : new itemlistFragment();
						break;
					}
					// Registered users at depth 0 get an item list with justforyouflag as the only
					// true filter.
					Variable.arr_itemList = new ArrayList<>();
					Variable.style_name=navMenuTitles[position];
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					Variable.promodisc_end=0;		
					Variable.flag_for_stack=9;
					Variable.specialofferid=0;
					Variable.justforyouflag=true;
					Variable.newarrivalflag=false;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=false;
					Variable.flag_loadmore=0;
					
					fragment=new itemlistFragment();
					break;
				}
				
			case 10:
					if(Variable.flag_itemlist_disp>0)
					{
						fragment = Variable.flag_itemlist_disp==2 ? new cartlistFragment() : new itemlistFragment();
						break;
					}
				// Same list setup as cases 6 and 9, but with youlikeflag as the only true filter.
				Variable.arr_itemList = new ArrayList<>();
				Variable.style_name="";
				Variable.style_name=navMenuTitles[position];
				
				Variable.category_id=0;
				Variable.subcategory_id=0;
				Variable.size_id=0;
				Variable.promodisc_start=0;
				Variable.flag_for_stack=10;
				
				Variable.promodisc_end=0;		
				Variable.specialofferid=0;
				Variable.justforyouflag=false;		
				Variable.newarrivalflag=false;
				Variable.youlikeflag=true;
				Variable.flag_itemlist_search=1;
				Variable.flag_loadmore=0;
				
				fragment=new itemlistFragment();
				break;
				
			case 11:
				Variable.flag_isFrom_buildmart=false;
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=11 ; 
				// Depth 0 shows the about-us list. Any other depth shows its detail.
				if(Variable.flag_itemlist_disp == 0)
				{
					fragment=new aboutusFragmentnew();
				}
				else
				{
					fragment=new aboutusFragmentdetail();
				}
				break;		
			case 12:
				Variable.flag_for_stack=12;
				// Contact always opens at depth 0, discarding any deeper state.
				Variable.flag_itemlist_disp=0;
					fragment=new contactusFragment();
					break;	
			case 13:
				Variable.flag_for_stack=13;
				Variable.style_name=navMenuTitles[position];
				Variable.flag_itemlist_disp=0;
				// The order history map and both lists are replaced, so the fragment starts from
				// empty collections.
				Variable.arr_orderhistory = new HashMap<>();
				Variable.arr_orderhistorylist= new ArrayList<>();
				Variable.arr_orderhistorydetaillist = new ArrayList<>();	
				fragment = new orderhistoryFragment();
				break;
			case 14:
				Variable.flag_for_stack=14;
					fragment=new changepasswordFragmnt();
					break;
			case 15:
				Variable.flag_loadmore=0;
				Variable.flag_isFrom_buildmart=false;
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=15 ; 
				Variable.arr_forum=new ArrayList<>();
				Variable.style_name=navMenuTitles[position];
				// The forum uses depths 0 to 3, each with its own fragment. about_type is set to 1
				// only when entering at depth 0.
				if(Variable.flag_itemlist_disp==0)
				{
					Variable.about_type=1;
					fragment=new forumFragment();
				}
				else if(Variable.flag_itemlist_disp==1)
				{
					fragment=new forumFragment1();
				} else if(Variable.flag_itemlist_disp==2)
				{
					fragment=new forumFragment2();
				} else if(Variable.flag_itemlist_disp==3)
				{
					fragment=new forumFragment3();
				}
				break;
			case 16:
				Variable.flag_isFrom_buildmart=false;
				Variable.style_name=navMenuTitles[position];	
				Variable.arr_eventlist=new ArrayList<>();
				Variable.flag_for_stack=16 ;
				fragment=new eventFragment();
				break;
				
				case 17:
						Variable.flag_isFrom_buildmart=false;
						Variable.flag_for_stack=17;
						
						// Recolouring is wrapped in try so that configurations without the bottom
						// bar, where these static views were never assigned, still reach the
						// fragment choice below.
						try {
							btn_buildmart.setBackgroundResource(R.drawable.buildmart_gray);
						txt_buildmart.setTextColor(Color.parseColor("#000000"));
						btn_feature.setBackgroundResource(R.drawable.featured);
						txt_feature.setTextColor(Color.parseColor("#2A3F80"));
						} catch (Exception e) {
						}
						
						if(Integer.parseInt("1")==21)
						{
							if(Variable.flag_itemlist_disp == 0)
							{
								
								fragment=new featureprojectcategoryFragment();
							}
							else if(Variable.flag_itemlist_disp == 1)
							{
								// Depth 1 with Variable.status 0 shows profileFragmentnew and
								// resets depth to 0. Any other status shows projectFragment.
								if(Variable.status==0)
								{
									Variable.flag_itemlist_disp=0;
									fragment=new profileFragmentnew();
								}
								else
								{
									fragment=new projectFragment();
								}
								
							}	
							
							else if(Variable.flag_itemlist_disp == 2)
							{
								// At depth 2, a nonzero str_propertyid selects the project list.
								// Zero selects the profile detail.
								if(Variable.str_propertyid!=0)
								{
									fragment=new projectlistFragment();
								}
								else
								{
									fragment=new profileFragmentdetail();
								}
								
							}	
						}
						else if(Integer.parseInt("1")==31 || Integer.parseInt("1")==36)
						{
							
							if(Variable.flag_itemlist_disp == 0)
							{
								fragment=new projectdashboardFragment();
							}
							else if(Variable.flag_itemlist_disp == 1)
							{
								fragment=new projectFragment();
							}
							
							else if(Variable.flag_itemlist_disp == 2)
							{
								fragment=new projectlistFragment();
							}							
						}
						else if(Integer.parseInt("1")==4 && Integer.parseInt("4")==1 )
						{
							
							// This configuration has four project levels: dashboard, project
							// types, projects, and the project list at depth 3.
							if(Variable.flag_itemlist_disp == 0)
							{
								fragment=new projectdashboardFragment();
							}
							else if(Variable.flag_itemlist_disp == 1)
							{
								fragment=new projectFragment_types();
							}
							
							else if(Variable.flag_itemlist_disp == 2)
							{
								fragment=new projectFragment();
							}							
							else if(Variable.flag_itemlist_disp == 3)
							{
								fragment=new projectlistFragment();
							}
						}
						else
						{
							
							// As written the first literal is 1, so this branch applies. Depth 0
							// resets Variable.status to 0 and shows the project types, 1 shows
							// projects and 2 the project list.
							if(Variable.flag_itemlist_disp == 0)
							{	
								Variable.status=0;
								fragment=new projectFragment_types();
							}
							else if(Variable.flag_itemlist_disp == 1)
							{
								fragment=new projectFragment();
							}
							
							else if(Variable.flag_itemlist_disp == 2)
							{
								fragment=new projectlistFragment();
							}						
							
						}
							
						break;

			case 18:
				// Cases 18, 19, 23, 24, 26 and 27 all show allannoucementFragment. They differ
				// only in the flag_announcement_type they set (3, 1, 8, 2, 2 and 3) and the id
				// they record. The shared list is emptied so the fragment reloads it for that
				// type.
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=18;
				Variable.flag_itemlist_disp=0;
				Variable.flag_announcement_type=3;
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			case 19:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=19;
				Variable.flag_itemlist_disp=0;
				Variable.flag_announcement_type=1;
				Log.e("MainActivity", "ann_type_is"+Variable.flag_announcement_type);
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			case 20:
				// Notifications: a guest under literal 31 gets an alert, and a var_isMember of "0"
				// gets a pending-approval dialog. In both cases fragment stays null. Everyone else
				// gets an emptied notification list and notificationFragment.
				if(Integer.parseInt("1")==31 && Variable.var_registercell.equalsIgnoreCase(Constant.guest_user_id))
				{
					Utils.showAlert(context,msg_for_guestuser);
				}
				else if(Variable.var_isMember.equals("0"))// when user is pending for approval
				{
					
					final Dialog dialoglayout=new Dialog(context);
					  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
					  dialoglayout.setContentView(R.layout.popup_global);
					  dialoglayout.setCancelable(true);
					  dialoglayout.setCanceledOnTouchOutside(true);
					  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					 
					  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
					  txt_title.setText("Your request for joining the forum is pending for approval");

					  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
					  btn_ok.setOnClickListener(new OnClickListener()
					 	{

							@Override
							public void onClick(View v)
							{
								dialoglayout.dismiss();
								
							}
						});

					  dialoglayout.show();
				}
				else
				{		
				if(Integer.parseInt("1") == 21)
				{
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.flag_for_stack=20;
				Variable.style_name=navMenuTitles[position];
				Variable.arr_notification=new ArrayList<>();
				fragment=new notificationFragment();
				}
				break;
			case 21:
				
				// A guest under literal 31 sees the registered-only alert instead of the profile.
				if(Integer.parseInt("1")==31 && Variable.var_registercell.equalsIgnoreCase(Constant.guest_user_id))
				{
					Utils.showAlert(context,msg_for_guestuser);
				}
				
				else{
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.flag_for_stack=21;
				fragment=new profileFragment();
				}
				break;
			case 22:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.flag_for_stack = 22;
				// Sharing opens no fragment, so the drawer stays open and the error log at the end
				// runs after Utils.shareapp.
				Utils.shareapp(context);
				break;
			case 23:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.flag_for_stack=23;
				Variable.style_name=navMenuTitles[position];
				Variable.flag_announcement_type=8;
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			case 24:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=24;
				Variable.flag_itemlist_disp=0;
				Variable.flag_announcement_type=2;
				Log.e("MainActivity", "ann_type_is"+Variable.flag_announcement_type);
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			
			case 25:
				Variable.flag_for_stack=25;
				fragment = new branchFragment();
				break;	
			case 26:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;
				}
				Variable.style_name=navMenuTitles[position];
				
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=26;
				Variable.flag_itemlist_disp=0;
				Variable.flag_announcement_type=2;
				Log.e("MainActivity", "ann_type_is"+Variable.flag_announcement_type);
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			case 27:
				if(Integer.parseInt("1")==21){
					Variable.flag_isFrom_buildmart=false;	
				}
				Variable.style_name=navMenuTitles[position];
				Variable.style_name=navMenuTitles[position];
				Variable.flag_for_stack=27;
				Variable.flag_itemlist_disp=0;
				Variable.flag_announcement_type=3;
				Log.e("MainActivity", "ann_type_is"+Variable.flag_announcement_type);
				Variable.arr_allannouncements_list= new ArrayList<>();
				fragment = new allannoucementFragment();
				break;
			// Screen 28 has its own sub-navigation in flag_buildmart. 0 is the mart landing page,
			// 1 categories, 2 brands, 3 an item list with promodisc_end 100, 4 special offers, 5
			// new arrivals, 6 outlets and 7 you-like items. Within 1, 2, 4 and 6 the depth chooses
			// section, list or cart. The recolouring needs the bottom-bar views looked up in
			// onCreate.
			case 28:
				Variable.flag_for_stack=28;
				Variable.flag_isFrom_buildmart=true;
				
				btn_buildmart.setBackgroundResource(R.drawable.buildmart);
				txt_buildmart.setTextColor(Color.parseColor("#2A3F80"));
				btn_feature.setBackgroundResource(R.drawable.featured_gray);
				txt_feature.setTextColor(Color.parseColor("#000000"));

				if(Variable.flag_buildmart==0)
				{
					Variable.style_name=navMenuTitles[position];
					fragment = new martFragment();
				}
				else if(Variable.flag_buildmart==1)
				{					
					if(Variable.flag_itemlist_disp==0)
					{
						Variable.arr_categoryList = new ArrayList<>();
						fragment= new categoryFragment();
						// break here exits the whole switch, jumping straight to the fragment
						// transaction below.
						break;
					}
					else if(Variable.flag_itemlist_disp==1)
					{						
						fragment = new itemlistFragment();
						break;	
					}
					else if(Variable.flag_itemlist_disp==2)
					{
						fragment = new cartlistFragment();
						break;
					}
					
				}
				else if(Variable.flag_buildmart==2)
				{
					if(Variable.flag_itemlist_disp==0)
					{				
						Variable.arr_brandlist = new ArrayList<>();
						Variable.flag_itemlist_disp=0;
						fragment=new brandFragment();
						brandFragment.curretPage=1;
						Variable.flag_loadmore=0;
						break;
					}
					else if(Variable.flag_itemlist_disp==1)
					{	
						fragment = new itemlistFragment();
						break;	
					}
					else if(Variable.flag_itemlist_disp==2)
					{
						fragment = new cartlistFragment();
						break;
					}
				}
				else if(Variable.flag_buildmart==3)
				{
					
					Variable.arr_itemList = new ArrayList<>();
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					// Unlike every other list setup, the promotion range here runs from 0 to 100
					// rather than 0 to 0.
					Variable.promodisc_end=100;		
					Variable.specialofferid=0;
					Variable.justforyouflag=false;		
					Variable.newarrivalflag=false;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=false;
					Variable.flag_loadmore=0;
					fragment = new itemlistFragment();
					break;
				}
				else if(Variable.flag_buildmart==4)
				{
					Variable.style_name=navMenuTitles[position];
					if(Variable.flag_itemlist_disp==0)
					{						
						Variable.flag_itemlist_disp=0;
						fragment=new specialofferFragment();
						Variable.flag_loadmore=0;
						break;
					}
					else if(Variable.flag_itemlist_disp==1)
					{						
						fragment = new itemlistFragment();
						break;	
					}
					else if(Variable.flag_itemlist_disp==2)
					{
						fragment = new cartlistFragment();
						break;
					}
				}
				else if(Variable.flag_buildmart==5)
				{
					Variable.arr_itemList = new ArrayList<>();
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					Variable.promodisc_end=0;		
					Variable.specialofferid=0;
					Variable.justforyouflag=false;		
					Variable.newarrivalflag=true;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=false;
					Variable.flag_loadmore=0;
					fragment = new itemlistFragment();
					break;
					
				}
				else if(Variable.flag_buildmart==6)
				{
					Variable.flag_itemlist_search=0;
					Variable.arr_outletlist = new ArrayList<>(); 
					// Outlets handle only depths 0 and 1. At any other depth fragment stays null.
					if(Variable.flag_itemlist_disp==0)
					{				
						Variable.flag_itemlist_disp=0;
						fragment=new outletFragment();
						outletFragment.currentPage=1;
						Variable.flag_loadmore=0;
						break;							
					}
					else if(Variable.flag_itemlist_disp==1)
					{						
						fragment = new itemlistFragment();
						
					}
					break;
				}
				else if(Variable.flag_buildmart==7)
				{
					Variable.arr_itemList = new ArrayList<>();
					Variable.style_name=navMenuTitles[position];
					Variable.category_id=0;
					Variable.subcategory_id=0;
					Variable.size_id=0;
					Variable.promodisc_start=0;
					Variable.promodisc_end=0;		
					Variable.specialofferid=0;
					Variable.justforyouflag=false;		
					Variable.newarrivalflag=false;
					Variable.flag_itemlist_search=1;
					Variable.youlikeflag=true;
					Variable.flag_loadmore=0;
					fragment = new itemlistFragment();
					
				}
				
				break;
			case 29:
				// Logout order: start logoutTask, clear the stored login data in both preference
				// files, blank the customer fields, reset navigation to screen 0 at depth 0, then
				// open LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finish this activity.
				new logoutTask(context).execute();
				SharedPreferences mPrefs;
				// Same file name as the FILENAME field.
				mPrefs = context.getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE);
				mPrefs.edit().clear().commit();
				
				Variable.var_custName = "";
				Variable.var_custId = "";
				Variable.var_custAccountStatus = "";
				Variable.var_custEmailId = "";
				Variable.var_registercell = "";
				Variable.var_password = "";
				Variable.currencysymbol="";
				Variable.permitunlike="";
				Variable.var_custEmailId="";

				Variable.flag_for_stack=0;
				Variable.flag_itemlist_disp=0;	
				Variable.flag_itemlist_search=0;
				Variable.flag_for_activate_guest=false;
				Variable.flag_for_guest_signup=0;
				
				SharedPreferences settings = context.getSharedPreferences("login", 0);
				settings.edit().clear().commit();

					// No fragment is produced, so the null branch below logs its error after the
					// login screen has been started.
					Intent intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					((Activity) context).finish();
					
				break;

			case 30:
				Variable.flag_for_stack=30;
				// Project dashboard at depth 0, projects at 1 and the project list at 2. This is
				// also the screen onCreate swaps for the first drawer id for some members.
				if(Variable.flag_itemlist_disp==0)
				{
					fragment = new projectdashboardFragment();

				}
				else if(Variable.flag_itemlist_disp==1)
				{
					fragment = new projectFragment();
				}
				else if(Variable.flag_itemlist_disp==2)
				{
					fragment = new projectlistFragment();
				}
			break;
			
			case 31:
				Variable.flag_for_stack = 31;
				// Under the literal pair 21 and 4, members use a list-and-detail pair by depth.
				// Other configurations get a freshly emptied membersFragment.
				if(Integer.parseInt("1")==21 && Integer.parseInt("4")==4)
				{	
					if(Variable.flag_itemlist_disp==0)
					{
						Variable.arr_membersList = new ArrayList<>();
						fragment = new membersListFragment();
					}
					else if(Variable.flag_itemlist_disp == 1)
					{
						fragment = new memberFragmentdetail();
					}
					
				}else{
				
					Variable.arr_members = new ArrayList<>();
					fragment = new membersFragment();
				}
				break;
			case 32:
				Variable.flag_for_stack=32;
				
				// Depth 0 empties Variable.arr_aboutus before showing recommendations. Depth 1
				// shows one recommendation's detail.
				if(Variable.flag_itemlist_disp == 0)
				{
					Variable.arr_aboutus = new ArrayList<>();
					fragment = new recommendationFragmentnew();
					
				}
				else if(Variable.flag_itemlist_disp == 1)
				{
					fragment = new recommendationFragmentdetail();
				}
				break;
			case 33:
				
				Variable.flag_for_stack=33;				
				Variable.arr_loyaltypoints = new ArrayList<>();
				fragment = new loyaltypointsFragment();
				break;
			case 34:
				// Dashboard screens 34 to 37 also record themselves in flag_for_stack_dashboard,
				// which the drawer listener resets to 0 on every selection.
				Variable.flag_for_stack_dashboard = 34;
				Variable.flag_for_stack = 34;
				fragment=new monmdashboardFragment();
				break;
				
			case 35:
				Variable.flag_for_stack_dashboard = 35;
				Variable.flag_for_stack = 35;
				fragment = new offerdashboardFragment();
				break;
			case 36:
				Variable.flag_for_stack_dashboard = 36;
				Variable.flag_for_stack = 36;
				fragment = new moredashboardFragment();
				break;
				
			case 37:
				// Highlights the advertise label. This assumes the bottom-bar branch in onCreate
				// assigned txt_advertise.
				txt_advertise.setTextColor(Color.parseColor("#2A3F80"));
				Variable.flag_for_stack_dashboard = 37;
				Variable.flag_for_stack = 37;
				fragment = new advertiseFragment();
				break;
			default:
				break;
		}
		if (fragment != null) 
		{
			// The fragment manager comes from the shared context, so the content of the last
			// created instance is replaced. Every screen shows the formatted brand short name as
			// its title, and the drawer closes only when a fragment was produced.
			FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();  
			titleTV.setText(Utils.formateString(Variable.var_brandShortName));
			mDrawerLayout.closeDrawer(mDrawerList); 
		} 
		else 
		{ 
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	

	/**
	 * Drawer selection handler. It resets per-screen flags, then calls displayView with the chosen
	 * entry's screen id, not its list position, and finally refreshes the header layout.
	 */
	public class SlideMenuClickListener implements ListView.OnItemClickListener {
		  @Override 
		  public void onItemClick(AdapterView<?> parent, View view, final int position,
				  long id) {		  
			  
			  // Every drawer pick starts the section fresh: depth 0, no notification context, no
			  // user selection and no dashboard marker.
			  Variable.flag_itemlist_disp=0;
			  Variable.var_user_selection=0;
			  
			  Variable.id_from_notify=0;
			  Variable.isFromNotify=false;
			  
			  Variable.flag_for_stack_dashboard=0;
			  
				try
				{				
					 // Emptied so that any announcement screen opened next reloads its entries for
					 // the new type.
					 Variable.arr_allannouncements_list = new ArrayList<>();
				}
				catch(Exception e)
				{
					
				}
			  
			  if(Integer.parseInt("1") == 2) 
			  {
				  Variable.store_id="";
			  }
			  
			  if(MainActivity.navDrawerItems.get(position).getId()==31)
			  {
						Variable.flag_itemlist_disp=0;
			  }
			  // Screen 28 always opens at its landing page, and when a message is configured it
			  // opens only after the OK button of a dialog. The final position is captured so the
			  // OK handler can look up the same entry later.
			  if(MainActivity.navDrawerItems.get(position).getId()==28)
			  {
				  Variable.flag_buildmart = 0;
				  
				  if(Variable.var_buildmart_message.toString().length()>0 )
				  {
					  final Dialog dialoglayout=new Dialog(context);
					  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
					  dialoglayout.setContentView(R.layout.popup_global);
					  dialoglayout.setCancelable(true);
					  dialoglayout.setCanceledOnTouchOutside(true);
					  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					  
					 
					  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_message);
					  txt_title.setText(Variable.var_buildmart_message);
	
					  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
					  btn_ok.setOnClickListener(new OnClickListener()
					 	{
	
							@Override
							public void onClick(View v) {
								dialoglayout.dismiss();
								MainActivity.displayView(navDrawerItems.get(position).getId());
							}
						});
	
					  dialoglayout.show();
				  }
			  }
			  else
			  {
				  MainActivity.displayView(navDrawerItems.get(position).getId());
			  }
			  
		  
			  // Back button and gravity are recomputed after display with the same cascade
			  // onCreate uses for lp. For flag_for_stack 28 at depth 2, the back button is forced
			  // visible.
			  showorhidebacbutton(btn_back);
			  if(Variable.flag_itemlist_disp == 2 || Variable.flag_itemlist_disp==1){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			  }
			  else if(Variable.flag_for_stack==11 && Variable.flag_itemlist_disp == 1){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			  }else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 1){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
				else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 2){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
			  else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==1){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				} else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==0){
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				} else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==2){
					btn_back.setVisibility(View.VISIBLE);
				} 
				else
				{
					lp.gravity = Gravity.CENTER;
				}
	  }
	} 
	
	/**
	 * Decides header visibility from the literal pair and the navigation flags. Literal 31, or the
	 * pair 21 and 4, always shows the title and hides back. Other configurations hide back on the
	 * home screen and show it at depth 1 or 2 and on screen 28 at depths 0 to 2.
	 */
	public void showorhidebacbutton(ImageView btn_back)
	{
		if(Integer.parseInt("1")==31 || (Integer.parseInt("1")==21 && Integer.parseInt("4")==4))
		{
			titleTV.setVisibility(View.VISIBLE);
			
			btn_back.setVisibility(View.GONE);
		}
		else
		if(Integer.parseInt("1")==21 && Integer.parseInt("4")==1)
				{
					titleTV.setVisibility(View.GONE);
						if(Variable.flag_for_stack==navDrawerItems.get(0).getId())
								{
									btn_back.setVisibility(View.GONE);
								}
						
						else if(Variable.flag_itemlist_disp == 2 || Variable.flag_itemlist_disp==1){
							btn_back.setVisibility(View.VISIBLE);
						}
						else if(Variable.flag_for_stack==11 && Variable.flag_itemlist_disp == 1){
							btn_back.setVisibility(View.VISIBLE);
						}else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 1){
							btn_back.setVisibility(View.VISIBLE);
						}
						else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 2){
							btn_back.setVisibility(View.VISIBLE);
						}
					else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==1){
							btn_back.setVisibility(View.VISIBLE);
					} 
					else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==0){
							btn_back.setVisibility(View.VISIBLE);
					 } 
					else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==2){
						btn_back.setVisibility(View.VISIBLE);
					} 
						else
					if(Integer.parseInt("1")==21)
					{

						 if(Variable.flag_for_stack==28 && Variable.flag_buildmart!=0){
							 btn_back.setVisibility(View.VISIBLE);
						 }
						 else{
							 btn_back.setVisibility(View.GONE);
						 }
					 
					}
					else{
						
						btn_back.setVisibility(View.GONE);
						}
					}
		else if(Variable.flag_for_stack==navDrawerItems.get(0).getId())
		{
			btn_back.setVisibility(View.GONE);
		}
		else
		{
					if(Variable.flag_itemlist_disp == 2 || Variable.flag_itemlist_disp==1){
						btn_back.setVisibility(View.VISIBLE);
					}
					else if(Variable.flag_for_stack==11 && Variable.flag_itemlist_disp == 1){
						btn_back.setVisibility(View.VISIBLE);
					}
					else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 1){
						btn_back.setVisibility(View.VISIBLE);
					}
					else if(Variable.flag_for_stack==17 && Variable.flag_itemlist_disp == 2){
						btn_back.setVisibility(View.VISIBLE);
					}
					else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==1){
						btn_back.setVisibility(View.VISIBLE);
					}
					else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==0){
						btn_back.setVisibility(View.VISIBLE);
					 }
					 else if(Variable.flag_for_stack==28 && Variable.flag_itemlist_disp==2){
						btn_back.setVisibility(View.VISIBLE);
					 }
					
					else if(Integer.parseInt("1")==21)
					{

						if(Variable.flag_for_stack==28 && Variable.flag_buildmart!=0){
							titleTV.setVisibility(View.VISIBLE);
							btn_back.setVisibility(View.VISIBLE);
						 }
						else
						{
							titleTV.setVisibility(View.GONE);
							btn_back.setVisibility(View.GONE);
						}
					}else{
						
					btn_back.setVisibility(View.GONE);
					}
			// Under the literal pair 1 and 4, the title is shown again on every non-home screen,
			// whatever the cascade above decided.
			if(Integer.parseInt("1")==1 && Integer.parseInt("4")==4)
			{
				titleTV.setVisibility(View.VISIBLE);}
			}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// The action bar title is turned off in onCreate, so this value is stored and passed on
		// but the visible heading stays titleTV.
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}
	
	@Override 
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state once the activity state has been
		// restored.
		mDrawerToggle.syncState();
	}

	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		// The toggle updates its indicator for the new configuration.
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same steps as the header back button, with one
		// difference at depth 1. There, a flag_for_stack of 1 is reset to 0, so the relaunch takes
		// case 0 instead of reopening the full list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if(Variable.flag_for_stack==28)
				 {
				 if(Variable.flag_itemlist_disp==3)
				 {
					 Variable.flag_itemlist_disp=2;
				 }
				 else if(Variable.flag_itemlist_disp==2)
				 {	
					 Variable.flag_itemlist_disp=1;
				 }
				 else if(Variable.flag_itemlist_disp==1)
				 {
					 Variable.flag_itemlist_disp=0;
					 Variable.flag_buildmart=0;
				 }
				
				 else if(Variable.flag_buildmart!=0)
				 {
					 Variable.flag_buildmart=0;
				 }
				 else if(Integer.parseInt("1")==31)
				 {
					 Variable.flag_for_stack=0;
				 }
				 else
				 {
					 Variable.flag_for_stack=navDrawerItems.get(0).getId();
				 }
				 Utils.callMainActivity(context);
				 }
			 else if(Variable.flag_itemlist_disp==3)
			 {
				 Variable.flag_itemlist_disp=2;
				 Utils.callMainActivity(context);
			 }
			 else if(Variable.flag_itemlist_disp==2)
			 {
				 if(!((Variable.flag_for_stack==navDrawerItems.get(0).getId()) || (Variable.flag_for_stack==1))|| Integer.parseInt("1")!=1 ) 
				 {
					 Variable.arr_itemList = new ArrayList<>();
					 Variable.flag_itemlist_disp=1;
				 }
				 else{	
					 Variable.flag_itemlist_disp=0;
				 }
				Utils.callMainActivity(context);
			 }
			 else if(Variable.flag_itemlist_disp==1)
			 {		
				 
				 Variable.flag_itemlist_disp=0;
				 
				 if(Variable.flag_for_stack==1)
				 {
					 Variable.flag_for_stack=0;
				 }
				 
				 Utils.callMainActivity(context);
			 }
			 else if(Variable.flag_itemlist_disp==0)
			 {
				 if(Variable.flag_for_stack!=navDrawerItems.get(0).getId())
				 {
					 if(Integer.parseInt("1")==31)
					 {
						 Variable.flag_for_stack=0;
					 }
					 else
					 Variable.flag_for_stack=navDrawerItems.get(0).getId();
					Utils.callMainActivity(context);
				 }
				 else
					 ((Activity) context).finish();
					
			}
		}
		// The key event is still passed to super after the navigation flags have been updated.
		return super.onKeyDown(keyCode, event);
	} 
	
	
	@Override
	protected void onDestroy() {
		 // A fresh ImageLoader is built just to clear the image cache before the activity is torn
		 // down.
		 ImageLoader img_loader_custom = new ImageLoader(context);
		 img_loader_custom.clearCache();
		super.onDestroy();
	}
	
}
