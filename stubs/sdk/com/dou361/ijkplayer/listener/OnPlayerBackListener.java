// Stand-in for the outside ijkplayer SDK (com.dou361.ijkplayer), not the real product:
// the listener PlayerView calls when Back is pressed outside full screen.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
