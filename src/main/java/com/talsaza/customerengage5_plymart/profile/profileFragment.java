/*
 * Builds the profile form and publishes its views through static fields. It starts up to three
 * background fetches: countries and projects only while their shared lists are empty, and the
 * profile itself every time. Country and project are picked in a list dialog that stores the
 * chosen id. The birth date is picked with a date picker and kept as "MMM dd, yyyy" text. Save
 * sends fifteen positional values to saveEditedDataTask.
 */
package com.talsaza.customerengage5_plymart.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.splash.fetchCountryListTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * My profile: fetchProfileDetail fills the static fields below, the country and project are
 * picked from Variable.arr_countryData and Variable.arr_profileProjectList, and Save sends the form
 * through saveEditedDataTask.
 */
public class profileFragment extends Fragment {

	/**
	 * These are static so other classes can reach them. They point at the views of the most recent
	 * onCreateView, and each new view creation replaces them.
	 */
	public static TextView name, mob, email, country, birthdate, et_proj;
	public static EditText zip, city, state, gender, org, title, et_unit, et_bill_nm, et_bill_add, et_tin_no;
	public static ImageView prof_pic;
	/**
	 * Reset to 0 in onCreateView. In this class only the country picker sets it, and Save sends it
	 * as a string.
	 */
	public static int int_country_code = 0;
	String str_storeno;
	Context context;
	Button btn_save;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile, container, false);
		context = getActivity();

		prof_pic = (ImageView) rootView.findViewById(R.id.img_prof_pic);
		name = (TextView) rootView.findViewById(R.id.txt_prof_name);
		mob = (TextView) rootView.findViewById(R.id.txt_prof_mob);
		email = (TextView) rootView.findViewById(R.id.txt_prof_email);
		country = (TextView) rootView.findViewById(R.id.txt_prof_country);
		zip = (EditText) rootView.findViewById(R.id.et_prof_zip);
		city = (EditText) rootView.findViewById(R.id.et_prof_city);
		state = (EditText) rootView.findViewById(R.id.et_prof_state);
		gender = (EditText) rootView.findViewById(R.id.et_prof_gender);
		birthdate = (TextView) rootView.findViewById(R.id.txt_prof_birthdate);
		org = (EditText) rootView.findViewById(R.id.et_prof_org);
		title = (EditText) rootView.findViewById(R.id.et_prof_title);
		et_proj = (TextView) rootView.findViewById(R.id.txt_prof_proj);
		et_unit = (EditText) rootView.findViewById(R.id.et_prof_unit);
		et_bill_nm = (EditText) rootView.findViewById(R.id.et_prof_bill_nm);
		et_bill_add = (EditText) rootView.findViewById(R.id.et_prof_bill_add);
		et_tin_no = (EditText) rootView.findViewById(R.id.et_prof_tin_no);
		btn_save = (Button) rootView.findViewById(R.id.btn_prof_save);

		// The profile reply names the project, not its number, so the login's store number is the
		// default until another project is picked.
		str_storeno = Variable.var_project_store_no;
		int_country_code = 0;

		// The pick lists are shared through Variable and fetched only while empty, so later visits
		// reuse what an earlier fetch stored.
		if (Variable.arr_countryData.size() == 0) {
			new fetchCountryListTask(context).execute();
		}
		if (Variable.arr_profileProjectList.size() == 0) {
			new fetchProjectTypes(context).execute();
		}
		// The profile is fetched on every view creation, for the same id that Save sends.
		new fetchProfileDetail(context).execute(customerId());

		country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker("Select country", Variable.arr_countryData, true);
			}
		});
		et_proj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker("Select project", Variable.arr_profileProjectList, false);
			}
		});
		birthdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is parsed with the same pattern it is written with, so a date picked
				// earlier reopens on that day. Empty or differently formatted text fails to parse,
				// and the picker opens on today.
				final SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(format.parse(birthdate.getText().toString()));
				} catch (Exception e) {
				}
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						Calendar picked = Calendar.getInstance();
						// DatePicker and Calendar both number months from 0, so the value passes
						// straight through. For example, 5 March 1990 arrives as month 2 and shows
						// as "Mar 05, 1990" in an English locale.
						picked.set(year, month, day);
						birthdate.setText(format.format(picked.getTime()));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveEditedDataTask task = new saveEditedDataTask(context);
				// The values are positional, so reordering them changes which value goes where.
				// The birth date goes through Utils.parseDateToday first, and a null
				// fetchProfileDetail.custImg is sent as "".
				task.execute(customerId(), String.valueOf(int_country_code),
						zip.getText().toString().trim(),
						city.getText().toString().trim(),
						state.getText().toString().trim(),
						gender.getText().toString().trim(),
						Utils.parseDateToday(birthdate.getText().toString()),
						org.getText().toString().trim(),
						title.getText().toString().trim(),
						fetchProfileDetail.custImg == null ? "" : fetchProfileDetail.custImg,
						str_storeno,
						et_unit.getText().toString().trim(),
						et_bill_nm.getText().toString().trim(),
						et_bill_add.getText().toString().trim(),
						et_tin_no.getText().toString().trim());
			}
		});

		return rootView;
	}

	/** Same choice of id as notificationFragment: the store customer id once a store is set. */
	String customerId() {
		// Variable.store_id must not be null here, or equals throws before either id is chosen.
		if (Variable.store_id.equals("")) {
			return Variable.var_custIdfirst;
		}
		return Variable.var_custId;
	}

	/**
	 * Lists single-entry maps {id=name}. The picked name is shown; the id becomes the country code
	 * or the project's store number.
	 */
	void showPicker(String heading, ArrayList<HashMap<String, String>> list, final boolean isCountry) {
		// An empty list starts its fetch and shows no dialog. The user has to tap again once the
		// list has arrived.
		if (list.size() == 0) {
			if (isCountry) {
				new fetchCountryListTask(context).execute();
			} else {
				new fetchProjectTypes(context).execute();
			}
			return;
		}
		final String[] ids = new String[list.size()];
		final String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Each map holds one entry, so its first key is the id. For example, {12=Kenya} gives
			// ids[i] "12" and names[i] "Kenya". Any extra entries in a map are ignored.
			ids[i] = list.get(i).keySet().iterator().next();
			names[i] = list.get(i).get(ids[i]);
		}
		new AlertDialog.Builder(context).setTitle(heading)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isCountry) {
							// Country ids must be numeric. A non-numeric id throws
							// NumberFormatException when the item is tapped.
							int_country_code = Integer.parseInt(ids[which]);
							country.setText(names[which]);
						} else {
							// Picking a project replaces the login's store number that Save would
							// otherwise send.
							str_storeno = ids[which];
							et_proj.setText(names[which]);
						}
					}
				}).show();
	}
}
