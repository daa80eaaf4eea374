/*
 * Holds compile-time constants: OAuth 1.0 request, access and authorize endpoint URLs with
 * consumer credentials, a callback URL built from a scheme and host, an app secret key and a
 * currency id.
 */
package com.belvalix.lostpalace;

public class Constants {
	public static final String REQUEST_URL = "http://api.twitter.com/oauth/request_token";
	public static final String ACCESS_URL = "http://api.twitter.com/oauth/access_token";
	public static final String AUTHORIZE_URL = "http://api.twitter.com/oauth/authorize";
	public static final String CONSUMER_KEY =  "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";
	public static final String OAUTH_CALLBACK_HOST = "callback";
	public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;

	public static final String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

	public static final String CURRENCY_GOLD = "YOUR_CURRENCY_ID";
}
