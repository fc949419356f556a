/*
 * Groups three lists of Zb items under zhibo, huifang and haokan. Each list is stored and returned
 * by reference through its getter and setter, so callers share it. Zb holds four String fields:
 * id, title, litpic and lianjie.
 */
package entity;

import java.util.List;

public class Zhibo_index {

    private List<Zb> zhibo;
    private List<Zb> huifang;
    private List<Zb> haokan;

    public List<Zb> getZhibo() {
        return zhibo;
    }

    public void setZhibo(List<Zb> zhibo) {
        this.zhibo = zhibo;
    }

    public List<Zb> getHuifang() {
        return huifang;
    }

    public void setHuifang(List<Zb> huifang) {
        this.huifang = huifang;
    }

    public List<Zb> getHaokan() {
        return haokan;
    }

    public void setHaokan(List<Zb> haokan) {
        this.haokan = haokan;
    }

    /**
     * Zb is an inner class, not a static one, so each instance keeps a reference to an enclosing
     * Zhibo_index, and creating one directly needs that instance, as in index.new Zb().
     */
    public class Zb{
        private String id;
        private String title;
        private String litpic;
        private String lianjie;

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

        public String getLianjie() {
            return lianjie;
        }

        public void setLianjie(String lianjie) {
            this.lianjie = lianjie;
        }
    }
}
