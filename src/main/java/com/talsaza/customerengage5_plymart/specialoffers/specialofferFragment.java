/*
 * Shows the special offers screen. onCreateView starts fetchCategoryListTask and publishes the
 * ExpandableListView through the static expListView, which the task fills once its download
 * finishes. The options menu adds a cart action: its badge shows the size of
 * Variable.arr_cart_order, and tapping it opens MainActivity when the cart has items. notifCount
 * is static so that changeNotificationBar can be called without an instance, but it works only
 * after onCreateOptionsMenu has set that field.
 */
package com.talsaza.customerengage5_plymart.specialoffers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class specialofferFragment extends Fragment {

    static TextView notifCount;
    ImageView img_cart;
    public static ExpandableListView expListView;
    View view;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Variable.arr_itemList = new ArrayList<>();
        View rootView = inflater.inflate(R.layout.categorylist, container,
                false);
        context = getActivity();

        setHasOptionsMenu(true);

        // The task starts before expListView is assigned. This order still works because
        // onPostExecute is posted to the main thread and cannot run until this method returns.
        fetchCategoryListTask task = new fetchCategoryListTask(context);
        task.execute();

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        // The default arrow is removed because expandableListAdapter draws its own expand and
        // collapse icons.
        expListView.setGroupIndicator(null);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (Integer.parseInt("1") == 1) {
            inflater.inflate(R.menu.main_pid3_cart, menu);

            MenuItem item = menu.findItem(R.id.cart);
            MenuItemCompat.setActionView(item, R.layout.feed);
            // The cart action uses a custom view, so taps are handled by the listener on img_cart
            // rather than by onOptionsItemSelected.
            view = MenuItemCompat.getActionView(item);
            notifCount = (TextView) view.findViewById(R.id.count);
            img_cart = (ImageView) view.findViewById(R.id.img_cart);

            img_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Variable.flag_forcart = 0;
                    // With an empty cart the user only gets an alert and stays on this screen.
                    if (Variable.arr_cart_order.size() <= 0) {
                        Utils.showAlert(context,
                                "Currently no product in your cart");
                    } else {
                        // context is the hosting Activity from getActivity, so the casts hold. The
                        // current activity is finished after MainActivity starts.
                        Variable.flag_itemlist_disp = 2;
                        Intent i = new Intent(context, MainActivity.class);
                        ((Activity) context).startActivity(i);
                        ((Activity) context).finish();
                    }
                }
            });
            changeNotificationBar();
        } else if (Integer.parseInt("1") == 2 ||
                Integer.parseInt("1") == 1) {
            inflater.inflate(R.menu.share_white, menu);
        }

    }

    public static void changeNotificationBar() {
        // The badge shows the current cart size, for example "3" for three entries.
        notifCount.setText(String.valueOf(Variable.arr_cart_order.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.share:
                Utils.shareapp(context);
                result = true;
                break;
            default:
                // Every item other than share, including the cart, is left to the default
                // handling.
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }
}
