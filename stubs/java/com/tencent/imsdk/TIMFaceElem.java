// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    public TIMFaceElem() {
        super(TIMElemType.Face);
    }
}
