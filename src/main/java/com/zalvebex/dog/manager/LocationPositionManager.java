/*
 * Gets a location fix through the Baidu location SDK: locationMyPosi builds a client on the
 * application context, applies the options, registers MyLocationListener and starts the client.
 * The first result closes the dialog and reports failure on a null result or a network-exception
 * type, or success otherwise. It then unregisters the listener and stops the client.
 */
package com.zalvebex.dog.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.widget.MyDialog;

/**
 * 定位管理（百度定位SDK）
 *
 */
public class LocationPositionManager {

	private Context mContext;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();// 实现BDLocationListener接口
	private OnLocationListener mOnLocationListener;

	public void locationMyPosi(Context context, OnLocationListener onLocationListener) {
		this.mContext = context;
		this.mOnLocationListener = onLocationListener;
		// The application context keeps the client apart from the calling activity's lifetime;
		// mContext is still used for the toast.
		mLocationClient = new LocationClient(context.getApplicationContext());// 声明LocationClient类

		// 配置定位SDK参数
		initLocation();
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();// 开启客户端
	}

	/**
	 * 配置定位SDK参数
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		// 返回全部地址信息
		option.setAddrType("all");

		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// Asks for a fix every 5000 ms, but the listener stops the client after the first result,
		// so normally only one arrives.
		option.setScanSpan(5000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

		mLocationClient.setLocOption(option);
	}

	/**
	 * 监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			MyDialog.onfinishDialog();
			if (location != null) {
				if (location.getLocType() == BDLocation.TypeNetWorkException) {
					ToastUtil.makeShortText(mContext, R.string.waiting_no_net);
					mOnLocationListener.onFailLocation();
				} else {
					// Both doubles become decimal text through String.valueOf before being passed
					// on.
					String longit = String.valueOf(location.getLongitude());
					String lati = String.valueOf(location.getLatitude());
					// 注意这里是先传入经度，后是纬度
					mOnLocationListener.onSuccessedLocation(longit, lati, location);
				}
			} else {
				mOnLocationListener.onFailLocation();
			}

			// This cleanup runs for success and failure alike.
			if (mLocationClient != null) {
				mLocationClient.unRegisterLocationListener(this);
				mLocationClient.stop();
			}
		}
	}

	public interface OnLocationListener {
		void onSuccessedLocation(String longit, String lati, BDLocation location);

		void onFailLocation();

		void onNoNetworkConnect();
	}
}
