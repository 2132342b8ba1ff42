/*
 * Uploads one local file to an OSS bucket under a fixed object key and reports the outcome through
 * OnUploadListener. The client, bucket, key and path are fixed at construction, so each instance
 * describes a single upload, and putObjectFromLocalFile repeats that same upload each time it is
 * called.
 */
package com.zalvebex.dog.alicloudoss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 上传本地文件到OSS的bucket，在调用线程上同步执行并回调结果
 */
public class PutObjectSamples {

	private OnUploadListener mListener;
	private OSS oss;
	private String testBucket;
	private String testObject;
	private String uploadFilePath;

	public PutObjectSamples(Context context, OnUploadListener listener, OSS client, String testBucket, String testObject, String uploadFilePath) {
		this.mListener = listener;
		this.oss = client;
		this.testBucket = testBucket;
		this.testObject = testObject;
		this.uploadFilePath = uploadFilePath;
	}

	/** 以testObject为key上传本地文件 */
	public void putObjectFromLocalFile() {
		PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
		try {
			PutObjectResult putResult = oss.putObject(put);
			Log.d("PutObject", "UploadSuccess, ETag: " + putResult.getETag());
			// Success is reported only after putObject returns a result, and its ETag is logged
			// first.
			mListener.onSuccessUpload();
		} catch (ClientException e) {
			// 本地异常如网络异常等
			e.printStackTrace();
			// Both kinds of failure end in onFailUpload, so the listener cannot tell a local error
			// from a server error.
			mListener.onFailUpload();
		} catch (ServiceException e) {
			// 服务异常
			Log.e("PutObject", "ErrorCode: " + e.getErrorCode() + ", RawMessage: " + e.getRawMessage());
			mListener.onFailUpload();
		}
	}

	public interface OnUploadListener {
		void onSuccessUpload();

		void onFailUpload();
	}
}
