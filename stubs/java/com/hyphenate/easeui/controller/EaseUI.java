// Stand-in for the EaseUI library (not the real library): holds the app's user profile provider
// that the chat screens ask for nicks.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        this.userProfileProvider = provider;
    }

    /** The nick the provider gives for the user, else the user name. */
    public String getNick(String username) {
        EaseUser user = userProfileProvider == null ? null : userProfileProvider.getUser(username);
        return user == null || user.getNick() == null || user.getNick().isEmpty() ? username : user.getNick();
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
