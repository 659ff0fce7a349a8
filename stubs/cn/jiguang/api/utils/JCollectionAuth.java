// Stand-in for JCore (cn.jiguang.api.utils), which no registry serves; it does not contact any server.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
