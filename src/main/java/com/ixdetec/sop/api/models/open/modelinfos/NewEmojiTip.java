/*
 * Data part of a new-emoji-tip reply: the count of new packages as an int and the newest one's
 * time kept as a string, both printed by the example.
 */
package com.ixdetec.sop.api.models.open.modelinfos;

public class NewEmojiTip {

    private int newEmojiCount;
    private String newEmojiCountTimestamp;

    public int getNewEmojiCount() {
        return newEmojiCount;
    }

    public void setNewEmojiCount(int newEmojiCount) {
        this.newEmojiCount = newEmojiCount;
    }

    public String getNewEmojiCountTimestamp() {
        return newEmojiCountTimestamp;
    }

    public void setNewEmojiCountTimestamp(String newEmojiCountTimestamp) {
        this.newEmojiCountTimestamp = newEmojiCountTimestamp;
    }
}
