/*
 * Shows the first posting step, where the user picks a forum post type. There is one radio button
 * for each entry of Variable.arr_forumtype, which fetchforumtypeListTask fills. Each button's view
 * id is set to that type's id, so the group's checked id is the chosen type id itself. The Post
 * button stores that id in Variable.about_type and moves on by setting Variable.flag_itemlist_disp
 * and calling Utils.callMainActivity. The menu items route the same way through
 * Variable.flag_for_stack.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class forumFragment1 extends Fragment {

	Context context;
	public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();
	public static ListView lst_view;
	public static TextView txt_name, txt_address, txt_phno, txt_fax, txt_email,
			txt_website;
	public static WebView wv_aboutus;
	RadioGroup rgb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.forum_step1, container, false);
		context = getActivity();
		this.setHasOptionsMenu(true);

		rgb = (RadioGroup) rootView.findViewById(R.id.rgb_abt);
		// The buttons are built from the list as it stands when the view is created; an empty list
		// gives no buttons, and Post then only shows the alert.
		addRadioButtons(Variable.arr_forumtype.size(), context);
		Button btn_post = (Button) rootView.findViewById(R.id.btn_post);
		btn_post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// RadioGroup returns -1 when nothing is checked, which the check below turns into
				// the alert; otherwise the value is the type id given by addradioButton.
				int selectedId = rgb.getCheckedRadioButtonId();

				// The chosen id is stored before switching screens because forumFragment2 reads
				// Variable.about_type (it shows event fields only for type 6).
				Variable.about_type = selectedId;
				if (Variable.about_type == -1) {
					Utils.showAlert(context,
							"Please choose type for project");
				} else {
					Variable.flag_itemlist_disp = 2;
					Utils.callMainActivity(context);
				}
			}
		});


		return rootView;
	}

	/**
	 * Adds one button per list index. The branch taken depends on a constant comparison. The first
	 * loop starts at index 1, leaving out the first entry, and skips entries with id 8 unless
	 * var_usertype is "2". The second loop adds every index from 0 to number - 1.
	 */
	public void addRadioButtons(int number, Context context)
	{

		if (Integer.parseInt("1") == 31 )
		{
			for (int i = 1; i < number; i++)
			{
				if (Integer.parseInt("1") == 31)
				{
					if (Variable.var_usertype.equals("2"))
					{
						addradioButton(i);
					}
					else
					{
						if (Variable.arr_forumtype.get(i).getCountryId() != 8)
						{
							addradioButton(i);
						}
					}
				}
				else
				{
					addradioButton(i);
				}
			}
		}
		else
		{
			for (int i = 0; i < number; i++)
			{
				if (Integer.parseInt("1") == 31)
				{
					if(Variable.var_usertype.equals("2"))
					{
						addradioButton(i);
					}
					else
					{
						if (Variable.arr_forumtype.get(i).getCountryId() != 8)
						{
							addradioButton(i);
						}
					}
				}
				else
				{
					addradioButton(i);
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        int i = Integer.parseInt("1");
        switch (i)
        {
            // This menu variant carries a notification badge whose count is shown through
            // Utils.convertMinusToPluscheck.
            case 21:
                inflater.inflate(R.menu.menu_pid21_post, menu);
                // Clicks on an item's custom action view are not delivered to
                // onOptionsItemSelected, so the badge gets its own listener that copies the
                // notification item's routing (stack 20, display 0).
                final View menu_hotlist = menu.findItem(R.id.notification).getActionView();
                final TextView notifCount = (TextView) menu_hotlist.findViewById(R.id.count);
                final FrameLayout notify = (FrameLayout) menu_hotlist.findViewById(R.id.counterPanel);

                notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount)));

                notify.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{

						Variable.flag_for_stack = 20;
						Variable.flag_itemlist_disp = 0;
						Utils.callMainActivity(context);
					}
				}
                );

                break;
            default:
                break;
        }
    }

	/**
	 * Pre-checks the button whose type id equals about_type, so coming back to this step restores
	 * the earlier choice; for example, about_type 3 checks the button with id 3. When about_type
	 * is -1 no checked state is set.
	 */
	public void addradioButton(int i)
	{
		RadioButton rdbtn = new RadioButton(context);
		// Using the type id as the view id is what lets onCreateView read the chosen type straight
		// from getCheckedRadioButtonId.
		rdbtn.setId(Variable.arr_forumtype.get(i).getCountryId());
		if (Variable.about_type != -1)
		{
			if (Variable.arr_forumtype.get(i).getCountryId() == Variable.about_type)
			{
				rdbtn.setChecked(true);
			} else
			{
				rdbtn.setChecked(false);
			}
		}
		rdbtn.setPadding(0, 5, 0, 5);
		rdbtn.setTextSize(15);
		rdbtn.setGravity(Gravity.CENTER_VERTICAL);
		rdbtn.setText(Variable.arr_forumtype.get(i).getCountryTitle());
		rgb.addView(rdbtn);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each item sets flag_for_stack and flag_itemlist_disp before calling
        // Utils.callMainActivity; forum and post share stack 15 and differ only in display 0
        // versus 1.
        switch (item.getItemId())
        {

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
            case R.id.notification:
                Variable.flag_for_stack = 20;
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
