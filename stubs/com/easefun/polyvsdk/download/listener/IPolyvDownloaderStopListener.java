// Stand-in for the Polyv SDK listener of the same name: the end of a download that was stopped.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {
    void onStop();
}
