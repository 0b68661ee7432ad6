/*
 * Collects a customer's name, contact, address, password and country, checks them in a fixed order
 * and, when online, posts them through registerTask with the device id and store id. Country
 * choices come from the shared Variable.arr_countryData list. fetchCountryListTask is started on
 * create, and again on a country tap while the list is still empty, so a slow or failed fetch is
 * retried by tapping. The chosen country's id is kept in country_id, which validation requires.
 * Back returns to the login screen except for guests.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.splash.fetchCountryListTask;

import java.util.HashMap;

/**
 * Registration form. The country is picked from Variable.arr_countryData (fetched here when empty)
 * and the form is sent through registerTask.
 */
public class RegistratinActivity extends Activity {
	Context context;
	EditText et_firstname, et_lastname, et_cell, et_email, et_password, et_confirm_password,
			et_address1, et_address2, et_city, et_state, et_zip, et_unitno;
	TextView txt_country;
	Button btn_register;
	/**
	 * Stays empty until a row is picked in the country dialog; fun_validation rejects the form
	 * while it is empty.
	 */
	String country_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		this.context = this;
		setTitle(Variable.var_brandShortName);
		// Must run before the listeners below, which use the fields it fills.
		fun_initialize();

		if (Variable.arr_countryData.size() == 0) {
			new fetchCountryListTask(context).execute();
		}

		txt_country.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Variable.arr_countryData.size() == 0) {
					new fetchCountryListTask(context).execute();
					// No dialog opens while the list is empty; tapping again after the fetch fills
					// it shows the choices.
					return;
				}
				final String[] ids = new String[Variable.arr_countryData.size()];
				String[] names = new String[Variable.arr_countryData.size()];
				for (int i = 0; i < Variable.arr_countryData.size(); i++) {
					HashMap<String, String> map = Variable.arr_countryData.get(i);
					// Each map is read as a single entry: its first key is the country id and that
					// key's value the name, so {"12"="Name"} gives ids[i]="12". Any further
					// entries are ignored.
					ids[i] = map.keySet().iterator().next();
					names[i] = map.get(ids[i]);
				}
				final String[] countryNames = names;
				new AlertDialog.Builder(context).setTitle("Select country")
						.setItems(countryNames, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is the tapped row index, and ids holds that row's id at
								// the same index.
								country_id = ids[which];
								txt_country.setText(countryNames[which]);
							}
						}).show();
			}
		});

		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fun_validation()) {
					if (Utils.isConnectingToInternet(context)) {
						registerTask task = new registerTask(context);
						// registerTask takes its values by position. The password is sent
						// untrimmed, unlike the other fields, so leading or trailing spaces stay
						// part of it.
						task.execute("Android", Utils.fetchMacId(context),
								et_firstname.getText().toString().trim(),
								et_lastname.getText().toString().trim(),
								et_address1.getText().toString().trim(),
								et_address2.getText().toString().trim(),
								et_city.getText().toString().trim(),
								et_state.getText().toString().trim(),
								et_zip.getText().toString().trim(),
								et_email.getText().toString().trim(),
								et_cell.getText().toString().trim(),
								et_password.getText().toString(),
								country_id, Constant.store_id,
								et_unitno.getText().toString().trim());
					} else {
						Utils.showAlert(context, getResources().getString(R.string.str_no_internet_conn));
					}
				}
			}
		});
	}

	public void fun_initialize() {
		et_firstname = (EditText) findViewById(R.id.et_reg_firstname);
		et_lastname = (EditText) findViewById(R.id.et_reg_lastname);
		et_cell = (EditText) findViewById(R.id.et_reg_cell);
		et_email = (EditText) findViewById(R.id.et_reg_email);
		et_password = (EditText) findViewById(R.id.et_reg_password);
		et_confirm_password = (EditText) findViewById(R.id.et_reg_confirm_password);
		et_address1 = (EditText) findViewById(R.id.et_reg_address1);
		et_address2 = (EditText) findViewById(R.id.et_reg_address2);
		et_city = (EditText) findViewById(R.id.et_reg_city);
		et_state = (EditText) findViewById(R.id.et_reg_state);
		et_zip = (EditText) findViewById(R.id.et_reg_zip);
		et_unitno = (EditText) findViewById(R.id.et_reg_unitno);
		txt_country = (TextView) findViewById(R.id.txt_reg_country);
		btn_register = (Button) findViewById(R.id.btn_reg_register);
	}

	/**
	 * Checks run top to bottom and stop at the first failure. That failure shows its alert,
	 * focuses its field (the country check has none) and returns false; the result is true only
	 * when all pass.
	 */
	public boolean fun_validation() {
		if (!Utils.hasText(et_firstname)) {
			Utils.showAlert(context, "Please enter first name");
			et_firstname.requestFocus();
		} else if (!Utils.hasText(et_lastname)) {
			Utils.showAlert(context, "Please enter last name");
			et_lastname.requestFocus();
		} else if (!Utils.hasText(et_cell)) {
			Utils.showAlert(context, "Please enter cell");
			et_cell.requestFocus();
		} else if (!Utils.hasText(et_email) || !Utils.isValidEmail(et_email.getText().toString().trim())) {
			Utils.showAlert(context, "Please enter a valid email");
			et_email.requestFocus();
		} else if (!Utils.hasText(et_password)) {
			Utils.showAlert(context, "Please enter password");
			et_password.requestFocus();
		} else if (!Utils.checkForMatchPass(et_password, et_confirm_password)) {
			Utils.showAlert(context, "Password and confirm password do not match");
			et_confirm_password.requestFocus();
		} else if (country_id.equals("")) {
			Utils.showAlert(context, "Please select country");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Back goes to the login screen, which closed itself when it opened this one. A guest came
	 * from a screen that is still open underneath, so the form just closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A guest is recognised by var_registercell holding the guest id. Anyone else gets
			// LoginActivity back, with CLEAR_TOP so an existing instance in the task is reused
			// rather than stacked.
			if (!Variable.var_registercell.equals(Constant.guest_user_id)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			// Returning true consumes the key, so the default back handling does not run as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
