/*
 * Builds a project dashboard whose four tiles (current, upcoming, completed, work in progress)
 * each write a title, status and section into the shared Variable statics and then hand control to
 * Utils.callMainActivity. An id parsed from a string literal picks the layout, decides whether a
 * join tile is wired, and chooses which options menu is inflated. When the join tile is wired,
 * membership state "4" opens joinFormActivity, and "0" shows a pending-approval dialog whose OK
 * button resets navigation to the first drawer item. Options menu items also set navigation flags
 * before calling back into the main activity.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.featuredproject.joinFormActivity;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

public class projectdashboardFragment extends Fragment {

    Context context;
    public static ExpandableListView expListView;
    /**
     * ll_normal is only looked up when the non-31 layout is inflated, and it stays null otherwise.
     */
    LinearLayout frame_current,ll_normal;
    /**
     * The four tile containers are looked up in whichever layout was inflated and must exist
     * there, because click listeners are set on them unconditionally below.
     */
    LinearLayout frame_upcoming;
    LinearLayout frame_completed;
    LinearLayout frame_workin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The parsed id selects the layout: 31 inflates the savvy dashboard, and any other value
        // inflates the list layout, which also holds ll_normal.
        View rootView;
        if(Integer.parseInt("1") == 31) {
            rootView = inflater.inflate(R.layout.project_dashboardsavvy, container, false);

        }else {
            rootView = inflater.inflate(R.layout.project_list_itemdashboard, container, false);
            ll_normal = (LinearLayout) rootView.findViewById(R.id.ll_normal);
        }
        // The context is captured here and reused by every click handler, including the dialog,
        // after this method has returned.
        context = getActivity();
        // Without this call, the framework would not call onCreateOptionsMenu below for this
        // fragment.
        setHasOptionsMenu(true);

        LinearLayout frame_join = (LinearLayout) rootView.findViewById(R.id.ll_join);

        // Ids 31 and 36 take the join-tile path, and every other id hides ll_normal instead.
        if(Integer.parseInt("1") == 31 || Integer.parseInt("1") == 36) {

            frame_current = (LinearLayout) rootView.findViewById(R.id.frame_current);
            frame_upcoming = (LinearLayout) rootView.findViewById(R.id.frame_upcoming);
            frame_completed = (LinearLayout) rootView.findViewById(R.id.frame_completed);
            frame_workin = (LinearLayout) rootView.findViewById(R.id.frame_workin);

            // The join tile is only made visible and given a listener when the stack flag is 30
            // and membership is "0" or "4". Otherwise it keeps its layout visibility and gets no
            // listener.
            if (Variable.flag_for_stack == 30 && (Variable.var_isMember.equals("0") || Variable.var_isMember.equals("4"))) {
                MainActivity.titleTV.setVisibility(View.VISIBLE);
                frame_join.setVisibility(View.VISIBLE);
                // Membership "4" sends the user to the join form, and "0" shows a message that the
                // join request is awaiting approval.
                if (Variable.var_isMember.equals("4")) {
                    frame_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), joinFormActivity.class);
                            getActivity().startActivity(i);
                        }
                    });
                } else if (Variable.var_isMember.equals("0")) {
                    frame_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog with no title bar is built on every tap. Its
                            // transparent window background leaves only what popup_global draws
                            // visible.
                            final Dialog dialoglayout = new Dialog(context);
                            dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialoglayout.setContentView(R.layout.popup_global);
                            dialoglayout.setCancelable(true);
                            dialoglayout.setCanceledOnTouchOutside(true);
                            dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));

                            TextView txt_msg = (TextView) dialoglayout.findViewById(R.id.txt_message);
                            txt_msg.setText("Your request for joining the forum is pending for approval");

                            Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed first. Then paging and list display
                                    // are reset, and the stack flag is set to the id of the first
                                    // navigation drawer item before the main activity is called.
                                    dialoglayout.dismiss();
                                    Variable.flag_loadmore = 0;
                                    Variable.flag_itemlist_disp = 0;
                                    Variable.flag_for_stack = MainActivity.navDrawerItems.get(0).getId();
                                    Utils.callMainActivity(context);
                                }
                            });

                            dialoglayout.show();
                        }
                    });
                }
            }
        }
        else
        {
            // ll_normal is non-null in this branch: reaching it means the id is not 31, so the
            // list layout was inflated and ll_normal was looked up.
            ll_normal.setVisibility(View.GONE);
            frame_current = (LinearLayout) rootView.findViewById(R.id.frame_current);
            frame_upcoming = (LinearLayout) rootView.findViewById(R.id.frame_upcoming);
            frame_completed = (LinearLayout) rootView.findViewById(R.id.frame_completed);
            frame_workin = (LinearLayout) rootView.findViewById(R.id.frame_workin);
        }

        // Each tile only writes the shared Variable statics and then calls Utils.callMainActivity,
        // so the values must be set before that call. flag_itemlist_disp = 1 is common to all four
        // tiles.
        frame_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.style_name = "Current Projects";
                // Current uses status 2 with section 1. Work in progress below also uses status 2
                // but with section 2, so propertysection alone tells these two tiles apart.
                Variable.status = 2;
                Variable.propertysection = 1;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
            }
        });

        frame_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.style_name = "Upcoming Projects";
                // Upcoming and completed both use section 0 and differ only by status, 1 versus 3.
                Variable.status = 1;
                Variable.propertysection = 0;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
            }
        });
        frame_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.style_name ="Completed Projects";
                Variable.status = 3;
                Variable.propertysection = 0;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
            }
        });
        frame_workin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.style_name ="Work In Progress";
                Variable.status = 2;
                Variable.propertysection = 2;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only ids 21 and 31 inflate a menu, and for any other id this fragment adds no items.
        if(Integer.parseInt("1")==21) {
            inflater.inflate(R.menu.menu_pid21_forum, menu);
        }else if(Integer.parseInt("1")==31){
            inflater.inflate(R.menu.menu_savvy_new, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item sets the shared flags, calls back into the main activity, and returns
        // true to consume the selection.
        switch (item.getItemId()) {

            // Home and forum both set the same two flags to 0, so they lead to the same state.
            case R.id.home:
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack = 0;
                Utils.callMainActivity(context);
                return true;

            case R.id.forum:
                Variable.flag_for_stack = 0;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                return true;


            // Post differs from forum only in turning list display on.
            case R.id.post:
                Variable.flag_for_stack = 0;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
                return true;

            case R.id.notification:
                // Notification sets the stack flag to 6 with list display off.
                Variable.flag_for_stack=6;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                return true;

            // Event is consumed without changing any state.
            case R.id.event:
                return true;

            // Unhandled items fall through to the base Fragment handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
