/*
 * Shows one member's details by reading fetchMembersDetailTask's public static fields once, when
 * the view is created. The fragment must be created after that task's onPostExecute has filled
 * them; otherwise it shows whatever an earlier load left behind. Company, name, product and
 * address are rendered as HTML, while city, zip, state and phone are shown as plain text.
 */
package com.talsaza.customerengage5_plymart.aatmamemberdirectory;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;

public class memberFragmentdetail extends Fragment {
	
	Context context;
	TextView txt_comp_name,txt_name,txt_product,txt_address,txt_state,txt_city,txt_ofcphone;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		View rootView = inflater.inflate(R.layout.members_detail, container,
				false);
		
		txt_comp_name=(TextView) rootView.findViewById(R.id.txt_comp_name);
		txt_name=(TextView) rootView.findViewById(R.id.txt_name);
		txt_product=(TextView) rootView.findViewById(R.id.txt_product);
		txt_address=(TextView) rootView.findViewById(R.id.txt_address);
		txt_state=(TextView) rootView.findViewById(R.id.txt_state);
		txt_city=(TextView) rootView.findViewById(R.id.txt_city);
		txt_ofcphone=(TextView) rootView.findViewById(R.id.txt_ofc_phone);
		
		// Later detail loads do not update a view that has already been built; only a new
		// onCreateView picks up the new values.
		txt_comp_name.setText(Html.fromHtml( fetchMembersDetailTask.compname));
		txt_name.setText(Html.fromHtml( fetchMembersDetailTask.name));
		txt_product.setText(Html.fromHtml( fetchMembersDetailTask.product));
		txt_address.setText(Html.fromHtml( fetchMembersDetailTask.address));
		// City and zip share one field, joined by two spaces: "Springfield" and "12345" become
		// "Springfield  12345".
		txt_city.setText(fetchMembersDetailTask.city+"  "+fetchMembersDetailTask.zip);
		txt_state.setText(fetchMembersDetailTask.state);
		txt_ofcphone.setText(fetchMembersDetailTask.ofc_phone);
		
		return rootView;
	}
	
	
	

}
