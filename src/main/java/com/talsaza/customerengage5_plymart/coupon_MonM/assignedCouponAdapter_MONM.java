/*
 * Turns each assigned-coupon record into a list row and lets the user redeem it. The status value
 * picks the row's button state: blank hides the button, 1 shows a disabled "Used" button with the
 * formatted used date, and any other number shows an enabled orange "Use" button. Confirming a use
 * changes the row on screen first, then starts updatecouponlistTask_MONM with the coupon id,
 * status "1", empty remarks and the store number. Tapping the row opens a full-screen dialog with
 * the same fields plus terms, and it has its own use button that follows the same flow.
 */
package com.talsaza.customerengage5_plymart.coupon_MonM;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class assignedCouponAdapter_MONM extends BaseAdapter
{

    private Context context;
    /**
     * Display options for the row image and the zoom image, built with a loadimg placeholder for
     * stub, empty URI and failure; getView and the zoom dialog both rebuild them before use.
     */
    DisplayImageOptions options2;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    /**
     * Holds the caller's list by reference, with no copy, so items added to that list and then
     * announced with notifyDataSetChanged appear without a new adapter.
     */
    private ArrayList<AssignedcouponItemgicea_MONM> navDrawerItems;

    public assignedCouponAdapter_MONM(Context context, ArrayList<AssignedcouponItemgicea_MONM> navDrawerItems3)
    {
        this.context = context;
        this.navDrawerItems = navDrawerItems3;
    }

    @Override
    public int getCount()
    {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return navDrawerItems.get(position);
    }

    /**
     * Item ids are row positions, so an id is stable only while the list order stays the same.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // A recycled row keeps its old views and their state, so every field and listener below is
        // set again on each call.
        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.coupon_item_gicea, null);
        }

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.frameLayout);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_lazy_img);

        final Button use = (Button) convertView.findViewById(R.id.bt_use);
        final TextView txt_used;

        TextView txt_heading, txt_disc, txt_title, txt_couponid, txt_detail;
        txt_used = (TextView) convertView.findViewById(R.id.txt_used);
        txt_heading = (TextView) convertView.findViewById(R.id.txt_heading);
        txt_disc = (TextView) convertView.findViewById(R.id.txt_disc);
        txt_title = (TextView) convertView.findViewById(R.id.txt_title);
        txt_couponid = (TextView) convertView.findViewById(R.id.txt_couponid);
        txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);

        // Visibility is reset first because a recycled row may have been hidden by a blank status
        // and would stay hidden otherwise.
        use.setVisibility(View.VISIBLE);
        // A blank or whitespace-only status hides the button. Any other value is parsed as an int,
        // so a non-numeric status makes Integer.parseInt throw NumberFormatException.
        if (navDrawerItems.get(position).getStatusVal().toString().trim().length() <= 0)
        {
            use.setVisibility(View.GONE);
        } else if (Integer.parseInt(navDrawerItems.get(position).getStatusVal().toString().trim()) == 1)
        {

            txt_used.setText("Used on " + navDrawerItems.get(position).getUsedDate());
            use.setText("Used");
            use.setBackgroundResource(R.drawable.bt_used_bg_green);
            txt_used.setVisibility(View.VISIBLE);
            // Replaces the raw date text set above with the date passed through
            // Utils.parseDateTodayMMyyyy.
            txt_used.setText("Used on " + Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
            use.setEnabled(false);
        } else
        {
            txt_used.setText("");
            use.setBackgroundResource(R.drawable.bt_use_bg_orange);
            use.setText("Use");
            use.setEnabled(true);
        }

        // A new listener is attached on every bind, so the captured position always matches the
        // row currently shown.
        use.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Are you sure to use this coupon now?");
                builder1.setCancelable(true);

                // The positive slot is labelled "No" and only closes the dialog.
                builder1.setPositiveButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

                // The negative slot is labelled "Yes" and is the one that confirms the use.
                builder1.setNegativeButton("Yes", new DialogInterface.OnClickListener()
                {
                    @SuppressLint("ResourceAsColor")
                    public void onClick(DialogInterface dialog, int id)
                    {
                        use.setBackgroundColor(R.color.green);
                        use.setBackgroundResource(R.drawable.bt_used_bg_green);
                        // Writes the item's stored UsedDate as loaded, without formatting, because
                        // the list data is not refreshed at this point.
                        txt_used.setText("Used on " + navDrawerItems.get(position).getUsedDate());
                        use.setText("Used");
                        use.setEnabled(false);

                        updatecouponlistTask_MONM task = new updatecouponlistTask_MONM(context);
                        // Argument order must match updatecouponlistTask_MONM: assigned coupon id,
                        // status "1", empty remarks, store number.
                        task.execute(String.valueOf(navDrawerItems.get(position).getAssignCoupanID()), "1", "", navDrawerItems.get(position).getSTORENO());

                        dialog.cancel();
                    }

                });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options2 = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showStubImage(R.drawable.loadimg).showImageForEmptyUri(R.drawable.loadimg).showImageOnFail(R.drawable.loadimg).cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options2).build();

        txt_heading.setText(navDrawerItems.get(position).getDescription());
        txt_disc.setText(navDrawerItems.get(position).getCouponName());
        // The text builds up over two steps, for example "Validity: 01/02" and then "Validity:
        // 01/02 To 28/02".
        txt_title.setText("Validity: " + navDrawerItems.get(position).getValidFromDate());
        txt_title.setText(txt_title.getText().toString() + " To " + navDrawerItems.get(position).getValidToDate());
        txt_couponid.setText("Coupon code: " + navDrawerItems.get(position).getAssignCoupanID());
        String img_URL = navDrawerItems.get(position).getImgURL();
        Log.e("imgURL", "is" + Utils.formateString(img_URL));

        // The URL goes through Utils.formateString before loading. The same string is logged just
        // above so the exact requested address shows in logs.
        imageLoader.displayImage(Utils.formateString(img_URL), imgIcon, options2);

        // Tapping anywhere on the row opens the zoomed coupon view. The Use button keeps its own
        // listener set above.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                final Dialog dialoglayout = new Dialog(context);
                // The window feature has to be requested before setContentView, because Android
                // rejects feature requests after content is set.
                dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialoglayout.setContentView(R.layout.zoom_coupon_view);
                // Together with MATCH_PARENT on both axes, this makes the dialog cover the whole
                // screen.
                dialoglayout.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialoglayout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);

                ImageView img = (ImageView) dialoglayout.findViewById(R.id.img_bg);

                String img_URL = navDrawerItems.get(position).getImgURL();

                imageLoader.displayImage(Utils.formateString(img_URL), img, options2);

                final Button use_detail = (Button) dialoglayout.findViewById(R.id.bt_use_zoom);

                final TextView txt_used = (TextView) dialoglayout.findViewById(R.id.txt_used_zoom);
                TextView txt_heading, txt_disc, txt_title, txt_couponid, txt_detail, txt_detail_desc, txt_terms;

                txt_heading = (TextView) dialoglayout.findViewById(R.id.txt_heading);
                txt_disc = (TextView) dialoglayout.findViewById(R.id.txt_disc);
                txt_title = (TextView) dialoglayout.findViewById(R.id.txt_title);
                txt_couponid = (TextView) dialoglayout.findViewById(R.id.txt_couponid);
                txt_detail = (TextView) dialoglayout.findViewById(R.id.txt_detail);
                txt_detail_desc = (TextView) dialoglayout.findViewById(R.id.txt_detail_desc);
                txt_terms = (TextView) dialoglayout.findViewById(R.id.txt_terms);

                imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                options2 = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showStubImage(R.drawable.loadimg).showImageForEmptyUri(R.drawable.loadimg).showImageOnFail(R.drawable.loadimg).cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true).build();
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options2).build();

                txt_heading.setText(navDrawerItems.get(position).getDescription());
                txt_disc.setText(navDrawerItems.get(position).getCouponName());

                // Uses the same three-way status rule as the list row, applied to the dialog's own
                // button and label.
                if (navDrawerItems.get(position).getStatusVal().toString().trim().length() <= 0)
                {
                    use_detail.setVisibility(View.GONE);
                } else if (Integer.parseInt(navDrawerItems.get(position).getStatusVal().toString().trim()) == 1)
                {

                    use_detail.setText("Used");
                    use_detail.setBackgroundResource(R.drawable.bt_used_bg_green);
                    txt_used.setVisibility(View.VISIBLE);
                    txt_used.setText("Used on " + Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
                    use_detail.setEnabled(false);
                } else
                {
                    txt_used.setText("");
                    use_detail.setBackgroundResource(R.drawable.bt_use_bg_orange);
                    use_detail.setText("Use");
                    use_detail.setEnabled(true);
                }

                use_detail.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Are you sure to use this coupon now?");
                        builder1.setCancelable(true);

                        builder1.setPositiveButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });

                        builder1.setNegativeButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @SuppressLint("ResourceAsColor")
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Only the dialog's button and label change here; the list row
                                // behind the dialog keeps its previous look.
                                use_detail.setBackgroundColor(R.color.green);
                                use_detail.setBackgroundResource(R.drawable.bt_used_bg_green);
                                // Unlike the row's confirm handler, this shows the used date
                                // formatted through Utils.parseDateTodayMMyyyy.
                                txt_used.setText("Used on " + Utils.parseDateTodayMMyyyy(navDrawerItems.get(position).getUsedDate()));
                                use_detail.setText("Used");
                                use_detail.setEnabled(false);

                                updatecouponlistTask_MONM task = new updatecouponlistTask_MONM(context);
                                // Sends the same four arguments as the row button, so both paths
                                // issue the same update request.
                                task.execute(String.valueOf(navDrawerItems.get(position).getAssignCoupanID()), "1", "", navDrawerItems.get(position).getSTORENO());

                                dialog.cancel();

                            }

                        });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    }
                });

                txt_title.setText("Validity: " + navDrawerItems.get(position).getValidFromDate());
                txt_title.setText(txt_title.getText().toString() + " To " + navDrawerItems.get(position).getValidToDate());
                txt_couponid.setText("Coupon code: " + navDrawerItems.get(position).getAssignCoupanID());

                // Terms that are blank after trimming hide the field and clear leftover text.
                // Otherwise the text gets a "**Terms and conditions apply" prefix line.
                if (navDrawerItems.get(position).getTermsAndConditions().trim().length() <= 0)
                {

                    txt_terms.setVisibility(View.GONE);
                    txt_terms.setText("");

                } else
                {
                    txt_terms.setVisibility(View.VISIBLE);
                    txt_terms.setText("**Terms and conditions apply \n\r" + navDrawerItems.get(position).getTermsAndConditions());
                }

                dialoglayout.setCancelable(true);
                dialoglayout.setCanceledOnTouchOutside(true);
                // A zero ColorDrawable is fully transparent, so only the inflated layout shows.
                dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                dialoglayout.show();
            }
        }); // zoom

        return convertView;
    }

}
