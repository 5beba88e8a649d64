/*
 * Direction of one sync: upload to the cloud, or download from it.
 */
package unnamed;

public enum SyncMode {
    UPLOAD,
    DOWNLOAD
}
