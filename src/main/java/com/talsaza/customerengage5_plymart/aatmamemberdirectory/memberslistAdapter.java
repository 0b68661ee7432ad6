/*
 * Binds each memberslistmodel in the list it was given to a memberslistfile row, rendering the
 * text fields as HTML. Tapping a row starts fetchMembersDetailTask with that member's storeno and
 * row position. The adapter keeps the caller's list reference, so members fetchMembersListTask
 * appends to that list appear after notifyDataSetChanged.
 */
package com.talsaza.customerengage5_plymart.aatmamemberdirectory;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class memberslistAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<memberslistmodel> outlet;
    DisplayImageOptions options2;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;

    //Constructor to initialize values
    public memberslistAdapter(Context context, ArrayList<memberslistmodel> outlet) {
        this.context = context;
        // The list is stored by reference, not copied, so later additions to it change getCount.
        this.outlet = outlet;
    }

    @Override
    public int getCount() {
        return outlet.size();
    }

    @Override
    public Object getItem(int position) {
        return outlet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.memberslistfile, null);
        }


        TextView title;
        TextView txt_City;
        TextView txt_State;
        TextView txt_Phone;
        TextView txt_email, txt_CompanyName, txt_Address;

        // Views are looked up again on every bind because no holder is kept on the row.
        title = (TextView) convertView.findViewById(R.id.title);
        txt_City = (TextView) convertView.findViewById(R.id.txt_city);
        txt_State = (TextView) convertView.findViewById(R.id.txt_state);
        txt_Phone = (TextView) convertView.findViewById(R.id.txt_phone);
        txt_email = (TextView) convertView.findViewById(R.id.txt_email);
        txt_CompanyName = (TextView) convertView.findViewById(R.id.txt_companyname);
        txt_Address = (TextView) convertView.findViewById(R.id.txt_Address);

        title.setText(Html.fromHtml(outlet.get(position).getTag()));
        txt_Address.setText(Html.fromHtml(outlet.get(position).getAddress()));
        txt_State.setText(Html.fromHtml(outlet.get(position).getStatus()));
        txt_Phone.setText(Html.fromHtml(outlet.get(position).getPhone()));
        txt_email.setText(Html.fromHtml(outlet.get(position).getOutdesc()));
        // The HTML result is concatenated into a plain String, so any styling from it is dropped.
        // "Acme" with storeno "101" shows as "Acme , 101".
        txt_CompanyName.setText(Html.fromHtml(outlet.get(position).getStorename()) + " , " + outlet.get(position).getStoreno());


        // The listener is set again on every bind so a reused row opens the member it currently
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // membersListFragment's clear-icon handler checks this flag.
                Variable.flag_itemlist_disp = 1;

                // load the member's details
                fetchMembersDetailTask fetch = new fetchMembersDetailTask(context);
                // The position is passed as a string, and the detail task parses it back as an
                // index into Variable.arr_membersList. The right member is found only while this
                // adapter's list is that same list object.
                fetch.execute(outlet.get(position).getStoreno(),String.valueOf(position));

            }

        });

        return convertView;
    }

}
