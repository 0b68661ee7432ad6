/*
 * Shows the about-us entries as a list and starts loading them as soon as its view is created.
 * callTask cancels any running fetchAboutusTask_tabsview, replaces the static arr_aboutus with an
 * empty list and starts a new task. That task appends entries to the list and sets the adapter on
 * the static lst_view when it finishes. The list, the list view and the task reference are static,
 * so every instance of this fragment shares them; onDestroyView clears them only when the
 * destroyed view is the current one. Menu items move to other screens by setting shared Variable
 * flags and then calling Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.aboutus;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class aboutusFragmentnew extends Fragment {


    public static WebView wv_aboutus;
    public static ListView lst_view;
    public static TextView txt_name, txt_address, txt_email, txt_phno, txt_website, txt_fax;
    LinearLayout ll_detail_cart;
    Context context;

    /**
     * Filled by fetchAboutusTask_tabsview rather than here. callTask swaps in a new list before
     * each fetch, so entries from an earlier fetch are not kept.
     */
    public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();

    /**
     * Only one list fetch runs at a time across all instances, because each callTask cancels the
     * previous task.
     */
    private static fetchAboutusTask_tabsview fetchTask;

    public aboutusFragmentnew() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.outletlist, container, false);

        lst_view = (ListView) rootView.findViewById(R.id.lst_view);

        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
        Utils.setBackground_black(ll);
        ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
        Utils.setBackground(ll_detail_cart);

        setHasOptionsMenu(true);
        context = getActivity();

        // The search text is passed along, but the list task does not read its parameters, so the
        // full list is always requested.
        callTask("");







        return rootView;

    }

    public void callTask(String searchtext) {

        // Cancelling with true means the old task's onPostExecute does not run. It therefore
        // cannot append to the list created next or replace the adapter.
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }
        arr_aboutus = new ArrayList<itemlistmodel>();
        fetchAboutusTask_tabsview task = new fetchAboutusTask_tabsview(context);
        fetchTask = task;
        task.execute(searchtext);
    }

    @Override
    public void onDestroyView() {
        // A newer instance may already have replaced the static lst_view. This check stops the
        // teardown of this view from cancelling that instance's task or clearing its list view.
        if (lst_view == getView().findViewById(R.id.lst_view)) {
            if (fetchTask != null) {
                fetchTask.cancel(true);
                fetchTask = null;
            }
            lst_view = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu depends on fixed numbers compared here. Parsing "1" gives 1, so the first two
        // tests are false and the third is true, which inflates only the share menu.
        if (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1) {
            inflater.inflate(R.menu.menu_pid21, menu);

            View count = menu.findItem(R.id.notification).getActionView();

            TextView notifCount = (TextView) count.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) count.findViewById(R.id.counterPanel);

            // The counter shows Variable.var_notification_count after
            // Utils.convertMinusToPluscheck, which also receives the TextView.
            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount)));

            notify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // These are the same flag values as the notification menu item below, so
                    // tapping the counter and choosing that item lead to the same call.
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;

                    Utils.callMainActivity(context);
                }
            });

        } else {

            if (Integer.parseInt("1") == 31 || (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 4)) {
                inflater.inflate(R.menu.menu_savvy_new, menu);
            } else {

                if (Integer.parseInt("1") == 2 || Integer.parseInt("1") == 1) {
                    inflater.inflate(R.menu.share_white, menu);
                }
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled case writes the flags before calling Utils.callMainActivity, so they are
        // set when that call runs, and returns true to consume the event. Forum and post differ
        // only in flag_itemlist_disp, 0 versus 1. Ids not listed go to the superclass.
        switch (item.getItemId()) {

            case R.id.home:
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack = 0;
                Utils.callMainActivity(context);
                return true;
            case R.id.notification:
                Variable.flag_for_stack = 20;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                return true;
            case R.id.event:
                Variable.flag_for_stack = 16;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);

                return true;
            case R.id.forum:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);

                return true;
            case R.id.post:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);


                return true;
            case R.id.share:
                Utils.shareapp(context);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
