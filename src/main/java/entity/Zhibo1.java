package entity;

/**
 * Holds four values; typeid and typename have setters but no getters, so once set they cannot be
 * read back through this class, while url and type can be both read and written.
 */
public class Zhibo1 {

    private int typeid;
    private String typename;
    private String url;
    private String type;

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
