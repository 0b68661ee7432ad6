/*
 * Turns projectdashboardItem rows into image-and-title views and, on a tap, loads that row's
 * project list. The constructor builds the display options, including a post-processor that
 * rescales each bitmap, and initialises the ImageLoader singleton with them, so getView only binds
 * data. A tap stores the row id as str_mainpropertyid and the title as style_name, clears
 * load-more, and runs projectListTask with the status that the dashboard fragment last set.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class projectsAdapter_types extends BaseAdapter {

	private Context context;
	private ArrayList<projectdashboardItem> navDrawerItems;
	public static int current = 1;
	DisplayImageOptions options2;
	ImageLoader imageLoader;

	public projectsAdapter_types(Context context, ArrayList<projectdashboardItem> navDrawerItems) {

		//---DISPLAY IMAGE OPTION---//
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		// These decoder downsampling settings are handed to the image loader through
		// decodingOptions and work together with ImageScaleType.EXACTLY.
		resizeOptions.inSampleSize = 3;
		resizeOptions.inScaled = true;

		imageLoader = ImageLoader.getInstance();

		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.decodingOptions(resizeOptions)
				.postProcessor(new BitmapProcessor() {
									   @Override
									   public Bitmap process(Bitmap bmp) {
										   // Every decoded image is resized to 700 by 700 without
										   // filtering, so the aspect ratio is not kept. For
										   // example, a 1200 by 600 image comes out square,
										   // squeezed horizontally and stretched vertically.
										   return Bitmap.createScaledBitmap(bmp, 700, 700, false);
									   }
								   }

				)
				.cacheOnDisc(true)
				.cacheOnDisk(true)
				.build();

		// This uses the constructor argument, because this.context is only assigned further down.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options2).build();
		// Initialize ImageLoader with created configuration. Do it once.
		imageLoader.init(config);
		imageLoader.handleSlowNetwork(true);
		//------//
		this.context = context;
		this.navDrawerItems = navDrawerItems;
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
		return position;
	}

	public static class ViewHolder {
		TextView txt_heading;
		ImageView imgIcon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Rows are inflated with the parent's layout params but not attached to it, and the holder
		// tag lets recycled rows skip the lookups.
		if (convertView == null) {

			 LayoutInflater imgeFlater = LayoutInflater.from(context);
			convertView = imgeFlater.inflate(R.layout.dashboard_list_item, parent, false);

			holder = new ViewHolder();
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_lazy_img);
			holder.txt_heading = (TextView) convertView.findViewById(R.id.txt_heading);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String img_URL = navDrawerItems.get(position).getUrl();

		// The options built in the constructor apply here, so the image shows loadimg while
		// loading or on failure and otherwise ends up 700 by 700.
		imageLoader.displayImage(Utils.formateString(img_URL), holder.imgIcon,options2);

		holder.txt_heading.setText(Utils.formateString(navDrawerItems.get(position).getTitle()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-numeric row id throws NumberFormatException here, before any shared state
				// has changed.
				Variable.str_mainpropertyid = Integer.parseInt(navDrawerItems.get(position).getId());
				Variable.style_name= navDrawerItems.get(position).getTitle();
				Variable.flag_loadmore = 0;
				// Variable.status is whatever the dashboard tile set last, for example 3 after
				// Completed Projects, and it is sent as the third argument.
				projectListTask task = new projectListTask(context);
				 // Id 31 sends an empty string in place of Constant.store_id, and the other three
				 // arguments are the same in both calls.
				 if(Integer.parseInt("1")==31){
					 task.execute( "", String.valueOf(Variable.str_mainpropertyid),
							 String.valueOf(Variable.status), "False");

				 }else{

					 task.execute(Constant.store_id, String.valueOf(Variable.str_mainpropertyid),
							 String.valueOf(Variable.status), "False");

				 }

			}
		});

	return convertView;
	}

	}
