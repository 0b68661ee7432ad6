/*
 * Binds allAnnouncement entries as blog like/comment rows. The title is shown as HTML, followed by
 * either the comment with " on " and its date, or, when filling those throws, the like date in the
 * comment view in a fixed grey. Rows are reused through convertView, so the styling changed for
 * the like form must be undone on the next bind.
 */
package com.talsaza.customerengage5_plymart.annoucement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class bloglikecommentlistAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<allAnnouncement> blogmodellist;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	DisplayImageOptions options2;
	
	
	// Constructor
	public bloglikecommentlistAdapter(Context c,
			ArrayList<allAnnouncement> blogmodellist) {
		context = c;
		this.blogmodellist = blogmodellist;

	}

	@Override
	public int getCount() {
		return blogmodellist.size();
	}

	@Override
	public Object getItem(int position) {
		return blogmodellist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflated without a parent; the child views are looked up again on every call.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(
					R.layout.likecommentlist_list_item, null);
		}

		
		Log.e("TEST", "LikeCommentListAdapter");
		
		final TextView txt_heading = (TextView) convertView
				.findViewById(R.id.title);
		
		final TextView txt_comment = (TextView) convertView
				.findViewById(R.id.comment);
		
		final TextView txt_date = (TextView) convertView
				.findViewById(R.id.dateTime);
		
		
		txt_heading.setText(Html.fromHtml(blogmodellist.get(position)
				.getTitle()));
		txt_date.setVisibility(View.VISIBLE);
		
		try
		{
			txt_comment.setVisibility(View.VISIBLE);
			// A recycled row that last showed a like date gets its saved original color and
			// typeface back before the comment is shown.
			Object[] savedStyle = (Object[]) txt_comment.getTag();
			if (savedStyle != null) {
				txt_comment.setTextColor((ColorStateList) savedStyle[0]);
				txt_comment.setTypeface((Typeface) savedStyle[1]);
			}
			txt_comment.setText(Html.fromHtml(blogmodellist.get(position).getComment()));
			txt_date.setText(" on "+Utils.parseDateTodayMMyyyy_post(blogmodellist.get(position).getComDate()));
			
		}
		catch(Exception e)
		{
			// no comment on this entry: show the like date instead
			txt_date.setVisibility(View.GONE);
			// The style is saved only the first time, so the stored values stay the original ones
			// and never become the grey fallback.
			if (txt_comment.getTag() == null) {
				txt_comment.setTag(new Object[] { txt_comment.getTextColors(), txt_comment.getTypeface() });
			}
			// The like date appears in the comment view in grey with normal weight, while the date
			// view stays hidden.
			txt_comment.setTextColor(Color.parseColor("#2f4f4f"));
			txt_comment.setText(Utils.parseDateTodayMMyyyy_post(blogmodellist.get(position).getLikeDate()));
			txt_comment.setTypeface(null, Typeface.NORMAL);
			
		}
		
		
	return convertView;
	}

}
