// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/** Files travel base64 encoded; a fetched file is kept in the cache, named by its id. */
class TIMFiles {
    static String upload(String path) throws TIMServer.Failure {
        try {
            String data = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath()));
            return TIMServer.signed("stub/im/upload", TIMServer.params("data", data)).getAsString();
        } catch (IOException e) {
            throw new TIMServer.Failure(6004, "file not found: " + path);
        }
    }

    /** The local copy of the file (fetched when missing), or null when it can't be had. */
    static String fetch(String fileId, String suffix) {
        File file = new File(TIMManager.getInstance().cacheDir(), fileId + suffix);
        if (!file.isFile()) {
            try {
                String data = TIMServer.signed("stub/im/file", TIMServer.params("id", fileId)).getAsString();
                Files.write(file.toPath(), Base64.getDecoder().decode(data));
            } catch (TIMServer.Failure | IOException e) {
                return null;
            }
        }
        return file.getPath();
    }
}
