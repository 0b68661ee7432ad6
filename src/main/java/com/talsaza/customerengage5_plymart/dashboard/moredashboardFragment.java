/*
 * Shows the More dashboard, a list of text links that each store a screen code in the static
 * Variable.flag_for_stack and then call Utils.callMainActivity. The profile link is hidden for the
 * guest account. The tell-a-friend link is hidden for everyone, so sharing goes through the
 * options menu's share item, which calls Utils.shareapp.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public class moredashboardFragment extends Fragment {

	LinearLayout ll_all, ll_cbm, ll_recomn, ll_request, ll_contactus;
	LinearLayout ll_aboutus;
	EditText et_search;
	Button btn_search;
	Context context;
	ImageView img_cart;
	TextView txt_img;
	View view;
	double prev_val = 0;
	String base64img = "";
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;
	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.dashboard_list_item_more, container, false);
		context = getActivity();
		// Required so the share menu below is created and its clicks reach this fragment.
		setHasOptionsMenu(true);
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_detail);
		TextView txt_notify = (TextView) rootView.findViewById(R.id.n_txt_noyification);
		TextView txt_annoucement = (TextView) rootView.findViewById(R.id.n_txt_annoucement);
		TextView txt_event = (TextView) rootView.findViewById(R.id.n_txt_event);
		TextView txt_blog = (TextView) rootView.findViewById(R.id.n_txt_blog);
		TextView txt_profile = (TextView) rootView.findViewById(R.id.n_txt_myprofile);
		TextView txt_loyalty = (TextView) rootView.findViewById(R.id.n_txt_loyaltyrewards);
		TextView txt_contact = (TextView) rootView.findViewById(R.id.n_txt_contact);
		TextView txt_tellafrnd = (TextView) rootView.findViewById(R.id.n_txt_tellafriend);
		// Hidden for everyone, so the click listener set on it below runs only if something later
		// makes the view visible again.
		txt_tellafrnd.setVisibility(View.GONE);
			
		// A guest session is one whose registered cell value equals Constant.guest_user_id. For a
		// guest the profile link is set to GONE, which also frees its space in the layout.
		if (Variable.var_registercell.equals(Constant.guest_user_id)) {
			txt_profile.setVisibility(View.GONE);
		}
		
		txt_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These links write only flag_for_stack. Flags such as flag_itemlist_disp and
				// flag_announcement_type keep whatever values earlier screens left in Variable.
				Variable.flag_for_stack = 20;
				Utils.callMainActivity(context);
			}
		});
		txt_annoucement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Announcements 19, events 16, blog 23 and contact 12 are the same codes the guest
				// dashboard uses. Here, though, the shared announcement list and type are not
				// reset first.
				Variable.flag_for_stack = 19;
				Utils.callMainActivity(context);
			}
		});
		txt_event.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 16;
				Utils.callMainActivity(context);
			}
		});
		txt_blog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 23;
				Utils.callMainActivity(context);
			}
		});
		txt_profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variable.flag_for_stack = 21;
				Utils.callMainActivity(context);
			}
		});
		txt_loyalty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loyalty rewards use code 33, profile 21 and notifications 20.
				Variable.flag_for_stack = 33;
				Utils.callMainActivity(context);
			}
		});
		txt_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Variable.flag_for_stack = 12;
				Utils.callMainActivity(context);
			}
		});
		txt_tellafrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.shareapp(context);
			}
		});

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_white, menu);
    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	            // Returning true marks the share item handled, and any other id falls through to
	            // the superclass.
	            case R.id.share:
                	Utils.shareapp(context);
	                return true;
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }
}
