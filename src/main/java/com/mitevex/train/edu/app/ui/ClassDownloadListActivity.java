/*
 * Copies four string extras from the launching intent into the initial properties of the script
 * component, under the same key names.
 */
package com.mitevex.train.edu.app.ui;

import android.os.Bundle;

/**
 * 班级下载列表：脚本页面，初始属性为班级、必修数据、选课和目录
 */
public class ClassDownloadListActivity extends BlankActivity {

    @Override
    protected Bundle getInitialProperties() {
        Bundle bundle = new Bundle();
        // A missing extra is stored as a null string, so all four keys are always present in the
        // bundle.
        bundle.putString("itemId", getIntent().getStringExtra("itemId"));
        bundle.putString("compulsoryData", getIntent().getStringExtra("compulsoryData"));
        bundle.putString("take", getIntent().getStringExtra("take"));
        bundle.putString("mulu_data", getIntent().getStringExtra("mulu_data"));
        return bundle;
    }
}
