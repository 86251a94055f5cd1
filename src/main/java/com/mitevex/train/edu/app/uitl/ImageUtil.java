// SKELETON (to be filled)
package com.mitevex.train.edu.app.uitl;

import android.content.Context;

public class ImageUtil {
    public static ImageUtil getInstance(Context context) {
        return new ImageUtil();
    }

    public void loadImage(String url, int width, int height, ImageCallback callback) {
    }

    public interface ImageCallback {
        void loadFinish(Load load);
    }

    public static class Load {
        public String url;
        public String newPath;
    }
}
