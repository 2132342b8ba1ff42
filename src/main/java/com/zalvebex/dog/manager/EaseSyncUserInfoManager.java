/*
 * Fetches the friend map with GetEachFriendTask and, after analysisBean reports success with a
 * non-null map, installs an EaseUI profile provider backed by it. The provider resolves the user's
 * own stored id from the local nickname and head picture entries, and resolves any other name from
 * the map. Lookups therefore see whichever map the last successful fetch stored.
 */
package com.zalvebex.dog.manager;

import android.content.Context;
import android.util.Pair;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.FriendBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetEachFriendTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EaseSyncUserInfoManager {
	private Context mContext;
	private Map<String, FriendBean> mFriendMap;

	public void getEachFriend(Context context) {
		mContext = context;
		// 获取所有好友
		new GetEachFriendTask(mContext, new Callback<Pair<CommonBean, Map<String, FriendBean>>>() {
			@Override
			public void onFinish(final Pair<CommonBean, Map<String, FriendBean>> t) {
				if (t != null) {
					UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
						@Override
						public void onSuccessAnalys() {
							// The provider is installed only for a non-null map; with null, no
							// provider is set here and any earlier one stays.
							mFriendMap = t.second;
							// 设置用户昵称和头像的提供者
							if (mFriendMap != null) {
								EaseUI easeUI = EaseUI.getInstance();
								easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
									@Override
									public EaseUser getUser(String username) {
										return getFriendInfo(username);
									}
								});
							}
						}
					});
				}
			}
		}).execute();
	}

	/**
	 * 获取好友或者群成员信息
	 */
	private EaseUser getFriendInfo(String name) {
		String petId = CommonStore.readString(mContext, "petid");
		EaseUser mEaseUser = new EaseUser(name);
		if (name.equals(petId)) {
			// 自己的昵称和头像从本地读取
			EMClient.getInstance().updateCurrentUserNick(CommonStore.readString(mContext , name));
			
			mEaseUser.setNick(CommonStore.readString(mContext, "nickname"));
			mEaseUser.setAvatar(CommonStore.readString(mContext, "headPic"));
		} else {
			// Every entry is visited on each lookup, even after a match. Each friend's nick is
			// stored under their id and their photo under the id plus "avatar", e.g. "42" and
			// "42avatar".
			Set<Map.Entry<String, FriendBean>> entrySet = mFriendMap.entrySet();
			Iterator<Map.Entry<String, FriendBean>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, FriendBean> next = iterator.next();
				CommonStore.storeString(mContext, String.valueOf(next.getKey()), next.getValue().getNick_name());
				CommonStore.storeString(mContext, next.getKey() + "avatar", next.getValue().getPhoto());

				if (name.equals(next.getKey())) {
					mEaseUser.setNick(next.getValue().getNick_name());
					mEaseUser.setAvatar(next.getValue().getPhoto());
				}
			}
		}
		// A name not in the map returns a user with only its name set.
		return mEaseUser;
	}
}
