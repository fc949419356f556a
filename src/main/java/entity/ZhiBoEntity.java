/*
 * Mutable holder for three Strings, yingshi, yule and zonghe, each with a plain getter and setter;
 * all three are null until set.
 */
package entity;

public class ZhiBoEntity {

    private String yingshi;
    private String yule;
    private String zonghe;

    public String getYingshi() {
        return yingshi;
    }

    public void setYingshi(String yingshi) {
        this.yingshi = yingshi;
    }

    public String getYule() {
        return yule;
    }

    public void setYule(String yule) {
        this.yule = yule;
    }

    public String getZonghe() {
        return zonghe;
    }

    public void setZonghe(String zonghe) {
        this.zonghe = zonghe;
    }

}
