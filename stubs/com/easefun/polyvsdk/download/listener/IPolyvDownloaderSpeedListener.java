// Stand-in for the Polyv SDK listener of the same name: download speed, in bytes per second.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
