// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * A voice clip. The recorded file stays where it is; getSoundToFile copies it to the requested
 * path, which is what a download amounts to in-process.
 */
public class TIMSoundElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String path;
    private long duration;
    private long dataSize;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    /**
     * The data size is the file length at the time the path is set.
     */
    public void setPath(String path) {
        this.path = path;
        this.dataSize = path == null ? 0 : new File(path).length();
    }

    /**
     * @param duration 时长（秒）
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void getSoundToFile(String outPath, TIMCallBack callBack) {
        if (path == null || !new File(path).isFile()) {
            callBack.onError(6004, "sound file not found");
            return;
        }
        try {
            Files.copy(new File(path).toPath(), new File(outPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callBack.onError(6004, e.getMessage());
            return;
        }
        callBack.onSuccess();
    }
}
