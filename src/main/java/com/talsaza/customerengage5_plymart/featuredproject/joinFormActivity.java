/*
 * Collects a project number and a unit number, prefilling the project number from
 * Variable.var_project_store_no when it is set. On submit it checks both fields in order, then
 * starts callCustRegReqTask with the trimmed values and customer ids from Variable.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

/**
 * Form to ask to join a project's forum: project (store) number and unit number. The request is
 * sent with status "0" (pending) through callCustRegReqTask.
 */
public class joinFormActivity extends Activity {

	EditText et_storeno, et_unitno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinform);

		et_storeno = (EditText) findViewById(R.id.et_storeno);
		et_unitno = (EditText) findViewById(R.id.et_unitno);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);

		if (Variable.var_project_store_no != null)
			et_storeno.setText(Variable.var_project_store_no);

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run project number first, so with both fields blank only the
				// project-number alert appears; whitespace-only input counts as blank.
				if (et_storeno.getText().toString().trim().length() <= 0) {
					Utils.showAlert(joinFormActivity.this, "Please enter the project number");
				} else if (et_unitno.getText().toString().trim().length() <= 0) {
					Utils.showAlert(joinFormActivity.this, "Please enter your unit number");
				} else {
					// Arguments are positional: project number, Variable.var_custIdfirst, unit
					// number, the pending status and Variable.var_custId.
					new callCustRegReqTask(joinFormActivity.this).execute(
							et_storeno.getText().toString().trim(),
							Variable.var_custIdfirst,
							et_unitno.getText().toString().trim(), "0",
							Variable.var_custId);
				}
			}
		});
	}
}
