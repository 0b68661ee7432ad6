/*
 * Fetches one page of forum posts and puts it on the forum screen. doInBackground turns nine
 * string arguments, plus a PostId taken from Variable.id_from_notify, into POST fields and stores
 * the raw reply. onPostExecute reads GetPostDetailList, saving its total record count into
 * forumFragment. Each InnerModule entry is mapped to an itemlistmodel and appended to the shared
 * Variable.arr_forum. The list view then either refreshes its existing adapter and scrolls to the
 * new page (load-more) or gets a new forumAdapter. Failures hide the list and show the server's
 * message when one can be parsed.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchforumTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	String searchval = "", curpage, response;
	BasicNameValuePair postByUserPair;
	private Context mContext;

	public fetchforumTask(Context ctx) {
		mContext = ctx;
	}

	/**
	 * params must hold at least nine values, in the order CustomerID, SortColumn, SortStatus,
	 * PageSize, CurrentPage, SearchText, Status, PostTypeId, PostByUser. Fewer throws
	 * ArrayIndexOutOfBoundsException on the background thread.
	 */
	@Override
	protected Void doInBackground(String... params) {

		BasicNameValuePair var_custid = new BasicNameValuePair("CustomerID",
				params[0]);
		BasicNameValuePair var_SortColumn = new BasicNameValuePair(
				"SortColumn", params[1]);
		BasicNameValuePair var_SortStatus = new BasicNameValuePair(
				"SortStatus", params[2]);
		BasicNameValuePair var_PageSize = new BasicNameValuePair("PageSize",
				params[3]);
		BasicNameValuePair var_CurrentPage = new BasicNameValuePair(
				"CurrentPage", params[4]);
		BasicNameValuePair var_SearchText = new BasicNameValuePair(
				"SearchText", params[5]);
		BasicNameValuePair var_Status = new BasicNameValuePair("Status",
				params[6]);
		BasicNameValuePair var_PostTypeId = new BasicNameValuePair(
				"PostTypeId", params[7]);

		// Kept in a field rather than a local so the block below can replace it depending on the
		// user type.
		postByUserPair = new BasicNameValuePair("PostByUser", params[8]);

		BasicNameValuePair storeno = null;

		if (Integer.parseInt("1") == 31) {
			if (Variable.var_user_selection == 0) {
				storeno = new BasicNameValuePair("StoreNo",
						Variable.var_project_store_no);
			} else {
				storeno = new BasicNameValuePair("StoreNo", "");
			}
		}

		if (Integer.parseInt("1") == 36) {

			if (Integer.parseInt(Variable.var_usertype) == 1) {

				storeno = new BasicNameValuePair("StoreNo", "");

			} else {

				storeno = new BasicNameValuePair("StoreNo",
						Variable.var_project_store_no);

			}

			if (Integer.parseInt(Variable.var_usertype) == 0) {

				postByUserPair = new BasicNameValuePair("PostByUser", params[8]);

			} else {

				postByUserPair = new BasicNameValuePair("PostByUser", "0");

			}
		}

		// Both branches leave postid_notify equal to id_from_notify. A nonzero value sends a
		// specific PostId, and CustomForumDialog resets it to 0 before starting a category fetch.
		if (Variable.id_from_notify != 0) {
			Variable.postid_notify = Variable.id_from_notify;
		} else {
			Variable.postid_notify = 0;
		}
		BasicNameValuePair var_PostId = new BasicNameValuePair("PostId",
				String.valueOf(Variable.postid_notify));

		// The pairs are sent in the order they are added: ten fields, from CustomerID through
		// PostId.
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(var_custid);
		nameValuePairList.add(var_SortColumn);
		nameValuePairList.add(var_SortStatus);
		nameValuePairList.add(var_PageSize);
		nameValuePairList.add(var_CurrentPage);
		nameValuePairList.add(var_SearchText);
		nameValuePairList.add(var_Status);
		nameValuePairList.add(var_PostTypeId);
		nameValuePairList.add(postByUserPair);
		nameValuePairList.add(var_PostId);

		if (Integer.parseInt("1") == 31 || Integer.parseInt("1") == 36) {
			if (Variable.var_user_selection == 0) {
				nameValuePairList.add(storeno);
			} else {
				nameValuePairList.add(storeno);
			}
		}

		Log.d("TEST", "HERE : " + nameValuePairList);
		ServiceHandler serviceCall = new ServiceHandler();
		if (Integer.parseInt("1") == 31 || Integer.parseInt("1") == 36) {
			Log.d("TEST", "http://forum-api.example/EzeeOrder.asmx/"
					+ "GetPostDetailListWithPostID31_Json" + nameValuePairList);
			response = serviceCall
					.makeServiceCall(
							"http://forum-api.example/EzeeOrder.asmx/"
									+ "GetPostDetailListWithPostID31_Json",
							ServiceHandler.POST, nameValuePairList);
		} else {
			Log.d("TEST", "http://forum-api.example/EzeeOrder.asmx/"
					+ "GetPostDetailListWithPostID21_Json" + nameValuePairList);
			response = serviceCall
					.makeServiceCall(
							"http://forum-api.example/EzeeOrder.asmx/"
									+ "GetPostDetailListWithPostID21_Json",
							ServiceHandler.POST, nameValuePairList);
		}

		// The reply is kept in the response field for onPostExecute, which runs on the UI thread.
		Log.d("TEST", "RESPONSE" + response);

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress dialog cannot be cancelled by the user; onPostExecute dismisses it first
		// thing.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();

	}

	@Override
	protected void onPostExecute(Void result) {
		// This outer catch swallows every exception, including the one thrown when response is
		// null. In that case the progress dialog has already gone and the screen is left as it
		// was.
		try {
			super.onPostExecute(result);
			progressBar.dismiss();

			if (response.length() > 0) {
				JSONObject jObj = null;
				

				try {
					jObj = new JSONObject(response);
					JSONObject jData = jObj
							.getJSONObject("GetPostDetailList");

					forumFragment.totalRecord = jData
							.getInt("TotalNoofRecord");

					JSONArray jArray = jData.getJSONArray("InnerModule");
					int i;
					// Any entry missing one of these keys throws and jumps to the catch below.
					// Models appended for earlier entries stay in arr_forum.
					for (i = 0; i < jArray.length(); i++) {
						JSONObject jObj_vlaue = jArray.getJSONObject(i);

						String PostId = jObj_vlaue.getString("PostId");
						String CommentCount = jObj_vlaue
								.getString("CommentCount");
						String Description = jObj_vlaue
								.getString("Description");
						String EndDate = jObj_vlaue.getString("EndDate");
						String EndTime = jObj_vlaue.getString("EndTime");
						String FileName = jObj_vlaue.getString("FileName");
						String FileURL = jObj_vlaue.getString("FileURL");
						String IsLike = jObj_vlaue.getString("IsLike");
						String LikeCount = jObj_vlaue.getString("LikeCount");
						String PictureURL = jObj_vlaue
								.getString("PictureURL");
						String PostByUser = jObj_vlaue
								.getString("ClientName");
						String PostTypeDesc = jObj_vlaue
								.getString("PostTypeId");
						String PostDate = jObj_vlaue.getString("PostDate");
						String Title = jObj_vlaue.getString("Title");
						String StartDate = jObj_vlaue
								.getString("StartDate");
						String StartTime = jObj_vlaue
								.getString("StartTime");
						String UserImage = jObj_vlaue
								.getString("UserImage");
						// Reply keys and model setters do not share names: ClientName goes to
						// setItemDesc, PostTypeId to setoutletNo, PostDate to setItemType and
						// PostByUser to setSeqNo.
						String PostID = jObj_vlaue.getString("PostByUser");

						itemlistmodel model = new itemlistmodel();
						model.setDeptID(PostId);
						model.setDeptDesc(Title);
						model.setDetailedDesc(Description);
						model.setImageURL(PictureURL);
						model.setPromoEnd(EndDate);
						model.setPromoStart(StartDate);
						model.setSOStart(StartTime);
						model.setSOEnd(EndTime);
						model.setCommentStatus(CommentCount);
						model.setItemDesc(PostByUser);
						model.setItemType(PostDate);
						model.setoutletNo(PostTypeDesc);
						model.setSeqNo(PostID);
						model.setLikeCount(LikeCount);
						model.setLikeStatus(IsLike);
						model.setlogo_url(UserImage);

						// When about_type is 0, posts whose PostTypeId is "7" are left out; every
						// other type is appended.
						if (Variable.about_type == 0
								&& PostTypeDesc.equalsIgnoreCase("7")) {

						} else {
							Variable.arr_forum.add(model);
						}
					}

					// This checks the whole accumulated arr_forum, not just this page. A load-more
					// that returns nothing after earlier pages therefore shows no "no data" alert.
					if (Variable.arr_forum.size() <= 0) {
						Utils.showAlert(mContext, mContext.getResources().getString(R.string.str_no_data_found));
					} else {
						forumFragment.lst_view.setVisibility(View.VISIBLE);

						// Load-more assumes forumFragment.adapter already wraps arr_forum, so only
						// a refresh is needed. The scroll lands on the first row of the current
						// page, which matches the page size of 20 sent by CustomForumDialog: page
						// 3 scrolls to row (3 - 1) * 20 = 40.
						if (Variable.flag_loadmore == 1) {

							forumFragment.adapter.notifyDataSetChanged();
							forumFragment.lst_view
									.setSelection((Integer
											.parseInt(String
													.valueOf(forumFragment.currentPage)) - 1) * 20);
						} else {

							if (Integer.parseInt("1") == 31) {
								forumFragment.adapter = new forumAdapter(
										mContext, Variable.arr_forum);
								forumFragment.lst_view
										.setAdapter(forumFragment.adapter);
							} else {

								try {

									// After a login the bubble is shown and
									// forumFragment.alertDialog1 is scheduled to close after 5000
									// ms. The handler and runnable are passed to
									// forumFragment.bubble. Any exception in this block is ignored
									// so the adapter is still set below.
									if (Variable.isFromLoginbubble == true) {
										final Handler handler = new Handler();
										final Runnable r = new Runnable() {
											public void run() {
												try {
													forumFragment.alertDialog1.dismiss();
												} catch (Exception e) {
												}
											}
										};

										handler.postDelayed(r, 5000);
										if (Variable.isFromLoginbubble == true) {
											forumFragment.bubble(mContext, handler, r);
										}
									}
								} catch (Exception e) {

								}

								// The new adapter wraps arr_forum by reference, which is why a
								// later load-more only needs notifyDataSetChanged.
								forumFragment.adapter = new forumAdapter(
										mContext, Variable.arr_forum);
								forumFragment.lst_view
										.setAdapter(forumFragment.adapter);

							}
						}

					}

				} catch (Exception e) {

					// The reply is parsed again so the server's status message can be shown. The
					// list is then hidden, and each step ignores its own failure.
					try {
						jObj = new JSONObject(response);

						Utils.showResultMessage(jObj, mContext);
					} catch (Exception e2) {
					}

					try {
						forumFragment.lst_view
						.setVisibility(View.GONE);
					} catch (Exception e2) {
					}

				}
			} else {
				// An empty reply shows the "no data found" alert through showAlert_itemlist and
				// leaves the list untouched.
				Utils.showAlert_itemlist(mContext,
						mContext.getResources().getString(R.string.str_no_data_found));
			}
		} catch (Exception e2) {
		}

	}

}
