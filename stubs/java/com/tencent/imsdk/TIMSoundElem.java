// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * A voice clip. Sending uploads the recorded file to the IM service; getSoundToFile fetches it
 * from there to the requested path.
 */
public class TIMSoundElem extends TIMElem {
    private String uuid = UUID.randomUUID().toString();
    private String path;
    private String fileId;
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
        TIMServer.async(() -> {
            String from = path != null && new File(path).isFile() ? path : fileId == null ? null : TIMFiles.fetch(fileId, ".sound");
            if (from == null) {
                throw new TIMServer.Failure(6004, "sound file not found");
            }
            try {
                Files.copy(new File(from).toPath(), new File(outPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new TIMServer.Failure(6004, e.getMessage());
            }
            return null;
        }, callBack);
    }

    void toService(JsonObject json) throws TIMServer.Failure {
        if (fileId == null) {
            fileId = TIMFiles.upload(path);
        }
        json.addProperty("file", fileId);
        json.addProperty("uuid", uuid);
        json.addProperty("duration", duration);
        json.addProperty("dataSize", dataSize);
    }

    static TIMSoundElem fromService(JsonObject json) {
        TIMSoundElem elem = new TIMSoundElem();
        elem.fileId = json.get("file").getAsString();
        elem.uuid = json.get("uuid").getAsString();
        elem.duration = json.get("duration").getAsLong();
        elem.dataSize = json.get("dataSize").getAsLong();
        return elem;
    }
}
