/*
 * Loads the store directory from a web service in the background and turns it into data for the
 * featured project ExpandableListView. doInBackground posts an empty search text with page index 1
 * and keeps the reply. onPostExecute parses the "StoreDirectory" object, stores TotalNoofRows in
 * outletFragment.totalrecord, and builds one featuredprojectcategorymodel per store, each with
 * four labeled subcategory entries that carry the store number as their id. prepareListData then
 * flattens these models into "name#imageUrl" headers with child label lists and installs a new
 * expandableListAdapter on the static featureprojectcategoryFragment.expListView, so the fragment
 * must set that field before this task finishes. The results live in static Variable fields shared
 * with the adapter.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.outlets.outletFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class fetchfeaturedprojectCategoryListTask extends AsyncTask<String, Void, Void> {

    List<NameValuePair> nameValuePairList;
    String response;
    ProgressDialog progressBar;
    private Context mContext;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;

    public fetchfeaturedprojectCategoryListTask(Context baseContext) {

        this.mContext = baseContext;
    }

    @Override
    protected Void doInBackground(String... param) {

        // The execute arguments are never read. The search text is always empty and only page 1 is
        // requested.
        BasicNameValuePair str_searchtext = new BasicNameValuePair("searchtext", "");
        BasicNameValuePair str_pagindex = new BasicNameValuePair("pageindex", "1");
        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(str_searchtext);
        nameValuePairList.add(str_pagindex);

        Log.d("TEST", "HERE : " + nameValuePairList);

        ServiceHandler serviceCall = new ServiceHandler();
        // The reply, possibly empty, is kept in response for onPostExecute on the UI thread.
        response = serviceCall
                .makeServiceCall(
                        "https://ws.orders.example/EzeeOrder.asmx/GetOutletDirectoryList_Json", ServiceHandler.POST,
                        nameValuePairList);
        Log.d("TEST",
                "RESPONSE" + response);


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Dismissed first, so the spinner closes on every outcome.
        progressBar.dismiss();
        // For an empty reply only the alert is shown; prepareListData is not called, so any
        // adapter already on the list view stays in place.
        if (response.length() > 0) {
            try {
                // Reset before parsing, so a failure partway through leaves only the stores parsed
                // before the error.
                Variable.arr_featuredproject = new ArrayList<>();
                JSONObject jObj = new JSONObject(response);
                JSONObject jData = jObj.getJSONObject("StoreDirectory");

                // TotalNoofRows arrives as a string. If it is not numeric, the throw skips the
                // whole store loop and the category list stays empty.
                outletFragment.totalrecord = Integer.parseInt(jData.getString("TotalNoofRows"));

                JSONArray jArray = jData.getJSONArray("InnerModule");

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jObj_child = jArray.getJSONObject(i);

                    String categoryname = jObj_child.getString("StoreName");
                    String category_id = jObj_child.getString("storeno");
                    String ImageURL = jObj_child.getString("ImageURL");

                    // Each store gets a fresh list. Even though it passes through the shared
                    // static field, every store's model ends up owning a separate list.
                    Variable.arr_featuresubcategoryList = new ArrayList<>();
                    // j runs from 0 to 3 inclusive, giving exactly four entries per store.
                    for (int j = 0; j <= 3; j++) {

                        subfeaturecategorymodel forumcategorymodel = new subfeaturecategorymodel();
                        // Every entry carries the store's "storeno", which the adapter later
                        // parses as the org id when a child is clicked.
                        forumcategorymodel.setcategoryid(category_id);
                        if (Integer.parseInt("1") == 31) {

                            if (j == 0) {
                                forumcategorymodel.setstylename("Upcoming Projects");
                            } else if (j == 1) {
                                forumcategorymodel.setstylename("Current Projects");
                            } else if (j == 2) {
                                forumcategorymodel.setstylename("Completed Projects");
                            }else if(j==3){
                                forumcategorymodel.setstylename("Work In Progress");
                            }
                        } else {
                            if (j == 0) {
                                forumcategorymodel.setstylename("Profile");
                            } else if (j == 1) {
                                forumcategorymodel.setstylename("Upcoming Projects");
                            } else if (j == 2) {
                                forumcategorymodel.setstylename("Current Projects");
                            } else if (j == 3) {
                                forumcategorymodel.setstylename("Completed Projects");
                            }
                        }

                        Variable.arr_featuresubcategoryList.add(forumcategorymodel);
                    }

                    featuredprojectcategorymodel featuredprojectcategorymodels = new featuredprojectcategorymodel();
                    featuredprojectcategorymodels.setcategoryname(categoryname);
                    featuredprojectcategorymodels.seturl(ImageURL);
                    featuredprojectcategorymodels.setSubCategoryList(Variable.arr_featuresubcategoryList);
                    Variable.arr_featuredproject.add(featuredprojectcategorymodels);
                }
            } catch (Exception e) {
                Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
                Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
            }
            // Runs even after a caught exception, so the list shows the stores parsed before the
            // failure alongside the alert. For example, if the third store lacks "ImageURL", the
            // first two still appear.
            prepareListData();

            Log.d("TEST", "HERE SIZE IS : " + Variable.arr_featuredproject.size());

        } else {
            Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. The dialog cannot be cancelled while the
        // request is in flight.
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");
        progressBar.show();
    }


    /*
      * Preparing the list data
      */
    public void prepareListData() {
        // Fresh header and child containers are built on each call, so a new adapter never shares
        // lists with an older one.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding child data

        for (int i = 0; i < Variable.arr_featuredproject.size(); i++) {

            // The header joins name and URL with '#'; "Oak" and "img.png" become "Oak#img.png". A
            // store name that itself contains '#' would shift the adapter's split and give a wrong
            // title and image URL.
            listDataHeader.add(Variable.arr_featuredproject.get(i).getcategoryname() + "#" + Variable.arr_featuredproject.get(i).geturl());

            // Overwrites the shared static subcategory list with this store's list.
            Variable.arr_featuresubcategoryList = Variable.arr_featuredproject.get(i).getSubCategoryList();

            List<String> top250 = new ArrayList<String>();

            for (int j = 0; j < Variable.arr_featuresubcategoryList.size(); j++) {

                top250.add(Variable.arr_featuresubcategoryList.get(j).getstylename());

                // The same list object is put again for each child, so the entry ends up
                // identical. A store with no subcategories would get no map entry. Two stores with
                // the same header keep two places in the header list but share one map entry.
                listDataChild.put(listDataHeader.get(i), top250); // Header, Child data
            }
        }
        // A new adapter is built from the fresh containers; the next line attaches it to the
        // fragment's static list view.
        listAdapter = new expandableListAdapter(mContext, listDataHeader, listDataChild);
        // setting list adapter
        featureprojectcategoryFragment.expListView.setAdapter(listAdapter);



        /*Expand by Default*/
        if (Integer.parseInt("1") == 31) {

            featureprojectcategoryFragment.expListView.expandGroup(0);
        }

    }


}
