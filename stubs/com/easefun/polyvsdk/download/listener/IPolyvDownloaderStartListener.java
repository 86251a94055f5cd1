// Stand-in for the Polyv SDK listener of the same name: the start of a download (the server has answered).
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener {
    void onStart();
}
