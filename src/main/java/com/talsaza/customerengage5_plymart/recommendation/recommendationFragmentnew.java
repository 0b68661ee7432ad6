/*
 * Hosts the recommendation list screen. onCreateView keeps the ListView in a static field and
 * starts a fetchRecoomndationlistTask_tabsview through callTask. That task fills the static
 * arr_aboutus and sets the adapter on lst_view when it finishes. The options menu moves to other
 * screens by setting Variable flags before calling Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.recommendation;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class recommendationFragmentnew extends Fragment {
	/**
	 * Shared with fetchRecoomndationlistTask_tabsview, which appends to it; callTask replaces it
	 * with a new list before each fetch.
	 */
	public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();

	/**
	 * One list fetch is tracked across all instances, and a new call cancels the previous one.
	 */
	private static fetchRecoomndationlistTask_tabsview fetchTask;
	public static WebView wv_aboutus;
	public static ListView lst_view;
	Context context;
	public static TextView txt_name, txt_address, txt_phno, txt_fax, txt_email,
			txt_website;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.outletlist, container, false);

		lst_view = (ListView) rootView.findViewById(R.id.lst_view);
		setHasOptionsMenu(true);

		LinearLayout ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
		Utils.setBackground(ll_detail_cart);
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		context = getActivity();
		callTask("");
		return rootView;
	}

	public void callTask(String searchtext) {
		
		if (fetchTask != null) {
			// A cancelled AsyncTask does not run onPostExecute, so a late reply from the old task
			// cannot append into the new list.
			fetchTask.cancel(true);
		}
		arr_aboutus = new ArrayList<itemlistmodel>();
		fetchRecoomndationlistTask_tabsview task = new fetchRecoomndationlistTask_tabsview(context);
		fetchTask = task;

		task.execute(searchtext);

	}

	@Override
	public void onDestroyView() {
		// lst_view is static, so only the instance whose own view holds it cancels the task and
		// clears the field; another instance's ListView is left alone.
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
		// parseInt("1") is not 21, so menu_savvy_new is inflated.
		if (Integer.parseInt("1") == 21
				&& Integer.parseInt("4") == 1) {
			inflater.inflate(R.menu.menu_pid21, menu);
		} else {
			inflater.inflate(R.menu.menu_savvy_new, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean is_flag = true;
		switch (item.getItemId()) {

		// forum is consumed without action and still reports the item as handled.
		case R.id.forum:
			break;
		case R.id.post:
			// Each item stores its own flag_for_stack (15, 16 or 20) and a flag_itemlist_disp
			// value, 1 for post and 0 otherwise, before Utils.callMainActivity.
			Variable.flag_for_stack = 15;
		
			Variable.flag_itemlist_disp = 1;
			Utils.callMainActivity(context);
			break;

		case R.id.event:
			Variable.flag_for_stack = 16;

			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);

			break;
		case R.id.notification:
			Variable.flag_for_stack = 20;
			Variable.flag_itemlist_disp = 0;
			Utils.callMainActivity(context);

			break;

		default:
			is_flag = super.onOptionsItemSelected(item);
			break;
		}
		return is_flag;
	}
}
