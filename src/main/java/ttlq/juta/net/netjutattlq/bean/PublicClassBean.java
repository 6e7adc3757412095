package ttlq.juta.net.netjutattlq.bean;

// One row of OrderAdapter / PublicClassAdapter2: an open class with its picture.
public class PublicClassBean {
    /**
     * All three fields start null. Callers get null until each setter has run.
     */
    private String id;
    private String name1;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
