// Stand-in for the TuSDK image SDK (not the real SDK): a picture's id and path in the album.
package org.lasque.tusdk.core;

public class ImageSqlInfo {
    public long id;
    public String path;
}
