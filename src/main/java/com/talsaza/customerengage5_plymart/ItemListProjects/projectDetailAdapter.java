/*
 * Renders a single detail row for one project chosen by index, showing a title, an outlet address
 * line, an HTML description in a WebView and a horizontal image gallery. getView rebuilds the
 * static Variable.arr_gallery list from the chosen item's image URL. Both nested adapters read
 * that shared list for their counts and URLs, so getView must run before the gallery or the
 * full-screen pager is used. Tapping a gallery image opens a full-screen dialog whose ViewPager
 * uses FullScreenImageAdapter. The dialog's previous and next buttons are kept in outer fields,
 * which the pager adapter then shows or hides.
 */
package com.talsaza.customerengage5_plymart.ItemListProjects;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.Constant;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.TouchImageView;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class projectDetailAdapter extends BaseAdapter {
    /**
     * The list is static, so each new adapter replaces the list seen by every instance of this
     * class.
     */
    public static ArrayList<projectlistmodel> navDrawerItems;
    /**
     * Index into navDrawerItems of the item this row displays; since getCount is fixed at one,
     * this is the only item rendered.
     */
    int fetch_position;
    String outlet_address, title, detail_desc;
    String FILENAME = "AndroidSSO_data";
    private SharedPreferences mPrefs;
    byte[] bytes;

    ImageLoader imageLoader;
    String facebookUrl = "";
    /**
     * These hold the buttons of the most recently opened full-screen dialog. The gallery click
     * handler assigns them and FullScreenImageAdapter.instantiateItem reads them, so they must be
     * set before the pager builds any page.
     */
    Button btn_prev, btn_next;
    DisplayImageOptions defaultOptions;
    private Context context;
    private AsyncFacebookRunner mAsyncRunner;
    private Facebook facebook;
    /**
     * Loader both nested adapters use to display URLs; getView replaces it with a fresh instance
     * on every call.
     */
    com.talsaza.customerengage5_plymart.ImageLoader img_loader_custom = null;

    String savedItemClicked;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;

    /**
     * Keeps the description, address and title strings as given. detail_desc must be non-null,
     * because getView calls length() on it.
     */
    public projectDetailAdapter(Context context,
                                ArrayList<projectlistmodel> navDrawerItems,
                                int fetch_position, String detail_desc, String outlet_address, String title) {
        // A permit-all thread policy turns off StrictMode detection for the calling thread, so
        // disk or network work on it is no longer reported or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.detail_desc = detail_desc;
        this.outlet_address = outlet_address;
        this.title = title;
        facebook = new Facebook(Constant.APP_ID);
        mAsyncRunner = new AsyncFacebookRunner(facebook);
        this.fetch_position = fetch_position;
    }

    @Override
    public int getCount() {
        // Always one row, whatever the list size; its content comes from fetch_position rather
        // than from the position argument.
        return 1;
    }

    @Override
    public Object getItem(int fetch_position) {
        // The parameter shadows the field, so this returns the item at the requested position,
        // normally 0, not the one at the stored fetch_position.
        return navDrawerItems.get(fetch_position);
    }

    @Override
    public long getItemId(int fetch_position) {
        return fetch_position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        projectDetailAdapter.ViewHolder holder;
        // Views are inflated and bound only when no recycled row is supplied. The heading, price
        // label, price and offer views are hidden once here and stay hidden on reuse, since
        // nothing shows them again.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.catalog_detail_row, parent, false);

            holder = new projectDetailAdapter.ViewHolder();

            holder.header_img_name = (TextView) convertView.findViewById(R.id.txt_heading);
            holder.header_img_name.setVisibility(View.GONE);

            holder.title = (TextView) convertView.findViewById(R.id.txt_title);

            holder.txt_outletname = (TextView) convertView
                    .findViewById(R.id.txt_outletname);


            holder.txtDesc = (WebView) convertView.findViewById(R.id.txt_desc);

            holder.txtPrice = (TextView) convertView
                    .findViewById(R.id.txt_new_price);
            holder.txtPrice.setVisibility(View.GONE);

            holder.txtPromoPrice = (TextView) convertView
                    .findViewById(R.id.txt_promo_price);



            holder.txtBrandname = (TextView) convertView
                    .findViewById(R.id.txt_brandname);

            holder.newlabel = (TextView) convertView
                    .findViewById(R.id.NewLabel);



            holder.price_lbl = (TextView) convertView
                    .findViewById(R.id.txt_price);
            holder.price_lbl.setVisibility(View.GONE);


            holder.displimg = (ImageView) convertView.findViewById(R.id.webImg);



            holder.offers = (TextView) convertView
                    .findViewById(R.id.txt_offer);
            holder.offers.setVisibility(View.GONE);

            convertView.setTag(holder);

        } else {
            holder = (projectDetailAdapter.ViewHolder) convertView.getTag();
        }

        // The order section is looked up and hidden on every call, whether or not the row is
        // reused.
        LinearLayout ll_order = (LinearLayout) convertView
                .findViewById(R.id.ll_order);
        ll_order.setVisibility(View.GONE);

        File cacheDir = new File(context.getCacheDir(), "imgcachedir");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // Loader configuration and display options are rebuilt on each call. The weak memory cache
        // lets the garbage collector reclaim cached bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory().build();

        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loadimg)
                .showImageForEmptyUri(R.drawable.loadimg).cacheInMemory()
                .cacheOnDisc().delayBeforeLoading(0)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        img_loader_custom = new com.talsaza.customerengage5_plymart.ImageLoader(context);

        holder.title.setText(title);
        holder.txtBrandname.setText(outlet_address);

        // The detail row always shows the item chosen when the adapter was created
        String img_URL = navDrawerItems.get(fetch_position).getImageURL();
        // A fresh list holding only the chosen item's formatted image URL replaces the shared
        // gallery list, so its size is 1 after this line.
        Variable.arr_gallery = new ArrayList<String>();
        Variable.arr_gallery.add(Utils.formateString(img_URL));
        // An empty description loads a blank page. Otherwise the text is wrapped as HTML under a
        // bold Description heading, so "Teak finish" shows as the heading, two line breaks and
        // then "Teak finish".
        if (detail_desc.length() <= 0)
            holder.txtDesc.loadDataWithBaseURL(null, "", "text/html", "utf-8", "about:blank");
        else
            holder.txtDesc.loadDataWithBaseURL(null, "<b>Description:</b><br/><br/>" + detail_desc, "text/html", "utf-8", "about:blank");


        Gallery gallery = (Gallery) convertView.findViewById(R.id.gallery1);
        // arr_gallery was just given one entry, so the else branch runs: the gallery is shown and
        // the single image view is hidden.
        if (Variable.arr_gallery.size() == 0) {

            gallery.setVisibility(View.GONE);
            holder.displimg.setVisibility(View.VISIBLE);

        } else {
            gallery.setVisibility(View.VISIBLE);
            holder.displimg.setVisibility(View.GONE);

        }
        // A new ImageAdapter is attached on every call. It reads arr_gallery each time the gallery
        // asks, so it sees the list as it is then.
        gallery.setAdapter(new ImageAdapter(context));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {


                // Builds an untitled, full-screen dialog with a transparent window background,
                // which closes on back or on a tap outside it.
                final Dialog dialoglayout = new Dialog(context);
                dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialoglayout.setContentView(R.layout.gallery);
                dialoglayout.setCancelable(true);
                dialoglayout.setCanceledOnTouchOutside(true);
                dialoglayout.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                dialoglayout.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                btn_prev = (Button) dialoglayout.findViewById(R.id.btn_pre);
                btn_next = (Button) dialoglayout.findViewById(R.id.btn_next);


                // With one image or none there is nothing to page to, so both arrows are hidden.
                // instantiateItem later sets their visibility again for each page it builds.
                if (Variable.arr_gallery.size() <= 1) {
                    btn_prev.setVisibility(View.INVISIBLE);
                    btn_next.setVisibility(View.INVISIBLE);
                }

                ViewPager mPager = (ViewPager) dialoglayout
                        .findViewById(R.id.pager);


                // Only the tapped image's URL is passed, and the pager adapter shows that one URL
                // on every page. The pager is then moved to the tapped index.
                FullScreenImageAdapter mPagerAdapter = new FullScreenImageAdapter(
                        context, Utils.formateString(Variable.arr_gallery
                        .get(position)));
                mPager.setAdapter(mPagerAdapter);
                mPager.setCurrentItem(position);
                dialoglayout.show();

            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views in the row tag, so reused rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView header_img_name;
        public Button likeBtn;
        public TextView newlabel;
        public ImageView displimg;
        public TextView offers;
        public WebView txtDesc;
        public TextView txtPrice;
        public TextView txtPromoPrice;
        public TextView txtBrandname;
        public TextView price_lbl;
        public TextView txt_outletname;
        public TextView title;

    }

    public class ImageAdapter extends BaseAdapter {

        /** The parent context */
        private Context context;

        /** Simple Constructor saving the 'parent' context. */
        public ImageAdapter(Context c) {

            // This context is used only to create the gallery's ImageViews.
            this.context = c;

            // Reads the gallery item background from the MyGallery styleable, defaulting to 0 when
            // it is absent. recycle hands the TypedArray back, so it has to come after the read.
            TypedArray attr = c.obtainStyledAttributes(R.styleable.MyGallery);
            itemBackground = attr.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            attr.recycle();

        }

        // --------------------------------------------------
        // Inherited methods
        // --------------------------------------------------

        /** Returns the amount of images we have defined. */
        @Override
        public int getCount() {
            // Counts the entries in the shared list at call time, which is 1 once the outer
            // getView has run.
            return Variable.arr_gallery.size();
        }

        /**
         * Returns the item at the specified position. In our case we just return
         * the position.
         */
        @Override
        public Object getItem(int position) {
            // Positions serve as both items and ids, because URLs are looked up in arr_gallery by
            // index.
            return position;
        }

        /** Returns the item id at the specified position. */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private int itemBackground;

        /**
         * Returns an ImageView that will be used by the Gallery to display its
         * n-th element.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Create a new ImageView Object
            ImageView mImage = new ImageView(this.context);
            // A new ImageView is made on every call and convertView is ignored. It fills the
            // gallery cell, centres the image inside 2-pixel padding and loads the formatted URL
            // at that position.
            mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImage.setPadding(2, 2, 2, 2);

            img_loader_custom.DisplayImage(Utils.formateString(Variable.arr_gallery.get(position)), mImage);

            mImage.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return mImage;

        }
    }

    public class FullScreenImageAdapter extends PagerAdapter {

        Context context;
        /**
         * Holds the URL shown on every page; the constructor parameter named position carries this
         * URL.
         */
        String url;
        private LayoutInflater inflater;

        // constructor
        public FullScreenImageAdapter(Context context, String position) {

            this.context = context;
            this.url = position;

        }

        @Override
        public int getCount() {
            // The page count follows arr_gallery, independent of the single url field.
            return Variable.arr_gallery.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the RelativeLayout roots inflated in instantiateItem. Because of the cast,
            // layout_fullscreen_image must keep a RelativeLayout root, or this method and
            // destroyItem throw ClassCastException.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
                    container, false);


            TouchImageView imgDisplay = (TouchImageView) viewLayout
                    .findViewById(R.id.imgDisplay);


            // Loads the same url whatever the position.
            img_loader_custom.DisplayImage(url, imgDisplay);
            // The arrows reflect the page just built. With 3 images, page 0 hides previous, page 2
            // hides next and page 1 shows both; with one image, both are hidden.
            if (position == 0) {
                btn_prev.setVisibility(View.INVISIBLE);
            } else {
                btn_prev.setVisibility(View.VISIBLE);
            }
            if (position == Variable.arr_gallery.size() - 1) {
                btn_next.setVisibility(View.INVISIBLE);
            } else {
                btn_next.setVisibility(View.VISIBLE);
            }

            ((ViewPager) container).addView(viewLayout);

            // Returns the inflated root as the page key, which isViewFromObject and destroyItem
            // compare against.
            return viewLayout;
        }

        /**
         * Detaches a page the ViewPager no longer keeps; object is the root that instantiateItem
         * returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView((RelativeLayout) object);

        }
    }

}
