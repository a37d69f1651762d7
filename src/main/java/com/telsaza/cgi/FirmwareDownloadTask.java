/*
 * Downloads a firmware file over HTTP on an AsyncTask worker and reports progress to a
 * DownloadListener on a 0–33 scale. downloadFile streams into a temp file named after the URL's
 * last path segment, and its finally block renames that file to a digest-based name or deletes it
 * when incomplete. A file already at the digest-based name is reused without copying.
 * onPostExecute and onCancelled turn the outcome into SUCCESS or FAIL callbacks.
 */
package com.telsaza.cgi;

import android.os.AsyncTask;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;
import com.telsaza.upgrade.UpgradeConstants;
import com.telsaza.util.UrlDigest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 
 * <p>
 * 固件文件下载异步类
 * 
 */
public final class FirmwareDownloadTask extends AsyncTask<String, Integer, Boolean> {
	/**
	 * Connection and streams are fields so cancelDownload can close them from the caller's thread
	 * while downloadFile blocks on them.
	 */
	private HttpURLConnection connection = null;
	private DownloadListener listener;
	private OutputStream fileOutput = null;
	private String filePath;
	private String targetPath;
	private InputStream inputStream = null;
	private long totalSize;
	private Thread downloadThread;
	boolean enabled = true;

	public FirmwareDownloadTask(DownloadListener listener) {
		this.listener = listener;
	}

    /**
	 * 下载升级包，如果目标文件已经存在则直接使用
	 * 
	 * @param params
	 *            URL地址
	 */
	private Boolean downloadFile(String... params) {
		boolean success = false;
		try {
			// Example: a URL ending in /fw/v2.bin gives temp file v2.bin and a target of the URL
			// digest plus .bin; a last segment without a dot throws here and the method returns
			// false.
			String urlStr = params[0].trim();
			String md5 = UrlDigest.digest(urlStr);
			String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
			String ext = fileName.substring(fileName.lastIndexOf("."));

			try {
				URL url = new URL(urlStr);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(5000);
				inputStream = connection.getInputStream();
				totalSize = connection.getContentLength();
				File downloadDir = new File(UpgradeConstants.DOWNLOAD_DIR);
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				filePath = UpgradeConstants.DOWNLOAD_DIR + File.separator + fileName;
				targetPath = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5 + ext;

				File targetFile = new File(targetPath);
				// A completed earlier download is reused: the stream is opened but not read, and
				// 33 steps of 20 ms still give listeners progress 1 through 33.
				if (targetFile.exists()) {
					downloadThread = new Thread();
					for(int i=0;i<33;i++){
						Thread.sleep(20);
						if (listener != null)
							listener.onProgress(UpgradeState.INPROGRESS,i+1, null);
					}
				} else {
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					fileOutput = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					long total = 0;
					int len;
					long lastProgress = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						fileOutput.write(buffer, 0, len);
						total += len;
						// Maps bytes received onto 0–33; e.g. 1500 of 3000 bytes gives
						// 100*1500/3000/3 = 16, reported only when the integer changes.
						long progress = 100L * total / totalSize / 3L;
						if (totalSize > 0 && lastProgress != progress) {
							listener.onProgress(UpgradeState.INPROGRESS, (int) progress, null);
							lastProgress = progress;
						}
					}

					fileOutput.flush();
					fileOutput.close();
					fileOutput = null;
				}

				inputStream.close();
				connection.disconnect();
				inputStream = null;
				connection = null;
				success = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e0) {
			e0.printStackTrace();
		} finally {

			if (inputStream != null) {
				try {
					inputStream.close();
					inputStream = null;
				} catch (Exception e0) {
				}
			}
			if (fileOutput != null) {
				try {
					fileOutput.close();
					inputStream = null;
				} catch (Exception e1) {
				}
			}

			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			// Commit rule: rename to the target only if the size equals a positive content length,
			// or the length was unknown (-1) and the copy finished; otherwise delete and report
			// failure.
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists()) {
					if ((file.length() == totalSize && totalSize > 0) || (totalSize < 0 && success)) {
						file.renameTo(new File(targetPath));
					} else {
						// 未下载完整的临时文件视为失败
						file.delete();
						success = false;
					}
				}

			}

		}
		return success;

	}

	/**
	 * Acts only while RUNNING: cancel(true) marks the task cancelled, and closing the stream and
	 * connection breaks a blocked read, so AsyncTask then calls onCancelled instead of
	 * onPostExecute.
	 */
	public final void cancelDownload() {
		if (this != null) {
			if (getStatus() == Status.RUNNING) {
				cancel(true);

				if (downloadThread != null) {
					downloadThread.interrupt();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
						inputStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fileOutput != null) {
					try {
						fileOutput.close();
						fileOutput = null;
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected final void onCancelled() {
		listener.onProgress(UpgradeState.FAIL, -1, null);
		if (filePath != null) {
			File f = new File(filePath);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		// 33 ends the download's share of progress; every failure, timeouts included, is reported
		// as NETWORK_DISCONNECT.
		if (result) {
			listener.onProgress(UpgradeState.SUCCESS, 33, null);
		} else {
			listener.onProgress(UpgradeState.FAIL, -1, ErrorCode.NETWORK_DISCONNECT);
		}
	}
}
