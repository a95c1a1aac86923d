/*
 * Decides whether a failed HTTP request should be retried and maps the exception to an integer
 * error code. The class sets and the code map are static and shared by every instance, while each
 * instance counts its own retries against maxRetries. evaluate is called once per failure, and
 * reset clears the count.
 */
package com.garvotor.framework.http;

import android.os.SystemClock;

import com.garvotor.framework.Logger;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.NoHttpResponseException;

public class ClassRegistry {

	private static final String tag = "RequestExceptionManager";
	
	private static HashSet retryableExceptions = new HashSet();
	private static HashSet nonRetryableExceptions = new HashSet();
	private static HashMap errorCodes = new HashMap();
	
	private int maxRetries;
	private int retryDelay;
	private int retryCount;

	static {
		// The retry sets are matched with isInstance, so subclasses match too, but the error-code
		// map is keyed by exact class.
		retryableExceptions.add(NoHttpResponseException.class);
		retryableExceptions.add(UnknownHostException.class);
		retryableExceptions.add(SocketTimeoutException.class);
		retryableExceptions.add(SocketException.class);
			
		nonRetryableExceptions.add(InterruptedException.class);
		nonRetryableExceptions.add(SSLHandshakeException.class);
		nonRetryableExceptions.add(SSLKeyException.class);
		nonRetryableExceptions.add(SSLPeerUnverifiedException.class);
		nonRetryableExceptions.add(SSLProtocolException.class);
		nonRetryableExceptions.add(SSLException.class);
		nonRetryableExceptions.add(NullPointerException.class);
			
		errorCodes.put(SSLException.class, Integer.valueOf(6));
		errorCodes.put(SocketTimeoutException.class, Integer.valueOf(3));
		errorCodes.put(SocketException.class, Integer.valueOf(2));
		errorCodes.put(NoHttpResponseException.class, Integer.valueOf(8));
		errorCodes.put(SSLHandshakeException.class, Integer.valueOf(6));
		errorCodes.put(SSLKeyException.class, Integer.valueOf(6));
		errorCodes.put(SSLPeerUnverifiedException.class, Integer.valueOf(6));
		errorCodes.put(SSLProtocolException.class, Integer.valueOf(6));
		errorCodes.put(SSLException.class, Integer.valueOf(6));
		errorCodes.put(InterruptedException.class, Integer.valueOf(-1));
		errorCodes.put(IOException.class, Integer.valueOf(2));
		errorCodes.put(NullPointerException.class, Integer.valueOf(4));
		errorCodes.put(Exception.class, Integer.valueOf(5));
	}

	
	ClassRegistry(int i, int j)
	{
		maxRetries = i;
		retryDelay = j;
	}
	
	public static void addRetryableException(Class class1)
	{
		retryableExceptions.add(class1);
	}
	
	public static void putErrorCode(Class class1, int i)
	{
		errorCodes.put(class1, Integer.valueOf(i));
	}
	
	/**
	 * Returns true if throwable is an instance of any class in the set, so a subclass of a listed
	 * class matches.
	 */
	private boolean containsInstance(HashSet hashset, Throwable throwable)
	{
		Iterator iterator = hashset.iterator();
		do
		{
			if(!iterator.hasNext())
				return false;
			Class class1 = (Class)iterator.next();
			if(!class1.isInstance(throwable))
				continue;
			return true;
		} while(true);
	}
	
	public static void addNonRetryableException(Class class1)
	{
		nonRetryableExceptions.add(class1);
	}
	
	RetryDecision evaluate(Exception exception)
	{
		RetryDecision retrydecision = new RetryDecision();
		// Retries only while retryCount < maxRetries and the exception matches a retryable class;
		// a retryable match wins over a non-retryable one. Any other case, including classes
		// listed in neither set, does not retry.
		if(retryCount < maxRetries)
		{
			if(containsInstance(retryableExceptions, exception))
				retrydecision.retry = true;
			else
			if(containsInstance(nonRetryableExceptions, exception))
				retrydecision.retry = false;
			else
				retrydecision.retry = false;
		} else
		{
			retrydecision.retry = false;
		}
		Integer errorcode;
		if(retrydecision.retry)
		{
			Logger.w(tag, exception);
			// A retry blocks the calling thread for retryDelay milliseconds, and the returned
			// retryCount is the incremented count. For example, with maxRetries 3 the third
			// retryable failure returns retryCount 3 and the fourth stops.
			SystemClock.sleep(retryDelay);
			retrydecision.retryCount = ++retryCount;
		} else {
			Logger.e(tag, (new StringBuilder()).append("httprequest exception stop retry ")
												.append(exception.getClass().getSimpleName())
												.toString(), exception);
		}
		// Exact-class lookup: UnknownHostException is retryable but has no entry, so it gets 5.
		errorcode = (Integer)errorCodes.get(exception.getClass());
		retrydecision.errorCode = errorcode == null ? 5 : errorcode.intValue();
		return retrydecision;
	}
	
	void reset()
	{
		retryCount = 0;
	}
}
