/*
 * Holds name and mobiletype and writes them in toString as a flat JSON object. name goes in as it
 * is, so a null name appears as the word null in quotes.
 */
package ttlq.juta.net.netjutattlq.bean;

/**
 * Request for the score albums whose name contains name (MusicLibraryActivity's search).
 */
public class GetSearchYpParam {

    private String name;
    private String mobiletype;

    @Override
    public String toString() {
        return "{\"name\":" + "\"" + name + "\"" + ",\"mobiletype\":" + "\"" + mobiletype + "\"" + "}";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
