/*
 * Fragment that shows featured project categories in an ExpandableListView. onCreateView starts
 * fetchfeaturedprojectCategoryListTask and then publishes its list view in the static expListView
 * field, which the task's onPostExecute uses to attach its adapter. This order is sound because
 * onPostExecute is queued on the same UI thread and cannot run until onCreateView has returned.
 * The options menu moves the user to other screens by setting Variable navigation flags and
 * calling Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class featureprojectcategoryFragment extends Fragment {
    /**
     * Static and shared with the fetch task, so it always points to the list view of the fragment
     * created most recently.
     */
    public static ExpandableListView expListView;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflaterr,
                             ViewGroup container, Bundle savedInstanceState) {

        // Each time the view is created, the shared item list is reset to a fresh empty list.
        Variable.arr_itemList = new ArrayList<>();

        View rootView = inflaterr.inflate(R.layout.categorylist, container, false);
        context = getActivity();

        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        fetchfeaturedprojectCategoryListTask task = new fetchfeaturedprojectCategoryListTask(context);
        task.execute();

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        // The default group arrow is removed because each group row draws its own expand or
        // collapse icon in the adapter.
        expListView.setGroupIndicator(null);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.headerforum, null, false);
        // The header is added here, before the task sets the adapter; older platform versions
        // reject header views added after setAdapter.
        expListView.addHeaderView(headerView);

        TextView et_title = (TextView) headerView.findViewById(R.id.et_title);

        if (Integer.parseInt("1") == 21) {
            et_title.setText("Projects");
        } else {
            // The header title comes from the shared Variable.style_name.
            et_title.setText(Variable.style_name);
        }


        return rootView;

    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1) {
            inflater.inflate(R.menu.menu_pid21_project, menu);
            View count = menu.findItem(R.id.notification).getActionView();
            TextView notifCount = (TextView) count.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) count.findViewById(R.id.counterPanel);
            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount)));
            notify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;
                    Utils.callMainActivity(context);
                }
            });
        }
        else if(Integer.parseInt("1")==31 || Integer.parseInt("1") == 21 && Integer.parseInt("4") == 4){
            inflater.inflate(R.menu.menu_savvy_new, menu);

        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item sets flag_for_stack and flag_itemlist_disp and then calls
        // Utils.callMainActivity; returning true marks the item as handled. forum and post both
        // use stack value 15 and differ only in flag_itemlist_disp, 0 versus 1. Unknown ids go to
        // the superclass.
        int id = item.getItemId();

        switch (id) {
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
