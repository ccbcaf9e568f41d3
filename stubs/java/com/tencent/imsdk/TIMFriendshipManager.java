// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * User profiles, kept by the IM service.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * forceUpdate makes no difference, as nothing is cached.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        TIMServer.async(() -> {
            List<TIMUserProfile> result = new ArrayList<>();
            for (JsonElement element : TIMServer.signed("stub/im/profiles", TIMServer.params("ids", String.join(",", identifiers))).getAsJsonArray()) {
                JsonObject json = element.getAsJsonObject();
                TIMUserProfile profile = new TIMUserProfile(json.get("identifier").getAsString());
                profile.nickName = json.get("nickName").getAsString();
                profile.faceUrl = json.get("faceUrl").getAsString();
                result.add(profile);
            }
            return result;
        }, callBack);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        List<String> self = new ArrayList<>();
        self.add(loginUser);
        getUsersProfile(self, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                callBack.onSuccess(profiles.get(0));
            }
        });
    }

    /**
     * Sends the nickname ("Tag_Profile_IM_Nick") and the avatar ("Tag_Profile_IM_Image"); other
     * keys are ignored.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (profileMap.containsKey("Tag_Profile_IM_Nick")) {
            params.put("nickName", String.valueOf(profileMap.get("Tag_Profile_IM_Nick")));
        }
        if (profileMap.containsKey("Tag_Profile_IM_Image")) {
            params.put("faceUrl", String.valueOf(profileMap.get("Tag_Profile_IM_Image")));
        }
        TIMServer.async(() -> TIMServer.signed("stub/im/setProfile", params), callBack);
    }
}
