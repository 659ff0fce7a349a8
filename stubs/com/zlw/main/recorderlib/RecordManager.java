// Stand-in for RecordManager (com.zlw.main.recorderlib), which no registry serves; no recording, no server contact.
package com.zlw.main.recorderlib;

import android.app.Application;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean showLog) {
    }
}
