/*
 * Shows the project list in the dashboard layout's list view and sends menu taps back to the main
 * activity. onCreateView inflates the layout and keeps the list view in the static lst_dashboard
 * so that projectListTask can later attach its adapter. When the shared Variable.arr_projectslist
 * already holds items, it is shown straight away through projectsAdapter. Every menu handler
 * writes Variable.flag_for_stack and Variable.flag_itemlist_disp before calling
 * Utils.callMainActivity, so the main activity finds both flags already set when it starts.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class projectFragment extends Fragment {

     Context			context;
     /**
      * Static so that projectListTask.onPostExecute can set the adapter on it; it points at the
      * list view of the instance most recently created, since each onCreateView reassigns it.
      */
     public static ListView lst_dashboard;
     public static int currentPage = 1;
     
     Button btn_search;
     EditText et_search;

    public projectFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dashboard, container,
                false);
        // The activity serves as context for the adapter, the task and the menu click handlers, so
        // it is stored before any of them is built.
        context = getActivity();
        initialize(rootView);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected below are never invoked
        // for this fragment.
        setHasOptionsMenu(true);


         if(Integer.parseInt("1")==31||Integer.parseInt("1")==36){
            Variable.arr_projectslist = new ArrayList<projectdashboardItem>();
        }


        // An empty shared list goes to the fetch branch; a list with at least one item, such as
        // one left by an earlier load, is shown at once without a network call.
        if(Variable.arr_projectslist.size()<=0) {


            if(Integer.parseInt("1")==31||Integer.parseInt("1")==36){
                // The store number is sent empty and the picture flag as the string False, while
                // property id and status come from the shared Variable values.
                String str_storeno = "",str_propertyid="",str_status="",str_ispicture="";

                str_storeno = "";
                str_propertyid = String.valueOf(Variable.str_mainpropertyid);
                str_status = String.valueOf(Variable.status);
                str_ispicture = "False";



                projectListTask alltask = new projectListTask(context);
                alltask.execute(str_storeno,str_propertyid,str_status,str_ispicture);



                
        }

        }

        else{
            // Reuses the list left in Variable.arr_projectslist by an earlier load.
            projectsAdapter adpt = new projectsAdapter(context, Variable.arr_projectslist);
            lst_dashboard.setAdapter(adpt);
        }
        if(Integer.parseInt("1")== 4){
		    MainActivity.titleTV.setText(Utils.formateString(Variable.style_name));
		}

        return rootView;
    }

    public void initialize(View rooView) {
         lst_dashboard = rooView.findViewById(R.id.lst_view);
    }

        /**
         * Shows the closesmall icon at the right end of the field only while it has focus and
         * holds at least one character; a focused field with "a" gets the icon, while a focused
         * empty field or any unfocused field gets no compound drawables.
         */
        public void fun_hide_close_icon(EditText edittext){
        if(edittext.hasFocus()){
            if(edittext.getText().toString().length()>0)
                edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.closesmall, 0);
            else
                edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
        }
        else{
            edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only the first match adds the notification menu with its counter; the second adds
        // menu_savvy_new, and in any other case the fragment adds no items.
        if(Integer.parseInt("1")==21) {
            inflater.inflate(R.menu.menu_pid21_project, menu);
                View count = menu.findItem(R.id.notification).getActionView();
                TextView notifCount = count.findViewById(R.id.count);
                FrameLayout notify = count.findViewById(R.id.counterPanel) ;

                // Shows the shared notification count, passed through
                // Utils.convertMinusToPluscheck together with the TextView it will be shown in.
                notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count,notifCount)));

                // A custom action view takes its own clicks instead of going through
                // onOptionsItemSelected, so the counter needs this listener; it sets stack flag
                // 20, while the notification case below sets 6.
                notify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Variable.flag_for_stack= 20;
                        Variable.flag_itemlist_disp = 0;
                        Utils.callMainActivity(context);
                    }
                });
        }
        else if(Integer.parseInt("1")==31) {

            inflater.inflate(R.menu.menu_savvy_new, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each handled id writes both flags, calls the main activity and returns true; for example
        // post uses stack 0 with list display 1, while forum uses stack 0 with display 0. Ids not
        // listed go to the superclass.
        switch (menuItem.getItemId()) {

            case R.id.home:
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack= 0;
                Utils.callMainActivity(context);
                break;

            case R.id.notification:



                Variable.flag_for_stack= 6;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);


                break;

            case R.id.event:
                Variable.flag_for_stack= 16;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                break;

            case R.id.forum:
                Variable.flag_for_stack= 0;
                Variable.flag_itemlist_disp = 0;
                Utils.callMainActivity(context);
                break;

            case R.id.post:
                Variable.flag_for_stack= 0;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
                break;

                default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;

    }
}
