/*
 * Shows the entries of the shared Variable.arr_aboutus list as a header plus a body. The header is
 * an image with a subtitle when the entry has a picture URL, and a text-only title otherwise; the
 * description goes into a WebView as text. The list must be filled before the view is created,
 * because onCreateView reads it once and never reloads it. For each entry the header texts and the
 * WebView content are overwritten, so with several entries the last one's text stays. Image
 * callbacks arrive later and switch header visibility once a load succeeds or fails.
 */
package com.talsaza.customerengage5_plymart.aboutus;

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

public class aboutusFragmentdetail extends Fragment {


    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    DisplayImageOptions options2;


    /**
     * Static, so the WebView of the most recently created view can be reached from other classes.
     */
    public static WebView wv_aboutus;
    public static WebView wv_img;

    Context context;


    ImageView img_header;
    TextView txt_header;
    TextView txt_header_sub;




    public aboutusFragmentdetail() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        View rootView = inflater.inflate(R.layout.aboutus_detail, container, false);


        img_header = (ImageView) rootView.findViewById(R.id.img_header);
        // The image stays hidden until a load succeeds, so no empty image area shows while loading
        // or when there is no picture URL.
        img_header.setVisibility(View.GONE);

        txt_header = (TextView) rootView.findViewById(R.id.txt_header);
        txt_header_sub = (TextView) rootView.findViewById(R.id.txt_header_sub);
        wv_aboutus = (WebView) rootView.findViewById(R.id.wv_aboutus);


        // Configures the global ImageLoader with lower thread priority, MD5-named disk cache files
        // and last-in-first-out task order, so the newest request is loaded first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        options2 = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showStubImage(R.drawable.loadimg)
                .showImageForEmptyUri(R.drawable.loadimg)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
                .cacheOnDisc(true).cacheOnDisk(true).build();



        // Logs the entry count. With zero entries the loop below does nothing and the layout keeps
        // its default text.
        Log.e("TEST", "AboutUsDetail" + Variable.arr_aboutus.size());
        for (int i = 0; i < Variable.arr_aboutus.size(); i++) {


            txt_header_sub.setText(Utils.formateString(Variable.arr_aboutus.get(i).getTitle()));
            txt_header.setText(Utils.formateString(Variable.arr_aboutus.get(i).getTitle()));

            Log.e("TEST","Title"+Variable.arr_aboutus.get(i).getTitle());

            // A URL made only of whitespace counts as empty: "  " trims to length 0, so the
            // text-only header is used and no load starts.
            if (Variable.arr_aboutus.get(i).getPicUrl().trim().length() <= 0) {

                img_header.setVisibility(View.GONE);
                txt_header.setVisibility(View.VISIBLE);
                txt_header_sub.setVisibility(View.GONE);


            } else {

                txt_header.setVisibility(View.GONE);
                txt_header_sub.setVisibility(View.GONE);

                String img_URL = Variable.arr_aboutus.get(i).getPicUrl();
                // Escaped entities are turned back into characters before loading, for example
                // "a.jpg?x=1&amp;y=2" becomes "a.jpg?x=1&y=2".
                img_URL = img_URL
                        .replaceAll("&amp;", "&")
                        .replaceAll("&apos;", "'")
                        .replaceAll("&quot;", "\"")
                        .replaceAll("&lt;", "<")
                        .replaceAll("&gt;", ">");


                // The load runs asynchronously. The listener decides which header views show only
                // once the outcome is known.
                ImageLoader.getInstance().displayImage(img_URL, img_header, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        Log.d("TEST", "ERROR " + failReason.toString());

                        // On failure the header falls back to the same text-only layout used for
                        // an empty URL.
                        img_header.setVisibility(View.GONE);
                        txt_header.setVisibility(View.VISIBLE);
                        txt_header_sub.setVisibility(View.GONE);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {


                        // On success the picture and the subtitle show together and the larger
                        // title is hidden; both title views hold the same text.
                        img_header.setVisibility(View.VISIBLE);
                        txt_header.setVisibility(View.GONE);
                        txt_header_sub.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });


            }


            // JavaScript stays off, so the content is loaded only as static data.
            wv_aboutus.getSettings().setJavaScriptEnabled(false);


            // Html.fromHtml turns the description into styled text, and the "" + concatenation
            // takes its plain string, so tags are dropped before loading. For example, "<b>Hi</b>
            // &amp; welcome" loads as the text "Hi & welcome".
            wv_aboutus.loadDataWithBaseURL("", "" + Html.fromHtml(Variable.arr_aboutus.get(i).getDeptDesc()), "text/html", "UTF-8; charset=UTF-8", "");

        }

        return rootView;

    }

}
