/*
 * Binds each membersModel of the given list to a member_row view, reusing recycled rows. Approve
 * and Reject taps become callReplyCustomerRequest calls carrying the project store number, the
 * member's customer id, the unit and the new status. The list is kept by reference, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
package com.talsaza.customerengage5_plymart.members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

/**
 * Join request rows: name, phone, unit and status. A pending request (Status "0") has Approve
 * (sends Status "1") and Reject (sends Status "2") buttons.
 */
public class memberListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<membersModel> members;

	public memberListAdapter(Context context, ArrayList<membersModel> members) {
		this.context = context;
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every view in it is reset below, so nothing from its
		// previous item remains.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.member_row, parent, false);
		}

		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_member_name);
		TextView txt_phone = (TextView) convertView.findViewById(R.id.txt_member_phone);
		TextView txt_unit = (TextView) convertView.findViewById(R.id.txt_member_unit);
		TextView txt_status = (TextView) convertView.findViewById(R.id.txt_member_status);
		Button btn_approve = (Button) convertView.findViewById(R.id.btn_member_approve);
		Button btn_reject = (Button) convertView.findViewById(R.id.btn_member_reject);

		final membersModel model = members.get(position);
		txt_name.setText(Utils.formateString(model.getCustName()));
		txt_phone.setText(model.getPhone());
		txt_unit.setText("Unit: " + model.getUnitNo());

		String status = model.getStatus();
		if (status.equals("0")) {
			txt_status.setText("Pending");
		} else if (status.equals("1")) {
			txt_status.setText("Approved");
		} else if (status.equals("2")) {
			txt_status.setText("Rejected");
		} else {
			// Any other code is shown as its raw text.
			txt_status.setText(status);
		}

		// Set in both cases because a recycled row may still show the buttons of a pending item.
		int visibility = status.equals("0") ? View.VISIBLE : View.GONE;
		btn_approve.setVisibility(visibility);
		btn_reject.setVisibility(visibility);

		// Listeners are replaced on each bind so they use this row's model and not the item the
		// recycled view showed before. A tap does not change the row here, so the buttons stay
		// until the list is refreshed.
		btn_approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new callReplyCustomerRequest(context).execute(Variable.var_project_store_no,
						model.getCustID(), model.getUnitNo(), "1");
			}
		});
		btn_reject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new callReplyCustomerRequest(context).execute(Variable.var_project_store_no,
						model.getCustID(), model.getUnitNo(), "2");
			}
		});

		return convertView;
	}
}
