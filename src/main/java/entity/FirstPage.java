/*
 * Bean for a first-page style reply holding several lists. These are slides, news items, TV items,
 * a second news list under "list", categories that reuse the TV item shape, and entries of type
 * Bdzb.TList. The three nested item types form a hierarchy: slides_list carries id, title and
 * litpic, news_list adds a publish date and video path, and tv_list adds nothing. Code that takes
 * a slides_list therefore accepts all three. A list field that is never set stays null.
 */
package entity;

import java.util.List;

public class FirstPage {

    private List<slides_list> slides_list;
    private List<news_list> news_list;
    private List<tv_list> tv_list;
    /**
     * Holds news items like news_list under the name list, the same name FirstpageNews uses for
     * its news items.
     */
    private List<news_list> list;
    /**
     * Categories reuse tv_list, so each has only id, title and litpic.
     */
    private List<tv_list> category;
    private List<Bdzb.TList> zhibo_list;

    public List<slides_list> getSlides_list() {
        return slides_list;
    }

    public void setSlides_list(List<slides_list> slides_list) {
        this.slides_list = slides_list;
    }

    public List<news_list> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<news_list> news_list) {
        this.news_list = news_list;
    }

    public List<tv_list> getTv_list() {
        return tv_list;
    }

    public void setTv_list(List<tv_list> tv_list) {
        this.tv_list = tv_list;
    }

    public List<news_list> getList() {
        return list;
    }

    public void setList(List<news_list> list) {
        this.list = list;
    }

    public List<tv_list> getCategory() {
        return category;
    }

    public void setCategory(List<tv_list> category) {
        this.category = category;
    }

    public List<Bdzb.TList> getZhibo_list() {
        return zhibo_list;
    }

    public void setZhibo_list(List<Bdzb.TList> zhibo_list) {
        this.zhibo_list = zhibo_list;
    }

    public static class slides_list {
        private String id;
        private String title;
        private String litpic;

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
    }

    /**
     * A slide with the publish date and, for a video item, its video path.
     */
    public static class news_list extends slides_list {
        private String pubdate;
        private String video;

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
    }

    /**
     * Same fields as a slide: id, title, litpic.
     */
    public static class tv_list extends slides_list {
    }
}
