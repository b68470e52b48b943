// Stand-in for the game-center SDK (sign-in, pay, exit): only the members this app calls.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);
}
