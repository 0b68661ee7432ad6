/*
 * Shows the mart menu as seven table rows and turns a tap into a navigation request passed through
 * Variable statics. Each row's listener clears store_id, sets flag_for_stack to 28 and
 * flag_itemlist_disp to 0, and gives flag_buildmart a value of its own, from 1 to 7. It then calls
 * Utils.callMainActivity. The options menu is picked by comparing parsed constants. Selecting a
 * menu item sets flag_for_stack for that item and calls the same method, except share, which calls
 * Utils.shareapp. The click handlers and onOptionsItemSelected use the context field, which is set
 * in onCreateView.
 */
package com.talsaza.customerengage5_plymart.buidmart;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class martFragment extends Fragment {
    /**
     * Set from getActivity in onCreateView; the handlers below need it to be set before they run.
     */
    Context context;
    /**
     * Each row stands for one flag_buildmart value: tb_cat 1, tb_brand 2, tb_promo 3, tb_special
     * 4, tb_new 5, tb_outlet 6, tb_likes 7.
     */
    TableRow tb_cat, tb_brand, tb_promo, tb_special, tb_new, tb_outlet, tb_likes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mart, container, false);
        context = getActivity();
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        tb_cat = (TableRow) rootView.findViewById(R.id.tb_cat);
        tb_brand = (TableRow) rootView.findViewById(R.id.tb_brand);
        tb_promo = (TableRow) rootView.findViewById(R.id.tb_promo);
        tb_special = (TableRow) rootView.findViewById(R.id.tb_special);
        // The tb_new field is bound to the view id tb_newarr.
        tb_new = (TableRow) rootView.findViewById(R.id.tb_newarr);
        tb_outlet = (TableRow) rootView.findViewById(R.id.tb_outlet);
        tb_likes = (TableRow) rootView.findViewById(R.id.tb_likes);

        // All seven listeners make the same four assignments; only the flag_buildmart value
        // differs.
        tb_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears any store chosen before, so the new screen is not tied to it.
                Variable.store_id="";
                // All seven rows share 28; flag_buildmart is what tells them apart.
                Variable.flag_for_stack=28;
                Variable.flag_buildmart=1;
                Variable.flag_itemlist_disp=0;
                // The flags are set before this call, so they already hold the new values when it
                // runs.
                Utils.callMainActivity(context);
            }});
        tb_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 2 marks the tb_brand row.
                Variable.flag_buildmart=2;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});
        tb_promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 3 marks the tb_promo row.
                Variable.flag_buildmart=3;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});
        tb_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 4 marks the tb_special row.
                Variable.flag_buildmart=4;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});
        tb_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 5 marks the tb_new row.
                Variable.flag_buildmart=5;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});
        tb_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 6 marks the tb_outlet row.
                Variable.flag_buildmart=6;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});
        tb_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Variable.store_id="";
                Variable.flag_for_stack=28;
                // Value 7 marks the tb_likes row.
                Variable.flag_buildmart=7;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
            }});

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Integer.parseInt("1") gives 1, so this test and the next fail, and the chain reaches the
        // last branch, which inflates the share menu.
        if (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1) {
            inflater.inflate(R.menu.menu_pid21, menu);

            // The counter is a custom action view, so its text and clicks are set here and not in
            // onOptionsItemSelected.
            View actionBarNotificationView = menu.findItem(R.id.notification).getActionView();
            TextView notifCount = (TextView) actionBarNotificationView.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) actionBarNotificationView.findViewById(R.id.counterPanel);
            // The badge shows Variable.var_notification_count after Utils.convertMinusToPluscheck
            // has processed it together with the TextView.
            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount)));
            notify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the badge panel sets flag_for_stack to 20, while selecting the
                    // notification menu item sets 6.
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;
                    Utils.callMainActivity(context);
                }
            });
        } else if (Integer.parseInt("1") == 31) {
            inflater.inflate(R.menu.menu_savvy_new, menu);
        } else if (Integer.parseInt("1") == 2 || Integer.parseInt("1") == 1) {
            inflater.inflate(R.menu.share_white, menu);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so every handled item reports the event as consumed; only the default
        // case asks the superclass.
        boolean z = true;
        switch (item.getItemId()) {
            case R.id.home:
                // Home and forum both set flag_for_stack to 0.
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack = 0;
                Utils.callMainActivity(context);
                break;
            case R.id.notification:
                Variable.flag_for_stack = 6;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                break;
            case R.id.event:
                Variable.flag_for_stack = 16;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                break;
            case R.id.forum:
                Variable.flag_for_stack = 0;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                break;

            case R.id.post:
                Variable.flag_for_stack = 15;
                // Post is the only item that sets flag_itemlist_disp to 1; every other case sets
                // 0.
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
                break;
            case R.id.share:
                // Sharing leaves all navigation flags unchanged.
                Utils.shareapp(context);
                break;

            default:
                // Ids not listed here, such as those of menus inflated by other code, go to the
                // Fragment default.
                z = super.onOptionsItemSelected(item);
                break;
        }
        return z;
    }
}
