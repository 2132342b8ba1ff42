/*
 * Uploads one local image to an Alibaba Cloud OSS bucket using temporary STS credentials.
 * initAliOssParam records the context, listener, object key and file path, then starts
 * GetAliOssKeyTask to fetch credentials; only when the returned common bean passes the login check
 * does setRequestParam build the OSS client and start a thread that hands everything to
 * PutObjectSamples. The credential fields are static, so each fetch overwrites them for every
 * instance.
 */
package com.zalvebex.dog.alicloudoss;

import android.content.Context;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.zalvebex.dog.bean.AliOssKeyBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetAliOssKeyTask;
import com.zalvebex.dog.utils.UtilOperation;

public class AliCloudOssManager {
	private static final String testBucket = "udog";
	private String uploadObject = "sampleObject";
	private String uploadFilePath = "<upload_file_path>";
	
	/**
	 * Overwritten in onSuccessLogin just before setRequestParam reads them, which is the only path
	 * that builds the client.
	 */
	private static String accessKeyId = "**************" ;//** 阿里云OSS的Key ID 临时key 
	private static String accessKeySecret = "*******************"; //** 阿里云OSS的 Key Secret 临时key 
	private static String securityToken = "*******************"; //** 阿里云OSS的securityToken 临时key 
	
	private static final String endpoint = "https://oss-cn-shenzhen.aliyuncs.com" ;		//服务器请求地址
	
	private OSS oss;
	private Context mContext;
	private PutObjectSamples.OnUploadListener mListener;
	
	private OSSCredentialProvider credentialProvider ;
	
	/** 上传图片的初始化 */
	public void initAliOssParam(Context context,PutObjectSamples.OnUploadListener listener,String uploadObj,String uploadImgPath){
		mContext = context;
		mListener = listener;
		uploadObject = uploadObj;
		uploadFilePath = uploadImgPath;
		initParams();
	}

	private void initParams() {
		//自动获取keyid和securetoken
		new GetAliOssKeyTask(mContext,new Callback<Pair<CommonBean,AliOssKeyBean>>() {
			
			@Override
			public void onFinish(final Pair<CommonBean, AliOssKeyBean> result) {
				// A null result, or a failed login check below, ends the flow with no client built
				// and no callback to the listener.
				if(result != null){
					UtilOperation.analysisLoginBean(mContext, result.first,new UtilOperation.OnLoginListener() {
						
						@SuppressWarnings("static-access")
						@Override
						public void onSuccessLogin() {
							accessKeyId = result.second.getAccessKeyId();
							accessKeySecret = result.second.getAccessKeySecret();
							securityToken = result.second.getSecurityToken();
							System.out.print("==========获得的keyid是" + accessKeyId);
							setRequestParam();
						}
						
						@Override
						public void onFailLogin() {
							
						}
					});
				}
			}
		}).execute();
		
	}
	
	private void setRequestParam() {
		// The provider is built from the three values just fetched.
		credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret,securityToken);

		ClientConfiguration conf = new ClientConfiguration();
		// Both timeouts are in milliseconds, 15 * 1000 = 15000.
		conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
		conf.setSocketTimeout(15 * 1000); // socket超时，15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
		OSSLog.enableLog();
		// 注册配置到OSS SDK
		oss = new OSSClient(mContext, endpoint, credentialProvider, conf);	//服务器请求地址

		// The put runs on a new thread rather than on the thread that delivered the callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//创建上传对象
				PutObjectSamples putObject = new PutObjectSamples(mContext, mListener, oss, testBucket, uploadObject, uploadFilePath);
				//上传图片
				putObject.putObjectFromLocalFile();
			}
		}).start();
	}
}
