package com.talsaza.customerengage5_plymart.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.util.ArrayList;

/**
 * Backs the notification list. The list is stored as passed, not copied, so later changes by the
 * caller show up once the adapter is notified.
 */
public class notificationAdapter extends BaseAdapter{
	Context context;
	ArrayList<notificationModel> notificationList;

	public notificationAdapter(Context ctx, ArrayList<notificationModel> arr) {
		context = ctx;
		notificationList = arr;

	}

	/**
	 * The row count follows the backing list size directly; an empty list shows no rows.
	 */
	public int getCount() {
		return notificationList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled. A ViewHolder is built only when convertView is null and is kept as the
	 * view's tag, so later binds reuse the looked-up child views.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.li_notification, parent, false);
			holder = new ViewHolder();

			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_notif_layout);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.primerdivisor = convertView.findViewById(R.id.primerdivisor);
			holder.title = (TextView) convertView.findViewById(R.id.title);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Log.e("TEST", "flag"+notificationList.get(position).getFlag().toString().trim());

		// Flag 1 draws the row plain with a transparent divider; any other number draws it bold
		// with a highlighted divider. Both branches set both properties because a recycled row
		// keeps the style of its last item. A flag that does not parse as an integer throws here.
		if ((Integer.parseInt(notificationList.get(position).getFlag().toString().trim())) ==1) {
			holder.title.setTypeface(null, Typeface.NORMAL);
			holder.primerdivisor.setBackgroundColor(0);


		}
		else {
			holder.title.setTypeface(null, Typeface.BOLD);
			holder.primerdivisor.setBackgroundColor(Color.parseColor("#EDDA75"));
		}

		holder.title.setText(Utils.formateString(notificationList.get(position).getTitle()));
		holder.date.setText(Utils.parseDateTodayMMyyyy_post(notificationList.get(position).getAddDate()));

		// A fresh listener is set on every bind so the captured position matches the item now
		// shown in this recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decremented on every tap, including rows whose flag is already 1.
				Variable.var_notification_count--;
                changeFlagTask changeflag = new changeFlagTask(context);
				changeflag.execute(notificationList.get(position).getNotifID());
				Variable.isFromNotify = true;


				if (Integer.parseInt("1") == 4) {
					Variable.flag_for_stack=19;

				}else if(notificationList.get(position).getNotifType().equals("3")){
					Variable.id_from_notify = Integer.parseInt(notificationList.get(position).getPostid());
					Variable.posttype_from_notify = Integer.parseInt(notificationList.get(position).getPosttype());
					Variable.arr_forum = new ArrayList<>();
					Variable.flag_for_stack=15;

				}else if(notificationList.get(position).getNotifType().equals("2")){
					Variable.id_from_notify=Integer.parseInt(notificationList.get(position).getId());
					Variable.arr_eventlist = new ArrayList<>();
					Variable.flag_for_stack=16;

				}else if(notificationList.get(position).getNotifType().equals("5")){
					Variable.id_from_notify = Integer.parseInt(notificationList.get(position).getPostid());
					Variable.posttype_from_notify = Integer.parseInt(notificationList.get(position).getPosttype());
					Variable.flag_for_stack=15;
					Variable.arr_forum = new ArrayList<>();
				}else if(notificationList.get(position).getNotifType().equals("4")){
					Variable.id_from_notify = Integer.parseInt(notificationList.get(position).getPostid());
					Variable.posttype_from_notify = Integer.parseInt(notificationList.get(position).getPosttype());
					Variable.flag_for_stack=15;
					Variable.arr_forum = new ArrayList<>();
				}else if(notificationList.get(position).getNotifType().equals("1")){
					Variable.id_from_notify = Integer.parseInt(notificationList.get(position).getId());
					Variable.posttype_from_notify = Integer.parseInt(notificationList.get(position).getPosttype());
					// An announcement type other than 1, 2, 3 or 8 leaves flag_for_stack at its
					// previous value.
					if (notificationList.get(position).getAnnouncement_type().equals("1")) {
						Variable.flag_for_stack = 19;
					} else if (notificationList.get(position).getAnnouncement_type().equals("2")) {

						Variable.flag_for_stack = 26;
					} else if (notificationList.get(position).getAnnouncement_type().equals("3")) {
						Variable.flag_for_stack = 27;
					}
					else if (notificationList.get(position).getAnnouncement_type().equals("8")) {
						Variable.flag_for_stack = 23;
					}

				}

				// Runs last, once every Variable field for the target screen has been set.
				Utils.callMainActivity(context);
			}
		});


		return convertView;
	}

	public static class ViewHolder {

		public TextView title,date;
		public View primerdivisor;
		public LinearLayout ll;


	}
}
