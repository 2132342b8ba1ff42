// Stand-in for the Hyphenate chat SDK (not the real SDK): the app has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    /** Nothing to load: the app uses no groups. */
    public void loadAllGroups() {
    }
}
