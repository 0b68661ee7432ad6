/*
 * Holds app-wide state as public static fields: flags, session and profile strings, order totals,
 * and lists and maps of model objects shared between screens. Any class can read or reassign these
 * fields at any time, and the values live as long as the process. Nothing in this class resets
 * them. Among the code shown, fetchItemDescriptionTask replaces arr_gallery and arr_gallery_desc
 * for each item it displays and reads arr_itemList by list position. Most Strings start empty and
 * most ints and doubles start at zero, with the exceptions noted on their fields.
 */
package com.talsaza.customerengage5_plymart;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.ItemListProjects.projectlistmodel;
import com.talsaza.customerengage5_plymart.ItemList_order.ordermodel;
import com.talsaza.customerengage5_plymart.aatmamemberdirectory.memberslistmodel;
import com.talsaza.customerengage5_plymart.annoucement.allAnnouncement;
import com.talsaza.customerengage5_plymart.branch.branchmodel;
import com.talsaza.customerengage5_plymart.brand.brandmodel;
import com.talsaza.customerengage5_plymart.category.categorymodel;
import com.talsaza.customerengage5_plymart.category.subcategorymodel;
import com.talsaza.customerengage5_plymart.coupon_GICEA.AssignedcouponItemgicea;
import com.talsaza.customerengage5_plymart.coupon_MonM.AssignedcouponItemgicea_MONM;
import com.talsaza.customerengage5_plymart.dashboard.dashboardItem;
import com.talsaza.customerengage5_plymart.featuredproject.featuredprojectcategorymodel;
import com.talsaza.customerengage5_plymart.featuredproject.subfeaturecategorymodel;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectdashboardItem;
import com.talsaza.customerengage5_plymart.loyaltypoint.loyaltypointsmodel;
import com.talsaza.customerengage5_plymart.members.membersModel;
import com.talsaza.customerengage5_plymart.notification.notificationModel;
import com.talsaza.customerengage5_plymart.orderhistory.orderHistory;
import com.talsaza.customerengage5_plymart.orderhistory.orderHistoryDetail;
import com.talsaza.customerengage5_plymart.outlets.outletmodel;
import com.talsaza.customerengage5_plymart.promotion.promotionmodel;
import com.talsaza.customerengage5_plymart.specialoffers.specialoutletmodel;
import com.talsaza.customerengage5_plymart.specialoffers.specialsubcategorymodel;
import com.talsaza.customerengage5_plymart.splash.coutry_model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so there is one copy per process no matter how many instances exist.
 */
public class Variable {
	
	public static boolean flag_for_ACTIVELOGIN=false;
	public static boolean flag_for_notification = false;
	
	public static boolean flag_for_activate_guest = false;
	/**
	 * This flag and the stack flags below are ints rather than booleans, so they can hold more
	 * than two states. Each starts at 0.
	 */
	public static int flag_for_guest_signup = 0;
	public static int flag_for_stack_guest = 0;
	public static String storeno_for_monm_event = "";
	
	public static String tinno = "";
	
	/**
	 * Points are a double while points used is an int. Mixing them in arithmetic promotes the
	 * result to double, for example 10.5 minus 3 gives 7.5.
	 */
	public static double loyaly_points = 0;
	public static int loyaly_points_used = 0 ;
	
	/**
	 * This starts at 0, so dividing a double by it before it is assigned gives Infinity (for
	 * example 50 / 0.0) or NaN for 0 / 0.0, not an exception.
	 */
	public static double cost_for_hundred_loyaly_points = 0;
	
	public static String str_terms_conditions="";
	public static String var_usertype="";
	public static String var_share_app_Title="";
	
	/**
	 * This is held as the string "0" rather than a number, so it must be compared with equals or
	 * parsed first, not compared with ==. The same applies to var_isMember.
	 */
	public static String var_postbyuser = "0";
	
	public static int flag_for_stack = 0;
	public static int  flag_for_stack_dashboard = 0;
	public static boolean  flag_for_login_stack = false;
	
	public static int flag_itemlist_disp=0;
	
	public static String var_isMember="0";
	
	public static int postid_notify=0;
	
	public static int flag_buildmart=0;
	public static boolean flag_isFrom_buildmart=false;
	
	/**
	 * This has no initializer, so it is null until something assigns it, unlike the empty-string
	 * fields around it.
	 */
	public static byte[] about_image_bytes;
	public static String var_custId_buildmart="";
	public static String var_custIdfirst_buildmart="";
	
	public static int var_user_selection=0;
	public static String product_id_buidmart="";
	public static String brand_id_buidmart="";
	
	public static int flag_for_edit=0;
	public static boolean isFromNotify=false;
	
	public static String var_appstore="";
	public static String var_playstore="";
	public static String var_startUpMsg="";
	public static String img_url_adv="";
	/**
	 * This starts at -1 rather than 0, so 0 is a value distinct from the initial one.
	 */
	public static int ratenow=-1;
	public static boolean isFromLogin=false;
	
	public static boolean isFromLoginbubble=false;
	public static String var_TimeZone="";
	
	public static String regId="";
	public static String GOOGLE_SENDER_ID="";
	
	public static boolean flag_notify=false;
	public static int id_from_notify=0;
	public static int selected_post=0;
	public static int posttype_from_notify=0;
	
	public static boolean flag_for_welcome_screen=false;
	public static int flag_forcart=0;
	
	/**
	 * The quantity is a double, but subtotal and the grand totals are strings starting at "0".
	 * They must be parsed before any arithmetic, and grnd_total further down is a separate float.
	 */
	public static double qty_order =0;
	public static String subtotal = "0";
	public static String grandtotal = "0";
	public static String grandtotal_placeorder = "0";
	public static int item_id_order = 0;
	public static String notify_message="";
	public static String notify_mat_id="";
	public static String notify_big_img="";
	/**
	 * This has no initializer, so it is null until assigned, while the notify strings around it
	 * start empty.
	 */
	public static String var_project_store_no;
	public static String notify_user_id="";
	
	
	/**
	 * The lists and maps are created eagerly, so callers can add to them without null checks. They
	 * are plain ArrayList and HashMap with no synchronization, and the writes shown happen on the
	 * main thread in onPostExecute.
	 */
	public static ArrayList<AssignedcouponItemgicea> arr_assigncouponList_gicea = new ArrayList<AssignedcouponItemgicea>();
	public static ArrayList<AssignedcouponItemgicea_MONM> arr_assigncouponList_MONM = new ArrayList<AssignedcouponItemgicea_MONM>();
	public static ArrayList<notificationModel> arr_notification=new ArrayList<notificationModel>();
	public static ArrayList<HashMap<String,String>> arr_profileProjectList=new ArrayList<HashMap<String,String>>();
	public static ArrayList<memberslistmodel> arr_membersList = new ArrayList<memberslistmodel>();
	
	public static String pincode = "";
	/**
	 * Like status and ratenow, this starts at -1 rather than 0.
	 */
	public static int about_type = -1 ;
	public static String about_title = "";
	public static String about_description  = "";
	public static String about_image  = "";
	public static String about_image_name  = "";
	public static String about_startdate = "";
	public static String about_enddate = ""; 
	public static String about_starttime = ""; 
	public static String about_endtime = "";
	
	public static int flag_announcement_type = 0;
	public static int flag_announcement_id = 0;
	public static ArrayList<allAnnouncement> arr_allannouncements_list= new ArrayList<allAnnouncement>(); 
	
	public static float grnd_total = 0;
	/**
	 * A HashMap keeps one value per key, and a put with an existing key replaces the old entry.
	 * Its iteration order is not defined. The separate ArrayList below keeps insertion order.
	 */
	public static HashMap<String, orderHistory> arr_orderhistory = new HashMap<String, orderHistory>();
	public static ArrayList<orderHistory> arr_orderhistorylist = new ArrayList<orderHistory>();
	public static ArrayList<orderHistoryDetail> arr_orderhistorydetaillist = new ArrayList<orderHistoryDetail>();
	
	public static ArrayList<itemlistmodel> arr_aboutus= new ArrayList<itemlistmodel>();
	public static ArrayList<itemlistmodel> arr_eventlist = new ArrayList<itemlistmodel>();
	public static ArrayList<projectdashboardItem> arr_projectslist = new ArrayList<projectdashboardItem>();
	
	public static ArrayList<itemlistmodel> arr_forum = new ArrayList<itemlistmodel>();
	
	public static boolean flag_order = true;  
	/**
	 * Cart and buy orders are keyed by string, so adding an ordermodel under a key already present
	 * replaces the earlier entry rather than adding a second one.
	 */
	public static HashMap<String,ordermodel> arr_cart_order = new HashMap<String, ordermodel>();
	public static HashMap<String,ordermodel> arr_buy_order = new HashMap<String, ordermodel>();
	public static ArrayList<featuredprojectcategorymodel> arr_featuredproject = new ArrayList<featuredprojectcategorymodel>();
	public static ArrayList<subfeaturecategorymodel> arr_featuresubcategoryList = new ArrayList<subfeaturecategorymodel>();
	public static ArrayList<projectlistmodel> arr_projectList = new ArrayList<projectlistmodel>();
	/**
	 * fetchItemDescriptionTask assigns a new list here on each successful response. It adds the
	 * formatted image URLs from every row, or the item's own image when a row has none.
	 */
	public static ArrayList<String> arr_gallery=new ArrayList<String>();

	/**
	 * This is filled in the same pass as arr_gallery, with blank descriptions stored as a single
	 * space. Its length depends on the ImageDesc keys, not on the number of images, so the two
	 * lists need not match.
	 */
	public static ArrayList<String> arr_gallery_desc=new ArrayList<String>();

	public static String var_brandName="";
	public static String var_buildmart_message="";
	public static String var_brandShortName="";
	public static String var_minOrderAmount="";
	public static String var_terms="";
	public static String var_custName="";
	public static String var_custId="";
	public static String var_custIdfirst="";
	public static String var_custAccountStatus="";
	public static String currencysymbol="";
	public static String permitunlike="";
	public static String var_custEmailId="";
	public static String var_registercell="";
	public static String var_password="";
	public static int var_notification_count=0;
	public static int var_countryid=0;
	public static int flag_loadmore=0;
	public static String org_name = "";
	public static int org_id=0;
	public static int status=-1;
	/**
	 * This starts at 1, unlike the other int fields that start at 0.
	 */
	public static int propertysection=1;
	public static int str_propertyid=0;
	public static int str_mainpropertyid=0;
	
	public static String store_id="";
	public static String style_name="";
	
	public static int category_id=0;
	public static int subcategory_id=0;
	public static int size_id=0;
	
	public static double promodisc_start=0;
	public static double promodisc_end=0;
	
	public static int specialofferid=0;
    public static boolean justforyouflag=false;
    public static boolean youlikeflag=false;
    public static boolean newarrivalflag=false;
    
    public static int flag_itemlist_search=0;

    
    public static ArrayList<loyaltypointsmodel> arr_loyaltypoints = new ArrayList<loyaltypointsmodel>();
    /**
     * Each country entry is a String-to-String map, so values must be looked up by key and parsed
     * if numeric.
     */
    public static ArrayList<HashMap<String, String>> arr_countryData=new ArrayList<HashMap<String,String>>();

    public static ArrayList<coutry_model> arr_forumtype = new ArrayList<coutry_model>();

	public static ArrayList<categorymodel> arr_categoryList=new ArrayList<categorymodel>();
	public static ArrayList<subcategorymodel> arr_subcategoryList=new ArrayList<subcategorymodel>();
		
	public static ArrayList<outletmodel> arr_outletlist=new ArrayList<outletmodel>();
	public static ArrayList<membersModel> arr_members=new ArrayList<membersModel>();
		

	/**
	 * fetchItemDescriptionTask reads the element at its list position for a fallback image. The
	 * list must therefore still match the positions the item list screen passed in.
	 */
	public static ArrayList<itemlistmodel> arr_itemList = new ArrayList<itemlistmodel>();
	public static ArrayList<brandmodel> arr_brandlist = new ArrayList<brandmodel>();
	public static ArrayList<branchmodel> arr_branchlist = new ArrayList<branchmodel>();
	public static ArrayList<itemlistmodel> arr_inqury = new ArrayList<itemlistmodel>();
	public static ArrayList<dashboardItem> arr_dashboasrd_item = new ArrayList<dashboardItem>();
	public static ArrayList<promotionmodel> arr_promotionlist=new ArrayList<promotionmodel>();    
	public static ArrayList<specialoutletmodel> arr_special_outletList = new ArrayList<specialoutletmodel>();
	public static ArrayList<specialsubcategorymodel> arr_specialofferList = new ArrayList<specialsubcategorymodel>();

}
