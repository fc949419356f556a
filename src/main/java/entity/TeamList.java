/*
 * Holds a list of Team entries and a total, with plain accessors that store and return references
 * unchanged. Team carries text values only, including sum, so counting or sorting on it needs
 * parsing first.
 */
package entity;

import java.util.List;

public class TeamList {

    private List<Team> list;
    /**
     * Unlike the other list holders, this count is named total rather than totalpage; it is still
     * a String and null until set.
     */
    private String total;

    public List<Team> getList() {
        return list;
    }

    public void setList(List<Team> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class Team {
        private String id;
        private String title;
        private String description;
        /**
         * Text, not a number, and null when unset.
         */
        private String sum;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }
    }
}
