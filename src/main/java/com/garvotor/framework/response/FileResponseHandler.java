/*
 * Streams a response body into the target path plus ".tmp" and renames it once complete. With a
 * known total length, the temp file is sized to that total plus 4 bytes. The last 4 bytes store
 * the int offset reached when a resumable download is interrupted, and the constructor reads that
 * offset back into the request's range start. download checks a resumed file's size and the free
 * space, writes from the server's range start and reports progress.
 */
package com.garvotor.framework.response;

import android.os.Environment;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.AbstractHttpRequest;
import com.garvotor.framework.http.BaseResponseHandler;
import com.garvotor.framework.http.ClassRegistry;
import com.garvotor.framework.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 结果返回。支持断点下载功能
 * 
 */
public class FileResponseHandler extends BaseResponseHandler {

	private static final String TAG = "FileResponseHandler";

	private final static String TEMP_SUFFIX = ".tmp";

	private boolean resume;
	private File tempFile;

	static {
		// Registers both download exceptions with ClassRegistry as non-retryable, with error code
		// 10 for too little space and 5 for a mismatched resume.
		ClassRegistry.addNonRetryableException(InsufficientSpaceException.class);
		ClassRegistry.addNonRetryableException(IncompleteDownloadException.class);
		ClassRegistry.putErrorCode(InsufficientSpaceException.class, 10);
		ClassRegistry.putErrorCode(IncompleteDownloadException.class, 5);
	}

	/**
	 * @param file
	 *            下载之后的文件，这里实际上会先下载到file+".tmp"这个临时文件中，下载成功之后再更名为file
	 * @throws IOException
	 */
	public FileResponseHandler(File file) throws IOException {
		this(file, false, null);
	}

	/**
	 * @param file
	 * @param resume
	 *            是否断点下载
	 * @param request
	 * @throws IOException
	 */
	public FileResponseHandler(File file, boolean resume,
			AbstractHttpRequest request) throws IOException {

		// external space not available
		if (isExternalPath(file.getAbsolutePath()) && !Utils.hasSDCard()) {
			throw new SdCardUnavailableException();
		}

		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		if (file.exists()) {
			file.delete();
		}

		File tempFile = new File(file.getAbsolutePath() + TEMP_SUFFIX);
		// A resume needs at least the 4-byte trailer; otherwise the temp file is reset to empty so
		// download treats it as a fresh start.
		if (resume && tempFile.exists() && tempFile.length() >= 4) {
			// Temp file holds a partial download, need to resume

			// TODO: 断点续传时,如果响应与请求不一致，会不会引发问题
			RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
			// Example: a 1000-byte total gives a 1004-byte file; if it was interrupted at 600 the
			// trailer holds 600, and the request restarts from byte 600.
			raf.seek(raf.length() - 4);
			request.setRangeStart(raf.readInt());
			raf.close();
		} else {
			tempFile.delete();
			tempFile.createNewFile();
		}
		this.tempFile = tempFile;
		this.resume = resume;
	}

	// 从返回response的header中解析出文件总长度
	private int parseTotalLength(Header[] headers) {
		// Content-Range takes precedence over Content-Length, and header names match
		// case-insensitively by substring. A parse failure, such as a total of "*" or a value
		// above Integer.MAX_VALUE, yields -1, as does having neither header.
		try {
			// 如果header中包含"content-range"，表明是分段下载，那么从这一段中获得整个文件长度
			// Content-Range: bytes 27196-86867559/86867560
			for (Header header : headers) {
				String headerName = header.getName();
				if (headerName.toLowerCase(Locale.US).contains("content-range")) {
					String totalRange = header.getValue();
					return Integer.valueOf(totalRange.substring(
							totalRange.indexOf('/') + 1, totalRange.length()));
				}
			}

			// 如果没有分段下载，那么header中可能包含整个文件的长度
			// content-length: 86840364
			for (Header header : headers) {
				String headerName = header.getName();
				if (headerName.toLowerCase(Locale.US).contains("content-length")) {
					return Integer.valueOf(header.getValue());
				}
			}
		} catch (Exception e) {
			Logger.debug(TAG, "number format error");
		}
		return -1;
	}

	// 解析出分段下载的开始位置
	private int parseRangeStart(Header[] headers) {
		// Returns the first number of Content-Range, e.g. 600 from "bytes 600-999/1000". Without
		// that header, or if parsing fails, it returns 0.
		int rangeStart = 0;
		try {
			for (Header header : headers) {
				String headerName = header.getName();
				// 分段下载: Content-Ranges: bytes 7337790-86867559/86867560
				if (headerName.toLowerCase(Locale.US).contains("content-range")) {
					String totalRange = header.getValue();
					rangeStart = Integer.valueOf(totalRange.substring(
							totalRange.indexOf(' ') + 1, totalRange.indexOf('-')));
					break;
				}
			}
		} catch (Exception e) {
			Logger.debug(TAG, "number format error");
		}
		return rangeStart;
	}

	private boolean isExternalPath(String absolutePath) {
		return absolutePath.startsWith(Environment
				.getExternalStorageDirectory().getAbsolutePath());
	}

	private boolean isInternalPath(String absolutePath) {
		return absolutePath.startsWith("/data/data");
	}

	public void onSuccess(Header[] headers, File file) {
	}

	/**
	 * @param headers
	 *            返回的文件头信息，用于判断是否是断点下载
	 * @param entity
	 *            返回的文件内容
	 * @return
	 */
	public File download(Header[] headers, HttpEntity entity) {
		try {
			InputStream is = entity.getContent();
			// With no content stream the temp file is returned as is and nothing is renamed.
			if (is == null) {
				return tempFile;
			}

			RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");

			boolean completed = false;
			try {
				long totalLength = parseTotalLength(headers);
				boolean contentLengthMissing = totalLength == -1;
				boolean tempFileEmpty = tempFile.length() == 0;
				// Without a known total there is no trailer slot, so resume is dropped and no seek
				// happens.
				if (contentLengthMissing) {
					resume = false;
				}
				// 校验对比是否下载出错
				if (!tempFileEmpty && resume
						&& tempFile.length() - 4 != totalLength) {
					// Reached when a non-empty resumed temp file is not exactly total + 4 bytes,
					// e.g. 1010 against a total of 1000; the file is discarded.
					tempFile.delete();
					throw new IncompleteDownloadException();
				}

				// 检查空间容量是否足够
				if (tempFileEmpty && !contentLengthMissing
						&& isExternalPath(tempFile.getAbsolutePath())) {
					// Free space is checked only on a fresh start with a known length, against the
					// whole total.
					if (Utils.getAvailableExternalSize() < totalLength) {
						tempFile.delete();
						throw new InsufficientSpaceException(
								"external space not enough. request for "
										+ totalLength
										+ " bytes ,"
										+ " current available size is "
										+ Utils.getAvailableExternalSize());
					}
				}
				if (tempFileEmpty && !contentLengthMissing
						&& isInternalPath(tempFile.getAbsolutePath())) {

					if (Utils.getAvailableInternalSize() < totalLength) {
						tempFile.delete();
						throw new InsufficientSpaceException(
								"internal space not enough. request for "
										+ totalLength
										+ " bytes ,"
										+ " current available size is "
										+ Utils.getAvailableInternalSize());
					}
				}

				if (tempFileEmpty && !contentLengthMissing) {
					// Preallocating total + 4 puts the trailer at offset totalLength, where an
					// interrupt writes it.
					raf.setLength(totalLength + 4); // 保留4个字节用于存放分段下载的信息
				}

				if (resume) {
					int seek = parseRangeStart(headers);
					raf.seek(seek);
				}

				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				// Counting starts at the range start so that progress and the trailer hold
				// absolute file offsets, e.g. 600 + 400 read = 1000.
				int currentLength = parseRangeStart(headers);
				while ((bytesRead = is.read(buffer)) != -1) {
					currentLength += bytesRead;
					raf.write(buffer, 0, bytesRead);

					onProgress(currentLength, (int) totalLength);

					if (Thread.currentThread().isInterrupted()) {
						if (!resume) {
							// 断点下载支持的情况下，直接保留临时文件，下次可使用断点下载功能恢复下载
							// 但是如果不支持断点下载，就把temp文件删除掉
							deleteTempFile();
						} else {
							// 断点下载的情况下,需要在临时文件的最后4个字节记下断点下载的位置
							raf.seek(totalLength);
							// resume is true here only with a known total, so offset totalLength
							// is the trailer slot reserved above.
							raf.writeInt(currentLength);
						}
						break;
					}
				}

				// 判断是下载是否完成, 对于没有Content-Length的情况，只检测文件是否全部下载
				// 对于有Content-Length的情况，检测文件下载的长度是否与response header中的一致

				completed = !Thread.currentThread().isInterrupted();

				// Without a length, any uninterrupted end counts as complete; with one, the byte
				// count must equal the total exactly.
				if (completed && (contentLengthMissing || !contentLengthMissing
						&& currentLength == totalLength)) {
					completed = true;
				} else {
					completed = false;
				}

				if (completed && !contentLengthMissing) {
					// Truncating to totalLength drops the 4-byte trailer before the rename.
					raf.setLength(totalLength);
				}
			} finally {
				is.close();
				raf.close();
				// Only a completed download is renamed to the name without ".tmp" and returned;
				// otherwise the temp file object is returned.
				if (completed) {
					String fileName = tempFile.getAbsolutePath();
					fileName = fileName.substring(0, fileName.length() - TEMP_SUFFIX.length());
					File doneFile = new File(fileName);
					tempFile.renameTo(doneFile);
					return doneFile;
				}
			}
			return tempFile;
		} catch (IOException e) {
			// sneakyThrow rethrows the original IOException, such as InsufficientSpaceException,
			// without declaring it.
			throw FileResponseHandler.<RuntimeException> sneakyThrow(e);
		}
	}

	@Override
	public void onContentLength(int max) {
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
		onSuccess(headers, (File) data);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return download(headers, entity);
	}

	// 删除temp文件
	public boolean deleteTempFile() {
		return tempFile == null ? false : tempFile.exists()
				&& tempFile.delete();
	}

	public File getTempFile() {
		return tempFile == null ? null : tempFile.exists() ? tempFile : null;
	}

	// 不声明受检异常的情况下抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
