/*
 * Holds process-wide settings for the order web service: its base URL, fixed ids, guest
 * credentials and two shared HTTP clients with 60-second timeouts.
 */
package com.talsaza.customerengage5_plymart;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Constant {
     public static final String URL =  System.getProperty("ezeeorder.url", "https://api.service.example/EzeeOrder.asmx");
	     public static final String store_id ="2";
         public static final String brand_id ="4"; 
         public static final String product_id ="1"; 
        public static  final HttpClient httpClient =new DefaultHttpClient(ServiceHandler.returnparamas());
       /**
        * ServiceHandler sends POSTs through this client when the buildmart path is chosen, while
        * every GET uses httpClient.
        */
       public static  final HttpClient httpClient_buildmart =new DefaultHttpClient(ServiceHandler.returnparamas());
	
         public static String APP_ID="";
         public static String URL_PLAYSTORE="";
         public static String EMAILID="";
         public static String URL_APPSTORE="";
         public static String guest_user_id="1111111111";
         public static String guest_user_password="1111111111";
}
