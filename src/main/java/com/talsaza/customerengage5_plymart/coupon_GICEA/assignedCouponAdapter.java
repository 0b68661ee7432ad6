/*
 * Binds a list of assigned coupons to list rows and lets the user mark a coupon as used, either
 * from the row or from a full-screen detail dialog. getView fills a recycled or newly inflated row
 * from the item at its position. It picks the used or unused button state from StatusVal and loads
 * the coupon image through the shared ImageLoader singleton. Confirming use in either place
 * updates the button at once, starts updatecouponlistTask with status "1", and then calls
 * Utils.callMainActivity. The adapter keeps a reference to the list it is given, so items added to
 * that list appear after notifyDataSetChanged.
 */
package com.talsaza.customerengage5_plymart.coupon_GICEA;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class assignedCouponAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list passed in is stored as is, not copied; getCount, getItem and getView all index into
	 * it, so positions must stay within its current size.
	 */
	private ArrayList<AssignedcouponItemgicea> navDrawerItems;
	/**
	 * These three fields are reassigned on every getView call and every detail dialog, so all rows
	 * share whatever values were written last.
	 */
	ImageLoader imageLoader;
	ImageLoaderConfiguration config;
	DisplayImageOptions options2;

	public assignedCouponAdapter(Context context, ArrayList<AssignedcouponItemgicea> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;

	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id stays tied to a coupon only while the list
		// order does not change.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The ListView reuses rows and a new view is inflated only when no recycled one is
		// offered, so every widget below must be reset for each position rather than set once.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.coupon_item_gicea, null);
		}
		final LinearLayout layout;
		final ImageView imgIcon;
		final Button use;
		final TextView txt_used;
		TextView txt_heading, txt_disc, txt_title;
		final TextView txt_couponid;
		TextView view;
		layout = (LinearLayout) convertView.findViewById(R.id.frameLayout);
		view = (TextView) convertView.findViewById(R.id.txt_detail);
		imgIcon = (ImageView) convertView.findViewById(R.id.img_lazy_img);
		use = (Button) convertView.findViewById(R.id.bt_use);
		txt_used = (TextView) convertView.findViewById(R.id.txt_used);
		txt_heading = (TextView) convertView.findViewById(R.id.txt_heading);
		txt_disc = (TextView) convertView.findViewById(R.id.txt_disc);
		txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		txt_couponid = (TextView) convertView.findViewById(R.id.txt_couponid);
		
		
		 // StatusVal is trimmed and parsed as an integer. 1 shows the coupon as used, with a
		 // disabled green button and the used date; any other number shows an enabled "Use"
		 // button. A value that is not an integer makes Integer.parseInt throw
		 // NumberFormatException for this row.
		 if(Integer.parseInt(navDrawerItems.get(position).getStatusVal().toString().trim())==1)
		 {
			
			 
			 txt_used.setText("Used on "
					 + navDrawerItems.get(position).getUsedDate());
			 use.setText("Used");
			 use.setBackgroundResource(R.drawable.bt_used_bg_green);
			 txt_used.setVisibility(View.VISIBLE);
			 // This second setText replaces the raw date set just above with the one formatted by
			 // Utils.parseDateTodayMMyyyy.
			 txt_used.setText("Used on "
					 + Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
			 
			 use.setEnabled(false);
		 }
		 else
		 {
			 // The else branch clears the caption and restores the orange enabled button because a
			 // recycled row may still show an earlier coupon's used state.
			 txt_used.setText("");
			 use.setBackgroundResource(R.drawable.bt_use_bg_orange);
			 use.setText("Use");
			 use.setEnabled(true);
		 }
		 // A new listener is attached on every bind so that the captured final position matches
		 // the coupon this row currently shows.
		 use.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
             		builder1.setMessage("Are you sure to use this coupon now?");
             		builder1.setCancelable(true);

             		// "No" is registered as the positive button and only cancels; "Yes" is the
             		// negative button and is the one that marks the coupon used.
             		builder1.setPositiveButton("No",
             				new DialogInterface.OnClickListener() {
             					public void onClick(DialogInterface dialog, int id) {
             						dialog.cancel();
             					}
             				});

             		builder1.setNegativeButton(
             				"Yes",
             				new DialogInterface.OnClickListener() {
             					public void onClick(DialogInterface dialog, int id) {
             						// The row is switched to its used look locally, before and
             						// independently of any reply from the server.
             						use.setBackgroundColor(R.color.green);
	    							use.setBackgroundResource(R.drawable.bt_used_bg_green);
	    							txt_used.setText("Used on "
	    									+ navDrawerItems.get(position).getUsedDate());
	    							 use.setText("Used");
	    							 use.setEnabled(false);
	    							 updatecouponlistTask task=new updatecouponlistTask(context);
             					    	 // The arguments are AssignCoupanID, status "1" (the same
             					    	 // value getView treats as used) and empty remarks, in the
             					    	 // order updatecouponlistTask reads them.
             					    	 task.execute(String.valueOf(navDrawerItems.get(position).getAssignCoupanID()),"1","");
								
	    							dialog.cancel();
	    							// callMainActivity runs straight after execute, without
	    							// waiting for the task's reply.
	    							Utils.callMainActivity(context);
             					}
             				});

             		AlertDialog alert11 = builder1.create();
             		alert11.show();
			}
			});
				
				
			
		
		// ImageLoader.getInstance returns one shared loader, which is initialised with a default
		// configuration before images are displayed here.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// All three placeholders (while loading, for an empty URL and on failure) use loadimg.
		// Images are decoded at a power-of-two sample size and cached in memory and on disk.
		options2 = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options2).build();
		
		txt_heading.setText(navDrawerItems.get(position).getDescription());
		txt_disc.setText(navDrawerItems.get(position).getCouponName());
		// The validity text is built in two steps and ends up as "Validity: <from> To <to>".
		txt_title.setText("Validity: "+navDrawerItems.get(position).getValidFromDate());
		txt_title.setText(txt_title.getText().toString()+" To "+navDrawerItems.get(position).getValidToDate());
		txt_couponid.setText("Coupon code: "+navDrawerItems.get(position).getAssignCoupanID());
		
		String img_URL = navDrawerItems.get(position).getImgURL();
		
		Log.e("imgURL","is"+Utils.formateString(img_URL));
	
		// The URL goes through Utils.formateString before display; the same formatted value is
		// logged just above.
		imageLoader.displayImage(Utils.formateString(img_URL), imgIcon,
				options2);
		 
		// Tapping the row shows the coupon in a full-screen dialog
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail dialog has no title bar, uses zoom_coupon_view and is stretched to
				// fill the screen. It is built fresh on every tap, so nothing carries over between
				// taps.
				final Dialog dialoglayout = new Dialog(context);
				dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.zoom_coupon_view);
				dialoglayout.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialoglayout.getWindow().setLayout(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);
				final ImageView img;
				final Button use_detail;
				final TextView txt_used_zoom;
				TextView txt_heading,txt_disc,txt_title,view1,view2,txt_terms;
				final TextView txt_couponid;
				img = (ImageView) dialoglayout.findViewById(R.id.img_bg);
				
				String img_URL=navDrawerItems.get(position).getImgURL();
				// This call uses options2 as last set by getView, before the block below rebuilds
				// it.
				imageLoader.displayImage(Utils.formateString(img_URL), img,
						options2);
				
			
				use_detail=(Button) dialoglayout.findViewById(R.id.bt_use_zoom);
				txt_used_zoom=(TextView) dialoglayout.findViewById(R.id.txt_used_zoom);
				txt_heading=(TextView) dialoglayout.findViewById(R.id.txt_heading);
				txt_disc=(TextView) dialoglayout.findViewById(R.id.txt_disc);
				txt_title=(TextView) dialoglayout.findViewById(R.id.txt_title);
				txt_couponid=(TextView) dialoglayout.findViewById(R.id.txt_couponid);
				view1=(TextView)dialoglayout.findViewById(R.id.txt_detail);
				view2=(TextView)dialoglayout.findViewById(R.id.txt_detail_desc);
				txt_terms=(TextView)dialoglayout.findViewById(R.id.txt_terms);
				
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				options2 = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.showStubImage(R.drawable.loadimg)
						.showImageForEmptyUri(R.drawable.loadimg)
						.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
						.cacheOnDisc(true).cacheOnDisk(true).build();
				ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(
						context).defaultDisplayImageOptions(options2).build();
				
				txt_heading.setText(navDrawerItems.get(position).getDescription());
				txt_disc.setText(navDrawerItems.get(position).getCouponName());
				
				// The same StatusVal rule as the row applies here: 1 means used and disables the
				// dialog's button.
				if(Integer.parseInt(navDrawerItems.get(position).getStatusVal().toString().trim())==1)
				 {
					
					use_detail.setText("Used");
					use_detail.setBackgroundResource(R.drawable.bt_used_bg_green);
					txt_used_zoom.setVisibility(View.VISIBLE);
					txt_used_zoom.setText("Used on "
							+ Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
					 
					use_detail.setEnabled(false);
				 }
				 else
				 {
					
					 txt_used_zoom.setText("");
					 use_detail.setBackgroundResource(R.drawable.bt_use_bg_orange);
					 use_detail.setText("Use");
					 use_detail.setEnabled(true);
				 }
				 use_detail.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		             		builder1.setMessage("Are you sure to use this coupon now?");
		             		builder1.setCancelable(true);

		             		builder1.setPositiveButton("No",
		             				new DialogInterface.OnClickListener() {
		             					public void onClick(DialogInterface dialog, int id) {
		             						dialog.cancel();
		             					}
		             				});

		             		builder1.setNegativeButton(
		             				"Yes",
		             				new DialogInterface.OnClickListener() {
		             					public void onClick(DialogInterface dialog, int id) {
		             					
		             						use_detail.setBackgroundColor(R.color.green);
		    								use_detail.setBackgroundResource(R.drawable.bt_used_bg_green);
		    								// Like the row's display path, the dialog's caption
		    								// formats the used date with
		    								// Utils.parseDateTodayMMyyyy.
		    								txt_used_zoom.setText("Used on "
		    										+ Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
		    								use_detail.setText("Used");
		    								use_detail.setEnabled(false);
		    								updatecouponlistTask task=new updatecouponlistTask(context);
		             					    // This sends the same request as the row's confirm
		             					    // (coupon id, status "1", empty remarks), followed at
		             					    // once by Utils.callMainActivity.
		             					    task.execute(String.valueOf(navDrawerItems.get(position).getAssignCoupanID()),"1","");
										    dialog.cancel();
		    							
										    Utils.callMainActivity(context);
		             					}
		             				});

		             		AlertDialog alert11 = builder1.create();
		             		alert11.show();
				}
				});
				
				txt_title.setText("Validity: "+navDrawerItems.get(position).getValidFromDate());
				txt_title.setText(txt_title.getText().toString()+" To "+navDrawerItems.get(position).getValidToDate());
				txt_couponid.setText("Coupon code: "+navDrawerItems.get(position).getAssignCoupanID());
				
				// Terms that are empty or only whitespace hide the text view entirely; otherwise
				// the terms are shown below a fixed heading line.
				if(navDrawerItems.get(position).getTermsAndConditions().trim().length()<=0)
				{
					txt_terms.setVisibility(View.GONE);
					txt_terms.setText("");
				}
				else
				{
					txt_terms.setVisibility(View.VISIBLE);
					txt_terms.setText("**Terms and conditions apply \n\r"+navDrawerItems.get(position).getTermsAndConditions());
					
				}
				
				
				// Both a back press and a touch outside the content dismiss the dialog.
				dialoglayout.setCancelable(true);
				dialoglayout.setCanceledOnTouchOutside(true);

				// A transparent window background leaves only the layout's own drawing visible
				// around the content.
				dialoglayout.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialoglayout.show();
				
			}
		});
		

		return convertView;
		
	}
}
