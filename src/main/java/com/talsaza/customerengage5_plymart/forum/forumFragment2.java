/*
 * Shows the second posting step: a title and a description, plus event start and end dates and
 * times when the chosen type is 6. All input lives in Variable statics (about_title,
 * about_description, about_startdate and the rest), so leaving this screen and returning later
 * refills the fields. Post checks that neither text field is blank, saves both and moves forward
 * by setting Variable.flag_itemlist_disp to 3 before Utils.callMainActivity. Previous sets it to
 * 1. The static showDate and showDate_end helpers open date pickers whose listeners write the
 * formatted date to a button and to Variable.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class forumFragment2 extends Fragment {

	Context context;
	public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();
	public static ListView lst_view;
	public static TextView txt_name, txt_address, txt_phno, txt_fax, txt_email,
			txt_website;
	public static WebView wv_aboutus;
	EditText et_title, et_desc;
	// variable for selected date
	private static int year;
	private static int month;
	private static int day;
	static final int DATE_PICKER_ID = 1111;

	/**
	 * Last formatted start date (selected_date_disp) and end date (selected_date_disp1) chosen in
	 * the pickers; null until a date is picked.
	 */
	static String selected_date_disp, selected_date_disp1;
	static final int TIME_DIALOG_ID = 999;
	String str_startdate, str_starttime, str_enddate, str_endtime,
			current_date;
	LinearLayout ll_event;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.forum_step2, container, false);
		context = getActivity();
		Button btn_post = (Button) rootView.findViewById(R.id.btn_post);
		Button btn_prev = (Button) rootView.findViewById(R.id.btn_prev);
		et_title = (EditText) rootView.findViewById(R.id.et_title);
		et_desc = (EditText) rootView.findViewById(R.id.et_description);
		ll_event = (LinearLayout) rootView.findViewById(R.id.ll_event);

		// start date , end date , start time, end time
		if (Variable.about_type == 6)
		{
			if (Integer.parseInt("1") == 21)
			{
				final Button btn_startdate = (Button) rootView.findViewById(R.id.btn_start_date);
				final Button btn_enddate = (Button) rootView.findViewById(R.id.btn_end_date);
				final Button btn_starttime = (Button) rootView.findViewById(R.id.btn_start_time);
				final Button btn_endtime = (Button) rootView.findViewById(R.id.btn_end_time);
				// A saved value replaces a button's label only if it is non-null and not blank, so
				// the layout's own text stays otherwise.
				if (Variable.about_startdate != null && Variable.about_startdate.trim().length() > 0)
					btn_startdate.setText(Variable.about_startdate);
				if (Variable.about_enddate != null && Variable.about_enddate.trim().length() > 0)
					btn_enddate.setText(Variable.about_enddate);
				if (Variable.about_starttime != null && Variable.about_starttime.trim().length() > 0)
					btn_starttime.setText(Variable.about_starttime);
				if (Variable.about_endtime != null && Variable.about_endtime.trim().length() > 0)
					btn_endtime.setText(Variable.about_endtime);

				Log.e("forum2" , " Enddate"+Variable.about_enddate);
				btn_startdate.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						showDate(context, btn_startdate);
					}
				});
				btn_enddate.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						showDate_end(context, btn_enddate);
						Log.e("forum2" , " Enddate"+Variable.about_enddate);
					}
				});
				btn_starttime.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(context,
								new TimePickerDialog.OnTimeSetListener() {
									public void onTimeSet(TimePicker timePicker,
											int selectedHour, int selectedMinute) {
										// Hour and minute are joined without zero padding, so 9:05
										// is shown and stored as "9:5".
										btn_starttime.setText(selectedHour + ":"
												+ selectedMinute);
										Variable.about_starttime = selectedHour
												+ ":" + selectedMinute;
									}
								}, hour, minute, true);

						mTimePicker.setTitle("Select start Time");
						mTimePicker.show();
					}
				});

				btn_endtime.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(context,
								new TimePickerDialog.OnTimeSetListener() {
									public void onTimeSet(TimePicker timePicker,
											int selectedHour, int selectedMinute) {
										btn_endtime.setText(selectedHour + ":"
												+ selectedMinute);

										Variable.about_endtime = selectedHour
												+ ":" + selectedMinute;
									}
								}, hour, minute, true);

						mTimePicker.setTitle("Select end Time");
						mTimePicker.show();
					}
				});
			}
			else
			{
				ll_event.setVisibility(View.GONE);
			}
		}
		else
		{
			// Any type other than 6 hides the whole event section.
			ll_event.setVisibility(View.GONE);
		}

		// about_title and about_description must be non-null here, unlike the date fields above,
		// which are null-checked before use.
		if (Variable.about_title.trim().length() > 0)
			et_title.setText(Variable.about_title);

		if (Variable.about_description.trim().length() > 0)
			et_desc.setText(Variable.about_description);



		btn_post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Whitespace-only input counts as empty. The title is checked first, so only the
				// first missing field raises an alert and gets focus.
				if (et_title.getText().toString().trim().length() <= 0) {
					Utils.showAlert(context,
							"You must have to define title");
					et_title.requestFocus();
				} else if (et_desc.getText().toString().trim().length() <= 0) {
					Utils.showAlert(context,
							"You must have to define description");
					et_desc.requestFocus();
				} else {
					// The untrimmed text is saved, so leading and trailing spaces reach the next
					// step.
					Variable.about_title = et_title.getText().toString();
					Variable.about_description = et_desc.getText().toString();

					Variable.flag_itemlist_disp = 3;
					Utils.callMainActivity(context);

				}
			}
		});

		// Going back does not save the current text; only Post writes about_title and
		// about_description.
		btn_prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(context);
			}
		});

		return rootView;
	}

	String selected_date = "";

	/**
	 * Opens a DatePickerDialog set to today; the chosen date is handled entirely in the listener,
	 * which may run later, when the user confirms.
	 */
	public static void showDate(Context context, final Button btndate) {
		final Calendar myCalendar = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year_get,
					int monthOfYear, int dayOfMonth) {
				// DatePickerDialog passes a 0-based monthOfYear, so March arrives as 2.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				year = year_get;
				month = monthOfYear;
				day = dayOfMonth;
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

				// Builds month/day/year with the month made 1-based and a trailing space, e.g.
				// "3/7/" plus the year for the 7th of March. The result of
				// Utils.parseDateTodayMMyyyy on it becomes both the button label and
				// Variable.about_startdate.
				String selected_date = ((month + 1) + "/" + day + "/" + year + " ");
				btndate.setText(Utils.parseDateTodayMMyyyy(selected_date));
				selected_date_disp = Utils.parseDateTodayMMyyyy(selected_date);
				Variable.about_startdate = selected_date_disp;
				try {
					new SimpleDateFormat("dd-MM-yyyy");
				} catch (Exception e) {
				}

			}// end onDateSet

		};// end listener

		new DatePickerDialog(context, date, myCalendar
				.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		// show() returns at once without waiting for a pick, so this stores the previous
		// selected_date_disp: the last picked date, or null if none was picked yet.
		Variable.about_startdate = selected_date_disp;
	}

	/**
	 * Mirrors showDate but writes selected_date_disp1 and Variable.about_enddate. It shares the
	 * static year, month and day with showDate, so the last pick of either picker is what those
	 * fields hold.
	 */
	public static void showDate_end(Context context, final Button btndate) {
		final Calendar myCalendar = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year_get,
					int monthOfYear, int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				year = year_get;
				month = monthOfYear;
				day = dayOfMonth;
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

				String selected_date = ((month + 1) + "/" + day + "/" + year + " ");
				btndate.setText(Utils.parseDateTodayMMyyyy(selected_date));
				selected_date_disp1 = Utils.parseDateTodayMMyyyy(selected_date);
				Variable.about_enddate = selected_date_disp1;
				try {
					new SimpleDateFormat("dd-MM-yyyy");
				} catch (Exception e) {
				}

			}// end onDateSet

		};// end listener

		new DatePickerDialog(context, date, myCalendar
				.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		// As in showDate, this runs before the user picks and so stores the previously picked end
		// date.
		Variable.about_enddate = selected_date_disp1;
	}



	/**
	 * compareTo gives one result, so at most one toast appears. No toast appears when oldDate is
	 * after newDate.
	 */
	public void compareDatesByCompareTo(DateFormat df, Date oldDate,
										Date newDate) {

		if (oldDate.compareTo(newDate) == 0) {
			Utils.toast(context,
					"you can't select future date as your birthdate");
		}
		if (oldDate.compareTo(newDate) < 0) {
			Utils.toast(context,
					"you can't select current date as your birthdate");
		}
	}

	private int hour;
	private int minute;

}
