/*
 * Binds a list of projectlistmodel entries to rows that show the description, the outlet address
 * and an image, and opens a full-screen detail dialog when a row is tapped. Images are loaded
 * through Universal Image Loader's shared singleton, which the constructor initializes. Rows are
 * recycled through a ViewHolder kept in each view's tag. The adapter keeps a reference to the
 * caller's list, so edits to that list reach getView once the adapter is notified.
 */
package com.talsaza.customerengage5_plymart.ItemListProjects;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Rows of the project feature list. Tapping a row opens the feature detail (projectDetailAdapter)
 * in a full-screen dialog, as the item list does with itemDetailAdapter.
 */
public class projectlistAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<projectlistmodel> navDrawerItems;
    DisplayImageOptions options2;
    ImageLoader imageLoader;

    public projectlistAdapter(Context context, ArrayList<projectlistmodel> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        imageLoader = ImageLoader.getInstance();
        // This targets the process-wide singleton, so every adapter construction calls init on the
        // same shared loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // IN_SAMPLE_INT decodes each image scaled down by a whole-number factor to fit the view.
        // The same loadimg drawable appears while loading and after a failure.
        options2 = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showStubImage(R.drawable.loadimg)
                .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView title, txt_outletname;
        ImageView displimg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row must be inflated. Otherwise a recycled row is reused
        // together with the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_feature_row, parent, false);
            holder = new ViewHolder();
            holder.displimg = (ImageView) convertView.findViewById(R.id.webImg);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_outletname = (TextView) convertView.findViewById(R.id.txt_outletname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the title and the image URL pass through Utils.formateString, while the outlet
        // address is shown exactly as stored.
        holder.title.setText(Utils.formateString(navDrawerItems.get(position).getItemDesc()));
        holder.txt_outletname.setText(navDrawerItems.get(position).getoutletaddress());
        imageLoader.displayImage(Utils.formateString(navDrawerItems.get(position).getImageURL()),
                holder.displimg, options2);

        // The listener is replaced on every bind, so a recycled row opens the detail for its
        // current position and not the position it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDetail(position);
            }
        });
        return convertView;
    }

    /**
     * Builds a dialog with no title that fills the window, lists the tapped item's detail through
     * projectDetailAdapter, and closes on the back image or the back key.
     */
    void showDetail(int position) {
        final Dialog dialoglayout = new Dialog(context);
        dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglayout.setContentView(R.layout.item_description);
        dialoglayout.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // ColorDrawable(0) is fully transparent, so only the item_description layout's own
        // background shows.
        dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialoglayout.setCancelable(true);

        ListView lst_data = (ListView) dialoglayout.findViewById(R.id.lst_view);
        ImageView btn_back = (ImageView) dialoglayout.findViewById(R.id.img_view_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialoglayout.dismiss();
            }
        });

        projectlistmodel item = navDrawerItems.get(position);
        // A null detailed description is turned into "" before it reaches the detail adapter.
        String desc = item.getDetailedDesc() == null ? "" : item.getDetailedDesc();
        // The adapter gets the whole list and the position along with the chosen item's fields.
        lst_data.setAdapter(new projectDetailAdapter(context, navDrawerItems, position, desc,
                item.getoutletaddress(), Utils.formateString(item.getItemDesc())));
        dialoglayout.show();
    }
}
