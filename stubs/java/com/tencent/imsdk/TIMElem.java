// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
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
