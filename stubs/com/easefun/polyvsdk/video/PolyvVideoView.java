// Stand-in for the Polyv SDK's PolyvVideoView: a VideoView that plays a vid from the file the download
// stand-in saved for it, else from <polyv.server>/<vid>.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

public class PolyvVideoView extends VideoView {

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One file per vid, so bitrate picks nothing. Sets nothing when the vid has no downloaded file and
     * must play from it, or no server is set.
     */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        File file = dir == null ? null : new File(dir, vid);
        if (file != null && file.isFile()) {
            setVideoPath(file.getAbsolutePath());
            return;
        }
        String server = System.getProperty("polyv.server");
        if (!mustFromLocal && server != null) {
            setVideoURI(Uri.parse(server + "/" + vid));
        }
    }
}
