package entity;

/**
 * Holds an id, a title and a litpic as Strings with plain accessors; Hd, Huodong, Team and Zhengwu
 * carry values under the same three names, but inside their list wrappers.
 */
public class Zw {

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
