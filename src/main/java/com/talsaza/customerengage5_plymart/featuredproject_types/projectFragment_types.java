/*
 * Shows the list of project types in the dashboard list view and sends menu taps to the main
 * activity. onCreateView inflates the layout, publishes the list view through the static
 * lst_dashboard and then starts projectTypeTask, whose onPostExecute attaches a
 * projectsAdapter_types to that field. initialize therefore has to run before the task is
 * executed. Menu handlers write the shared Variable flags before calling Utils.callMainActivity.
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
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class projectFragment_types extends Fragment {

     Context  			context;
     /**
      * Static handle read by projectTypeTask; each onCreateView overwrites it with the newest
      * view.
      */
     public static ListView lst_dashboard;
     public static int currentPage = 1;
     
     Button btn_search;
     EditText et_search;
    
    public projectFragment_types()
    {
    	
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
    	 View rootView = inflater.inflate(R.layout.dashboard,
                container, false);
    	context = getActivity();
    	initialize(rootView);
		setHasOptionsMenu(true);


		// A new load starts on every view creation, so coming back to this screen fetches the
		// types again, and a non-empty reply replaces Variable.arr_projectslist.
		projectTypeTask alltask = new projectTypeTask(context);
		alltask.execute();

        
        return rootView;
    }
    

	public void initialize(View rooView)
	{
		 lst_dashboard = rooView.findViewById(R.id.lst_view);
	}
	
	/**
	 * Same rule as the list screen: the close icon is shown only while the field is focused and
	 * not empty.
	 */
	public void fun_hide_close_icon(EditText edittext)
	{
		
		if(edittext.hasFocus())
		{
			if(edittext.getText().toString().length()>0)
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.closesmall, 0);
			else
				edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
		}
		else
		{
			edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Only this project-id match adds menu_pid21; otherwise the fragment adds no menu entries.
		if(Integer.parseInt("1")==21) {
			 inflater.inflate(R.menu.menu_pid21, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Forum and post both use stack flag 15 and differ only in flag_itemlist_disp, 0 for forum
		// and 1 for post.
		switch (menuItem.getItemId()) {

			case R.id.notification:
				Variable.flag_for_stack= 20;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
				break;

			case R.id.event:
				Variable.flag_for_stack= 16;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
				break;

			case R.id.forum:
				Variable.flag_for_stack= 15;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
				break;

			case R.id.post:
				Variable.flag_for_stack= 15;
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(context);
				break;

			default:
				return super.onOptionsItemSelected(menuItem);
		}
		return true;

	}
}
