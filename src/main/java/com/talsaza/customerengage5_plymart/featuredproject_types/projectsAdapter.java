/*
 * Turns a list of projectdashboardItem rows into views that show a formatted title and a remotely
 * loaded image, and turns a row tap into the start of a paged project list load. A tap replaces
 * the shared project list and stores the row's id and title in the Variable statics; for ids 31
 * and 36 it also stores the row's store number. It then resets the static page counter to 1 and
 * runs projectfeatureListTask with those values. The image loader is fetched, initialised and
 * given display options again inside every getView call.
 */
package com.talsaza.customerengage5_plymart.featuredproject_types;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemListProjects.projectfeatureListTask;
import com.talsaza.customerengage5_plymart.ItemListProjects.projectlistmodel;
import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class projectsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<projectdashboardItem> navDrawerItems;
	/**
	 * A static page counter, shared by every instance and by any code that reads
	 * projectsAdapter.current. A row tap sets it back to 1.
	 */
	public static int current = 1;
	DisplayImageOptions options2;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;

	public projectsAdapter(Context context, ArrayList<projectdashboardItem> navDrawerItems) {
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
		// Positions double as ids, so a row's id changes whenever rows are inserted or removed
		// before it.
		return position;
	}

	public static class ViewHolder {
		TextView txt_heading;
		ImageView imgIcon;
		int ref;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Views are created once and then recycled, and the ViewHolder stored as the tag saves the
		// findViewById lookups on reuse.
		if (convertView == null) {

			LayoutInflater.from(context).inflate(R.layout.dashboard_list_item, parent, false);

			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The row is inflated with no parent, so the layout attributes on the row's root are
			// ignored.
			convertView = inflater.inflate(R.layout.project_list_item, null);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.image);
			holder.txt_heading = (TextView) convertView
					.findViewById(R.id.txt_heading);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_heading.setText(Utils.formateString(navDrawerItems.get(position).getTitle()));

		String img_URL = navDrawerItems.get(position).getUrl();

		imageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(config);

		// The loading, empty-URI and failure cases all show loadimg. Decoding downsamples by
		// powers of two, and results are cached both in memory and on disk.
		options2 = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();

		config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options2).build();

			// Both the title and the URL pass through Utils.formateString before use.
			imageLoader.displayImage(Utils.formateString(img_URL), holder.imgIcon,options2);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The shared list is replaced with a new empty one, so the load starts from no
				// results.
				Variable.arr_projectList  = new ArrayList<projectlistmodel>();
				// The id, and below it the store number, are parsed as integers. A non-numeric
				// value throws NumberFormatException before any task starts.
				Variable.str_propertyid = Integer.parseInt(navDrawerItems.get(position).getId());
				Variable.style_name= navDrawerItems.get(position).getTitle();
				// org_id is only refreshed for ids 31 and 36. For other ids, the else call below
				// sends whatever org_id was stored last.
				if(Integer.parseInt("1")==31 || Integer.parseInt("1")==36) {
					Variable.org_id = Integer.parseInt(navDrawerItems.get(position).getStoreno());
				}
				// Paging starts over: load-more is cleared and the page counter is reset to 1
				// before it is passed as the third argument.
				Variable.flag_loadmore = 0;
				current = 1;
				projectfeatureListTask task = new projectfeatureListTask(context);
				 // The two calls differ only in the first argument (Constant.store_id or org_id)
				 // and the eleventh (str_mainpropertyid or "0"). str_mainpropertyid is the value
				 // projectsAdapter_types stores when one of its rows is tapped.
				 if(Integer.parseInt("1")==4){
					 task.execute(Constant.store_id
							 , "20", String.valueOf(current), "" ,
							 "item_mst_id",
							 "asc",
							 "false",
							 "0", "0",String.valueOf(Variable.str_propertyid)
							 ,String.valueOf(Variable.str_mainpropertyid)
							 ,String.valueOf(Variable.propertysection)
					 );

				 }else{

					 task.execute(String.valueOf(Variable.org_id)
							 , "20", String.valueOf(current), "" ,
							 "item_mst_id",
							 "asc",
							 "false",
							 "0", "0",String.valueOf(Variable.str_propertyid)
							 ,"0"
							 ,String.valueOf(Variable.propertysection)
					 );

				 }


			}
		});

		return convertView;
	}

	}
