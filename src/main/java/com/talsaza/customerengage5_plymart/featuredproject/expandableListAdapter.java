/*
 * Adapter for an ExpandableListView whose groups are header strings of the form "name#imageUrl"
 * and whose children are string lists keyed by those same headers. getGroupView splits the header
 * to show a formatted title and an image loaded through Universal Image Loader, with an expand or
 * collapse arrow chosen from the group's state. getChildView shows formatted child text and
 * attaches a click handler. The handler reads the group's subcategory list from the static
 * Variable.arr_featuredproject by group position, stores the chosen org id, name and status in
 * Variable fields, and starts a background task. Because both lookups use the same group position,
 * the header list must follow the same order as Variable.arr_featuredproject.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.featuredproject_types.fetchprofileTask_tabsview;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectListTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class expandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Each entry must contain a '#'. getGroupView and the child click both read str_data[1], which
     * throws ArrayIndexOutOfBoundsException for a header without one.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Keeps the caller's list and map as given, with no copy, so later changes the caller makes to
     * them show up in this adapter.
     */
    public expandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header at groupPosition, then that header's child list. Every header needs
        // an entry in the map; a missing one makes HashMap.get return null, and the chained get
        // throws NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions. This is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A row is inflated only when there is no recycled view to reuse. The null parent means
        // the layout's root layout parameters are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_list_item, null);
        }

        final TextView txtListChild = (TextView) convertView
                .findViewById(R.id.title);


        if (Integer.parseInt("1") == 31) {
            txtListChild.setText(childText);
        } else {

            // Child text goes through Utils.formateString before display.
            txtListChild.setText(Utils.formateString(childText));
        }

        // A new listener is attached on every bind and replaces the one left from the view's
        // previous position, so a recycled row always acts on the positions it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The subcategory list is taken from
                                               // Variable.arr_featuredproject at this group
                                               // position and overwrites the shared static field.
                                               Variable.arr_featuresubcategoryList = Variable.arr_featuredproject.get(groupPosition).getSubCategoryList();
                                               // Replaced with a fresh empty list before the task
                                               // starts.
                                               Variable.arr_projectslist = new ArrayList<>();
                                               // The id string must be numeric, or
                                               // NumberFormatException is thrown inside the click
                                               // handler. The fetch task gives every child of a
                                               // store that store's "storeno", so all four children
                                               // of one group produce the same org_id.
                                               Variable.org_id = Integer.parseInt(Variable.arr_featuresubcategoryList.get(childPosition).getcategoryid());
                                               // Records the tapped child's position; with four
                                               // children per group this is 0 to 3.
                                               Variable.status = childPosition;

                                               String str = (String) getGroup(groupPosition);
                                               // Splits the raw header. For "Oak#img.png", str_data
                                               // is ["Oak", "img.png"], and element 0 becomes
                                               // org_name in the branch below.
                                               String[] str_data = str.split("#");


                                               if (Integer.parseInt("1") == 31) {
                                                   Variable.org_name = txtListChild.getText().toString();
                                               } else {
                                                   Variable.org_name = str_data[0];
                                               }

                                               String s = str_data[1];

                                               if (Integer.parseInt("1") == 31) {


                                                   if (childPosition == 0) {
                                                       Variable.style_name = "Current Projects";
                                                       Variable.status = 2;
                                                       Variable.propertysection = 1;
                                                       Variable.flag_itemlist_disp = 1;
                                                       Utils.callMainActivity(_context);
                                                   }

                                                   if (childPosition == 1) {
                                                       Variable.style_name = "Upcoming Projects";
                                                       Variable.status = 1;
                                                       Variable.propertysection = 0;
                                                       Variable.flag_itemlist_disp = 1;
                                                       Utils.callMainActivity(_context);

                                                   }

                                                   if (childPosition == 2) {
                                                       Variable.style_name = "Completed Projects";
                                                       Variable.status = 3;
                                                       Variable.propertysection = 0;
                                                       Variable.flag_itemlist_disp = 1;
                                                       Utils.callMainActivity(_context);
                                                   }

                                                   if (childPosition == 3) {
                                                       Variable.style_name = "WorkingIn Progress";
                                                       Variable.status = 2;
                                                       Variable.propertysection = 2;
                                                       Variable.flag_itemlist_disp = 1;
                                                       Utils.callMainActivity(_context);
                                                   }
                                               }



                                               if (childPosition == 0 && Integer.parseInt("1") == 21) {

                                                   Variable.arr_aboutus = new ArrayList<>();
                                                   fetchprofileTask_tabsview task = new fetchprofileTask_tabsview(_context);
                                                   task.execute();
                                               } else {
                                                   // The task is started from the UI thread, as execute
                                                   // requires.
                                                   projectListTask task = new projectListTask(_context);
                                                   task.execute();
                                               }


                                           }
                                       }
        );


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With data from the fetch task, every group has four children.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw header, including the "#imageUrl" suffix. Callers split it themselves.
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        if (Integer.parseInt("1") == 31) {
            return 1;
        } else {
            return this._listDataHeader.size();
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions as well, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String str = (String) getGroup(groupPosition);

        // A header without '#' throws here at str_data[1] before any view is inflated.
        String[] str_data = str.split("#");
        String headerTitle = str_data[0];
        String headerimg = str_data[1];
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.org_list_item, null);
        }


        // Each time a group row is bound, this overwrites the shared static subcategory list with
        // that group's list. The field's value therefore depends on which row was drawn last.
        Variable.arr_featuresubcategoryList = Variable.arr_featuredproject.get(groupPosition).getSubCategoryList();

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.title);
        ImageView img_icon = (ImageView) convertView
                .findViewById(R.id.icon);


        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(_context));

        // The same loading image is used while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk.
        DisplayImageOptions options2 = new DisplayImageOptions.Builder().showStubImage(R.drawable.loadimg)
                .showImageForEmptyUri(R.drawable.loadimg)
                .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
                .cacheOnDisc(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                _context).defaultDisplayImageOptions(options2).build();
        // The image URL goes through Utils.formateString before loading, and these options are
        // passed directly to the call.
        imageLoader.displayImage(Utils.formateString(headerimg), img_icon, options2);


        lblListHeader.setText(Utils.formateString(headerTitle));
        // The right-hand compound drawable shows the collapse icon while the group is open and the
        // expand icon while it is closed.
        if (isExpanded) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.collapes, 0);
        } else {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
        }

        if (Integer.parseInt("1") == 31) {
            lblListHeader.setVisibility(View.GONE);
            img_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true for every child.
        return true;
    }

}
