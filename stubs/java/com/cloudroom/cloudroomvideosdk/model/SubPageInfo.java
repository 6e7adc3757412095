// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public class SubPageInfo {
    public SubPage page = null;
    public String title = null;
    public int width = 0;
    public int height = 0;
    public int pageCount = 0;
    public int curPage = 0;
    public int pagePos1 = 0;
    public int pagePos2 = 0;
}
