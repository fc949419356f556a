/*
 * Bean for a paged group-home reply: the items on one page, the total page count as a string, and
 * a single Category object with its own litpic, type name and description. Grouphome items carry
 * id, title, litpic, goodpost and is_digg, all as strings. Any count or flag among them therefore
 * needs converting before arithmetic or boolean tests.
 */
package entity;

import java.util.List;

public class GrouphomeList {

    private List<Grouphome> list;
    /**
     * A string like the totalpage of FirstpageNews, unlike the int in CommentInfoList; parse it
     * before comparing it with a page number.
     */
    private String totalpage;
    private Category category;

    public List<Grouphome> getList() {
        return list;
    }

    public void setList(List<Grouphome> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * One list entry; goodpost and is_digg are kept as text exactly as received.
     */
    public static class Grouphome {
        private String id;
        private String title;
        private String litpic;
        private String goodpost;
        private String is_digg;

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

        public String getGoodpost() {
            return goodpost;
        }

        public void setGoodpost(String goodpost) {
            this.goodpost = goodpost;
        }

        public String getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(String is_digg) {
            this.is_digg = is_digg;
        }
    }

    /**
     * A single object, not a list: one picture, type name and description per reply.
     */
    public static class Category {
        private String litpic;
        private String typename;
        private String description;

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
