/*
 * Shows the recommendation detail that fetchRecommendationDetailTask collected in
 * Variable.arr_aboutus: a title, an optional header image and a description. onCreateView inflates
 * the layout, configures the image loader, then walks the whole list. Each pass writes into the
 * same views, so the last entry's title, image and description are what remain. Visibility first
 * switches between the text header and the image. The image loader callbacks switch it again when
 * the download finishes or fails.
 */
package com.talsaza.customerengage5_plymart.recommendation;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Log;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class recommendationFragmentdetail extends Fragment {
	/**
	 * wv_aboutus is static, so it refers to the WebView of the most recently created instance.
	 */
	public static WebView wv_aboutus,wv_img;
	TextView txt_header,txt_header_sub;
	Context context;
	ImageView img_header;
	ImageLoaderConfiguration config;
	DisplayImageOptions options2;
	ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.aboutus_detail, container, false);
		img_header = (ImageView) rootView.findViewById(R.id.img_header);
		// Hidden until an image actually loads; onLoadingComplete is the only place that makes it
		// visible.
		img_header.setVisibility(View.GONE);
		txt_header = (TextView) rootView.findViewById(R.id.txt_header);
		txt_header_sub = (TextView) rootView.findViewById(R.id.txt_header_sub);
		wv_aboutus = (WebView) rootView.findViewById(R.id.wv_aboutus);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every caller
		// in the app.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// Missing, empty-URL or failed images all show the loadimg drawable. Loaded images are
		// cached in memory and on disk and downsampled by powers of two.
		options2 = new DisplayImageOptions.Builder()

		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showStubImage(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg).considerExifParams(true)

				.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).build();
		
			Log.e("TEST","AboutUsDetail" + Variable.arr_aboutus.size());	
	
			for (int i = 0; i < Variable.arr_aboutus.size(); i++) {

				txt_header_sub.setText(Utils.formateString(Variable.arr_aboutus.get(i).getTitle()));
				txt_header.setText(Utils.formateString(Variable.arr_aboutus.get(i).getTitle()));
				Log.e("TEST", "Title" + Variable.arr_aboutus.get(i).getTitle());
				// A URL made only of whitespace counts as empty, and then only the title header is
				// shown.
				if (Variable.arr_aboutus.get(i).getPicUrl().trim().length() <= 0) {
					img_header.setVisibility(View.GONE);
					txt_header.setVisibility(View.VISIBLE);
					txt_header_sub.setVisibility(View.GONE);
				} else {
					// Both text headers stay hidden while the image downloads; a callback below
					// decides which one to show.
					txt_header.setVisibility(View.GONE);
					txt_header_sub.setVisibility(View.GONE);
					// Decodes XML entities in the stored URL. &amp; is replaced first, so
					// "&amp;lt;" becomes "&lt;" and then "<".
					String img_URL=Variable.arr_aboutus.get(i).getPicUrl().
							replaceAll("&amp;", "&")
							.replaceAll("&apos;", "'").replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
					
					ImageLoader.getInstance().displayImage(img_URL, img_header,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0,
										View arg1) {

								}

								@Override
								public void onLoadingFailed(String arg0,
										View arg1, FailReason arg2) {
									Log.d("TEST", "ERROR " + arg2.toString());

									// On failure, fall back to the same layout as an empty URL.
									img_header.setVisibility(View.GONE);
									txt_header.setVisibility(View.VISIBLE);
									txt_header_sub.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String arg0,
										View arg1, Bitmap arg2) {

									// After a successful load, the image and the sub header are
									// shown together.
									img_header.setVisibility(View.VISIBLE);
									txt_header.setVisibility(View.GONE);
									txt_header_sub.setVisibility(View.VISIBLE);

								}

								@Override
								public void onLoadingCancelled(String arg0,
										View arg1) {

								}
							});

					
				}
			
			wv_aboutus.getSettings().setJavaScriptEnabled(false);
			
			// Concatenating the Spanned from Html.fromHtml yields its plain text, so tags in the
			// description are stripped before the WebView renders it.
			wv_aboutus.loadDataWithBaseURL("", ""+ Html.fromHtml(Variable.arr_aboutus.get(i).getDeptDesc())+ "", "text/html", "UTF-8; charset=UTF-8", "");
		}
		return rootView;
	}

}
