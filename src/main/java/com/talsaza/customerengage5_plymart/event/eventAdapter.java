/*
 * Binds a list of itemlistmodel rows to event_row views, reusing model fields for event data.
 * DeptDesc is the title, PromoStart/SOStart and PromoEnd/SOEnd give the start and end, UOM and
 * UOMID the registration window, Price the fee, CommentStatus the registered flag and DeptID the
 * event id. Each row's button starts a quickeventregistrationTask with that event id and the
 * customer values held in the static Variable class. Dates pass through showDate, which keeps the
 * raw text when Utils cannot convert it.
 */
package com.talsaza.customerengage5_plymart.event;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Event rows (itemlistmodel as filled by fetchEventTask) with a register button that sends a quick
 * registration for the signed-in customer.
 */
public class eventAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<itemlistmodel> navDrawerItems;
	ImageLoader imageLoader;
	DisplayImageOptions options2;

	public eventAdapter(Context context, ArrayList<itemlistmodel> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;

		// ImageLoader is a shared singleton; init is called on it again each time an adapter is
		// built, with the default configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The stub, empty-URI and failure images are all loadimg, so a row shows a placeholder
		// while loading or after an error; images are cached in memory and on disk.
		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// There is no view holder, so every child view is looked up again on each call, recycled
		// or not.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.event_row, parent, false);
		}

		ImageView img_event = (ImageView) convertView.findViewById(R.id.img_event);
		TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		TextView txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		TextView txt_venue = (TextView) convertView.findViewById(R.id.txt_venue);
		TextView txt_fees = (TextView) convertView.findViewById(R.id.txt_fees);
		TextView txt_reg = (TextView) convertView.findViewById(R.id.txt_reg);
		TextView txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
		Button btn_register = (Button) convertView.findViewById(R.id.btn_register);

		final itemlistmodel model = navDrawerItems.get(position);

		txt_title.setText(Utils.formateString(model.getDeptDesc()));
		txt_date.setText(showDate(model.getPromoStart()) + " " + model.getSOStart()
				+ " - " + showDate(model.getPromoEnd()) + " " + model.getSOEnd());
		txt_venue.setText(Utils.formateString(model.getoutletName() + ", "
				+ model.getoutletaddress()));
		txt_fees.setText("Fees: " + model.getPrice());
		txt_reg.setText("Registration: " + showDate(model.getUOM()) + " - "
				+ showDate(model.getUOMID()));
		txt_desc.setText(Html.fromHtml(Utils.formateString(model.getDetailedDesc())));

		// The URL is trimmed first, so a whitespace-only value also hides the picture; visibility
		// is set on both branches because the view may be recycled.
		if (model.getImageURL().trim().length() <= 0) {
			img_event.setVisibility(View.GONE);
		} else {
			img_event.setVisibility(View.VISIBLE);
			imageLoader.displayImage(Utils.formateString(model.getImageURL()),
					img_event, options2);
		}

		// IsRegistered "True"/"1" means this customer is already registered.
		if (model.getCommentStatus().equalsIgnoreCase("True")
				|| model.getCommentStatus().equals("1")) {
			// Disabling stops a registered customer from registering again from this row; the else
			// branch re-enables the button because the view may come from a registered row.
			btn_register.setText("Registered");
			btn_register.setEnabled(false);
		} else {
			btn_register.setText("Register");
			btn_register.setEnabled(true);
		}

		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Integer.parseInt("1") == 2) {
					Variable.storeno_for_monm_event = model.getoutletNo();
				}
				// Arguments are positional: event id, customer id, Variable.var_custIdfirst, name,
				// cell and email, so this order must match what quickeventregistrationTask
				// expects.
				new quickeventregistrationTask(context).execute(model.getDeptID(),
						Variable.var_custId, Variable.var_custIdfirst,
						Variable.var_custName, Variable.var_registercell,
						Variable.var_custEmailId);
			}
		});

		return convertView;
	}

	/** MM/dd/yyyy shown as "MMM dd, yyyy"; any other text is shown as it is. */
	String showDate(String date) {
		// An empty result from Utils means no conversion happened, so the original text is
		// returned; for example "TBA" is shown as "TBA".
		String str = Utils.parseDateTodayMMyyyy(date);
		return str.length() > 0 ? str : date;
	}
}
