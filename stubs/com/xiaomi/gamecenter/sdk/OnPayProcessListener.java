// Stand-in for the game-center SDK (sign-in, pay, exit): only the members this app calls.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
