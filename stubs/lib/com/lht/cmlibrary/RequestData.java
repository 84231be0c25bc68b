package com.lht.cmlibrary;

/**
 * Stand-in for the outside library's reply holder: the web service's reply body.
 */
public class RequestData {
	public String responseData;
}
