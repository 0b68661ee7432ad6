/*
 * Hosts the coupon list screen. It inflates a ListView, resets the shared coupon list and starts
 * fetchassignedcouponListTask_MONM for the current customer id. The task later fills the list and
 * attaches the adapter through this class's static fields.
 */
package com.talsaza.customerengage5_plymart.coupon_MonM;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

public class couponFragmentGicea_MONM extends Fragment
{
    Context context;
    /**
     * These static fields are written and read by fetchassignedcouponListTask_MONM, so they must
     * point at this fragment's views before the task finishes.
     */
    public static ListView lst_dashboard;
    public static assignedCouponAdapter_MONM adpt;
    public static int curretPage = 1;
    public static int totalrecord = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.dashboard, container, false);
        context = getActivity();
        setHasOptionsMenu(true);
        lst_dashboard = (ListView) rootView.findViewById(R.id.lst_view);
        // A fresh list is created before the fetch starts so the task's appends are not added to
        // coupons from an earlier screen.
        Variable.arr_assigncouponList_MONM = new ArrayList<AssignedcouponItemgicea_MONM>();
        fetchassignedcouponListTask_MONM task = new fetchassignedcouponListTask_MONM(context);
        task.execute(Variable.var_custIdfirst);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {// Inflate the menu; this adds items to the action bar if it is present.

        // Compares the constants 1 and 2, so the share menu is not inflated from here.
        if (Integer.parseInt("1") == 2)
        {
            inflater.inflate(R.menu.share_white, menu);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        switch (item.getItemId())
        {
            case R.id.share:
                Utils.shareapp(context);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
