/*
 * Plain holder for one call's body, status code (-1 until set) and caught exception.
 */
package com.talvirio.gamesdk.utils;

public class HttpResult {
	public String result = null;
	public int statuCode = -1;
	public Exception excep = null;
	
	@Override
	public String toString() {
		
		return "HttpResult [result=" + result + ", statuCode=" + statuCode + ", excep=" + excep + "]";
	}
}
