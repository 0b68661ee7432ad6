/*
 * Binds forum posts, held as itemlistmodel rows, to forum_row views, and lets the user act on them
 * through three inner AsyncTasks plus fetchforumProfileDetail. Model fields are reused: ItemDesc
 * is the poster, ItemType the post date, DeptDesc the title, DetailedDesc the HTML text, logo_url
 * and ImageURL the two pictures, and PromoStart/SOStart/PromoEnd/SOEnd the event range. DeptID is
 * the post id, SeqNo the poster id, LikeCount/LikeStatus the likes and CommentStatus the comment
 * count. likeItemTask and commentItemTask write their results back into navDrawerItems at the
 * row's position and then redraw the buttons they were handed, so that list is state shared
 * between rows and tasks.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Post rows of the forum list (itemlistmodel as filled by fetchforumTask): poster, date, title,
 * text, picture, event dates, like, comment and the likes/comments lists.
 */
public class forumAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter keeps the caller's list reference, so values the tasks write into it are seen by
	 * the caller too.
	 */
	private ArrayList<itemlistmodel> navDrawerItems;
	ImageLoader imageLoader;
	DisplayImageOptions options2, options_user;

	public forumAdapter(Context context, ArrayList<itemlistmodel> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;

		// ImageLoader is a shared singleton; init is called on it again each time an adapter is
		// built.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
		// A separate option set so a missing or failed poster picture shows man1 instead of
		// loadimg.
		options_user = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.man1)
				.showImageForEmptyUri(R.drawable.man1)
				.showImageOnFail(R.drawable.man1).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A ViewHolder is made once per inflated view and stored as its tag, so recycled views
		// skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.forum_row, parent, false);
			holder = new ViewHolder();
			holder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
			holder.img_post = (ImageView) convertView.findViewById(R.id.img_post);
			holder.txt_event = (TextView) convertView.findViewById(R.id.txt_event);
			holder.btn_like = (Button) convertView.findViewById(R.id.btn_like);
			holder.btn_likes = (Button) convertView.findViewById(R.id.btn_likes);
			holder.btn_comment = (Button) convertView.findViewById(R.id.btn_comment);
			holder.btn_comments = (Button) convertView.findViewById(R.id.btn_comments);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Everything below, text, visibility and listeners, is reassigned on each call because the
		// view and holder may have shown another post.
		final itemlistmodel model = navDrawerItems.get(position);

		holder.txt_name.setText(Utils.formateString(model.getItemDesc()));
		// An empty result from Utils selects the raw ItemType text instead of a converted date.
		String date = Utils.parseDateTodayMMyyyy_post(model.getItemType());
		holder.txt_date.setText(date.length() > 0 ? date : model.getItemType());
		holder.txt_title.setText(Utils.formateString(model.getDeptDesc()));
		holder.txt_desc.setText(Html.fromHtml(Utils.formateString(model.getDetailedDesc())));

		imageLoader.displayImage(Utils.formateString(model.getlogo_url()),
				holder.img_user, options_user);

		// A whitespace-only URL also hides the post picture; visibility is set on both branches
		// for recycled views.
		if (model.getImageURL().trim().length() <= 0) {
			holder.img_post.setVisibility(View.GONE);
		} else {
			holder.img_post.setVisibility(View.VISIBLE);
			imageLoader.displayImage(Utils.formateString(model.getImageURL()),
					holder.img_post, options2);
		}

		// Event posts carry start/end dates and times.
		if (model.getPromoStart().trim().length() > 0) {
			// Only PromoStart is checked; PromoEnd, SOStart and SOEnd are joined as they are,
			// blank or not.
			holder.txt_event.setVisibility(View.VISIBLE);
			holder.txt_event.setText("From " + model.getPromoStart() + " "
					+ model.getSOStart() + " to " + model.getPromoEnd() + " "
					+ model.getSOEnd());
		} else {
			holder.txt_event.setVisibility(View.GONE);
		}

		// Count text and like button state come from the model at this position, so a recycled row
		// never keeps another post's like state.
		setLikeStatus(holder.btn_likes, position, holder.btn_like);
		// CommentStatus holds the comment count as text; commentItemTask parses and increments it
		// after a successful post.
		holder.btn_comments.setText(model.getCommentStatus() + " Comments");

		// One listener is shared by the picture and the name; both open the poster's profile by
		// SeqNo.
		View.OnClickListener profile = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new fetchforumProfileDetail(context).execute(model.getSeqNo());
			}
		};
		holder.img_user.setOnClickListener(profile);
		holder.txt_name.setOnClickListener(profile);

		holder.btn_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task gets this row's position and the holder's two buttons; when the reply
				// arrives it updates navDrawerItems at that position and redraws those buttons.
				likeItemTask task = new likeItemTask(context, position,
						holder.btn_likes, holder.btn_like);
				task.execute(model.getDeptID(), Variable.var_custIdfirst);
			}
		});

		holder.btn_likes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The method name chooses both the web method and the top-level JSON key read from
				// the reply.
				new likecommentlistTask(context, "GetPostLikeList").execute(model.getDeptID());
			}
		});

		holder.btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCommentBox(position, holder.btn_comments);
			}
		});

		holder.btn_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new likecommentlistTask(context, "GetPostCommentList").execute(model.getDeptID());
			}
		});

		return convertView;
	}

	/**
	 * IsLike "True"/"1" shows the liked drawable; a liked post can be unliked only when
	 * permitunlike is "true".
	 */
	public void setLikeStatus(Button txtLikeStatus, int position, Button btn_like) {

		// The count is used as stored, so "3" shows "3 Likes".
		txtLikeStatus.setText(navDrawerItems.get(position).getLikeCount() + " Likes");

		String likestatus = navDrawerItems.get(position).getLikeStatus();
		// Only "False" in any case, or "0", counts as not liked; any other value shows the liked
		// drawable.
		if (likestatus.equalsIgnoreCase("False") || likestatus.equals("0")) {
			btn_like.setBackgroundResource(R.drawable.likenormal);
			btn_like.setEnabled(true);
		} else {
			btn_like.setBackgroundResource(R.drawable.liked1);
			// Enabled only when Variable.permitunlike equals "true" exactly; equals is case
			// sensitive, so "True" leaves the button disabled.
			btn_like.setEnabled(Variable.permitunlike.equals("true"));
		}
	}

	/**
	 * Builds a fresh dialog on each tap. The comment is sent only when it is non-blank after
	 * trimming, but the untrimmed text is what gets posted.
	 */
	public void showCommentBox(final int position, final Button btn_comments) {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_comment);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		// The transparent window background plus the full-width, wrap-height layout set after
		// setContentView let popup_comment define the look.
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialoglayout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		final EditText et_comment = (EditText) dialoglayout
				.findViewById(R.id.et_comment);
		Button btn_continue = (Button) dialoglayout.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialoglayout.findViewById(R.id.btn_clear);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clear only empties the field; the dialog stays open.
				et_comment.setText("");
			}
		});

		btn_continue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (et_comment.getText().toString().trim().length() <= 0) {
					Utils.showAlert(context, "Please add some comment for this post");
				} else {
					// The comment dialog is dismissed before commentItemTask starts, so it is gone
					// before that task's progress dialog shows.
					dialoglayout.dismiss();
					commentItemTask task = new commentItemTask(context, position,
							btn_comments);
					task.execute(navDrawerItems.get(position).getDeptID(),
							et_comment.getText().toString(), Variable.var_custIdfirst);
				}
			}
		});

		dialoglayout.show();
	}

	/**
	 * Static, so holders keep no reference to the adapter; each inflated row gets exactly one.
	 */
	public static class ViewHolder {
		ImageView img_user, img_post;
		TextView txt_name, txt_date, txt_title, txt_desc, txt_event;
		Button btn_like, btn_likes, btn_comment, btn_comments;
	}

	/**
	 * LikePost_Json (PostId, CustomerID); reply {"NewDataSet":{"Table":{"IsLike":0|1,"STATUS":likeCount}}}.
	 */
	public class likeItemTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response;
		List<NameValuePair> nameValuePairList;
		/**
		 * Index into navDrawerItems used when the reply arrives; the list must still have an entry
		 * there by then.
		 */
		int position;
		Button btn_like;
		Button txt_count;

		public likeItemTask(Context context, int position, Button txt_count,
				Button btn_like) {
			mContext = context;
			this.position = position;
			this.txt_count = txt_count;
			this.btn_like = btn_like;
		}

		@Override
		protected Void doInBackground(String... params) {

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(new BasicNameValuePair("PostId", params[0]));
			nameValuePairList.add(new BasicNameValuePair("CustomerID", params[1]));

			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://api.service.example/EzeeOrder.asmx/LikePost_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			// An empty reply skips the whole block, so the row stays as it was and no alert is
			// shown.
			try {
				if (response.length() > 0) {
					JSONObject jInner = new JSONObject(response).getJSONObject("NewDataSet")
							.getJSONObject("Table");

					String likestatus = jInner.getString("IsLike");
					// STATUS carries the new like count, stored as given.
					String likeCount = jInner.getString("STATUS");

					navDrawerItems.get(position).setLikeCount(likeCount);
					// IsLike is parsed as an integer: 1 maps to "True" and any other number to
					// "False", the text setLikeStatus tests; a non-numeric value throws into the
					// catch.
					navDrawerItems.get(position).setLikeStatus(
							Integer.parseInt(likestatus) == 1 ? "True" : "False");

					// The redraw runs after the model update, so it reads the new count and
					// status.
					setLikeStatus(txt_count, position, btn_like);
				}
			} catch (Exception ex) {
				// A reply that is JSON but lacks NewDataSet/Table goes to Utils.showResultMessage;
				// anything else gets the failure alert.
				try {
					Utils.showResultMessage(new JSONObject(response), mContext);
				} catch (Exception e) {
					Utils.showAlert(mContext, "Like sending fail ! Please try again");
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

	/**
	 * AddPostComment_Json (PostId, Comment, CustomerID); reply
	 * {"NewDataSet":{"Table":{"status":"success"}}}.
	 */
	public class commentItemTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		String response;
		List<NameValuePair> nameValuePairList;
		int position;
		Button comment_btn;

		public commentItemTask(Context context, int position, Button comment_btn) {
			mContext = context;
			this.position = position;
			this.comment_btn = comment_btn;
		}

		@Override
		protected Void doInBackground(String... params) {

			// Order matches the execute call in showCommentBox: post id, comment text, customer
			// id.
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(new BasicNameValuePair("PostId", params[0]));
			nameValuePairList.add(new BasicNameValuePair("Comment", params[1]));
			nameValuePairList.add(new BasicNameValuePair("CustomerID", params[2]));

			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://api.service.example/EzeeOrder.asmx/AddPostComment_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			try {
				// An empty reply skips the block and leaves the count untouched, without an alert.
				if (response.length() > 0) {
					JSONObject jInner = new JSONObject(response).getJSONObject("NewDataSet")
							.getJSONObject("Table");

					if (jInner.getString("status").equalsIgnoreCase("success")) {
						// The count is raised locally instead of being read back: a stored "4"
						// becomes 5 and the button shows "5 Comments"; a non-numeric CommentStatus
						// throws into the catch.
						int count = Integer.parseInt(navDrawerItems.get(position)
								.getCommentStatus()) + 1;
						navDrawerItems.get(position).setCommentStatus(String.valueOf(count));
						comment_btn.setText(count + " Comments");
					} else {
						// Any status other than success in any case leaves the count unchanged.
						Utils.showAlert(mContext, "Comment sending fail ! Please try again");
					}
				}
			} catch (Exception ex) {
				try {
					Utils.showResultMessage(new JSONObject(response), mContext);
				} catch (Exception e) {
					Utils.showAlert(mContext, "Comment sending fail ! Please try again");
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

	/**
	 * GetPostLikeList_Json / GetPostCommentList_Json (PostId); reply
	 * {"GetPostLikeList":{"InnerModule":[{"CustomerName","LikeDate"}]}} or
	 * {"GetPostCommentList":{"InnerModule":[{"CustomerName","Comment","CommentDate"}]}}, dates
	 * "MM/dd/yyyy hh:mm:ss aa". Rows are shown in a dialog through likecommentlistAdapter.
	 */
	public class likecommentlistTask extends AsyncTask<String, Void, Void> {

		ProgressDialog progressBar;
		private Context mContext;
		/**
		 * method is the web method base name; "GetPostCommentList", for example, calls
		 * GetPostCommentList_Json and reads the GetPostCommentList key.
		 */
		String response, method;
		List<NameValuePair> nameValuePairList;

		public likecommentlistTask(Context context, String method) {
			mContext = context;
			this.method = method;
		}

		@Override
		protected Void doInBackground(String... params) {

			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(new BasicNameValuePair("PostId", params[0]));

			Log.d("TEST", "HERE : " + nameValuePairList);
			ServiceHandler serviceCall = new ServiceHandler();
			response = serviceCall.makeServiceCall(
					"http://api.service.example/EzeeOrder.asmx/" + method + "_Json",
					ServiceHandler.POST, nameValuePairList);
			Log.d("TEST", "RESPONSE" + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
				try {
					JSONArray jArray = new JSONObject(response).getJSONObject(method)
							.getJSONArray("InnerModule");
					// Any method other than GetPostLikeList is parsed as a comment list, reading
					// Comment and CommentDate instead of LikeDate.
					boolean isLikeList = method.equals("GetPostLikeList");
					ArrayList<itemlistmodel> list = new ArrayList<itemlistmodel>();
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj_vlaue = jArray.getJSONObject(i);
						itemlistmodel model = new itemlistmodel();
						// The customer name goes into DeptDesc for both kinds of row.
						model.setDeptDesc(jObj_vlaue.getString("CustomerName"));
						if (isLikeList) {
							model.setLikeDate(jObj_vlaue.getString("LikeDate"));
						} else {
							model.setcomment(jObj_vlaue.getString("Comment"));
							model.setCommentDate(jObj_vlaue.getString("CommentDate"));
						}
						list.add(model);
					}

					// A zero-length InnerModule ends with an alert worded for the kind of list, so
					// no empty dialog opens.
					if (list.size() <= 0) {
						Utils.showAlert(mContext, isLikeList ? "No likes yet" : "No comments yet");
					} else {
						// A new likecommentlistAdapter is built for each dialog; the null item
						// listener gives the rows no action of their own.
						new AlertDialog.Builder(mContext)
								.setTitle(isLikeList ? "Likes" : "Comments")
								.setAdapter(new likecommentlistAdapter(mContext, list), null)
								.setPositiveButton("Close", null).show();
					}
				} catch (Exception ex) {
					try {
						Utils.showResultMessage(new JSONObject(response), mContext);
					} catch (Exception e) {
						Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
					}
				}
			} else {
				Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();
		}
	}
}
