/*
 * Shows a screen for requesting a membership form: the user enters an email address and picks
 * exactly one of four form types, then sendmembershiprequest posts both. The four check boxes act
 * as a radio group, where each listener unchecks the other three, swaps their drawables and writes
 * the chosen type (1 to 4) into status. status is -1 whenever nothing is selected. The submit
 * listener reads status and the email field only when clicked, so the whole selection state lives
 * in that one field.
 */
package com.talsaza.customerengage5_plymart.aboutus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;

public class membershipDetailActivity extends Activity{
	EditText et_email;
	Button btn_submit;

	Context context;
	/**
	 * Selected form type, 1 to 4 for cb1 to cb4; -1 means no selection and blocks submission.
	 */
	int status=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membership);

		context = this;
		final CheckBox cb1 = (CheckBox) findViewById(R.id.checkBox1);
		final CheckBox cb2 = (CheckBox) findViewById(R.id.CheckBox2);
		final CheckBox cb3 = (CheckBox) findViewById(R.id.CheckBox3);
		final CheckBox cb4 = (CheckBox) findViewById(R.id.CheckBox4);


		et_email=(EditText) findViewById(R.id.et_emailid);
		btn_submit=(Button) findViewById(R.id.btn_submit);

		ImageView back=(ImageView) findViewById(R.id.img_view_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: blank email, then email format, then a chosen type. The
				// request is sent only when all three pass, with the trimmed email and the type as
				// a string such as "3".
				if(et_email.getText().toString().trim().length()<=0){
					Utils.showAlert(context, "Please enter Email ID to receive membership form");
				}else if(Utils.isValidEmail(et_email.getText().toString().trim())){

					if(status==-1){
						Utils.showAlert(context, "Please select membership form type");
					}else {
						// A new task is created on each click, because an AsyncTask instance can
						// be executed only once.
						sendmembershiprequest task=new sendmembershiprequest(context);
						task.execute(et_email.getText().toString().trim(),String.valueOf(status));
					}



				}else{
					Utils.showAlert(context, "Please enter valid email-ID");
				}		
			}
		});

		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Unchecking another box fires its listener if it was checked, and that
					// listener sets status to -1, so status is assigned after these calls to end
					// as 1. Example: with cb3 checked, tapping cb1 runs cb3's listener (status
					// becomes -1), then status becomes 1. A box that is already unchecked does not
					// fire its listener.
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					status=1;

					cb1.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb1.setButtonDrawable(R.drawable.uncheck);
					// Tapping the selected box again leaves no type chosen, so submit will ask for
					// one.
					status=-1;
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					status=2;

					cb2.setButtonDrawable(R.drawable.checked);
					cb1.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);

				} else {
					cb2.setButtonDrawable(R.drawable.uncheck);
					status=-1;
				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb4.setChecked(false);
					status=3;
					cb3.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb1.setButtonDrawable(R.drawable.uncheck);
					cb4.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb3.setButtonDrawable(R.drawable.uncheck);
					status=-1;
				}
			}
		});
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					status=4;
					cb4.setButtonDrawable(R.drawable.checked);
					cb2.setButtonDrawable(R.drawable.uncheck);
					cb3.setButtonDrawable(R.drawable.uncheck);
					cb1.setButtonDrawable(R.drawable.uncheck);
				} else {
					cb4.setButtonDrawable(R.drawable.uncheck);
					status=-1;
				}
			}
		});



	}


}
