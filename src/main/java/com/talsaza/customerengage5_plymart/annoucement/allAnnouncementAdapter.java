/*
 * Fills each announcement row from the list handed in by the list tasks: always the title, the
 * start date when the layout mode allows it, and a click listener for the row. A tap stores the
 * announcement id in Variable and starts changeFlagTask with that id. It then opens either the
 * blog detail task (announcement type 8) or the announcement detail task. Rows are reused through
 * a ViewHolder kept as the row view's tag.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.notification.changeFlagTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class allAnnouncementAdapter extends BaseAdapter {
	Context context;
	/**
	 * The adapter holds the same ArrayList object it was given, so later changes to that list show
	 * after notifyDataSetChanged without a new adapter.
	 */
	ArrayList<allAnnouncement> allAnnList;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	
	public static class ViewHolder{
		public LinearLayout ll;
		public ImageView img;
		public TextView title;
		public ImageView button;
		public TextView date;
		
	}

	public allAnnouncementAdapter(
			Context context,ArrayList<allAnnouncement> listview) {
			this.context = context;
		this.allAnnList=listview;
	}
	


	public int getCount() {

		
		return allAnnList.size();
	}

	/**
	 * Returns the index itself, not the allAnnouncement stored at it.
	 */
	public Object getItem(int p1)
	{
		return p1;
	}

	public long getItemId(int p1)
	{
		return p1;
	}
	
	public View getView(final int position, View convertView,
			ViewGroup parent)
	{
        
		final ViewHolder viewholder;

			
	
			// A new row is inflated and its child views are looked up once. The holder rides on
			// the tag, so a recycled row skips findViewById.
			if(convertView==null){
				LayoutInflater vi = 
				LayoutInflater.from(context);
				convertView = vi.inflate(R.layout.all_announcement_list_item,
						parent, false);
				viewholder = new ViewHolder();
				viewholder.ll=(LinearLayout)convertView.findViewById(R.id.ll_layout);
				viewholder.img=(ImageView)convertView.findViewById(R.id.imgview_ann);
				viewholder.title=(TextView)convertView.findViewById(R.id.tv_ann);
				viewholder.button=(ImageView)convertView.findViewById(R.id.img_ann);
				viewholder.date=(TextView)convertView.findViewById(R.id.tv_date);
				
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder)convertView.getTag();
				
			}
			// Everything after the holder lookup runs in one try whose catch ignores exceptions,
			// so a failing bind returns the row filled only up to the point of failure.
			try{
			
			
			String annoucement_title=allAnnList.get(position).getTitle();
			viewholder.title.setText(annoucement_title);            			
 			
 			// Blog lists (type 8) never show a date row.
 			if(Variable.flag_announcement_type==8)
 			{
 				 viewholder.date.setVisibility(View.GONE);
 			}
 			else 
			if(Integer.parseInt("1")==31 || Integer.parseInt("1")==21)
 			{
			String date=allAnnList.get(position).getStartDateTime();
			
			// An empty start date hides the date row instead of passing "" to the date formatter.
			if(date.equals(""))
			{
				 viewholder.date.setVisibility(View.GONE);
			}
			else
			{
				String parseDate =Utils.parseDateTodayMMyyyy_ann(date);
				viewholder.date.setText(parseDate);
			}
 			}
			
			
			// When the image is not hidden, a bundled drawable is decoded onto the button view on
			// every bind.
			if(Integer.parseInt("1")==4)
			{
			
			viewholder.img.setVisibility(View.GONE);			
			} else
			{
			
				Bitmap bMap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.abc_ic_go_search_api_holo_light);
				viewholder.button.setImageBitmap(bMap);	
			}
			// The listener is replaced on every bind, so a recycled row always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Variable.flag_announcement_id=Integer.parseInt(allAnnList.get(position).getAnnouncement_id());
				 	changeFlagTask task=new changeFlagTask(context);		
				 	task.execute(allAnnList.get(position).getAnnouncement_id());
					
					if(Variable.flag_announcement_type==8)
					{
						// A non-blank store id sends Variable.var_custId with the blog request;
						// otherwise Variable.var_custIdfirst is sent.
						if((Variable.store_id.trim().length()>0) && !Variable.store_id.equals(""))
						{
							fetchBlogDetailTask task2=new fetchBlogDetailTask(context);
							task2.execute(allAnnList.get(position).getAnnouncement_id(),Variable.var_custId);
						}
						else
						{
							fetchBlogDetailTask task2=new fetchBlogDetailTask(context);
							task2.execute(allAnnList.get(position).getAnnouncement_id(),Variable.var_custIdfirst);
						}
					}
					else
					{
						getAnnoucementDetailTask task2=new getAnnoucementDetailTask(context);
						task2.execute(allAnnList.get(position).getAnnouncement_id());
					}
 				
				}
			});
			
			}catch(Exception e){}
			return convertView;
	}	

}
