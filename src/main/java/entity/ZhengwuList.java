package entity;

import java.util.List;

/**
 * Holds one page of Zhengwu items and the total page count. With nine values, Zhengwu has the most
 * of any entry type in this package, and all of them are Strings, so every check on goodpost,
 * comment or is_digg compares text. The accessors only store and return references; there are no
 * defaults, checks or copies.
 */
public class ZhengwuList {

    private List<Zhengwu> list;
    /**
     * String page count, null until set.
     */
    private String totalpage;

    public List<Zhengwu> getList() {
        return list;
    }

    public void setList(List<Zhengwu> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Static nested, so a Zhengwu is created independently of any ZhengwuList.
     */
    public static class Zhengwu {
        private String id;
        private String title;
        /**
         * Date text; StringUtils.getInterval1 formats a string that starts with "yyyy-MM-dd HH:mm"
         * as relative time.
         */
        private String pubdate;
        private String source;
        private String goodpost;
        private String comment;
        /**
         * Held as text like every other value here, so code reading it compares strings rather
         * than booleans.
         */
        private String is_digg;
        private String litpic;
        private String zuoyou;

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

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getGoodpost() {
            return goodpost;
        }

        public void setGoodpost(String goodpost) {
            this.goodpost = goodpost;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(String is_digg) {
            this.is_digg = is_digg;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getZuoyou() {
            return zuoyou;
        }

        public void setZuoyou(String zuoyou) {
            this.zuoyou = zuoyou;
        }
    }
}
