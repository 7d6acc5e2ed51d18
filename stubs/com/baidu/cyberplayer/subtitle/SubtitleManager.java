package com.baidu.cyberplayer.subtitle;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the player SDK's subtitle manager: keeps the subtitle file it is given, and for a
 * subtitle URL downloads it into the given folder and reports the outcome. It draws nothing.
 */
public class SubtitleManager {

    private String subtitlePath;

    public void startSubtitle(String path) {
        subtitlePath = path;
    }

    public void startSubtitle(final String url, final String folder, final String name, int offset,
            final DownFinishCallback callback) {
        new Thread() {
            @Override
            public void run() {
                File target = new File(folder, name);
                boolean ok = false;
                try {
                    target.getParentFile().mkdirs();
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    subtitlePath = target.getPath();
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                if (callback != null) {
                    callback.onDownFinished(ok, ok ? target.getPath() : url);
                }
            }
        }.start();
    }

    public String getSubtitlePath() {
        return subtitlePath;
    }
}
