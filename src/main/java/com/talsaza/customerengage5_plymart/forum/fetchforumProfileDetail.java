/*
 * Loads one customer's profile by customer ID (params[0]) and shows it in a popup dialog.
 * onPreExecute puts up a non-cancelable progress dialog. doInBackground POSTs the ID and keeps the
 * raw reply in a field. onPostExecute dismisses the progress dialog and parses the CustomerProfile
 * object into static fields. It then fills the dialog's name, designation, location, birthdate and
 * contact views, and loads the photo with Universal Image Loader. If parsing or building the
 * dialog throws, it tries to show the server's own message instead; an empty reply shows a "no
 * record" alert.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.TouchImageView;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class fetchforumProfileDetail extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	String response;
	int total_no_of_rows;
	private Context mContext;

	/**
	 * These statics are shared across instances and are overwritten by each successful parse, so
	 * the last profile loaded wins.
	 */
	public static String name, bill_nm, mobile, email, project, unit, organization, bill_add, tin_no, city;
	public static String country, zip, state, gender, birthdate, title, imageURL, custImg;
	public static int order_no;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;

	public fetchforumProfileDetail(Context ctx) {
		mContext = ctx;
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
	protected Void doInBackground(String... params) {
		BasicNameValuePair var_custid = new BasicNameValuePair("CustomerID",
				params[0]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(var_custid);

		Log.e("TEST", "RESPONSE" + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		response = serviceCall
				.makeServiceCall(
						"http://forum-api.example/EzeeOrder.asmx/GetCustomerProfileDetails_Json",
						ServiceHandler.POST, nameValuePairList);
		Log.e("TEST", "RESPONSE" + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		// An empty reply skips parsing and goes straight to the "no record found" alert at the
		// bottom.
		if (response.length() > 0) {
			try {
				// getJSONObject and getString throw JSONException on any missing key. That jumps
				// to the catch below, so the dialog is never shown for a partial profile.
				JSONObject jObj = new JSONObject(response);
				JSONObject jObj_inner = jObj
						.getJSONObject("CustomerProfile");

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
				title = jObj_inner.getString("Designation");

				final Dialog dialoglayout = new Dialog(mContext);

				dialoglayout
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialoglayout.setContentView(R.layout.list_item_userlist);
				dialoglayout.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				// The dialog spans the full width and only as much height as its content needs,
				// over a transparent window background.
				dialoglayout.getWindow().setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);

				ImageView btn_close = (ImageView) dialoglayout
						.findViewById(R.id.img_cross);

				btn_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialoglayout.dismiss();
					}
				});

				TextView txt_name = (TextView) dialoglayout
						.findViewById(R.id.txt_name);
				TextView txt_title = (TextView) dialoglayout
						.findViewById(R.id.txt_name_title);
				TextView txt_designation = (TextView) dialoglayout
						.findViewById(R.id.txt_designation);
				TextView txt_birthdate = (TextView) dialoglayout
						.findViewById(R.id.txt_birthdate);
				TextView txt_city = (TextView) dialoglayout
						.findViewById(R.id.txt_add);
				TextView txt_phone = (TextView) dialoglayout
						.findViewById(R.id.phone);

				if (email.trim().length() > 0) {

					txt_phone.setText(mobile + ", " + email);
				} else {
					txt_phone.setText(mobile);
				}

				TouchImageView img = (TouchImageView) dialoglayout
						.findViewById(R.id.img);

				imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(mContext));
				// R.drawable.man1 stands in while the photo loads, when the URL is empty and when
				// loading fails. Images are cached in memory and on disk.
				options2 = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.man1)
						.showImageForEmptyUri(R.drawable.man1)
						.showImageOnFail(R.drawable.man1).cacheInMemory(true)
						.cacheOnDisc(true).cacheOnDisk(true).build();
				new ImageLoaderConfiguration.Builder(mContext)
						.defaultDisplayImageOptions(options2).build();
				imageLoader.displayImage(
						Utils.formateString(imageURL), img, options2);

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tapping the photo disables it when the profile has no image URL; with a
						// URL the tap does nothing.
						if (imageURL.trim().length() > 0) {

						} else {
							img.setEnabled(false);
						}
					}
				});

				txt_title.setText(name + "'s Profile");
				txt_name.setText(name);
				// Title "Manager" with organization "Acme" gives "Manager, Acme". Either value
				// alone is shown by itself. When both are blank the view is hidden.
				if (title.trim().length() > 0) {
					if (organization.trim().length() > 0) {
						txt_designation.setText(Utils.formateString(title)
								+ ", "
								+ Utils.formateString(organization));
					} else {
						txt_designation.setText(Utils.formateString(title));
					}
				} else {

					if (organization.trim().length() > 0) {
						txt_designation.setText(Utils.formateString(organization));
					} else {
						txt_designation.setVisibility(View.GONE);
					}
				}

				// A blank city shows only the country, passed through Html.fromHtml. Otherwise the
				// text reads "city ,country" with no HTML parsing.
				if (city.trim().length() <= 0) {
					txt_city.setText(Html.fromHtml(country));
				} else {
					txt_city.setText(city + " ," + country);
				}

				if (birthdate.trim().length() <= 0) {
					txt_birthdate.setVisibility(View.GONE);
				} else {

					// Gender is matched only as "male"/"Male" or "female"/"Female". Any other
					// value, such as "MALE", gets the neutral "DOB: " prefix.
					if (gender.equals("male") || gender.equals("Male")) {
						txt_birthdate.setText("His DOB: "
								+ Utils.parseDateTodayMM(birthdate));
					} else if (gender.equals("female")
							|| gender.equals("Female")) {
						txt_birthdate.setText("Her DOB: "
								+ Utils.parseDateTodayMM(birthdate));
					} else {
						txt_birthdate.setText("DOB: "
								+ Utils.parseDateTodayMM(birthdate));
					}

				}

				dialoglayout.show();

			} catch (Exception e) {
				// Parsing the reply again lets Utils.showResultMessage show whatever status the
				// server sent. If the reply is not JSON at all, nothing is shown.
				try {
					JSONObject jObj = new JSONObject(response);

					Utils.showResultMessage(jObj, mContext);
				} catch (Exception e2) {
				}
			}
		} else {
			Utils.showAlert(mContext,
					mContext.getResources().getString(R.string.str_no_record_found));
		}
	}

}
