/*
 * Shows the customer's submitted orders in a list, fetched page by page through
 * fetchOrderHistoryTask. Creating the view resets paging to page 1 and Variable.flag_loadmore to
 * 0, builds a static orderHistoryAdapter over Variable.arr_orderhistorylist and requests the first
 * page. The scroll listener then increments the static curretPage, sets flag_loadmore to 1 and
 * requests the next page while fetchOrderHistoryTask.total_no_of_rows shows more rows remain. The
 * options menu handles a share item.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class orderhistoryFragment extends Fragment {
    static TextView notifCount;
    public static orderHistoryAdapter adapter;
    /**
     * Static and one-based, shared with the scroll listener and reset to 1 on every onCreateView.
     */
    public static int curretPage = 1;
    public static int totalrecord = 0;
    public static ListView expListView;
    String sortBy = "Itemdesc";
    Context context;
    View view;
    ImageView img_cart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_history, container, false);
        context = getActivity();
        curretPage = 1;
        Variable.flag_loadmore = 0;
        setHasOptionsMenu(true);


        expListView = (ListView) rootView.findViewById(R.id.orderhistory_listview);
        // The adapter is kept in a static field and is not attached to the list view here.
        adapter = new orderHistoryAdapter(context, Variable.arr_orderhistorylist);

        if (Variable.flag_for_stack == 0 && Variable.flag_itemlist_disp == 1)
            callTask();
        else
            callTask();

        expListView.setOnScrollListener(new EndlessScrollListener());
        return rootView;
    }

    public void callTask() {
        fetchOrderHistoryTask firstTask = new fetchOrderHistoryTask(context);
        // Requests 20 rows of the current page, ordered by OrderDate descending, with status
        // Submitted, for Variable.store_id. The 20 must match the page size in the scroll check.
        firstTask.execute("20", String.valueOf(curretPage), "OrderDate", "DESC", "Submitted", Variable.store_id);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With these parsed constants, 1 is neither 21 nor 31 but equals 1, so the third branch
        // runs and share_white is the menu inflated.
        if (Integer.parseInt("1") == 21 && Integer.parseInt("4") == 1) {
            inflater.inflate(R.menu.menu_pid21, menu);
            View count = menu.findItem(R.id.notification).getActionView();
            TextView notifCount = (TextView) count.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) count.findViewById(R.id.counterPanel);
            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount)));
            notify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;
                    Utils.callMainActivity(context);
                }
            });
        } else if (Integer.parseInt("1") == 31 ||
                Integer.parseInt("1") == 21 && Integer.parseInt("4") == 4) {
            inflater.inflate(R.menu.menu_savvy_new, menu);
        } else if (Integer.parseInt("1") == 2 || Integer.parseInt("1") == 1) {
            inflater.inflate(R.menu.share_white, menu);
        }
    }

    public static void changeNotificationBar() {
        // Shows how many entries Variable.arr_cart_order holds.
        notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case R.id.share:
                Utils.shareapp(context);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    // Loads the next page of 20 orders once the list is scrolled to its end
    class EndlessScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0 is SCROLL_STATE_IDLE, so the end-of-list check runs once scrolling stops rather
            // than on every scroll frame.
            if (scrollState == 0)
                if ((view.getLastVisiblePosition() >= view.getCount() - 1) && (((curretPage * 20 < fetchOrderHistoryTask.total_no_of_rows)))) {
                    // Example: with 45 rows, page 1 gives 20 < 45 and loads page 2, page 2 gives
                    // 40 < 45 and loads page 3, and page 3 gives 60 < 45, so loading stops.
                    curretPage++;
                    // Set to 1 before the request, where onCreateView sets 0, so
                    // Variable.flag_loadmore tells a next-page load apart from the first load
                    // while the task runs.
                    Variable.flag_loadmore = 1;
                    callTask();
                }
        }


        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    }
}
