/*
 * Uploads a firmware file to a device as a hand-built multipart/form-data POST over a raw socket,
 * reporting progress on the 33–66 scale. uploadFile writes the header, the file and the closing
 * boundary, then scans the reply for one of two marker lines. On the marker that yields 0, it
 * posts a reboot command through postCommand and deletes the file. onPostExecute maps the integer
 * result to SUCCESS or an ErrorCode.
 */
package com.telsaza.cgi;

import android.os.AsyncTask;
import android.util.Log;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public final class FirmwareUploadTask extends AsyncTask<String, Integer, Integer> {

	private String serverUrl;
	private String filePath;
	private String fileName;
	private DefaultHttpClient httpClient;
	private HttpPost httpPost;
	private Socket socket;
	private OutputStream socketOutput;
	private InputStream socketInput;
	private UploadListener listener;
	private File file;
	private long fileLength;

	/**
	 * fileName, the text after the last '/', goes into the part's filename attribute; fileLength
	 * stays 0 unless the path is an existing regular file.
	 */
	public FirmwareUploadTask(String url, String path, UploadListener listener) {
		this.serverUrl = url;
		this.filePath = path;
		this.listener = listener;
		this.fileName = path.substring(path.lastIndexOf("/") + 1);
		file = new File(filePath);
		if (file.exists() && file.isFile()) {
			fileLength = file.length();
		}
	}

	private int uploadFile(String url) {
		// Result codes: 0 on the first marker checked below, -2 on the lowpower marker, -3 on any
		// other reply, and -1 on socket or I/O failure; onPostExecute maps each one.
		int result = -1;
		InputStream inputStream;
		// 表示数据块的开始 Content-Disposition后面的name是请求的字段名，filename是请求的文件名
		String startBoundary = "------WebKitFormBoundaryeOvqQMuvkKfnagI1";
		// startBoundary is the Content-Type boundary with the two leading dashes multipart
		// requires; the closing delimiter appends two more dashes.
		String endBoundary = "\r\n" + startBoundary + "--\r\n";

		// 消息头
		String headStr = startBoundary + "\r\n" + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"" + "\r\n" + "Content-Type: application/octet-stream\r\n" + "\r\n";
		String resultString = "null";
		BufferedReader in;
		try {
			String hostAndPath = url.substring(url.indexOf("//") + 2);
			String host = hostAndPath.substring(0, hostAndPath.indexOf("/"));
			socket = new Socket(host, 80);
			socket.setSoTimeout(30 * 1000);
			socketOutput = socket.getOutputStream();
			socketInput = socket.getInputStream();
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			// Content-Length is computed rather than measured: countend = file size + name length
			// + 188, plus its digit count, plus one if that adds a digit. E.g. 1000 bytes named
			// fw.bin: 1194 + 4 = 1198; countend 9996 gives 10000, then 10001.
			long countend = file.length() + fileName.length() + 188L;
			long countLength = countend + (String.valueOf(countend)).length();

			if (String.valueOf(countLength).length() != (String.valueOf(countend)).length()) {
				countLength++;
			}

			StringBuffer requestHeader = new StringBuffer();

			requestHeader.append("POST " + url + " " + "HTTP/1.1\r\n");
			requestHeader.append("Host: " + host + "\r\n");
			requestHeader.append("Connection: keep-alive\r\n");
			requestHeader.append("Content-Length: " + countLength + "\r\n");
			requestHeader.append("Cache-Control: max-age=0\r\n");
			requestHeader.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n");
			requestHeader.append("Origin: http://" + host + "\r\n");
			requestHeader.append("User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36\r\n");
			requestHeader.append("Content-Type: multipart/form-data; boundary=----WebKitFormBoundaryeOvqQMuvkKfnagI1\r\n");
			requestHeader.append("Referer: http://" + host + "/a_fu.shtml\r\n");
			requestHeader.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			requestHeader.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			requestHeader.append("Cookie: AUTOSCAN=" + 0 + "\r\n");
			requestHeader.append("\r\n");
			StringBuffer postHeader = new StringBuffer();
			postHeader.append(headStr);
			socketOutput.write(requestHeader.toString().getBytes());
			socketOutput.write(postHeader.toString().getBytes());
			socketOutput.flush();

			long total = 0;
			long lastProgress = 33L;
			while ((len = inputStream.read(buffer)) != -1) {
				total += len;
				socketOutput.write(buffer, 0, len);
				// Progress fills the second third; e.g. 1000 of 2000 bytes gives 33 +
				// 100*1000/2000/3 = 49. Starting lastProgress at 33 suppresses repeats of 33.
				long progress = 33 + (100L * total / fileLength / 3L);
				if (lastProgress != progress) {
					listener.onProgress(UpgradeState.INPROGRESS, (int) progress, null);
					lastProgress = progress;
				}
			}

			StringBuffer tailer = new StringBuffer();
			tailer.append(endBoundary);
			socketOutput.write(tailer.toString().getBytes());
			socketOutput.flush();
			in = new BufferedReader(new InputStreamReader(socketInput));
			String inputLine = null;
			int i = 0;
			if ((inputLine = in.readLine()) != null) {
				while (((resultString = in.readLine()) != null) && (i < 8)) {
					if (resultString.equals("nidaye") || resultString.equals("lowpower")) {
						break;
					}
					i++;
				}
			}

			// After the marker, the reboot post's reply is not used, and the local firmware copy
			// is deleted.
			if ("nidaye".equals(resultString)) {
				result = 0;
				// 烧写成功，开始重启路由
				postCommand(host, "reboot");
				socketOutput.flush();
				if (file.exists() && file.isFile()) {
					file.delete();
				}
			} else {
				result = "lowpower".equals(resultString) ? -2 : -3;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			result = -1;
			return -1;
		} finally {
			if (socketOutput != null) {
				try {
					socketOutput.close();
					socketOutput = null;
				} catch (IOException e) {
				}
			}
			if (socketInput != null) {
				try {
					socketInput.close();
					socketInput = null;
				} catch (IOException e) {
				}
			}
			if (socket != null) {
				try {
					socket.close();
					socket = null;
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Posts the command as form field data to /cgi-bin/sysupdate on the same host; returns the
	 * body on 200, "503" on 503, otherwise null. The 100 ms read timeout turns a slow reply into
	 * null.
	 */
	private String postCommand(String host, String data) {
		String result = null;
		String url = "http://" + host + "/cgi-bin/sysupdate";
		httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("data", data));
		try {
			HttpResponse response = null;
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 100);
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity, "UTF-8");
			} else if (response.getStatusLine().getStatusCode() == 503) {
				Log.e("", "Error Response = " + response.getStatusLine().toString());
				result = "503";
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
		} finally {
			closeHttp();
		}
		return result;
	}

	private void closeHttp() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		if (httpPost != null) {
			httpPost.abort();
			httpPost = null;
		}
	}

	/**
	 * Only while RUNNING: closing the socket streams makes blocked I/O in uploadFile throw, and
	 * closeHttp stops a reboot post; AsyncTask then calls onCancelled, so listeners get FAIL
	 * without a reason.
	 */
	public final void cancelUpload() {
		if (this != null) {
			if (getStatus() == Status.RUNNING) {
				cancel(true);
				if (socketOutput != null) {
					try {
						socketOutput.close();
						socketOutput = null;
					} catch (IOException e) {
					}
				}
				if (socketInput != null) {
					try {
						socketInput.close();
						socketInput = null;
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
						socket = null;
					} catch (IOException e) {
					}
				}
				closeHttp();
			}
		}
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return uploadFile(serverUrl);
	}

	@Override
	protected final void onCancelled() {
		listener.onProgress(UpgradeState.FAIL, -1, null);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		// 66 ends the upload's share of progress; any code other than 0, -1 and -2 becomes
		// ILLEGAL_FW.
		if (result == 0) {
			listener.onProgress(UpgradeState.SUCCESS, 66, null);
		} else if (result == -1) {
			listener.onProgress(UpgradeState.FAIL, -1, ErrorCode.DEVICE_DISCONNECT);
		} else if (result == -2) {
			listener.onProgress(UpgradeState.FAIL, -1, ErrorCode.LOW_POWER);
		} else {
			listener.onProgress(UpgradeState.FAIL, -1, ErrorCode.ILLEGAL_FW);
		}

	}

}
