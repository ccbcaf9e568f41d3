package com.ixdatro.base.im.core;

import java.io.Serializable;

/**
 * A chat party as the IM bridge sees it. Serializable, because ChatCondition carries two of them
 * through an Intent.
 */
public class IMUser implements Serializable {

    private String id;
    private String name;
    private String image;

    public IMUser(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
