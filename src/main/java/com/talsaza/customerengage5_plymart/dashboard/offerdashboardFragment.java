/*
 * Shows an offers dashboard whose three text entries (special offers, promotions, coupons) and
 * action-bar menu each lead to another screen. Every choice writes a numeric screen code into the
 * shared Variable.flag_for_stack. Text entries then call Utils.callMainActivity, while menu items
 * call MainActivity.displayView with the same code. The coupon entry is hidden for the guest user.
 */
package com.talsaza.customerengage5_plymart.dashboard;

import android.app.Fragment;
import android.content.Context;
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
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

public class offerdashboardFragment extends Fragment {
    View view;
    Button btn_search;
    EditText et_search;
    ImageView img_cart;
    TextView txt_img;
    LinearLayout ll_cbm, ll_request, ll_recomn, ll_all, ll_contactus, ll_aboutus;
    Context context;
    double prev_val = 0;
    String base64img = "";

    public offerdashboardFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dashboard_list_item_offers, container, false);
        // The activity is stored as the context because the click listeners and menu handlers
        // below run later and use it, so they rely on onCreateView having run first.
        context = getActivity();
        // Without this call the fragment never receives onCreateOptionsMenu, and the share and
        // navigation items would not appear.
        setHasOptionsMenu(true);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_detail);
        TextView txt_sp_offer = (TextView) rootView.findViewById(R.id.n_txt_spoffer);
        TextView txt_promo = (TextView) rootView.findViewById(R.id.n_txt_promo);
        TextView txt_coupon = (TextView) rootView.findViewById(R.id.n_txt_coupons);

        // equals is called on Variable.var_registercell, so that value must be non-null here. A
        // guest only loses the coupon entry; the other two entries stay visible.
        if (Variable.var_registercell.equals(Constant.guest_user_id)) {
            txt_coupon.setVisibility(View.GONE);
        }
        txt_sp_offer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each listener writes its screen code into the shared flag before starting the
                // main activity, so the code in place at that call is 5, 4 or 8 depending on the
                // entry tapped.
                Variable.flag_for_stack = 5;
                Utils.callMainActivity(context);
            }
        });
        txt_promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.flag_for_stack = 4;
                Utils.callMainActivity(context);
            }
        });
        txt_coupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Variable.flag_for_stack = 8;
                Utils.callMainActivity(context);
            }
        });



        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.share_white_search_offers, menu);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean flag = true;
        // Handled items leave flag true, and each navigation case passes the same number to
        // displayView that it stores in flag_for_stack. For example, the products item stores and
        // shows 34.
        switch (item.getItemId()) {
            case R.id.share:
                Utils.shareapp(context);
                break;
            case R.id.offers:
                Variable.flag_for_stack = 35;
                MainActivity.displayView(35);
                break;
            case R.id.yourlike:
                Variable.flag_for_stack = 10;
                MainActivity.displayView(10);
                break;
            case R.id.products:
                Variable.flag_for_stack = 34;
                MainActivity.displayView(34);
                break;


            default:
                // Unknown items are passed to the superclass, and its result is returned instead
                // of true.
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

}
