/*
 * Fetches one customer's profile from the web service and fills profileFragment's static views
 * with it. The customer ID is the first execute argument; doInBackground posts it, and
 * onPostExecute parses the CustomerProfile object, copies its values into this class's static
 * strings and writes them into the fragment's fields. The profile picture is then loaded into the
 * fragment's image view and, once loaded, kept as a Base64 PNG string in custImg. A progress
 * dialog blocks the screen from onPreExecute until onPostExecute starts.
 */
package com.talsaza.customerengage5_plymart.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class fetchProfileDetail extends AsyncTask<String, Void, Void> {

	List<NameValuePair> nameValuePairList;
	String response;
	private Context mContext;
	/**
	 * Static copies of the last profile parsed; they keep their values between tasks and are
	 * overwritten field by field on each parse.
	 */
	public static String name, email, mobile, country,
			state, city, zip, gender, organization,
			birthdate, imageURL, bill_nm,bill_add,tin_no;
	
	public static int order_no;
	public static String custImg;
	 ProgressDialog progressBar;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;
	int total_no_of_rows;
	public static String unit,project,title;
	

	public fetchProfileDetail(Context c) {
		mContext = c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

	@Override
	protected Void doInBackground(String... arg0) {
			// The customer ID argument is required; calling execute with no arguments throws here.
			String custid = arg0[0];
		
			BasicNameValuePair customerID = new BasicNameValuePair("CustomerID",
					custid);
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(customerID);
		
		Log.e("TEST", "RESPONSE" + nameValuePairList);
		ServiceHandler sh = new ServiceHandler();
		response = sh.makeServiceCall("http://orders.example/EzeeOrder.asmx/GetCustomerProfileDetails_Json",
				ServiceHandler.POST, nameValuePairList);
		Log.e("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		JSONObject jObj = null;
		JSONObject jObj_inner = null;
		int length = response.length();
		// An empty reply skips parsing and shows the no-record alert instead.
		if (length > 0) {

			try {
				jObj = new JSONObject(response);
				jObj_inner = jObj.getJSONObject("CustomerProfile");
				
				// Each getString throws if its key is absent, which abandons the remaining fields
				// and jumps to the outer catch, so fields earlier in this list may be set while
				// later ones are not.
				name = jObj_inner.getString("Name");
				mobile = jObj_inner.getString("phone");
				email = jObj_inner.getString("email");
				country = jObj_inner.getString("Country");
				zip = jObj_inner.getString("zip");
				city = jObj_inner.getString("city");
				state = jObj_inner.getString("State");
				gender = jObj_inner.getString("Gender");
				organization = jObj_inner.getString("Organization");
				birthdate = jObj_inner.getString("birthdate");
				imageURL = jObj_inner.getString("ImageURL");
				
				title =	jObj_inner.getString("Designation");
				unit = jObj_inner.getString("UnitNo");
				project	= jObj_inner.getString("StoreName");
				
				// Billing fields sit in their own try so that a profile without them still fills
				// in the rest; their errors are dropped silently.
				try{	
					
					if(Integer.parseInt("1")==1 && Integer.parseInt("4")==4){
					bill_add = jObj_inner.getString("Billaddress");
					bill_nm = jObj_inner.getString("Billname");
					tin_no = jObj_inner.getString("Tinnumber");
					
					if(bill_add!=""){
					profileFragment.et_bill_add.setText(bill_add);
					}
					
					if(bill_nm!=""){
					profileFragment.et_bill_nm.setText(bill_nm);
					}
					
					if(!tin_no.equals("")){
					profileFragment.et_tin_no.setText(tin_no);
					}
						
					}
					}catch (Exception e) {
					}
				
				// CountryID must be a numeric string; a non-number throws NumberFormatException
				// and, since this runs before the text fields are set, none of the views below are
				// filled.
				profileFragment.int_country_code = Integer.parseInt(jObj_inner.getString("CountryID"));
					
				if(name!="")
				profileFragment.name.setText(name);
				
				if(mobile!="")
				profileFragment.mob.setText(mobile);
				
				if(email!="")
				profileFragment.email.setText(email);
				
				if(country!="")
				profileFragment.country.setText(country);
				
				if(zip!="")
				profileFragment.zip.setText(zip);
				
				if(city!="")
				profileFragment.city.setText(city);
				
				if(state!="")
				profileFragment.state.setText(state);
				
				if(gender!="")
				profileFragment.gender.setText(gender);
				
				if(organization!="")
				profileFragment.org.setText(organization);
				
				// The birth date is shown after conversion by Utils.parseDateTodayMMyyyy, not as
				// received.
				if(birthdate!="")
				profileFragment.birthdate.setText(Utils.parseDateTodayMMyyyy(birthdate));
				
				if(title!="")
					profileFragment.title.setText(title);
					
					if(unit!="")
					profileFragment.et_unit.setText(unit);
					
					
					if(project!="")
					profileFragment.et_proj.setText(project);
				
				

		            	   // The loader is initialised here with default settings; the options
		            	   // show the loadimg drawable while loading, for an empty address and on
		            	   // failure, and cache in memory and on disk.
		            	   imageLoader = ImageLoader.getInstance();
		                
		                imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
			    
		              options2 = new DisplayImageOptions.Builder()
		                
			            .showStubImage(R.drawable.loadimg)
			            .showImageForEmptyUri(R.drawable.loadimg)
			            .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
			            .cacheOnDisc(true).cacheOnDisk(true)
			            .build();
		              
		              ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
								mContext).defaultDisplayImageOptions(options2).build();
				    	
				
				 // custImg is cleared first and set only from onLoadingComplete, so it stays empty
				 // while the image loads and if it never loads.
				 custImg = "";
				 imageLoader.displayImage(Utils.formateString(imageURL), profileFragment.prof_pic,
							options2, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();  
						// PNG is lossless, so the quality value 100 does not change the bytes
						// produced.
						loadedImage.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, baos);
						byte[] byteArrayImage = baos.toByteArray();

						custImg = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
					}
				 });
				
				
				


			} catch (Exception e) {
				
				// A reply that is JSON but not a profile is reported by Utils.showResultMessage;
				// one that is not JSON at all shows nothing.
				try{
					
					jObj = new JSONObject(response);
					Utils.showResultMessage(jObj, mContext);
					
					}catch (Exception e1) {
					}

			}
		} else {
			Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_record_found));
			
		}

	}

}
