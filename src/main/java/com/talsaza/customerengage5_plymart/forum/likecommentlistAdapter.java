/*
 * Adapts a list of itemlistmodel rows for a ListView in which each row is either a comment or a
 * like. The heading always comes from getDeptDesc, rendered as HTML. The comment path shows the
 * comment text and its date using the layout's own text colour and typeface. If any step of that
 * path throws, the row is shown as a like instead: the date view is hidden and the comment view
 * shows the formatted like date in a fixed colour. The original comment style is read from freshly
 * inflated rows and reapplied on every bind, so a recycled view that was last styled as a like
 * returns to the comment look.
 */
package com.talsaza.customerengage5_plymart.forum;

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

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class likecommentlistAdapter extends BaseAdapter {
	// Declare Variables
	private Context context;
	/**
	 * Held by reference; the adapter reads it on every getCount and getView call.
	 */
	private ArrayList<itemlistmodel> brandmodel;

	DisplayImageOptions options2;
	ImageLoader imageLoader;
	ImageLoaderConfiguration config;
	/**
	 * Read from a freshly inflated row and shared by all rows; it stays null until the first row
	 * is inflated.
	 */
	private ColorStateList commentColors;
	private Typeface commentTypeface;

	public likecommentlistAdapter(Context context,
			ArrayList<itemlistmodel> brand) {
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declare Variables
		TextView txt_heading;
		TextView txt_comment;
		TextView txt_date;

		// Only a new inflation records the style, because a recycled view's comment TextView may
		// still carry the like styling.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.likecommentlist_list_item,
					null);
			TextView freshComment = (TextView) convertView.findViewById(R.id.comment);
			commentColors = freshComment.getTextColors();
			commentTypeface = freshComment.getTypeface();

		}

		txt_heading = (TextView) convertView.findViewById(R.id.title);
		txt_comment = (TextView) convertView.findViewById(R.id.comment);
		txt_date = (TextView) convertView.findViewById(R.id.dateTime);
		txt_heading.setText(Html.fromHtml(brandmodel.get(position).getDeptDesc()));
		// Reset on every bind, because a recycled view may have had its date hidden by the like
		// path.
		txt_date.setVisibility(View.VISIBLE);
		// Any exception in this block, from the model getters, Html.fromHtml or the date parse,
		// switches the row to the like layout.
		try {
			txt_comment.setVisibility(View.VISIBLE);
			txt_comment.setTextColor(commentColors);
			// A null typeface falls back to Typeface.NORMAL so that getStyle is never called on
			// null.
			txt_comment.setTypeface(commentTypeface, commentTypeface == null ? Typeface.NORMAL : commentTypeface.getStyle());
			txt_comment.setText(Html.fromHtml(brandmodel.get(position).getcomment()));
			txt_date.setText(" on " + Utils.parseDateTodayMMyyyy_post(brandmodel.get(position).getCommentDate()));
		} catch (Exception e) {
			// Text set by the try block before it failed is overwritten below; only the heading is
			// kept from the comment path.
			txt_date.setVisibility(View.GONE);
			txt_comment.setTextColor(Color.parseColor("#2f4f4f"));
			txt_comment.setText(Utils.parseDateTodayMMyyyy_post(brandmodel.get(position).getLikeDate()));
			// A null typeface here selects the default font family in the normal style.
			txt_comment.setTypeface(null, Typeface.NORMAL);
		}
		return convertView;
	}
}
