/*
 * Shows a full-screen advertisement image, then moves on to login, either after a five-second
 * delay or at once when the user taps skip. The image URL comes from Variable.img_url_adv, which
 * must be set before this activity starts. The image is loaded through the shared ImageLoader,
 * with a placeholder shown for loading, empty or failed images. Both the timer and the skip button
 * make the same choice: if a registered cell number is stored, a login task starts with the saved
 * credentials; otherwise LoginActivity opens and this activity finishes.
 */
package com.talsaza.customerengage5_plymart.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.buidmart.buildmartfetchProductDetailTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class advertisement extends Activity
{
	Context context;
	Button btn_skip;
	/**
	 * Static, so the field belongs to the class rather than to one activity instance and keeps the
	 * last view assigned here.
	 */
	public static ImageView img_view_adv;
	
	ImageLoader imageLoader;
	ImageLoaderConfiguration config;
	DisplayImageOptions options2,options3;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.advertisement);
        context=this;
        
		btn_skip=(Button) findViewById(R.id.btn_skip);
		img_view_adv = (ImageView) findViewById(R.id.img_lazy_img);
		
		imageLoader = ImageLoader.getInstance();
		// init runs with the default configuration on each onCreate; display options are passed
		// with each display call instead of through this configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context)); 
		
		options2 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loadimg)
		.showImageForEmptyUri(R.drawable.loadimg)
		.showImageOnFail(R.drawable.loadimg)
		.cacheInMemory(true)
		.cacheOnDisk(true)

		.build();

		options3 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.man)
		.showImageForEmptyUri(R.drawable.man)
		.showImageOnFail(R.drawable.man)
		.cacheInMemory(true)
		.cacheOnDisk(true)

		.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.defaultDisplayImageOptions(options2)
		.build();
		
		// options2 shows the loadimg drawable while loading and when the URL is empty or the load
		// fails, and it caches the image in memory and on disk.
		imageLoader.displayImage(Utils.formateString(Variable.img_url_adv), img_view_adv, options2);
		
		final Handler handler = new Handler();
		final Runnable  r = new Runnable() {
		    @Override
		    public void run() {
		    	// The null test comes first, so the length and equals checks never dereference
		    	// null; both of those checks reject an empty string.
		    	if (Variable.var_registercell!=null && Variable.var_registercell.toString().length()>0 && !Variable.var_registercell.equals(""))
				{
					if (Integer.parseInt("1")==21 && Integer.parseInt("4")==1)
					{
						buildmartfetchProductDetailTask login = new buildmartfetchProductDetailTask(context);
						login.execute();
					}else
					{
						loginTask login = new  loginTask(context);
						login.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
					}	
					
				}
				else
				{
					Intent i= new Intent(context, LoginActivity.class);
					((Activity)context).startActivity(i);
					((Activity) context).finish();
				}						
		    }
		     
		};
		// Waits 5000 ms before the automatic move to login; r is a final local so the skip handler
		// can cancel this same posting.
		handler.postDelayed(r, 5000);
		
		
		btn_skip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Disabled first so that repeated taps cannot start a second login task or a
				// second activity.
				btn_skip.setEnabled(false);
				
					try
					{
					// Removing the pending runnable stops the timer from running the same login
					// path again after skip has already run it.
					handler.removeCallbacks(r);
					
					if (Variable.var_registercell!=null && Variable.var_registercell.toString().length()>0 && !Variable.var_registercell.equals(""))
					{
						if (Integer.parseInt("1")==21&&Integer.parseInt("4")==1)
						{
							buildmartfetchProductDetailTask login = new buildmartfetchProductDetailTask(context);
							login.execute();
						}else
						{		
							loginTask login = new  loginTask(context);
							login.execute(Variable.var_registercell,Variable.var_password,Variable.var_TimeZone);
						}				
					}
					else
					{
						Intent i= new Intent(context, LoginActivity.class);
						((Activity)context).startActivity(i);
						((Activity) context).finish();
					}	}catch(Exception e)
					{
						
					}
			}
		});	
			
	}
}
