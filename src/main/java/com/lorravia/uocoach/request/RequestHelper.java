/*
 * Static wrappers that send a POST through the BaseRequest obtained for the given context, always
 * adding the app key from AppKeyStore. postRequest returns the string result of BaseRequest.post.
 * postRequestAsync passes a RequestCallback to postAsync and returns nothing.
 */
package com.lorravia.uocoach.request;

import android.content.Context;

import com.sdk.core.net.BaseRequest;
import com.sdk.core.storage.AppKeyStore;

public class RequestHelper{


	public static String getAppKey(Context context) {
		return AppKeyStore.getAppKey(context);
	}

	public static String postRequest(String service, String param,
			Context context) {
		BaseRequest baseRequest = BaseRequest.getInstance(context);
		// The app key is looked up again on every call.
		return baseRequest.post(service, param, getAppKey(context));
	}

	public static void postRequestAsync(String service, String param,
			Context context, RequestCallback callback) {
		BaseRequest baseRequest = BaseRequest.getInstance(context);
		baseRequest.postAsync(service, param, getAppKey(context), callback);
	}
}
