/*
 * Retries an Apache HttpClient request for as long as it fails with a SardineException carrying
 * status 503, and gives up once a shared timer passes a limit. The timer starts only in the
 * constructor, so the 20-second budget covers every call made through one instance, not each
 * request on its own. Both overloads retry by calling themselves. Any other IOException aborts the
 * request and is rethrown, and going over the budget aborts it and throws status 408.
 */
package de.ralrenor.sardine.impl;

import java.io.IOException;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class SardineExceptionHandler {

 /**
  * Milliseconds per second; the timeout message divides by it, so 20000 / 1000 gives "20 s".
  */
 private static final int unit = 1000;

 private int DefaultTimeOut = unit * 20;
 private TimeUtils mTimeUtils = new TimeUtils();

 public SardineExceptionHandler() {
  mTimeUtils.startTimer();

 }

 public class TimeUtils {

  long startTime = 0;
  long endTime = 0;

  public long getTime() {
   // Each call overwrites endTime and returns the milliseconds elapsed since startTimer.
   endTime = System.currentTimeMillis();
   return endTime - startTime;
  }

  public void startTimer() {
   startTime = System.currentTimeMillis();
  }

 }

 // Retries the request while the server answers 503, until the timeout has elapsed
 @SneakyThrows
 public <T> T SardineExceptionHandler_SC_SERVICE_UNAVAILABLE(final HttpRequestBase httpRequest,
  final ResponseHandler<T> responseHandler, final AbstractHttpClient mClient, final HttpContext localContext) {

  // Checked before every attempt, retries included, so an attempt that begins at 19.9 s still runs
  // in full.
  if (mTimeUtils.getTime() > DefaultTimeOut) {
   httpRequest.abort();
   throw new SardineException("Unexpected response", HttpStatus.SC_REQUEST_TIMEOUT,
    "request time > " + DefaultTimeOut / unit + " s");
  }
  T result = null;
  try {
   result = mClient.execute(httpRequest, responseHandler, localContext);
  } catch (IOException e) {
   // Only a SardineException with status 503 leads to another attempt.
   if ((e instanceof SardineException) && (((SardineException) e).getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE)) {
    result = SardineExceptionHandler_SC_SERVICE_UNAVAILABLE(httpRequest, responseHandler, mClient, localContext);

   } else {
    httpRequest.abort();
    throw e;
   }
  }
  return result;

 }

 // Retries the request while the server answers 503, until the timeout has elapsed
 @SneakyThrows
 public HttpResponse SardineExceptionHandler_SC_SERVICE_UNAVAILABLE(final HttpRequestBase httpRequest, final AbstractHttpClient mClient,
  final HttpContext localContext) {
  if (mTimeUtils.getTime() > DefaultTimeOut) {
   httpRequest.abort();
   throw new SardineException("Unexpected response", HttpStatus.SC_REQUEST_TIMEOUT,
    "request time > " + DefaultTimeOut / unit + " s");
  }
  HttpResponse result = null;
  try {
   result = mClient.execute(httpRequest, localContext);
  } catch (IOException e) {
   if ((e instanceof SardineException) && (((SardineException) e).getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE)) {
    result = SardineExceptionHandler_SC_SERVICE_UNAVAILABLE(httpRequest, mClient, localContext);
   } else {
    httpRequest.abort();
    throw e;
   }
  }
  return result;

 }
}
