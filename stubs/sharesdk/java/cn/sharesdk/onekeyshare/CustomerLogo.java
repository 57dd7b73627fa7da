// Stand-in for ShareSDK's CustomerLogo: an extra cell of a share sheet.
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;

public class CustomerLogo {
    public Bitmap logo;
    public String label;
}
