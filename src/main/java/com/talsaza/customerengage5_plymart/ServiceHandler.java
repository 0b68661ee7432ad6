package com.talsaza.customerengage5_plymart;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {

	static String response = null;
	public final static int GET = 1;
	public final static int POST = 2;

	public ServiceHandler() {

	}

	/*
	 * Making service call
	 * 
	 * @url - url to make request
	 * 
	 * @method - http request method
	 */
	public String makeServiceCall(String url, int method) {
		return this.makeServiceCall(url, method, null);
	}

	/*
	 * Making service call
	 * 
	 * @url - url to make request
	 * 
	 * @method - http request method
	 * 
	 * @params - http request params
	 */
	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) {
		try {
			HttpResponse httpResponse = null;
			url = Constant.URL + url.substring(url.indexOf("/EzeeOrder.asmx") + 15);

			// Checking http request method type
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				// adding post params
				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));

				}
				if(Variable.flag_isFrom_buildmart)
				{
					httpResponse = Constant.httpClient_buildmart.execute(httpPost);
				}
				else
				{
					httpResponse = Constant.httpClient.execute(httpPost);

				}

			} else if (method == GET) {
				// appending params to url
				if (params != null) {
					String paramString = URLEncodedUtils
							.format(params, "utf-8");
					url += "?" + paramString;
				}
				HttpGet httpGet = new HttpGet(url);

				httpResponse = Constant.httpClient.execute(httpGet);

			}
			
			response = EntityUtils.toString(httpResponse.getEntity());

			// Drop the first line and unwrap the XML string element
			response = response.substring(response.indexOf('\n') + 1);
			response = response.replace(
					"<string xmlns=\"http://vendor.example/\">", "");
			response = response.replace("</string>", "");

		
		} catch (SocketTimeoutException e) {
			response = "Our servers are currently under maintenance, Plaese try after sometime";
		} catch (ConnectTimeoutException e) {

			response = "Our servers are currently under maintenance, Plaese try after sometime";

		} catch (IOException e) {
			e.printStackTrace();
			response = "";
		}

		return response;

	}
	
	public String makeServiceCall_buildmart(String url, int method,
			List<NameValuePair> params) {
		try {
			HttpResponse httpResponse = null;
			url = Constant.URL + url.substring(url.indexOf("/EzeeOrder.asmx") + 15);

			// Checking http request method type
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				// adding post params
				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));

				}
				
				httpResponse = Constant.httpClient_buildmart.execute(httpPost);

			} else if (method == GET) {
				// appending params to url
				if (params != null) {
					String paramString = URLEncodedUtils
							.format(params, "utf-8");
					url += "?" + paramString;
				}
				HttpGet httpGet = new HttpGet(url);

				httpResponse = Constant.httpClient.execute(httpGet);

			}
			
			response = EntityUtils.toString(httpResponse.getEntity());

			// Drop the first line and unwrap the XML string element
			response = response.substring(response.indexOf('\n') + 1);
			response = response.replace(
					"<string xmlns=\"http://vendor.example/\">", "");
			response = response.replace("</string>", "");

		
		} catch (SocketTimeoutException e) {
			response = "Our servers are currently under maintenance, Plaese try after sometime";
		} catch (ConnectTimeoutException e) {

			response = "Our servers are currently under maintenance, Plaese try after sometime";

		} catch (IOException e) {
			e.printStackTrace();
			response = "";
		}

		return response;

	}

	public static HttpParams returnparamas() {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return httpParameters;
	}


}
