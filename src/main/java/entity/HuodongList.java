/*
 * Holds one page of Huodong entries and the total page count, using plain accessors with no
 * validation or copying. Each Huodong keeps all six of its values as Strings, so numeric or date
 * handling is left to the caller.
 */
package entity;

import java.util.List;

public class HuodongList {

    private List<Huodong> list;
    /**
     * Stored as a String here, whereas JieMuList keeps its page count as an int, so callers must
     * parse this one.
     */
    private String totalpage;

    public List<Huodong> getList() {
        return list;
    }

    public void setList(List<Huodong> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Static nested, so entries can be created without an enclosing HuodongList.
     */
    public static class Huodong {
        private String id;
        private String title;
        private String litpic;
        private String comment;
        /**
         * Raw date text; StringUtils.getInterval1 turns text that starts with "yyyy-MM-dd HH:mm"
         * into relative time and returns text it cannot parse unchanged.
         */
        private String pubdate;
        private String note;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
