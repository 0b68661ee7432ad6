/*
 * Binds each outlet to a row showing its store name and image, and turns a row tap into a store
 * selection. The adapter keeps the list reference it is given, so rows that fetchOutletListTask
 * adds to that list appear after notifyDataSetChanged. Tapping a row clears the item-list filters
 * in Variable, records the chosen store number and name, and then calls Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.outlets;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class outletAdapter  extends BaseAdapter{


		
			private Context context;
			 private ArrayList<outletmodel> outlet;
			 ImageLoader imageLoader; 
				 DisplayImageOptions options2;
				 ImageLoaderConfiguration config ;
			 public outletAdapter(Context context,
			      ArrayList<outletmodel> outlet) {
			    this.context = context;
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
				// Ids are plain row positions; the store number is not used as an id.
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
					
				  // Rows are recycled: a view is inflated only when none is offered for reuse, so
				  // every field below must be set on each call to overwrite the previous row's
				  // content.
				  if (convertView == null) {
					  LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			            convertView = mInflater.inflate(
			                    R.layout.outlet_list_item, null);
			        }
					
					convertView.setBackgroundColor(Color.WHITE);
				
					
					
					// The shared image loader is fetched and initialised with a default
					// configuration on every bind, and the display options are rebuilt each time:
					// the loadimg drawable shows while loading, for an empty address and on
					// failure, and images are cached in memory and on disk.
					imageLoader = ImageLoader.getInstance();
			    	
			                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				    
			              options2 = new DisplayImageOptions.Builder()
			                
				            .showStubImage(R.drawable.loadimg)
				            .showImageForEmptyUri(R.drawable.loadimg)
				            .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				            .cacheOnDisc(true).cacheOnDisk(true)
				            .build();
			              
			              ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
									context).defaultDisplayImageOptions(options2).build();
					
					
			        ImageView imgIcon = (ImageView) convertView
			                .findViewById(R.id.icon);
			        imgIcon.setVisibility(View.VISIBLE);
			        TextView txt_heading = (TextView) convertView
			                .findViewById(R.id.title);
			        
			        
			        // Store names are rendered as HTML, so tags or entities in a name show as
			        // formatting rather than as literal text.
			        txt_heading.setText(Html.fromHtml(outlet.get(position).getStorename()));
			        
			        
			        String img_URL = outlet.get(position).getImgurl();
			               
			        
		    	
			        // The image address goes through Utils.formateString before loading, with the
			        // options built above.
			        imageLoader.displayImage(Utils.formateString(img_URL), imgIcon,
							options2);
					
					// The listener is set again on each bind because the captured position must
					// match the row now shown in a recycled view.
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Choosing a store starts a new item list with the category, size,
							// promotion, offer and section filters all reset, so nothing from an
							// earlier browse carries over.
							Variable.arr_itemList = new ArrayList<>();
							Variable.store_id = outlet.get(position).getStoreno();
							Variable.style_name = outlet.get(position).getStorename();
							Variable.category_id = 0;
							Variable.subcategory_id = 0;
							Variable.size_id = 0;
							Variable.promodisc_start = 0;
							Variable.promodisc_end = 0;
							Variable.specialofferid = 0;
							Variable.justforyouflag = false;
							Variable.newarrivalflag = false;
							Variable.youlikeflag = false;
							Variable.flag_loadmore = 0;
							Variable.flag_itemlist_disp = 1;
							Utils.callMainActivity(context);
						}
					});

		
			return convertView;
			}
		
			

		}
