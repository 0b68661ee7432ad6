/*
 * Feeds an ExpandableListView from two parallel structures: a list of category titles and a map
 * from each title to its style titles. Group and child rows only show text. The click handler on a
 * child reads the matching subcategorymodel from the global Variable.arr_categoryList by the same
 * two positions, resets the item-list filters held in Variable, and then calls
 * Utils.callMainActivity. Positions must therefore line up between the header list, the map and
 * Variable.arr_categoryList.
 */
package com.talsaza.customerengage5_plymart.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One group per category and one child per style. Tapping a child opens the item list of that
 * style (category id and style id are sent as DeptID / StyleID).
 */
public class expandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;

	public expandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child and group ids are plain positions and hasStableIds is false, so an id means
		// nothing once the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Rows are recycled, so a reused convertView gets its text and click listener reassigned
		// on every call.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.child_list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.title);

		txtListChild.setText(Utils.formateString(childText));
		// Variable.arr_categoryList is in the same order as _listDataHeader (both built in one loop).
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts from an empty Variable.arr_itemList so no items from an earlier list
				// remain.
				Variable.arr_itemList = new ArrayList<>();
				subcategorymodel sub = Variable.arr_categoryList.get(groupPosition)
						.getSubCategoryList().get(childPosition);
				Variable.style_name = sub.getstylename();
				// Ids arrive as strings; "12" becomes 12, while a non-numeric id makes
				// Integer.parseInt throw NumberFormatException, which is not caught here.
				Variable.category_id = Integer.parseInt(sub.getcategoryid());
				Variable.subcategory_id = Integer.parseInt(sub.getstyleid());
				// Size, promo range, special offer, the three feature flags and the load-more flag
				// are reset so filters from an earlier list do not carry over.
				Variable.size_id = 0;
				Variable.promodisc_start = 0.0;
				Variable.promodisc_end = 0.0;
				Variable.specialofferid = 0;
				Variable.justforyouflag = false;
				Variable.newarrivalflag = false;
				Variable.youlikeflag = false;
				Variable.flag_loadmore = 0;
				// Utils.callMainActivity runs last, so every value set above is already in place
				// when it is called.
				Variable.flag_itemlist_disp = 1;
				Utils.callMainActivity(_context);
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category without styles has no entry in the map.
		List<String> children = this._listDataChild.get(this._listDataHeader.get(groupPosition));
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.outlet_list_item, null);
		}

		// Categories have no image.
		convertView.findViewById(R.id.icon).setVisibility(View.GONE);
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.title);
		lblListHeader.setText(Utils.formateString((String) getGroup(groupPosition)));
		// The fragment turns the default group indicator off.
		if (isExpanded) {
			// The right-hand drawable is set on both branches because a recycled group view may
			// carry the other state; a view reused from an expanded group would otherwise keep
			// collapes.
			lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.collapes, 0);
		} else {
			lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.expand, 0);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
