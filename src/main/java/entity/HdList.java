/*
 * Holds a list of Hd items, a separate single Hd in tj_list and a page count. The accessors store
 * and return references unchanged, with no checks or defaults. Every value here is a String,
 * including totalpage and Hd's is_end and click, so callers must parse them before doing
 * arithmetic or comparisons.
 */
package entity;

import java.util.List;

public class HdList {

    private List<Hd> list;
    /**
     * Holds one Hd rather than a collection, and it is set and read independently of list.
     */
    private Hd tj_list;
    /**
     * Page count kept as text; it stays null until setTotalpage runs.
     */
    private String totalpage;

    public List<Hd> getList() {
        return list;
    }

    public void setList(List<Hd> list) {
        this.list = list;
    }

    public Hd getTj_list() {
        return tj_list;
    }

    public void setTj_list(Hd tj_list) {
        this.tj_list = tj_list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Static nested, so an Hd can be created and filled without an enclosing HdList.
     */
    public static class Hd {
        private String id;
        private String title;
        private String is_end;
        private String click;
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

        public String getIs_end() {
            return is_end;
        }

        public void setIs_end(String is_end) {
            this.is_end = is_end;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }
    }
}
