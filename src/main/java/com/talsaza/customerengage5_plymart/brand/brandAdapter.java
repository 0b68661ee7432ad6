/*
 * Binds each brand record (name and icon URL) from a shared list to a row of outlet_list_item,
 * loading the icon through Universal Image Loader with the loadimg drawable shown while loading,
 * for an empty URL and on failure. Tapping a row writes that brand's name and id into static
 * Variable fields, resets the other list filters, sets flag_itemlist_disp to 1 and calls
 * Utils.callMainActivity. The list is held by reference, so rows that fetchBrandListTask appends
 * show up after notifyDataSetChanged.
 */
package com.talsaza.customerengage5_plymart.brand;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class brandAdapter extends BaseAdapter {

	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	private Context context;
	/**
	 * Same list object the caller passed in; during paging fetchBrandListTask adds rows to it
	 * rather than replacing it.
	 */
	private ArrayList<brandmodel> brandmodel;

	public brandAdapter(Context context, ArrayList<brandmodel> brand) {
		this.context = context;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.outlet_list_item, null);
		}
		imageLoader = ImageLoader.getInstance(); // Get singleton instance
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options2).build();
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		imgIcon.setVisibility(View.VISIBLE);
		TextView txt_heading = (TextView) convertView.findViewById(R.id.title);
		// The brand name is parsed as HTML, so markup or entities in the name are rendered rather
		// than shown raw.
		txt_heading.setText(Html.fromHtml(brandmodel.get(position)
				.getBrandname()));
		Log.d("TEST", "CHECK");
		// The raw icon path goes through Utils.formateString before it is handed to the loader.
		String img_URL = brandmodel.get(position).getBrnadicon();

		// Display image using ImageLoader
		imageLoader.displayImage(Utils.formateString(img_URL),
				imgIcon, options2);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click handler reads the clicked row through the captured final position, so
				// it always targets the brand shown when the view was bound.
				Variable.arr_itemList = new ArrayList<>();
				// The store id is fixed to "2", which makes fetchBrandListTask use the
				// store-specific brand endpoint on its next run.
				Variable.store_id = "2";
				Variable.style_name = brandmodel.get(position).getBrandname();
				Variable.category_id = 0;
				Variable.subcategory_id = 0;
				// The brand id is stored as text and must parse as an int; a non-numeric id throws
				// NumberFormatException here before callMainActivity runs.
				Variable.size_id =Integer.parseInt( brandmodel.get(position).getBrandid()) ;
				Variable.promodisc_start = 0;
				Variable.promodisc_end = 0;
				Variable.specialofferid=0;
				Variable.justforyouflag=false;
				Variable.newarrivalflag=false;
				Variable.youlikeflag=false;
				Variable.flag_loadmore=0;
				// Value 1 is set here for brand rows, while the cart icon in brandFragment sets 2
				// before the same Utils.callMainActivity call.
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(context);
			}
		});

		return convertView;
	}
}
