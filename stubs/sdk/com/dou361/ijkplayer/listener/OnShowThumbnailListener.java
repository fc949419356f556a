// Stand-in for the outside ijkplayer SDK (com.dou361.ijkplayer), not the real product:
// PlayerView hands its thumbnail ImageView to this listener.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
