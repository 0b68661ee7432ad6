/*
 * Builds the last step of the post wizard. A gallery pick fills Variable.about_image with Base64
 * JPEG text and Variable.about_image_name with a display name. Post then sends these, together
 * with the title, description, type, dates and times that the earlier steps stored in Variable,
 * through postforumTask. Because all of it lives in static fields and not in the fragment, going
 * back with Prev and returning keeps the chosen picture's name.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Third step of a new post: an optional picture from the gallery, then the post is sent with the
 * values kept in Variable.about_* by the earlier steps.
 */
public class forumFragment3 extends Fragment {

	Context context;
	/**
	 * Kept as fields because onActivityResult runs later and must update them with the picked name
	 * and bitmap.
	 */
	TextView txt_img;
	ImageView img_preview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.forum_step3, container, false);
		context = getActivity();
		Button btn_post = (Button) rootView.findViewById(R.id.btn_post);
		Button btn_prev = (Button) rootView.findViewById(R.id.btn_prev);
		Button btn_image = (Button) rootView.findViewById(R.id.btn_image);
		txt_img = (TextView) rootView.findViewById(R.id.txt_img);
		img_preview = (ImageView) rootView.findViewById(R.id.img_preview);

		// A picture chosen earlier is kept when coming back to this step.
		if (Variable.about_image_name.trim().length() > 0)
			txt_img.setText(Variable.about_image_name);

		btn_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 2 is the value onActivityResult checks, so changing one without the
				// other makes every pick be ignored.
				startActivityForResult(intent, 2);
			}
		});

		btn_prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Variable.flag_itemlist_disp = 2;
				Utils.callMainActivity(context);
			}
		});

		btn_post.setOnClickListener(new View.OnClickListener() {
			// postforumTask reads its values by position: the fifth is an empty string and the
			// eleventh a fixed "1". Reordering them sends values under the wrong keys.
			public void onClick(View arg0) {
				// Dates come from the picker as "MMM dd, yyyy" and are sent as MM/dd/yyyy.
				new postforumTask(context).execute(Variable.about_title,
						Variable.about_description,
						String.valueOf(Variable.about_type), Variable.about_image,
						"", Variable.about_image_name,
						Utils.parseDateToday(Variable.about_startdate),
						Utils.parseDateToday(Variable.about_enddate),
						Variable.about_starttime, Variable.about_endtime, "1",
						Constant.product_id, Constant.brand_id,
						Variable.var_custIdfirst);
			}
		});

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the earlier picture, if any.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			try {
				Uri selectedImage = data.getData();
				InputStream in = getActivity().getContentResolver().openInputStream(selectedImage);
				// decodeStream gives null for data it cannot decode, so compress below throws into
				// the catch; the user sees the alert and the earlier picture stays.
				Bitmap bmp = BitmapFactory.decodeStream(in);
				in.close();

				// Fallback name, used when the provider returns no row or a null DISPLAY_NAME.
				String imageName = selectedImage.getLastPathSegment();
				String[] column = { MediaStore.Images.Media.DISPLAY_NAME };
				Cursor c = getActivity().getContentResolver().query(selectedImage, column, null, null, null);
				if (c != null) {
					if (c.moveToFirst() && c.getString(0) != null)
						imageName = c.getString(0);
					c.close();
				}

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Quality 80 trades size for detail. With Base64.DEFAULT a 3000-byte JPEG becomes
				// 4000 characters plus line breaks.
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
				byte[] byteArray = byteArrayOutputStream.toByteArray();
				Variable.about_image = Base64.encodeToString(byteArray, Base64.DEFAULT);
				// Both values are written only after encoding succeeds, so the stored image and
				// its name always belong together.
				Variable.about_image_name = imageName;

				txt_img.setText(imageName);
				img_preview.setImageBitmap(bmp);
			} catch (Exception e) {
				Utils.showAlert(context, "Could not read the picture");
			}
		}
	}
}
