/*
 * Shows the totals of an order that has just been placed and lets the user go back to shopping.
 * Variable.flag_forcart picks the source of the figures: the static fields that buyNowTask fills
 * for a single-item buy-now order, or the matching fields of placeordertask. Those fields must be
 * set before this activity starts. The continue-shopping button empties the shared cart map and
 * returns to the main activity. The back key is swallowed, so the continue-shopping button is the
 * way off this screen.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistFragment;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

public class OrderSummaryActivity extends Activity {

    TextView txt_itemno, txt_tot_amt, txt_tot_disc, txt_transport, txt_tax, txt_total;
    Button cont_shop;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.orderplaced);
        mContext = this;

        txt_tot_amt = (TextView) findViewById(R.id.bag_total);
        txt_tot_disc = (TextView) findViewById(R.id.bag_disc);
        txt_transport = (TextView) findViewById(R.id.bag_discount);
        txt_tax = (TextView) findViewById(R.id.amt_tax);
        txt_total = (TextView) findViewById(R.id.total);
        txt_itemno = (TextView) findViewById(R.id.Item_no);

        // A value of 1 means the buy-now path. buyNowTask starts this activity only after it has
        // parsed all five fields, so those fields hold the latest response. Each amount is the
        // server's string unchanged, after the currency symbol and a space, for example "₹
        // 250.00".
        if (Variable.flag_forcart == 1) {
            txt_itemno.setText(com.talsaza.customerengage5_plymart.ItemList_order.buyNowTask.itemno);
            txt_tot_amt.setText(Variable.currencysymbol + " " + com.talsaza.customerengage5_plymart.ItemList_order.buyNowTask.total);
            txt_total.setText(Variable.currencysymbol + " " + buyNowTask.grandtotal);
            txt_tax.setText(Variable.currencysymbol + " " + buyNowTask.tax);
            txt_transport.setText(Variable.currencysymbol + " " + buyNowTask.transportcost);
        } else {

            txt_itemno.setText(placeordertask.itemno);
            txt_tot_amt.setText(Variable.currencysymbol + " " + placeordertask.total);
            txt_total.setText(Variable.currencysymbol + " " + placeordertask.grandtotal);
            txt_tax.setText(Variable.currencysymbol + " "+placeordertask.tax);
            txt_transport.setText(Variable.currencysymbol + " " + placeordertask.transportcost);
        }
        cont_shop = (Button) findViewById(R.id.cont_shop);
        // Continue shopping sets flag_for_stack to the id of the first drawer item and resets
        // flag_itemlist_disp to 0. It then clears the shared cart map before calling
        // itemlistFragment.changeNotificationBar, so that call sees an empty cart. flag_for_edit
        // is 1 only for the duration of these calls.
        cont_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.flag_for_edit = 1;

                Variable.flag_for_stack = MainActivity.navDrawerItems.get(0).getId();
                Variable.flag_itemlist_disp = 0;
                Variable.arr_cart_order.clear();
                itemlistFragment.changeNotificationBar();
                Variable.flag_for_edit = 0;
                Utils.callMainActivity(mContext);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is ignored on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        } else {

            return super.onKeyDown(keyCode, event);
        }
        // Returning false without calling super stops the default back handling, so the activity
        // is not finished. Every other key goes to the default handling.
        return false;
    }

    public static void openCartView() {

    }
}
