/*
 * Holds three request values, id, picname and mobiletype, and writes them through toString as JSON
 * text with every value quoted.
 */
package ttlq.juta.net.netjutattlq.bean;

public class UpdatePhotoParam {

    /**
     * id : 0328d4c6dff94f1
     * picname : 20180620114630_4242.jpg
     * mobiletype : 3
     */

    private String id;
    private String picname;
    private String mobiletype;

    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + id + "\"" +
                ",\"picname\":\"" + picname + "\"" +
                ",\"mobiletype\":\"" + mobiletype + "\"" +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors are named getPicName and setPicName while the field and the output key are
     * picname, so toString always writes the key in lower case.
     */
    public String getPicName() {
        return picname;
    }

    public void setPicName(String picName) {
        this.picname = picName;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }
}
