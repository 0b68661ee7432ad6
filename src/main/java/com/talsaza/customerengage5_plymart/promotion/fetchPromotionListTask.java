/*
 * Loads the promotion list from a web service in the background and binds it to the promotion
 * fragment's list. onPreExecute shows a blocking dialog, and doInBackground posts a request and
 * stores the raw reply in response. onPostExecute parses that reply into promotionmodel objects,
 * appends them to the shared Variable.arr_promotionlist, and then sets a promotionAdapter on the
 * static pramotionFragment.lst_dashboard. That list view must therefore already be initialized
 * when the task finishes.
 */
package com.talsaza.customerengage5_plymart.promotion;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class fetchPromotionListTask extends AsyncTask<String, Void, Void> {
    private Context mContext;
    ProgressDialog progressBar;
    List<NameValuePair> nameValuePairList;
    String response;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;

    public fetchPromotionListTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        Log.d("TEST", "HERE name vlaue pair is : " + nameValuePairList);

        ServiceHandler serviceCall = new ServiceHandler();
        // No form pairs are sent, because this call uses the overload without a parameter list.
        response = serviceCall.makeServiceCall(
                "http://ws.example/EzeeOrder.asmx/GetPromotionList_Json",
                ServiceHandler.POST);
        Log.d("TEST", "RESPONSE is " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        progressBar.dismiss();

        if (response.length() > 0) {

            try {

                // The expected shape is an object holding PromotionList, which holds an
                // InnerModule array whose entries carry DiscFrom, DiscTo and PromotionText
                // strings. A missing key throws JSONException and jumps to the catch block.
                JSONObject jObj = new JSONObject(response);
                JSONObject parent_obj = jObj.getJSONObject("PromotionList");
                JSONArray jArray = parent_obj.getJSONArray("InnerModule");

                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject jObj_vlaue = jArray.getJSONObject(j);
                    String address = jObj_vlaue.getString("DiscFrom");
                    String autoapproval = jObj_vlaue.getString("DiscTo");
                    String homedel = jObj_vlaue.getString("PromotionText");

                    promotionmodel model = new promotionmodel();
                    model.setpromo_from(address);
                    model.setpromo_to(autoapproval);
                    model.setpromo_text(homedel);
                    // Entries are appended to the shared list, which is not cleared here. If a
                    // later entry fails to parse, the entries already added stay in the list.
                    Variable.arr_promotionlist.add(model);

                }

            } catch (Exception e) {
                // A reply that is JSON but not in the promotion shape is handed to
                // Utils.showResultMessage. A reply that is not JSON at all is dropped silently by
                // the inner catch.
                try{
                    JSONObject jObj = new JSONObject(response);

                    Utils.showResultMessage(jObj, mContext);
                }
                catch (Exception af){}


                Log.d("TEST", "eRROR IN FETCH PRODUCT DETAIL" + e.getMessage());
            }

            // This runs after both a successful parse and a parse failure, so the list shows
            // whatever entries arrived, possibly none.
            promotionAdapter adapter = new promotionAdapter(mContext,
                    Variable.arr_promotionlist);
            pramotionFragment.lst_dashboard.setAdapter(adapter);

        }else {

            Utils.showAlert_homelist(mContext,
                    mContext.getResources().getString(R.string.str_no_data_found));

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar
                .setMessage("Please Wait...");
        progressBar.show();
    }

}
