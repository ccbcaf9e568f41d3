// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

/**
 * One part of a message; each subclass fixes its type.
 */
public abstract class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
