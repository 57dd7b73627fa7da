// Stand-in for the IM SDK's TIMElem: one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
}
