/*
 * Follows physical device rotation and switches the activity between portrait and landscape, but
 * only when toggle has armed it. switchFlag enables switching, and isLandscape records which
 * physical pose must come next. Reaching that pose flips the flag, and the following opposite pose
 * then applies the matching orientation.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

public class PolyvSensorHelper {
    private OrientationEventListener eventListener;
    private boolean switchFlag;
    private boolean isLandscape;

    public PolyvSensorHelper(Activity activity) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                final Activity current = activityRef.get();
                if (current == null)
                    return;

                boolean isPortrait = PolyvScreenUtils.isPortrait(current);
                // The bands cover 0–10, 350 and up, and 170–190 degrees for upright, and 80–100
                // and 260–280 degrees for sideways. The -1 reading for an unknown orientation
                // falls into neither band.
                if (((rotation > -1) && (rotation <= 10)) || (rotation >= 350) || ((rotation <= 190) && (rotation >= 170))) {
                    if (!isPortrait && switchFlag && !isLandscape) {
                        PolyvScreenUtils.setPortrait(current);
                    }
                    if (isPortrait && !isLandscape) {
                        isLandscape = !isLandscape;
                    }
                } else if (((rotation <= 100) && (rotation >= 80)) || ((rotation <= 280) && (rotation >= 260))) {
                    if (isPortrait && switchFlag && isLandscape) {
                        PolyvScreenUtils.setLandscape(current);
                    }
                    if (!isPortrait && isLandscape) {
                        isLandscape = !isLandscape;
                    }
                }
            }
        };
    }

    public void enable() {
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    /**
     * For example, toggle(true, false) while the screen is landscape returns the activity to
     * portrait once the device is held upright.
     */
    public void toggle(boolean switchFlag, boolean isLandscape) {
        this.switchFlag = switchFlag;
        this.isLandscape = isLandscape;
    }
}
