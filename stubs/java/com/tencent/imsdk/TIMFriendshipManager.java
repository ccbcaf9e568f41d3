// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User profiles, kept in memory. A user nobody has set a profile for gets a blank one.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    private synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    /**
     * forceUpdate makes no difference, as every profile is local.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            result.add(profileOf(identifier));
        }
        callBack.onSuccess(result);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        callBack.onSuccess(profileOf(loginUser));
    }

    /**
     * Reads the nickname from "Tag_Profile_IM_Nick" and the avatar from "Tag_Profile_IM_Image";
     * other keys are ignored.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile profile = profileOf(loginUser);
        if (profileMap.containsKey("Tag_Profile_IM_Nick")) {
            profile.nickName = String.valueOf(profileMap.get("Tag_Profile_IM_Nick"));
        }
        if (profileMap.containsKey("Tag_Profile_IM_Image")) {
            profile.faceUrl = String.valueOf(profileMap.get("Tag_Profile_IM_Image"));
        }
        callBack.onSuccess();
    }
}
