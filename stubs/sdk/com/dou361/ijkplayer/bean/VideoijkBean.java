// Stand-in for the outside ijkplayer SDK (com.dou361.ijkplayer), not the real product:
// one stream of a play source list (url, stream name, selected flag).
package com.dou361.ijkplayer.bean;

public class VideoijkBean {
    private String url;
    private String stream;
    private boolean select;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
