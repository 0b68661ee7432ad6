/*
 * Shows one announcement-type list (announcements, circulars, newsletters or blog, picked by
 * Variable.flag_announcement_type) and sets up the toolbar menu. onCreateView resets the shared
 * list Variable.arr_allannouncements_list, starts the matching fetch task and then stores the
 * ListView in a static field. The task's onPostExecute later reaches back through the static
 * listView and adapter fields to install the adapter. Menu items record a destination in
 * Variable.flag_for_stack and Variable.flag_itemlist_disp and then call Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class allannoucementFragment extends Fragment
{
	
	Context context;
	
	LinearLayout ll_detail_cart;
	/**
	 * Static so the fetch tasks can replace or refresh the adapter without holding a reference to
	 * this fragment.
	 */
	public static allAnnouncementAdapter adapter;
	public static bloglikecommentlistAdapter adapterblog;
	/**
	 * Page number that the single-store task reads to compute the scroll position after a
	 * load-more; starts at 1.
	 */
	public static int curretPage=1;
	public static ListView listView;
	
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle bundle){
		View rootView = inflater.inflate(R.layout.all_announcement,container, false);
		LinearLayout ll=(LinearLayout)rootView.findViewById(R.id.ll_every);
		Utils.setBackground_black(ll);
		ll_detail_cart=(LinearLayout)rootView.findViewById(R.id.ll_detail_cart);
		Utils.setBackground(ll_detail_cart);
		setHasOptionsMenu(true);
		context=getActivity();  
		Variable.isFromNotify=false;
		
		// Each branch picks a fetch task and passes its arguments by position. For
		// allannoucementListTask the five strings become SortColumn=StartDate, SortStatus=DESC,
		// SearchText empty, Status=1 and AnnouncementType.
		if(Integer.parseInt("1")!=4 && Integer.parseInt("1")!=1){
			if(Variable.flag_announcement_type==8){
				Variable.arr_allannouncements_list=new ArrayList<allAnnouncement>();
				fetchBlogListTask task=new fetchBlogListTask(context);
				task.execute("StartDate","DESC","","1",String.valueOf(Variable.flag_announcement_type),Variable.var_custIdfirst);
			}
			else
			{
				// The list is replaced before the task runs because allannoucementListTask only
				// appends to Variable.arr_allannouncements_list and never creates it.
				Variable.arr_allannouncements_list=new ArrayList<allAnnouncement>();
				allannoucementListTask task=new allannoucementListTask(context);
				task.execute("StartDate","DESC","","1",String.valueOf(Variable.flag_announcement_type));
			}
			
		}else
		{
			// Load-more is switched off so the single-store task installs a new adapter instead of
			// refreshing an old one.
			Variable.flag_loadmore=0;
			allannoucementListTask_singlestore task=new allannoucementListTask_singlestore(context);
			// Seven arguments: the four sort, search and status values, the store number, a user
			// type of "1" and the announcement type.
			task.execute("StartDate","DESC","","1",Variable.store_id,"1",String.valueOf(Variable.flag_announcement_type));
		}
		
		// Assigned after execute. onPostExecute runs on the main thread, so it only runs after
		// onCreateView returns, and by then this field is set.
		listView=(ListView)rootView.findViewById(R.id.lv_announce);
		
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. Its title views are set up below even when the header is not
        // added to the list.
        final View view=mInflater.inflate(R.layout.headerforum, null, false);
        
        // the title header is only shown for some configurations
        if(! ((Integer.parseInt("1") == 1) ||
        		(Integer.parseInt("1") == 31) ||
        		 (	(Integer.parseInt("1") == 21) && (Integer.parseInt("4") == 4)	) 
        		)
        )
        {
        	listView.addHeaderView(view);
        }
        
         
        TextView et_title = (TextView)view.findViewById(R.id.et_title);
        TextView et_title_sub = (TextView)view.findViewById(R.id.et_title_sub);
        // Header text follows the announcement type: types 1, 2 and 3 get a visible title, while 8
        // and any other value hide it.
        if(Variable.flag_announcement_type==1){
        	et_title.setText("Annoucements");
        }else if(Variable.flag_announcement_type==2){
        	et_title.setText("Circulars");
        }
        else if(Variable.flag_announcement_type==3)
        {
        	
        	if(Integer.parseInt("1")==21)
        	{
        		et_title_sub.setPaintFlags(et_title_sub.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        		
        		String url ="http://www.newsletter.example";
        		
        		  Uri uri2 = Uri.parse(""+url);

        		    et_title.setText("Newsletters");
        		    et_title_sub.setVisibility(View.VISIBLE);
        		    // The anchor markup together with LinkMovementMethod makes the link tappable
        		    // inside the TextView.
        		    et_title_sub.setText(Html.fromHtml("<a href="+uri2+">View On Web</a> "));
        		    et_title_sub.setMovementMethod(LinkMovementMethod.getInstance());
        		
        	}
        	else
        	{
        		et_title.setText("Newsletters");
        		et_title_sub.setVisibility(View.GONE);
        	}
            
        }
        else if(Variable.flag_announcement_type==8)
        {
        	et_title.setText("Blog");
        	et_title.setVisibility(View.GONE);
        }
        else
        {
        	et_title.setVisibility(View.GONE);
        	et_title.setText("Annoucements");
        }
        
        if(Variable.flag_announcement_type==3)
        {
        	// For newsletters the sub-title also opens the newsletter page in an external viewer
        	// through an ACTION_VIEW intent.
        	et_title_sub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
	
					String url ="http://www.newsletter.example";
					 Intent i = new Intent(Intent.ACTION_VIEW);
			         i.setData(Uri.parse(""+url));
			         getActivity().startActivity(i);
					
				}
			});
        }
		return rootView;
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Picks one of three menu layouts. The middle branch may inflate nothing, which leaves
		// this fragment without menu items.
		if( (Integer.parseInt("1")==21) && ((Integer.parseInt("4") == 1) ))
		{
			inflater.inflate(R.menu.menu_pid21, menu);
			
			// The notification item uses a custom action view, so its counter text and click
			// handling are set by hand here and not in onOptionsItemSelected.
			View count = menu.findItem(R.id.notification).getActionView();
	        TextView notifCount = (TextView) count.findViewById(R.id.count);
	        FrameLayout notify=(FrameLayout)count.findViewById(R.id.counterPanel);
	        
	      	notifCount.setText("" + Utils.convertMinusToPluscheck(Variable.var_notification_count, notifCount));

	        
	       
	        notify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Variable.flag_for_stack=20;
					Variable.flag_itemlist_disp=0;
					Utils.callMainActivity(context);
				}
			});
		} 
		else if( !(Integer.parseInt("1")==31) && !((Integer.parseInt("1")==21) && (Integer.parseInt("4")==4))  )
		{
			
			if((Integer.parseInt("1")==2))
			{
				inflater.inflate(R.menu.share_white, menu);	
				
			}
			else if((Integer.parseInt("1")==1) && (Integer.parseInt("4")==4))
			{
				inflater.inflate(R.menu.share_white, menu);
				
			}
		}
		else
		{
			inflater.inflate(R.menu.menu_savvy_new, menu);
		}

	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every navigation case sets both flags before calling Utils.callMainActivity. The event
		// and annoucements items store the same value, 1.
		switch (item.getItemId()) {
		case R.id.home:
			
			Variable.flag_itemlist_disp=0;
			Variable.flag_for_stack=0;
			Utils.callMainActivity(context);
			return true;
			
			case R.id.notification:
				Variable.flag_for_stack=7;
				Variable.flag_itemlist_disp=0;
				Utils.callMainActivity(context);
				return true;
				
			case R.id.event:
				Variable.flag_for_stack=1;
				Variable.flag_itemlist_disp=0;
				Utils.callMainActivity(context);
				return true;	
				
			case R.id.forum:
				// Forum and post both target the id of the first navigation drawer entry and
				// differ only in flag_itemlist_disp, 0 or 1.
				Variable.flag_for_stack=MainActivity.navDrawerItems.get(0).getId();
				Variable.flag_itemlist_disp=0;
				Utils.callMainActivity(context);
				return true;
				
			case R.id.post:
				Variable.flag_for_stack=MainActivity.navDrawerItems.get(0).getId();
				Variable.flag_itemlist_disp=1;
				Utils.callMainActivity(context);
				return true;
				
				
			case R.id.annoucements:
				Variable.flag_for_stack=1;
				Variable.flag_itemlist_disp=0;
				Utils.callMainActivity(context);
				return true;
			
			case R.id.share:
				Utils.shareapp(context);
				return true;
				
			// Ids not handled here go to the default Fragment handling.
			default:return super.onOptionsItemSelected(item);
		}
		
	}
	
	
	

}
