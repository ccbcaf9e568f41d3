// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    public TIMFaceElem() {
        super(TIMElemType.Face);
    }
}
