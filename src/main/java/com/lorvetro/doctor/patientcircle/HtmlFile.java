package com.lorvetro.doctor.patientcircle;

/**
 * A picture put into a letter being written: the local file it was picked from and the address
 * it got on the server after the upload.
 */
public class HtmlFile {
    private String localPath;
    /**
     * Written into the picture's img src. A null value gives src="".
     */
    private String urlPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
