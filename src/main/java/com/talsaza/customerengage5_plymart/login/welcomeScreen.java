/*
 * Passes the static title and message held by getWelcomeMessageTask through Utils.formateString
 * into the two text views. Continue hands the store id, both customer ids and the registration id
 * to updateGCMIdTask.
 */
package com.talsaza.customerengage5_plymart.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

/**
 * Shows the store's welcome title and message fetched by getWelcomeMessageTask. Continue sends
 * the GCM id through updateGCMIdTask, which then opens MainActivity.
 */
public class welcomeScreen extends Activity {
	Context context;
	TextView txt_title, txt_message;
	Button btn_continue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		context = this;

		txt_title = (TextView) findViewById(R.id.txt_welcome_title);
		txt_message = (TextView) findViewById(R.id.txt_welcome_message);
		btn_continue = (Button) findViewById(R.id.btn_welcome_continue);

		// Read once at create time, so the screen shows whatever the task had stored before it
		// opened.
		txt_title.setText(Utils.formateString(getWelcomeMessageTask.title));
		txt_message.setText(Utils.formateString(getWelcomeMessageTask.message));

		btn_continue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot start a second update and a second
				// MainActivity.
				btn_continue.setEnabled(false);
				updateGCMIdTask ob = new updateGCMIdTask(context);
				// Order must match updateGCMIdTask's params: StoreNo, CustID, CustomerID,
				// RegistrationID.
				ob.execute(Variable.store_id, Variable.var_custIdfirst, Variable.var_custId, Variable.regId);
			}
		});
	}
}
