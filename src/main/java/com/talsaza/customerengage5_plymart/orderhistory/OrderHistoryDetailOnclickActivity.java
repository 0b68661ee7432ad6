/*
 * Shows the lines and totals of one order. The order number, transport fee and grand total come
 * from static fields of fetchOrderHistoryTask. Its parse loop writes those fields once per row, so
 * they hold the values of the last row parsed. onCreate writes the totals at once and starts
 * fetchOrderHistoryOnclickDetailTask with the order number and store id; that task later fills the
 * static list view.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistAdapter;
import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;

public class OrderHistoryDetailOnclickActivity extends Activity {
     Context context;
     public static itemlistAdapter adpt;
     /**
      * Static so fetchOrderHistoryOnclickDetailTask can set its adapter from onPostExecute.
      */
     public static ListView expListView;
    TextView txt_orderno,txt_totalTax,txt_totalDisc,txt_totalAmt,txt_total;
    public static int totalrecord=0;
    int curretPage=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_history_detail_onclick);
        context = this;
        Variable.flag_itemlist_disp=1;
        Log.d("OrderHistoryDetail","fetchOrderHistoryTask.order_no" + fetchOrderHistoryTask.order_no);
        expListView = (ListView) findViewById(R.id.orderhistoryonclick_listview);

        txt_totalAmt= (TextView)findViewById(R.id.bag_total);

        txt_orderno= (TextView)findViewById(R.id.Item_no);
        txt_totalTax = (TextView)findViewById(R.id.amt_tax);
        txt_totalDisc = (TextView)findViewById(R.id.bag_disc);
        txt_total = (TextView)findViewById(R.id.total);

        ImageView btn_back = (ImageView) findViewById(R.id.img_view_back);
        // 1==1 holds but 4==5 does not, so the back icon keeps its layout drawable.
        if (Integer.parseInt("1") == 1 && Integer.parseInt("4") == 5) {
            btn_back.setBackgroundResource(R.drawable.back_black);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });


        // The list view is already looked up at this point, so the task's onPostExecute finds it
        // set when it binds the adapter.
        fetchOrderHistoryOnclickDetailTask fetchitemlist = new fetchOrderHistoryOnclickDetailTask(context);
        fetchitemlist.execute(String.valueOf(fetchOrderHistoryTask.order_no), Variable.store_id);

        // The view named for tax shows the transport fee.
        txt_totalTax.setText(Variable.currencysymbol + " " + fetchOrderHistoryTask.transport);
        txt_totalAmt.setText(Variable.currencysymbol + " " + fetchOrderHistoryTask.grand_total);
        txt_orderno.setText(""+fetchOrderHistoryTask.order_no);
        // Both strings must parse as numbers or parseDouble throws; for example "100.5" and "20"
        // give 120.5, and a whole sum such as 120 prints as "120.0".
        Double total = Double.parseDouble(fetchOrderHistoryTask.grand_total) + Double.parseDouble(fetchOrderHistoryTask.transport);
        txt_total.setText(Variable.currencysymbol + " " + String.valueOf(total));

    }

}
