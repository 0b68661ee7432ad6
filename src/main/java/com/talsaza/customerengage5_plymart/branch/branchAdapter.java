/*
 * Binds branch records to list rows. Each row shows the branch name and address rendered from
 * HTML, plus a phone line only when the record has a non-blank phone. The adapter keeps the list
 * it was given, so its count and rows follow that list's contents whenever the ListView redraws.
 */
package com.talsaza.customerengage5_plymart.branch;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class branchAdapter extends BaseAdapter{

	private  Context context;
	private ArrayList<branchmodel> branchmodel;

	DisplayImageOptions options2;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;
	/**
	 * Stores a reference to the caller's list rather than a copy, so later changes to that list
	 * show up after notifyDataSetChanged.
	 */
	public branchAdapter(Context context,ArrayList<branchmodel> branchmodel)
	{
		this.context = context;
		this.branchmodel = branchmodel;
	}

	@Override
	public int getCount() {
		return branchmodel.size();
	}

	@Override
	public Object getItem(int position) {
		return branchmodel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The row layout is inflated only when there is no recycled view. A recycled row is
		// rebound below, which is why every field, including the phone visibility, is set on each
		// call.
		if (convertView == null) 
		{
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.branch_item, null);
		}


		TextView txt_heading = (TextView) convertView.findViewById(R.id.txt_city);
		TextView txt_address = (TextView) convertView.findViewById(R.id.txt_address);
		TextView txt_phone = (TextView) convertView.findViewById(R.id.txt_phone);



		txt_heading.setText(Html.fromHtml(branchmodel.get(position).getbranchname()));
		txt_address.setText(Html.fromHtml(branchmodel.get(position).getBranchaddress()));
		// A null, empty or whitespace-only phone such as "  " hides the phone view with GONE, so
		// it takes no space in the row.
		if(branchmodel.get(position).getBranchphone()!=null && branchmodel.get(position).getBranchphone().trim().length()>0){
			txt_phone.setText(branchmodel.get(position).getBranchphone());
			txt_phone.setVisibility(View.VISIBLE);
		}else{
			txt_phone.setVisibility(View.GONE);
		}

		Log.d("TEST", "CHECK");
		return convertView;
	}



}
