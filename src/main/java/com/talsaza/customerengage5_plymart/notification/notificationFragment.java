/*
 * Shows a paged list of notifications. onCreateView builds the list, adds a "Notifications" header
 * row, attaches EndlessScrollListener and starts a fetchNotificationTask for page 1 with 10 rows
 * per page. The listener asks for the next page when scrolling stops at the last row and fewer
 * than totrecord rows have been requested. The list, adapter, title view and paging counters are
 * public static fields, so other classes can reach them and they outlive any one fragment
 * instance. The options menu is chosen from fixed parsed constants, and menu items set Variable
 * flags before reopening the main activity.
 */
package com.talsaza.customerengage5_plymart.notification;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

public class notificationFragment extends Fragment {

    public static ListView listView;
    /**
     * curretPage is the 1-based page last requested and totrecord is the total that stops paging;
     * this file only reads totrecord and starts it at 0.
     */
    public static int curretPage=1, totrecord =0;
    public static notificationAdapter adapter;
    Context context;
    public static TextView et_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.notification, container, false);
        setHasOptionsMenu(true);

        LinearLayout layout = (LinearLayout) rootView
                .findViewById(R.id.ll_detail_cart);

        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_every);
        Utils.setBackground_black(ll);
        LinearLayout ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
        Utils.setBackground(ll_detail_cart);
        setHasOptionsMenu(true);
        context = getActivity();
        Variable.isFromNotify = false;
        listView = (ListView) rootView.findViewById(R.id.lv_notification);

        final LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = li.inflate(R.layout.headerforum, null, false);
        // Integer.parseInt("1") is 1 and never 31, so the header row is always added and titled.
        if(!(Integer.parseInt("1")==31)){

            // The header becomes position 0, so getCount in the scroll listener counts it as one
            // extra row.
            listView.addHeaderView(vi);
            et_title = (TextView)vi.findViewById(R.id.et_title);
            et_title.setText("Notifications");
        }

        listView.setOnScrollListener(new EndlessScrollListener());
        // The counter is static, so without this reset a new view would resume from the page the
        // previous instance reached.
        curretPage=1;
        fetchNotificationTask fetchnotify = new fetchNotificationTask(context);
        // An empty store_id picks var_custIdfirst as the last argument, otherwise var_custId; the
        // load-more call in EndlessScrollListener makes the same choice.
        if (Variable.store_id.equals("")){
            fetchnotify.execute("Add_date", "DESC", "",
                    "10", String.valueOf(curretPage), "1", String.valueOf(Variable.var_custIdfirst));
        }else{
            fetchnotify.execute("Add_date", "DESC", "",
                    "10", String.valueOf(curretPage), "1", String.valueOf(Variable.var_custId));
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // With the parsed constants 1 and 4 this test fails, the negated test below is true, and
        // 1==1 picks share_white, so menu_pid21_notification and menu_savvy_new are not reached.
        if((Integer.parseInt("1"))==21 && (Integer.parseInt("4"))==1){
            inflater.inflate(R.menu.menu_pid21_notification, menu);
        }else{
            if(!(Integer.parseInt("1")==31 || ((Integer.parseInt("1")==21 && Integer.parseInt("4")==4)))){
                if((Integer.parseInt("1"))==2 || (Integer.parseInt("1"))==1){
				inflater.inflate(R.menu.share_white, menu);
                }

			}else {
				inflater.inflate(R.menu.menu_savvy_new, menu);
			}
		}
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            // Each navigation case sets flag_for_stack and flag_itemlist_disp before
            // Utils.callMainActivity; forum and post both use stack value 15 and differ only in
            // flag_itemlist_disp, 0 or 1.
            case R.id.home:
                Variable.flag_itemlist_disp=0;
                Variable.flag_for_stack = 0;
                Utils.callMainActivity(context);
                break;
            case R.id.notification:
                Variable.flag_for_stack = 20;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
                break;
            case R.id.event:
                Variable.flag_for_stack = 16;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
                break;
            case R.id.forum:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp=0;
                Utils.callMainActivity(context);
                break;
            case R.id.post:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp=1;
                Utils.callMainActivity(context);
                break;
            // Share leaves the flags alone and does not navigate.
            case R.id.share:
                Utils.shareapp(context);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    class EndlessScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Fires only when scrolling has stopped with the last row showing; with the header, 10
            // notifications give getCount 11, so last visible position 10 qualifies.
            if ((scrollState == SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() >= view.getCount() - 1)) {

                // Pages hold 10 rows: with totrecord 25, pages 2 and 3 load (10<25, 20<25) and
                // paging stops at page 3 because 30 is not below 25; while totrecord is 0 no
                // further page loads.
                if ((curretPage * 10) < totrecord) {
                    curretPage++;
                    // Marks the request as a follow-up page; fetchOrderHistoryTask reads the same
                    // flag to keep its adapter instead of replacing it.
                    Variable.flag_loadmore = 1;
                    fetchNotificationTask fetchnotify = new fetchNotificationTask(context);
                    fetchnotify.execute("Add_date", "DESC", "",
                            "10", String.valueOf(curretPage), "1", String.valueOf(Variable.store_id.equals("") ? Variable.var_custIdfirst : Variable.var_custId));
                }


            }
        }

        /**
         * Left empty because loading is driven only by scroll-state changes.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }


    }
}
