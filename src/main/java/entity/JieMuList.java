/*
 * Holds a page of Jiemu entries and a page count; each Jiemu keeps only text values and has no id
 * field, so entries can only be told apart by their contents.
 */
package entity;

import java.util.List;

public class JieMuList {

    private List<Jiemu> list;
    /**
     * An int, so it reads as 0 when it has never been set, while the other paged lists here keep
     * totalpage as a String that starts as null.
     */
    private int totalpage;

    public List<Jiemu> getList() {
        return list;
    }

    public void setList(List<Jiemu> list) {
        this.list = list;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public static class Jiemu {
        private String title;
        private String pubdate;
        private String video;
        private String note;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
