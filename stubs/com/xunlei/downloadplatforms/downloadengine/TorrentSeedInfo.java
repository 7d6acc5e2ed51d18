/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.downloadengine;

/** A file inside a torrent seed. */
public class TorrentSeedInfo {
}
