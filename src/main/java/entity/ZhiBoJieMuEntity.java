/*
 * The outer class has no state of its own and only holds the static nested BodyBean, a pair of
 * time and title Strings with plain accessors and no parsing.
 */
package entity;

public class ZhiBoJieMuEntity {

    public static class BodyBean {
        private String time;
        private String title;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
