/*
 * Shows one announcement passed in through the launching intent's extras: the title, the
 * description as escaped text in a WebView, and an optional image loaded through Universal Image
 * Loader. For type 8 announcements opened by a non-guest user it also shows a bar for liking,
 * listing likes, listing and adding comments, and sharing. Sharing opens a dialog that leads to a
 * messaging intent, a Facebook wall-post dialog, or an email form whose send step runs
 * sendBlogMailTask. Types 2 and 3 instead show a number and date line when those extras are
 * non-empty. The static context, position and val are set in onCreate and read later by the click
 * listeners, so onCreate must run before any of them.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class announcementDetailActivity extends Activity {

	/**
	 * Set to this activity in onCreate and used by the listeners, dialogs and tasks. Being static,
	 * it keeps the last activity created.
	 */
	public static Context context;
	/**
	 * Copied from Variable.flag_announcement_id in onCreate, and read back by the like button's
	 * listener.
	 */
	public static int position;

	String desc, title2, img_url;
	TextView title, txt_circu_date, txt_circularno;
	WebView wv_detail;
	Button btn_1, btn_2, btn_3, btn_4, btn_share;
	ImageView img, back;
	/**
	 * Set from the announcement_id extra only in the type 8 branch of onCreate. As a static field
	 * it otherwise keeps whatever value was last assigned.
	 */
	public static String val;

	LinearLayout ll_blob;

	ImageLoaderConfiguration config;
	DisplayImageOptions options2;
	ImageLoader imageLoader;
	public static AlertDialog alertDialog;
	public static String commentCount;
	/**
	 * Parsed from the commentCount extra, then passed to showCommentBox along with the comments
	 * button.
	 */
	public static int comment_cnt = 0;
	/**
	 * isLike and likeCount are raw extra strings that setLikeStatus interprets.
	 */
	String isLike;
	String likeCount;
	String announcement_id;

	// -------------------------------------------------------------------------FACEBOOK

	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Name of the SharedPreferences file that holds the saved Facebook access token and its
	 * expiry.
	 */
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.announce_detail);
		context = this;

		position = Variable.flag_announcement_id;
		Log.e("TEST", "position" + position);
		title = (TextView) findViewById(R.id.title);
		txt_circularno = (TextView) findViewById(R.id.txt_circularno);
		txt_circu_date = (TextView) findViewById(R.id.txt_circulardate);

		ll_blob = (LinearLayout) findViewById(R.id.ll_blob);

		wv_detail = (WebView) findViewById(R.id.detail);

		img = (ImageView) findViewById(R.id.img_ann_detail);

		// The launching intent must carry extras, because getExtras returns null when there are
		// none and this chain would then throw.
		desc = getIntent().getExtras().getString("desc");
		title2 = getIntent().getExtras().getString("title");
		title.setText(title2);

		img_url = getIntent().getExtras().getString("img_url");
		Log.e("TEST", Utils.formateString(img_url) + "");
		txt_circularno.setVisibility(View.GONE);
		txt_circu_date.setVisibility(View.GONE);

		facebook = new Facebook(Constant.APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);

		img = (ImageView) findViewById(R.id.img_ann_detail);

		back = (ImageView) findViewById(R.id.img_view_back);
		if (Integer.parseInt("1") == 1
				&& Integer.parseInt("4") == 5)
			back.setBackgroundResource(R.drawable.back_black);

		Log.e("TEST", "Value" + val);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.callMainActivity(context);
			}
		});
		if ((Variable.flag_announcement_type == 8 && !Variable.var_registercell.equals(Constant.guest_user_id))) {
			ll_blob.setVisibility(View.VISIBLE);
			txt_circu_date.setVisibility(View.GONE);
			txt_circularno.setVisibility(View.GONE);
			val = getIntent().getExtras().getString("announcement_id");
			// Integer.parseInt throws NumberFormatException if the extra is missing or not
			// numeric. For example, "12" gives 12.
			comment_cnt = Integer.parseInt(getIntent().getExtras().getString(
					"commentCount"));
			isLike = getIntent().getExtras().getString("isLike");
			likeCount = getIntent().getExtras().getString("likeCount");
			img_url = getIntent().getExtras().getString("img_url");
			announcement_id = getIntent().getExtras().getString(
					"announcement_id");

			btn_share = (Button) findViewById(R.id.btn_5);

			Log.e("TEST", "position" + val);
			btn_1 = (Button) findViewById(R.id.btn_1);
			btn_2 = (Button) findViewById(R.id.btn_2);
			btn_3 = (Button) findViewById(R.id.btn_3);
			btn_4 = (Button) findViewById(R.id.btn_4);

			btn_2.setPaintFlags(btn_4.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			btn_4.setPaintFlags(btn_4.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);

			// Must come after isLike and likeCount are read from the extras just above, because
			// setLikeStatus parses both.
			setLikeStatus(btn_2, position, btn_1);
			Log.e("TEST", "comment_cnt" + comment_cnt);
			// For example, a count of 3 gives "3 Comments".
			if (comment_cnt == 0) {
				btn_4.setText("0 Comments");
			} else {
				btn_4.setText(comment_cnt + " Comments");
			}

			btn_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// This local takes the static value at click time and shadows the field of the
					// same name.
					int position = announcementDetailActivity.position;
					Log.d("TEST", "HERE POSITION IS : "
							+ announcementDetailActivity.position
							+ "   ND VALUE IS : "
							+ announcementDetailActivity.val);

					like(position, val, btn_2, btn_1);

				}
			});

			btn_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					likelistBlogTask like = new likelistBlogTask(context);

					// The arguments are passed by position, and likelistBlogTask decides what each
					// one means. The first is the announcement id held in val.
					like.execute(String.valueOf(val), "LikeDate", "desc",
							"10000", "1", "", "1");
				}
			});

			btn_4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commentBloglistTask commentBlog = new commentBloglistTask(
							context);

					// Same positional call shape as the likes list, but sorted on "CommentDate"
					// with different trailing values.
					commentBlog.execute(String.valueOf(val), "CommentDate",
							"desc", "20", "1", "", "0");
				}
			});

			btn_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the comments button so the comment task can update its label after
					// posting.
					showCommentBox(position, comment_cnt, btn_4);
				}
			});

			title.setText(title2);
			Log.e("TEST", "Title" + title.getText() + "");
			Log.e("TEST", "imgUrL" + img_url);
			btn_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String s = title.getText() + "\n" + desc + "\n";
					// Captured as a final local so the Facebook row's listener can use the title
					// text as it was when the dialog opened.
					final String title1 = title.getText().toString();

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context).setTitle("Share event");
					FrameLayout frameView = new FrameLayout(context);
					builder.setView(frameView);

					// Kept in the static alertDialog so each row's listener can dismiss it before
					// starting its share action.
					alertDialog = builder.create();
					LayoutInflater inflater = alertDialog.getLayoutInflater();
					// Inflating with frameView as the parent attaches the share rows inside the
					// dialog's view.
					View dialoglayout = inflater.inflate(
							R.layout.alert_shareevent, frameView);
					TableRow tb_whatsapp = (TableRow) dialoglayout
							.findViewById(R.id.tableRow4);
					TableRow tb_facebook = (TableRow) dialoglayout
							.findViewById(R.id.tableRow3);

					TableRow tb_email = (TableRow) dialoglayout
							.findViewById(R.id.tableRow2);

					tb_whatsapp.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							shareViaWhatsApp(title.getText().toString());
						}
					});

					tb_facebook.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e("TEST", "BT_Click" + title.getText() + "");
							Log.e("TEST", "BT_ClickURL" + img_url + "");
							String dataforshare = "" + desc + "\n";
							alertDialog.dismiss();
							shareViaFacebook(dataforshare, title1, img_url);
						}
					});

					tb_email.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							shareViaEmail(position);

						}
					});

					alertDialog.show();
				}
			});
		}

		// The type 8 condition is checked again so the else-if chain below applies only to other
		// announcements. Number and date views stay GONE, as set earlier, unless their extra is
		// non-empty.
		if ((Variable.flag_announcement_type == 8 && !Variable.var_registercell.equals(Constant.guest_user_id))) {

			txt_circularno.setVisibility(View.GONE);
			ll_blob.setVisibility(View.VISIBLE);
			txt_circu_date.setVisibility(View.GONE);
		} else

		if (Variable.flag_announcement_type == 2) {
			// cir_no and cir_date must be present for types 2 and 3, because calling equals on a
			// missing (null) extra throws.
			String cir_no = getIntent().getExtras().getString("cir_no");
			String cir_date = getIntent().getExtras().getString("cir_date");

			if (!cir_date.equals("")) {
				txt_circu_date.setVisibility(View.VISIBLE);
				// The date is reformatted by Utils.parseDateTodayMMyyyy_post before display.
				txt_circu_date.setText("Circular Date: "
						+ Utils.parseDateTodayMMyyyy_post(cir_date));
			}
			if (!cir_no.equals("")) {
				txt_circularno.setVisibility(View.VISIBLE);
				txt_circularno.setText("Circular No: " + cir_no);
			}
		} else if (Variable.flag_announcement_type == 3) {

			// Type 3 reads the same extras as type 2 but uses the "Date:" and "reference No:"
			// labels.
			String cir_no = getIntent().getExtras().getString("cir_no");
			String cir_date = getIntent().getExtras().getString("cir_date");
			if (!cir_date.equals("")) {
				txt_circu_date.setVisibility(View.VISIBLE);
				txt_circu_date.setText("Date: "
						+ Utils.parseDateTodayMMyyyy_post(cir_date));
			}
			if (!cir_no.equals("")) {
				txt_circularno.setVisibility(View.VISIBLE);
				txt_circularno.setText("reference No: " + cir_no);
			}
		}

		imageLoader = ImageLoader.getInstance();

		// init is called on the process-wide ImageLoader singleton each time this activity is
		// created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Downsamples by powers of two, and shows the loadimg drawable while loading, for an empty
		// URI, and on failure. Results are cached in memory and on disk.
		options2 = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options2).build();

		String img_URL_logo = Utils.formateString(img_url);
		// If the formatted URL is blank after trimming, the image view is removed from the layout
		// instead of showing the placeholder.
		if (img_URL_logo.trim().length() <= 0) {
			img.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(Utils.formateString(img_URL_logo), img,
					options2);
		}

		wv_detail.getSettings().setJavaScriptEnabled(true);

		// desc is first reduced to plain text by Html.fromHtml and then HTML-escaped, so the
		// WebView shows text without markup. For example, "<b>A &amp; B</b>" becomes "A & B", then
		// "A &amp; B", which displays as "A & B".
		wv_detail.loadDataWithBaseURL("",
				TextUtils.htmlEncode("" + Html.fromHtml(desc)),
				"text/html", "UTF-8; charset=UTF-8", "");
	}

	/**
	 * The request always sends Variable.flag_announcement_id as the item id. The customer id is
	 * var_custIdfirst when store_id is blank and var_custId otherwise. The task gets the position,
	 * count label and button so it can refresh them afterwards.
	 */
	public void like(int fetch_position, String itemid, TextView txtcount,
			Button btnlike) {

		// The trim check also treats whitespace-only ids as blank. For example, "  " selects
		// var_custIdfirst.
		if (Variable.store_id.equals("")
				|| (Variable.store_id.trim()).length() <= 0) {
			likeBlogItemTask blog = new likeBlogItemTask(context, fetch_position, txtcount, btnlike);
			blog.execute(String.valueOf(Variable.flag_announcement_id), "1",
					"1", "4", Variable.var_custIdfirst);
		}
		else {
			likeBlogItemTask blog = new likeBlogItemTask(context, fetch_position, txtcount, btnlike);
			blog.execute(String.valueOf(Variable.flag_announcement_id), "1",
					"1", "4", Variable.var_custId);
		}

	}

	/**
	 * Builds a borderless dialog. From is prefilled with the stored customer email, the subject
	 * with the title, and the body with the description text. A WebView previews the image. Send
	 * validates online status and the addresses, then posts through sendBlogMailTask.
	 */
	public void shareViaEmail(final int fetch_position) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.activity_sendmail);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		WebView wv1 = (WebView) dialoglayout.findViewById(R.id.wv_healthcard);

		final EditText et_emailid = (EditText) dialoglayout
				.findViewById(R.id.et_emailid);
		final EditText et_to = (EditText) dialoglayout.findViewById(R.id.et_to);

		final EditText et_subject = (EditText) dialoglayout
				.findViewById(R.id.et_subject);
		final EditText et_body = (EditText) dialoglayout
				.findViewById(R.id.et_body);
		// When an email is already known, focus moves straight to the To field.
		if (Variable.var_custEmailId.length() > 0) {
			et_emailid.setText(Variable.var_custEmailId);
			et_to.requestFocus();
		} else {
			et_emailid.setText("");
			et_emailid.requestFocus();
		}
		et_subject.setText(Utils.formateString("" + title2));

		Button btn_send = (Button) dialoglayout.findViewById(R.id.btn_submit);

		// The description is reduced to text and prefixed with a bold tag. It is passed through
		// Html.fromHtml again below, so the tag is parsed rather than shown literally.
		String sharedata = "<b>"
				+ Html.fromHtml(Utils.formateString(desc));

		// htmlEncode keeps quotes in the URL from ending the src attribute. For example, "a'b"
		// becomes "a&#39;b".
		String str_img = "<img width='200' height='200' src='"
				+ TextUtils.htmlEncode("" + img_url) + "'>";

		et_body.setText(Html.fromHtml(sharedata));

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String INVALID_EMAILID = "";
				boolean isFromEmailValid = true;
				String to_email = et_to.getText().toString();
				String from_email = et_emailid.getText().toString();

				if (Utils.isConnectingToInternet(context)) {
					String[] separated = to_email.split("\\:");
					for (int i = 0; i < separated.length; i++) {
						String temp = separated[i];
						if (!Utils.isValidEmail(temp)) {
							if (INVALID_EMAILID.length() <= 0)
								INVALID_EMAILID = temp;
							else
								INVALID_EMAILID = INVALID_EMAILID + " , "
										+ temp;

						}
					}

					// An invalid From address is appended to the same list, joined with " , ", so
					// a single alert covers both fields.
					if (!Utils.isValidEmail(from_email)) {
						isFromEmailValid = false;
						if (INVALID_EMAILID.length() <= 0)
							INVALID_EMAILID = from_email;
						else
							INVALID_EMAILID = INVALID_EMAILID + " , "
									+ from_email;
					}

					// The checks run in this order: From not empty, To not empty, all addresses
					// valid. Only when all three pass is the dialog dismissed and the mail sent.
					if (Utils.hasText(et_emailid)) {
						if (Utils.hasText(et_to)) {

							if (isFromEmailValid && INVALID_EMAILID.length() <= 0) {
								String firstname = "";
								dialoglayout.dismiss();
								// firstname is set only when the stored name contains a comma, and
								// then takes the text before the first one. For example, "Ann,Lee"
								// gives "Ann". Otherwise it stays empty.
								if (Variable.var_custName.contains(",")) {

									StringTokenizer tokens = new StringTokenizer(
											Variable.var_custName, ",");
									firstname = tokens.nextToken();
								}
								String s = to_email.split("\\@")[0];
								Log.e("Cust_nm", "" + Variable.var_custName);
								if (Variable.store_id.equals("")
										|| Variable.store_id.length() <= 0) {
									sendBlogMailTask sendMail = new sendBlogMailTask(
											context);
									// The argument order must match the params indexes in
									// doInBackground: id, from email, from name, to email, to name
									// (empty here), and customer id.
									sendMail.execute(String
											.valueOf(announcement_id),
											from_email, firstname, to_email,
											"", Variable.var_custIdfirst);
								} else {
									sendBlogMailTask sendMail = new sendBlogMailTask(
											context);
									sendMail.execute(String
											.valueOf(announcement_id),
											from_email, firstname, to_email,
											"", Variable.var_custId);

								}

							} else if (INVALID_EMAILID.length() <= 0)
								Utils.showAlert(context,
										"From/To Email ID Can't be blank.");
							else
								Utils.showAlert(context,
										"Invalid Email Format");
						} else
							Utils.showAlert(context,
									"To Email ID Can't be blank.");
					} else
						Utils.showAlert(context,
								"From Email ID Can't be blank.");
				} else
					Utils.showAlert(context, getResources().getString(R.string.str_no_internet_conn));
			}
		});
		Log.e("TEST", "str_img" + img_url);
		// With no image URL the preview is made INVISIBLE, so it still takes its space in the
		// layout.
		if (img_url.equals("")) {
			wv1.setVisibility(View.INVISIBLE);
		} else {
			wv1.getSettings().setJavaScriptEnabled(true);

			wv1.loadDataWithBaseURL("", "" + str_img,
					"text/html", "UTF-8; charset=UTF-8", "");
		}
		dialoglayout.show();
	}

	/**
	 * Shows the like count and sets the like button's look. An isLike of "False" or "0" (in any
	 * case) means not liked, and the button is then enabled. Otherwise the liked drawable is
	 * shown, and the button stays enabled only if Variable.permitunlike is exactly "true".
	 * likeCount must be numeric, or parseInt throws.
	 */
	public void setLikeStatus(TextView txtLikeStatus, int fetch_position, Button btn_like) {

		if (Integer.parseInt(likeCount) == 0) {
			txtLikeStatus.setText("0 Likes");
		} else {
			txtLikeStatus.setText(likeCount + " Likes");
		}
		if (isLike.equalsIgnoreCase("False") || isLike.equalsIgnoreCase("0")) {
			btn_like.setBackgroundResource(R.drawable.likenormal);
			btn_like.setEnabled(true);
		} else {
			btn_like.setBackgroundResource(R.drawable.liked1);
			btn_like.setEnabled(Variable.permitunlike.equals("true"));
		}
	}

	/**
	 * setPackage limits the send intent to one app package. The text sent is a newline followed by
	 * the brand short name and " Mobile APP".
	 */
	public void shareViaWhatsApp(String fetch_position) {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setPackage("com.whatsapp");

		waIntent.setType("text/plain");
		String data = "\n" + Variable.var_brandShortName + " Mobile APP";
		waIntent.putExtra(Intent.EXTRA_TEXT, data);

		((Activity) context).startActivity(Intent.createChooser(waIntent,
				"Share with"));

	}

	/**
	 * Restores any saved token and expiry from the preferences file. If the session is not valid,
	 * it starts authorization, and onComplete saves the new token and expiry. postToWall is called
	 * straight after this check in both cases, not from onComplete.
	 */
	public void shareViaFacebook(String fetch_position, String title, String img) {
		mPrefs = context.getSharedPreferences(FILENAME, 0);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		// A null token or a zero expiry means nothing was saved, so the Facebook object keeps its
		// own values.
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize((Activity) context, new String[] { "email",
					"publish_stream" }, new DialogListener() {

				@Override
				public void onCancel() {

				}

				@Override
				public void onComplete(Bundle values) {
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token",
							facebook.getAccessToken());
					editor.putLong("access_expires",
							facebook.getAccessExpires());
					// commit writes the preferences synchronously, so the next call to
					// shareViaFacebook reads the new token.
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
		postToWall(fetch_position, title, img);
	}

	/**
	 * Opens the stream.publish dialog with the given title as its name, the brand short name in
	 * the description, and the store link constant. Errors are only printed, and completion or
	 * cancel does nothing.
	 */
	public void postToWall(String fetch_position, String title, String img) {
		Bundle parameters = new Bundle();
		parameters.putString("description", Variable.var_brandShortName
				+ " Mobile APP");
		parameters.putString("name", title);
		parameters.putString("link", "" + Constant.URL_PLAYSTORE);
		facebook.dialog(context, "stream.publish", parameters,
				new DialogListener() {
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
	 * Shows a full-width comment popup. Clear empties the text. OK with non-empty text dismisses
	 * the popup and runs commentBlogItemTask with val as the item id, using the same customer id
	 * rule as like. With empty text, OK does nothing and the popup stays open.
	 */
	public void showCommentBox(final int fetch_position, final int value,
			final Button btn_comment) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_comment);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialoglayout.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		final EditText et_comment = (EditText) dialoglayout
				.findViewById(R.id.et_comment);

		Button btn_continue = (Button) dialoglayout.findViewById(R.id.btn_ok);

		Button btn_cancel = (Button) dialoglayout.findViewById(R.id.btn_clear);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_comment.setText("");
			}
		});
		btn_continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("TEST", "" + val);
				if (et_comment.getText().toString().length() > 0) {
					dialoglayout.dismiss();

					if (Variable.store_id.equals("")
							|| (Variable.store_id.trim()).length() <= 0) {
						commentBlogItemTask comment = new commentBlogItemTask(
								context, fetch_position, btn_comment, value);
						// The call is positional. It passes the announcement id in val and the
						// typed text, and the customer id comes last.
						comment.execute("0", val, et_comment.getText()
								.toString(), "1", "1", "4",
								Variable.var_custIdfirst);
					} else {
						commentBlogItemTask comment = new commentBlogItemTask(
								context, fetch_position, btn_comment, value);
						comment.execute("0", val, et_comment.getText()
								.toString(), "1", "1", "4",
								Variable.var_custId);
					}

				}
			}
		});
		dialoglayout.show();
	}

	// -----------------------------------------------send mail asyncTask
	public class sendBlogMailTask extends AsyncTask<String, Void, Void> {
		List<NameValuePair> nameValuePairList;

		String response;
		ProgressDialog progressBar;
		List<String> listDataHeader;

		String comment;
		HashMap<String, List<String>> listDataChild;
		private Context mContext;

		public sendBlogMailTask(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {

			// params must hold at least six entries, or the indexing here throws.
			BasicNameValuePair pair_announcementid = new BasicNameValuePair(
					"BlogAnnouncementId", params[0]);
			BasicNameValuePair pair_fromemail = new BasicNameValuePair(
					"FromEmail", params[1]);
			BasicNameValuePair pair_fromname = new BasicNameValuePair(
					"FromName", params[2]);

			BasicNameValuePair pair_toemail = new BasicNameValuePair(
					"ToEmail", params[3]);
			BasicNameValuePair pair_toname = new BasicNameValuePair(
					"ToName", params[4]);

			BasicNameValuePair pair_customerid = new BasicNameValuePair(
					"CustomerID", params[5]);

			nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(pair_announcementid);

			nameValuePairList.add(pair_fromemail);
			nameValuePairList.add(pair_fromname);

			nameValuePairList.add(pair_toemail);
			nameValuePairList.add(pair_toname);

			nameValuePairList.add(pair_customerid);

			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			// Runs on the background thread. The form fields are posted with ServiceHandler.POST,
			// and the raw body is kept for onPostExecute.
			response = serviceCall
					.makeServiceCall(
							"http://ws.example/EzeeOrder.asmx/sendBlogSharingEmailToUser_Json",
							ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// progressBar is created in onPreExecute, which runs before this method.
			progressBar.dismiss();

			// An empty response shows nothing. A body that does not parse into the expected shape
			// is caught, and the user sees no alert.
			if (response.length() > 0) {
				try {
					JSONObject object = new JSONObject(response);
					// Expects a body shaped like {"Message":{"Result":"..."}}. The Result text is
					// shown as an alert.
					String message = object.getJSONObject("Message").getString(
							"Result");

					Utils.showAlert(mContext, message + "");
				} catch (Exception e) {

				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}
	}

}
