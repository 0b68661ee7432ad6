/*
 * Shows the advertising request form: three option check boxes whose labels are loaded by
 * getAdvertiserequest, and a submit button that starts sendAdvertiserequest. The check boxes and
 * their states are public static fields because both tasks reach them directly.
 * getAdvertiserequest writes the labels into cb1 to cb3, and sendAdvertiserequest reads
 * status_for_adv1 to 3 as the strings "true" or "false". The options menu routes to other screens
 * by setting Variable flags and calling Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.advertise;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class advertiseFragment extends Fragment{

	/**
	 * Static so the loader task can set their text. Each onCreateView replaces them with the newly
	 * inflated views.
	 */
	public static CheckBox cb1,cb2,cb3;
	Button btn_submit;
	Context context;
	TableRow tb_brand,tb_outlet,tb_likes,tb_cat,tb_promo,tb_new,tb_special;


	/**
	 * Kept as strings because they are sent unchanged as request parameters. Being static and not
	 * reset here, they keep their last values when the fragment view is created again.
	 */
	public static String status_for_adv1="false",status_for_adv2="false",status_for_adv3="false";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.advertisementrequest, container, false);
		context = getActivity();
		setHasOptionsMenu(true);


		cb1 = (CheckBox) rootView.findViewById(R.id.checkBox1);
		cb2 = (CheckBox) rootView.findViewById(R.id.CheckBox2);
		cb3 = (CheckBox) rootView.findViewById(R.id.CheckBox3);

		btn_submit=(Button) rootView.findViewById(R.id.btn_submit);

		TextView txt_name=(TextView) rootView.findViewById(R.id.txt_name);

		// Started before the listeners are attached. Its onPostExecute runs later on the UI
		// thread, by which point cb1 to cb3 are already assigned.
		getAdvertiserequest task=new getAdvertiserequest(context);
		task.execute();

		// Commas are stripped from the customer name, so "A,B" is shown as "Dear AB,".
		txt_name.setText("Dear "+Variable.var_custName.replace(",", "")+",");


		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				sendAdvertiserequest task=new sendAdvertiserequest(context);
				task.execute();
				
			}
		});
		// Each box toggles on its own, without unchecking the others, so any mix of the three
		// options can be sent.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					cb1.setButtonDrawable(R.drawable.checked);
					status_for_adv1="true";

				} else {

					status_for_adv1="false";
					cb1.setButtonDrawable(R.drawable.uncheck);
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status_for_adv2="true";
					cb2.setButtonDrawable(R.drawable.checked);


				} else {

					status_for_adv2="false";
					cb2.setButtonDrawable(R.drawable.uncheck);
				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					status_for_adv3="true";
					cb3.setButtonDrawable(R.drawable.checked);

				} else {
					status_for_adv3="false";
					cb3.setButtonDrawable(R.drawable.uncheck);
				}
			}
		});
		
		
		
		return rootView;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (Integer.parseInt("1")==21 && Integer.parseInt("4")==1) {

			inflater.inflate(R.menu.menu_pid21_forum, menu);

			View addNotification = menu.findItem(R.id.notification).getActionView();
			final TextView notifCount = (TextView) addNotification.findViewById(R.id.count);
			FrameLayout notify = (FrameLayout)addNotification.findViewById(R.id.counterPanel);
			notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count,notifCount)));

			notify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Variable.flag_for_stack = 20;
					Variable.flag_itemlist_disp = 0;
					Utils.callMainActivity(context);

				}
			});
		}else if (Integer.parseInt("1")==31) {

			inflater.inflate(R.menu.menu_savvy_new, menu);

		}else if (Integer.parseInt("1")==2 || Integer.parseInt("1")==1) {

			inflater.inflate(R.menu.share_white, menu);

		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each navigation item sets Variable.flag_for_stack and flag_itemlist_disp before calling
		// Utils.callMainActivity, which reads them. Returning true marks the item as handled, and
		// unknown items go to the superclass.
		switch (item.getItemId()) {

			case R.id.home:



				Variable.flag_itemlist_disp = 0;
				Variable.flag_for_stack = 0;

				Utils.callMainActivity(context);

				return true;

			case R.id.notification:
				Variable.flag_for_stack = 6;
				Variable.flag_itemlist_disp = 0;

				Utils.callMainActivity(context);

				return true;
			case R.id.event:
				Variable.flag_for_stack = 16;
				Variable.flag_itemlist_disp = 0;
				Utils.callMainActivity(context);
				return true;
			case R.id.forum:
				Variable.flag_for_stack = 0;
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
