// SKELETON (to be filled)
package com.mitevex.train.edu.app.ui;

public class VideoActivity extends MainActivity {
    public void play(String vid, int bitrate, boolean startNow, boolean mustFromLocal) { }
    public void setVid(String vid, String title) { }
    public void setImg(String img) { }
    public void setIma_play(boolean show) { }
    public void setplay_state(boolean play) { }
    public void goplay(String videoPic, String videoPlayHref) { }
    public void setMyClassId(String v) { }
    public void setmyClassCourseId(String v) { }
    public void setmyClassCourseVideoId(String v) { }
    public void setaccountId(String v) { }
    public void setdbNumber1(String v) { }
    public void setTxtPlay(String v) { }
}
