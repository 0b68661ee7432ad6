/*
 * Downloads the special offers list for the current store and fills the expandable list on
 * specialofferFragment. doInBackground posts Variable.store_id as "storeno" and keeps the raw
 * reply. onPostExecute dismisses the dialog and parses the JSON into
 * Variable.arr_special_outletList: one specialoutletmodel per outlet, each holding its
 * specialsubcategorymodel offers. prepareListData then turns that list into header strings and
 * child-name lists for expandableListAdapter, and attaches the adapter to the static
 * specialofferFragment.expListView. Variable.arr_specialofferList serves as a working list in both
 * steps and ends up pointing at the last outlet's offers.
 */
package com.talsaza.customerengage5_plymart.specialoffers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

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

public class fetchCategoryListTask extends AsyncTask<String, Void, Void> {

    String response;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;

    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    private Context mContext;

    public fetchCategoryListTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {


        // The store number is read from the shared Variable.store_id on the background thread.
        NameValuePair nameValuePair = new BasicNameValuePair("storeno",
                Variable.store_id);
        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(nameValuePair);

        Log.d("TEST", "HERE : " + nameValuePairList);

        ServiceHandler serviceCall = new ServiceHandler();

        response = serviceCall
                .makeServiceCall(
                        "http://orders.example/EzeeOrder.asmx/GetSpecialOffersList_Json",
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
                // The list is replaced before parsing; a failure partway through empties it again
                // in the catch.
                Variable.arr_special_outletList = new ArrayList<specialoutletmodel>();
                JSONObject jObj = new JSONObject(response);
                JSONObject jData = jObj.getJSONObject("SpecialOffersList");

                // The outer array key is "InnerModule", while each outlet's nested array below
                // uses "Innermodule"; the exact spelling matters because getJSONArray throws on a
                // missing key.
                JSONArray jArray = jData.getJSONArray("InnerModule");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj_child = jArray.getJSONObject(i);

                    JSONArray JArray_child = jObj_child.getJSONArray("Innermodule");

                    String categoryname = jObj_child.getString("OutLetName");
                    String categoryimg = jObj_child.getString("ImageURL");

                    // A new list is made for each outlet, so every outlet model keeps its own
                    // offers instead of all of them sharing one list.
                    Variable.arr_specialofferList = new ArrayList<specialsubcategorymodel>();

                    for (int j = 0; j < JArray_child.length(); j++) {

                        JSONObject jObj_sub_child = JArray_child.getJSONObject(j);
                        // OutLetNo is stored as the category id. SpecialOfferID is stored as the
                        // style id, which the adapter later parses as an int.
                        String category_id = jObj_sub_child.getString("OutLetNo");
                        String StyleId = jObj_sub_child.getString("SpecialOfferID");
                        String StyleName = jObj_sub_child.getString("SpecialOfferName");

                        specialsubcategorymodel model = new specialsubcategorymodel();
                        model.setcategoryid(category_id);
                        model.setstyleid(StyleId);
                        model.setstylename(StyleName);
                        Variable.arr_specialofferList.add(model);


                    }

                    specialoutletmodel model = new specialoutletmodel();
                    model.setcategoryname(categoryname);
                    model.setcategoryImg(categoryimg);
                    model.setSubCategoryList(Variable.arr_specialofferList);

                    Variable.arr_special_outletList.add(model);


                }


                // This runs only after every outlet has parsed; an exception thrown inside it also
                // lands in the catch below.
                prepareListData();

            } catch (Exception e) {
                // On any failure the response is parsed again and passed to
                // Utils.showResultMessage. If that also fails, the "no data" alert is shown.
                Log.d("TEST", "PARSE ERROR : " + e);
                Variable.arr_special_outletList = new ArrayList<specialoutletmodel>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    Utils.showResultMessage(jObj, mContext);
                } catch (Exception e1) {
                    Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
                }
            }

            Log.d("TEST", "HERE SIZE IS : "
                    + Variable.arr_categoryList.size());
        } else {

            // An empty reply goes straight to the "no data" alert without parsing.
            Utils.showAlert_homelist(mContext, mContext.getResources().getString(R.string.str_no_data_found));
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

    /*
         *Preparing the list data
         */
    public void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        for (int i = 0; i < Variable.arr_special_outletList.size(); i++) {
            listDataHeader.add(Variable.arr_special_outletList.get(i).getcategoryname()+"#"+Variable.arr_special_outletList.get(i).getcategoryImg());
            Variable.arr_specialofferList = Variable.arr_special_outletList.get(i).getSubCategoryList();
            List<String> top250 = new ArrayList<String>();
            for (int j = 0; j < Variable.arr_specialofferList.size(); j++) {
                top250.add(Variable.arr_specialofferList.get(j).getstylename());
            }
            // The key is the header string added just above, which is the same text the adapter
            // uses to look up children.
            listDataChild.put(listDataHeader.get(i), top250);
        }

        listAdapter = new expandableListAdapter(mContext, listDataHeader, listDataChild);

        // expListView is assigned in specialofferFragment.onCreateView, which has already returned
        // by the time onPostExecute runs on the main thread.
        specialofferFragment.expListView.setAdapter(listAdapter);

        // With a store id set, the group rows are blank, so expanding group 0 shows that store's
        // offers without a header.
        if (Variable.store_id.trim().length() > 0) {
            specialofferFragment.expListView.expandGroup(0);
        }

    }
}
