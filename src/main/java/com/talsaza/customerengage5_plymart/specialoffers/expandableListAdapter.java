/*
 * Adapts a list of group header strings, plus a map from each header to its child strings, for an
 * ExpandableListView. Each header carries a title and an image URL joined by "#", which
 * getGroupView splits apart. Children are found in the map by the header string at the same
 * position. Tapping a child writes the chosen offer into the shared static fields of Variable and
 * then calls Utils.callMainActivity. That offer is taken from Variable.arr_special_outletList at
 * the same group and child positions, so group and child order must match that list.
 */
package com.talsaza.customerengage5_plymart.specialoffers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
		// The child list is keyed by the header text, so two groups with identical "title#image"
		// strings share whichever list was put into the map last.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// A recycled row is reused as is; the layout is inflated only when there is none to reuse.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.child_list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.title);

		txtListChild.setText(Utils.formateString(childText));
		// The listener is set again on every bind so that the captured group and child positions
		// belong to the row currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variable.arr_itemList = new ArrayList<>();
                // The offer comes from Variable.arr_special_outletList, not from this adapter's
                // strings. The adapter's positions are therefore only valid while that list is in
                // the same order that prepareListData used.
                Variable.arr_specialofferList = Variable.arr_special_outletList.get(groupPosition).getSubCategoryList();
                Variable.arr_itemList = new ArrayList<>();
                Variable.style_name = Variable.arr_specialofferList.get(childPosition).getstylename();
                // The category, subcategory and size ids are zeroed and the promo range set to
                // 0.0, so that only specialofferid carries a selection.
                Variable.category_id = 0;
                Variable.subcategory_id = 0;
                Variable.size_id = 0;
                Variable.promodisc_start = 0.0;
                Variable.promodisc_end = 0.0;
                // styleid must be integer text; otherwise Integer.parseInt throws
                // NumberFormatException inside this click handler.
                Variable.specialofferid = Integer.parseInt(Variable.arr_specialofferList
                                .get(childPosition).getstyleid());
                Variable.justforyouflag = false;
                Variable.newarrivalflag = false;
                Variable.youlikeflag = false;
                // Value 1 is set here, while the cart button in specialofferFragment sets 2 before
                // it opens MainActivity.
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(_context);
            }
        });

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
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

		// When a store id is set, every group uses the blank layout and gets no title, image or
		// expand arrow.
		if (Variable.store_id.trim().length() > 0) {
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.outlet_list_item_blank, null);
			}
		} else {
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.outlet_list_item,
						null);
			}

			String[] str_data = ((String) getGroup(groupPosition))
					.split("#");
			String headerTitle = str_data[0];
			String headerimg = str_data[1];
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(_context));
			DisplayImageOptions options2 = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.loadimg)
					.showImageForEmptyUri(R.drawable.loadimg)
					.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
					.cacheOnDisc(true).cacheOnDisk(true).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					_context).defaultDisplayImageOptions(options2).build();

			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.title);
			ImageView img_icon = (ImageView) convertView
					.findViewById(R.id.icon);
			// The loader shows the loadimg drawable while loading, for an empty URL and on
			// failure. Images are cached in memory and on disk.
			imageLoader.displayImage(Utils.formateString(headerimg), img_icon,
					options2);
			lblListHeader.setText(Utils.formateString(headerTitle));
			convertView.setVisibility(View.VISIBLE);
			// The right-hand drawable swaps between collapes and expand to follow the group state,
			// because the list's own group indicator is turned off.
			if (isExpanded) {
				lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.collapes, 0);
			} else {
				lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.expand, 0);
			}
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
