/*
 * Backs the forum category picker dialog: each row shows one category label, and tapping a row
 * starts a new post fetch for that category. getView inflates or recycles a row, then fills it
 * from the label list. Its click listener writes the shared static state in Variable and
 * forumFragment: selected type, cleared post list, reset notification and load-more flags, and
 * header title. It then starts fetchforumTask and closes forumFragment.dialog. The label list and
 * Variable.arr_forumtype are both indexed by the same row position, so they must line up.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

/**
 * Rows come only from listarray: getItem returns null and getItemId returns 0, so callers cannot
 * look a row's data up through the adapter.
 */
public class CustomForumDialog extends BaseAdapter {
	Context ctx = null;

	private LayoutInflater mInflater = null;
	ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> listarray = new ArrayList<String>();

	/**
	 * The caller's list is kept by reference, so its current size is what getCount reports.
	 */
	public CustomForumDialog(Activity activty, ArrayList<String> list) {
		ctx = activty;
		mInflater = activty.getLayoutInflater();
		listarray = list;
	}

	public int getCount() {
		Log.d("TEST", "HERE SIZE IS :" + listarray.size());
		return listarray.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// A null convertView means a fresh row: its views are looked up once and cached in a
		// ViewHolder tag. A recycled row reuses the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_row, null);
			holder.titlename = (TextView) convertView.findViewById(R.id.name);
			holder.diaImg = (ImageView) convertView
					.findViewById(R.id.dia_img);
			holder.ic_accept = (ImageView) convertView
					.findViewById(R.id.ic_accept);
			// A freshly inflated row starts with its tick hidden; only the click listener below
			// makes it visible.
			holder.ic_accept.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if (Integer.parseInt("1") == 31) {

			holder.diaImg.setVisibility(View.VISIBLE);

			String separated = listarray.get(position);
			holder.titlename.setText(separated);
			if (Variable.about_type == position) {
				holder.ic_accept.setVisibility(View.VISIBLE);
			} else {
				holder.ic_accept.setVisibility(View.GONE);
			}

			if (position == 0) {
				holder.diaImg.setBackgroundResource(R.drawable.all);
			} else if (position == 1) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.general_new);
			} else if (position == 2) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.event_actiobar);
			} else if (position == 3) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.ann);
			} else if (position == 4) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.sell);
			} else if (position == 5) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.rent);
			} else if (position == 6) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.recruit);
			} else if (position == 7) {
				
				forumFragment.currentPage=1;
				if(Integer.parseInt("1") == 31){
					if(Integer.parseInt(Variable.var_usertype) == 0){
						Variable.var_postbyuser=Variable.var_custIdfirst;
					} else {
						Variable.var_postbyuser="0";
					} 
					} else {
						Variable.var_postbyuser="0";
					}
					holder.diaImg.setBackgroundResource(R.drawable.complains);
			} else if (position == 8) {
				forumFragment.currentPage=1;
				Variable.var_postbyuser="0";
				holder.diaImg.setBackgroundResource(R.drawable.notice);
			}
		} else {
			// The label is split on "-" and only the text after the first hyphen is shown, so
			// "3-Events" displays "Events" and "3-Buy-Sell" displays only "Buy". An entry with no
			// hyphen makes separated[1] throw ArrayIndexOutOfBoundsException.
			String[] separated = listarray.get(position).split("-");
			String firstPart = separated[0];
			String secondPart = separated[1];
			holder.titlename.setText(secondPart);
		}

		// The listener is set again on every bind, so a recycled row's listener captures this
		// call's position and holder instead of the old ones.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.ic_accept.setVisibility(View.VISIBLE);
				// Clearing id_from_notify makes fetchforumTask send PostId 0. Clearing
				// flag_loadmore makes its onPostExecute build a new adapter instead of appending
				// to the existing one.
				Variable.id_from_notify=0;
				Variable.flag_loadmore=0;
				// At this point about_type still holds the previously selected type, because it is
				// reassigned only a few lines below.
				if (Variable.about_type == position) {
					holder.ic_accept.setVisibility(View.VISIBLE);
				} else {
					holder.ic_accept.setVisibility(View.GONE);
				}

				Variable.arr_forum = new ArrayList<>();
				// Variable.arr_forumtype needs at least position + 1 entries, or get throws.
				Variable.about_type=Variable.arr_forumtype.get(position).getCountryId();
				// Only the text before the first "(" goes into the header, so "Events (12)"
				// becomes "Events " with its trailing space kept.
				String[] separated =Variable.arr_forumtype.get(position).getCountryTitle().split("\\(");
				String part1=separated[0];

				forumFragment.et_title.setText(Variable.style_name+" > "+part1);

				Variable.arr_forum = new ArrayList<>();
				if (Variable.about_type == 7) {
					if (Integer.parseInt("1") == 31) {
						if (Variable.var_usertype.trim().equalsIgnoreCase("2"))
							Variable.var_postbyuser = "0";
						else
							Variable.var_postbyuser = Variable.var_custIdfirst;
					} else{
						Variable.var_postbyuser = "0";
					}
				}


				// The arguments map in order to CustomerID, SortColumn, SortStatus, PageSize (20),
				// CurrentPage, SearchText (empty), Status ("1"), PostTypeId and PostByUser.
				fetchforumTask task = new fetchforumTask(ctx);
				task.execute(Variable.var_custIdfirst, "PostDate", "DESC", "20",forumFragment.currentPage+"",
						"", "1", Variable.about_type+"", Variable.var_postbyuser);
				forumFragment.dialog.dismiss();


			}
		});

		return convertView;
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		ImageView diaImg, ic_accept;
		TextView titlename;
	}
}
