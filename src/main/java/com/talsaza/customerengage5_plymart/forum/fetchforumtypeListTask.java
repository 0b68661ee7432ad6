/*
 * Fetches the list of forum post types from the web service, rebuilds Variable.arr_forumtype from
 * it and then starts fetchforumTask to load posts. onPreExecute shows a blocking progress dialog.
 * doInBackground makes the POST off the UI thread and leaves the raw body in the response field.
 * onPostExecute, back on the UI thread, dismisses the dialog, parses the body and sets
 * forumFragment's title. It then launches the post fetch with a post type taken from the
 * notification state in Variable. If parsing fails, the body is handed to Utils.showResultMessage
 * instead.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.ServiceHandler;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.splash.coutry_model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class fetchforumtypeListTask extends AsyncTask<String, Void, Void>
{
    private Context mContext;
    /**
     * Created in onPreExecute, which AsyncTask runs before doInBackground, so it always exists by
     * the time onPostExecute dismisses it.
     */
    ProgressDialog progressBar;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs them in that order, so
     * the field carries the result in place of the Void return value.
     */
    String response;

    public fetchforumtypeListTask(Context context)
    {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        // The request is a POST with no parameters; the body is kept as a raw string and only
        // parsed later, on the UI thread.
        String PROFILE = "http://api.example/EzeeOrder.asmx/GetPostTypeList_Json";

        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();

        // Making a request to url and getting response
        response = sh.makeServiceCall(PROFILE, ServiceHandler.POST, null);
        Log.d("TEST", "RESPONSE" + response);

        // Nothing is returned, because onPostExecute reads the response field rather than its Void
        // argument.
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        int l;
        // The dialog is dismissed before length() is read, so a null response still closes it. The
        // method then returns with Variable.arr_forumtype left as it was, and a failed dismiss
        // ends the same way.
        try
        {
            super.onPostExecute(result);
            progressBar.dismiss();
            l = response.length();
        } catch (Exception e)
        {
            return;
        }

        try
        {
            JSONObject jObj;
            JSONArray jArray;
            // An empty body skips parsing and the follow-up fetch entirely, keeping the previous
            // type list.
            if (l > 0)
            {

                // Expected shape is
                // {"GetPostTypeList":{"InnerModule":[{"PostTypeId":"..","PostType":".."},..]}}; a
                // missing key throws and goes to the outer catch.
                jObj = new JSONObject(response);
                jObj = jObj.getJSONObject("GetPostTypeList");
                jArray = jObj.getJSONArray("InnerModule");


                // A new list replaces the shared one instead of clearing it, so each successful
                // parse starts from an empty list before the entries are appended.
                Variable.arr_forumtype = new ArrayList<coutry_model>();
                String country_id = "", country_name = "";
                if (Integer.parseInt("1") == 31)
                {
                    coutry_model country_mdl = new coutry_model();
                    country_id = "0";
                    country_name = "All";
                    country_mdl.setCountryId(Integer.parseInt(country_id));
                    country_mdl.setCountryTitle(country_name);
                    // push object in list of object
                    Variable.arr_forumtype.add(country_mdl);
                }
                // Each element becomes one entry, in response order. For example,
                // {"PostTypeId":"3","PostType":"Ideas"} gives id 3 and the title from
                // Utils.formateString("Ideas"). A non-numeric id throws NumberFormatException,
                // which jumps to the outer catch with the entries added so far kept.
                for (int i = 0; i < jArray.length(); i++)
                {
                    JSONObject jObj_child = jArray.getJSONObject(i);
                    coutry_model country_mdl = new coutry_model();
                    country_id = jObj_child.getString("PostTypeId");
                    country_name = Utils.formateString(jObj_child.getString("PostType"));

                    country_mdl.setCountryId(Integer.parseInt(country_id));
                    country_mdl.setCountryTitle(country_name);
                    // push object in list of object
                    Variable.arr_forumtype.add(country_mdl);
                }
                // Failures while setting the title (a missing title view, or an index outside the
                // list) are swallowed here, so the post fetch below still starts.
                try
                {
                    if (Variable.isFromNotify)
                    {
                        // posttype_from_notify is used as a 1-based position in the list, not
                        // matched against PostTypeId: a value of 2 reads the entry at index 1.
                        String str = Variable.arr_forumtype.get(Variable.posttype_from_notify - 1).getCountryTitle();
                        // Keeps the title text before the first "(", so "Events (4)" becomes
                        // "Events " with its trailing space.
                        str = str.split("\\(")[0];
                        forumFragment.et_title.setText(Variable.style_name + " > " + str);
                    }
                    else
                    {
                        forumFragment.et_title.setText(Variable.style_name + " > " + Variable.arr_forumtype.get(0).getCountryTitle());
                    }
                } catch (Exception e)
                {
                }
                Log.d("TEST", "SIZE OF ARRAY IS : " + Variable.arr_forumtype.size());

                if (Integer.parseInt("1") == 31)
                {
                    if (Variable.id_from_notify != 0)
                    {
                        Variable.about_type = Variable.posttype_from_notify;
                        fetchforumTask fr = new fetchforumTask(mContext);
                        fr.execute(Variable.var_custIdfirst, "PostDate", "DESC", "20", "1", "", "1", String.valueOf(Variable.posttype_from_notify), Variable.var_postbyuser);
                    }
                    else
                    {
                        fetchforumTask fr = new fetchforumTask(mContext);
                        fr.execute(Variable.var_custIdfirst, "PostDate", "DESC", "20", "1", "", "1", "0", Variable.var_postbyuser);
                    }
                }
                else
                {
                    // The two calls differ only in the eighth argument: the notification's post
                    // type when id_from_notify is non-zero, otherwise "1".
                    if (Variable.id_from_notify != 0)
                    {
                        fetchforumTask fr = new fetchforumTask(mContext);
                        fr.execute(Variable.var_custIdfirst, "PostDate", "DESC", "20", "1", "", "1", String.valueOf(Variable.posttype_from_notify), Variable.var_postbyuser);
                    }
                    else
                    {
                        fetchforumTask fr = new fetchforumTask(mContext);
                        fr.execute(Variable.var_custIdfirst, "PostDate", "DESC", "20", "1", "", "1", "1", Variable.var_postbyuser);
                    }
                }
            }
        } catch (Exception e)
        {
            try
            {
                // When parsing fails, the response is tried as a JSON object for
                // Utils.showResultMessage. A response that is not JSON is ignored.
                JSONObject jObj = new JSONObject(response);
                Utils.showResultMessage(jObj, mContext);
            } catch (Exception e1)
            {
            }
        }


    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait...");

        progressBar.show();
    }


}
