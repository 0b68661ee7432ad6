/*
 * Fetches one page of project feature records from a web service on a background thread and
 * appends them to the shared list Variable.arr_projectList. onPreExecute shows a blocking progress
 * dialog, doInBackground posts twelve positional string parameters and keeps the raw reply, and
 * onPostExecute parses that reply on the UI thread. After parsing, Variable.flag_loadmore picks
 * the next step: either refresh projectlistFragment's adapter in place, or set
 * Variable.flag_itemlist_disp and call Utils.callMainActivity. The static totalrecord and
 * searchtext pass the server's record count and the last search text to projectlistFragment.
 */
package com.talsaza.customerengage5_plymart.ItemListProjects;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class projectfeatureListTask extends AsyncTask<String, Void, Void> {

    private Context mContext;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute; AsyncTask runs the
     * two in that order, so the UI thread sees the finished reply.
     */
    String response;
    List<NameValuePair> nameValuePairList;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it only exists while a request is
     * running.
     */
    ProgressDialog progressBar;

    /**
     * Server-reported total for the current search; the scroll listener stops paging once
     * current*20 reaches it, e.g. with 45 records page 3 loads (2*20=40<45) but page 4 does not
     * (3*20=60).
     */
    public static int totalrecord = 0;
    /** Search text of the last request, shown again by the list screen that the result opens. */
    public static String searchtext = "";

    public projectfeatureListTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        // params must hold at least twelve entries in this fixed order, each mapped by position to
        // a service field name; fewer entries throw ArrayIndexOutOfBoundsException on the worker
        // thread.
        BasicNameValuePair c1 = new BasicNameValuePair("StoreNo", params[0]);
        BasicNameValuePair c2 = new BasicNameValuePair("NoofRows", params[1]);
        BasicNameValuePair c3 = new BasicNameValuePair("Currentpage", params[2]);
        BasicNameValuePair c4 = new BasicNameValuePair("SearchText", params[3]);
        // Stored before the call whatever the outcome, so a reopened list screen shows the text
        // that was searched for.
        searchtext = params[3];
        BasicNameValuePair c5 = new BasicNameValuePair("sortcolumn", params[4]);
        BasicNameValuePair c6 = new BasicNameValuePair("sortorder", params[5]);
        BasicNameValuePair c7 = new BasicNameValuePair("IsPicture", params[6]);
        BasicNameValuePair c8 = new BasicNameValuePair("PropertyStatus", params[7]);
        BasicNameValuePair c9 = new BasicNameValuePair("LikeFlag", params[8]);
        BasicNameValuePair c10 = new BasicNameValuePair("SubPropertyID", params[9]);
        BasicNameValuePair c11 = new BasicNameValuePair("PropertyTypeID", params[10]);
        BasicNameValuePair c12 = new BasicNameValuePair("PropertySection", params[11]);

        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(c1);
        nameValuePairList.add(c2);
        nameValuePairList.add(c3);
        nameValuePairList.add(c4);
        nameValuePairList.add(c5);
        nameValuePairList.add(c6);
        nameValuePairList.add(c7);
        nameValuePairList.add(c8);
        nameValuePairList.add(c9);
        nameValuePairList.add(c10);
        nameValuePairList.add(c11);
        nameValuePairList.add(c12);
        Log.d("TEST","HERE : "+nameValuePairList);
        //============WebService Calling=============================================================

        //WebService POST Calling
        ServiceHandler sh = new ServiceHandler();
        response = sh.makeServiceCall("http://services.example/EzeeOrder.asmx/GetPropertyFeatureList_Json", ServiceHandler.POST, nameValuePairList);

        Log.d("TEST","RESPONSE"+response);
        //============WebService Calling=============================================================

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Dismissed first so the dialog is gone on every path below, including the early return
        // from the parse-error branch.
        progressBar.dismiss();

        // An empty reply skips parsing and goes straight to the no-data alert at the end.
        if (response.length() > 0) {

            //=========================================================================================
            try { // json Parsing

                JSONObject jObj = new JSONObject(response);

                JSONObject jData = jObj.getJSONObject("PropertyFeature");
                JSONObject jDataOuter = jData.getJSONObject("Outermodule");
                // The total comes from the PropertyFeature object, not from Outermodule; a
                // non-numeric value throws NumberFormatException and lands in the catch block.
                totalrecord = Integer.parseInt(jData.getString("TotalNoofRecord"));
                JSONArray jArray = jDataOuter.getJSONArray("InnerModule");

                // Rows are appended, never replacing earlier ones: load-more pages pile up in the
                // same list, and a fresh search relies on the fragment assigning a new list first.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj_child = jArray.getJSONObject(i);

                    // getString throws JSONException when a key is absent, which ends the loop;
                    // rows added before the failing entry stay in the shared list.
                    String Comment = jObj_child.getString("Comment");
                    String CommentStatus = jObj_child.getString("CommentStatus");
                    String DeptDesc = jObj_child.getString("Dept_desc");
                    String DetailedDesc = jObj_child.getString("Description");
                    String DetailedDescription = jObj_child.getString("DetailedDescription");
                    String ImageURL = jObj_child.getString("ImageURL");
                    String item_mst_id = jObj_child.getString("SKU");
                    String Status = jObj_child.getString("Status");
                    String Style = jObj_child.getString("Style");
                    String outletaddress= jObj_child.getString("Location");
                    String LikeCount = jObj_child.getString("LikeCount");
                    String LikeStatus = jObj_child.getString("LikeStatus");

                    projectlistmodel model = new projectlistmodel();
                    model.setcomment(Comment);
                    model.setCommentStatus(CommentStatus);
                    model.setDeptDesc(DeptDesc);
                    // The names cross over here: the reply's DetailedDescription goes to
                    // DetailedDesc while its Description goes to ItemDesc.
                    model.setDetailedDesc(DetailedDescription);
                    model.setItemDesc(DetailedDesc);
                    model.setImageURL(ImageURL);
                    model.setitem_mst_id(item_mst_id);
                    model.setStatus(Status);
                    model.setStyle(Style);
                    model.setLikeCount(LikeCount);
                    model.setLikeStatus(LikeStatus);
                    model.setoutletaddress(outletaddress);
                    Variable.arr_projectList.add(model);
                }

            } catch (Exception e) {
                Log.d("TEST", "PARSE ERROR : " + e);
                // On a failed load-more page the adapter is still notified, so rows appended
                // before the failure appear; then the alert shows and navigation is skipped.
                if (Variable.flag_loadmore == 1) {
                    projectlistFragment.adpt.notifyDataSetChanged();
                }
                Utils.showAlert_itemlist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
                return;
            }
            Log.d("TEST","HERE SIZE IS : "+Variable.arr_projectList.size());

            if (Variable.flag_loadmore == 1) { // if request for loadmore

                projectlistFragment.adpt.notifyDataSetChanged();
                // Keeps the view near where the user stopped, e.g. after page 3 arrives current is
                // 3, so the selection is (3-1)*20-1 = 39, the last row of page 2.
                projectlistFragment.expListView.setSelection((projectsAdapter.current - 1) * 20 - 1);

            } else if (Variable.arr_projectList.size() <= 0) {
                // An empty result after a successful parse shows an alert here and does not call
                // Utils.callMainActivity.
                Variable.flag_itemlist_disp = 1;
                Utils.showAlert(mContext, "No Features available for this project");
            } else if (Integer.parseInt("1") == 4) {

                if (Integer.parseInt("1") == 4 && Integer.parseInt("4") == 1) {
                    Variable.flag_itemlist_disp = 3;

                    Utils.callMainActivity(mContext);
                } else {
                    Variable.flag_itemlist_disp = 2;
                    Utils.callMainActivity(mContext);
                }

            } else {
                // Sets the display flag to 2 before Utils.callMainActivity, the path taken after a
                // first page or a new search.
                Variable.flag_itemlist_disp = 2;

                Utils.callMainActivity(mContext);
            }

        } else {
            Utils.showAlert_itemlist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = new ProgressDialog(mContext);
        // Not cancelable, so the user cannot dismiss it while the request runs; it closes only
        // from onPostExecute.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();

    }
}
