/*
 * Adapts a list of itemlistmodel entries to rows of R.layout.outlet_list_item that show only a
 * title, and turns a tap on a row into a request for that entry's profile detail. Each row hides
 * its icon and renders the entry's DeptDesc as HTML. A tap stores the entry's DeptID in the static
 * id field, then either opens membershipDetailActivity or starts fetchProfileDetailTask with that
 * id. The context must be an Activity, because it is cast to one for startActivity.
 */
package com.talsaza.customerengage5_plymart.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class aboutAdapter extends BaseAdapter {


    /**
     * Holds the DeptID of the last tapped row and is shared statically; it is written on every
     * tap, before either branch runs.
     */
    public static String id;
    private Context context;
    private ArrayList<itemlistmodel> brandmodel;

    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    DisplayImageOptions options2;


    public aboutAdapter(Context cxt, ArrayList<itemlistmodel> brand) {
        this.context = cxt;
        this.brandmodel = brand;
    }

    @Override
    public int getCount() {

        return brandmodel.size();
    }

    @Override
    public Object getItem(int position) {

        return brandmodel.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, so an id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // Recycled rows are reused as they are, so everything below is set again on each call,
        // including a click listener that captures the current position.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.outlet_list_item, null);

        }


        ImageView img_ol = (ImageView) convertView.findViewById(R.id.icon);
        img_ol.setVisibility(View.GONE);

        final TextView txt_heading = (TextView) convertView.findViewById(R.id.title);

        // The list task stores each entry's Title in DeptDesc, so this shows the title with
        // entities decoded; for example "About &amp; Us" appears as "About & Us".
        txt_heading.setText(Html.fromHtml(brandmodel.get(position).getDeptDesc()));

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The id is read at tap time from the list, so it matches the row's current
                // position.
                id = brandmodel.get(position).getDeptID();

                // membership entries open their own screen, everything else loads the profile detail
                if ((txt_heading.getText().toString().toLowerCase().contains("membership")) && Integer.parseInt("1") == 21) {

                    Intent i = new Intent(context, membershipDetailActivity.class);
                    ((Activity) context).startActivity(i);

                } else {

                    fetchProfileDetailTask task = new fetchProfileDetailTask(context);
                    task.execute(id);
                }
            }
        });

        return convertView;
    }

}
